/*
 * Models a car picture entry: the store's address, phone, name, company name and QR code, a title,
 * date, num, cover and paging, a list of ImagesBean pictures and a list of TplBean share
 * templates. TplBean adds a selected flag kept on each template, and ImagesBean carries several
 * path and id strings for each picture. Nothing is computed or checked; every getter returns what
 * its setter, or whatever fills the fields, last put there.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A submitted car picture page: its pictures (ImagesBean), the share templates (TplBean), the store's contact data and paging.
 */
public class SubmitCarPicBean implements Serializable {
    private String address;
    private String tel;
    private String name;
    /**
     * Stays null until setImages is called; nothing here creates an empty list, so readers must
     * handle null as well as empty.
     */
    private List<ImagesBean> images;
    private String companyName;
    private String qrCode;
    /**
     * isDel is a String while isPower below is an int, so they are tested differently: isDel by
     * text comparison, isPower by number, and an unset value is null in one case and 0 in the
     * other.
     */
    private String isDel;
    private List<TplBean> tpl;
    /**
     * next_page and num are Strings, unlike the int paging of NewClueDetailFollowBean and
     * OrderListBean, so they read null rather than 0 when unset and need parsing for any
     * arithmetic.
     */
    private String next_page;
    private String num;
    private String title;
    private String dcid;
    private int isPower;
    /**
     * Has a setter, so it can be assigned on the object after it is built; a new instance holds 0.
     */
    private int listItemType;
    private String date;
    private String cover;
    public String getAddress() {
        return address;
    }
    public String getTel() {
        return tel;
    }
    public String getName() {
        return name;
    }
    public List<ImagesBean> getImages() {
        return images;
    }
    public String getCompanyName() {
        return companyName;
    }
    public String getQrCode() {
        return qrCode;
    }
    public String getIsDel() {
        return isDel;
    }
    public List<TplBean> getTpl() {
        return tpl;
    }
    public String getNext_page() {
        return next_page;
    }
    public String getNum() {
        return num;
    }
    public String getTitle() {
        return title;
    }
    public String getDcid() {
        return dcid;
    }
    public int getIsPower() {
        return isPower;
    }
    public int getListItemType() {
        return listItemType;
    }
    public String getDate() {
        return date;
    }
    public void setListItemType(int listItemType) {
        this.listItemType = listItemType;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setNum(String num) {
        this.num = num;
    }
    public void setIsPower(int isPower) {
        this.isPower = isPower;
    }
    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public void setDcid(String dcid) {
        this.dcid = dcid;
    }
    public void setNext_page(String next_page) {
        this.next_page = next_page;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setTel(String tel) {
        this.tel = tel;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }
    public void setTpl(List<TplBean> tpl) {
        this.tpl = tpl;
    }
    public String getCover() {
        return cover;
    }

    /**
     * One share template: an int id, a background colour and a picture as Strings, and a selected
     * flag that starts false and changes only through setSelected, so each template object carries
     * its own pick state.
     */
    public static class TplBean implements Serializable {
        private boolean selected;
        /**
         * Kept as an int, while ImagesBean's id is a String, so the two kinds of id cannot be
         * compared without conversion.
         */
        private int id;
        private String tplBgColor;
        private String tplPic;
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
        public int getId() {
            return id;
        }
        public String getTplBgColor() {
            return tplBgColor;
        }
        public String getTplPic() {
            return tplPic;
        }
        public boolean isSelected() {
            return selected;
        }
        public void setId(int id) {
            this.id = id;
        }
        public void setTplBgColor(String tplBgColor) {
            this.tplBgColor = tplBgColor;
        }
        public void setTplPic(String tplPic) {
            this.tplPic = tplPic;
        }
    }

    /**
     * One picture entry with three path strings (filepath, filepath_s, filepath2) and, besides id
     * and remark, two more strings, videoId and vid. Each is stored exactly as given, and any of
     * them may be null.
     */
    public static class ImagesBean implements Serializable {
        private String videoId;
        private String filepath;
        private String filepath_s;
        private String remark;
        private String id;
        private String filepath2;
        private String vid;
        public String getVideoId() {
            return videoId;
        }
        public String getFilepath() {
            return filepath;
        }
        public String getFilepath_s() {
            return filepath_s;
        }
        public String getRemark() {
            return remark;
        }
        public String getId() {
            return id;
        }
        public String getFilepath2() {
            return filepath2;
        }
        public String getVid() {
            return vid;
        }
        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }
        public void setFilepath_s(String filepath_s) {
            this.filepath_s = filepath_s;
        }
        public void setRemark(String remark) {
            this.remark = remark;
        }
        public void setId(String id) {
            this.id = id;
        }
        public void setFilepath2(String filepath2) {
            this.filepath2 = filepath2;
        }
        public void setVid(String vid) {
            this.vid = vid;
        }
    }
}
