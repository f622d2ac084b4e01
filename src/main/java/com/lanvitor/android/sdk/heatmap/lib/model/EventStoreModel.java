/*
 * Parcelable record of one touch event: the page and session it belongs to, the raw MotionEvent
 * values, the position as percentages, a timestamp, and identifiers of the touched view and its
 * parent. writeToParcel and the Parcel constructor must use the same field sequence, because a
 * Parcel carries no field names.
 */
package com.lanvitor.android.sdk.heatmap.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EventStoreModel implements Parcelable {

    public String pageTag;//页面标识符

    public String sessionId;

    public long downTime;

    public long eventTime;//事件发生的时间

    public float x;//事件的x值
    public float y;//事件的y值

    public float xPercent;//事件x值的百分比

    public float yPercent;//事件y值的百分比

    public float rawX;
    public float rawY;

    public float pressure;

    public float size;

    public int metaState;

    public float xPrecision;

    public float yPrecision;

    public int deviceId;

    public int edgeFlags;

    public int action;

    public long timestamp;      //时间戳

    public String viewResourceID;
    public String viewLocalUUID;
    public String viewLocalUUIDEx;
    public String viewParentLocalUUID;
    public String viewParentLocalUUIDEx;

    public EventStoreModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, which differs from declaration order (size
     * before pressure, timestamp before xPercent); a new field must go at the same position in
     * both methods.
     */
    protected EventStoreModel(Parcel in) {
        pageTag = in.readString();
        sessionId = in.readString();
        downTime = in.readLong();
        eventTime = in.readLong();
        x = in.readFloat();
        y = in.readFloat();
        rawX = in.readFloat();
        rawY = in.readFloat();
        size = in.readFloat();
        pressure = in.readFloat();
        xPrecision = in.readFloat();
        yPrecision = in.readFloat();
        metaState = in.readInt();
        action = in.readInt();
        deviceId = in.readInt();
        edgeFlags = in.readInt();
        timestamp = in.readLong();
        xPercent = in.readFloat();
        yPercent = in.readFloat();
        viewResourceID = in.readString();
        viewLocalUUID = in.readString();
        viewLocalUUIDEx = in.readString();
        viewParentLocalUUID = in.readString();
        viewParentLocalUUIDEx = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<EventStoreModel> CREATOR = new Creator<EventStoreModel>() {
        @Override
        public EventStoreModel createFromParcel(Parcel in) {
            return new EventStoreModel(in);
        }

        @Override
        public EventStoreModel[] newArray(int size) {
            return new EventStoreModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    /**
     * String fields may be null; writeString and readString carry null through, and flags is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageTag);
        dest.writeString(sessionId);
        dest.writeLong(downTime);
        dest.writeLong(eventTime);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(rawX);
        dest.writeFloat(rawY);
        dest.writeFloat(size);
        dest.writeFloat(pressure);
        dest.writeFloat(xPrecision);
        dest.writeFloat(yPrecision);
        dest.writeInt(metaState);
        dest.writeInt(action);
        dest.writeInt(deviceId);
        dest.writeInt(edgeFlags);
        dest.writeLong(timestamp);
        dest.writeFloat(xPercent);
        dest.writeFloat(yPercent);
        dest.writeString(viewResourceID);
        dest.writeString(viewLocalUUID);
        dest.writeString(viewLocalUUIDEx);
        dest.writeString(viewParentLocalUUID);
        dest.writeString(viewParentLocalUUIDEx);
    }
}
