/*
 * Offers a back press to the innermost visible TowerFragment, then to each of its parents, and
 * falls back to a listener or the default behavior only if none consumes it. onBackPressed finds
 * the target with getActiveFragment, passes it to dispatchBackPressedEvent, and calls backPressed
 * when that returns false.
 */
package com.lanvitor.android.webview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class BackDelegate {

    private FragmentActivity mActivity;
    /**
     * Replaced on every onBackPressed call, so the no-argument form clears any earlier listener;
     * null selects the default pop-or-finish behavior.
     */
    private OnBackPressedListener mListener;

    public BackDelegate(FragmentActivity activity) {
        mActivity = activity;
    }

    public void onBackPressed() {
        onBackPressed(null);
    }

    public void onBackPressed(OnBackPressedListener listener) {
        mListener = listener;
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        TowerFragment activeFragment = getActiveFragment(null, fragmentManager);
        if (dispatchBackPressedEvent(activeFragment)) {
            return;
        }
        backPressed();
    }

    // 默认关闭Activity逻辑
    void backPressed() {
        if (mListener == null) {
            onBackPressedSupport();
        } else {
            mListener.onPressed();
        }
    }

    private void onBackPressedSupport() {
        // 获得Activity的FragmentManager.
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();

        // 判断是否含有二个或者二个以上的Fragment ，若有的话，弹出一个Fragment.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            // Only counts above one pop: for example, a count of 2 pops to 1, while a count of 1
            // finishes the activity instead of emptying the container.
            fragmentManager.popBackStackImmediate();
        } else {
            // 没有二个以上的Fragment，走默认逻辑。
            mActivity.finish();
        }
    }

    // foreach find tower as the one shows
    TowerFragment getActiveFragment(TowerFragment backTowerFragment,FragmentManager fragmentManager) {
        List<Fragment> list = fragmentManager.getFragments();
        if (list != null) {
            // Scans from the end, so the most recently added qualifying fragment wins; the first
            // resumed, unhidden, user-visible TowerFragment found is the one descended into.
            for (int i = list.size() - 1; i >= 0; i--) {
                Fragment item = list.get(i);
                if (item instanceof TowerFragment) {
                    TowerFragment theFragment = (TowerFragment) item;
                    if (theFragment.isResumed() &&
                            !theFragment.isHidden() &&
                            theFragment.getUserVisibleHint()) {
                        // Recursion returns the deepest match, because a level with no qualifying
                        // fragment hands back its argument unchanged; for example, visible A
                        // hosting visible child B yields B, while A with no visible children
                        // yields A.
                        backTowerFragment = getActiveFragment(theFragment, theFragment.getChildFragmentManager());
                        break;
                    }
                }
            }
        }
        return backTowerFragment;
    }

    boolean dispatchBackPressedEvent(TowerFragment activeFragment) {
        if (activeFragment == null) {
            return false;
        } else if (activeFragment.onBackPressedSupport()) {
            return true;
        } else {
            // When a fragment declines the event, it bubbles to the parent; a top-level fragment's
            // null parent ends the chain with false.
            Fragment parentFragment = activeFragment.getParentFragment();
            if (dispatchBackPressedEvent((TowerFragment) parentFragment)) {
                return true;
            }
        }
        return false;
    }
    
    public interface OnBackPressedListener {
        void onPressed();
    }
}
