/*
 * Holds the parameters for video playback as mutable static fields: a play type, a video id, STS
 * credential fields and a direct URL, which callers assign before playback starts.
 */
package com.wellevio.mcgj.aliyun.constants;

/**
 * Description: 视频播放所需参数，使用时将各字段赋值即可
 */
public class PlayParameter {

    //播放类型
    public static String PLAY_PARAM_TYPE="vidsts";

    //播放方式-vid,
    public static String PLAY_PARAM_VID="6e783360c811449d8692b2117acc9212";

    //播放方式-vidsts,需要使用sts
    public static String PLAY_PARAM_AK_ID="";
    public static String PLAY_PARAM_AK_SECRE="";
    public static String PLAY_PARAM_SCU_TOKEN="";

    //播放方式-url
    public static String PLAY_PARAM_URL="http://player.alicdn.com/video/aliyunmedia.mp4";

}
