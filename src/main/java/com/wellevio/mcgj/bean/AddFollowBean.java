package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.wellevio.mcgj.android.sdk.old.bean.UploadImageResult;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelBean;

/**
 * The android.sdk.mcgjcustomerbusiness.bean copy, reached under this package.
 */
public class AddFollowBean extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.AddFollowBean {
}
