/*
 * Holds the one registered FCIEnvType for the process and exposes its host environment as a
 * number, along with its host map. Defaults are used when nothing is registered. Registering again
 * replaces the earlier type after logging an error with a stack trace.
 */
package com.lanvitor.fengche.envtype;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.Collections;
import java.util.Map;

/**
 * 域名适配
 */

public class HostEnvContext{

    public final static String TAG = HostEnvContext.class.getSimpleName();

    private final static HostEnvContext INSTANCE = new HostEnvContext();

    public static HostEnvContext getInstance(){
        return INSTANCE;
    }


    private FCIEnvType mIEnvType = null;

    public void registerEnvType(@NonNull FCIEnvType envType){
        if(mIEnvType != null){
            Log.e(TAG,"FCIEnvType will be replace, Are YOU Sure?", new Throwable());
        }
        mIEnvType = envType;
    }

    /**
     * Maps "online" to 1, "prepub" to 2, and anything else, including "test", to 0; with nothing
     * registered the result is also 0.
     */
    public int getHostEnvType(){
        int index = 0;
        if(mIEnvType != null){
            switch (mIEnvType.getHostEnv()){
                case "online": index = 1; break;
                case "prepub": index = 2; break;
                case "test":
                default:index = 0; break;
            }
        }
        return index;
    }


    @NonNull
    public Map<String, String> getHostMap(){
        // Never returns null: an empty immutable map is returned when nothing is registered.
        return mIEnvType != null ? mIEnvType.getHostMap() : Collections.<String,String>emptyMap();
    }


}
