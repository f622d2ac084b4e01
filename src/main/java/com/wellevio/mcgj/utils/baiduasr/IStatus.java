package com.wellevio.mcgj.utils.baiduasr;

/**
 * All status codes share one int space, so every value must stay distinct. The wakeup codes are in
 * the 7000s and waiting is 8001.
 */
public interface IStatus {

    /**
     * 状态消息
     */
    int WHAT_MESSAGE_STATUS = 9001;

    /**
     * 无状态
     */
    int STATUS_NONE = 2;
    /** 引擎准备就绪，可以开始说话 */
    int STATUS_READY = 3;
    /** 检测到用户开始说话 */
    int STATUS_SPEAKING = 4;
    /** 识别中 */
    int STATUS_RECOGNITION = 5;
    /** 识别结束或者 release*/
    int STATUS_FINISHED = 6;

    /** 长语音模式下，引擎结束识别*/
    int STATUS_LONG_SPEECH_FINISHED = 7;

    int STATUS_STOPPED = 10;//主动停止

    /** 唤醒成功 */
    int STATUS_WAKEUP_SUCCESS = 7001;
    /** 唤醒退出 */
    int STATUS_WAKEUP_EXIT = 7003;

    /** 等待准备完毕回调 */
    int STATUS_WAITING_READY = 8001;
}
