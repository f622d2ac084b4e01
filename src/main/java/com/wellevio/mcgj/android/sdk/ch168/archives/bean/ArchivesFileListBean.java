/*
 * Data holder for one row of a file list, also served to a multi-type list adapter through
 * MultiItemEntity. Each field is set either while the response is read or by the screen.
 * getItemType returns whatever setItemType stored, which is 0 until the screen sets it.
 */
package com.wellevio.mcgj.android.sdk.ch168.archives.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One file (picture) of an archive type's file list, read with Gson: its ids, the customer it
 * belongs to, the picture and thumbnail, remark and date; select is the row's tick in edit mode.
 */
public class ArchivesFileListBean implements MultiItemEntity {

    /**
     * Id of the file itself; archivesId and typeId link it to its archive and its type.
     */
    private String id;
    private String archivesId;
    private String typeId;
    /**
     * Customer id, name and phone come with each file row.
     */
    private String cusId;
    private String cusName;
    private String cusPhone;
    /**
     * Full picture and thumbnail are kept as separate strings, as received.
     */
    private String imgUrl;
    private String smallImg;
    private String remark;
    /**
     * Date kept as a ready string; nothing here parses it.
     */
    private String showDateStr;
    /**
     * Not filled from the response; false on each new object until the screen ticks the row.
     */
    private boolean select;
    /**
     * Layout id that getItemType returns; stays 0 unless the screen sets it.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArchivesId() {
        return archivesId;
    }

    public void setArchivesId(String archivesId) {
        this.archivesId = archivesId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getCusId() {
        return cusId;
    }

    public void setCusId(String cusId) {
        this.cusId = cusId;
    }

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getCusPhone() {
        return cusPhone;
    }

    public void setCusPhone(String cusPhone) {
        this.cusPhone = cusPhone;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShowDateStr() {
        return showDateStr;
    }

    public void setShowDateStr(String showDateStr) {
        this.showDateStr = showDateStr;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

}
