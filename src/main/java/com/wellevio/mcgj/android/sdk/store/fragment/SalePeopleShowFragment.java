/*
 * Loads one tab of salespeople from information/getSaleList into a RecyclerView. onCreateView
 * binds SaleAdapter to dataList, requests the list and subscribes to the EventBus, and every
 * SetSaleEvent repeats the request. The is_show value sent comes from isShow(), so a subclass that
 * overrides it, as SalePeopleNoShowFragment does with "0", reuses the whole flow for another tab.
 */
package com.wellevio.mcgj.android.sdk.store.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseFragment;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.store.adapter.SaleAdapter;
import com.wellevio.mcgj.android.sdk.store.bean.SalePeopleBean;
import com.wellevio.mcgj.android.sdk.store.bean.SetSaleEvent;
import com.wellevio.mcgj.android.sdk.store.view.entity.OrderBaseMultiItemEntity;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The salespeople shown in the shop (is_show "1"), as cards whose edit button opens
 * AddSalePeoloeActivity. The list loads again whenever a salesperson is saved or deleted.
 */
public class SalePeopleShowFragment extends McgjBaseFragment {

    private RecyclerView recyclerView;
    private SaleAdapter adapter;
    /**
     * Given to the adapter once in onCreateView; getData clears and refills this same instance
     * rather than replacing it.
     */
    private final List<OrderBaseMultiItemEntity> dataList = new ArrayList<>();

    public static SalePeopleShowFragment newInstance() {
        SalePeopleShowFragment fragment = new SalePeopleShowFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /** The is_show value of the salespeople this tab lists. */
    protected String isShow() {
        return "1";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_people_layout, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SaleAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);
        getData();
        // Registered with each new view and released in onDestroyView, so events reach the
        // fragment only while its list and adapter exist.
        EventBus.getDefault().register(this);
        return view;
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("is_show", isShow());
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("information/getSaleList", map, String.class, data -> {
            SalePeopleBean bean = new Gson().fromJson(data, SalePeopleBean.class);
            // Cleared before the null checks, so a null body or a missing list empties the tab
            // instead of keeping the earlier rows.
            dataList.clear();
            if (bean != null && bean.getList() != null) {
                dataList.addAll(bean.getList());
            }
            adapter.notifyDataSetChanged();
        }, McgjResponseThrowableHandle::handleParseException));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onCreateView; without it the bus would keep calling getData
        // on a fragment whose view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetSaleEvent event) {
        // Runs on the main thread, and each saved or deleted salesperson reloads this whole tab
        // from the server.
        getData();
    }
}
