/*
 * Base for fragments hosted by an ObvaVo168BaseActivity: onCreateView inflates the layout id a
 * subclass supplies, prepares a Picasso instance and then hands the view to initView. The loading,
 * error and logout calls of IBaseView are forwarded to the host activity captured in onAttach, so
 * they work only while the fragment is attached.
 */
package com.wellevio.mcgj.android.sdk.old.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseFragment;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.squareup.picasso.Picasso;

import java.lang.reflect.ParameterizedType;

@Deprecated
public abstract class BaseFragment extends McgjBaseFragment implements IBaseView {
    public Picasso mPicasso;
    protected ObvaVo168BaseActivity mActivity;

    protected ObvaVo168BaseActivity getHoldingActivity() {
        return mActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ObvaVo168BaseActivity, otherwise this cast throws when the fragment
        // attaches.
        this.mActivity = (ObvaVo168BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        // Created before initView so that subclasses can already load images there.
        this.mPicasso = Picasso.with(getActivity());
        initView(view, savedInstanceState);
        return view;
    }

    protected abstract int getContentViewId();

    protected abstract void initView(View contentView, Bundle savedInstanceState);

    public abstract void clickView(View view);

    <T> T getT(Object o, int i) {
        // Instantiates the i-th generic type argument of o's superclass through its no-argument
        // constructor; any failure, such as a non-generic superclass or an index out of range, is
        // printed and yields null.
        try {
            ParameterizedType pt = (ParameterizedType) o.getClass().getGenericSuperclass();
            return ((Class<T>) pt.getActualTypeArguments()[i]).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void showStart(String msg) {
        // The host always receives this fixed loading text, whatever msg holds.
        mActivity.showStart("加载中...");
    }

    @Override
    public void end() {
        mActivity.end();
    }

    @Override
    public void logout() {
        mActivity.logout();
    }

    @Override
    public void showError(String msg) {
        mActivity.showError(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
