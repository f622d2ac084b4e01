/*
 * Requests Android runtime permissions and answers with a single Boolean. request first checks
 * each permission. If all are held, or the device runs below Android 6.0, it returns that result
 * at once. Otherwise it finds or adds a fragment with no UI under a fixed tag. That fragment calls
 * requestPermissions and sends the system's answer into a PublishSubject that was returned to the
 * caller.
 */
package com.lanvitor.android.sdk.media.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions and answers through an Observable: true once when all were granted,
 * false when any was refused. A headless fragment receives the system's answer.
 */
public class RxPermissions {

    private static final String TAG = RxPermissions.class.getName();

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= isGranted(permission);
        }
        // Below M no dialog is shown, and the current check result is returned as it is.
        if (allGranted || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Observable.just(allGranted);
        }
        RequestFragment fragment = findOrAddFragment();
        PublishSubject<Boolean> subject = PublishSubject.create();
        fragment.request(permissions, subject);
        // A PublishSubject only emits to observers that are already subscribed, so the caller must
        // subscribe before the system answers.
        return subject;
    }

    private RequestFragment findOrAddFragment() {
        FragmentManager fm = mActivity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Running the pending transaction attaches the fragment before request calls
            // requestPermissions on it.
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * Holds one request at a time; a new request replaces the answer's receiver.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private PublishSubject<Boolean> mSubject;

        void request(String[] permissions, PublishSubject<Boolean> subject) {
            mSubject = subject;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mSubject == null) {
                return;
            }
            // An empty result array, which the system gives for an interrupted request, counts as
            // refused.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The subject is cleared before emitting, so a repeated callback with the same code is
            // ignored.
            PublishSubject<Boolean> subject = mSubject;
            mSubject = null;
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
