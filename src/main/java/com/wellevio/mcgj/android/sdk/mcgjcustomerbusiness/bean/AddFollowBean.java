/*
 * Serializable form holder for one follow-up entry: string fields for clueId, customerId,
 * followId, customerPhone, communicateType, content, description, level, reason, remark and
 * revisit, a budget range, and three lists of CommonBean, CarModelBean and UploadImageResult
 * items. It only stores values through getters and setters, and every field stays null until set.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.wellevio.mcgj.android.sdk.old.bean.UploadImageResult;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelBean;

/**
 * All fields are non-transient, so serializing the bean works only if the list types and their
 * element classes are serializable too.
 */
public class AddFollowBean implements Serializable {
    /**
     * Getters return the stored lists themselves, so adding to the list from getAdditionList()
     * changes this bean.
     */
    private List<CommonBean> additionList;
    /**
     * budgetFrom and budgetTo are text with no check between them, so a from above to, or a
     * non-number, is stored as given.
     */
    private String budgetFrom;
    private String budgetTo;
    /**
     * Each CarModelBean carries its own ids, names, img and gprice, so this list holds full model
     * details rather than ids alone.
     */
    private List<CarModelBean> carModelList;
    private String clueId;
    private String communicateType;
    private String content;
    private String customerId;
    private String customerPhone;
    private String description;
    private String followId;
    /**
     * level, revisit and the other strings take any text; no allowed values are checked here.
     */
    private String level;
    private String reason;
    private String remark;
    private String revisit;
    /**
     * Typed as ArrayList, not List like the other two lists, so setSrcImg only accepts an
     * ArrayList.
     */
    private ArrayList<UploadImageResult> srcImg;

    public List<CommonBean> getAdditionList() {
        return additionList;
    }

    public void setAdditionList(List<CommonBean> additionList) {
        this.additionList = additionList;
    }

    public String getBudgetFrom() {
        return budgetFrom;
    }

    public void setBudgetFrom(String budgetFrom) {
        this.budgetFrom = budgetFrom;
    }

    public String getBudgetTo() {
        return budgetTo;
    }

    public void setBudgetTo(String budgetTo) {
        this.budgetTo = budgetTo;
    }

    public List<CarModelBean> getCarModelList() {
        return carModelList;
    }

    public void setCarModelList(List<CarModelBean> carModelList) {
        this.carModelList = carModelList;
    }

    public String getClueId() {
        return clueId;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    public String getCommunicateType() {
        return communicateType;
    }

    public void setCommunicateType(String communicateType) {
        this.communicateType = communicateType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRevisit() {
        return revisit;
    }

    public void setRevisit(String revisit) {
        this.revisit = revisit;
    }

    public ArrayList<UploadImageResult> getSrcImg() {
        return srcImg;
    }

    /**
     * Stores the passed list by reference, with no copy.
     */
    public void setSrcImg(ArrayList<UploadImageResult> srcImg) {
        this.srcImg = srcImg;
    }
}
