package com.wellevio.mcgj.aliyun.theme;

import com.wellevio.mcgj.aliyun.widget.AliyunVodPlayerView;

/**
 * Description: 播放主题
 */
public interface ITheme {

    /**
     * 自定义主题
     * @param theme 主题
     */
    void setTheme(AliyunVodPlayerView.Theme theme);
}
