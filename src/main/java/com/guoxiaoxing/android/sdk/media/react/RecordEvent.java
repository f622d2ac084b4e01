package com.guoxiaoxing.android.sdk.media.react;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * @desc 录音结果事件：成功时带录音地址和文字，失败时带错误码和错误信息（其余字段为空串）
 */
class RecordEvent extends Event<RecordEvent> {

  /**
   * Must match the key exported by AudioRecordManager.
   */
  public static final String EVENT_NAME = "RecordEvent";

  private final String audioUrl;
  private final String audioText;
  private final String errorCode;
  private final String errorMessage;

  public RecordEvent(int viewId, String audioUrl, String audioText, String errorCode, String errorMessage) {
    super(viewId);
    this.audioUrl = audioUrl;
    this.audioText = audioText;
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }

  @Override
  public String getEventName() {
    return EVENT_NAME;
  }

  @Override
  public void dispatch(RCTEventEmitter eventEmitter) {
    WritableMap eventData = Arguments.createMap();
    eventData.putInt("target", getViewTag());
    eventData.putString("audioUrl", audioUrl);
    eventData.putString("audioText", audioText);
    eventData.putString("errorCode", errorCode);
    eventData.putString("errorMessage", errorMessage);
    eventEmitter.receiveEvent(getViewTag(), getEventName(), eventData);
  }
}
