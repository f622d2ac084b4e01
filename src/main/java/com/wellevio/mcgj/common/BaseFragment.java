/*
 * Base fragment that inflates the subclass's layout, creates a Picasso instance and hands the view
 * to initView for binding. It captures the host activity in onAttach, and every IBaseView call is
 * forwarded to that activity, so these calls need the fragment to be attached first. It also
 * offers two helpers: one instantiates a generic type argument by reflection, and one launches the
 * multi-image picker for a result.
 */
package com.wellevio.mcgj.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellevio.mcgj.MultiImageSelectorActivity;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.squareup.picasso.Picasso;

import java.lang.reflect.ParameterizedType;

public abstract class BaseFragment extends Fragment implements IBaseView {

    protected ObvaVo168BaseActivity mActivity;
    public Picasso mPicasso;

    protected abstract int getContentViewId();

    /**
     * 初始化布局内容
     *
     * @param view                view，会用来findviewbyid调用者的布局
     * @param savedInstanceState
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    protected ObvaVo168BaseActivity getHoldingActivity() {
        return mActivity;
    }

    /**
     * The context must be a ObvaVo168BaseActivity, or the cast throws ClassCastException.
     * mActivity stays null until the fragment is attached.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mActivity = (ObvaVo168BaseActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        // A new Picasso reference is taken from the host activity each time the view is created,
        // before initView runs, so subclasses can use mPicasso inside initView.
        mPicasso = Picasso.with(getActivity());
        initView(view, savedInstanceState);

        return view;
    }

    <T> T getT(Object o, int i) {
        T t = null;
        try {
            // Reads type argument i of the runtime class's direct generic superclass and calls its
            // no-arg constructor. Any failure is printed and null is returned: a non-parameterized
            // superclass, an index out of range, or a type without an accessible no-arg
            // constructor.
            t = ((Class<T>) ((ParameterizedType) (o.getClass()
                    .getGenericSuperclass())).getActualTypeArguments()[i])
                    .newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    protected void photoDo(int pRequestCode, int PLength) {
        // Opens the picker with the camera shown, at most PLength selections and mode 1. The
        // result comes back to this fragment's onActivityResult under pRequestCode.
        Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", PLength);
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, pRequestCode);
    }

    @Override
    public void showStart(String requestTextupload) {
        // Each of these forwards to the activity stored in onAttach.
        mActivity.showStart(requestTextupload);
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

    public abstract void clickView(View v);
}
