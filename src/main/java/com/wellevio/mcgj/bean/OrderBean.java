package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested type is Serializable too, because this class holds them as fields. The android.sdk.old.bean copy, reached under this package.
 */
public class OrderBean extends com.wellevio.mcgj.android.sdk.old.bean.OrderBean {
}
