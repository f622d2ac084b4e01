/*
 * Adds a displace list to the customer module's CustomerInfoBean. Its CommonBean is the imported
 * sdk.old class, which the single-type import picks over this package's CommonBean subclass.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;

/**
 * The android.sdk.mcgjcustomerbusiness.bean copy, reached under this package.
 */
public class CustomerInfoBean extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerInfoBean {
    private List<CommonBean> displace;

    public List<CommonBean> getDisplace() {
        return displace;
    }

    public void setDisplace(List<CommonBean> displace) {
        this.displace = displace;
    }

}
