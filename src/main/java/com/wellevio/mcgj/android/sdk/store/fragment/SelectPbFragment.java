/*
 * Shows selectable cells grouped under section titles, fetched from the
 * information/getMainBrandSeries endpoint with type 1, beside a letter slide bar that jumps
 * between sections. onCreateView inflates the layout, wires the views and adapter, starts the
 * request, then attaches the slide-bar and scroll listeners and registers on EventBus so that a
 * SetPbPsEvent triggers a reload. The response is flattened into dataList, a list of row maps read
 * by the adapter, the slide-bar listener and the scroll listener. Each row carries a viewType, its
 * section title under slideBar and its payload under data. Tapping a cell returns its pbid to a
 * hosting SelectPbAndPsActivity and closes that activity.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseFragment;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.store.SelectPbAndPsActivity;
import com.wellevio.mcgj.android.sdk.store.SetPbActivity;
import com.wellevio.mcgj.android.sdk.store.adapter.SelectPbAdapter;
import com.wellevio.mcgj.android.sdk.store.bean.CarIndexBrandCell;
import com.wellevio.mcgj.android.sdk.store.bean.SelectPbHomeBean;
import com.wellevio.mcgj.android.sdk.store.bean.SetPbPsEvent;
import com.wellevio.mcgj.android.sdk.store.view.CarIndexSlideBar;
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

public class SelectPbFragment extends McgjBaseFragment {

    private LinearLayout ll_no_data;
    private Button bt_set;
    private RecyclerView listView;
    private LinearLayoutManager linearLayoutManager;
    private SelectPbAdapter adapter;
    /**
     * The adapter holds this list by reference. It is cleared and refilled in place on each load
     * and never reassigned, so the adapter always sees the current rows.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();

    //字母选择
    private TextView tvLetter;
    /**
     * The letter index beside the list. Its letters are the section titles from the last load, and
     * tvLetter echoes whichever letter is being touched.
     */
    private CarIndexSlideBar slideBar;

    public static SelectPbFragment newInstance() {
        Bundle args = new Bundle();
        SelectPbFragment fragment = new SelectPbFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_select_pb_layout, container, false);

        initView(view);
        getData();
        setLinstener();
        // This is paired with the unregister in onDestroyView, so each created view registers
        // exactly once. EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);

        return view;
    }

    private void initView(View view) {
        tvLetter = (TextView) view.findViewById(R.id.tv_main_car_index_letter);
        slideBar = (CarIndexSlideBar) view.findViewById(R.id.slidebar_main_car_index);
        listView = (RecyclerView) view.findViewById(R.id.listview_main_car_index);
        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        bt_set = (Button) view.findViewById(R.id.bt_set);

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        adapter = new SelectPbAdapter(getContext(), dataList);
        listView.setAdapter(adapter);
        adapter.setOnItemListner(new SelectPbAdapter.OnItemListner() {
            @Override
            public void onItemClick(CarIndexBrandCell info) {
                // getActivity may return null once the fragment is detached, or a different host.
                // In either case the click is ignored. Only a SelectPbAndPsActivity receives
                // RESULT_OK with the tapped cell's pbid under the key pbid before finishing.
                Activity activity = getActivity();
                if (activity instanceof SelectPbAndPsActivity) {
                    Intent intent = new Intent();
                    intent.putExtra("pbid", info.getPbid());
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
            map.put("type", "1");
            // The subscription is handed to addDisposable. The body is requested as a raw String
            // and parsed with Gson inside the success consumer.
            addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("information/getMainBrandSeries", map, String.class,
                    new Consumer<String>() {
                        @Override
                        public void accept(String data) throws Exception {
                            hidePageLoadingView();
                            SelectPbHomeBean homeBean = new Gson().fromJson(data, SelectPbHomeBean.class);
                            // Emptying the field first makes a reload replace the rows instead of
                            // appending to them. The local list declared next shadows the field
                            // and collects only the section titles for the slide bar, which is why
                            // the field is reached through SelectPbFragment.this.
                            dataList.clear();
                            List<String> dataList = new ArrayList<>();
                            if (homeBean != null && homeBean.getBrandShow().size() > 0) {
                                for (SelectPbHomeBean.CarIndexBrandShow item : homeBean.getBrandShow()) {
                                    dataList.add(item.getT());

                                    // Each section becomes one header row (viewType 1, data is the
                                    // title) followed by one row per cell (viewType 2, data is the
                                    // CarIndexBrandCell). Every row is tagged with its section
                                    // title under slideBar. For section A with two cells and
                                    // section B with one, the rows are: 0 header A, 1 and 2 cells
                                    // of A, 3 header B, 4 cell of B.
                                    Map<String, Object> maps = new HashMap<>();
                                    maps.put("viewType", 1);
                                    maps.put("slideBar", item.getT());
                                    maps.put("data", item.getT());
                                    SelectPbFragment.this.dataList.add(maps);
                                    for (CarIndexBrandCell carIndexBrandCell : item.getL()) {
                                        Map<String, Object> mapss = new HashMap<>();
                                        mapss.put("viewType", 2);
                                        mapss.put("slideBar", item.getT());
                                        mapss.put("data", carIndexBrandCell);
                                        SelectPbFragment.this.dataList.add(mapss);
                                    }
                                }
                            }

                            // The section titles become the slide bar letters in response order,
                            // for example {A, B}. The bar is hidden when there are no sections.
                            String[] slideDate = dataList.toArray(new String[]{});
                            if (slideBar != null && slideDate != null && slideDate.length != 0) {
                                slideBar.setVisibility(View.VISIBLE);
                                slideBar.setLetters(slideDate);
                                slideBar.setChoose("*");
                            } else {
                                slideBar.setVisibility(View.GONE);
                            }
                            // When there are rows, the adapter is notified and the list is shown.
                            // When there are none, the empty panel appears instead and its button
                            // opens SetPbActivity.
                            if (SelectPbFragment.this.dataList.size() > 0) {
                                adapter.notifyDataSetChanged();
                                listView.setVisibility(View.VISIBLE);
                                ll_no_data.setVisibility(View.GONE);
                            } else {
                                listView.setVisibility(View.GONE);
                                ll_no_data.setVisibility(View.VISIBLE);
                                bt_set.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), SetPbActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the loading view is hidden and the throwable goes to the
                            // shared handler. dataList and the views keep whatever the previous
                            // load left.
                            hidePageLoadingView();
                            McgjResponseThrowableHandle.handleParseException(throwable);
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is true while a finger is on the slide bar. During that time the scroll listener skips
     * its own highlighting, so the bar keeps the touched letter rather than one derived from
     * scrolling.
     */
    boolean isSlideTouched;

    private void setLinstener() {
        // On each letter change, tvLetter shows the letter and is hidden 100 ms after release. The
        // list then jumps to the first row whose slideBar equals the letter and places it at the
        // top. Headers precede their cells, so that row is always the header: touching B in the
        // example scrolls to position 3.
        slideBar.setOnTouchLetterChangeListenner((isTouched, s) -> {
            tvLetter.setText(s);
            isSlideTouched = isTouched;
            if (isTouched) {
                tvLetter.setVisibility(View.VISIBLE);
            } else {
                tvLetter.postDelayed(() -> {
                    tvLetter.setVisibility(View.GONE);
                }, 100);
            }
            for (int i = 0; i < dataList.size(); i++) {
                Map<String, Object> map = dataList.get(i);
                if (map.containsKey("slideBar") && s.equals((String)map.get("slideBar"))) {
                    linearLayoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        });

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isSlideTouched) {
                    return;
                }
                // The bar updates only when the first visible position changes and lands on a
                // header row. Header rows are detected with containsValue(1), because viewType 1
                // is the only Integer 1 in a header map, while cell rows hold 2. Scrolling so that
                // row 3 is first selects B.
                int index = linearLayoutManager.findFirstVisibleItemPosition();
                if (dataList.size() > 0 && index < dataList.size() && index >= 0 && (lastFirstVisibleItem != index)) {
                    Map<String, Object> map = dataList.get(index);
                    if(map.containsKey("slideBar") && map.containsValue(1)){
                        String key = (String) map.get("slideBar");
                        slideBar.setChoose(key);
                        lastFirstVisibleItem = index;
                    }
                }
            }
        });

    }

    /**
     * This is the position of the last header that set the slide bar. It starts at -1, which no
     * valid index equals, so the first header reached always counts.
     */
    int lastFirstVisibleItem = -1;
    private final String SLIDEBAR_TAG = "slideBar";

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, paired with the register in onCreateView, stops a destroyed view
        // from receiving reload events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events are delivered on the main thread, so getData can touch the views and the loading
     * indicator directly. Any SetPbPsEvent reloads the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetPbPsEvent event) {
        getData();
    }
}
