package com.pingan.bank.libs.fundverify.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The data of one fund verification, passed to FundVerifyActivity as the extra "data": the caller's
 * fields and the app's source, sign and appKey.
 */
public class SerializableData implements Serializable {
    private HashMap<String, String> mapData;
    private String source;
    private String sign;
    private String appKey;

    public HashMap<String, String> getMapData() {
        return mapData;
    }

    public void setMapData(HashMap<String, String> mapData) {
        this.mapData = mapData;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
