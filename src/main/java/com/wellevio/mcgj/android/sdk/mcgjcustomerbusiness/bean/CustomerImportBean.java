/*
 * Holds the editable state of one customer row in an import flow: contact fields, budget range,
 * car model, level, source and revisit data, plus UI flags for selection and search matches.
 * Values are set and read only through plain accessors with no validation, so every field may be
 * null or default until a caller fills it. Being Serializable lets an instance be written out
 * whole. That works only if every referenced type, such as LevelBeanEx and the source bean, is
 * serializable as well.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelBean;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.bean.CustomerSourceBean;

import java.io.Serializable;
import java.util.List;

public class CustomerImportBean implements Serializable {

    private String name;
    private String phone;
    /**
     * Budget bounds are kept as raw Strings. Any numeric parsing, or any check that budgetFrom
     * does not exceed budgetTo, is left to callers.
     */
    private String budgetFrom;
    private String budgetTo;

    private String carModel;
    /**
     * level holds a text value while selectedLevel holds the chosen LevelBeanEx object; the two
     * are set independently and neither setter updates the other.
     */
    private String level;
    private String orign;
    private String orignNew;
    private String revisit;
    private String revisitName;
    private String revisitContent;

    /**
     * Row flags default to false and 0 on a new instance. status is an int whose values are not
     * given any meaning in this class.
     */
    private boolean isSelected;
    private int status;
    private boolean isSearched;
    private String str;

    private LevelBeanEx selectedLevel;

    private CustomerSourceBean.SourceBean source;
    private String addition;

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    /**
     * The three option lists are held by reference: each getter returns the same list object that
     * was set, so changes made through it are seen by every holder.
     */
    private List<CarModelBean> carModelList;
    private List<CommonBean> additionList;
    private List<LevelBeanEx> levelList;

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getRevisitName() {
        return revisitName;
    }

    public void setRevisitName(String revisitName) {
        this.revisitName = revisitName;
    }

    public CustomerSourceBean.SourceBean getSource() {
        return source;
    }

    public void setSource(CustomerSourceBean.SourceBean source) {
        this.source = source;
    }

    public void setRevisit(String revisit) {
        this.revisit = revisit;
    }

    public String getRevisit() {
        return revisit;
    }

    public LevelBeanEx getSelectedLevel() {
        return selectedLevel;
    }

    public void setSelectedLevel(LevelBeanEx selectedLevel) {
        this.selectedLevel = selectedLevel;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The boolean field isSelected gets the accessor pair isSelected/setSelected, the JavaBeans
     * form for a boolean property; isSearched follows the same pattern.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSearched() {
        return isSearched;
    }

    public void setSearched(boolean searched) {
        isSearched = searched;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getOrign() {
        return orign;
    }

    public void setOrign(String orign) {
        this.orign = orign;
    }

    public String getOrignNew() {
        return orignNew;
    }

    public void setOrignNew(String orignNew) {
        this.orignNew = orignNew;
    }

    public String getRevisitContent() {
        return revisitContent;
    }

    public void setRevisitContent(String revisitContent) {
        this.revisitContent = revisitContent;
    }

    public List<CarModelBean> getCarModelList() {
        return carModelList;
    }

    public void setCarModelList(List<CarModelBean> carModelList) {
        this.carModelList = carModelList;
    }

    public List<CommonBean> getAdditionList() {
        return additionList;
    }

    public void setAdditionList(List<CommonBean> additionList) {
        this.additionList = additionList;
    }

    public List<LevelBeanEx> getLevelList() {
        return levelList;
    }

    public void setLevelList(List<LevelBeanEx> levelList) {
        this.levelList = levelList;
    }
}
