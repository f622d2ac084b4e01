/*
 * Runtime permission helpers: checking for API 23 or later, collecting permissions not yet
 * granted, asking whether a rationale should be shown and resolving the host Activity. Targets may
 * be an Activity, a framework Fragment or a support Fragment.
 */
package com.lanvitor.takephoto.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static boolean isOverMallow(){
        return Build.VERSION.SDK_INT>= Build.VERSION_CODES.M;
    }
    /**
     * 获取被拒绝的权限列表
     * @param permissions
     * @return
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> findDeniedPemissions(Activity activity, String... permissions){
        List<String> denies = new ArrayList<>();
        for (String per : permissions) {
            if(activity.checkSelfPermission(per)!= PackageManager.PERMISSION_GRANTED){
                denies.add(per);
            }
        }

        return denies;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowRequestPermission(Object target, String perm){
        if(target instanceof Activity){
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity)target,perm);
        }else if(target instanceof Fragment){
            return ((Fragment)target).shouldShowRequestPermissionRationale(perm);
        }else if(target instanceof android.support.v4.app.Fragment){
            return ((android.support.v4.app.Fragment)target).shouldShowRequestPermissionRationale(perm);
        }

        // Any other target type yields false.
        return false;
    }

    public static boolean isEmpty(List<String> permissons) {
        // A null list counts as empty.
        return null==permissons||permissons.size()==0;
    }
    public static Activity getActivity(Object target){
        if(target instanceof Activity){
            return (Activity) target;
        }else if(target instanceof Fragment){
            return ((Fragment) target).getActivity();
        }else if(target instanceof android.support.v4.app.Fragment){
            return ((android.support.v4.app.Fragment) target).getActivity();
        }

        // Unknown target types give null; a detached Fragment can also return null.
        return null;
    }
}
