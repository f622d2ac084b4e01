/*
 * Shows a paged, filterable list of mixed order types in a RecyclerView and routes taps on rows
 * and on row buttons to web pages, native order screens or direct network actions. Each load goes
 * through the presenter's handleOrderCenterList, which pulls its request map from
 * getOrderCenterListParams and hands the raw JSON back to orderCenterListSuc. That callback parses
 * the header statistics, the paging block and the list, picking an entity class for each element.
 * The shared state is nextPage, isClear, orderTag and keyword: refresh resets nextPage to 1 and
 * sets isClear, while loadMore reuses the server's nextPage. Several actions first check the
 * order's auth flag, and their results return through onActivityResult, which reloads the list and
 * may reopen the last tapped button's page.
 */
package com.wellevio.android.sdk.chdeallib.market.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPFragment;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkPayActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkBeiHuoInfoActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkV40CommentAddActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkV40MyOrderInfoBuyRefundEditActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkV40MyOrderInfoSellRefundAgreeActivity;
import com.wellevio.android.sdk.chdeallib.entity.OrderBaoXianMultipleEntity;
import com.wellevio.android.sdk.chdeallib.entity.OrderBaseMultiItemEntity;
import com.wellevio.android.sdk.chdeallib.entity.OrderBatchPurchaseMultipleEntity;
import com.wellevio.android.sdk.chdeallib.entity.OrderBatchSellMultipleEntity;
import com.wellevio.android.sdk.chdeallib.entity.OrderBuyMultipleEntity;
import com.wellevio.android.sdk.chdeallib.entity.OrderCenterCountBean;
import com.wellevio.android.sdk.chdeallib.entity.OrderCenterListBean;
import com.wellevio.android.sdk.chdeallib.entity.OrderLoanMultipleEntity;
import com.wellevio.android.sdk.chdeallib.entity.OrderLogisticsMultipleEntity;
import com.wellevio.android.sdk.chdeallib.entity.OrderPrivilegeCarMultipleEntity;
import com.wellevio.android.sdk.chdeallib.entity.OrderSaleMultipleEntity;
import com.wellevio.android.sdk.chdeallib.entity.PutCarBean;
import com.wellevio.android.sdk.chdeallib.market.adapter.OrderListAdapter;
import com.wellevio.android.sdk.chdeallib.market.interfaces.OrderListFragmentContact;
import com.wellevio.android.sdk.chdeallib.market.interfaces.presenter.OrderListFragmentPresenterImpl;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.utils.ScreenUtils;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.android.sdk.chdeallib.view.CheckPhoneCodeDialog;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.dialog.CommonDialog;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.PathPalnActivity;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view, receiving list and count results, and as the adapter's button
 * callback. One instance per list, configured by the int "type" argument read in setArguments.
 */
public class OrderListFragment extends BaseMVPFragment<OrderListFragmentContact.IOrderListFragmentView, OrderListFragmentPresenterImpl> implements OrderListFragmentContact.IOrderListFragmentView, OrderListAdapter.OnCallBackListener {


    /**
     * Besides the authentication screen, this code is also used for the comment, refund-edit,
     * refund-agree and logistics screens. onActivityResult handles all of them alike: it reloads
     * the list, then reopens the last tapped button's src if there is one.
     */
    public static final int REQUEST_CODE_TO_AUTH = 1001;
    public static final int REQUEST_CODE_TO_PAY = 1003;
    /**
     * Every web page started for a result uses this code. A result code of 9167 from it triggers a
     * reload even when the result is not RESULT_OK.
     */
    public static final int REQUEST_CODE_TO_ORDER_DETAIL = 1002;

    /**
     * Filter value sent as "orderTag" in each list request. An empty string means no filter. A
     * non-empty value makes orderCenterListSuc show the result-count banner and collapse the
     * header.
     */
    private String orderTag = "";
    /**
     * Search text sent as "keyword" with every list request. It changes only through setKeyword,
     * which also triggers a reload.
     */
    private String keyword = "";

    private BaseRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Banner holding the filtered-result count and the reset button. It is shown only while
     * orderTag is non-empty.
     */
    private View filter_result_layout;
    private TextView reset_btn;
    private TextView filter_result_txt;
    /**
     * Statistics header, created lazily on the first response that carries a headShow list. It is
     * removed again when a later response has none. Null means no header is attached.
     */
    private View headerView;
    /**
     * Taken from the host activity's layout, not this fragment's, so it must exist there. It shows
     * how many filter tags are chosen, or is hidden when none are.
     */
    private TextView redPointTxt;

    private TextView tag1;
    private TextView tag3;
    private TextView tag4;
    private TextView tag2;
    private TextView tag5;
    private TextView tag6;

    /**
     * The two statistics groups: group 1 holds tag1 to tag3 and group 2 holds tag4 to tag6.
     * orderCenterListSuc sets their visibility and orientation from the number of header entries.
     */
    private View tag1_layout_parent;
    private LinearLayout tag1_layout;
    private View tag2_layout_parent;
    private LinearLayout tag2_layout;
    private View line;

    /**
     * Only one tips popup is kept. showPopupWindow dismisses the previous one before creating a
     * new one.
     */
    private PopupWindow mPopupWindow;

    private int page = 1;
    /**
     * Page number for the next request. refresh sets it to 1, and each response overwrites it with
     * the server's nextPage. A value below 1 switches load-more off.
     */
    private int nextPage = 1;
    /**
     * Comes from the "type" argument. Only type 0 reloads through requestApi and builds the
     * statistics header. Type 1 only changes which statistics event ids the click handlers send.
     */
    private int type = 0;
    private OrderListAdapter orderListAdapter;
    /**
     * Holds the rows only, never the header. Adapter positions therefore exceed mData indices by
     * getHeaderLayoutCount(). For example, with one header row, adapter position 3 is mData index
     * 2.
     */
    private List<OrderBaseMultiItemEntity> mData = new ArrayList<>();

    /**
     * Filled from the first headShow response and afterwards only replaced by the filter page's
     * result or reset to unchosen. This keeps the user's choices across reloads.
     */
    private ArrayList<OrderCenterCountBean.TagListBean> tagList = new ArrayList<>();

    /**
     * Last tapped row button. After an auth or detail result returns RESULT_OK, its src is opened,
     * so it stays set until another button is tapped.
     */
    private OrderBuyMultipleEntity.ButtonListBean buttonListBean;
    /**
     * Adapter position of the order being paid. onCallBack resets it to -1 so that a pay result
     * only reopens a detail page after payBuy has run.
     */
    private int position;
    /**
     * Held so that the put-car request's success callback can dismiss the verification dialog.
     */
    private CheckPhoneCodeDialog mCheckPhoneDialog;
    /**
     * Set by GetCarSelf and sent as "id" by toGetCar, so GetCarSelf must run before toGetCar.
     */
    private String orderId = "";
    /**
     * Read from headShow on each type-0 response. Used only in toAgreeSell's success path,
     * together with the configured from-source value.
     */
    private int is4s;
    /**
     * Passes the type through the argument bundle, so setArguments stores it before any view is
     * created.
     */
    public static OrderListFragment getInstance(int type) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }


    @Override
    protected OrderListFragmentPresenterImpl createPresenter() {
        // The presenter gets only a weak reference to this view, so it does not keep the fragment
        // alive.
        return new OrderListFragmentPresenterImpl(new WeakReference<OrderListFragmentContact.IOrderListFragmentView>(this));
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            type = args.getInt("type");
        }
    }

    @Override
    protected void requestApi() {
        if(type == 0){
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(true);
            }
            // isClear is set here as well as inside refresh, so the spinner shown above is stopped
            // by stopRefresh and not treated as a load-more.
            isClear = true;
            refresh();
        }

    }

    private void refresh() {

        if (orderListAdapter != null) {
            orderListAdapter.setEnableLoadMore(false);
        }

        isClear = true;
        // Must be reset before request(), because getOrderCenterListParams reads nextPage when the
        // presenter builds the call.
        nextPage = 1;
        request();
    }

    private void loadMore() {
        // nextPage is left as the last response set it, so this request asks for the following
        // page. isClear false makes stopRefresh end the load-more indicator instead of the
        // spinner.
        isClear = false;
        mPresenter.handleOrderCenterList();
    }

    private void request() {
        // The presenter calls back into getOrderCenterListParams for its parameters and delivers
        // the body to orderCenterListSuc.
        mPresenter.handleOrderCenterList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_fragment_order_list_layout;
    }

    @Override
    public void initView(View view) {
        swipeRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        orderListAdapter = new OrderListAdapter(activity, mData);
        orderListAdapter.setOnCallBackListener(this);
        // Tapping the member icon on a buy row logs an event and, when the bean is present, shows
        // its tips text in a popup anchored to the tapped view.
        orderListAdapter.setOnYiLuCallBackListener(new OrderListAdapter.OnYiLuCallBackListener<OrderBuyMultipleEntity.YiluMemberBean>() {
            @Override
            public void onCallBack(View view,OrderBuyMultipleEntity.YiluMemberBean bean) {
                StatisticsUtils.updateEvent("CH168_WDDD_LBHY_ICON_C", "");
                if (bean != null) {
                    showPopupWindow(view, bean.getTips());
                }
            }
        });

        mRecyclerView.setAdapter(orderListAdapter);

        // Looked up through the activity, so this works only inside a host layout that contains
        // red_point_tv.
        redPointTxt = (TextView) activity.findViewById(R.id.red_point_tv);
        filter_result_layout = findViewById(R.id.filter_result_layout);
        reset_btn = (TextView) findViewById(R.id.reset_btn);
        filter_result_txt = (TextView) findViewById(R.id.filter_result_txt);
        showLoading("正在加载...");
    }

    private View getHeaderView() {
        // Inflated with attachToRoot false, so the recycler gets proper layout params without the
        // header being added to it twice. The adapter adds it through addHeaderView.
        View view = getLayoutInflater().inflate(R.layout.dealsdk_fragment_order_list_header_layout, mRecyclerView, false);

        tag1 = view.findViewById(R.id.tag1);
        tag2 = view.findViewById(R.id.tag2);
        tag3 = view.findViewById(R.id.tag3);
        tag4 = view.findViewById(R.id.tag4);
        tag5 = view.findViewById(R.id.tag5);
        tag6 = view.findViewById(R.id.tag6);

        tag1_layout_parent = view.findViewById(R.id.tag1_layout_parent);
        tag1_layout = view.findViewById(R.id.tag1_layout);
        tag2_layout_parent = view.findViewById(R.id.tag2_layout_parent);
        tag2_layout = view.findViewById(R.id.tag2_layout);
        line = view.findViewById(R.id.line);
        return view;
    }

    /**
     * Ends the indicator that matches the current request: the pull-to-refresh spinner for a
     * reload, or the adapter's load-more footer for a later page. Returns true when the views are
     * not yet created, which tells orderCenterListSuc to skip the whole response.
     */
    private boolean stopRefresh() {
        if (swipeRefreshLayout != null && orderListAdapter != null) {
            if (isClear) {
                swipeRefreshLayout.setRefreshing(false);
            } else {
                orderListAdapter.loadMoreComplete();
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initListener() {

        // Pulling down starts a full reload from page 1 regardless of type.
        swipeRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        orderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The refresh spinner is stopped so it and the load-more footer are not shown
                // together.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                }
                loadMore();
            }
        }, mRecyclerView);

        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 1 logs the search variant of the detail-click event; any other type logs
                // the plain one.
                if (type == 1) {
                    StatisticsUtils.updateEvent("CH168_APP_WDDD_DDLB_SEARCH_XQ", "");
                } else {
                    StatisticsUtils.updateEvent("CH168_APP_WDDD_DDLB_XQ", "");
                }
                // The click position is used directly as an mData index. The button callback, by
                // contrast, subtracts the header count first.
                final OrderBaseMultiItemEntity orderBaseMultiItemEntity = mData.get(position);
                // Item types 1000, 1001 and 1004 go through the auth check first; types 1002,
                // 1003, 1005 and 1006 open their page directly. Any other item type does nothing
                // on click.
                if (orderBaseMultiItemEntity.getItemType() == 1000) {
                    final OrderBuyMultipleEntity orderBuyMultipleEntity = (OrderBuyMultipleEntity) orderBaseMultiItemEntity;

                    // isAuth values "1" and "2" pass. Anything else shows the authentication
                    // prompt and opens nothing.
                    if (!isAuth(orderBuyMultipleEntity.getIsAuth())) {
                        toAuth(orderBuyMultipleEntity.getAuthMsg());
                        return;
                    }
                    final String redirectUrl = orderBuyMultipleEntity.getRedirectUrl();
                    // Value "2" shows authMsg in a confirm dialog first. The detail page opens
                    // only after the user confirms, and dismissing the dialog any other way opens
                    // nothing.
                    if (isOrderAuth(orderBuyMultipleEntity.getIsAuth())) {
                        try {
                            new CommonDialog(activity, R.style.dealsdk_dialog, orderBuyMultipleEntity.getAuthMsg(), new CommonDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        dialog.dismiss();
                                        RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
                                    }
                                }
                            }).setTitle("提示").setPositiveButton("确定").show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
                    }
                } else if (orderBaseMultiItemEntity.getItemType() == 1001) {

                    final OrderSaleMultipleEntity orderSaleMultipleEntity = (OrderSaleMultipleEntity) orderBaseMultiItemEntity;
                    if (!isAuth(orderSaleMultipleEntity.getIsAuth())) {
                        toAuth(orderSaleMultipleEntity.getAuthMsg());
                        return;
                    }
                    final String redirectUrl = orderSaleMultipleEntity.getRedirectUrl();
                    if (isOrderAuth(orderSaleMultipleEntity.getIsAuth())) {
                        try {
                            new CommonDialog(activity, R.style.dealsdk_dialog, orderSaleMultipleEntity.getAuthMsg(), new CommonDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        dialog.dismiss();
                                        RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
                                    }
                                }
                            }).setTitle("提示").setPositiveButton("确定").show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
                    }
                } else if (orderBaseMultiItemEntity.getItemType() == 1002) {
                    final OrderLogisticsMultipleEntity orderLogisticsMultipleEntity = (OrderLogisticsMultipleEntity) orderBaseMultiItemEntity;
                    String id = orderLogisticsMultipleEntity.getId();
                    final String redirectUrl = orderLogisticsMultipleEntity.getRedirectUrl();
                    RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
                } else if (orderBaseMultiItemEntity.getItemType() == 1003) {
                    final OrderLoanMultipleEntity orderLoanMultipleEntity = (OrderLoanMultipleEntity) orderBaseMultiItemEntity;
                    final String redirectUrl = orderLoanMultipleEntity.getRedirectUrl();
                    RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
                } else if (orderBaseMultiItemEntity.getItemType() == 1004) {
                    final OrderPrivilegeCarMultipleEntity orderPrivilegeCarMultipleEntity = (OrderPrivilegeCarMultipleEntity) orderBaseMultiItemEntity;
                    if (!isAuth(orderPrivilegeCarMultipleEntity.getIsAuth())) {
                        toAuth(orderPrivilegeCarMultipleEntity.getAuthMsg());
                        return;
                    }
                    final String redirectUrl = orderPrivilegeCarMultipleEntity.getRedirectUrl();
                    if (isOrderAuth(orderPrivilegeCarMultipleEntity.getIsAuth())) {
                        try {
                            new CommonDialog(activity, R.style.dealsdk_dialog, orderPrivilegeCarMultipleEntity.getAuthMsg(), new CommonDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        dialog.dismiss();
                                        // Unlike the buy and sale branches, this branch and the
                                        // batch branches skip an empty redirectUrl instead of
                                        // starting the web page with it.
                                        if (!TextUtils.isEmpty(redirectUrl)) {
                                            RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
                                        }
                                    }
                                }
                            }).setTitle("提示").setPositiveButton("确定").show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (!TextUtils.isEmpty(redirectUrl)) {
                            RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
                        }
                    }
                }else if (orderBaseMultiItemEntity.getItemType() == 1005) {
                    final OrderBatchPurchaseMultipleEntity orderBaseMultiItemEntity1 = (OrderBatchPurchaseMultipleEntity) orderBaseMultiItemEntity;
                    final String redirectUrl = orderBaseMultiItemEntity1.getRedirectUrl();
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
                    }
                } else if (orderBaseMultiItemEntity.getItemType() == 1006) {
                    final OrderBatchSellMultipleEntity orderBaseMultiItemEntity2 = (OrderBatchSellMultipleEntity) orderBaseMultiItemEntity;
                    final String redirectUrl = orderBaseMultiItemEntity2.getRedirectUrl();
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
                    }
                }

            }
        });


        reset_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filter_result_layout.setVisibility(View.GONE);
                if (headerView != null) {
                    ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                    // Undoes the height of 1 that orderCenterListSuc sets while a filter is
                    // active.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                orderTag = "";
                for (OrderCenterCountBean.TagListBean tagListBean : tagList) {
                    tagListBean.setChoose(false);
                }
                redPointTxt.setText("");
                redPointTxt.setVisibility(View.GONE);

                requestApi();

            }
        });
    }

    /**
     * Unlike requestApi, this reloads for any type. It assumes onCreateView has run, because
     * refresh uses mPresenter.
     */
    public void setOrderTag(String orderTag) {
        this.orderTag = orderTag;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(true);
        }
        refresh();
    }

    /**
     * True while a request should replace the list from page 1, false for load-more. stopRefresh
     * reads it to decide which indicator to end.
     */
    private boolean isClear;

    public void setKeyword(String keyword) {
        // Ignored before the fragment is attached, so a keyword set too early is lost instead of
        // touching absent views.
        if (!isAdded()) return;

        this.keyword = keyword;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(true);
        }
        // The refresh runs through the base class's firstNetRequestDelay with 300 ms, not straight
        // away. The spinner shown above covers that gap.
        firstNetRequestDelay(300L, new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    public void orderCenterCountSuc(OrderCenterCountBean orderCenterCountBean) {

    }

    @Override
    public void orderCenterCountFail(String warehouseCarFail) {
        mPresenter.handleOrderCenterList();
    }

    @Override
    public Map<String, String> getOrderCenterListParams() {
        Map<String, String> map = new HashMap<>();
        map.put("orderTag", orderTag);
        map.put("keyword", keyword);
        map.put("page", nextPage + "");
        return map;
    }

    @Override
    public void orderCenterListSuc(String orderCenterListBean) {
        String total = "";
        dismissLoading();
        // The loading dialog is dismissed first. Then, if the views are gone, the response is
        // dropped before any view is touched.
        if (stopRefresh()) return;
        if (orderCenterListBean != null) {

            String page = "";
            String list = "";
            String headShow = "";
            try {
                JSONObject jsonObject = new JSONObject(orderCenterListBean);
                page = jsonObject.optString("page");
                list = jsonObject.optString("list");
                headShow = jsonObject.optString("headShow");
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (!TextUtils.isEmpty(headShow)) {
                OrderCenterCountBean orderCenterCountBean = new Gson().fromJson(headShow, OrderCenterCountBean.class);

                // The statistics header is built only for type 0; for other types headShow is
                // parsed and then discarded.
                if(type == 0){
                    if(orderCenterCountBean != null){
                        is4s = orderCenterCountBean.getIs4s();
                        // Filled only while empty, so chosen flags set by the filter page are not
                        // overwritten on later reloads.
                        if (tagList.isEmpty()) {
                            tagList.addAll(orderCenterCountBean.getTagList());
                        }
                    }

                    if (orderCenterCountBean != null && orderCenterCountBean.getList() != null) {
                        // Created and added once. Later responses only update its texts and
                        // visibility.
                        if (headerView == null) {
                            headerView = getHeaderView();
                            orderListAdapter.addHeaderView(headerView);
                        }
                        // Two or more entries show both groups stacked vertically with the
                        // divider. One entry shows only its own group laid out horizontally,
                        // chosen by its type 1 or 2. No entries hide both groups.
                        if(orderCenterCountBean.getList().size() >= 2){
                            tag1_layout_parent.setVisibility(View.VISIBLE);
                            tag1_layout.setOrientation(LinearLayout.VERTICAL);
                            tag2_layout_parent.setVisibility(View.VISIBLE);
                            tag2_layout.setOrientation(LinearLayout.VERTICAL);
                            line.setVisibility(View.VISIBLE);
                        }else if(orderCenterCountBean.getList().size() == 1){
                            OrderCenterCountBean.ListBean listBean = orderCenterCountBean.getList().get(0);
                            if(listBean.getType() == 1){
                                tag1_layout_parent.setVisibility(View.VISIBLE);
                                tag1_layout.setOrientation(LinearLayout.HORIZONTAL);
                                tag2_layout_parent.setVisibility(View.GONE);
                            }else if(listBean.getType() == 2){
                                tag1_layout_parent.setVisibility(View.GONE);
                                tag2_layout_parent.setVisibility(View.VISIBLE);
                                tag2_layout.setOrientation(LinearLayout.HORIZONTAL);
                            }
                            line.setVisibility(View.GONE);
                        }else {
                            tag1_layout_parent.setVisibility(View.GONE);
                            tag2_layout_parent.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                        }

                        // Type 1 entries fill tag1 to tag3 and type 2 entries fill tag4 to tag6.
                        // If several entries share a type, the last one wins.
                        for (OrderCenterCountBean.ListBean listBean : orderCenterCountBean.getList()) {
                            if (listBean.getType() == 1) {

                                // The label before the value is five characters, so the colour
                                // span runs from index 5 to the end and covers only the value. For
                                // example, a monthly value of 12 gives a length of 7 and colours
                                // indices 5 to 7.
                                SpannableString s1 = new SpannableString("月采购量：" + listBean.getNum_month() + "");
                                if(s1.length() > 5){
                                    s1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dealsdk_base_text_title2)), 5, s1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                }
                                tag1.setText(s1);

                                SpannableString s2 = new SpannableString("总采购量：" + listBean.getNum() + "");
                                if(s2.length() > 5){
                                    s2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dealsdk_base_text_title2)), 5, s2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                }
                                tag2.setText(s2);

                                // This label is three characters, hence the offset 3 and the
                                // length check against 3.
                                SpannableString s3 = new SpannableString("好评：" + listBean.getGood_commont() + "");
                                if(s3.length() > 3){
                                    s3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dealsdk_base_text_title2)), 3, s3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                }
                                tag3.setText(s3);
                            } else if (listBean.getType() == 2) {
                                SpannableString s1 = new SpannableString("月销售量：" + listBean.getNum_month() + "");
                                if(s1.length() > 5){
                                    s1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dealsdk_base_text_title2)), 5, s1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                }
                                tag4.setText(s1);
                                SpannableString s2 = new SpannableString("总销售量：" + listBean.getNum() + "");
                                if(s2.length() > 5){
                                    s2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dealsdk_base_text_title2)), 5, s2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                }
                                tag5.setText(s2);

                                SpannableString s3 = new SpannableString("好评：" + listBean.getGood_commont() + "");
                                if(s3.length() > 3){
                                    s3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dealsdk_base_text_title2)), 3, s3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                }
                                tag6.setText(s3);
                            }
                        }

                    } else if (headerView != null) {
                        // A response without a header list removes an existing header, so a stale
                        // statistics row is not kept.
                        orderListAdapter.removeHeaderView(headerView);
                        headerView = null;
                    }
                }

            }

            // The list is cleared only when the server reports page 1, so refreshes replace rows
            // and load-more appends them. Example: page 2 with nextPage 0 appends and switches
            // load-more off.
            if (!TextUtils.isEmpty(page)) {
                OrderCenterListBean.PageBean orderCenterListBean1 = new Gson().fromJson(page, OrderCenterListBean.PageBean.class);
                if (orderCenterListBean1.getPage() == 1) {
                    mData.clear();
                }
                nextPage = orderCenterListBean1.getNextPage();
                total = "" + orderCenterListBean1.getTotal();
                if (nextPage < 1) {
                    orderListAdapter.setEnableLoadMore(false);
                } else {
                    orderListAdapter.setEnableLoadMore(true);
                }
            }
            try {
                // Each element's own orderTag, from 1 to 8, selects the entity class. Elements
                // with other tags are skipped. The loop variable shadows the orderTag field only
                // inside the loop.
                if (!TextUtils.isEmpty(list)) {
                    JSONArray jsonArray = new JSONArray(list);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        int orderTag = jsonObject1.optInt("orderTag");
                        String listJson = jsonArray.optString(i);
                        if (orderTag == 1) {
                            OrderBuyMultipleEntity orderBuyListBean = new Gson().fromJson(listJson, OrderBuyMultipleEntity.class);
                            mData.add(orderBuyListBean);
                        } else if (orderTag == 2) {
                            OrderSaleMultipleEntity orderSaleListBean = new Gson().fromJson(listJson, OrderSaleMultipleEntity.class);
                            mData.add(orderSaleListBean);
                        } else if (orderTag == 3) {
                            OrderLogisticsMultipleEntity orderLogisticsMultipleEntity = new Gson().fromJson(listJson, OrderLogisticsMultipleEntity.class);
                            mData.add(orderLogisticsMultipleEntity);
                        } else if (orderTag == 4) {
                            OrderLoanMultipleEntity orderLoanMultipleEntity = new Gson().fromJson(listJson, OrderLoanMultipleEntity.class);
                            mData.add(orderLoanMultipleEntity);
                        } else if (orderTag == 5) {
                            OrderPrivilegeCarMultipleEntity orderPrivilegeCarMultipleEntity = new Gson().fromJson(listJson, OrderPrivilegeCarMultipleEntity.class);
                            mData.add(orderPrivilegeCarMultipleEntity);
                        } else if (orderTag == 6) {
                            OrderBatchPurchaseMultipleEntity orderBatchPurchaseMultipleEntity = new Gson().fromJson(listJson, OrderBatchPurchaseMultipleEntity.class);
                            mData.add(orderBatchPurchaseMultipleEntity);
                        } else if (orderTag == 7) {
                            OrderBatchSellMultipleEntity orderBatchSellMultipleEntity = new Gson().fromJson(listJson, OrderBatchSellMultipleEntity.class);
                            mData.add(orderBatchSellMultipleEntity);
                        } else if (orderTag == 8) {
                            OrderBaoXianMultipleEntity orderBaoXianMultipleEntity = new Gson().fromJson(listJson, OrderBaoXianMultipleEntity.class);
                            mData.add(orderBaoXianMultipleEntity);
                        }
                    }

                    // An empty list hides the whole refresh layout, not just the rows.
                    if (mData.isEmpty()) {
                        swipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        orderListAdapter.notifyDataSetChanged();
                    }

                    // This reads the field, the active filter, because the loop's local orderTag
                    // is out of scope here.
                    if (!TextUtils.isEmpty(orderTag)) {
                        filter_result_layout.setVisibility(View.VISIBLE);
                        SpannableString s1 = new SpannableString(MessageFormat.format("根据当前筛选条件，已为您筛选{0}条结果", total));
                        // The message template has 14 characters before {0}, so the red bold span
                        // starts at 14 and covers the count plus the next character. For a total
                        // of "25", it spans indices 14 to 17.
                        s1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sellcar_color_common_red_ff6666)), 14, 14 + total.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        s1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 14, 14 + total.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        filter_result_txt.setText(s1);
                        if (headerView != null) {
                            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                            // A height of 1 keeps the header attached while hiding the statistics
                            // during filtering. The reset button and an unfiltered response set it
                            // back to WRAP_CONTENT.
                            layoutParams.height = 1;
                        }
                    } else {
                        filter_result_layout.setVisibility(View.GONE);
                        if (headerView != null) {
                            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                    }

                }
            } catch (Exception e) {
                // A failure while parsing the list or updating the views is only printed. The rows
                // already added stay in mData.
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checked before the RESULT_OK block because 9167 is a custom result code that the code
        // below would ignore.
        if (requestCode == REQUEST_CODE_TO_ORDER_DETAIL && resultCode == 9167) {
            requestApi();
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            // 1000: result of the tag filter page
            if (requestCode == 1000) {
                if (data != null) {
                    orderTag = data.getStringExtra("result");
                    Bundle extras = data.getExtras();
                    // Reads the serialized tag list from the result extras. An empty or missing
                    // list keeps the current tagList.
                    ArrayList<OrderCenterCountBean.TagListBean> list = (ArrayList<OrderCenterCountBean.TagListBean>) extras.getSerializable("list");
                    if (list != null && !list.isEmpty()) {
                        tagList.clear();
                        tagList.addAll(list);
                    }

                    // Counts the chosen tags for the badge. For example, three chosen tags show
                    // "3", and none hides the badge and clears its text.
                    int count = 0;
                    for (OrderCenterCountBean.TagListBean tagListBean : tagList) {
                        if (tagListBean.isChoose()) {
                            count++;
                        }
                    }

                    if (count > 0) {
                        redPointTxt.setVisibility(View.VISIBLE);
                        redPointTxt.setText(count + "");
                    } else {
                        redPointTxt.setVisibility(View.GONE);
                        redPointTxt.setText("");
                    }
                    requestApi();

                }
            } else if (requestCode == REQUEST_CODE_TO_AUTH) {
                // The reload starts first. Then the last tapped button's src, if set and not
                // empty, is opened again for a detail result.
                requestApi();
                if (buttonListBean != null) {
                    String src = buttonListBean.getSrc();
                    if (!TextUtils.isEmpty(src)) {
                        RealCarWebViewActivity.startForResult(OrderListFragment.this, src, REQUEST_CODE_TO_ORDER_DETAIL);
                    }
                }
            } else if (requestCode == REQUEST_CODE_TO_PAY) {
                // position is set only by payBuy, and onCallBack resets it to -1 first. The header
                // offset turns it back into an mData index before requestApi replaces the list.
                if (position != -1) {
                    OrderBaseMultiItemEntity orderBaseMultiItemEntity = mData.get(position - orderListAdapter.getHeaderLayoutCount());
                    RealCarWebViewActivity.startForResult(OrderListFragment.this, orderBaseMultiItemEntity.getRedirectUrl(), REQUEST_CODE_TO_ORDER_DETAIL);
                }
                requestApi();
            } else if (requestCode == REQUEST_CODE_TO_ORDER_DETAIL) {
                // Handled the same way as the authentication result: reload, then reopen the last
                // button's src if it has one.
                requestApi();
                if (buttonListBean != null) {
                    String src = buttonListBean.getSrc();
                    if (!TextUtils.isEmpty(src)) {
                        RealCarWebViewActivity.startForResult(OrderListFragment.this, src, REQUEST_CODE_TO_ORDER_DETAIL);
                    }
                }
            }
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void delayDismissLoading() {
        super.delayDismissLoading();
        // Calls dismissLoading immediately after the base delayed dismiss, so the spinner is not
        // left running.
        dismissLoading();
    }

    public ArrayList<OrderCenterCountBean.TagListBean> getTagList() {
        // Returns the field itself, so callers see this fragment's current choices and can change
        // them.
        return tagList;
    }

    @Override
    public void onCallBack(OrderBuyMultipleEntity.ButtonListBean buttonListBean, int position) {
        if (type == 1) {
            StatisticsUtils.updateEvent("CH168_APP_WDDD_DDLB_SEARCH_BUTTON", "");
        } else {
            StatisticsUtils.updateEvent("CH168_APP_WDDD_DDLB_BUTTON", "");
        }

        this.buttonListBean = buttonListBean;
        this.position = -1;
        // index into mData, without the header rows
        int index = position - orderListAdapter.getHeaderLayoutCount();
        // Taps that map outside mData, such as a header row, return before any action.
        if ((index < 0 || index >= mData.size())) return;
        OrderBaseMultiItemEntity orderBaseMultiItemEntity = mData.get(index);
        // Codes 0 and 2 open the same detail flow as a row click, including its auth checks,
        // through toOrderDetail.
        if (buttonListBean.getCode() == 0) {
            toOrderDetail(index);
        } else if (buttonListBean.getCode() == 2) {
            toOrderDetail(index);
        } else if (buttonListBean.getCode() == 3) {  //同意退款
            // Only sale rows (item type 1001) use the native refund-agree screen; other rows open
            // the button's src web page instead.
            if (orderBaseMultiItemEntity.getItemType() == 1001) {
                this.buttonListBean = buttonListBean;
                toAgreeRefund(position);
            } else {
                String src = buttonListBean.getSrc();
                if (!TextUtils.isEmpty(src)) {
                    RealCarWebViewActivity.start(activity, src);
                }
            }
        } else if (buttonListBean.getCode() == 4) { //评价
            // Sale rows open the native comment screen; other rows open the button's src.
            if (orderBaseMultiItemEntity.getItemType() == 1001) {
                this.buttonListBean = buttonListBean;
                toComment(position);
            } else {
                String src = buttonListBean.getSrc();
                if (!TextUtils.isEmpty(src)) {
                    RealCarWebViewActivity.start(activity, src);
                }
            }
        } else if (buttonListBean.getCode() == 5) {
            String src = buttonListBean.getSrc();
            if (!TextUtils.isEmpty(src)) {
                RealCarWebViewActivity.start(activity, src);
            }
        } else if (buttonListBean.getCode() == 6) {
            String src = buttonListBean.getSrc();
            if (!TextUtils.isEmpty(src)) {
                RealCarWebViewActivity.start(activity, src);
            }
        } else if (buttonListBean.getCode() == 7) {
            String src = buttonListBean.getSrc();
            if (!TextUtils.isEmpty(src)) {
                RealCarWebViewActivity.start(activity, src);
            }
        } else if (buttonListBean.getCode() == 8) { // 提车
            // Code 8 starts the put-car flow with the adapter position; GetCarSelf subtracts the
            // header count.
            GetCarSelf(position);
        } else if (buttonListBean.getCode() == 9) {
            String src = buttonListBean.getSrc();
            if (!TextUtils.isEmpty(src)) {
                RealCarWebViewActivity.start(activity, src);
            }
        } else if (buttonListBean.getCode() == 10) {
            String src = buttonListBean.getSrc();
            if (!TextUtils.isEmpty(src)) {
                RealCarWebViewActivity.start(activity, src);
            }
        } else if (buttonListBean.getCode() == 11) {
            String src = buttonListBean.getSrc();
            if (!TextUtils.isEmpty(src)) {
                RealCarWebViewActivity.start(activity, src);
            }
        } else if (buttonListBean.getCode() == 12) {
            String src = buttonListBean.getSrc();
            if (!TextUtils.isEmpty(src)) {
                RealCarWebViewActivity.start(activity, src);
            }
        } else if (buttonListBean.getCode() == 13) {
            String src = buttonListBean.getSrc();
            if (!TextUtils.isEmpty(src)) {
                RealCarWebViewActivity.start(activity, src);
            }
        } else if (buttonListBean.getCode() == 14) {
            String src = buttonListBean.getSrc();
            if (!TextUtils.isEmpty(src)) {
                RealCarWebViewActivity.start(activity, src);
            }
        } else if (buttonListBean.getCode() == 40) {
            String src = buttonListBean.getSrc();
            if (!TextUtils.isEmpty(src)) {
                RealCarWebViewActivity.start(activity, src);
            }
        } else if (buttonListBean.getCode() == 100) {
            String src = buttonListBean.getSrc();
            if (!TextUtils.isEmpty(src)) {
                RealCarWebViewActivity.start(activity, src);
            }
        } else if (buttonListBean.getCode() == 101) {
            String src = buttonListBean.getSrc();
            if (!TextUtils.isEmpty(src)) {
                RealCarWebViewActivity.start(activity, src);
            }
        } else if (buttonListBean.getCode() == 102) {
            String src = buttonListBean.getSrc();
            if (!TextUtils.isEmpty(src)) {
                RealCarWebViewActivity.start(activity, src);
            }
        } else if (buttonListBean.getCode() == 110) {
            String src = buttonListBean.getSrc();
            if (!TextUtils.isEmpty(src)) {
                RealCarWebViewActivity.start(activity, src);
            }
        } else if (buttonListBean.getCode() == 120) { //上报被获信息
            this.buttonListBean = buttonListBean;
            tokBeiHuoInfo(position);
        } else if (buttonListBean.getCode() == 130) {
            String src = buttonListBean.getSrc();
            if (!TextUtils.isEmpty(src)) {
                RealCarWebViewActivity.start(activity, src);
            }
        } else if (buttonListBean.getCode() == 140) {
            // Unlike the neighbouring codes, 140 starts the page without an empty-src check.
            String src = buttonListBean.getSrc();
            RealCarWebViewActivity.start(activity, src);
        } else if (buttonListBean.getCode() == 150) { //查看物流
            this.buttonListBean = buttonListBean;
            toWuliu(position);
        } else if (buttonListBean.getCode() == 200) { //我要评价
            this.buttonListBean = buttonListBean;
            toComment(position);
        } else if (buttonListBean.getCode() == 300) { //修改退款申请
            this.buttonListBean = buttonListBean;
            toRefundEdit(position);
        }
    }

    private boolean isAuth(String isAuth) {
        // Only "1" and "2" count as passing. A caller receives false for any other value and shows
        // the authentication prompt.
        return isAuth.equals("1") || isAuth.equals("2");
    }

    /**
     * to common kyc pages
     *
     * @param authMsg
     */
    private void toAuth(String authMsg) {
        try {
            new CommonDialog(activity, R.style.dealsdk_dialog, authMsg, new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        ChDealLibConfigure.newInstance().getCallBack().toAuthentication(activity, REQUEST_CODE_TO_AUTH);
                    }
                }
            }).setTitle("提示").setPositiveButton("去认证").show();
        } catch (Exception e) {

        }


    }

    private boolean isOrderAuth(String isAuth) {
        // Returns true only for "2", which makes callers show a confirm dialog before acting.
        if (isAuth.equals("2")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 付款
     *
     * @param position
     */
    public void payBuy(int position) {
        OrderBaseMultiItemEntity orderBaseMultiItemEntity = mData.get(position - orderListAdapter.getHeaderLayoutCount());
        this.position = position;
        final String isAuth = orderBaseMultiItemEntity.getIsAuth();
        final String authMsg = orderBaseMultiItemEntity.getAuthMsg();
        final String id = orderBaseMultiItemEntity.getId();

        if (!isAuth(isAuth)) {
            toAuth(authMsg);
            return;
        }


        if (isOrderAuth(isAuth)) {
            try {
                new CommonDialog(activity, R.style.dealsdk_dialog, authMsg, new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();

                            Intent intent = new Intent(activity, DealSdkPayActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("from", 0);
                            intent.putExtra("isClose", 1);
                            startActivityForResult(intent, REQUEST_CODE_TO_PAY);
                        }
                    }
                }).setTitle("提示").setPositiveButton("确定").show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(activity, DealSdkPayActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("from", 0);
            intent.putExtra("isClose", 1);
            startActivityForResult(intent, REQUEST_CODE_TO_PAY);
        }
    }

    /**
     * 提车
     *
     * @param position
     */
    public void GetCarSelf(int position) {

        try {
            OrderBaseMultiItemEntity orderBaseMultiItemEntity = mData.get(position - orderListAdapter.getHeaderLayoutCount());
            final String isAuth = orderBaseMultiItemEntity.getIsAuth();
            final String authMsg = orderBaseMultiItemEntity.getAuthMsg();
            final String id = orderBaseMultiItemEntity.getId();
            final int putCarCheckPwd = orderBaseMultiItemEntity.getPutCarCheckPwd();

            orderId = id;
            if (!isAuth(isAuth)) {
                toAuth(authMsg);
                return;
            }
            if (isOrderAuth(isAuth)) {
                try {
                    new CommonDialog(activity, R.style.dealsdk_dialog, authMsg, new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                isPayPassWord(activity, id, putCarCheckPwd + "");
                            }
                        }
                    }).setTitle("提示").setPositiveButton("确定").show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                isPayPassWord(activity, id, putCarCheckPwd + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the value "1" leads to phone code verification. Any other value, for example "0" from
     * putCarCheckPwd, asks for plain confirmation and calls toGetCar with empty verify and
     * pwdOrderId. The parameter shadows the type field.
     */
    public void isPayPassWord(final Activity context, final String id, String type) {
        if (TextUtils.isEmpty(type) || !type.equals("1")) {
            LCustomAlertDialog.showDialog(context, "提示", "是否确认已经线下提车，完成交易？", 18.0F, "取消", "确认", null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading("");
                            toGetCar(context, "", "");
                        }
                    });
        } else {
            getPhone(context, id);
        }
    }


    private void getPhone(final Activity context, final String OrderId) {
        // The dialog gets the fixed code "22". Each onResult sends the entered code with the order
        // id as pwdOrderId, and the dialog stays open until the request succeeds.
        mCheckPhoneDialog = new CheckPhoneCodeDialog(context, "22", new CheckPhoneCodeDialog.OnEditEndListener() {
            @Override
            public void onResult(String result) {
                toGetCar(context, result, OrderId);
            }

            @Override
            public void closeDialog() {

            }
        });
    }

    /**
     * The request's "id" always comes from the orderId field, not from a parameter, so GetCarSelf
     * must have set it. On success the list reloads, a toast confirms, and the verification dialog
     * is closed if one was shown.
     */
    public void toGetCar(Activity activity, String verify, String pwdOrderId) {
        UILoadingDialog.showLoading(activity, "2", "正在校验...", true);
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params.put("verify", verify);
        params.put("pwdOrderId", pwdOrderId);

        NetWorkUtils.getInstance()
                .requestApi()
                .putCar(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCResponseSubscriber<BaseResponse<PutCarBean>>(activity) {
                    @Override
                    public void onSuccess(BaseResponse<PutCarBean> responseData) {
                        super.onSuccess(responseData);
                        try {
                            requestApi();
                            ToastUtils.showShort("已确认提车!");
                            if (mCheckPhoneDialog != null) {
                                mCheckPhoneDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        UILoadingDialog.hideLoading();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        super.onFailure(errMsg);
                        // Errors are shown through showError, and the checking dialog is hidden on
                        // every failure path.
                        showError(errMsg);
                        UILoadingDialog.hideLoading();
                    }

                    @Override
                    public void onAnOtherFailure(int code, String msg) {
                        super.onAnOtherFailure(code, msg);
                        showError(msg);
                        UILoadingDialog.hideLoading();
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        // Returns true for every throwable. Error display happens only through the
                        // showError calls above.
                        return true;
                    }
                });

    }


    /**
     * 评价
     *
     * @param position
     */
    public void toComment(int position) {
        OrderBaseMultiItemEntity orderBaseMultiItemEntity = mData.get(position - orderListAdapter.getHeaderLayoutCount());
        final String isAuth = orderBaseMultiItemEntity.getIsAuth();
        final String authMsg = orderBaseMultiItemEntity.getAuthMsg();
        final String id = orderBaseMultiItemEntity.getId();
        String orderType_ = "";
        if (orderBaseMultiItemEntity.getItemType() == 1000) {
            orderType_ = "0";
        } else if (orderBaseMultiItemEntity.getItemType() == 1004) {
            orderType_ = "2";
        } else if (orderBaseMultiItemEntity.getItemType() == 1001) {
            orderType_ = "1";
        }

        if (!isAuth(isAuth)) {
            toAuth(authMsg);
            return;
        }

        final String orderType = orderType_;
        if (isOrderAuth(isAuth)) {
            try {
                new CommonDialog(activity, R.style.dealsdk_dialog, authMsg, new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            Intent intent = new Intent(activity, SdkV40CommentAddActivity.class);
                            intent.putExtra("oid", id);
                            intent.putExtra("action", "add");
                            intent.putExtra("orderType", orderType);
                            intent.putExtra("type", 0);
                            intent.putExtra("comment", "");
                            startActivityForResult(intent, REQUEST_CODE_TO_AUTH);
                        }
                    }
                }).setTitle("提示").setPositiveButton("确定").show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(activity, SdkV40CommentAddActivity.class);
            intent.putExtra("oid", id);
            intent.putExtra("action", "add");
            intent.putExtra("orderType", orderType);
            intent.putExtra("type", 0);
            intent.putExtra("comment", "");
            startActivityForResult(intent, REQUEST_CODE_TO_AUTH);
        }
    }

    /**
     * 修改退款申请
     *
     * @param position
     */
    public void toRefundEdit(int position) {
        OrderBaseMultiItemEntity orderBaseMultiItemEntity = mData.get(position - orderListAdapter.getHeaderLayoutCount());
        final String isAuth = orderBaseMultiItemEntity.getIsAuth();
        final String authMsg = orderBaseMultiItemEntity.getAuthMsg();
        final String id = orderBaseMultiItemEntity.getId();
        if (!isAuth(isAuth)) {
            toAuth(authMsg);
            return;
        }

        if (isOrderAuth(isAuth)) {
            try {
                new CommonDialog(activity, R.style.dealsdk_dialog, authMsg, new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            Intent intent = new Intent(activity, SdkV40MyOrderInfoBuyRefundEditActivity.class);
                            intent.putExtra("oid", id);
                            startActivityForResult(intent, REQUEST_CODE_TO_AUTH);
                        }
                    }
                }).setTitle("提示").setPositiveButton("确定").show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(activity, SdkV40MyOrderInfoBuyRefundEditActivity.class);
            intent.putExtra("oid", id);
            startActivityForResult(intent, REQUEST_CODE_TO_AUTH);
        }
    }


    /**
     * Asks for a second, non-cancelable confirmation, then posts sellAgree with the order id. The
     * redirect URL is captured before the request because requestApi may replace mData before the
     * callback uses it.
     */
    public void toAgreeSell(int position) {
        OrderBaseMultiItemEntity orderBaseMultiItemEntity = mData.get(position - orderListAdapter.getHeaderLayoutCount());
        final String isAuth = orderBaseMultiItemEntity.getIsAuth();
        final String authMsg = orderBaseMultiItemEntity.getAuthMsg();
        final String rId = orderBaseMultiItemEntity.getId();
        final String redirectUrl = orderBaseMultiItemEntity.getRedirectUrl();
        if (!isAuth(isAuth)) {
            toAuth(authMsg);
            return;
        }

        if (isOrderAuth(isAuth)) {
            try {
                new CommonDialog(activity, R.style.dealsdk_dialog, authMsg, new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
                            alertBuilder.setTitle("提示");
                            alertBuilder.setMessage("是否确认同意交易?");
                            alertBuilder.setCancelable(false);
                            alertBuilder.setPositiveButton("同意交易", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    showLoading("正在提交...");
                                    Map<String, String> params = new HashMap<>();
                                    params.put("id", rId);
                                    NetWorkUtils.getInstance()
                                            .requestApi()
                                            .sellAgree(params)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new MVCResponseSubscriber<BaseResponse>(activity) {
                                                @Override
                                                public void onSuccess(BaseResponse baseResponse) {
                                                    super.onSuccess(baseResponse);
                                                    try {
                                                        ToastUtils.showShort(baseResponse.getMsg());
                                                        requestApi();

                                                        // The order detail opens after success only when the
                                                        // configured from-source is 1, the last header
                                                        // reported is4s as 1, and the URL is not empty.
                                                        if(ChDealLibConfigure.newInstance().getFromSource() == 1 && is4s == 1){
                                                            if(!TextUtils.isEmpty(redirectUrl)){
                                                                RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
                                                            }
                                                        }

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                // The subscriber's loading end also dismisses this
                                                // fragment's loading, which stops the spinner as
                                                // well.
                                                @Override
                                                public void dismissLoading() {
                                                    super.dismissLoading();
                                                    OrderListFragment.this.dismissLoading();
                                                }

                                                @Override
                                                public void onAnOtherFailure(int code, String msg) {
                                                    super.onAnOtherFailure(code, msg);
                                                    // Other failure codes show the server message as a
                                                    // toast.
                                                    ToastUtils.showShort(msg);
                                                }
                                            });
                                }
                            });
                            alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });
                            AlertDialog alertPhoneDialog = alertBuilder.create();
                            alertPhoneDialog.show();

                        }
                    }
                }).setTitle("提示").setPositiveButton("确定").show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
            alertBuilder.setTitle("提示");
            alertBuilder.setMessage("是否确认同意交易?");
            alertBuilder.setCancelable(false);
            alertBuilder.setPositiveButton("同意交易", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    showLoading("正在提交...");
                    Map<String, String> params = new HashMap<>();
                    params.put("id", rId);
                    NetWorkUtils.getInstance()
                            .requestApi()
                            .sellAgree(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MVCResponseSubscriber<BaseResponse>(activity) {
                                @Override
                                public void onSuccess(BaseResponse baseResponse) {
                                    super.onSuccess(baseResponse);
                                    try {
                                        ToastUtils.showShort(baseResponse.getMsg());
                                        requestApi();

                                        if(ChDealLibConfigure.newInstance().getFromSource() == 1 && is4s == 1 ){
                                            if(!TextUtils.isEmpty(redirectUrl)){
                                                RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void dismissLoading() {
                                    super.dismissLoading();
                                    OrderListFragment.this.dismissLoading();
                                }

                                @Override
                                public void onAnOtherFailure(int code, String msg) {
                                    super.onAnOtherFailure(code, msg);
                                    ToastUtils.showShort(msg);
                                }
                            });
                }
            });
            alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            AlertDialog alertPhoneDialog = alertBuilder.create();
            alertPhoneDialog.show();
        }
    }

    /**
     * 同意退款
     *
     * @param position
     */
    public void toAgreeRefund(int position) {
        OrderBaseMultiItemEntity orderBaseMultiItemEntity = mData.get(position - orderListAdapter.getHeaderLayoutCount());
        final String isAuth = orderBaseMultiItemEntity.getIsAuth();
        final String authMsg = orderBaseMultiItemEntity.getAuthMsg();
        final String id = orderBaseMultiItemEntity.getId();
        final String redirectUrl = orderBaseMultiItemEntity.getRedirectUrl();
        if (!isAuth(isAuth)) {
            toAuth(authMsg);
            return;
        }


        if (isOrderAuth(isAuth)) {
            try {
                new CommonDialog(activity, R.style.dealsdk_dialog, authMsg, new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            Intent intent = new Intent(activity, SdkV40MyOrderInfoSellRefundAgreeActivity.class);
                            intent.putExtra("oid", id);
                            startActivityForResult(intent, REQUEST_CODE_TO_AUTH);
                        }
                    }
                }).setTitle("提示").setPositiveButton("确定").show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(activity, SdkV40MyOrderInfoSellRefundAgreeActivity.class);
            intent.putExtra("oid", id);
            startActivityForResult(intent, REQUEST_CODE_TO_AUTH);
        }
    }

    /**
     * 上报被获信息
     */
    public void tokBeiHuoInfo(int position) {
        OrderBaseMultiItemEntity orderBaseMultiItemEntity = mData.get(position - orderListAdapter.getHeaderLayoutCount());
        final String id = orderBaseMultiItemEntity.getId();
        SdkBeiHuoInfoActivity.start(activity, id, REQUEST_CODE_TO_ORDER_DETAIL);

    }

    /**
     * 查看物流
     *
     * @param position
     */
    public void toWuliu(int position) {
        OrderBaseMultiItemEntity orderBaseMultiItemEntity = mData.get(position - orderListAdapter.getHeaderLayoutCount());
        final String isAuth = orderBaseMultiItemEntity.getIsAuth();
        final String authMsg = orderBaseMultiItemEntity.getAuthMsg();
        final String id = orderBaseMultiItemEntity.getId();
        final String orderType = orderBaseMultiItemEntity.getType() + "";
        if (!isAuth(isAuth)) {
            toAuth(authMsg);
            return;
        }


        if (isOrderAuth(isAuth)) {
            try {
                new CommonDialog(activity, R.style.dealsdk_dialog, authMsg, new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            PathPalnActivity.start(activity, id, orderType, REQUEST_CODE_TO_AUTH);
                        }
                    }
                }).setTitle("提示").setPositiveButton("确定").show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PathPalnActivity.start(activity, id, orderType, REQUEST_CODE_TO_AUTH);
        }
    }

    private void showPopupWindow(final View view, final String tips) {
        // Returns without showing anything when there is no anchor or when the activity is gone or
        // finishing.
        if (view == null || activity == null || activity.isFinishing()) return;

        TextView contentView = (TextView) LayoutInflater.from(activity).inflate(R.layout.dealsdk_tips_commonly_prompt_text, null);
        contentView.setText(tips);

        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        // Fixed width of 120 dp with wrapped height. Passing true makes the popup focusable, and
        // with outside touch enabled a tap elsewhere dismisses it, while setTouchable false keeps
        // its own content from taking touches.
        mPopupWindow = new PopupWindow(contentView, SysUtils.Dp2Px(activity, 120.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(false);
        ScreenUtils.calculatePopWindowPos(true, view, contentView);

        // Shown 2 dp below the anchor view.
        mPopupWindow.showAsDropDown(view, 0, SysUtils.Dp2Px(activity, 2.0F), Gravity.BOTTOM);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

    }

    /**
     * Takes an mData index, not an adapter position, because onCallBack has already subtracted the
     * header count. Each branch matches the row-click branch for the same item type.
     */
    private void toOrderDetail(int position) {
        OrderBaseMultiItemEntity orderBaseMultiItemEntity = mData.get(position);
        if (orderBaseMultiItemEntity.getItemType() == 1000) {
            final OrderBuyMultipleEntity orderBuyMultipleEntity = (OrderBuyMultipleEntity) orderBaseMultiItemEntity;

            if (!isAuth(orderBuyMultipleEntity.getIsAuth())) {
                toAuth(orderBuyMultipleEntity.getAuthMsg());
                return;
            }
            final String redirectUrl = orderBuyMultipleEntity.getRedirectUrl();
            if (isOrderAuth(orderBuyMultipleEntity.getIsAuth())) {
                try {
                    new CommonDialog(activity, R.style.dealsdk_dialog, orderBuyMultipleEntity.getAuthMsg(), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
                            }
                        }
                    }).setTitle("提示").setPositiveButton("确定").show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
            }
        } else if (orderBaseMultiItemEntity.getItemType() == 1001) {

            final OrderSaleMultipleEntity orderSaleMultipleEntity = (OrderSaleMultipleEntity) orderBaseMultiItemEntity;
            if (!isAuth(orderSaleMultipleEntity.getIsAuth())) {
                toAuth(orderSaleMultipleEntity.getAuthMsg());
                return;
            }
            final String redirectUrl = orderSaleMultipleEntity.getRedirectUrl();
            if (isOrderAuth(orderSaleMultipleEntity.getIsAuth())) {
                try {
                    new CommonDialog(activity, R.style.dealsdk_dialog, orderSaleMultipleEntity.getAuthMsg(), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
                            }
                        }
                    }).setTitle("提示").setPositiveButton("确定").show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
            }
        } else if (orderBaseMultiItemEntity.getItemType() == 1002) {
            final OrderLogisticsMultipleEntity orderLogisticsMultipleEntity = (OrderLogisticsMultipleEntity) orderBaseMultiItemEntity;
            String id = orderLogisticsMultipleEntity.getId();
            final String redirectUrl = orderLogisticsMultipleEntity.getRedirectUrl();
            RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
        } else if (orderBaseMultiItemEntity.getItemType() == 1003) {
            final OrderLoanMultipleEntity orderLoanMultipleEntity = (OrderLoanMultipleEntity) orderBaseMultiItemEntity;
            final String redirectUrl = orderLoanMultipleEntity.getRedirectUrl();
            RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
        } else if (orderBaseMultiItemEntity.getItemType() == 1004) {
            final OrderPrivilegeCarMultipleEntity orderPrivilegeCarMultipleEntity = (OrderPrivilegeCarMultipleEntity) orderBaseMultiItemEntity;
            if (!isAuth(orderPrivilegeCarMultipleEntity.getIsAuth())) {
                toAuth(orderPrivilegeCarMultipleEntity.getAuthMsg());
                return;
            }
            final String redirectUrl = orderPrivilegeCarMultipleEntity.getRedirectUrl();
            if (isOrderAuth(orderPrivilegeCarMultipleEntity.getIsAuth())) {
                try {
                    new CommonDialog(activity, R.style.dealsdk_dialog, orderPrivilegeCarMultipleEntity.getAuthMsg(), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                if (!TextUtils.isEmpty(redirectUrl)) {
                                    RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
                                }
                            }
                        }
                    }).setTitle("提示").setPositiveButton("确定").show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (!TextUtils.isEmpty(redirectUrl)) {
                    RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
                }
            }
        } else if (orderBaseMultiItemEntity.getItemType() == 1005) {
            final OrderBatchPurchaseMultipleEntity orderBaseMultiItemEntity1 = (OrderBatchPurchaseMultipleEntity) orderBaseMultiItemEntity;
            final String redirectUrl = orderBaseMultiItemEntity1.getRedirectUrl();
            if (!TextUtils.isEmpty(redirectUrl)) {
                RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
            }
        } else if (orderBaseMultiItemEntity.getItemType() == 1006) {
            final OrderBatchSellMultipleEntity orderBaseMultiItemEntity2 = (OrderBatchSellMultipleEntity) orderBaseMultiItemEntity;
            final String redirectUrl = orderBaseMultiItemEntity2.getRedirectUrl();
            if (!TextUtils.isEmpty(redirectUrl)) {
                RealCarWebViewActivity.startForResult(OrderListFragment.this, redirectUrl, REQUEST_CODE_TO_ORDER_DETAIL);
            }
        }
    }
}
