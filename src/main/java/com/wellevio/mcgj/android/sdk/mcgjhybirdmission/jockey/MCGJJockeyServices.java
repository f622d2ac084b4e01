/*
 * Lazy singleton that hands out the default Jockey instance after installing event handlers on it,
 * using the default methodbridge handlers when none are given.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.jockey;

import android.content.Context;

import com.jockey.Jockey;
import com.jockey.JockeyImpl;

public final class MCGJJockeyServices {

    private static MCGJJockeyServices mJockeyServices;

    private MCGJJockeyServices(){

    }

    public static MCGJJockeyServices getInstance(){
        synchronized (MCGJJockeyServices.class){
            if(mJockeyServices == null){
                mJockeyServices = new MCGJJockeyServices();
            }
        }
        return mJockeyServices;
    }

    public Jockey getJockey(Context context){
        return getJockey(context,null);
    }

    /**
     * Each call registers handlers again on the instance from JockeyImpl.getDefault(), under the
     * class lock.
     */
    public Jockey getJockey(Context context, MCGJIJockeyEvents iJockeyEvents){
        synchronized (MCGJJockeyServices.class){
            Jockey jockey = JockeyImpl.getDefault();
            if(iJockeyEvents == null){
                new MCGJDefaultJockeyEventsImpl(context).setupOnEvents(jockey);
            } else {
                iJockeyEvents.setupOnEvents(jockey);
            }
            return jockey;
        }
    }
}
