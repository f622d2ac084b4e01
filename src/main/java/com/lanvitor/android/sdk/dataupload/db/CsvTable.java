/*
 * A mutable bean for one queued record, with an empty constructor and one that sets every field.
 * csvFields is the header and csvValues the matching row, so both must list the same fields in the
 * same order.
 */
package com.lanvitor.android.sdk.dataupload.db;

/**
 * One collected record waiting for upload: its plugin code, when it was added, and its CSV header
 * and row.
 */
public class CsvTable {

    /**
     * Boxed, so it may be null, unlike addTime, which is 0 until set.
     */
    private Long id;
    /**
     * The plugin code that groups this record with the other records of its plugin.
     */
    private String code;
    private long addTime;
    private String csvFields;
    private String csvValues;

    public CsvTable() {
    }

    public CsvTable(Long id, String code, long addTime, String csvFields, String csvValues) {
        this.id = id;
        this.code = code;
        this.addTime = addTime;
        this.csvFields = csvFields;
        this.csvValues = csvValues;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getCsvFields() {
        return csvFields;
    }

    public void setCsvFields(String csvFields) {
        this.csvFields = csvFields;
    }

    public String getCsvValues() {
        return csvValues;
    }

    public void setCsvValues(String csvValues) {
        this.csvValues = csvValues;
    }
}
