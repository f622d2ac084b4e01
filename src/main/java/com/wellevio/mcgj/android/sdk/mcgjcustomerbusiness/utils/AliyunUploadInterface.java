/*
 * Uploads local audio files to Aliyun OSS in two steps. A subclass supplies temporary STS
 * credentials through getSTSToken. uploadAudio wraps the caller's listener, builds an OSSClient
 * from the token in complete, and runs uploadSync on a new thread. uploadSync puts each file under
 * a year-month prefix and reports the keys that succeeded, so the caller's complete runs on that
 * worker thread, not the main thread. A new token and client are created for every uploadAudio
 * call.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.MyOSSFederationToken;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.IModelListener2;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public abstract class AliyunUploadInterface {

    /**
     * Builds a client with 15 s connect and socket timeouts, at most 5 concurrent requests and 2
     * retries. enableLog turns on the OSS SDK's own logging.
     */
    private OSS initAliyunOSS(Context context, MyOSSFederationToken token) {

        String endpoint = token.getEndpoint();
        // The credentials are fixed and carry no expiry, so this client cannot refresh them. That
        // is why a fresh token is fetched for each upload.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(token.getTempAK(), token.getTempSK(), token.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();
        OSS oss = new OSSClient(context, endpoint, credentialProvider, conf);
        return oss;
    }

    /**
     * The result arrives through pListener.complete as a list of object keys. The wrapper's error
     * replaces any message with a fixed upload-failed text, and loading, logout and end are never
     * forwarded.
     */
    public void uploadAudio(final Context context,final ArrayList<String> pAudioPath, final IModelListener2 pListener) {

        this.getSTSToken(context,new IModelListener2() {
            @Override
            public void start() {
                pListener.start();
            }

            @Override
            public void complete(Object pObject) {
                // getSTSToken implementations must pass a MyOSSFederationToken here, or this cast
                // throws.
                MyOSSFederationToken stsToken =  (MyOSSFederationToken) pObject;
                final OSS oss = initAliyunOSS(context,stsToken);

                // putObject blocks on the network, so the uploads run on a separate thread rather
                // than the caller's.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The caller's own listener is passed here, so the upload results skip the
                        // wrapper.
                        uploadSync(oss,stsToken.getBucket(),pAudioPath,pListener);
                    }
                }).start();
            }

            @Override
            public void loading(String... pStrings) {

            }

            @Override
            public boolean isSuccess(String result) {
                // Only an error value of 200 counts as success. Text that is not JSON makes
                // parseObject throw.
                JSONObject resultJson = JSONObject.parseObject(result);
                if (resultJson.getIntValue("error") == 200) {
                    return true;
                }

                return false;
            }

            @Override
            public void otherCode(String pS) {
                pListener.otherCode(pS);
            }

            @Override
            public void logout() {

            }

            @Override
            public void error(String msg) {
                pListener.error("录音上传失败");
            }

            @Override
            public void end() {

            }
        });


    }

    /**
     * Implementations must report a MyOSSFederationToken through complete, or report failure
     * through error or otherCode.
     */
    protected abstract void getSTSToken(Context context, IModelListener2 pListener);


    /**
     * Uses the asynchronous put. Success hands the PutObjectResult to complete, and failure calls
     * end and logs whichever exception is non-null, without calling error.
     */
    private void uploadAsync(OSS pOss, String pAudioPath, final IModelListener2 pListener) {
        Calendar mCalender = Calendar.getInstance();
        String objectKey = "" + (mCalender.get(Calendar.YEAR) + (mCalender.get(Calendar.MONTH) + 1));
        PutObjectRequest put = new PutObjectRequest("audio168", objectKey, pAudioPath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                pListener.start();
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        pOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());

                pListener.complete(result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                pListener.end();
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }


    /**
     * 同步上传文件到阿里云，按年月目录存放
     * @param pOss OSS 对象
     * @param pBucketName bucket 名字
     * @param pAudioPaths 文件路径
     * @param pListener
     */
    private void uploadSync(OSS pOss, String pBucketName, ArrayList<String> pAudioPaths, IModelListener2 pListener) {
        String fileName = null;
        ArrayList<String> mFileList = new ArrayList<>();

        Calendar mCalender = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1. The prefix is zero-padded to six digits,
        // so March 2024 gives "202403" and December gives "202412".
        int year = mCalender.get(Calendar.YEAR);
        int month = mCalender.get(Calendar.MONTH) + 1;
        String mMonth = "";
        mMonth = year + "";
        if (month < 10) {
            mMonth += "0" + month;
        } else {
            mMonth += "" + month;
        }
        mMonth += "";
        fileName = mMonth;

        for (String path : pAudioPaths) {
            File file = new File(path);
            // Only the file name is kept, so "/a/rec.amr" uploaded in March 2024 becomes
            // "202403/rec.amr". Two paths with the same file name in the same month get the same
            // key.
            fileName = mMonth + "/" + file.getName();
            PutObjectRequest put = new PutObjectRequest(pBucketName, fileName, path);
            // A failed file is logged and skipped, and the loop continues with the next one.
            try {
                PutObjectResult putResult = pOss.putObject(put);
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", putResult.getETag());
                Log.d("RequestId", putResult.getRequestId());
                mFileList.add(fileName);
            } catch (ClientException e) {
                // 本地异常如网络异常等
                e.printStackTrace();
            } catch (ServiceException e) {
                // 服务异常
                Log.e("RequestId", e.getRequestId());
                Log.e("ErrorCode", e.getErrorCode());
                Log.e("HostId", e.getHostId());
                Log.e("RawMessage", e.getRawMessage());
            }
        }

        // This is always called, even when some or all uploads fail or the input is empty. The
        // caller must compare the list size with its input to detect failures.
        pListener.complete(mFileList);
    }

}
