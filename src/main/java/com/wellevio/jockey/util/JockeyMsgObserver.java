/*
 * Callback contract for native–web view messaging: payloads from the web view, coded messages to
 * it, handler lookup results, and typed notifications sent or received.
 */
package com.wellevio.jockey.util;

import com.wellevio.jockey.JockeyWebViewPayload;

public interface JockeyMsgObserver {
    public void msgFromWebview(JockeyWebViewPayload jockeyPayload);

    public void msgToWebview(int code, String msg);

    public void jockeyHandlerFind(JockeyWebViewPayload jockeyPayload, int code, String msg, boolean isWebviewExist);

    public void onMsgSend(String type, Object info);//发送通知

    public void onMsgOn(String type);//接收并处理通知
}
