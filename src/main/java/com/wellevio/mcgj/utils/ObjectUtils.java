package com.wellevio.mcgj.utils;

import com.alibaba.fastjson.JSON;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a bean into request parameters: the android.sdk.mcgjcustomerbusiness.order.utils copy, reached under this package.
 */
public class ObjectUtils extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.utils.ObjectUtils {
}
