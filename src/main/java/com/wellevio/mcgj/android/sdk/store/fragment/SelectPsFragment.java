/*
 * Lists selectable cells grouped under section headers, fetched from the
 * information/getMainBrandSeries endpoint with type 2, without a letter index. onCreateView wires
 * the views and adapter, starts the request and registers on EventBus. onDestroyView unregisters,
 * and any SetPbPsEvent arriving in between reloads the list. The response is flattened into
 * dataList, shared with SelectPsAdapter, as header rows each followed by their cell rows. Tapping
 * a cell returns its psid to a hosting SelectPbAndPsActivity and closes that activity.
 */
package com.wellevio.mcgj.android.sdk.store.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseFragment;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.store.SelectPbAndPsActivity;
import com.wellevio.mcgj.android.sdk.store.SetPsActivity;
import com.wellevio.mcgj.android.sdk.store.adapter.SelectPbAdapter;
import com.wellevio.mcgj.android.sdk.store.adapter.SelectPsAdapter;
import com.wellevio.mcgj.android.sdk.store.bean.CarIndexBrandCell;
import com.wellevio.mcgj.android.sdk.store.bean.SelectPsHomeBean;
import com.wellevio.mcgj.android.sdk.store.bean.SetPbPsEvent;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectPsFragment extends McgjBaseFragment {

    private LinearLayout ll_no_data;
    private Button bt_set;
    private RecyclerView listView;
    private LinearLayoutManager linearLayoutManager;
    private SelectPsAdapter adapter;
    /**
     * The adapter holds this list by reference. Rows here carry only viewType and data, with no
     * slideBar key, because this screen has no letter index.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();

    public static SelectPsFragment newInstance() {
        Bundle args = new Bundle();
        SelectPsFragment fragment = new SelectPsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_select_ps_layout, container, false);

        initView(view);
        getData();
        // This is paired with the unregister in onDestroyView, so each created view registers
        // exactly once.
        EventBus.getDefault().register(this);

        return view;
    }

    private void initView(View view) {
        listView = (RecyclerView) view.findViewById(R.id.listview_main_car_index);
        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        bt_set = (Button) view.findViewById(R.id.bt_set);

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        adapter = new SelectPsAdapter(getContext(), dataList);
        listView.setAdapter(adapter);
        // SelectPsAdapter accepts the listener type declared in SelectPbAdapter. The click returns
        // the cell's psid under the key psid. It is ignored unless the host is a
        // SelectPbAndPsActivity.
        adapter.setOnItemListner(new SelectPbAdapter.OnItemListner() {
            @Override
            public void onItemClick(CarIndexBrandCell info) {
                Activity activity = getActivity();
                if (activity instanceof SelectPbAndPsActivity) {
                    Intent intent = new Intent();
                    intent.putExtra("psid", info.getPsid());
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        });
    }

    private void getData() {
        // Both the success consumer and the error consumer hide this loading view. Exceptions
        // thrown while building the request are caught below and printed.
        showPageLoadingView(null);
        try {
            HashMap<String, String> map = new HashMap<>();
            // This type value is what distinguishes the request from the other selection
            // fragment's. The result is parsed into SelectPsHomeBean.
            map.put("type", "2");
            addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("information/getMainBrandSeries", map, String.class,
                    new Consumer<String>() {
                        @Override
                        public void accept(String data) throws Exception {
                            hidePageLoadingView();
                            SelectPsHomeBean homeBean = new Gson().fromJson(data, SelectPsHomeBean.class);
                            // Clearing first makes a reload replace the rows instead of appending
                            // to them. The local list shadows the field, which is why the field is
                            // reached through SelectPsFragment.this.
                            dataList.clear();
                            List<String> dataList = new ArrayList<>();
                            if (homeBean != null && homeBean.getBrandShow().size() > 0) {
                                for (SelectPsHomeBean.CarIndexBrandShow item : homeBean.getBrandShow()) {
                                    dataList.add(item.getT());

                                    // Each section gives one header row (viewType 1, data is the
                                    // title) and then one viewType 2 row per CarIndexBrandCell.
                                    // For example, section A with two cells and section B with one
                                    // yield five rows, with headers at 0 and 3.
                                    Map<String, Object> maps = new HashMap<>();
                                    maps.put("viewType", 1);
                                    maps.put("data", item.getT());
                                    SelectPsFragment.this.dataList.add(maps);
                                    for (CarIndexBrandCell carIndexBrandCell : item.getL()) {
                                        Map<String, Object> mapss = new HashMap<>();
                                        mapss.put("viewType", 2);
                                        mapss.put("data", carIndexBrandCell);
                                        SelectPsFragment.this.dataList.add(mapss);
                                    }
                                }
                            }
                            // When there are rows, the adapter is notified and the list is shown.
                            // When there are none, the empty panel appears and its button opens
                            // SetPsActivity.
                            if (SelectPsFragment.this.dataList.size() > 0) {
                                adapter.notifyDataSetChanged();
                                listView.setVisibility(View.VISIBLE);
                                ll_no_data.setVisibility(View.GONE);
                            } else {
                                listView.setVisibility(View.GONE);
                                ll_no_data.setVisibility(View.VISIBLE);
                                bt_set.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), SetPsActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the loading view is hidden and the throwable goes to the
                            // shared handler. dataList keeps whatever the previous load left.
                            hidePageLoadingView();
                            McgjResponseThrowableHandle.handleParseException(throwable);
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops a destroyed view from receiving reload events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events are delivered on the main thread, so getData can update the views directly. Any
     * SetPbPsEvent reloads the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetPbPsEvent event) {
        getData();
    }
}
