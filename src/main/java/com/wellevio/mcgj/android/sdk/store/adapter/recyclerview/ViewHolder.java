package com.wellevio.mcgj.android.sdk.store.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The store lists' row holder (views looked up once by id): the pay bag's holder, reached under
 * this package.
 */
public class ViewHolder extends com.wellevio.paybag.adapter.ViewHolder {

    public ViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    /** Inflates layoutId into parent (not attached) and wraps it. */
    public static ViewHolder create(Context context, int layoutId, ViewGroup parent) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }
}
