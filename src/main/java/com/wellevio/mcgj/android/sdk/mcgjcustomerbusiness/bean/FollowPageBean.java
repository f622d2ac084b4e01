/*
 * Groups the option data for a follow-up page: car models, level choices and communication
 * choices.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelBean;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;

import java.util.ArrayList;
import java.util.List;

public class FollowPageBean {

    private List<CarModelBean> carModel;
    /**
     * level and communicate are typed as ArrayList rather than List, so their setters reject other
     * List implementations at compile time; carModel accepts any List.
     */
    private ArrayList<LevelBeanEx> level;
    private ArrayList<CommonBean> communicate;

    public List<CarModelBean> getCarModel() {
        return carModel;
    }

    public void setCarModel(List<CarModelBean> carModel) {
        this.carModel = carModel;
    }

    public ArrayList<LevelBeanEx> getLevel() {
        return level;
    }

    public void setLevel(ArrayList<LevelBeanEx> level) {
        this.level = level;
    }

    public ArrayList<CommonBean> getCommunicate() {
        return communicate;
    }

    public void setCommunicate(ArrayList<CommonBean> communicate) {
        this.communicate = communicate;
    }
}
