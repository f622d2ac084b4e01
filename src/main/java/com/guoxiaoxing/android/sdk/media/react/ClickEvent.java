package com.guoxiaoxing.android.sdk.media.react;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * @desc 录音按钮按下事件
 */
class ClickEvent extends Event<ClickEvent> {

  /**
   * Must match the key exported by AudioRecordManager.
   */
  public static final String EVENT_NAME = "ClickEvent";

  public ClickEvent(int viewId) {
    super(viewId);
  }

  @Override
  public String getEventName() {
    return EVENT_NAME;
  }

  @Override
  public void dispatch(RCTEventEmitter eventEmitter) {
    WritableMap eventData = Arguments.createMap();
    eventData.putInt("target", getViewTag());
    eventEmitter.receiveEvent(getViewTag(), getEventName(), eventData);
  }
}
