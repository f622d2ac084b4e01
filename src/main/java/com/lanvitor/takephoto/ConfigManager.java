/*
 * Holds settings and callbacks for the photo screens in one lazily created singleton, reached
 * through getInstence. Screens read limits, colors and button flags from it and report results
 * through the stored OperaterCompleteInf and IVideoAndPhotoOperation callbacks. The fields are
 * plain mutable state with no locking beyond creation. A value set by one caller is therefore seen
 * by every later reader until it is changed again; CameraActivity, for example, resets picIndex to
 * 0 when it is destroyed.
 */
package com.lanvitor.takephoto;

import com.lanvitor.takephoto.imagepicker.imp.ImagePresenter;

public class ConfigManager {
    /**
     * Volatile so that the double-checked creation in getInstence hands a fully constructed object
     * to other threads.
     */
    private static volatile ConfigManager instance;
    private int maxPhotoNum = 30; //最大拍照图片数
    /**
     * Starts at 0 and is set back to 0 by CameraActivity in onDestroy.
     */
    private int picIndex = 0;
    public String color = "#e63939";
    private String headBgColor = "#ffffff";
    private OperaterCompleteInf operaterCompleteInf; //拍照后操作完成
    private IVideoAndPhotoOperation iVideoAndPhotoOperation; //拍照后操作完成
    private ImagePresenter imagePresenter;
    private String alertTipString = "请开放相机/定位权限: 手机设置-隐私-相机/位置信息 \n-车牛(打开)";
    private boolean needShowBlurBtn = true;//是否需要显示打马赛克按钮
    private boolean needShowTagBtn = true;//是否需要显示打标签按钮;
    private boolean isShowCarGuide = true;


    /**
     * Private so that getInstence is the only way to obtain an instance.
     */
    private ConfigManager() {
    }


    /**
     * Checks once without locking for the common case, then checks again inside the class lock, so
     * two threads racing on first use still create only one instance.
     */
    public static ConfigManager getInstence() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) instance = new ConfigManager();
            }
        }
        return instance;
    }

    public int getMaxPhotoNum() {
        return maxPhotoNum;
    }

    /**
     * Rejects zero and negative values with a RuntimeException, so the limit stays at least 1.
     */
    public void setMaxPhotoNum(int photoNum) {
        if (photoNum <= 0) throw new RuntimeException(" maxPhotoNum 必须 >0");
        this.maxPhotoNum = photoNum;
    }

    public boolean isShowCarGuide() {
        return isShowCarGuide;
    }

    public void setShowCarGuide(boolean showCarGuide) {
        isShowCarGuide = showCarGuide;
    }

    public String getHeadBgColor() {
        return headBgColor;
    }

    public void setHeadBgColor(String headBgColor) {
        this.headBgColor = headBgColor;
    }

    public OperaterCompleteInf getOperaterCompleteInf() {
        return operaterCompleteInf;
    }

    public void setOperaterCompleteInf(OperaterCompleteInf operaterCompleteInf) {
        this.operaterCompleteInf = operaterCompleteInf;
    }

    public IVideoAndPhotoOperation getIVideoAndPhotoOperation() {
        return iVideoAndPhotoOperation;
    }

    /**
     * Null is rejected with an IllegalArgumentException, so this setter can replace the callback
     * but never clear it.
     */
    public void setIVideoAndPhotoOperation(IVideoAndPhotoOperation iVideoAndPhotoOperation) {
        if (iVideoAndPhotoOperation == null) {
            throw new IllegalArgumentException("The IVideoAndPhotoOperation should be implment");
        }
        this.iVideoAndPhotoOperation = iVideoAndPhotoOperation;
    }

    public String getColor() {
        return color;
    }

    /**
     * Returns the singleton so that setter calls can be chained.
     */
    public ConfigManager setColor(String color) {
        this.color = color;
        return instance;
    }

    public int getPicIndex() {
        return picIndex;
    }

    public void setPicIndex(int picIndex) {
        this.picIndex = picIndex;
    }

    public ImagePresenter getImagePresenter() {
        return imagePresenter;
    }

    public void setImagePresenter(ImagePresenter imagePresenter) {
        this.imagePresenter = imagePresenter;
    }

    public String getAlertTipString() {
        return alertTipString;
    }

    public void setAlertTipString(String alertTipString) {
        this.alertTipString = alertTipString;
    }

    public boolean isNeedShowBlurBtn() {
        return needShowBlurBtn;
    }

    public void setNeedShowBlurBtn(boolean needShowBlurBtn) {
        this.needShowBlurBtn = needShowBlurBtn;
    }

    public boolean isNeedShowTagBtn() {
        return needShowTagBtn;
    }

    public void setNeedShowTagBtn(boolean needShowTagBtn) {
        this.needShowTagBtn = needShowTagBtn;
    }
}
