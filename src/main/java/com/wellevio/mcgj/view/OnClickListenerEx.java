/*
 * Abstract click listener carrying a tag, an object and two ints fixed at construction, for
 * anonymous subclasses to read in onClick.
 */
package com.wellevio.mcgj.view;

import android.view.View;

public abstract class OnClickListenerEx implements View.OnClickListener {

    public Object mTag;
    public Object mObj;
    public int mArg0;
    public int mArg1;

    public OnClickListenerEx(Object pTag, Object pObj, int pArg0, int pArg1) {
        mTag = pTag;
        mObj = pObj;
        mArg0 = pArg0;
        mArg1 = pArg1;
    }
}
