/*
 * Turns the recognizer's callbacks into one status code that moves from none through ready,
 * speaking and recognition to finished or long-speech finished, and back to none on exit. A
 * finish, a final result, a finish error or an NLU result each count as finished. Partial results,
 * volume and audio leave the status unchanged. The field is protected, so subclasses can read or
 * set it directly.
 */
package com.wellevio.mcgj.utils.baiduasr;

/**
 * Listener that only keeps the recognizer's status (IStatus) up to date from the events; the screens
 * that want the results set their own listener on the recognizer.
 */
public class StatusRecogListener implements IRecogListener, IStatus {

    protected int status = STATUS_NONE;

    public int getStatus() {
        return status;
    }

    @Override
    public void onAsrReady() {
        status = STATUS_READY;
    }

    @Override
    public void onAsrBegin() {
        status = STATUS_SPEAKING;
    }

    @Override
    public void onAsrEnd() {
        // The end of speech means the audio is in and recognition is running, before any result
        // arrives.
        status = STATUS_RECOGNITION;
    }

    @Override
    public void onAsrPartialResult(String[] results, RecogResult recogResult) {
    }

    @Override
    public void onAsrFinalResult(String[] results, RecogResult recogResult) {
        status = STATUS_FINISHED;
    }

    @Override
    public void onAsrFinish(RecogResult recogResult) {
        status = STATUS_FINISHED;
    }

    @Override
    public void onAsrFinishError(int errorType, int errorCode, String descMessage, RecogResult recogResult) {
        status = STATUS_FINISHED;
    }

    @Override
    public void onAsrLongFinish() {
        status = STATUS_LONG_SPEECH_FINISHED;
    }

    @Override
    public void onAsrVolume(int volumePercent, int volume) {
    }

    @Override
    public void onAsrAudio(byte[] data, int offset, int length) {
    }

    @Override
    public void onAsrExit() {
        status = STATUS_NONE;
    }

    @Override
    public void onAsrOnlineNluResult(String nluResult) {
        status = STATUS_FINISHED;
    }
}
