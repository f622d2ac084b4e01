// Stands in for the Aliyun short-video recorder SDK (com.aliyun.struct / com.aliyun.demo / com.aliyun.common), which no
// registry here serves. Written from its callers. The recorder's settings.
package com.aliyun.struct.snap;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;

public class AliyunSnapVideoParam {
    private int resolutionMode;
    private int ratioMode;
    private int recordMode;
    private String[] filterList;
    private int beautyLevel;
    private boolean beautyStatus;
    private CameraType cameraType;
    private FlashType flashType;
    private boolean needClip;
    private int maxDuration;
    private int minDuration;
    private VideoQuality videoQuality;
    private int gop;
    private int videoBitrate;
    private int sortMode;
    private int frameRate;
    private ScaleMode scaleMode;
    private int minCropDuration;
    private int minVideoDuration;
    private int maxVideoDuration;

    public int getResolutionMode() { return resolutionMode; }
    public void setResolutionMode(int resolutionMode) { this.resolutionMode = resolutionMode; }
    public int getRatioMode() { return ratioMode; }
    public void setRatioMode(int ratioMode) { this.ratioMode = ratioMode; }
    public int getRecordMode() { return recordMode; }
    public void setRecordMode(int recordMode) { this.recordMode = recordMode; }
    public String[] getFilterList() { return filterList; }
    public void setFilterList(String[] filterList) { this.filterList = filterList; }
    public int getBeautyLevel() { return beautyLevel; }
    public void setBeautyLevel(int beautyLevel) { this.beautyLevel = beautyLevel; }
    public boolean getBeautyStatus() { return beautyStatus; }
    public void setBeautyStatus(boolean beautyStatus) { this.beautyStatus = beautyStatus; }
    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType cameraType) { this.cameraType = cameraType; }
    public FlashType getFlashType() { return flashType; }
    public void setFlashType(FlashType flashType) { this.flashType = flashType; }
    public boolean isNeedClip() { return needClip; }
    public void setNeedClip(boolean needClip) { this.needClip = needClip; }
    public int getMaxDuration() { return maxDuration; }
    public void setMaxDuration(int maxDuration) { this.maxDuration = maxDuration; }
    public int getMinDuration() { return minDuration; }
    public void setMinDuration(int minDuration) { this.minDuration = minDuration; }
    public VideoQuality getVideoQuality() { return videoQuality; }
    public void setVideoQuality(VideoQuality videoQuality) { this.videoQuality = videoQuality; }
    public int getGop() { return gop; }
    public void setGop(int gop) { this.gop = gop; }
    public int getVideoBitrate() { return videoBitrate; }
    public void setVideoBitrate(int videoBitrate) { this.videoBitrate = videoBitrate; }
    public int getSortMode() { return sortMode; }
    public void setSortMode(int sortMode) { this.sortMode = sortMode; }
    public int getFrameRate() { return frameRate; }
    public void setFrameRate(int frameRate) { this.frameRate = frameRate; }
    public ScaleMode getScaleMode() { return scaleMode; }
    public void setScaleMode(ScaleMode scaleMode) { this.scaleMode = scaleMode; }
    public int getMinCropDuration() { return minCropDuration; }
    public void setMinCropDuration(int minCropDuration) { this.minCropDuration = minCropDuration; }
    public int getMinVideoDuration() { return minVideoDuration; }
    public void setMinVideoDuration(int minVideoDuration) { this.minVideoDuration = minVideoDuration; }
    public int getMaxVideoDuration() { return maxVideoDuration; }
    public void setMaxVideoDuration(int maxVideoDuration) { this.maxVideoDuration = maxVideoDuration; }

    public static class Builder {
        private final AliyunSnapVideoParam param = new AliyunSnapVideoParam();

        public Builder setResolutionMode(int v) { param.resolutionMode = v; return this; }
        public Builder setRatioMode(int v) { param.ratioMode = v; return this; }
        public Builder setRecordMode(int v) { param.recordMode = v; return this; }
        public Builder setBeautyLevel(int v) { param.beautyLevel = v; return this; }
        public Builder setBeautyStatus(boolean v) { param.beautyStatus = v; return this; }
        public Builder setCameraType(CameraType v) { param.cameraType = v; return this; }
        public Builder setFlashType(FlashType v) { param.flashType = v; return this; }
        public Builder setNeedClip(boolean v) { param.needClip = v; return this; }
        public Builder setMinDuration(int v) { param.minDuration = v; return this; }
        public Builder setMaxDuration(int v) { param.maxDuration = v; return this; }
        public Builder setMaxVideoDuration(int v) { param.maxVideoDuration = v; return this; }
        public Builder setSortMode(int v) { param.sortMode = v; return this; }
        public Builder setVideoQuality(VideoQuality v) { param.videoQuality = v; return this; }

        public AliyunSnapVideoParam build() {
            return param;
        }
    }
}
