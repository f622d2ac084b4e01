package com.wellevio.mcgj.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * Serializable so it can be passed in an Intent or Bundle. The android.sdk.mcgjcustomerbusiness.bean copy, reached under this package.
 */
public class RevisitBean extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.RevisitBean {
}
