/*
 * Stand-in for JPush's cn.jpush.android.service.JCommonService (JPush Android SDK, not served here):
 * the service the app declares for the SDK; it has nothing to bind here.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
