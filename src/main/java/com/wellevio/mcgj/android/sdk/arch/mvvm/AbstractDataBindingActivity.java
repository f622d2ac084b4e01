/*
 * Sets the content view through data binding in onCreate, then asks the subclass for a view model
 * and a binding variable id. It binds the model to that variable, registers it as a lifecycle
 * observer and hands it the activity as its lifecycle provider. The model is requested only after
 * the binding exists, and a null model leaves the layout inflated but unbound.
 */
package com.wellevio.mcgj.android.sdk.arch.mvvm;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;

/**
 * onCreate初始化加载View
 *
 * @param <V>  ViewDataBinding
 * @param <VM> ViewModel
 */
public abstract class AbstractDataBindingActivity<V extends ViewDataBinding, VM extends AbstractViewModel> extends McgjBaseActivity {
    protected V mViewDataBinding;
    protected VM mViewModel;
    private int mViewModelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupDdataBindingWithView(savedInstanceState);
    }

    private void setupDdataBindingWithView(Bundle savedInstanceState) {
        mViewDataBinding = DataBindingUtil.setContentView(this, setupContentView());
        mViewModel = setupViewModel();
        mViewModelId = setupViewModelId();
        // With no view model, the binding variable, the lifecycle observer and the provider are
        // all skipped, so the layout gets no model.
        if (mViewModel == null) return;
        mViewDataBinding.setVariable(mViewModelId, mViewModel);
        getLifecycle().addObserver(mViewModel);
        mViewModel.setupLifecycleProvider(this);
    }

    /**
     * The model is scoped to the activity, so the same instance is returned across configuration
     * changes rather than a new one being built.
     */
    protected <T extends ViewModel> T createViewModel(FragmentActivity activity, Class<T> cls) {
        return ViewModelProviders.of(activity).get(cls);
    }

    protected abstract int setupViewModelId();

    protected abstract VM setupViewModel();

    protected abstract int setupContentView();
}
