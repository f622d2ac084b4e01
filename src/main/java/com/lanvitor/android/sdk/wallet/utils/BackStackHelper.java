package com.lanvitor.android.sdk.wallet.utils;

import android.app.Activity;
import android.os.Bundle;

/** Simple utility for the Activity to fully close the stack. When need not to do any action
 * after all Activity is closed.
 * There is a rule for caller to use this:
 *  1. all of the Intermediate Activity must override the method {@link #onResume(Activity)}
 *  2. the target Activity must register the accept listener{@link OnRouteListener}
 * */
public final class BackStackHelper {

    /**
     * There is one shared route state, so only one route can run at a time. Calling target() again
     * overwrites a route that has not finished.
     */
    private static final BackStackHelper INSTANCE = new BackStackHelper();
    public static BackStackHelper getInstance() {
        return INSTANCE;
    }

    /** It will handle the route request. 
     * <p> It don't handle it when the route is done. And this method should be called when the Activity is on resumed.
     *  it must have the certain rule for this method should be served properly.
     *  1. indicate which is the to be closed, make sure it has the implementation of the interface {@link OnRouteListener}
     *  2. indicate which is the request route interceptor. 
     *  For example. the stack is [A, B, C]. to be close is C, to accept the route is A.
     *  So the rule pocily:
     *   all of b and c its activity should be override the method {@link #onResume(Activity)}.
     *   a must implement the interface {@link OnRouteListener#onRoute} for interceptor the route request.
     * @param activity the activity which had invoke this method
     */
    public static void onResume(Activity activity) {
        // A non-null mTarget means a route is running. With no route, every onResume call returns
        // without doing anything.
        if (INSTANCE.mTarget != null) {
            boolean isAbort = false;
            if (activity instanceof OnRouteListener) {
                // The listener is asked before any finish decision. Returning true ends the whole
                // route and leaves this activity open.
                isAbort = ((OnRouteListener) activity).onRoute(
                        INSTANCE.mFrom, INSTANCE.mTarget, INSTANCE.mCloseTarget, INSTANCE.mExtra);
            }
            if (isAbort) {
                //listener intercept this route request. So end all.
                finishRoute();
            } else if (INSTANCE.mTarget != activity.getClass()) {
                //not the target yet, close it and go on.
                activity.finish();
                // Turning off the animation lets intermediate activities disappear without visible
                // flicker.
                activity.overridePendingTransition(0, 0);//no transition animation.
            } else {
                if (INSTANCE.mCloseTarget) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
                //route end, clear all.
                finishRoute();
            }
        }
    }

    /**
     * Clears every field so later onResume calls do nothing until a new target is set.
     */
    private static void finishRoute() {
        INSTANCE.mFrom = null;
        INSTANCE.mTarget = null;
        INSTANCE.mCloseTarget = false;
        INSTANCE.mExtra = null;
    }

    private BackStackHelper() {
    }
    //state variables. can re-use them next time. 
    private Class<? extends Activity> mFrom;
    private Class<? extends Activity> mTarget;
    private boolean mCloseTarget;
    private Bundle mExtra;

    public BackStackHelper target(Class<? extends Activity> activity) {
        this.mTarget = activity;
        return this;
    }

    public BackStackHelper closeTarget(boolean isClose) {
        this.mCloseTarget = isClose;
        return this;
    }

    public BackStackHelper extra(Bundle extra) {
        this.mExtra = extra;
        return this;
    }

    /**
     * Set target() before calling this. Example: stack [A, B, C], and C calls
     * target(A).startFinishProcess(C). C finishes, B resumes and finishes, then A resumes, matches
     * and clears the route. A also finishes if closeTarget(true) was set.
     */
    public void startFinishProcess(Activity activity) {
        this.mFrom = activity.getClass();
        activity.finish();
    }

    /**
     * Indicate whether to accept stack route close request.
     **/
    public interface OnRouteListener {
        /**
         * @return if accept closing,please return false, otherwise return true.
         * @param currFinishIndex the route which had be called finished.
         *
         */
        boolean onRoute(Class<? extends Activity> currFinishIndex,
                Class<? extends Activity> targetIndex, boolean isClose, Bundle extra);
    }
}
