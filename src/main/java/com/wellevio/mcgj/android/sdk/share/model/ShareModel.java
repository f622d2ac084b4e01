/*
 * Carries the content of one share and passes it between components as a Parcelable. Besides
 * ordinary instances, a static INSTANCE acts as a shared working model. getEmptyShareModel resets
 * it and addConstructorModel copies another model's fields into it, so every caller of these
 * methods reads and changes the same object. writeToParcel and the Parcel constructor must handle
 * the fields in the same order.
 */
package com.wellevio.mcgj.android.sdk.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShareModel implements Parcelable {

    private int mMiniProgramType = 0;
    private String mTitle;
    private String mSummary;
    private String mIconUrl;
    private String mLinkUrl;
    private String mMiniProgramPath;
    private String mMiniProgramOriginID;
    private List<String> mImgUrlList;
    /**
     * -1 means no share type is set, and getEmptyShareModel restores this value.
     */
    private int mShareType = -1;

    private static ShareModel INSTANCE = new ShareModel();

    public static ShareModel getSharedINSTANCE() {
        return INSTANCE;
    }

    public static ShareModel getEmptyShareModel() {
        // mMiniProgramType is not reset here, so it keeps whatever value INSTANCE last held.
        INSTANCE.setTitle(null);
        INSTANCE.setSummary(null);
        INSTANCE.setIconUrl(null);
        INSTANCE.setLinkUrl(null);
        INSTANCE.setMiniProgramOriginID(null);
        INSTANCE.setMiniProgramPath(null);
        INSTANCE.setShareType(-1);
        INSTANCE.setImgUrlList(null);
        return INSTANCE;
    }

    /**
     * Writes into the static INSTANCE and returns it, not this. A null model resets INSTANCE
     * instead.
     */
    public ShareModel addConstructorModel(ShareModel model) {
        if (model == null) {
            return getEmptyShareModel();
        }

        INSTANCE.setTitle(model.getTitle());
        INSTANCE.setSummary(model.getSummary());
        INSTANCE.setIconUrl(model.getIconUrl());
        INSTANCE.setLinkUrl(model.getLinkUrl());
        INSTANCE.setMiniProgramOriginID(model.getMiniProgramOriginID());
        INSTANCE.setMiniProgramPath(model.getMiniProgramPath());
        INSTANCE.setMiniProgramType(model.getMiniProgramType());
        INSTANCE.setShareType(model.getShareType());
        // The list reference is shared, so afterwards INSTANCE and the source model see the same
        // list.
        INSTANCE.setImgUrlList(model.getImgUrlList());
        return INSTANCE;
    }

    public ShareModel() {
    }

    protected ShareModel(Parcel in) {
        // The read order must match writeToParcel: six strings, then mini program type, share type
        // and the URL list. Any mismatch shifts every later field.
        mTitle = in.readString();
        mSummary = in.readString();
        mIconUrl = in.readString();
        mLinkUrl = in.readString();
        mMiniProgramPath = in.readString();
        mMiniProgramOriginID = in.readString();
        mMiniProgramType = in.readInt();
        mShareType = in.readInt();
        // A list written as null comes back as null.
        mImgUrlList = in.createStringArrayList();
    }

    public int getShareType() {
        return mShareType;
    }

    /**
     * Returns this so calls can be chained, as setImgUrlList also does, while the other setters
     * return nothing.
     */
    public ShareModel setShareType(int shareType) {
        this.mShareType = shareType;
        return this;
    }

    public List<String> getImgUrlList() {
        return mImgUrlList;
    }

    public ShareModel setImgUrlList(List<String> mImgUrlList) {
        this.mImgUrlList = mImgUrlList;
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String mSummary) {
        this.mSummary = mSummary;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public void setLinkUrl(String mLinkUrl) {
        this.mLinkUrl = mLinkUrl;
    }

    public String getMiniProgramPath() {
        return mMiniProgramPath;
    }

    public void setMiniProgramPath(String mMiniProgramPath) {
        this.mMiniProgramPath = mMiniProgramPath;
    }

    public String getMiniProgramOriginID() {
        return mMiniProgramOriginID;
    }

    public void setMiniProgramOriginID(String mMiniProgramOriginID) {
        this.mMiniProgramOriginID = mMiniProgramOriginID;
    }

    /**
     * 0 正式版
     * 1 测试版
     * 2 预览版
     */
    public int getMiniProgramType() {
        return mMiniProgramType;
    }

    /**
     * 0 正式版
     * 1 测试版
     * 2 预览版
     */
    public void setMiniProgramType(int mMiniProgramType) {
        this.mMiniProgramType = mMiniProgramType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding or reordering a field here needs the same change in the Parcel constructor.
        dest.writeString(mTitle);
        dest.writeString(mSummary);
        dest.writeString(mIconUrl);
        dest.writeString(mLinkUrl);
        dest.writeString(mMiniProgramPath);
        dest.writeString(mMiniProgramOriginID);
        dest.writeInt(mMiniProgramType);
        dest.writeInt(mShareType);
        dest.writeStringList(mImgUrlList);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    /**
     * The Android framework uses this to rebuild ShareModel objects and arrays from a Parcel.
     */
    public static final Creator<ShareModel> CREATOR = new Creator<ShareModel>() {
        @Override
        public ShareModel createFromParcel(Parcel in) {
            return new ShareModel(in);
        }

        @Override
        public ShareModel[] newArray(int size) {
            return new ShareModel[size];
        }
    };
}
