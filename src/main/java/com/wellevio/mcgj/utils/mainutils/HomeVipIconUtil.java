/*
 * Turns a numeric VIP type into the drawable shown for it on the home page, through a single
 * switch with no other state.
 */
package com.wellevio.mcgj.utils.mainutils;

import com.wellevio.mcgj.R;

public class HomeVipIconUtil {


    /**
     * Maps a VIP type to its home page icon.
     * @param vip_type VIP type code
     * @return drawable resource id, or 0 for an unknown type
     */
    public static int getVipIcon(int vip_type){

        // This 0 is what comes back when no case matches, for example getVipIcon(7), so callers
        // must check for 0 before using the result as a resource.
        int result=0;

        switch (vip_type) {

            case 108:
                result = R.drawable.icon_home_4s_vip;
                break;
            // 110 has no break and falls into the 109 branch, so getVipIcon(110) and
            // getVipIcon(109) return the same icon.
            case 110:
            case 109:
                result = R.drawable.icon_home_4sb_vip;
                break;
            case 200:
                result = R.drawable.icon_home_plus_vip;
                break;
            case 300:
                result = R.drawable.icon_home_user_vip;
                break;
            case 3:
                result = R.drawable.icon_home_bz_vip;
                break;
            case 4:
                result = R.drawable.icon_home_zh_vip;
                break;
            case 5:
                result = R.drawable.icon_chexintong_pic;
                break;
            case 111:
                result = R.drawable.icon_home_ty_vip;
                break;
            case 201:
                result = R.drawable.icon_home_sct_vip;
                break;
            case 202:
                result = R.drawable.icon_home_jc_vip;
                break;
            case 203:
                result = R.drawable.icon_home_hj_vip;
                break;
            case 204:
                result = R.drawable.icon_home_zs_vip;
                break;


        }
        return result;



    }






}
