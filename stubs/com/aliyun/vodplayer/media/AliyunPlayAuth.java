// Stands in for the Aliyun VOD player SDK (com.aliyun.vodplayer), which no registry here serves. Written from its callers. A cloud video named by its id, with a play auth.
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {
    private final String vid;
    private final String playAuth;
    private final String quality;

    private AliyunPlayAuth(AliyunPlayAuthBuilder b) {
        vid = b.vid;
        playAuth = b.playAuth;
        quality = b.quality;
    }

    public static class AliyunPlayAuthBuilder {
        private String vid;
        private String playAuth;
        private String quality;

        public void setVid(String vid) { this.vid = vid; }
        public void setPlayAuth(String playAuth) { this.playAuth = playAuth; }
        public void setQuality(String quality) { this.quality = quality; }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(this);
        }
    }
}
