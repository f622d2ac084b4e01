package com.wellevio.mcgj.bean;

import java.io.Serializable;

/**
 * The android.sdk.mcgjcustomerbusiness.bean copy, reached under this package.
 */
public class AddFollowAudioBean extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.AddFollowAudioBean {
}
