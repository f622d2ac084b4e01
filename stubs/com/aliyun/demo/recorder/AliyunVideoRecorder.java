// Stands in for the Aliyun short-video recorder SDK (com.aliyun.struct / com.aliyun.demo / com.aliyun.common), which no
// registry here serves. Written from its callers. The recorder screen: no recording engine is served here, so it
// records nothing and answers cancelled.
package com.aliyun.demo.recorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.struct.snap.AliyunSnapVideoParam;

public class AliyunVideoRecorder extends Activity {

    public static void startRecordForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        activity.startActivityForResult(new Intent(activity, AliyunVideoRecorder.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
