package com.wellevio.android.sdk.realcarweb.realcarweblib.alipay;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class PayResult implements Serializable {
    private String result;
    private String resultStatus;

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
