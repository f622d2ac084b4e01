/*
 * Holds one page of follow records: a comment string, current and next page markers kept as
 * Strings, a list of DataBean records and a list of quick-filter menus. Each DataBean implements
 * MultiItemEntity from BaseRecyclerViewAdapterHelper, so a multi-type adapter calls getItemType on
 * every record to pick that row's layout. The value it returns comes only from setItemType or from
 * whatever filled the field. A record can carry audio clips, images as ImageBean file paths, price
 * entries as CommonBean and one WxPrintDetailBean. All members are plain getters and setters with
 * no checks, and every class here implements Serializable, so a whole page or a single record can
 * be serialized.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;

/**
 * curPage and nextPage are Strings that are never parsed here, so a caller paging forward must
 * convert nextPage itself and handle null or non-numeric text.
 */
public class ClientFollowListBean implements Serializable {
    private String comment;
    private String curPage;
    /**
     * Null until setData is called; a caller that iterates getData() without a null check fails on
     * a page that never had data set.
     */
    private List<DataBean> data;
    private String nextPage;
    /**
     * Each FilterMenuBean is a quick-filter entry for this page. The list is kept by reference and
     * must hold serializable elements when the page is serialized.
     */
    private List<FilterMenuBean> quick_filter;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCurPage() {
        return curPage;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    /**
     * Returns the stored list itself, so an adapter that appends the next page's records to this
     * list is also changing this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public List<FilterMenuBean> getQuick_filter() {
        return quick_filter;
    }

    public void setQuick_filter(List<FilterMenuBean> quick_filter) {
        this.quick_filter = quick_filter;
    }

    /**
     * A single follow record. Because it is a MultiItemEntity, the value from getItemType, not the
     * Java class, decides which layout the adapter uses for the row.
     */
    public static class DataBean implements Serializable, MultiItemEntity {
        private String revisitTime;

        public String getRevisitTime() {
            return revisitTime;
        }

        public void setRevisitTime(String revisitTime) {
            this.revisitTime = revisitTime;
        }

        /** The record's layout: 0 clue, 1 other, 2 quotation, as the server sends it. */
        private int itemType;

        /**
         * Returns the raw stored int with no mapping or range check; a record whose type was never
         * set reads 0.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        private String applicantUserName;
        /**
         * Declared as the concrete ArrayList, not List, so setAudio accepts only an ArrayList and
         * getAudio hands back that same instance.
         */
        private ArrayList<AddFollowAudioBean> audio;
        /**
         * canReply is a plain int; nothing here checks it before reply is set or read.
         */
        private int canReply;
        private String carModel;
        private String clueSource;
        private String clueTitle;
        private String clueType;
        private String commentId;
        private String communicateStr;
        private String content;
        private String coverInsuranceTime;
        private String createTime;
        private String date;
        private String description;
        private String detailUrl;
        private String guidePrice;
        /**
         * Each ImageBean holds only a file path string; the list is null when no images were set.
         */
        private List<ClientFollowListBean.ImageBean> img;
        private String insuranceStr;
        private int level;
        private String modelName;
        private String orderId;
        private int orderType;
        /**
         * price, guidePrice, priceStr, priceTitle and totalPremium are separate Strings; nothing
         * here keeps them consistent or parses any of them as numbers.
         */
        private String price;
        private String priceDetailUrl;
        /**
         * Held as a list of CommonBean objects rather than as a string, so no parsing happens in
         * this class; the same ArrayList is stored and returned.
         */
        private ArrayList<CommonBean> priceJson;
        private String priceModelName;
        private String priceStr;
        private String priceTitle;
        private String reason;
        private String reply;
        private String revisitContent;
        private String salerName;
        private String tag;
        /**
         * Nothing links tagId to tag: setting one leaves the other unchanged, and an unset tagId
         * reads 0.
         */
        private int tagId;
        private String takeTime;
        /**
         * A plain int with no logic here; it reads 0 until set.
         */
        private int tgc;
        private String title;
        private String totalPremium;
        private String vin;
        /**
         * Null when the record carries no share, so callers must check it before reading its title
         * or image.
         */
        private WxPrintDetailBean wxPrintDetail;

        public String getApplicantUserName() {
            return applicantUserName;
        }

        public void setApplicantUserName(String applicantUserName) {
            this.applicantUserName = applicantUserName;
        }

        /**
         * Returns the stored ArrayList itself; changing it changes this record's audio.
         */
        public ArrayList<AddFollowAudioBean> getAudio() {
            return audio;
        }

        public void setAudio(ArrayList<AddFollowAudioBean> audio) {
            this.audio = audio;
        }

        public int getCanReply() {
            return canReply;
        }

        public void setCanReply(int canReply) {
            this.canReply = canReply;
        }

        public String getCarModel() {
            return carModel;
        }

        public void setCarModel(String carModel) {
            this.carModel = carModel;
        }

        public String getClueSource() {
            return clueSource;
        }

        public void setClueSource(String clueSource) {
            this.clueSource = clueSource;
        }

        public String getClueTitle() {
            return clueTitle;
        }

        public void setClueTitle(String clueTitle) {
            this.clueTitle = clueTitle;
        }

        public String getClueType() {
            return clueType;
        }

        public void setClueType(String clueType) {
            this.clueType = clueType;
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getCommunicateStr() {
            return communicateStr;
        }

        public void setCommunicateStr(String communicateStr) {
            this.communicateStr = communicateStr;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCoverInsuranceTime() {
            return coverInsuranceTime;
        }

        public void setCoverInsuranceTime(String coverInsuranceTime) {
            this.coverInsuranceTime = coverInsuranceTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getGuidePrice() {
            return guidePrice;
        }

        public void setGuidePrice(String guidePrice) {
            this.guidePrice = guidePrice;
        }

        public List<ClientFollowListBean.ImageBean> getImg() {
            return img;
        }

        public void setImg(List<ClientFollowListBean.ImageBean> img) {
            this.img = img;
        }

        public String getInsuranceStr() {
            return insuranceStr;
        }

        public void setInsuranceStr(String insuranceStr) {
            this.insuranceStr = insuranceStr;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPriceDetailUrl() {
            return priceDetailUrl;
        }

        public void setPriceDetailUrl(String priceDetailUrl) {
            this.priceDetailUrl = priceDetailUrl;
        }

        /**
         * Returns the stored ArrayList itself, not a copy.
         */
        public ArrayList<CommonBean> getPriceJson() {
            return priceJson;
        }

        public void setPriceJson(ArrayList<CommonBean> priceJson) {
            this.priceJson = priceJson;
        }

        public String getPriceModelName() {
            return priceModelName;
        }

        public void setPriceModelName(String priceModelName) {
            this.priceModelName = priceModelName;
        }

        public String getPriceStr() {
            return priceStr;
        }

        public void setPriceStr(String priceStr) {
            this.priceStr = priceStr;
        }

        public String getPriceTitle() {
            return priceTitle;
        }

        public void setPriceTitle(String priceTitle) {
            this.priceTitle = priceTitle;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public String getRevisitContent() {
            return revisitContent;
        }

        public void setRevisitContent(String revisitContent) {
            this.revisitContent = revisitContent;
        }

        public String getSalerName() {
            return salerName;
        }

        public void setSalerName(String salerName) {
            this.salerName = salerName;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public String getTakeTime() {
            return takeTime;
        }

        public void setTakeTime(String takeTime) {
            this.takeTime = takeTime;
        }

        public int getTgc() {
            return tgc;
        }

        public void setTgc(int tgc) {
            this.tgc = tgc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTotalPremium() {
            return totalPremium;
        }

        public void setTotalPremium(String totalPremium) {
            this.totalPremium = totalPremium;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public WxPrintDetailBean getWxPrintDetail() {
            return wxPrintDetail;
        }

        public void setWxPrintDetail(WxPrintDetailBean wxPrintDetail) {
            this.wxPrintDetail = wxPrintDetail;
        }
    }

    /**
     * A WeChat print share on the follow record: the share type's name, the card's image and title.
     */
    public static class WxPrintDetailBean implements Serializable {
        private String shareTypeName;
        private String img;
        private String title;

        public String getShareTypeName() {
            return shareTypeName;
        }

        public void setShareTypeName(String shareTypeName) {
            this.shareTypeName = shareTypeName;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds only a file path string; nothing here checks that the path points to a file.
     */
    public static class ImageBean implements Serializable {
        private String filepath;

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }
    }
}
