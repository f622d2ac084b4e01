/*
 * Shows freight price quotes between an origin and a destination city as a paged list, and lets
 * the user change either city, call a carrier or service line, or follow a quote's link.
 * Parameters come from the launching intent in initData, and each query goes through the
 * presenter's handleQueryPrice, whose result arrives in queryPriceSuc. The isClear flag is shared
 * state: it marks a query as a fresh load or an appended page. It must be set before each
 * handleQueryPrice call, because getQueryPriceParams, queryPriceSuc and stopRefresh all read it. A
 * city picked from the user's location needs a second request, handleCityIdChange, whose answer
 * comes back in cityIdChangeSuc. Some clicks are first reported to the server, which answers with
 * a phone number that contactService dials.
 */
package com.wellevio.android.sdk.chdeallib.logistics.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.DefaultStringSCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkV40WebActivity;
import com.wellevio.android.sdk.chdeallib.entity.LogisticsIndexBean;
import com.wellevio.android.sdk.chdeallib.logistics.bean.LogisticsDeteleSucBean;
import com.wellevio.android.sdk.chdeallib.logistics.bean.LogisticsForCityIdBean;
import com.wellevio.android.sdk.chdeallib.logistics.bean.LogisticsForResultBean;
import com.wellevio.android.sdk.chdeallib.logistics.interfaces.contract.LogisticsForCheckPriceActivityContact;
import com.wellevio.android.sdk.chdeallib.logistics.interfaces.presenter.LogisticsForCheckPriceActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.view.dialog.CommonDialog;
import com.wellevio.android.sdk.chdeallib.view.gcssloop.RCRelativeLayout;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * MVP view for the price query screen. The presenter gets only a weak reference to this activity.
 * Of the four success callbacks in the contract, this class handles the price query and the
 * city-ID lookup, and leaves the index and delete callbacks empty.
 */
public class LogisticsForCheckPriceResultActivity extends BaseMVPActivity<LogisticsForCheckPriceActivityContact.ILogisticsForCheckPriceActivityView, LogisticsForCheckPriceActivityPresenterImpl>
        implements LogisticsForCheckPriceActivityContact.ILogisticsForCheckPriceActivityView<LogisticsForResultBean, LogisticsIndexBean, LogisticsDeteleSucBean, LogisticsForCityIdBean> {

    private RelativeLayout rlNoData;
    private LinearLayout llContent;
    private LinearLayout llStartAddress;
    private TextView originContentTv;
    private LinearLayout llEndAddress;
    private TextView destinationContentTv;
    private TextView juliTv;
    private RecyclerView rvLogicPrice;
    private BaseRefreshLayout swipeRefreshLayout;
    /**
     * Raw-typed adapter over list. It is created in setView and drives both the rows and the
     * load-more footer.
     */
    private BaseQuickAdapter adapter;
    /**
     * Page number sent with the next query. getQueryPriceParams resets it to 1 on a fresh load,
     * and queryPriceSuc overwrites it with the server's next page, so a value of zero or below
     * means there is nothing more to load.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter in setView. It is changed in place (cleared, then
     * appended to), so notifyDataSetChanged is enough to redraw it.
     */
    private List<LogisticsForResultBean.RouteDetail> list = new ArrayList<>();
    /**
     * True for the first load, a pull-to-refresh or a city change, and false for load-more.
     * Besides the page reset, it decides whether old rows are cleared and which progress indicator
     * stopRefresh stops.
     */
    private boolean isClear;
    /**
     * City name exactly as the picker returned it, before any trimming. It is kept between the
     * location lookup request and cityIdChangeSuc, where it becomes the shown name of the chosen
     * endpoint.
     */
    private String gdCityName = "";
    /**
     * Records which endpoint a location-based pick belongs to. The picker callbacks set it to
     * "start" or "end", and cityIdChangeSuc treats any value other than "start" as the
     * destination.
     */
    private String dingWeiType = "start";

    /**
     * Intent extra keys read by initData. A launching screen must use the same keys for the query
     * to carry its IDs.
     */
    public static String INFOID = "infoId";
    public static String STARTID = "startId";
    public static String STARTNAME = "startName";
    public static String ENDID = "endId";
    public static String ENDNAME = "endName";
    public static int REQUEST_CODE_TO_START = 1000;
    public static int REQUEST_CODE_TO_END = 1001;
    /**
     * Values from the launching intent. startId, startName, endId and endName are overwritten when
     * the user picks another city, and any of them may be null if the extra was absent.
     */
    private String infoId;
    private String startId;
    private String startName;//出发城市
    private String endId;
    private String endName;//目的地城市
    private TextView tvphone;
    private TextView tvphoneDes;

    /**
     * Copies the intent extras into fields. Without an intent all of them stay null, and
     * getQueryPriceParams then leaves those keys out of the request.
     */
    @Override
    public void initData() {
        if (getIntent() != null) {
            infoId = getIntent().getStringExtra(INFOID);
            startName = getIntent().getStringExtra(STARTNAME);
            startId = getIntent().getStringExtra(STARTID);
            endName = getIntent().getStringExtra(ENDNAME);
            endId = getIntent().getStringExtra(ENDID);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_logistics_for_check_price_result_layout;
    }

    @Override
    public LogisticsForCheckPriceActivityPresenterImpl createPresenter() {
        return new LogisticsForCheckPriceActivityPresenterImpl(new WeakReference<>(this));
    }

    /**
     * First load. isClear is set before the presenter call, so the page goes back to 1 and any
     * existing rows are replaced rather than appended.
     */
    @Override
    protected void requestApi() {
        isClear = true;
        mPresenter.handleQueryPrice();
        showLoading("正在加载...");
    }

    /**
     * Builds the query map. Null or empty IDs are left out, but "page" is always sent. Setting
     * page back to 1 here when isClear is true is a side effect on the field: with isClear false
     * and page 3 the map holds "page"="3", while with isClear true it holds "page"="1" and page is
     * now 1.
     */
    @Override
    public Map<String, String> getQueryPriceParams() {
        Map map = new HashMap();
        if (!TextUtils.isEmpty(infoId)){
            map.put("infoId", infoId);
        }
        if (!TextUtils.isEmpty(startId)){
            map.put("originCityId", startId);
        }
        if (!TextUtils.isEmpty(endId)){
            map.put("destinationCityId", endId);
        }
        if (isClear) {
            page = 1;
        }
        map.put("page", page + "");
        return map;
    }


    /**
     * Finds the views and then calls setView, which needs them. initListener uses
     * swipeRefreshLayout and the adapter, which are both assigned here, so it depends on this
     * having run first.
     */
    @Override
    public void initView(View view) {
        setTitleTxt("查运价");
        rlNoData = findViewById(R.id.rl_no_data);
        llContent = findViewById(R.id.ll);
        llStartAddress = findViewById(R.id.ll_start);
        originContentTv = findViewById(R.id.origin_content_tv);
        llEndAddress = findViewById(R.id.ll_end);
        destinationContentTv = findViewById(R.id.destination_content_tv);
        juliTv = findViewById(R.id.juli_tv);
        rvLogicPrice = findViewById(R.id.rv_logic_price);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        tvphoneDes = findViewById(R.id.tv_des);
        tvphone = findViewById(R.id.tv_phone);
        setView();
        // 统计
        ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_WL_CXJG_P");
    }

    /**
     * Shows the incoming city names, builds the list adapter on the shared list, marks the
     * activity result, and wires both city pickers.
     */
    private void setView() {
        originContentTv.setText(startName);
        destinationContentTv.setText(endName);
        rvLogicPrice.setLayoutManager(new LinearLayoutManager(this));
        // Binds one quote row. Every visibility is set in both branches because row views are
        // recycled and would otherwise keep the state of an earlier item.
        adapter = new BaseQuickAdapter<LogisticsForResultBean.RouteDetail, BaseViewHolder>(R.layout.dealsdk_price_phone_item_layout, list) {
            @Override
            protected void convert(BaseViewHolder holder, LogisticsForResultBean.RouteDetail item) {
                LinearLayout llWarp = holder.getView(R.id.ll_warp);
                TextView tvPrice = holder.getView(R.id.tv_price);
                RecyclerView rvTag = holder.getView(R.id.rv_tag);
                TextView tvWl = holder.getView(R.id.tv_wl);
                Button btnSubmit = holder.getView(R.id.btn_sumbit);
                TextView tvItemDes = holder.getView(R.id.tv_item_des);
                RCRelativeLayout phoneLayout = holder.getView(R.id.phoneLayout);
                Button btnPhone = holder.getView(R.id.btn_phone);
                // The phone button reports the click along with the route and quote details, then
                // asks the server for a number tied to the company ID. postYcgjData dials that
                // number once it arrives.
                btnPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<>();
                        map.put("orgin", startName);
                        map.put("orginCityId", startId);
                        map.put("destination", endName);
                        map.put("destinationCityId", endId);
                        map.put("companyId", item.getCompanyId());
                        map.put("price", item.getPrice());
                        map.put("tel", item.getTel());
                        map.put("title", item.getTitle());
                        map.put("url", item.getUrl());
                        // 统计
                        ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_WLFU_CXJGY_DHZX_C", map);
                        postYcgjData(item.getCompanyId());
                    }
                });
                // Company type "0" hides the phone area and button, and every other type shows
                // them. Type "0" quotes get their phone contact through the submit button instead.
                if (item.getCompanyType().equals("0")){
                    phoneLayout.setVisibility(View.GONE);
                    btnPhone.setVisibility(View.GONE);
                }else {
                    phoneLayout.setVisibility(View.VISIBLE);
                    btnPhone.setVisibility(View.VISIBLE);
                }
                tvPrice.setText(item.getPrice());
                tvWl.setText(item.getTitle());
                btnSubmit.setText(item.getButtonStr());
                // An empty or null description hides the line, so the row does not leave a blank
                // gap.
                if (!TextUtils.isEmpty(item.getDescription())){
                    tvItemDes.setVisibility(View.VISIBLE);
                    tvItemDes.setText(item.getDescription());
                }else {
                    tvItemDes.setVisibility(View.GONE);
                }
                // What the submit button does depends on the company type. Type "0" reports the
                // click and fetches a phone number through postData. Type "1" opens the jump URL,
                // or else a web page built from getLinks. Type "2" acts only when a jump URL is
                // present.
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<>();
                        map.put("orgin", startName);
                        map.put("orginCityId", startId);
                        map.put("destination", endName);
                        map.put("destinationCityId", endId);
                        map.put("companyId", item.getCompanyId());
                        map.put("price", item.getPrice());
                        map.put("tel", item.getTel());
                        map.put("title", item.getTitle());
                        map.put("url", item.getUrl());
                        // The constant is on the left so a null company type simply matches no
                        // branch.
                        if ("0".equals(item.getCompanyType())){
                            postData(item.getId(), item.getCompanyId());
                            // 统计
                            ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_WL_JGCX_DHZX_C", map);
                        } else if ("1".equals(item.getCompanyType())){
                            ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_WL_LJXD_C", map);
                            // A non-empty jump URL wins. When it is empty, the fallback page below
                            // uses getLinks, not getJumpUrl.
                            if (!TextUtils.isEmpty(item.getJumpUrl())){
                                // Links without the "wellevio" or "mcgj" prefix leave the app,
                                // so the user must confirm before an ACTION_VIEW intent is sent.
                                // Prefixed links go through Router instead.
                                if (!item.getJumpUrl().startsWith("wellevio") && !item.getJumpUrl().startsWith("mcgj")){
                                    // Any exception while building or showing the confirmation
                                    // dialog is printed and the click does nothing.
                                    try {
                                        new CommonDialog(LogisticsForCheckPriceResultActivity.this, R.style.dealsdk_dialog, "即将跳转到第三方微信小程序， 确定继续吗？", new CommonDialog.OnCloseListener() {
                                            @Override
                                            public void onClick(Dialog dialog, boolean confirm) {
                                                // The external intent is sent only after the user
                                                // confirms, and the dialog is dismissed before the
                                                // activity changes.
                                                if (confirm) {
                                                    dialog.dismiss();
                                                    Intent intent = new Intent();
                                                    intent.setAction(Intent.ACTION_VIEW);
                                                    intent.setData(Uri.parse(item.getJumpUrl()));
                                                    LogisticsForCheckPriceResultActivity.this.startActivity(intent);
                                                }
                                            }
                                        }).setTitle("提示").setPositiveButton("确定").show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }else {
                                    Router.start(LogisticsForCheckPriceResultActivity.this, item.getJumpUrl());
                                }
                            }else {
                                // Fallback web page for type "1" quotes with no jump URL. It uses
                                // a fixed title and the quote's links value as its URL.
                                Intent i = new Intent(LogisticsForCheckPriceResultActivity.this, SdkV40WebActivity.class);
                                i.putExtra("title", "运车管家");
                                i.putExtra("url", item.getLinks());
                                startActivity(i);
                            }
                        } else if ("2".equals(item.getCompanyType())){
                            // Unlike types "0" and "1", this event is reported without the route
                            // and quote map.
                            ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_WL_CXXLJXD_C");
                            if (!TextUtils.isEmpty(item.getJumpUrl())){
                                // Same rule as for type "1": links without the "wellevio" or
                                // "mcgj" prefix need confirmation, and prefixed ones go through
                                // Router.
                                if (!item.getJumpUrl().startsWith("wellevio") && !item.getJumpUrl().startsWith("mcgj")){
                                    try {
                                        new CommonDialog(LogisticsForCheckPriceResultActivity.this, R.style.dealsdk_dialog, "即将跳转到第三方微信小程序， 确定继续吗？", new CommonDialog.OnCloseListener() {
                                            @Override
                                            public void onClick(Dialog dialog, boolean confirm) {
                                                if (confirm) {
                                                    dialog.dismiss();
                                                    Intent intent = new Intent();
                                                    intent.setAction(Intent.ACTION_VIEW);
                                                    intent.setData(Uri.parse(item.getJumpUrl()));
                                                    LogisticsForCheckPriceResultActivity.this.startActivity(intent);
                                                }
                                            }
                                        }).setTitle("提示").setPositiveButton("确定").show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }else {
                                    Router.start(LogisticsForCheckPriceResultActivity.this, item.getJumpUrl());
                                }
                            }
                        }
                    }
                });
                // Tapping anywhere on the row's wrapper opens the quote's url in the in-app web
                // view, whatever the company type.
                llWarp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RealCarWebViewActivity.start(LogisticsForCheckPriceResultActivity.this, item.getUrl());
                        // 统计
                        ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_WL_JGCX_WLGS_C");
                    }
                });
                // Note strings appear as a horizontal list of tags. A new nested adapter is built
                // on every bind, and a null or empty note list hides the tag row.
                if (item.getNote() != null && item.getNote().size()>0) {
                    rvTag.setVisibility(View.VISIBLE);
                    rvTag.setLayoutManager(new LinearLayoutManager(LogisticsForCheckPriceResultActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    rvTag.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.dealsdk_pcice_tag_item_layout, item.getNote()) {
                        @Override
                        protected void convert(BaseViewHolder helper, String item) {
                            TextView tvTag = helper.getView(R.id.tv_tag);
                            tvTag.setText(item);
                        }
                    });
                }else {
                    rvTag.setVisibility(View.GONE);
                }

            }
        };
        rvLogicPrice.setAdapter(adapter);
        // The result is set once during setup, so a caller that started this screen for a result
        // receives RESULT_OK when it closes. The shown code sets no other result.
        setResult(RESULT_OK);
        llStartAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the city picker for the origin. A "success" status with a ccode means a
                // city was chosen from the list and can be queried at once. Without a ccode, the
                // picker returned a located city, whose ID must first be resolved through
                // handleCityIdChange.
                Router.parse("mcgj://open/htmlcontainer?url=common/selectCity?nav=1&type=start").call(LogisticsForCheckPriceResultActivity.this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        if (TextUtils.equals("success", (String) map.get("status"))) {
                            if (!ObjectUtils.isEmpty(map.get("ccode"))) {
                                startId = (String) map.get("ccode");
                                startName = (String) map.get("name");
                                originContentTv.setText(startName);
                                isClear = true;
                                mPresenter.handleQueryPrice();
                                showLoading();
                            } else {
                                // Set before the lookup request so cityIdChangeSuc updates the
                                // origin and not the destination.
                                dingWeiType = "start";
                                String city = (String) map.get("city");
                                // A trailing "市" is dropped from the name sent in the lookup, so
                                // "杭州市" is sent as "杭州". gdCityName below still keeps "杭州市" for
                                // display.
                                if (city.endsWith("市") && !TextUtils.isEmpty(city)) {
                                    city = city.substring(0, city.length() - 1);
                                }
                                Map<String, String> params = new HashMap<>();
                                params.put("cityCode", (String) map.get("cityCode"));
                                params.put("city", city);
                                params.put("lat", (String) map.get("lat"));
                                params.put("lng", (String) map.get("lng"));
                                gdCityName = (String) map.get("city");
                                mPresenter.handleCityIdChange(params);
                            }
                        }
                    }
                });
            }
        });
        // Same flow as the origin picker, but with type=end, and the result updates the
        // destination fields.
        llEndAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.parse("mcgj://open/htmlcontainer?url=common/selectCity?nav=1&type=end").call(LogisticsForCheckPriceResultActivity.this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        if (TextUtils.equals("success", (String) map.get("status"))) {
                            if (!ObjectUtils.isEmpty(map.get("ccode"))) {
                                endId = (String) map.get("ccode");
                                endName = (String) map.get("name");
                                destinationContentTv.setText(endName);
                                isClear = true;
                                mPresenter.handleQueryPrice();
                                showLoading();
                            } else {
                                // Marks the pending lookup as being for the destination.
                                dingWeiType = "end";
                                String city = (String) map.get("city");
                                if (city.endsWith("市") && !TextUtils.isEmpty(city)) {
                                    city = city.substring(0, city.length() - 1);
                                }
                                Map<String, String> params = new HashMap<>();
                                params.put("cityCode", (String) map.get("cityCode"));
                                params.put("city", city);
                                params.put("lat", (String) map.get("lat"));
                                params.put("lng", (String) map.get("lng"));
                                gdCityName = (String) map.get("city");
                                mPresenter.handleCityIdChange(params);
                            }
                        }
                    }
                });
            }
        });

    }

    @Override
    public void initListener() {
        // Pull-to-refresh reloads from page 1 and replaces the rows.
        swipeRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isClear = true;
                mPresenter.handleQueryPrice();
                showLoading();
            }
        });
        // Load-more keeps the page taken from the last response and appends the new rows.
        // stopRefresh later ends the footer state instead of the refresh spinner.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isClear = false;
                mPresenter.handleQueryPrice();
                showLoading();
            }
        }, rvLogicPrice);
    }

    /**
     * Index data is not used on this screen.
     */
    @Override
    public void logisticsserviceIndexSuc(LogisticsIndexBean data) {

    }

    /**
     * Handles a price response for either a fresh load or an appended page. When isClear is true,
     * a response with no routes shows the empty view even if rows were shown before.
     */
    @Override
    public void queryPriceSuc(LogisticsForResultBean data) {
        // Visibility depends on this response's list, except that a load-more keeps rows already
        // shown. Otherwise an empty list shows the no-data view.
        llContent.setVisibility(View.VISIBLE);
        if ((data.getRoute() != null && data.getRoute().getList() != null && data.getRoute().getList().size() > 0) || (!isClear && !list.isEmpty())) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
        } else {
            swipeRefreshLayout.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
        }
        // Ends the refresh spinner or the load-more footer, whichever matches isClear. It returns
        // true only when the list views are not yet set up, and then nothing else in the response
        // is applied.
        if (stopRefresh()) return;
        if (data != null) {
            // The delivery-days text changes only when the response carries a value, so an empty
            // value leaves the previous text on screen.
            if (data.getRoute() != null && !TextUtils.isEmpty(data.getRoute().getDay())) {
                juliTv.setText("预计" + data.getRoute().getDay() + "天送达");
            }
            // Fills the service line label and number from the response. Tapping the number dials
            // it through contactService.
            LogisticsForResultBean.LogisticsBean logistics = data.getLogistics();
            tvphoneDes.setText(logistics.getT() + ": ");
            tvphone.setText(logistics.getTel());
            tvphone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 统计
                    ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_WL_CXSDH_C");
                    contactService(logistics.getTel());
                }
            });
            if (data.getRoute() != null && data.getRoute().getList() != null) {
                // The server's next page drives pagination. For example, nextPage 2 makes the next
                // load-more request page 2, while 0 or any negative value turns load-more off.
                page = data.getRoute().getNextPage();
                if (page > 0) {
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.setEnableLoadMore(false);
                }
                // Only a fresh load clears old rows. Load-more appends after the existing ones,
                // and the whole list is then redrawn.
                if (isClear) {
                    list.clear();
                }
                list.addAll(data.getRoute().getList());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 上报 点击电话号码 接口
     */
    private void postData(String id, String uid) {
        // Reports a phone click of type "14", with the quote ID as the target and the company ID
        // as the target user. The response is parsed as a JSON array whose first object holds
        // "phone", and that number is then dialed. Parse failures are printed and no call is made.
        Map<String, String> map = new HashMap<>();
        map.put("c", "user");
        map.put("m", "clickTel");
        map.put("type", "14");
        map.put("targetid", id);
        map.put("targetUid", uid);
        NetWorkUtils.getInstance().uploadStringFile().getBankList(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultStringSCResponseSubscriber(this) {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    JSONObject temp = jsonArray.optJSONObject(0);
                    contactService(temp.getString("phone"));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

            }

            @Override
            public boolean onInterceptShowError(Throwable e) {
                return true;
            }

            // Hides the activity's progress view as well as the subscriber's own loading state.
            @Override
            public void dismissLoading() {
                super.dismissLoading();
                disProgressLoading();
            }

            // Shows the failure message as a toast and hides the progress view.
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                showToast(message);
                disProgressLoading();
            }
        });
    }

    /**
     * Same report-and-dial flow as postData, but with type "15" and only the company ID as the
     * target. It is used by the row's phone button.
     */
    private void postYcgjData(String con_id) {
        Map<String, String> map = new HashMap<>();
        map.put("c", "user");
        map.put("m", "clickTel");
        map.put("type", "15");
        map.put("targetid", con_id);
        NetWorkUtils.getInstance().uploadStringFile().getBankList(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultStringSCResponseSubscriber(this) {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    JSONObject temp = jsonArray.optJSONObject(0);
                    contactService(temp.getString("phone"));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

            }

            @Override
            public boolean onInterceptShowError(Throwable e) {
                return true;
            }

            @Override
            public void dismissLoading() {
                super.dismissLoading();
                disProgressLoading();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                showToast(message);
                disProgressLoading();
            }
        });
    }

    /**
     * Returns true when the views or the adapter are still null, which tells queryPriceSuc to
     * stop. Otherwise it ends the indicator that belongs to the current kind of load and returns
     * false.
     */
    private boolean stopRefresh() {
        if (swipeRefreshLayout == null || adapter == null) {
            return true;
        }
        if (isClear) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            adapter.loadMoreComplete();
        }
        return false;
    }

    @Override
    public void delQuoteHistorySuc(LogisticsDeteleSucBean data) {

    }

    /**
     * Does nothing for an empty number. If the permission check passes, the number is called
     * directly with ACTION_CALL. If the check reports an error, the dialer opens with the number
     * filled in through ACTION_DIAL, which needs no call permission.
     */
    private void contactService(String tel) {
        if (!TextUtils.isEmpty(tel)) {
            PermissionCheckUtil.checkSystemCallPhone(this, new PermissionCheckUtil.PermissionCheckCallbackTwo() {
                @Override
                public void onSuccess() {
                    Intent executeTelecomPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                    // If no installed app can handle the call intent, nothing happens.
                    if (executeTelecomPhone.resolveActivity(getPackageManager()) != null) {
                        // CALL_PHONE is checked again just before ACTION_CALL. If it is not
                        // granted, the method returns without calling.
                        if (ActivityCompat.checkSelfPermission(LogisticsForCheckPriceResultActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(executeTelecomPhone);
                    }
                }

                @Override
                public void error() {
                    Intent executeTelecomPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    startActivity(executeTelecomPhone);
                }
            });
        }
    }


    /**
     * Receives the city ID resolved from a location pick. dingWeiType decides which endpoint takes
     * the ID and the untrimmed name in gdCityName, and then the quotes are reloaded from page 1.
     */
    @Override
    public void cityIdChangeSuc(LogisticsForCityIdBean data) {
        if (dingWeiType.equals("start")) {
            startId = data.getCityId();
            startName = gdCityName;
            originContentTv.setText(startName);
            isClear = true;
            mPresenter.handleQueryPrice();
            showLoading();
        } else {
            endId = data.getCityId();
            endName = gdCityName;
            destinationContentTv.setText(endName);
            isClear = true;
            mPresenter.handleQueryPrice();
            showLoading();
        }
    }
}
