/*
 * Holds the option values for a media picker: choose mode, selection limit, crop and circle-crop
 * flags, a preselected list, compression settings and whether the camera is shown. Each setter
 * stores its value and returns this, so settings can be chained, and the getters read them back.
 * New builders start in image mode with nine items allowed and the camera shown; the other flags
 * are false, the numbers 0 and the list null. The static ofAll, ofImage and ofVideo methods supply
 * the mode codes 0, 1 and 2.
 */
package com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class McgjPictureBuilder {

    //选择模式
    private int chooseMode = ofImage();
    //选择数量
    private int maxSelectNum = 9;
    //裁剪
    private boolean isCrop;
    //圆形裁剪
    private boolean isCircleCrop;
    //以选中数据
    private List<LocalMedia> selectList;
    //是否压缩
    private boolean isCompress;
    //压缩质量
    private int compressQuality;
    //最小的压缩大小
    private int minimumCompressSize;
    //是否展示相机
    private boolean isShowCamera  = true;

    public int getChooseMode() {
        return chooseMode;
    }

    /**
     * The code is stored as given, with no check that it is one of the values from ofAll, ofImage
     * or ofVideo.
     */
    public McgjPictureBuilder setChooseMode(int chooseMode) {
        this.chooseMode = chooseMode;
        return this;
    }

    public boolean isCrop() {
        return isCrop;
    }

    public McgjPictureBuilder  setCrop(boolean crop) {
        isCrop = crop;
        return this;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public McgjPictureBuilder setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public boolean isCircleCrop() {
        return isCircleCrop;
    }

    public McgjPictureBuilder setCircleCrop(boolean circleCrop) {
        isCircleCrop = circleCrop;
        return this;
    }

    public List<LocalMedia> getSelectList() {
        return selectList;
    }

    /**
     * Only the reference is kept, so later changes to the caller's list show through
     * getSelectList.
     */
    public McgjPictureBuilder  setSelectList(List<LocalMedia> selectList) {
        this.selectList = selectList;
        return this;
    }

    public boolean isCompress() {
        return isCompress;
    }

    public McgjPictureBuilder setCompress(boolean compress) {
        isCompress = compress;
        return this;
    }

    public int getCompressQuality() {
        return compressQuality;
    }

    /**
     * Stays 0 unless set, as does minimumCompressSize.
     */
    public McgjPictureBuilder  setCompressQuality(int compressQuality) {
        this.compressQuality = compressQuality;
        return this;
    }

    public int getMinimumCompressSize() {
        return minimumCompressSize;
    }

    public McgjPictureBuilder setMinimumCompressSize(int minimumCompressSize) {
        this.minimumCompressSize = minimumCompressSize;
        return this;
    }

    public boolean isShowCamera() {
        return isShowCamera;
    }

    public McgjPictureBuilder setShowCamera(boolean showCamera) {
        isShowCamera = showCamera;
        return this;
    }

    /**
     * 选择模式全部
     */
    public static final int ofAll(){
        return 0;
    }

    /**
     * 选择模式图片
     */
    public static final int ofImage(){
        // The chooseMode field initializer calls this, which is why a new builder starts in image
        // mode.
        return 1;
    }

    /**
     * 选择模式视频
     */
    public static final int ofVideo(){
        return 2;
    }
}
