/*
 * Sits between a caller and the Aliyun recorder. It receives recording parameters as Intent
 * extras, rebuilds an AliyunSnapVideoParam from them, and starts AliyunVideoRecorder for a result
 * at once. A cropped result goes straight back to the caller. A new recording is first played in
 * AliyunSVideoPlayActivity for review: confirming returns its path, and rejecting records again. A
 * successful result always carries the file path under ALIYUNSVIDEO_PATH.
 */
package com.wellevio.mcgj.aliyun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.aliyun.demo.recorder.AliyunVideoRecorder;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;

/**
 * RecordActivity
 * 视频录制播放页面
 */
public class RecordActivity extends AppCompatActivity {

    /**
     * this requestCode
     */
    private static final int RECORD_REQUEST_CODE = 16;

    /**
     * SURE_REQUEST_CODE
     */
    private static final int SURE_REQUEST_CODE = 32;

    /**
     * Extra key under which the chosen video path is returned to the caller.
     */
    public static final String ALIYUNSVIDEO_PATH = "aliyunsvideo_path";

    private AliyunSnapVideoParam mAliyunSnapVideoParam;//录制视频参数类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras written by actionStartActivity are read back key by key, so the two key lists
        // must stay in step. A missing key reads as 0, false or null.
        mAliyunSnapVideoParam = new AliyunSnapVideoParam();
        Bundle data = getIntent().getExtras();
        mAliyunSnapVideoParam.setResolutionMode(data.getInt("video_resolution"));
        mAliyunSnapVideoParam.setRatioMode(data.getInt("video_ratio"));
        mAliyunSnapVideoParam.setRecordMode(data.getInt("record_mode"));
        mAliyunSnapVideoParam.setFilterList(data.getStringArray("filter_list"));
        mAliyunSnapVideoParam.setBeautyLevel(data.getInt("beauty_level"));
        mAliyunSnapVideoParam.setBeautyStatus(data.getBoolean("beauty_status"));
        mAliyunSnapVideoParam.setCameraType((CameraType) data.getSerializable("camera_type"));
        mAliyunSnapVideoParam.setFlashType((FlashType) data.getSerializable("flash_type"));
        mAliyunSnapVideoParam.setNeedClip(data.getBoolean("need_clip"));
        mAliyunSnapVideoParam.setMaxDuration(data.getInt("max_duration"));
        mAliyunSnapVideoParam.setMinDuration(data.getInt("min_duration"));
        mAliyunSnapVideoParam.setVideoQuality((VideoQuality) data.getSerializable("video_quality"));
        mAliyunSnapVideoParam.setGop(data.getInt("video_gop"));
        mAliyunSnapVideoParam.setVideoBitrate(data.getInt("video_bitrate"));
        mAliyunSnapVideoParam.setSortMode(data.getInt("sort_mode"));
        mAliyunSnapVideoParam.setFrameRate(data.getInt("video_framerate"));
        mAliyunSnapVideoParam.setScaleMode((ScaleMode) data.getSerializable("crop_mode"));
        mAliyunSnapVideoParam.setMinCropDuration(data.getInt("min_crop_duration"));
        mAliyunSnapVideoParam.setMinVideoDuration(data.getInt("min_video_duration"));
        mAliyunSnapVideoParam.setMaxVideoDuration(data.getInt("max_video_duration"));
        // Recording starts directly from onCreate, and no layout is set, so this activity shows no
        // screen of its own.
        AliyunVideoRecorder.startRecordForResult(this, RECORD_REQUEST_CODE, mAliyunSnapVideoParam);
    }

    /**
     * 可设置视频参数的录制活动
     * @param activity
     * @param requestcode
     * @param param
     */
    public static void actionStartActivity(Activity activity, int requestcode, AliyunSnapVideoParam param) {
        // Each field of param becomes one extra. Enum values such as CameraType travel as
        // Serializable extras and are cast back in onCreate.
        Intent intent = new Intent(activity, RecordActivity.class);
        intent.putExtra("video_resolution", param.getResolutionMode());
        intent.putExtra("video_ratio", param.getRatioMode());
        intent.putExtra("record_mode", param.getRecordMode());
        intent.putExtra("filter_list", param.getFilterList());
        intent.putExtra("beauty_level", param.getBeautyLevel());
        intent.putExtra("beauty_status", param.getBeautyStatus());
        intent.putExtra("camera_type", param.getCameraType());
        intent.putExtra("flash_type", param.getFlashType());
        intent.putExtra("need_clip", param.isNeedClip());
        intent.putExtra("max_duration", param.getMaxDuration());
        intent.putExtra("min_duration", param.getMinDuration());
        intent.putExtra("video_quality", param.getVideoQuality());
        intent.putExtra("video_gop", param.getGop());
        intent.putExtra("video_bitrate", param.getVideoBitrate());
        intent.putExtra("sort_mode", param.getSortMode());
        intent.putExtra("video_framerate", param.getFrameRate());
        intent.putExtra("crop_mode", param.getScaleMode());
        intent.putExtra("min_crop_duration", param.getMinCropDuration());
        intent.putExtra("min_video_duration", param.getMinVideoDuration());
        intent.putExtra("max_video_duration", param.getMaxVideoDuration());
        // The caller's requestcode receives this activity's final result, not the internal codes
        // used with the recorder and the player.
        activity.startActivityForResult(intent, requestcode);
    }

    /**
     * 处理录制返回事件
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RECORD_REQUEST_CODE and SURE_REQUEST_CODE are used only between this activity and the
        // pages it opens.
        if (requestCode == RECORD_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                int resultType = data.getIntExtra("result_type", 0);
                //4001：裁剪结果，4002：录制结果
                if (resultType == 4001) {
                    String path = data.getStringExtra("crop_path");
                    // A cropped video skips review and is returned immediately.
                    setResult(Activity.RESULT_OK, new Intent().putExtra(ALIYUNSVIDEO_PATH, path));
                    finish();
                } else if (resultType == 4002) {
                    String path = data.getStringExtra("output_path");
                    final Intent intent = new Intent(this, AliyunSVideoPlayActivity.class);
                    intent.putExtra("type", AliyunSVideoPlayActivity.TYPE_LOCAL);
                    intent.putExtra("videoPath", path);
                    // A recorded video opens the local player for review, and the answer returns
                    // under SURE_REQUEST_CODE.
                    startActivityForResult(intent, SURE_REQUEST_CODE);
                }
            } else {
                // A cancelled recording or a null result closes the activity without setting a
                // result, so the caller receives RESULT_CANCELED.
                finish();
            }
        } else if (requestCode == SURE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The confirmed path is copied from the player's videoPath extra into
                // ALIYUNSVIDEO_PATH.
                setResult(Activity.RESULT_OK, new Intent().putExtra(ALIYUNSVIDEO_PATH, data.getStringExtra("videoPath")));
                finish();
            } else {
                // Any result other than OK, including backing out of the player, reopens the
                // recorder with the same parameters.
                AliyunVideoRecorder.startRecordForResult(this, RECORD_REQUEST_CODE, mAliyunSnapVideoParam);
            }
        } else {
            finish();
        }
    }

    /**
     * 结束页面
     */
    @Override
    public void finish() {
        super.finish();
    }
}
