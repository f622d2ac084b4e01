/*
 * Extends the OSS SDK federation token with the bucket and endpoint an upload should target, so
 * one object carries the temporary credentials and their destination.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

public class MyOSSFederationToken extends OSSFederationToken {


    private String bucket;
    private String endpoint;


    /**
     * The first two constructors pass credentials straight to the SDK superclass and leave bucket
     * and endpoint null until the setters run.
     */
    public MyOSSFederationToken(String accessKeyId, String accessKeySecret, String securityToken, long expiration){
     super(accessKeyId, accessKeySecret, securityToken, expiration);
    }
    /**
     * This variant hands expiration to the superclass as a String, so the SDK does the parsing.
     */
    public MyOSSFederationToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration){
        super(accessKeyId, accessKeySecret, securityToken, expiration);
    }

    public MyOSSFederationToken(String tempAk, String tempSk, String tempToken, long expiration, String bucket, String endpoint) {
        super(tempAk, tempSk, tempToken, expiration);
        this.bucket = bucket;
        this.endpoint = endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
