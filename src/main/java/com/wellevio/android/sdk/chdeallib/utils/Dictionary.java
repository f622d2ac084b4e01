/*
 * Turns numeric codes into display values: a code string into a drawable resource id, and integer
 * codes into Chinese label strings. Each method falls back to 0 or an empty string for codes it
 * does not list. Code n in mapInfoType carries the label that mapFindCarMode gives for n / 2
 * (integer division), followed by a suffix chosen by whether n is even or odd.
 */
package com.wellevio.android.sdk.chdeallib.utils;

import com.wellevio.android.sdk.chdeallib.R;

public class Dictionary {
    public static int mapAuthRes(String model) {

        // Integer.valueOf throws NumberFormatException for null or non-numeric text such as "v1",
        // so those never reach the default case; only "1" through "9" yield a drawable.
        int i = Integer.valueOf(model);

        switch (i) {

            case 1:
                return R.drawable.dealsdk_v_icon;

            case 2:
                return R.drawable.dealsdk_4s_icon;

            case 3:
                return R.drawable.dealsdk_zhan_icon;

            case 4:
                return R.drawable.dealsdk_auth_zy;

            case 5:
                return R.drawable.dealsdk_gerenrenzheng_icon;

            case 6:
                return R.drawable.dealsdk_shi_icon;

            case 7:
                return R.drawable.dealsdk_qiyerenzheng_icon;
            case 8:
                return R.drawable.dealsdk_auth_mj;

            case 9:
                return R.drawable.dealsdk_tiyan_member_icon;

            // 0 is not a valid Android resource id, so callers can test for it.
            default:
                return 0;

        }

    }

    public static String mapFindCarMode(int model) {

        switch (model) {

            case 0:
                return "国产";

            case 1:
                return "中规";

            case 2:
                return "美版";

            case 3:
                return "中东";

            case 4:
                return "加版";

            case 5:
                return "欧版";

            case 6:
                return "墨西哥版";

            // Codes outside 0 to 6, negatives included, give an empty string rather than null.
            default:
                return "";

        }

    }

    public static String mapInfoType(int model) {

        switch (model) {

            case 0:
                return "国产-现车";

            case 1:
                return "国产-订单";

            case 2:
                return "中规-现车";

            case 3:
                return "中规-期货";

            case 4:
                return "美版-现车";

            case 5:
                return "美版-期货";

            case 6:
                return "中东-现车";

            case 7:
                return "中东-期货";

            case 8:
                return "加版-现车";

            case 9:
                return "加版-期货";

            case 10:
                return "欧版-现车";

            case 11:
                return "欧版-期货";

            case 12:
                return "墨西哥版-现车";

            // Example: 13 is odd and 13 / 2 = 6, so the label is mapFindCarMode(6)'s text plus the
            // suffix that every odd code except 1 uses.
            case 13:
                return "墨西哥版-期货";

            default:
                return "";

        }
    }
}
