/*
 * Fetches a management command for a given aid and, when the server marks it effective, shows a
 * password-check dialog on the current top activity. The form post goes to index/mcCommand. Its
 * string response is parsed on callback, and only its "data" object is passed on to the dialog.
 * Request errors go to the shared throwable handler.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.PasswordCheckDialog;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

abstract public class AbstractValueContents
{
    /**
     * Matches text holding five ASCII letters or digits between two ￥ signs, followed later by a
     * fixed suffix; group 1 captures those five characters.
     */
    public final static String MCGJ_PASSWORD_CHECK_REGEX = ".*￥([A-Za-z0-9\\d]{5})￥.*「卖车管家」";
    /**
     * 拉取管理指令
     */
    public static void requestIndexCommand( String aid )
    {
        Map<String, String> params = new HashMap<>( 1 );
        params.put( "aid", aid );

        McgjHttpRequest.postFormEncryptJson("index/mcCommand", params, (Consumer<String>) response -> {
            JSONObject jsonObject = null;

            try
            {
                // A non-JSON response or a missing "data" object leaves jsonObject null, so
                // nothing is shown.
                jsonObject = JSON.parseObject( response ).getJSONObject( "data" );
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }

            if ( null != jsonObject )
            {
                // With no activity in the foreground the command is dropped rather than queued.
                Activity topActivity = ActivityUtils.getTopActivity();
                if ( null != topActivity )
                {
                    // Only the exact string "1" shows the dialog; a missing field gives null and
                    // is skipped.
                    if ( TextUtils.equals( jsonObject.getString( "effective" ), "1" ) )
                    {
                        PasswordCheckDialog getterPasswordDialog = new PasswordCheckDialog( topActivity );
                        getterPasswordDialog.setDataObject( jsonObject );
                        getterPasswordDialog.show();
                    }
                }
            }

        }, McgjResponseThrowableHandle::handleParseException );
    }
}
