package com.wellevio.mcgj.aliyun.listener;

/**
 * Invoked by VODSVideoUploadCallbackImpl; progress arrives as a whole percentage from 0 to 100,
 * and success passes videoId first.
 */
public interface AliyunSVideoUploadListener {

    /**
     *  当视频上传重试时的回调
     * @param message  错误信息
     */
    abstract  void uploadRetry(String message);

    /**
     * 当视频上传重试结束调用
     */
    abstract  void retryResume();

    /**
     * 视频开始上传的监听
     */
    abstract  void uploadStart();

    /**
     * 上传进度的回调
     * @param progress 上传进度百分比
     */
    abstract  void progress(long progress);

    /**
     *  上传失败的回调
     * @param message  错误信息
     */
    abstract  void fail(String message);

    /**
     * 上传成功的回调
     * @param imageUrl 上传后网络图片的URL
     * @param videoId 上传成功后点播视频的ID
     */
    abstract  void success(String videoId, String imageUrl);
}
