/*
 * Gives a PreferenceActivity the same delegated behavior: attachBaseContext, getSystemService,
 * getLayoutInflater and getFragmentManager ask the shared MergeActivityDelegate, which may hand
 * back hooked objects. The super* methods expose the unmodified PreferenceActivity implementations
 * that the delegate needs when a check fails or when it wraps the platform result. Lifecycle and
 * fragment-attach callbacks call the platform first and notify the delegate afterwards.
 */
package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.preference.PreferenceActivity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

public class MerPreferenceActivity extends PreferenceActivity implements IMergeNormalActivity, IActivityForSuper {

    /**
     * Passing this gives the delegate both the activity through getSelf and its super* entry
     * points.
     */
    private MergeActivityDelegate mDelegate = new MergeActivityDelegate(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        mDelegate.attachBaseContext(newBase);
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        return mDelegate.getSystemService(name);
    }

    @NonNull
    @Override
    public LayoutInflater getLayoutInflater() {
        return mDelegate.getLayoutInflater();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDelegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // The platform attach completes before the delegate decides whether to hook the fragment.
        super.onAttachFragment(fragment);
        mDelegate.onAttachFragment(fragment);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mDelegate.getFragmentManager();
    }

    @Override
    public boolean isDoNotWrapper() {
        return mDelegate.isDoNotWrapper();
    }

    @Override
    public boolean isDoNotWrapperAll() {
        return mDelegate.isDoNotWrapperAll();
    }

    @Override
    public String getMotionEventPageTag() {
        return mDelegate.getMotionEventPageTag();
    }

    @Override
    public Context getSelf() {
        return this;
    }

    @Override
    public void superAttachBaseContext(Context context) {
        // Keeps the delegate's calls to the platform separate from the overridden
        // attachBaseContext, which would otherwise call the delegate again.
        super.attachBaseContext(context);
    }

    @Override
    public Object superGetSystemService(@NonNull String name) {
        return super.getSystemService(name);
    }

    @Override
    public LayoutInflater superGetLayoutInflater() {
        return super.getLayoutInflater();
    }

    @Override
    public FragmentManager superGetFragmentManager() {
        return super.getFragmentManager();
    }
}
