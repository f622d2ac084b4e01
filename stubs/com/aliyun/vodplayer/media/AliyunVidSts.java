// Stands in for the Aliyun VOD player SDK (com.aliyun.vodplayer), which no registry here serves. Written from its callers. A cloud video named by its id, with STS credentials.
package com.aliyun.vodplayer.media;

public class AliyunVidSts {
    private String acId;
    private String akSceret;
    private String securityToken;
    private String vid;

    public void setAcId(String acId) { this.acId = acId; }
    public void setAkSceret(String akSceret) { this.akSceret = akSceret; }
    public void setSecurityToken(String securityToken) { this.securityToken = securityToken; }
    public void setVid(String vid) { this.vid = vid; }
}
