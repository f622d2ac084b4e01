/*
 * Supplies the X5 web view that is this fragment's entire view. getWebView creates the view
 * lazily, using the attached activity as its context and filling the parent, so the host activity
 * and onCreateView share one instance. onDestroyView detaches and destroys the view and clears the
 * field, so a later getWebView builds a new view.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.x5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.widget.MCGJX5WebView;

public class MCGJX5Fragment extends Fragment {

    private MCGJX5WebView mContainerWebView;
    /**
     * Set in onAttach, so getWebView needs the fragment to be attached before it can build a view
     * with a real context.
     */
    private Activity mActivity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        } else {
            mActivity = getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is created through getWebView, so the host activity and the fragment always use
        // the same instance.
        mContainerWebView = getWebView();
        return mContainerWebView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadUrl(String url) {
        // Uses the field directly, so the view must already exist through onCreateView or
        // getWebView.
        mContainerWebView.loadUrl(url);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public MCGJX5WebView getWebView() {
        if (mContainerWebView == null) {
            mContainerWebView = new MCGJX5WebView(mActivity);
            mContainerWebView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        return mContainerWebView;
    }

    @Override
    public void onDestroyView() {
        try {
            if (mContainerWebView != null) {
                // Detaches the view from its parent first, so destroy() is called on a view that
                // is no longer in the hierarchy.
                ViewParent parent = mContainerWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mContainerWebView);
                }
                // Loads a blank page, stops loading, turns off JavaScript and clears history
                // before destroy, so the old page stops running and leaves no back stack.
                mContainerWebView.loadUrl("about:blank");
                mContainerWebView.stopLoading();
                mContainerWebView.getSettings().setJavaScriptEnabled(false);
                mContainerWebView.clearHistory();
                mContainerWebView.removeAllViews();
                mContainerWebView.destroy();
            }
        } catch (Exception e) {
        }
        // Cleared even if teardown throws, so the next getWebView creates a new view instead of
        // returning the destroyed one.
        mContainerWebView = null;
        super.onDestroyView();
    }

}
