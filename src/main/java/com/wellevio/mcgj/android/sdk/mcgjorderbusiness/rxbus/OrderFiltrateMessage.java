/*
 * Carries the state of an order filter bar as a message: three label texts, a label list and
 * several display flags. Instances come from obtain, which chooses the center and right texts from
 * its flags and fills the rest, or from the public boolean constructor, which makes a bare no-data
 * message with null texts. The setters let a receiver or sender change flags after creation.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.rxbus;

import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderLabelBean;

import java.util.List;

public class OrderFiltrateMessage {
    private String mLeftContent;
    private String mRightContent;
    private String mCenterContent;
    private boolean mShowLine;
    private List<OrderLabelBean> mLabelBeanList;
    private boolean isNoData;
    private boolean isPurchaseType;
    /**
     * Starts true, and neither obtain nor either constructor changes it, so only
     * setShowFiltrateView can turn it off.
     */
    private boolean isShowFiltrateView = true;
    private boolean supplyGoodsType;

    /**
     * This left label is used by every obtain call, and unlike the constants below it is not
     * visible outside the class.
     */
    private static final String ORDER_FILTRATE_LEFT_CONTENT = "\u521b\u5efa\u65f6\u95f4";
    public static final String ORDER_FILTRATE_CENTER_CONTENT = "\u54c1\u724c\u8f66\u7cfb";
    public static final String ORDER_FILTRATE_CENTER_CONTENT_SUPPLY = "\u8ba2\u5355\u7c7b\u578b";
    /**
     * Holds the same string as ORDER_FILTRATE_CENTER_CONTENT_SUPPLY.
     */
    public static final String ORDER_FILTRATE_CENTER_ORDER_TYPE_CONTENT_ALL = "\u8ba2\u5355\u7c7b\u578b";
    public static final String ORDER_FILTRATE_CENTER_CONTENT_ALL = "\u4e0d\u9650\u54c1\u724c";
    public static final String ORDER_FILTRATE_RIGHT_CONTENT = "\u9500\u552e\u5f52\u5c5e";
    public static final String ORDER_FILTRATE_RIGHT_CONTENT_ALL = "\u5168\u90e8";


    /**
     * The center text is the supply constant when isSupplyGoodsType is set and the brand constant
     * otherwise. The right text is null unless showRightLabel is set. isPurchaseType drives both
     * showLine and purchaseType, and noData is always false here.
     */
    public static OrderFiltrateMessage obtain(List<OrderLabelBean> labelBeanList, boolean showRightLabel, boolean isPurchaseType, boolean isSupplyGoodsType) {
        String centerContent;
        if(isSupplyGoodsType){
            centerContent = ORDER_FILTRATE_CENTER_CONTENT_SUPPLY;
        } else {
            centerContent = ORDER_FILTRATE_CENTER_CONTENT;
        }
        String rightContent;
        if(showRightLabel){
            rightContent = ORDER_FILTRATE_RIGHT_CONTENT;
        } else {
            rightContent = null;
        }
        OrderFiltrateMessage filtrateMessage = new OrderFiltrateMessage(ORDER_FILTRATE_LEFT_CONTENT,centerContent, rightContent);
        filtrateMessage.setShowLine(isPurchaseType);
        filtrateMessage.setPurchaseType(isPurchaseType);
        filtrateMessage.setLabelBeanList(labelBeanList);
        filtrateMessage.setSupplyGoodsType(isSupplyGoodsType);
        filtrateMessage.setNoData(false);
        return filtrateMessage;
    }

    /**
     * Private, so texts are only set through obtain; all boolean flags stay false except
     * isShowFiltrateView.
     */
    private OrderFiltrateMessage(String leftContent, String centerContent,String rightContent) {
        mLeftContent = leftContent;
        mCenterContent = centerContent;
        mRightContent = rightContent;
    }
    /**
     * The texts and the label list stay null here; only isNoData and the default-true
     * isShowFiltrateView are set.
     */
    public OrderFiltrateMessage(boolean isNoData){
        this.isNoData = isNoData;
    }

    public String getLeftContent() {
        return mLeftContent;
    }

    public String getRightContent() {
        return mRightContent;
    }

    public String getCenterContent() {
        return mCenterContent;
    }

    public boolean isShowLine() {
        return mShowLine;
    }

    public void setShowLine(boolean showLine) {
        mShowLine = showLine;
    }

    /**
     * Returns the same list reference passed to setLabelBeanList, uncopied, so changes through
     * either reference are shared.
     */
    public List<OrderLabelBean> getLabelBeanList() {
        return mLabelBeanList;
    }

    public void setLabelBeanList(List<OrderLabelBean> labelBeanList) {
        mLabelBeanList = labelBeanList;
    }

    public boolean isPurchaseType() {
        return isPurchaseType;
    }

    public void setPurchaseType(boolean purchaseType) {
        isPurchaseType = purchaseType;
    }

    public boolean isNoData() {
        return isNoData;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    public boolean isShowFiltrateView() {
        return isShowFiltrateView;
    }

    public void setShowFiltrateView(boolean showFiltrateView) {
        isShowFiltrateView = showFiltrateView;
    }

    public boolean isSupplyGoodsType() {
        return supplyGoodsType;
    }

    public void setSupplyGoodsType(boolean supplyGoodsType) {
        this.supplyGoodsType = supplyGoodsType;
    }
}
