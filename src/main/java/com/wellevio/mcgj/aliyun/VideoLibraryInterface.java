/*
 * Wraps the Aliyun short-video SDK: it loads the native libraries and HTTP clients, launches
 * recording with default or custom parameters, uploads a recorded video with its first frame as a
 * cover, and opens the player. Subclasses supply the server calls getSTSToken and getPlayAuth,
 * which report back through a ResponseListener. Every upload and playback path waits for that
 * callback before acting. An upload first writes a cover JPEG beside the video, then fetches a
 * token and builds a client and session from it. When the SDK reports that the token has expired,
 * a new token is fetched and handed to that same client.
 */
package com.wellevio.mcgj.aliyun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.aliyun.common.utils.ToastUtil;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.wellevio.mcgj.aliyun.activity.AliyunSVideoPlayActivity;
import com.wellevio.mcgj.aliyun.activity.RecordActivity;
import com.wellevio.mcgj.aliyun.entity.StsToken;
import com.wellevio.mcgj.aliyun.listener.AliyunSVideoUploadListener;
import com.wellevio.mcgj.aliyun.listener.ResponseListener;
import com.wellevio.mcgj.aliyun.utils.VODSVideoUploadCallbackImpl;

import java.io.File;
import java.io.FileOutputStream;

/**
 * VideoLibraryInterface
 * 阿里云的视频相关接口类封装
 *
 */
public abstract class VideoLibraryInterface {

    /**
     * 视频录制请求码
     */
    public static final int RECORD_REQUEST_CODE = 32;

    /**
     * 初始化阿里云的相关请求框架以及so加载
     */
    public static void initVideoLibrary() {
        // The three native libraries load in this fixed order, then two distinct QupaiHttpFinal
        // singletons are initialised, one from com.aliyun.common and one from
        // com.aliyun.vod.common.
        System.loadLibrary("live-openh264");
        System.loadLibrary("QuCore-ThirdParty");
        System.loadLibrary("QuCore");
        QupaiHttpFinal.getInstance().initOkHttpFinal();
        com.aliyun.vod.common.httpfinal.QupaiHttpFinal.getInstance().initOkHttpFinal();
    }

    /**
     * 获取默认参数
     * @return
     */
    public static AliyunSnapVideoParam getDefaultRecordParam() {

        // The numeric modes are passed to the SDK as they are. Beauty is off, the back camera is
        // used without flash, and clipping is disabled.
        return new AliyunSnapVideoParam.Builder()
                .setResolutionMode(3)
                .setRatioMode(2)
                .setRecordMode(2)
                .setBeautyLevel(0)
                .setBeautyStatus(false)
                .setCameraType(CameraType.BACK)
                .setFlashType(FlashType.OFF)
                .setNeedClip(false)
                .setMinDuration(0)
                .setMaxDuration(10000)
                .setMaxVideoDuration(60000)
                .setSortMode(0)
                .setVideoQuality(VideoQuality.HD)
                .build();

    }

    /**
     * 带参数的录制视频
     * @param activity
     * @param requestCode
     * @param pAliyunSnapVideoParam
     */
    public static void videoRecord(Activity activity, int requestCode, AliyunSnapVideoParam pAliyunSnapVideoParam) {
        // RecordActivity copies the parameters into Intent extras, and its result comes back to
        // the activity's onActivityResult under requestCode, with the path under
        // RecordActivity.ALIYUNSVIDEO_PATH.
        RecordActivity.actionStartActivity(activity, requestCode, pAliyunSnapVideoParam);
    }

    /**
     * 不带参数的录制视频
     * @param activity
     * @param requestCode
     */
    public static void videoRecordDefault(Activity activity, int requestCode) {
        // Same as videoRecord, but with the builder defaults from getDefaultRecordParam.
        RecordActivity.actionStartActivity(activity, requestCode, getDefaultRecordParam());
    }

    /**
     * 以服务端签名的方式上传
     * @param context
     * @param pVideoPath 上传视频本地地址
     * @param pListener 上传回调监听
     */
    public void uploadVideoBySTS(final Context context, final String pVideoPath, final AliyunSVideoUploadListener pListener) {
        // uploadStart fires before the cover is made and before the token request, so a listener
        // can see start followed by fail without any upload having begun.
        pListener.uploadStart();
        // The cover is extracted synchronously on the calling thread. A null result from a failed
        // extraction is still passed on to the session builder.
        final String imagePath = getBitmapCover(pVideoPath);
        // The upload begins only in the success callback. The object there must be a StsToken;
        // otherwise the cast throws inside the try and is reported as a failure.
        getSTSToken(context, new ResponseListener() {
            @Override
            public void fail(String msg) {
                pListener.fail(msg);
            }

            @Override
            public void success(Object object) {
                try {
                    //视频inf信息文件
                    UploaderClientInfo uploaderClientInfo = initUploaderClientInfo(context, pVideoPath, imagePath, (StsToken)object);
                    final VODSVideoUploadClient vodsVideoUploadClient = uploaderClientInfo.mVODSVideoUploadClient;
                    final VodSessionCreateInfo vodSessionCreateInfo = uploaderClientInfo.mVodSessionCreateInfo;
                    // The SDK receives a callback bound to the same client and pListener; only the
                    // token-expiry hook is overridden here.
                    vodsVideoUploadClient.uploadWithVideoAndImg(vodSessionCreateInfo,
                            new VODSVideoUploadCallbackImpl(vodsVideoUploadClient, pListener) {
                                @Override
                                public void onSTSTokenExpried() {
                                    // On expiry a new token is fetched and pushed into the
                                    // existing client through refreshSTSToken, so the upload is
                                    // not rebuilt. If that fetch fails, pListener.fail is called.
                                    getSTSToken(context, new ResponseListener() {
                                        @Override
                                        public void fail(String msg) {
                                            pListener.fail(msg);
                                        }

                                        @Override
                                        public void success(Object object) {
                                            StsToken stsToken = (StsToken) object;
                                            vodsVideoUploadClient.refreshSTSToken(stsToken.getAccessKeyId(), stsToken.getAccesKeySecret(),
                                                    stsToken.getSecurityToken(), stsToken.getExpiration());
                                        }
                                    });
                                }
                            });
                } catch (Exception e) {
                    // An exception while building or starting the upload is printed and
                    // reported through pListener.fail.
                    e.printStackTrace();
                    pListener.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取视频第一帧
     * @param pVideoPath
     * @return
     */
    public static String getBitmapCover(String pVideoPath) {
        // Returns the cover's path, or null if any step fails.
        String imagePath = null;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        FileOutputStream fos = null;
        try {
            retr.setDataSource(pVideoPath);
            // The cover is written next to the video with its extension swapped: /a/clip.mp4 gives
            // /a/clip.jpg. A path with no dot makes lastIndexOf return -1, substring throws, and
            // the catch returns null.
            imagePath = pVideoPath.substring(0, pVideoPath.lastIndexOf(".")) + ".jpg";
            File file = new File(imagePath);
            fos = new FileOutputStream(file);
            // JPEG at quality 100. The stream is closed in every case.
            retr.getFrameAtTime().compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an unreadable source, a missing frame or a write error, clears
            // the path so the caller receives null instead of a possibly unwritten file path.
            imagePath = null;
        } finally {
            try {
                // The retriever is released on every path, and errors from release or the repeated
                // close are swallowed.
                retr.release();
            } catch (Exception ignored) {
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
        return imagePath;
    }

    /**
     * 服务端获取加密方式
     * @param context
     * @param listener
     */
    protected abstract void getSTSToken(Context context, ResponseListener listener);

    /**
     * 通过sts来进行视频播放
     * @param pVideoId
     */
    public void playSVideoBySts(final Context context, final String pVideoId){
        // On success the token goes into the stsToken extra with type 1, which matches
        // AliyunSVideoPlayActivity.TYPE_STS. On failure the message is only shown as a toast.
        getSTSToken(context, new ResponseListener() {
            @Override
            public void fail(String msg) {
                ToastUtil.showToast(context,msg);
            }

            @Override
            public void success(Object object) {
                context.startActivity(new Intent(context, AliyunSVideoPlayActivity.class)
                        .putExtra("type", 1)
                        .putExtra("stsToken", (StsToken)object)
                        .putExtra("videoId", pVideoId));
            }
        });
    }

    /**
     * 服务端获取播放凭证
     */
    protected abstract void getPlayAuth(Context context, String videoId, ResponseListener listener);

    /**
     * 通过auth来进行视频播放
     * @param pVideoId
     */
    public void playSVideoByAuth(final Context context, final String pVideoId){
        // Type 3 matches TYPE_AUTH, and the success object must be the play-auth String.
        getPlayAuth(context, pVideoId, new ResponseListener() {
            @Override
            public void fail(String msg) {
                ToastUtil.showToast(context,msg);
            }

            @Override
            public void success(Object object) {
                context.startActivity(new Intent(context, AliyunSVideoPlayActivity.class)
                        .putExtra("type", 3)
                        .putExtra("playAuth", (String)object)
                        .putExtra("videoId", pVideoId));
            }
        });
    }

    /**
     * 初始化上传相关配置
     * @param context
     * @param pVideoPath 上传视频地址
     * @param pImagePath 上传视频封面地址
     * @param pStsToken 上传视频验证类
     * @return
     */
    private UploaderClientInfo initUploaderClientInfo(Context context, String pVideoPath, String pImagePath, StsToken pStsToken) {
        // Two retries, with connect and socket timeouts of 15 * 1000 each.
        VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(2)
                .setConnectionTimeout(15 * 1000)
                .setSocketTimeout(15 * 1000)
                .build();

        SvideoInfo svideoInfo = new SvideoInfo();
        // The title is the file name alone, so /a/clip.mp4 gives clip.mp4; the description is
        // empty.
        svideoInfo.setTitle(new File(pVideoPath).getName());
        svideoInfo.setDesc("");
        svideoInfo.setCateId(685008009);

        // The session carries the cover and video paths together with the token's key id, secret,
        // security token and expiration.
        VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
                .setImagePath(pImagePath)
                .setVideoPath(pVideoPath)
                .setAccessKeyId(pStsToken.getAccessKeyId())
                .setAccessKeySecret(pStsToken.getAccesKeySecret())
                .setSecurityToken(pStsToken.getSecurityToken())
                .setRequestID(null)
                .setExpriedTime(pStsToken.getExpiration())
                .setIsTranscode(true)//是否要转码成流畅，标清，高清视频
                .setSvideoInfo(svideoInfo)
                .setVodHttpClientConfig(vodHttpClientConfig)
                .build();

        // A new client is created for each upload from the application context, and init runs
        // before the client is returned for uploadWithVideoAndImg.
        VODSVideoUploadClient vodsVideoUploadClient = new VODSVideoUploadClientImpl(context.getApplicationContext());
        vodsVideoUploadClient.init();

        return new UploaderClientInfo(vodsVideoUploadClient, vodSessionCreateInfo);
    }

    /**
     * Pairs a client with its session so that initUploaderClientInfo can return both.
     */
    private class UploaderClientInfo {
        VodSessionCreateInfo mVodSessionCreateInfo;
        VODSVideoUploadClient mVODSVideoUploadClient;

        public UploaderClientInfo(VODSVideoUploadClient vodsVideoUploadClient, VodSessionCreateInfo vodSessionCreateInfo) {
            mVodSessionCreateInfo = vodSessionCreateInfo;
            mVODSVideoUploadClient = vodsVideoUploadClient;
        }
    }

}
