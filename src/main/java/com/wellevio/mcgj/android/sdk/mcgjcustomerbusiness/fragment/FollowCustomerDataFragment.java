/*
 * Shows the archive records of one customer as a lazily loaded list. newInstance stores the
 * customer id in the arguments, and onViewCreated reads it back. The first time the fragment
 * becomes visible, it asks the presenter for the archives. The presenter answers through
 * onGetArchivesList, which stops the host activity's pull-to-refresh, builds the adapter and
 * attaches an empty-state view.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseLazyFragment;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.FollowCustomerDataAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.FollowCustomerDataBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.ClientFollowPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.ClientFollowActivity;

import java.util.List;

/**
 * 跟进客户档案Fragment
 */
public class FollowCustomerDataFragment extends McgjBaseLazyFragment implements ClientFollowContact.IClientFollowView {

    public static final String ARG_CUSTOMER_ID = "arg_customer_id";

    private RecyclerView mRecyclerView;

    private String mCustomerId;

    private ClientFollowContact.IClientFollowPresenter mPresenter;

    private FollowCustomerDataAdapter mDataAdapter;


    public static FollowCustomerDataFragment newInstance(String customerId) {
        FollowCustomerDataFragment fragment = new FollowCustomerDataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CUSTOMER_ID, customerId);
        fragment.setArguments(args);//入参
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated RecyclerView and the presenter are kept across view re-creation, so a
        // returning fragment reuses the same list and presenter instead of building new ones.
        if (mRecyclerView == null) {
            mRecyclerView = (RecyclerView) inflater.inflate(R.layout.customer_fragment_follow_customer_data, container, false);
            mPresenter = new ClientFollowPresenterImpl(this);
        }
        // rootView is set to the list itself, since the layout's root is the RecyclerView.
        return rootView = mRecyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCustomerId = arguments.getString(ARG_CUSTOMER_ID);
        }
        // The id is read before calling super, so it is already set when the base class handles
        // the new view.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // The adapter is only created on a response, so it doubles as a loaded flag. Later
            // visibility changes send no new request once data has arrived.
            if (mDataAdapter == null) {
                getData();
            }
        }
    }

    /**
     * Sends a request for the current id. If the fragment was built without arguments, the id
     * stays null.
     */
    public void getData() {
        if (mPresenter != null) {
            mPresenter.getArchivesList(mCustomerId);
        }
    }

    /**
     * Becomes true only after a response has arrived, not when the request is sent.
     */
    public boolean isDataRequested() {
        return mDataAdapter != null;
    }

    @Override
    public void onGetArchivesList(List<FollowCustomerDataBean> dataBeans) {
        // Callers must host this fragment in ClientFollowActivity, or this cast fails, and a
        // detached fragment yields null here.
        ClientFollowActivity activity = (ClientFollowActivity) getActivity();
        activity.finishPull();
        // Each response replaces the adapter with a new one built from the returned list. An empty
        // list shows the empty view set below.
        mDataAdapter = new FollowCustomerDataAdapter(R.layout.customer_recycle_item_detail_customer_data, dataBeans);
        mRecyclerView.setAdapter(mDataAdapter);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.base_default_empty_view, mRecyclerView, false);
        ((ImageView) emptyView.findViewById(R.id.iv_base_default_empty_icon)).setImageResource(R.drawable.customer_detail_customer_data_empty_icon);
        ((TextView) emptyView.findViewById(R.id.tv_base_default_empty_content)).setText("暂无客户档案");
        mDataAdapter.setEmptyView(emptyView);
    }
}
