package com.wellevio.mcgj.ch168module.view.recyclerview;

import android.content.Context;

import java.util.List;

/**
 * One-layout list adapter of the ch168 screens: the auth library's one-layout adapter, reached
 * under this package; rows are bound by convert.
 */
public abstract class BaseAdapter<T> extends com.wellevio.paybag.adapter.BaseAdapter<T> {

    public BaseAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
