/*
 * Provides the concrete binding for the list layout. It maps the layout's id-tagged views into a
 * six-slot array, with slot 0 for the root and slots 1 to 5 for the views passed to the parent. A
 * bit field tracks pending rebinds. Apart from clearing that field, executeBindings writes
 * nothing, so setting the view model only stores it.
 */
package com.wellevio.mcgj.android.sdk.arch.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wellevio.mcgj.android.sdk.arch.BR;
import com.wellevio.mcgj.android.sdk.arch.R;

public class BaseActivityDataBindingRecycleLayoutBindingImpl extends BaseActivityDataBindingRecycleLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns each id-tagged view its slot in the bindings array, for example
        // base_recycler_view goes to slot 4. Slot 0 is left for the root ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_base_common_title_view, 1);
        sViewsWithIds.put(R.id.base_activity_mvvm_refresh_view, 2);
        sViewsWithIds.put(R.id.base_app_bar_layout, 3);
        sViewsWithIds.put(R.id.base_recycler_view, 4);
        sViewsWithIds.put(R.id.fl_base_data_binding_bottom_container, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BaseActivityDataBindingRecycleLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the array size: the root plus the five views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BaseActivityDataBindingRecycleLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.wellevio.mcgj.android.sdk.uikit.refreshlayout.McgjPullRefreshLayout) bindings[2]
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0x2 marks the binding dirty, so hasPendingBindings reports true
                // until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable id is accepted. For any other id the method returns false
        // and stores nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.wellevio.mcgj.android.sdk.arch.mvvm.DefaultRecycleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.wellevio.mcgj.android.sdk.arch.mvvm.DefaultRecycleViewModel ViewModel) {
        // Only stores the model. It sets no dirty bit and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The field starts as all ones. The constructor's later invalidateAll call overwrites it with
     * 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
