package com.wellevio.mcgj.bean;

import java.io.Serializable;

/**
 * The android.sdk.mcgjcustomerbusiness.bean copy, reached under this package.
 */
public class NewClueBean extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.NewClueBean {
}
