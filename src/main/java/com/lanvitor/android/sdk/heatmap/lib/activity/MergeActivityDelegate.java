/*
 * Shared behavior for the merge activity subclasses: each callback first asks
 * HeatMapHelper.checkCondition about the host activity and, when that is false, returns the
 * platform result from the host's super* methods unchanged. When it is true, the context,
 * services, inflater and fragment managers are passed through HookHelper or wrapped before being
 * returned. mMerge4Super supplies the activity and its plain platform methods; mMergeSupport4Super
 * does the same for support fragment managers and stays null with the one-argument constructor.
 */
package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvitor.android.sdk.heatmap.lib.HeatMapHelper;
import com.lanvitor.android.sdk.heatmap.lib.HeatMapUtil;
import com.lanvitor.android.sdk.heatmap.lib.show.NotificationUtil;
import com.lanvitor.android.sdk.heatmap.lib.util.HookHelper;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperContext;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperFragmentManager;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperFragmentManagerV4;

public class MergeActivityDelegate implements IMergeNormalActivity, IMergeSupportActivity, IMergeDelegate {
    private static final String TAG = "HeatMap-" + MergeActivityDelegate.class.getSimpleName();
    /**
     * Fixed at false, so getSystemService and getLayoutInflater rebuild the hooked inflater on
     * every call instead of reusing mInflater or mInflater2.
     */
    private static final Boolean IS_CACHE_INFLATE = false;
    private IActivityForSuper mMerge4Super;
    private ISupportActivityForSuper mMergeSupport4Super;
    private LayoutInflater mInflater;
    private LayoutInflater mInflater2;
    private WrapperFragmentManager mFragmentMgr;
    private WrapperFragmentManagerV4 mFragmentMgrV4;
    private FragmentManager.FragmentLifecycleCallbacks mFragmentLifecycle;

    public MergeActivityDelegate(IActivityForSuper merge4Super) {
        // Hosts built this way have no support manager source, so getSupportFragmentManager needs
        // the two-argument constructor.
        this(merge4Super, null);
    }

    public MergeActivityDelegate(IActivityForSuper merge4Super, ISupportActivityForSuper mergeSupport4Super) {
        mMerge4Super = merge4Super;
        mMergeSupport4Super = mergeSupport4Super;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        if (!HeatMapHelper.checkCondition(mMerge4Super.getSelf())) {
            mMerge4Super.superAttachBaseContext(newBase);
        } else {
            // The platform receives whatever hookContext returns, so lookups through the base
            // context go through that object.
            newBase = HookHelper.hookContext(newBase, WrapperContext.Type.ACTIVITY);
            mMerge4Super.superAttachBaseContext(newBase);
        }
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        if (!HeatMapHelper.checkCondition(mMerge4Super.getSelf())) {
            return mMerge4Super.superGetSystemService(name);
        }
        // With caching off this branch serves every service name, including the inflater.
        if (!IS_CACHE_INFLATE || !Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            Object service = mMerge4Super.superGetSystemService(name);
            return HookHelper.hookGetSystemService(mMerge4Super.getSelf(), name, service);
        }
        //LAYOUT_INFLATER_SERVICE = "layout_inflater"
        if (mInflater2 == null) {
            Object service = mMerge4Super.superGetSystemService(name);
            mInflater2 = (LayoutInflater) HookHelper.hookGetSystemService(mMerge4Super.getSelf(), name, service);
        }
        return mInflater2;
    }

    @NonNull
    @Override
    public LayoutInflater getLayoutInflater() {
        if (!HeatMapHelper.checkCondition(mMerge4Super.getSelf())) {
            return mMerge4Super.superGetLayoutInflater();
        }
        if (!IS_CACHE_INFLATE) {
            // Clearing the field forces a fresh hookLayoutInflater call around the current
            // platform inflater.
            mInflater = null;
        }
        if (mInflater == null) {
            mInflater = HookHelper.hookLayoutInflater(mMerge4Super.getSelf(), mMerge4Super.superGetLayoutInflater());
        }
        return mInflater;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // A fragment is hooked if either the activity or the fragment passes its check, so a
        // qualifying fragment is hooked even inside an activity that fails.
        if (HeatMapHelper.checkCondition(mMerge4Super.getSelf()) || HeatMapHelper.checkFragment(fragment)) {
            HookHelper.hookFragment(fragment);
        }
    }

    @Override
    public void onAttachFragment(android.support.v4.app.Fragment fragment) {

    }

    @Override
    public android.app.FragmentManager getFragmentManager() {
        if (!HeatMapHelper.checkCondition(mMerge4Super.getSelf())) {
            return mMerge4Super.superGetFragmentManager();
        }
        if (!HookHelper.HOOK_FRAGMENT_MANAGER) {
            return mMerge4Super.superGetFragmentManager();
        }
        // Created on first use and reused afterwards, wrapping the platform manager obtained at
        // that moment.
        if (mFragmentMgr == null) {
            mFragmentMgr = new WrapperFragmentManager(mMerge4Super.superGetFragmentManager());
        }
        return mFragmentMgr;
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        FragmentManager mgr;
        if (HookHelper.HOOK_FRAGMENT_MANAGER) {
            if (mFragmentMgrV4 == null) {
                mFragmentMgrV4 = new WrapperFragmentManagerV4(mMergeSupport4Super.superGetSupportFragmentManager());
            }
            mgr = mFragmentMgrV4;
        } else {
            mgr = mMergeSupport4Super.superGetSupportFragmentManager();
        }
        // Registered only on the first call, against the manager returned then, so callbacks are
        // not added twice; true also covers child fragments.
        if (mFragmentLifecycle == null) {
            mFragmentLifecycle = initFragmentLifecycle();
            mgr.registerFragmentLifecycleCallbacks(mFragmentLifecycle, true);
        }
        return mgr;
    }

    private FragmentManager.FragmentLifecycleCallbacks initFragmentLifecycle() {
        return new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, android.support.v4.app.Fragment f, View v, Bundle savedInstanceState) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                // Support fragments are hooked once their view exists, and only when
                // checkFragmentV4 accepts them.
                if (HeatMapHelper.checkFragmentV4(f)) {
                    HookHelper.hookFragment(f, true, false);
                }
            }
        };
    }

    @Override
    public boolean isDoNotWrapper() {
        return false;
    }

    @Override
    public boolean isDoNotWrapperAll() {
        return false;
    }

    @Override
    public String getMotionEventPageTag() {
        // For example com.example.MainActivity, the host's fully qualified class name.
        return mMerge4Super.getSelf().getClass().getName();
    }

    @Override
    public void onStart() {
        if (HeatMapHelper.checkCondition(mMerge4Super.getSelf()) && HookHelper.isDemoMode()) {
            NotificationUtil.showNotification(mMerge4Super.getSelf(), getMotionEventPageTag());
        }
    }

    @Override
    public void onResume() {
        // Recorded on every resume, whatever checkCondition returns.
        HeatMapUtil.setLastActivityName(getMotionEventPageTag());
    }
}
