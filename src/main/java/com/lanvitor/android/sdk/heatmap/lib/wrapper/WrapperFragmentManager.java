package com.lanvitor.android.sdk.heatmap.lib.wrapper;

/**
 * The screen's fragment manager as the heat map hands it out: every call goes to the screen's own manager.
 */
public class WrapperFragmentManager extends android.app.FragmentManager {

    private final android.app.FragmentManager mBase;

    public WrapperFragmentManager(android.app.FragmentManager base) {
        mBase = base;
    }

    @Override
    public android.app.FragmentTransaction beginTransaction() {
        return mBase.beginTransaction();
    }

    @Override
    public boolean executePendingTransactions() {
        return mBase.executePendingTransactions();
    }

    @Override
    public android.app.Fragment findFragmentById(int arg0) {
        return mBase.findFragmentById(arg0);
    }

    @Override
    public android.app.Fragment findFragmentByTag(java.lang.String arg0) {
        return mBase.findFragmentByTag(arg0);
    }

    @Override
    public void popBackStack() {
        mBase.popBackStack();
    }

    @Override
    public boolean popBackStackImmediate() {
        return mBase.popBackStackImmediate();
    }

    @Override
    public void popBackStack(java.lang.String arg0, int arg1) {
        mBase.popBackStack(arg0, arg1);
    }

    @Override
    public boolean popBackStackImmediate(java.lang.String arg0, int arg1) {
        return mBase.popBackStackImmediate(arg0, arg1);
    }

    @Override
    public void popBackStack(int arg0, int arg1) {
        mBase.popBackStack(arg0, arg1);
    }

    @Override
    public boolean popBackStackImmediate(int arg0, int arg1) {
        return mBase.popBackStackImmediate(arg0, arg1);
    }

    @Override
    public int getBackStackEntryCount() {
        return mBase.getBackStackEntryCount();
    }

    @Override
    public android.app.FragmentManager.BackStackEntry getBackStackEntryAt(int arg0) {
        return mBase.getBackStackEntryAt(arg0);
    }

    @Override
    public void addOnBackStackChangedListener(android.app.FragmentManager.OnBackStackChangedListener arg0) {
        mBase.addOnBackStackChangedListener(arg0);
    }

    @Override
    public void removeOnBackStackChangedListener(android.app.FragmentManager.OnBackStackChangedListener arg0) {
        mBase.removeOnBackStackChangedListener(arg0);
    }

    @Override
    public void putFragment(android.os.Bundle arg0, java.lang.String arg1, android.app.Fragment arg2) {
        mBase.putFragment(arg0, arg1, arg2);
    }

    @Override
    public android.app.Fragment getFragment(android.os.Bundle arg0, java.lang.String arg1) {
        return mBase.getFragment(arg0, arg1);
    }

    @Override
    public java.util.List<android.app.Fragment> getFragments() {
        return mBase.getFragments();
    }

    @Override
    public android.app.Fragment.SavedState saveFragmentInstanceState(android.app.Fragment arg0) {
        return mBase.saveFragmentInstanceState(arg0);
    }

    @Override
    public boolean isDestroyed() {
        return mBase.isDestroyed();
    }

    @Override
    public void registerFragmentLifecycleCallbacks(android.app.FragmentManager.FragmentLifecycleCallbacks arg0, boolean arg1) {
        mBase.registerFragmentLifecycleCallbacks(arg0, arg1);
    }

    @Override
    public void unregisterFragmentLifecycleCallbacks(android.app.FragmentManager.FragmentLifecycleCallbacks arg0) {
        mBase.unregisterFragmentLifecycleCallbacks(arg0);
    }

    @Override
    public android.app.Fragment getPrimaryNavigationFragment() {
        return mBase.getPrimaryNavigationFragment();
    }

    @Override
    public void dump(java.lang.String arg0, java.io.FileDescriptor arg1, java.io.PrintWriter arg2, java.lang.String[] arg3) {
        mBase.dump(arg0, arg1, arg2, arg3);
    }

    @Override
    public boolean isStateSaved() {
        return mBase.isStateSaved();
    }
}
