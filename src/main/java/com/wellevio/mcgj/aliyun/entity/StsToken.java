package com.wellevio.mcgj.aliyun.entity;

import java.io.Serializable;

/**
 * The temporary upload/play credentials the server hands out (AccessKeyId, AccessKeySecret,
 * SecurityToken, Expiration); it travels to the player screen as a Serializable extra.
 */
public class StsToken implements Serializable {

    private String accessKeyId;
    private String accesKeySecret;
    private String securityToken;
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccesKeySecret() {
        return accesKeySecret;
    }

    public void setAccesKeySecret(String accesKeySecret) {
        this.accesKeySecret = accesKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
