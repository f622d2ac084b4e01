/*
 * Carries one playback state change for a single view to JavaScript. Its event name equals the key
 * AudioPlayViewManager registers for onPlayEvent. Dispatch sends a map holding the view tag as
 * "target" and one of the three marker strings as "playEvent".
 */
package com.guoxiaoxing.android.sdk.media.react;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * @desc 播放事件
 */
class PlayEvent extends Event<PlayEvent> {

  public static final String EVENT_NAME = "PlayEvent";

  public static final String PLAY_EVENT_START = "play_event_start";
  public static final String PLAY_EVENT_PAUSE = "play_event_pause";
  public static final String PLAY_EVENT_STOP = "play_event_stop";

  /**
   * Can be replaced through the setter; whatever value it holds when dispatch runs is the one
   * serialized.
   */
  private String playEvent;

  public PlayEvent(int viewId, String playEvent) {
    super(viewId);
    this.playEvent = playEvent;
  }

  public String getPlayEvent() {
    return playEvent;
  }

  public void setPlayEvent(String playEvent) {
    this.playEvent = playEvent;
  }

  @Override
  public String getEventName() {
    return EVENT_NAME;
  }

  @Override
  public void dispatch(RCTEventEmitter eventEmitter) {
    eventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
  }

  private WritableMap serializeEventData() {
    WritableMap eventData = Arguments.createMap();
    eventData.putInt("target", getViewTag());
    eventData.putString("playEvent", getPlayEvent());
    return eventData;
  }
}
