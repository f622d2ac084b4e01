package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The android.sdk.mcgjcarmodelbusiness.bean copy, reached under this package.
 */
public class CarModelsBean extends com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelsBean {

    /** The server answered with error 0. */
    public boolean isSuccess() {
        return getError() == 0;
    }
}
