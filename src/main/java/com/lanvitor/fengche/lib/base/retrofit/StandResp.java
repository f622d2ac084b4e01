package com.lanvitor.fengche.lib.base.retrofit;

/**
 * A standard body whose code is text.
 */
public class StandResp<T> extends StandResponse<String, T> {
}
