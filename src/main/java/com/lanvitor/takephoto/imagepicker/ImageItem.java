/*
 * Describes one media file, image or video, with its local path, name, time added, video duration,
 * upload state, online path and coordinates. It can travel both as a Java Serializable and as a
 * Parcelable; the parcel write and read orders match field for field. equals and hashCode compare
 * the same full set of fields.
 */
package com.lanvitor.takephoto.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 图片信息实体类
 */
public class ImageItem implements Serializable, Parcelable {

    /**
     * Values for uploadStae.
     */
    public static final int STATE_NOT_UPLOAD = 0;
    public static final int STATE_UPLOAD_ING = 1;
    public static final int STATE_UPLOAD_FAIL = 2;
    public static final int STATE_UPLOAD_SUCCESS = 3;

    /**
     * Values for type.
     */
    public static final int FILE_TYPE_IMAGE = 1;
    public static final int FILE_TYPE_VIDEO = 3;

    /**
     * Fixed so serialized instances stay readable while the class layout is unchanged.
     */
    private static final long serialVersionUID = 7247714666080613254L;
    public int type; //媒体类型 1图片，3视频
    public String localPath; //文件路径
    public String name; //文件名
    public long addTime; //添加时间
    public long videoDuration; //视频时长
    public String videoDurationFormat; //视频时长
    public String videoThumbnailPath; //视频缩略图路径

    public int uploadStae = STATE_NOT_UPLOAD; //文件上传成功状态
    public String onlinePath; //上传成功后，网络地址
    public String latitude;  // 经纬度
    public String longitude;

    public ImageItem() {
    }

    /**
     * Fields not passed here keep their defaults, such as uploadStae being STATE_NOT_UPLOAD.
     */
    public ImageItem(int fileType, String localPath, String name, long addTime) {

        this.type = fileType;
        this.localPath = localPath;
        this.name = name;
        this.addTime = addTime;
    }

    public ImageItem(int fileType, String localPath, String name, long addTime, long videoDuration, String videoDurationFormat) {
        this.type = fileType;
        this.localPath = localPath;
        this.name = name;
        this.addTime = addTime;
        this.videoDuration = videoDuration;
        this.videoDurationFormat = videoDurationFormat;
    }

    /**
     * Every field takes part, including upload state and online path, so the same file before and
     * after upload compares unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;

        ImageItem imageItem = (ImageItem) o;

        if (type != imageItem.type) return false;
        if (addTime != imageItem.addTime) return false;
        if (videoDuration != imageItem.videoDuration) return false;
        if (uploadStae != imageItem.uploadStae) return false;
        if (localPath != null ? !localPath.equals(imageItem.localPath) : imageItem.localPath != null)
            return false;
        if (name != null ? !name.equals(imageItem.name) : imageItem.name != null) return false;
        if (videoDurationFormat != null ? !videoDurationFormat.equals(imageItem.videoDurationFormat) : imageItem.videoDurationFormat != null)
            return false;
        if (videoThumbnailPath != null ? !videoThumbnailPath.equals(imageItem.videoThumbnailPath) : imageItem.videoThumbnailPath != null)
            return false;
        if (onlinePath != null ? !onlinePath.equals(imageItem.onlinePath) : imageItem.onlinePath != null)
            return false;
        if (latitude != null ? !latitude.equals(imageItem.latitude) : imageItem.latitude != null)
            return false;
        return longitude != null ? longitude.equals(imageItem.longitude) : imageItem.longitude == null;

    }

    /**
     * Combines the same fields as equals with a factor of 31; each long is folded to an int by XOR
     * of its high and low 32 bits, and a null string counts as 0.
     */
    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (localPath != null ? localPath.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (int) (addTime ^ (addTime >>> 32));
        result = 31 * result + (int) (videoDuration ^ (videoDuration >>> 32));
        result = 31 * result + (videoDurationFormat != null ? videoDurationFormat.hashCode() : 0);
        result = 31 * result + (videoThumbnailPath != null ? videoThumbnailPath.hashCode() : 0);
        result = 31 * result + uploadStae;
        result = 31 * result + (onlinePath != null ? onlinePath.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must exactly match the reads in the Parcel constructor; a new field has to be
     * added to both at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.localPath);
        dest.writeString(this.name);
        dest.writeLong(this.addTime);
        dest.writeLong(this.videoDuration);
        dest.writeString(this.videoDurationFormat);
        dest.writeString(this.videoThumbnailPath);
        dest.writeInt(this.uploadStae);
        dest.writeString(this.onlinePath);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
    }

    protected ImageItem(Parcel in) {
        this.type = in.readInt();
        this.localPath = in.readString();
        this.name = in.readString();
        this.addTime = in.readLong();
        this.videoDuration = in.readLong();
        this.videoDurationFormat = in.readString();
        this.videoThumbnailPath = in.readString();
        this.uploadStae = in.readInt();
        this.onlinePath = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
    }

    /**
     * Parcelable readers look up this field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
