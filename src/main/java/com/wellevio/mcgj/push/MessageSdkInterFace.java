/*
 * Optional callback whose testMsg receives details of each opened notification; by default it does
 * nothing.
 */
package com.wellevio.mcgj.push;

import android.content.Context;

import org.json.JSONObject;

public interface MessageSdkInterFace {


    default void testMsg(Context context, String msg, JSONObject jsonObject){

    };
}
