package com.wellevio.mcgj.utils.baiduasr;

/**
 * Receives recognition events. Partial and final results carry both the candidate strings and the
 * RecogResult they came from. onAsrFinishError passes that RecogResult along with the error type,
 * code and message.
 */
public interface IRecogListener {


    /**
     * @param results
     * @param recogResult
     * 识别最终结果
     */
    void onAsrFinalResult(String[] results, RecogResult recogResult);

    /**
     * 识别开始，录音，检测出人声
     */
    void onAsrBegin();

    /**
     * 音频数据
     * @param data
     * @param offset
     * @param length
     */
    void onAsrAudio(byte[] data, int offset, int length);

    /**
     * 音量
     * @param volumePercent
     * @param volume
     */
    void onAsrVolume(int volumePercent, int volume);

    /**
     * 识别结束，结束录音
     */
    void onAsrEnd();

    /**
     * @param results
     * @param recogResult
     * 识别中间结果
     */
    void onAsrPartialResult(String[] results, RecogResult recogResult);

    /**
     * @param nluResult 语义理解结果
     */
    void onAsrOnlineNluResult(final String nluResult);

    /**
     * 识别结束
     * @param recogResult
     */
    void onAsrFinish(RecogResult recogResult);

    /**
     * 识别结束，出错
     * @param errorType
     * @param errorCode
     * @param descMessage
     */
    void onAsrFinishError(int errorType, int errorCode, String descMessage, RecogResult recogResult);

    /**
     * 长语音识别结束
     */
    void onAsrLongFinish();

    void onAsrExit();

    void onAsrReady();
}
