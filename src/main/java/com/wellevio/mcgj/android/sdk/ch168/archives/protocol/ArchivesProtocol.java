/*
 * Starts archive screens from static calls and reports what they return through the router's
 * callback mechanism. Both jump methods copy their arguments into Intent extras under the same
 * names as the parameters. Each then starts the screen for a result through ActivityLauncher. Each
 * then calls Router.invokeCallback with the given callbackId and a map whose "result" key holds
 * the returned "result" string extra. resultCode is never checked, so a cancelled screen reaches
 * the callback the same way as a completed one.
 */
package com.wellevio.mcgj.android.sdk.ch168.archives.protocol;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.wellevio.mcgj.android.sdk.ch168.archives.ui.ArchivesGalleryActivity;
import com.wellevio.mcgj.android.sdk.ch168.archives.ui.ArchivesTypeListActivity;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.launcher.ActivityLauncher;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * 档案管理
 */
public class ArchivesProtocol {
    /**
     * showNum is a boxed Boolean, so Java picks the Serializable putExtra overload rather than the
     * boolean one, and a null showNum is stored as null instead of failing on unboxing.
     */
    public static void jumpTypeList(final FragmentActivity activity,final String customerId,final String title,final Boolean showNum,final String selectId,final String fromType,
                                    final int callbackId) {
        Intent intent = new Intent(activity, ArchivesTypeListActivity.class);
        intent.putExtra("customerId",customerId);
        intent.putExtra("title",title);
        intent.putExtra("showNum",showNum);
        intent.putExtra("selectId",selectId);
        intent.putExtra("fromType",fromType);
        ActivityLauncher.init(activity).startActivityForResult(intent, new ActivityLauncher.OnActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                Map<String, Object> result = new HashMap<>();
                // With no Intent back, the callback still fires with a null "result", so the
                // caller is answered either way.
                if (data==null) {
                    result.put("result", null);
                    Router.invokeCallback(callbackId, result);
                    return;
                }
                result.put("result", data.getStringExtra("result"));
                Router.invokeCallback(callbackId, result);
            }
        });
    }
    /**
     * 打开档案管理
     */
    public static void open(Context context) {
        McgjRouterStartManager.startDaglActivity(context);
    }


    /**
     * fromType is an int here, unlike the String fromType of jumpTypeList. mPictureList is passed
     * on as one string rather than a list.
     */
    public static void jumpGallery(final FragmentActivity activity,final int position,final String titleStr,final String mPictureList,final int fromType, final int callbackId) {
        Intent intent = new Intent(activity, ArchivesGalleryActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("titleStr",titleStr);
        intent.putExtra("mPictureList",mPictureList);
        intent.putExtra("fromType",fromType);
        ActivityLauncher.init(activity).startActivityForResult(intent, new ActivityLauncher.OnActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                Map<String, Object> result = new HashMap<>();
                if (data==null) {
                    result.put("result", null);
                    Router.invokeCallback(callbackId, result);
                    return;
                }
                result.put("result", data.getStringExtra("result"));
                Router.invokeCallback(callbackId, result);
            }
        });
    }
}
