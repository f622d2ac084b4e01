/*
 * Gates a feature behind a per-module update check and prompts the user with an upgrade dialog.
 * Update data is kept as JSON in two places: the whole bean under SP_APP_DOWNLOAD_KEY in the
 * default store used by SPStaticUtils, and again in the private file FILE_SP_NAME when it lists
 * modules. verifyRole reads that file, finds the entry whose code matches, and shows a
 * CheckModelNewVersionDialog. It then reports the user's choice through UpdateBackCall as one of
 * the three type constants. The singleton holds the single visible dialog across calls.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.bean.McgjModelUpdateBean;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.CheckModelNewVersionDialog;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;

import java.lang.reflect.Method;
import java.util.List;

public class McgjModelUpdateUtils {
    private static final McgjModelUpdateUtils modelUpdateUtils=new McgjModelUpdateUtils();
    /**
     * Only one version dialog is kept; a new verifyRole call dismisses one that is still showing
     * before creating another.
     */
    private CheckModelNewVersionDialog versionDialog;
    private static final String TAG = "ModelUpdateUtils";

    public static McgjModelUpdateUtils getInstance(){
        return modelUpdateUtils;
    }

    //sp保存的key
    public static final String FILE_SP_NAME="update_model_data_file";//存储的fileName
    public static final String SP_KEY="update_model_data";
    public static final String SP_APP_DOWNLOAD_KEY="update_model_data_url";

    //弹框的类型,仅更新和不能使用功能
    public static final int UPDATE_TYPE=1;
    /**
     * Returned when the caller may carry on with the guarded action, including every case where no
     * check applies.
     */
    public static final int CONTINCE_TYPE=2;
    /**
     * Returned when the dialog reports its own dismissal.
     */
    public static final int CLOSE_TYPE=3;

    /**
     * Null removes the key; otherwise the whole bean is stored, whether or not it lists any
     * modules.
     */
    public void saveUpdateDownLoadInfo(McgjModelUpdateBean mcgjModelUpdateBean) {
       if(mcgjModelUpdateBean==null){
           SPStaticUtils.remove(SP_APP_DOWNLOAD_KEY);
       }
       else{
           SPStaticUtils.put(SP_APP_DOWNLOAD_KEY,JSONObject.toJSONString(mcgjModelUpdateBean));
       }
    }

    public McgjModelUpdateBean getUpdateDownLoadInfo() {
      String json=  SPStaticUtils.getString(SP_APP_DOWNLOAD_KEY);
     if(TextUtils.isEmpty(json)){
         return null;
     }
     return JSONObject.parseObject(json,McgjModelUpdateBean.class);
    }

    /**
     * 存储更新数据到sp
     * 注意校验下权限模块，不为null或size!=0，存储;精简存储，无权限模块的url信息等不保存，
     */
    public void saveUpdateData(Context context,McgjModelUpdateBean mcgjModelUpdateBean){
        // Runs before the module checks, so the download info is kept even when the private file
        // is about to be cleared.
        saveUpdateDownLoadInfo(mcgjModelUpdateBean);
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_SP_NAME,Context.MODE_PRIVATE).edit();

        if(mcgjModelUpdateBean==null){//不存在，清除数据
            Log.d(TAG, "数据为null，清除了数据！");
            // clear() wipes the whole FILE_SP_NAME file, not only SP_KEY.
            editor.clear();
            editor.apply();
            return ;
        }

        List<McgjModelUpdateBean.UpdateDataBean> updateData=mcgjModelUpdateBean.getUpdateData();
        if(updateData==null||updateData.size()==0){//不存在，清除数据
            Log.d(TAG, "权限模块为null或size=0，清除了数据！");
            editor.clear();
            editor.apply();
            return ;
        }

        //存在数据，存入sp
        String data=JSONObject.toJSONString(mcgjModelUpdateBean);
        editor.putString(SP_KEY,data);
        editor.apply();
        Log.d(TAG, "保存了数据！"+data);
    }

    /**
     * 从sp中查找数据
     */
    public McgjModelUpdateBean getUpdateData(Context context){
        SharedPreferences sp = context.getSharedPreferences(FILE_SP_NAME,Context.MODE_PRIVATE);
        String data = sp.getString(SP_KEY, null);
        if(TextUtils.isEmpty(data)){
            Log.d(TAG, "没有查到数据！");
            return null;
        }
        Log.d(TAG, "获取到了数据！"+data);

        McgjModelUpdateBean mcgjModelUpdateBean=JSONObject.parseObject(data, McgjModelUpdateBean.class);
        return mcgjModelUpdateBean;
    }

    /**
     * 根据code查找到权限模块信息
     */
    private McgjModelUpdateBean.UpdateDataBean getModelUpdateData(McgjModelUpdateBean mcgjModelUpdateBean, String code){
        if(TextUtils.isEmpty(code)){
            Log.d(TAG, "getModelUpdateData_code为空字符");
            return null;
        }
        if((mcgjModelUpdateBean==null)||mcgjModelUpdateBean.getUpdateData()==null||mcgjModelUpdateBean.getUpdateData().size()==0){
            Log.d(TAG, "getModelUpdateData_数据为空");
            return null;
        }
        List<McgjModelUpdateBean.UpdateDataBean> updateData=mcgjModelUpdateBean.getUpdateData();
        for(int i=0;i<updateData.size();i++){
            McgjModelUpdateBean.UpdateDataBean modelBean=updateData.get(i);
            // Null list entries are skipped rather than ending the search.
            if(modelBean==null)continue;
            if(TextUtils.equals(modelBean.getCode(),code)){
                //url、版本号等信息取自外层数据，所以进行赋值
                modelBean.setDownUrl(mcgjModelUpdateBean.getDownUrl());
                modelBean.setVersion(mcgjModelUpdateBean.getVersion());
                modelBean.setTitle(mcgjModelUpdateBean.getTitle());
                Log.d(TAG, "获取到了实体类"+JSONObject.toJSONString(modelBean));
                return modelBean;
            }
        }
        Log.d(TAG, "getModelUpdateData_没查到相关数据");
        return null;
    }

    /**
     * code模块更新检测，参数code;
     *    点击事件，弹框提示，拦截点击之后的操作
     */
    public void verifyRole(String code, UpdateBackCall call) {
        if(TextUtils.isEmpty(code)){
            if(call!=null){
                call.result(CONTINCE_TYPE);
            }
            return;
        }

        final Activity activity = ActivityUtils.getTopActivity();
        if(null==activity){
            if(call!=null){
                call.result(CONTINCE_TYPE);
            }
            return;
        }

        if(activity instanceof FragmentActivity) {
            //界面已存在正在升级的弹框时直接返回
            Fragment downloading_version = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("downloading_version");
            // While the "downloading_version" fragment is visible, this returns without calling
            // call at all, so the caller gets no result.
            if (downloading_version != null && downloading_version.isVisible()) {
                return;
            }
        }

        McgjModelUpdateBean mcgjModelUpdateBean=getUpdateData(activity);
        final McgjModelUpdateBean.UpdateDataBean modelBean=getModelUpdateData(mcgjModelUpdateBean,code);
        if(modelBean==null){//异常原因：没有找到模块字段
            if(call!=null){
                call.result(CONTINCE_TYPE);
            }
            return ;
        }


        // Dismisses a dialog left from an earlier call so that two never stack.
        if (null != versionDialog && versionDialog.isShowing()) {
            versionDialog.dismiss();
            versionDialog = null;
        }

        //对返回的类型进行转换
        int type= modelBean.getCheckType()==1?CONTINCE_TYPE:UPDATE_TYPE;
        // Appended to every analytics event name; with version name 3.1.0, the soft-upgrade event
        // becomes MCGJ_FUNCTION_SOFT_IMMEDIATELY_3.1.0.
        String versionCode="_"+ SysUtils.getVersionName(activity);
        versionDialog = new CheckModelNewVersionDialog(activity);
        versionDialog.setContent(modelBean.getMessage());
        versionDialog.setTitle(modelBean.getTitle());
        versionDialog.setType(type);
        versionDialog.setVersion(modelBean.getVersion());
        versionDialog.setOnButtonClickListener(new CheckModelNewVersionDialog.OnButtonClickListener() {
                @Override
                public void upgrade(CheckModelNewVersionDialog dialog, int type) {
                    dialog.dismiss();
                    // UPDATE_TYPE is reported before the download starts, whichever branch runs.
                    if (call!=null) call.result(UPDATE_TYPE);
                    // The type the dialog passes back selects the event name and whether updateApp
                    // is told the upgrade is user-chosen (true) or not (false).
                    if(type==UPDATE_TYPE){
                        eventMob(call,"MCGJ_FUNCTION_SOFT_IMMEDIATELY"+versionCode);
                        updateApp(activity,true,modelBean.getDownUrl());
                    }
                    else{
                        eventMob(call,"MCGJ_FUNCTION_FORCE_IMMEDIATELY"+versionCode);
                        updateApp(activity,false,modelBean.getDownUrl());
                    }
                }

                @Override
                public void cancel(CheckModelNewVersionDialog dialog, int type) {
                    if(type==UPDATE_TYPE){
                        eventMob(call,"MCGJ_FUNCTION_SOFT_SHUT"+versionCode);
                    }
                    else{
                        eventMob(call,"MCGJ_FUNCTION_FORCE_SHUT"+versionCode);
                    }
                    // Cancel sends only the event here; it calls no result itself.
                    dialog.dismiss();
                }

                @Override
                public void goTo(CheckModelNewVersionDialog dialog) {
                    eventMob(call,"MCGJ_FUNCTION_SOFT_USE"+versionCode);
                    dialog.dismiss();
                    //可以进行后续操作
                    if(call!=null){
                        call.result(CONTINCE_TYPE);
                    }
                }

                @Override
                public void dismiss() {
                    if(call!=null){
                        // Reports CLOSE_TYPE; this is the path through which a closed dialog tells
                        // the caller.
                        call.result(CLOSE_TYPE);
                    }
                }
            });
            versionDialog.show();
    }

    private void eventMob(UpdateBackCall call,String methodName){
        // With no callback there is nowhere to send the event, so it is dropped.
        if(call==null) return;
        call.mobEvent(methodName);
    }

    private void updateApp(Context context,boolean isUser, String downloadUrl){
        // The download dialog needs a FragmentActivity; for any other context nothing happens.
        if(context instanceof FragmentActivity){
            McgjPopupsDialog showPopupsDialog = new McgjPopupsDialog((FragmentActivity) context);
            showPopupsDialog.showUpdateAppDownLoadingDialog(isUser,downloadUrl);
        }
    }

    public interface UpdateBackCall{
        void result(int result);
        /**
         * Empty default, so implementers only need to supply result.
         */
        default void mobEvent(String value){};
    }

    /**
     * 调用类中的某个方法
     */
    public static void invokeAMethod(final Class<?> className, final String methodName,
                              final Object... params) {
        try {
            final Object object = className.newInstance();
            for (final Method method : className.getMethods()) {
                if (method.getName().equalsIgnoreCase(methodName)) {
                    method.invoke(object, params);
                }
            }
        }  catch (final Exception e) {
            e.printStackTrace();
        }

    }
}
