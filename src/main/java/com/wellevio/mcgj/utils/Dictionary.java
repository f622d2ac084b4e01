/*
 * Maps numeric or string codes to drawable resource ids for label badges, "my" page entries and
 * message entries; each method is a plain if-chain that returns 0 when no code matches.
 */
package com.wellevio.mcgj.utils;

import com.wellevio.mcgj.R;

/**
 * 数据字典
 */
 public class Dictionary {
    /**
     * 转换标签标签颜色
     */
    public static int mapLabelImg(int tag){
        // Codes map out of numeric order, e.g. tag 2 gives label_icon4 and tag 5 gives
        // label_icon2; any tag outside 1 to 6 yields 0.
        if (tag == 1){
            return R.drawable.label_icon1;
        }else if (tag == 2){
            return  R.drawable.label_icon4;
        }else if (tag == 3){
            return R.drawable.label_icon3;
        }else if (tag == 4){
            return R.drawable.label_icon5;
        }else if (tag == 5){
            return R.drawable.label_icon2;
        }else if( tag == 6){
            return R.drawable.label_icon6;
        }else {
            return 0;
        }
    }

    /**
     * 转换我的条目图标
     */
    public static int mapMyItemsIcon(String tag){
        // tag must not be null, since tag.equals throws NullPointerException before any branch can
        // match.
        if (tag.equals("qyqb")){
            return R.drawable.my_icon1;
        }else if (tag.equals("zzrz")){
            return  R.drawable.my_icon2;
        }else if(tag.equals("more")){
            return  R.drawable.my_icon3;
        }else if(tag.equals("lxkf")){
            return  R.drawable.my_icon4;
        }else if(tag.equals("wdzs")){
            return  R.drawable.my_icon5;
        }else if(tag.equals("yggl")){
            return  R.drawable.icon_index_my_staff;
        }else if(tag.equals("mdzl")){
            return  R.drawable.icon_index_my_mendian;
        }else {
            return 0;
        }
    }

    /**
     * 转换消息条目图标
     */
    public static int mapMessageItemsIcon(String tag){
        // Codes are compared as exact strings, so "1" matches but "01" falls through to 0; a null
        // tag throws at this first tag.equals even though the later checks are null-tolerant.
        if (tag.equals("1")){
            return R.drawable.message_icon1;
        }else if (tag.equals("2")){
            return  R.drawable.message_icon2;
        }else if(tag.equals("3")){
            return  R.drawable.message_icon3;
        }else if(tag.equals("4")){
            return  R.drawable.message_icon4;
        }else if(tag.equals("5")){
            return  R.drawable.message_icon5;
        }else if("6".equals(tag)){
            return  R.drawable.message_icon6;
        }else if("7".equals(tag)){
            return  R.drawable.message_icon7;
        }else {
            return 0;
        }
    }

}
