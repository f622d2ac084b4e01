/*
 * Full-screen popup that lets the user pick a brand and then one of that brand's car series. The
 * constructor stores the current filter values (keyword, area, mode, requestType), the brand list
 * and an optional history list. onCreate builds two IndexableLayouts: one for brands and one for
 * series. Tapping a brand whose key is "0" reports it to the listener at once with a null series.
 * Tapping any other brand stores it in pbBean and pbid; getSeries then fetches that brand's series
 * on the io scheduler and, on the main thread, fills the series list and makes layout_serise
 * visible. Tapping a series reports the stored brand together with that series.
 */
package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.common.adapter.ChooseFindCarContentRightHeaderAdapter;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.FindCarFilterBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarFilterCarSeriesBean;
import com.wellevio.android.sdk.chdeallib.findcar.adapter.FindCarFilterHeaderAdapter;
import com.wellevio.android.sdk.chdeallib.findcar.adapter.FindCarFilterPbrandDialogAdapter;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableLayout;
import com.lxj.xpopup.impl.FullScreenPopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 品牌选择弹窗，选中品牌后展示其车系
 */
public class FindCarFilterPbrandShadowPopupView extends FullScreenPopupView {

    /**
     * Brand rows given to the constructor; the main list shows them only when this is non-null.
     */
    private List<FindCarFilterBean.PbidBean.LBean> mData;
    /**
     * Brands for the "常用品牌" header above the main list; no header is added when this is null or
     * empty.
     */
    private List<FindCarFilterBean.PbidBean.LBean> historyDatas;
    /**
     * The constructor always overwrites this "1" default, even with null; the value is sent as the
     * requestType parameter of each series request.
     */
    private String requestType = "1";
    /**
     * Key of the selected brand. It starts as the passed value and is replaced on each brand tap,
     * just before getSeries sends it.
     */
    private String pbid;
    /**
     * keyword, area and mode are never changed here; getSeries copies them into every request.
     */
    private String keyword;
    private String area;
    private String mode;

    /**
     * Kept for the series adapter, the series header adapter and the request subscriber.
     */
    private Context context;

    /**
     * Both lists are stored as given and are not copied.
     */
    public FindCarFilterPbrandShadowPopupView(Context context, String pbid, String keyword, String area, String mode, String requestType, List<FindCarFilterBean.PbidBean.LBean> mData, List<FindCarFilterBean.PbidBean.LBean> historyDatas) {
        super(context);
        this.context = context;
        this.pbid = pbid;
        this.keyword = keyword;
        this.area = area;
        this.mode = mode;
        this.mData = mData;
        this.requestType = requestType;

        this.historyDatas = historyDatas;


    }

    @Override
    protected int getImplLayoutId() {
        // initView looks up title_txt, left_back_iv, index_able_layout, layout_serise and
        // index_able_layout_for_serise in this layout.
        return R.layout.dealsdk_find_car_filter_pbrand_dialog_layout1;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are looked up here rather than in the constructor, because findViewById needs the
        // popup content to be inflated first.
        initView();
    }


//根据id找到各个组件
    private void initView() {
        TextView titleTxt = findViewById(R.id.title_txt);
        titleTxt.setText("选择品牌");

        findViewById(R.id.left_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the whole popup, even while the series panel is showing.
                dismiss();
            }
        });

        mIndexableLayout = findViewById(R.id.index_able_layout);
        mIndexableLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        mIndexableLayout.setOverlayStyle_MaterialDesign(Color.parseColor("#366EFF"));
        // The index bar is hidden, so each list scrolls without a letter sidebar.
        mIndexableLayout.setIndexBarVisibility(false);

        // getContent maps a row view id to its value: name, picture, and count with the "条" suffix
        // (for example, count 12 becomes "12条"). Field 1 always yields false, and any other id
        // yields null.
        mAdapter = new FindCarFilterPbrandDialogAdapter<FindCarFilterBean.PbidBean.LBean>(getContext()) {

            @Override
            public Object getContent(RecyclerView.ViewHolder holder, FindCarFilterBean.PbidBean.LBean chooseCityBean, int field) {

                if (field == R.id.tv_name) {
                    return chooseCityBean.getV();
                } else if (field == R.id.tv_dealsdk_choose_city_size) {

                    return chooseCityBean.getCount() + "条";
                } else if (field == R.id.img_avatar) {
                    return chooseCityBean.getPic();
                } else if (field == 1) {
                    return false;
                }
                return null;
            }
        };
        // The adapter is attached before data is set; with a null list the brand list stays empty.
        mIndexableLayout.setAdapter(mAdapter);
        if (mData != null) {
            mAdapter.setDatas(mData);
        }

        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<FindCarFilterBean.PbidBean.LBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, FindCarFilterBean.PbidBean.LBean entity) {
                // A brand with key "0" triggers no series request. The listener gets the brand
                // with a null series, and the popup is not dismissed here.
                if (TextUtils.equals(entity.getK(), "0")) {
                    if (null != onCallBackListener) {
                        onCallBackListener.callBack(entity, null);
                    }
                } else {
                    // pbBean must be set before getSeries, because both the series header and the
                    // series click callback read it.
                    pbBean = entity;
                    pbid = entity.getK();
                    mAdapter.notifyDataSetChanged();
                    getSeries();

                }
            }
        });
        findViewById(R.id.layout_serise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the series panel and returns to the brand list. mSeriesDada keeps its rows
                // until the next successful request.
                v.setVisibility(View.GONE);
            }
        });

        mSeriesIndexableLayout = findViewById(R.id.index_able_layout_for_serise);
        mSeriesIndexableLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        mSeriesIndexableLayout.setOverlayStyle_MaterialDesign(Color.parseColor("#366EFF"));
        mSeriesIndexableLayout.setIndexBarVisibility(false);

        // The series adapter has no picture field, so img_avatar gets null for series rows.
        mSeriesAdapter = new FindCarFilterPbrandDialogAdapter<FindCarFilterCarSeriesBean.LBean>(context) {

            @Override
            public Object getContent(RecyclerView.ViewHolder holder, FindCarFilterCarSeriesBean.LBean chooseCityBean, int field) {
                if (field == R.id.tv_name) {
                    return chooseCityBean.getV();
                } else if (field == R.id.tv_dealsdk_choose_city_size) {
                    return chooseCityBean.getCount() + "条";
                } else if (field == 1) {

                    return false;
                }
                return null;
            }
        };
        mSeriesIndexableLayout.setAdapter(mSeriesAdapter);

        mSeriesAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<FindCarFilterCarSeriesBean.LBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, FindCarFilterCarSeriesBean.LBean entity) {

                if (null != onCallBackListener) {
                    //全部车系名使用pb name
                    if (null != entity && TextUtils.equals(entity.getK(), "0")) {
                        entity.setV(pbBean.getV());
                    }
                    onCallBackListener.callBack(pbBean, entity);
                }
            }
        });


        // Runs last, after the brand adapter is attached, so the history header goes onto that
        // same layout.
        setEmptyView();

    }



    /**
     * 在车系列表顶部添加所选品牌名称的头部，点击后收起车系列表
     */
    private void addSeriesHeader(String... data) {

        if (mSeriesIndexableLayout != null) {
            if (mSeriesHeaderAdapter != null) {
                mSeriesIndexableLayout.removeHeaderAdapter(mSeriesHeaderAdapter);
            }

            //addHeaderAdapter
            mSeriesHeaderAdapter = new ChooseFindCarContentRightHeaderAdapter(context, Arrays.asList(data));
            mSeriesHeaderAdapter.setOnCallBackListener(new ChooseFindCarContentRightHeaderAdapter.OnCallBackListener() {
                @Override
                public void callBack() {
                    // Tapping the header hides the series panel, which is the same effect as
                    // tapping layout_serise.
                    findViewById(R.id.layout_serise).setVisibility(View.GONE);
                }
            });
            mSeriesIndexableLayout.addHeaderAdapter(mSeriesHeaderAdapter);

        }
    }

    /**
     * Wraps the whole history list in one header model titled "常用品牌". Nothing is added when the
     * history is null or empty.
     */
    private void setEmptyView() {

        if (historyDatas != null && !historyDatas.isEmpty()) {
            FindCarFilterHeaderAdapter.FindCarFilterHeaderModel headerModel = new FindCarFilterHeaderAdapter.FindCarFilterHeaderModel(historyDatas);
            List<FindCarFilterHeaderAdapter.FindCarFilterHeaderModel> headerModels = new ArrayList<>();
            headerModels.add(headerModel);

            FindCarFilterHeaderAdapter findCarFilterHeaderAdapter = new FindCarFilterHeaderAdapter(null,
                    "常用品牌", headerModels, new FindCarFilterHeaderAdapter.HeaderCallBackListener<FindCarFilterBean.PbidBean.LBean>() {
                @Override
                public void itemClickCallBack(FindCarFilterBean.PbidBean.LBean l, int position) {
                    // Only position 0 starts a series request, and other positions are ignored.
                    // Unlike a main-list tap, this path has no key "0" check and does not call
                    // notifyDataSetChanged.
                    if (position == 0) {
                        pbBean = l;
                        pbid = l.getK();
                        getSeries();
                    }

                }
            });
            mIndexableLayout.addHeaderAdapter(findCarFilterHeaderAdapter);
        }
    }



    @Deprecated
    private FindCarFilterPbrandShadowPopupView setData(List<FindCarFilterBean.PbidBean.LBean> datas, String type) {
        this.mData = datas;
        this.pbid = type;
        return this;
    }

    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    /**
     * Brand list adapter; set in initView, and notifyDataSetChanged is called on it after each
     * brand tap.
     */
    private FindCarFilterPbrandDialogAdapter<FindCarFilterBean.PbidBean.LBean> mAdapter;

    /**
     * When this is null, brand and series taps report nothing, though a brand tap still fetches
     * series.
     */
    private OnCallBackListener<FindCarFilterBean.PbidBean.LBean, FindCarFilterCarSeriesBean.LBean> onCallBackListener;

    private IndexableLayout mIndexableLayout;

    private FindCarFilterPbrandDialogAdapter<FindCarFilterCarSeriesBean.LBean> mSeriesAdapter;

    private IndexableLayout mSeriesIndexableLayout;

    /**
     * One list reused across requests. It is cleared and refilled on each success and passed to
     * the series adapter by reference.
     */
    private List<FindCarFilterCarSeriesBean.LBean> mSeriesDada = new ArrayList<>();

    public FindCarFilterPbrandShadowPopupView setOnCallBackListener(OnCallBackListener<FindCarFilterBean.PbidBean.LBean, FindCarFilterCarSeriesBean.LBean> onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
        return this;
    }



    /**
     * The current series header, held so that addSeriesHeader can remove it before adding a new
     * one.
     */
    private ChooseFindCarContentRightHeaderAdapter mSeriesHeaderAdapter;


    /**
     * The brand last chosen from the main list or history header; it is paired with the series in
     * the callback.
     */
    private FindCarFilterBean.PbidBean.LBean pbBean;

    /**
     * Builds the query from the current pbid and the stored filter values; null values go into the
     * HashMap as they are. The request runs on Schedulers.io, and the result is handled on the
     * Android main thread.
     */
    private void getSeries() {
        Map<String, String> map = new HashMap<>();
        map.put("pbid", pbid);
        map.put("keyword", keyword);
        map.put("area", area);
        map.put("mode", mode);
        map.put("requestType", requestType);
        NetWorkUtils.getInstance().requestApi()
                .filterPseries(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCResponseSubscriber<BaseResponse<FindCarFilterCarSeriesBean>>(context) {
                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();

                    }

                    @Override
                    public void onSuccess(BaseResponse<FindCarFilterCarSeriesBean> bean) {
                        super.onSuccess(bean);
                        // The list is cleared first, so the previous brand's series never remain,
                        // even when the response has no data.
                        mSeriesDada.clear();
                        if (bean.getData() != null) {
                            for (FindCarFilterCarSeriesBean.FindCarCarSeriesBean group : bean.getData().getList()) {
                                if (group.getL() != null) {
                                    for (FindCarFilterCarSeriesBean.LBean car : group.getL()) {
                                        // Each series row takes its group's letter. For example, a
                                        // group with T "A" and two rows gives both rows letter
                                        // "A". Groups are flattened in response order, and groups
                                        // with a null row list are skipped.
                                        car.setLetter(group.getT());
                                    }
                                    mSeriesDada.addAll(group.getL());
                                }
                            }
                        }
                        // The header shows the selected brand's name and is rebuilt on every
                        // success.
                        if (pbBean != null) {
                            addSeriesHeader(pbBean.getV());
                        }
                        if (mSeriesAdapter != null) {
                            mSeriesAdapter.setDatas(mSeriesDada);
                        }
                        // The panel is shown once the adapter has the data, even if the series
                        // list is empty.
                        findViewById(R.id.layout_serise).setVisibility(View.VISIBLE);
                    }


                    @Override
                    public void onFailure(String msg) {
                        // On failure the panel visibility and the previous series data are left
                        // unchanged.
                        super.onFailure(msg);
                    }
                });
    }

    /**
     * P is the chosen brand and S its series. S is null when the brand's key is "0".
     */
    public interface OnCallBackListener<P, S> {

        void callBack(P pbid, S series);

    }




}
