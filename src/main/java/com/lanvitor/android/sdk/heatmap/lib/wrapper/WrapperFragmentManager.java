/*
 * Forwards each FragmentManager method unchanged to the base manager given at construction and
 * returns its result, keeping no state of its own, so fragments, transactions, the back stack and
 * listeners all live in the base.
 */
package com.lanvitor.android.sdk.heatmap.lib.wrapper;

/**
 * The screen's fragment manager as the heat map hands it out: every call goes to the screen's own manager.
 */
public class WrapperFragmentManager extends android.app.FragmentManager {

    /**
     * Every method reads this field, so a null base makes each call throw NullPointerException.
     */
    private final android.app.FragmentManager mBase;

    public WrapperFragmentManager(android.app.FragmentManager base) {
        mBase = base;
    }

    @Override
    public android.app.FragmentTransaction beginTransaction() {
        // Transactions are the base's own, so commits change the screen's real fragments and back
        // stack.
        return mBase.beginTransaction();
    }

    @Override
    public boolean executePendingTransactions() {
        // True only if the base actually had pending transactions to run.
        return mBase.executePendingTransactions();
    }

    @Override
    public android.app.Fragment findFragmentById(int id) {
        // Both lookups search the base's fragments and return null when none matches.
        return mBase.findFragmentById(id);
    }

    @Override
    public android.app.Fragment findFragmentByTag(java.lang.String tag) {
        return mBase.findFragmentByTag(tag);
    }

    @Override
    public void popBackStack() {
        // Schedules the pop on the base; the Immediate forms run it at once and return whether
        // anything was popped.
        mBase.popBackStack();
    }

    @Override
    public boolean popBackStackImmediate() {
        return mBase.popBackStackImmediate();
    }

    @Override
    public void popBackStack(java.lang.String name, int flags) {
        // Flags pass through unchanged: POP_BACK_STACK_INCLUSIVE also pops the named entry itself.
        mBase.popBackStack(name, flags);
    }

    @Override
    public boolean popBackStackImmediate(java.lang.String name, int flags) {
        return mBase.popBackStackImmediate(name, flags);
    }

    @Override
    public void popBackStack(int id, int flags) {
        mBase.popBackStack(id, flags);
    }

    @Override
    public boolean popBackStackImmediate(int id, int flags) {
        return mBase.popBackStackImmediate(id, flags);
    }

    @Override
    public int getBackStackEntryCount() {
        // Count and entries are read from the base's back stack, so valid indexes run from 0 to
        // count minus one.
        return mBase.getBackStackEntryCount();
    }

    @Override
    public android.app.FragmentManager.BackStackEntry getBackStackEntryAt(int index) {
        return mBase.getBackStackEntryAt(index);
    }

    @Override
    public void addOnBackStackChangedListener(android.app.FragmentManager.OnBackStackChangedListener listener) {
        // Listeners are registered on the base, so they fire for back stack changes made through
        // either manager.
        mBase.addOnBackStackChangedListener(listener);
    }

    @Override
    public void removeOnBackStackChangedListener(android.app.FragmentManager.OnBackStackChangedListener listener) {
        mBase.removeOnBackStackChangedListener(listener);
    }

    @Override
    public void putFragment(android.os.Bundle bundle, java.lang.String key, android.app.Fragment fragment) {
        // The base writes the fragment reference into the bundle, and getFragment below reads it
        // back through the same base.
        mBase.putFragment(bundle, key, fragment);
    }

    @Override
    public android.app.Fragment getFragment(android.os.Bundle bundle, java.lang.String key) {
        return mBase.getFragment(bundle, key);
    }

    @Override
    public java.util.List<android.app.Fragment> getFragments() {
        return mBase.getFragments();
    }

    @Override
    public android.app.Fragment.SavedState saveFragmentInstanceState(android.app.Fragment fragment) {
        // The base must own the fragment whose state is saved here.
        return mBase.saveFragmentInstanceState(fragment);
    }

    @Override
    public boolean isDestroyed() {
        return mBase.isDestroyed();
    }

    @Override
    public void registerFragmentLifecycleCallbacks(android.app.FragmentManager.FragmentLifecycleCallbacks callbacks, boolean recursive) {
        // When recursive is true the callbacks also receive child fragments' lifecycle events.
        mBase.registerFragmentLifecycleCallbacks(callbacks, recursive);
    }

    @Override
    public void unregisterFragmentLifecycleCallbacks(android.app.FragmentManager.FragmentLifecycleCallbacks callbacks) {
        mBase.unregisterFragmentLifecycleCallbacks(callbacks);
    }

    @Override
    public android.app.Fragment getPrimaryNavigationFragment() {
        return mBase.getPrimaryNavigationFragment();
    }

    @Override
    public void dump(java.lang.String prefix, java.io.FileDescriptor fd, java.io.PrintWriter writer, java.lang.String[] args) {
        mBase.dump(prefix, fd, writer, args);
    }

    @Override
    public boolean isStateSaved() {
        // When this is true, committing a transaction from beginTransaction throws
        // IllegalStateException, as it does on the base.
        return mBase.isStateSaved();
    }
}
