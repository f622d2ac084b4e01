/*
 * Supplies the host activity's web view as this fragment's view, creating it lazily from the
 * attached activity so the same instance is returned whether getWebView or onCreateView runs
 * first. onDestroyView detaches, blanks and destroys that web view and clears the reference, so a
 * later call builds a new one.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.widget.MCGJWebView;

public class MCGJH5Fragment extends Fragment {
    private Activity mActivity;

    private MCGJWebView mContainerWebView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The context is normally the host activity; otherwise the fragment asks for its activity.
        if (context instanceof Activity){
            mActivity =(Activity) context;
        } else {
            mActivity = getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses a web view already created by an earlier getWebView call.
        mContainerWebView = getWebView();
        return mContainerWebView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Uses the field directly, so getWebView or onCreateView must have run first.
     */
    public void loadUrl(String url) {
        mContainerWebView.loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public MCGJWebView getWebView() {
        if(mContainerWebView == null) {
            // Built from the activity saved in onAttach and sized to fill its parent.
            mContainerWebView = new MCGJWebView(mActivity);
            mContainerWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mContainerWebView;
    }

    @Override
    public void onDestroyView() {
        try {
            if (mContainerWebView != null) {
                // The web view is removed from its parent before it is destroyed.
                ViewParent parent = mContainerWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mContainerWebView);
                }

                // The page is replaced with about:blank, loading stops and JavaScript is switched
                // off, so the old page stops running before destroy.
                mContainerWebView.loadUrl("about:blank");
                mContainerWebView.stopLoading();
                mContainerWebView.getSettings().setJavaScriptEnabled(false);
                mContainerWebView.clearHistory();
                mContainerWebView.removeAllViews();
                mContainerWebView.destroy();
            }
        } catch (Exception e) {
        }
        // Cleared even when teardown threw, so the next getWebView creates a fresh instance.
        mContainerWebView = null;

        super.onDestroyView();
    }

}
