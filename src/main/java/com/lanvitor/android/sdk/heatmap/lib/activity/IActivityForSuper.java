package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;

/**
 * Lets the delegate reach the screen itself and its own (super) implementations.
 */
public interface IActivityForSuper {

    Context getSelf();

    void superAttachBaseContext(Context context);

    Object superGetSystemService(String name);

    LayoutInflater superGetLayoutInflater();

    FragmentManager superGetFragmentManager();
}
