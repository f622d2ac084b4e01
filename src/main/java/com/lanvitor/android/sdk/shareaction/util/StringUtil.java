/*
 * Trims share titles and summaries to per-channel length caps, and rewrites image URLs so a resize
 * suffix is appended for thumbnails. checkCountOfCharacter picks a cap from the ShareChannel and
 * SharePart keys. resizeImgURLForMiniProgram feeds fixed dimensions into resizeImgURL, which first
 * rewrites non-CDN hosts through replaceURL and then chooses the suffix style from the rewritten
 * host. All members are static and keep no state.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.text.TextUtils;

public class StringUtil {
    /**
     * 微信分享标题最多保留512个字符
     */
    private static final int LIMIT_COUNT_OF_TITLE_WECHAT = 512;
    /**
     * 微信分享内容最多保留1024个字符
     */
    private static final int LIMIT_COUNT_OF_SUMMARY_WECHAT = 1024;
    /**
     * qq分享标题最多支持30个字符
     */
    private static final int LIMIT_COUNT_OF_TITLE_QQ = 30;
    /**
     * qq分享内容最多支持40个字符
     */
    private static final int LIMIT_COUNT_OF_SUMMARY_QQ = 40;
    /**
     * qq空间分享标题最多保留200个字符
     */
    private static final int LIMIT_COUNT_OF_TITLE_QZONE = 200;
    /**
     * qq空间分享内容最多保留600个字符
     */
    private static final int LIMIT_COUNT_OF_SUMMARY_QZONE = 600;
    /**
     * Thumbnail width and height in pixels that resizeImgURLForMiniProgram passes to resizeImgURL.
     */
    private static final int MINI_PROGRAM_IMG_WIDTH = 430;
    private static final int MINI_PROGRAM_IMG_HEIGHT = 336;


    /**
     * Key values that checkCountOfCharacter matches with equals, so callers must pass these exact
     * strings.
     */
    public interface SharePart {
        /**
         * 分享标题
         */
        String TITLE = "title";
        /**
         * 分享内容简介
         */
        String SUMMARY = "summary";
    }

    public interface ShareChannel {
        /**
         * 朋友圈
         */
        String WeChatCircle = "circle";
        /**
         * 微信好友
         */
        String WeChat = "wechat";
        /**
         * qq好友
         */
        String QQ = "qq";
        /**
         * qq空间
         */
        String QZone = "qzone";
    }


    /**
     * Returns "" for null or empty text; otherwise keeps only the first N chars allowed for the
     * channel and part, so a 40-char QQ title becomes its first 30 chars while a 40-char QQ
     * summary stays whole. Lengths are String.length, which counts UTF-16 units. A null
     * shareChannel throws from the string switch, and a null sharePart throws from equals.
     */
    public static String checkCountOfCharacter(String text, String shareChannel, String sharePart) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        switch (shareChannel) {
            case ShareChannel.WeChat:
            // Case bodies have no break: when sharePart is neither TITLE nor SUMMARY, control runs
            // on into the QQ and QZone checks and then to the final return.
            case ShareChannel.WeChatCircle:
                if (sharePart.equals(SharePart.TITLE)) {
                    if (text.length() > LIMIT_COUNT_OF_TITLE_WECHAT) {
                        return text.substring(0, LIMIT_COUNT_OF_TITLE_WECHAT);
                    } else {
                        return text;
                    }
                } else if (sharePart.equals(SharePart.SUMMARY)) {
                    if (text.length() > LIMIT_COUNT_OF_SUMMARY_WECHAT) {
                        return text.substring(0, LIMIT_COUNT_OF_SUMMARY_WECHAT);
                    } else {
                        return text;
                    }
                }
            case ShareChannel.QQ:
                if (sharePart.equals(SharePart.TITLE)) {
                    if (text.length() > LIMIT_COUNT_OF_TITLE_QQ) {
                        return text.substring(0, LIMIT_COUNT_OF_TITLE_QQ);
                    } else {
                        return text;
                    }
                } else if (sharePart.equals(SharePart.SUMMARY)) {
                    if (text.length() > LIMIT_COUNT_OF_SUMMARY_QQ) {
                        return text.substring(0, LIMIT_COUNT_OF_SUMMARY_QQ);
                    } else {
                        return text;
                    }
                }
            case ShareChannel.QZone:
                if (sharePart.equals(SharePart.TITLE)) {
                    if (text.length() > LIMIT_COUNT_OF_TITLE_QZONE) {
                        return text.substring(0, LIMIT_COUNT_OF_TITLE_QZONE);
                    } else {
                        return text;
                    }
                } else if (sharePart.equals(SharePart.SUMMARY)) {
                    if (text.length() > LIMIT_COUNT_OF_SUMMARY_QZONE) {
                        return text.substring(0, LIMIT_COUNT_OF_SUMMARY_QZONE);
                    } else {
                        return text;
                    }
                }
        }
        // Reached for channels not listed and for unmatched parts; it applies the 30-char QQ title
        // cap, so a 35-char text comes back as its first 30 chars.
        return text.length() > LIMIT_COUNT_OF_TITLE_QQ ? text.substring(0, LIMIT_COUNT_OF_TITLE_QQ) : text;

    }


    /**
     * Host markers that resizeImgURL and replaceURL use to choose a resize suffix and to rewrite
     * non-CDN hosts.
     */
    public static class PICTURE {
        public static final String IMAGE_ALIYUN_URL = "aliyuncs.com";
        public static final String IMAGE_REPLY_URL = "http://img.media.example/";
        public static final String ALIYUN_NO_CDN = "http://oss-media.example/";
        public static final String ALIYUN_NO_CDN_F = "http://files.media.example/";
    }


    /***
     * 小程序分享缩略图尺寸 430x336
     */

    public static String resizeImgURLForMiniProgram(String url) {
        return resizeImgURL(url, MINI_PROGRAM_IMG_WIDTH, MINI_PROGRAM_IMG_HEIGHT);
    }


    public static String resizeImgURL(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // URLs already carrying an '@' or an OSS or imageView query are returned unchanged, so a
        // second suffix is never appended; URLs not starting with "http" also come back unchanged.
        if (url.contains("@") || url.contains("?x-oss-process") || url.contains("?imageView")) {
            // 已带图片处理参数，不再追加
        } else if (url.startsWith("http")) {
            url = replaceURL(url);
            // The suffix style follows the host after rewriting: with 430x336, a URL starting with
            // ALIYUN_NO_CDN becomes one starting with IMAGE_REPLY_URL and gets
            // "@430w_336h_1e_1c_2o", while any other http host gets "?imageView2/1/w/430/h/336".
            if (url.startsWith(PICTURE.IMAGE_REPLY_URL) || url.contains(PICTURE.IMAGE_ALIYUN_URL)) {
                url += "@" + width + "w_" + height + "h_1e_1c_2o";
            } else {
                url += "?imageView2/1/w/" + width + "/h/" + height;
            }
        }
        return url;
    }

    public static String replaceURL(String url) {
        // String.replace swaps every occurrence, not only a leading one; both non-CDN hosts map to
        // IMAGE_REPLY_URL. A null url throws here.
        return url.replace(StringUtil.PICTURE.ALIYUN_NO_CDN, StringUtil.PICTURE.IMAGE_REPLY_URL).replace(StringUtil.PICTURE.ALIYUN_NO_CDN_F, StringUtil.PICTURE.IMAGE_REPLY_URL);
    }



}
