/*
 * Async-inflate callback that carries a tag, an object and two ints for an anonymous subclass to
 * read. The three-argument constructor leaves mArg1 at 0.
 */
package com.wellevio.mcgj.view;

import android.support.v4.view.AsyncLayoutInflater;

public abstract class OnInflateFinishedListenerEx implements AsyncLayoutInflater
        .OnInflateFinishedListener {

    public Object mTag;
    public Object mObj;
    public int mArg0;
    public int mArg1;

    public OnInflateFinishedListenerEx(Object pTag, Object pObj, int pArg0) {
        mTag = pTag;
        mObj = pObj;
        mArg0 = pArg0;
    }

    public OnInflateFinishedListenerEx(Object pTag, Object pObj, int pArg0, int pArg1) {
        mTag = pTag;
        mObj = pObj;
        mArg0 = pArg0;
        mArg1 = pArg1;
    }
}
