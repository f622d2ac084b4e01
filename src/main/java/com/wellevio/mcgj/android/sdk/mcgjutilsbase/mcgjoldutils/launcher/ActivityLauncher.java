/*
 * Lets a caller start an activity and receive its result in a callback instead of overriding
 * onActivityResult. ActivityLauncher finds or adds a RouterFragment under a fixed tag on the host
 * activity, so every launcher on that activity shares one fragment and its callback map.
 * RouterFragment picks a random request code not yet in use, stores the callback under it and
 * starts the activity. When the result arrives it looks the callback up, removes it and calls it.
 */
package com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Random;

/**
 * 以回调方式接收 startActivityForResult 的结果：在页面上挂一个无界面的 Fragment 转发结果
 */
public class ActivityLauncher {
    private static final String TAG = "com.wellevio.mcgj.ActivityLauncher";

    public interface OnActivityResultCallback {
        void onActivityResult(int resultCode, Intent data);
    }

    public interface Callback extends OnActivityResultCallback {
    }

    private final RouterFragment mRouterFragment;

    private ActivityLauncher(FragmentActivity activity) {
        // The lookup runs a fragment transaction synchronously, so init must be called on the main
        // thread.
        mRouterFragment = getRouterFragment(activity);
    }

    public static ActivityLauncher init(FragmentActivity activity) {
        return new ActivityLauncher(activity);
    }

    public static ActivityLauncher init(Fragment fragment) {
        return new ActivityLauncher(fragment.requireActivity());
    }

    private static RouterFragment getRouterFragment(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RouterFragment routerFragment = (RouterFragment) fragmentManager.findFragmentByTag(TAG);
        if (routerFragment == null) {
            routerFragment = new RouterFragment();
            // The commit allows state loss and is executed at once, so the fragment is attached
            // before startActivityForResult reaches it and a later init finds it by tag.
            fragmentManager.beginTransaction().add(routerFragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return routerFragment;
    }

    public void startActivityForResult(Intent intent, OnActivityResultCallback callback) {
        mRouterFragment.startActivityForResult(intent, callback);
    }

    /**
     * 无界面的转发 Fragment，按请求码保存回调
     */
    public static class RouterFragment extends Fragment {
        private final SparseArray<OnActivityResultCallback> mCallbacks = new SparseArray<>();
        private final Random mCodeGenerator = new Random();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fragment is retained across configuration changes, so the callback map survives
            // a rotation; after process recreation the map starts empty, and a returning result
            // finds no callback.
            setRetainInstance(true);
        }

        void startActivityForResult(Intent intent, OnActivityResultCallback callback) {
            int requestCode = makeRequestCode();
            mCallbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        private int makeRequestCode() {
            int requestCode;
            int tryCount = 0;
            // nextInt(0xffff) gives 0 to 65534; up to 10 draws are tried to find a code that is
            // not already waiting.
            do {
                // Fragment request codes must fit in the lower 16 bits.
                requestCode = mCodeGenerator.nextInt(0xffff);
                tryCount++;
            } while (mCallbacks.indexOfKey(requestCode) >= 0 && tryCount < 10);
            return requestCode;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The entry is removed before the callback runs, so each callback fires at most once;
            // codes with no entry, such as the fragment's other requests, are ignored.
            OnActivityResultCallback callback = mCallbacks.get(requestCode);
            mCallbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(resultCode, data);
            }
        }
    }
}
