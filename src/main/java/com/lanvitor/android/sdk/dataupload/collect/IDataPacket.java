package com.lanvitor.android.sdk.dataupload.collect;

/**
 * One collected record: its field names, in upload order, and the value of each field.
 */
public interface IDataPacket {

    String[] allFields();

    Object value(String field);
}
