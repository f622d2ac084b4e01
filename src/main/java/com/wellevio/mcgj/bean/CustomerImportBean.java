package com.wellevio.mcgj.bean;

import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelBean;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so any non-transient field holding an object that is not Serializable makes Java serialization throw NotSerializableException when the bean is written. The android.sdk.mcgjcustomerbusiness.bean copy, reached under this package.
 */
public class CustomerImportBean extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerImportBean {
}
