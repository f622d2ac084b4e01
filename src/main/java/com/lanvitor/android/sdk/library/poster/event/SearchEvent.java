/*
 * Wraps one query string that cannot be replaced after construction; getmQuery returns it
 * unchanged.
 */
package com.lanvitor.android.sdk.library.poster.event;

/**
 * <p/>
 * SearchEvent -- 消息对象
 */
public class SearchEvent {
  private final String mQuery;

  public SearchEvent(String query) {
    mQuery = query;
  }

  public String getmQuery() {
    return mQuery;
  }
}
