package com.wellevio.mcgj.utils;

import android.content.Context;
import android.net.Uri;

import com.lanvitor.android.router.core.Router;

public class LanvitorShareUtil {

    public static void downloadImg(Context context,String imgBase64){
        try {
            // Any string containing "data:image" is treated as base64, which is appended unencoded;
            // an image address is encoded. A null argument is caught and printed.
            if( imgBase64.indexOf("data:image") >= 0){
                //base64格式
                Router.start(context,"mcgj://saveToBase64/saveImageNew?base64=" + imgBase64);
            }else {
                //普通图片地址
                Router.start(context,"mcgj://saveToUrl/saveImageNew?url=" + Uri.encode(imgBase64));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
