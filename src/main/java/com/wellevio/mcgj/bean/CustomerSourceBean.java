package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The android.sdk.mcgjcustomerbusiness.bean copy, reached under this package.
 */
public class CustomerSourceBean extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerSourceBean {
}
