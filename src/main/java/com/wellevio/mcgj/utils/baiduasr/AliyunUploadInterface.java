package com.wellevio.mcgj.utils.baiduasr;

import android.content.Context;
import android.util.Log;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.MyOSSFederationToken;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.IModelListener2;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Base for audio uploads: the android.sdk.mcgjcustomerbusiness.utils copy, reached under this package.
 */
public abstract class AliyunUploadInterface extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.AliyunUploadInterface {
}
