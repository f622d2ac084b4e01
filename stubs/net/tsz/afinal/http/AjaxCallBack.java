// Stand-in for the afinal library (net.tsz.afinal), which no registry here serves.
// Written from the callers in this tree: they subclass it and override the four hooks below.
package net.tsz.afinal.http;

/**
 * Callback of one request made by {@link net.tsz.afinal.FinalHttp}. Every hook runs on the main
 * thread: onStart first, then onLoading while the body arrives (when progress is on), then exactly
 * one of onSuccess or onFailure.
 */
public abstract class AjaxCallBack<T> {

    private boolean progress = true;
    private int rate = 1000;

    /** Turns the onLoading calls on or off, and sets the least time between two of them in ms. */
    public AjaxCallBack<T> progress(boolean progress, int rate) {
        this.progress = progress;
        this.rate = rate;
        return this;
    }

    public boolean isProgress() {
        return progress;
    }

    public int getRate() {
        return rate;
    }

    public void onStart() {
    }

    /** count: the whole length in bytes (or -1 when unknown), current: the bytes read so far. */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /** errorNo: the HTTP status code, or 0 when no answer came (strMsg then tells why). */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
