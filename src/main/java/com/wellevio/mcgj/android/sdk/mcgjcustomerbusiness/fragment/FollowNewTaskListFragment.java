/*
 * Shows a paged list of new customers awaiting follow-up, fetched from the task/newCustomerList
 * endpoint, with three dropdown filters: salesperson, customer level and waiting-day range.
 * onViewCreated binds the views, sets the adapter, builds the date filter popup and requests the
 * first page. Every request goes through loadData, which sends the current filter fields plus the
 * page held in pageBean. Each response updates the host activity's second tab title with the
 * total, rebuilds the salesperson popup on page 1, builds the level popup once, and hands the rows
 * to showData. Each filter choice stores its value in a field, resets pageBean to page 1 and
 * reloads, so filters combine across requests.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.wellevio.mcgj.android.sdk.arch.action.LoadMoreAction;
import com.wellevio.mcgj.android.sdk.arch.action.PageBean;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseFragment;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.TodayFollowTaskAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.DaiFollowBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.FilterMenuBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.FilterSalerBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.TodayFollowTaskListNewActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CustomerDropdownMenu;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog.AdminFilterPopup;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog.FollowTaskListFilterInputDatePopup;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog.FollowTaskListFilterKHJBPopup;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.commonlib.utils.DensityUtils;
import com.wellevio.mcgj.android.sdk.uikit.refreshlayout.McgjPullRefreshLayout;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowNewTaskListFragment extends McgjBaseFragment implements LoadMoreAction {
    /**
     * Id of the salesperson or group being listed. It is set from the arguments, replaced by a
     * salesperson-filter choice, and sent as the sysuid form field.
     */
    private int sysuid = 0;
    private String name = "";
    private String fromPage;
    /**
     * Waiting-day bounds, sent as waitSday and waitEday. They stay empty until the date popup
     * first reports a choice; after that, an empty input becomes "0".
     */
    private String expireSday = "";
    private String expireEday = "";
    /**
     * Comma-joined values of the selected customer levels, sent as the level field; empty means no
     * level filter.
     */
    private String levelStr = "";

    private CustomerDropdownMenu menuName, menuKhjb, menuDate;
    private BasePopupView popupAdmin, popupKhjb, popupInputDate;
    /**
     * Salesperson options from the latest page-1 response; initAdmin does nothing while this is
     * null.
     */
    private List<FilterSalerBean> mFilterSalerList;
    /**
     * Level options, taken from the first response that carries them; once set, later responses no
     * longer rebuild the level popup.
     */
    private List<FilterMenuBean> levelList;


    private McgjPullRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Holds the page number sent by loadData; filter changes and refresh() reset it to 1.
     */
    private PageBean pageBean = new PageBean();
    private List<DaiFollowBean.InfoBean> list = new ArrayList<>();

    @Override
    public PageBean getPageBean() {
        return pageBean;
    }
    @Override
    public AbstractMultiItemAdapter getAdapter() {
        return mAdapter;
    }
    @Override
    public McgjPullRefreshLayout getPUllRefreshLayout() {
        return refreshLayout;
    }
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private AbstractMultiItemAdapter mAdapter;

    /**
     * Refresh and load-more both just call loadData, which sends whatever page pageBean currently
     * holds, so the page value must be set before these run.
     */
    @Override
    public void onActionRefresh() {
        loadData();
    }

    @Override
    public void onActionLoadMore() {
        loadData();
    }



    /**
     * Builds the fragment with its arguments in a Bundle; setArguments copies them into fields at
     * once, so they are in place before the first loadData.
     */
    public static FollowNewTaskListFragment getInstance(int sysuid, String name, String fromPage) {
        FollowNewTaskListFragment fragment = new FollowNewTaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sysuid", sysuid);
        bundle.putString("name", name);
        bundle.putString("fromPage", fromPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Overridden so sysuid, name and fromPage are read as soon as arguments are attached; a
     * missing sysuid key reads as 0.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        sysuid = args.getInt("sysuid");
        name = args.getString("name");
        fromPage = args.getString("fromPage");
    }

    private View roomView;


    /**
     * Keeps the inflated layout in roomView, which onViewCreated searches for its child views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflate the layout for this fragment
        return roomView = inflater.inflate(R.layout.customer_fragment_tasklist_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        menuName = roomView.findViewById(R.id.menuName);
        menuKhjb = roomView.findViewById(R.id.menuStatus);
        menuDate = roomView.findViewById(R.id.menuDate);
        refreshLayout = (McgjPullRefreshLayout) roomView.findViewById(R.id.refresh_view);
        recyclerView = (RecyclerView) roomView.findViewById(R.id.recyclerView);

        // Default labels shown before any filter is chosen; the level and date handlers restore
        // the same texts when their selection is cleared.
        menuName.setText("全组");
        menuKhjb.setText("客户级别");
        menuDate.setText("等待天数");


        mAdapter = new TodayFollowTaskAdapter(list);
        recyclerView.setAdapter(mAdapter);

        initRefreshAndLoadMore();


        // Only the date popup is built here; the salesperson and level popups need option lists
        // from the server and are built in the loadData callback.
        initDatePopup();


        loadData();
    }

    /**
     * Builds a fresh form map from the current filter fields on each call, so a request always
     * reflects the latest selections; sysuid 0 is sent as "0".
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("sysuid", sysuid + "");
        map.put("page", getPageBean().getPage() + "");
        map.put("fromPage", fromPage);
        map.put("waitSday", expireSday + "");
        map.put("waitEday", expireEday + "");
        map.put("level", levelStr + "");

        McgjHttpRequestWithYilu.postFormDefault("task/newCustomerList", map, DaiFollowBean.class,
                new Consumer<DaiFollowBean>() {
                    @Override
                    public void accept(DaiFollowBean bean) throws Exception {
                        LogUtils.v("DaLong", bean.getTitle());
                        // The refresh indicator is stopped before the activity check, so it does
                        // not keep spinning if the fragment has been detached.
                        refreshLayout.finishRefresh();

                        // A detached fragment has no host, so the response is dropped. Otherwise
                        // the host is cast to TodayFollowTaskListNewActivity and its tab at index
                        // 1 shows the total.
                        if (getActivity() == null) {
                            return;
                        }

                        ((TodayFollowTaskListNewActivity)getActivity()).tabLayout.getTabAt(1)
                                .setText("新客户待跟进(" + bean.getTotal() + ")");

                        // Salesperson options are re-read on every first page, replacing the popup
                        // and its click listener, so a refresh picks up a changed list.
                        if (bean.getCurPage().equals("1")) {
                            mFilterSalerList = bean.getFilterSaler();
                            initAdmin(bean.getFilterLevel());
                        }

                        // Level options are taken only once, so the level popup is built a single
                        // time and is not replaced by later reloads.
                        if (bean.getLevel() != null && levelList == null){
                            levelList = bean.getLevel();
                            initKHJB();
                        }

                        // The second argument marks the last page: nextPage "0" gives 0 <= 0,
                        // which is true, while "3" gives false.
                        showData(bean.getInfo(), Integer.parseInt(bean.getNextPage()) <= 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        refreshLayout.finishRefresh();
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                });
    }

    /**
     * Builds the salesperson popup anchored under menuName and wires the menu click to show it. It
     * is skipped when the response carried no salesperson list, which leaves any earlier popup in
     * place.
     */
    public void initAdmin(int filterLevel) {

        if (mFilterSalerList == null) {
            return;
        }

        AdminFilterPopup drawerPopupView = new AdminFilterPopup(getActivity(),menuName, mFilterSalerList, filterLevel);
        drawerPopupView.setOnItemClick(new AdminFilterPopup.OnItemClick() {
            @Override
            public void onSelect(String name, int id, int sysuid) {

                popupAdmin.dismiss();
                // A choice with sysuid 0 falls back to its id: onSelect(name, 12, 0) lists 12,
                // while onSelect(name, 12, 30) lists 30.
                FollowNewTaskListFragment.this.sysuid = sysuid == 0 ? id : sysuid;
                pageBean.setPage(1);

                loadData();
            }
        });

        // Height is capped at 450 dp converted to pixels for this device, so a long salesperson
        // list stays within that height.
        popupAdmin = new XPopup.Builder(getActivity())
                .atView(menuName)
                .maxHeight(DensityUtils.dip2px(getContext(), 450))
                .asCustom(drawerPopupView);

        menuName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("CH168_LSB_SY_DGJKH_XS_C");
                if (popupAdmin != null) {
                    popupAdmin.show();
                }
            }
        });
    }


    /**
     * Builds the multi-select level popup under menuKhjb; the callback receives the whole option
     * list and reads each item's isSelect flag.
     */
    public void initKHJB() {
        FollowTaskListFilterKHJBPopup drawerPopupView = new FollowTaskListFilterKHJBPopup(getActivity(),menuKhjb, levelList);
        drawerPopupView.setOnItemClick(new FollowTaskListFilterKHJBPopup.OnItemClick() {
            @Override
            public void onSelect(List<FilterMenuBean> levelList) {
                String levelNames = "";
                levelStr = "";
                // Joins the selected values and names with trailing commas, and the last comma is
                // cut afterwards: selecting values 2 and 5 gives levelStr "2,5".
                for (int i = 0; i < levelList.size(); i++) {
                    if (levelList.get(i).isSelect()) {
                        levelStr += levelList.get(i).getValue() + ",";
                        levelNames += levelList.get(i).getName() + ",";
                    }
                }

                if (!TextUtils.isEmpty(levelStr)) {
                    levelStr = levelStr.substring(0, levelStr.length() - 1);
                    levelNames = levelNames.substring(0, levelNames.length() - 1);
                } else {
                    levelStr = "";
                    levelNames = "客户级别";
                }

                menuKhjb.setText(levelNames);

                pageBean.setPage(1);
                loadData();

            }
        });

        popupKhjb = new XPopup.Builder(getActivity())
                .atView(menuKhjb)
                .asCustom(drawerPopupView);

        menuKhjb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("CH168_LSB_SY_DGJKH_KHJB_C");
                if (popupKhjb != null) {
                    popupKhjb.show();
                }
            }
        });
    }


    /**
     * The popup is seeded with the bounds at creation time, and both are still empty at this
     * point.
     */
    private void initDatePopup() {
        FollowTaskListFilterInputDatePopup dropDownPopup = new FollowTaskListFilterInputDatePopup(getActivity(), "等待天数", menuDate, expireSday, expireEday);
        dropDownPopup.setOnItemClick(new FollowTaskListFilterInputDatePopup.OnItemClick() {
            @Override
            public void onSelect(String time1, String time2) {
                expireSday = time1;
                expireEday = time2;

                pageBean.setPage(1);

                // Empty bounds become "0", so clearing both inputs sends waitSday=0 and waitEday=0
                // rather than empty fields.
                if (TextUtils.isEmpty(expireSday)) {
                    expireSday = "0";
                }
                if (TextUtils.isEmpty(expireEday)) {
                    expireEday = "0";
                }

                // If both bounds are zero, the default label is restored; otherwise the range is
                // shown, e.g. 3 and 7 give "3-7天".
                if (expireSday.equals("0") && expireEday.equals("0")) {
                    menuDate.setText("等待天数");
                } else {
                    menuDate.setText(expireSday + "-" + expireEday + "天");
                }

                loadData();

            }
        });

        popupInputDate = new XPopup.Builder(getActivity())
                .atView(menuDate)
                .asCustom(dropDownPopup);

        menuDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("CH168_LSB_SY_DGJKH_DDTS_C");
                if (popupInputDate != null) {
                    popupInputDate.show();
                }
            }
        });
    }


    /**
     * Public reload from page 1 that keeps every current filter.
     */
    public void refresh() {
        pageBean.setPage(1);
        loadData();

    }



}
