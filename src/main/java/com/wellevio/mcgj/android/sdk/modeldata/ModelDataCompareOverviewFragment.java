/*
 * Shows a side-by-side comparison of two car models and can hand that comparison to a share route.
 * initView reads the model ids, attaches the presenter and asks it for the parameter config of the
 * first two ids. onRequestParamConfigCompleted then fills five sections from one
 * ModelParamConfigBean: car cards, radar chart, simple item rows, word summaries and logo
 * summaries. The same callback serves sharing: toShare sets requestDataJustForShare, so the next
 * config result goes to requestShareData instead of the screen. onRequestConfigShare then builds
 * the share parameters and starts the route.
 */
package com.wellevio.mcgj.android.sdk.modeldata;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseLazyXFragment;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ConfigShareBean;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelParamConfigBean;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataCompareDetailContract;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.presenter.ModelDataCompareDetailPresenter;
import com.wellevio.mcgj.android.sdk.modeldata.utils.WXShareImageUtils;
import com.wellevio.mcgj.android.sdk.modeldata.view.radarchart.RadarChartWrapperView;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.sdk.librarys.job.BackJobUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelDataCompareOverviewFragment extends McgjBaseLazyXFragment implements ModelDataCompareDetailContract.View, View.OnClickListener {

    public static final String TAG = ModelDataCompareOverviewFragment.class.getSimpleName();

    /**
     * Argument key for the ordered list of model ids the fragment is created with.
     */
    public static final String PARAM_MODEL_IDS = "model_ids";
    /**
     * Working copy of every model id being compared, in order; only the first two are displayed.
     * Deletes shrink it and toShare sends all of it.
     */
    private ArrayList<String> mIdList;
    /**
     * Set by toShare and cleared by the next config result, so exactly one result is routed to the
     * share request instead of the screen.
     */
    private boolean requestDataJustForShare = false;
    /**
     * Share type passed through to requestShareData; toShare overwrites it before each share
     * request.
     */
    private int mType = 1;

    /**
     * onCarDeleted receives the removed id after mIdList has been updated and the reload for the
     * new first pair has started.
     */
    public interface CallBack {
        void onCarDeleted(String mid);
        void toRefreshData();
    }

    /**
     * Returns the live list rather than a copy, so a caller sees deletions made here and any
     * change it makes affects what is loaded next.
     */
    public ArrayList<String> getIdList() {
        return mIdList;
    }

    /**
     * The ids travel in the arguments Bundle, but the callback is kept only in the field. Every
     * use of mCallBack therefore checks it for null first.
     */
    public static ModelDataCompareOverviewFragment getInstance(ArrayList<String> modelIds, CallBack callBack) {
        ModelDataCompareOverviewFragment fragment = new ModelDataCompareOverviewFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(PARAM_MODEL_IDS, modelIds);
        fragment.setArguments(args);
        fragment.mCallBack = callBack;
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.model_data_fragment_compare_overview;
    }

    private View layout_content;
    private View layout_car_info;
    private ImageView iv_car_image_left;
    private TextView tv_car_simple_name_left;
    private TextView tv_car_name_left;
    private TextView tv_car_price_left;
    private TextView tv_car_price_no_left;
    private QMUIRoundButton tv_add_price_left;
    private View iv_delete_left;
    private ImageView iv_car_image_right;
    private TextView tv_car_simple_name_right;
    private TextView tv_car_name_right;
    private TextView tv_car_price_right;
    private TextView tv_car_price_no_right;
    private QMUIRoundButton tv_add_price_right;
    private View iv_delete_right;
    private View layout_radar_chart;
    private RadarChartWrapperView v_radar_chart;
    private View layout_car_simple_items;
    private RecyclerView rv_car_simple_items;
    private TextView tv_radar_chart_car_name_1;
    private TextView tv_radar_chart_car_name_2;
    private RecyclerView rv_word_summary_configs;
    private RecyclerView rv_logo_summary_configs;

    private CallBack mCallBack;
    private ModelDataCompareDetailPresenter mPresenter;

    /**
     * Order matters here: the ids and views must be ready and the presenter attached before
     * getTheFirstTwoCarData issues the first request.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CXZL_PKZS_P");
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<String> mIds = bundle.getStringArrayList(PARAM_MODEL_IDS);
            // The ids are copied, so removals made by the delete buttons do not change the list
            // held in the arguments. If there are no arguments, mIdList stays null, and both
            // loading and sharing then do nothing.
            mIdList = new ArrayList<>();
            if (mIds != null) {
                mIdList.addAll(mIds);
            }
        }
        layout_content = view.findViewById(R.id.layout_content);

        layout_car_info = view.findViewById(R.id.layout_car_info);
        iv_car_image_left = view.findViewById(R.id.iv_car_image_left);
        tv_car_simple_name_left = view.findViewById(R.id.tv_car_simple_name_left);
        tv_car_name_left = view.findViewById(R.id.tv_car_name_left);
        tv_car_price_left = view.findViewById(R.id.tv_car_price_left);
        tv_car_price_no_left = view.findViewById(R.id.tv_car_price_no_left);
        tv_add_price_left = view.findViewById(R.id.tv_add_price_left);
        iv_delete_left = view.findViewById(R.id.iv_delete_left);
        iv_car_image_right = view.findViewById(R.id.iv_car_image_right);
        tv_car_simple_name_right = view.findViewById(R.id.tv_car_simple_name_right);
        tv_car_name_right = view.findViewById(R.id.tv_car_name_right);
        tv_car_price_right = view.findViewById(R.id.tv_car_price_right);
        tv_car_price_no_right = view.findViewById(R.id.tv_car_price_no_right);
        tv_add_price_right = view.findViewById(R.id.tv_add_price_right);
        iv_delete_right = view.findViewById(R.id.iv_delete_right);

        layout_radar_chart = view.findViewById(R.id.layout_radar_chart);
        v_radar_chart = view.findViewById(R.id.v_radar_chart);

        layout_car_simple_items = view.findViewById(R.id.layout_car_simple_items);
        rv_car_simple_items = view.findViewById(R.id.rv_car_simple_items);
        tv_radar_chart_car_name_1 = view.findViewById(R.id.tv_radar_chart_car_name_1);
        tv_radar_chart_car_name_2 = view.findViewById(R.id.tv_radar_chart_car_name_2);

        rv_word_summary_configs = view.findViewById(R.id.rv_word_summary_configs);
        rv_logo_summary_configs = view.findViewById(R.id.rv_logo_summary_configs);

        // The presenter is attached to this view before any request so its results can reach the
        // callbacks below. It is detached again in onDestroyView.
        mPresenter = new ModelDataCompareDetailPresenter();
        mPresenter.onAttachView(this);
        getTheFirstTwoCarData();
    }

    /**
     * Requests config for only the first two ids, for example [A, B] out of [A, B, C]. It also
     * runs again after each delete to reload the new leading pair.
     */
    public void getTheFirstTwoCarData() {
        // With fewer than two ids nothing is requested and no loading view is shown, so the
        // content stays as it was.
        if (mIdList == null || mIdList.size() < 2) return;
        ArrayList<String> ids = new ArrayList<>();
        ids.add(mIdList.get(0));
        ids.add(mIdList.get(1));
        showPageLoadingView(null);
        mPresenter.requestParamConfig(ids);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Handles both the normal load and the share load. Which one it is depends on
     * requestDataJustForShare, not on the bean itself.
     */
    @Override
    public void onRequestParamConfigCompleted(ModelParamConfigBean bean) {
        hidePageLoadingView();
        // A null result clears the share flag, so a failed share load does not cause the next
        // normal load to be sent for sharing.
        if (bean == null) {
            requestDataJustForShare = false;
        }
        if (bean != null) {
            // Share path: the flag is cleared first, then the full id list, the loaded bean and
            // the stored mType go to requestShareData. The screen is not redrawn.
            if (requestDataJustForShare) {
                requestDataJustForShare = false;
                mPresenter.requestShareData(mIdList, bean, 2, mType);
            } else {
                // The page needs exactly two cars, because every section reads the entries at
                // index 0 and 1. Any other count returns here before layout_content is made
                // visible.
                if (bean.getOtherData() == null || bean.getOtherData().size() != 2) {
                    return;
                }
                layout_content.setVisibility(View.VISIBLE);
                setCarInfo(bean);
                setRadarChartInfo(bean);
                setSimpleItemsData(bean);
                setWordSummaryConfigs(bean);
                setLogoSummaryConfigs(bean);
            }
        }
    }

    /**
     * Fills the left card from otherData entry 0 and the right card from entry 1. Each card gets
     * an image, short name, full name, a price or no-price state, and a delete action.
     */
    private void setCarInfo(ModelParamConfigBean modelParamConfigBean) {
        if (modelParamConfigBean != null && modelParamConfigBean.getOtherData() != null && modelParamConfigBean.getOtherData().size() == 2) {
            layout_car_info.setVisibility(View.VISIBLE);
            List<ModelParamConfigBean.OtherDataBean> otherDataBeans = modelParamConfigBean.getOtherData();
            // 左侧卡片信息
            ModelParamConfigBean.OtherDataBean otherDataBean = otherDataBeans.get(0);
            McgjImageLoader.getInstance().loadImage(getActivity(), otherDataBean.getLeadPic())
                    .into(iv_car_image_left);
            tv_car_simple_name_left.setText(otherDataBean.getPsname());
            tv_car_name_left.setText(otherDataBean.getMname());
            // A quote counts as present only when quoteInfo exists and its id is non-empty.
            // Otherwise the no-price text shows, the add-price button is made INVISIBLE, and that
            // button's click handler does nothing.
            if (otherDataBean.getQuoteInfo() != null && !TextUtils.isEmpty(otherDataBean.getQuoteInfo().getId())) {
                tv_car_price_left.setVisibility(View.VISIBLE);
                tv_car_price_no_left.setVisibility(View.GONE);
                tv_add_price_left.setVisibility(View.GONE);
                // quote_type 1 appends the yuan unit and any other value appends the ten-thousand
                // unit. getType() == 1 adds no suffix, while any other type adds a starting-from
                // suffix. For example, price 12.58 with quote_type 2 and type 0 shows "12.58万起".
                if (otherDataBean.getQuoteInfo().getQuote_type() == 1) {
                    // 元
                    tv_car_price_left.setText(otherDataBean.getQuoteInfo().getQuotePrice() + "元" + (otherDataBean.getQuoteInfo().getType() == 1 ? "" : "起"));
                } else {
                    // 万元
                    tv_car_price_left.setText(otherDataBean.getQuoteInfo().getQuotePrice() + "万" + (otherDataBean.getQuoteInfo().getType() == 1 ? "" : "起"));
                }
            } else {
                tv_car_price_left.setVisibility(View.GONE);
                tv_car_price_no_left.setVisibility(View.VISIBLE);
                tv_add_price_left.setVisibility(View.INVISIBLE);
                tv_add_price_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 加报价

                    }
                });
            }
            // The listener is set again on each load, so it always refers to the car currently
            // shown on the left.
            iv_delete_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting is refused while two or fewer ids remain, because a comparison
                    // needs two cars. A toast explains this and the list is left as it is.
                    if (mIdList.size() <= 2) {
                        McgjToastUtil.show(getActivity(), "至少有两款车进行对比哦！");
                        return;
                    }
                    String mid = otherDataBean.getMid();
                    // The id is removed by value, so its first occurrence in the list goes. For
                    // example, deleting A from [A, B, C] leaves [B, C], which
                    // getTheFirstTwoCarData then loads.
                    mIdList.remove(mid);
                    getTheFirstTwoCarData();
                    if (mCallBack != null) {
                        mCallBack.onCarDeleted(mid);
                    }
                }
            });
            // 右侧卡片信息
            ModelParamConfigBean.OtherDataBean otherDataRightBean = otherDataBeans.get(1);
            McgjImageLoader.getInstance().loadImage(getActivity(), otherDataRightBean.getLeadPic())
                    .into(iv_car_image_right);
            tv_car_simple_name_right.setText(otherDataRightBean.getPsname());
            tv_car_name_right.setText(otherDataRightBean.getMname());
            if (otherDataRightBean.getQuoteInfo() != null && !TextUtils.isEmpty(otherDataRightBean.getQuoteInfo().getId())) {
                tv_car_price_right.setVisibility(View.VISIBLE);
                tv_car_price_no_right.setVisibility(View.GONE);
                tv_add_price_right.setVisibility(View.GONE);
                if (otherDataRightBean.getQuoteInfo().getQuote_type() == 1) {
                    // 元
                    tv_car_price_right.setText(otherDataRightBean.getQuoteInfo().getQuotePrice() + "元" + (otherDataRightBean.getQuoteInfo().getType() == 1 ? "" : "起"));
                } else {
                    // 万元
                    tv_car_price_right.setText(otherDataRightBean.getQuoteInfo().getQuotePrice() + "万" + (otherDataRightBean.getQuoteInfo().getType() == 1 ? "" : "起"));
                }
            } else {
                tv_car_price_right.setVisibility(View.GONE);
                tv_car_price_no_right.setVisibility(View.VISIBLE);
                tv_add_price_right.setVisibility(View.INVISIBLE);
                tv_add_price_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 加报价

                    }
                });
            }
            // Same delete flow as the left card. Removing B from [A, B, C] leaves [A, C], so C
            // becomes the right-hand car on reload.
            iv_delete_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIdList.size() <= 2) {
                        McgjToastUtil.show(getActivity(), "至少有两款车进行对比哦！");
                        return;
                    }
                    String mid = otherDataRightBean.getMid();
                    mIdList.remove(mid);
                    getTheFirstTwoCarData();
                    if (mCallBack != null) {
                        mCallBack.onCarDeleted(mid);
                    }
                }
            });

        } else {
            layout_car_info.setVisibility(View.GONE);
        }
    }

    /**
     * The chart is shown only when the radar data holds exactly two detail entries, one per car.
     * Otherwise the whole radar section is hidden.
     */
    private void setRadarChartInfo(ModelParamConfigBean bean) {
        if (bean != null
                && bean.getRadarMap() != null
                && bean.getRadarMap().getRadarMap() != null
                && bean.getRadarMap().getRadarMap().size() == 2
        ) {
            layout_radar_chart.setVisibility(View.VISIBLE);
            ModelParamConfigBean.RadarMapBean radarMapBean = bean.getRadarMap();
            // baseMax is used as the maximum score for all six dimensions, so every axis shares
            // one scale.
            int maxScore = radarMapBean.getBaseMax();
            List<ModelParamConfigBean.RadarMapBean.RadarMapDetailBean> details = radarMapBean.getRadarMap();
            ModelParamConfigBean.RadarMapBean.RadarMapDetailBean detailBean1 = details.get(0);
            ModelParamConfigBean.RadarMapBean.RadarMapDetailBean detailBean2 = details.get(1);

            // reset runs before the six compareType calls, so a reload after a delete starts from
            // an empty chart instead of adding more dimensions.
            v_radar_chart.reset();
            // Adds six axes in a fixed order: power, fuel, control, config, safe and space. Each
            // one takes the first detail's score as one series and the second detail's score as
            // the other.
            addCompareData(v_radar_chart, detailBean1.getPower(), detailBean2.getPower(), maxScore);
            addCompareData(v_radar_chart, detailBean1.getFuel(), detailBean2.getFuel(), maxScore);
            addCompareData(v_radar_chart, detailBean1.getControl(), detailBean2.getControl(), maxScore);
            addCompareData(v_radar_chart, detailBean1.getConfig(), detailBean2.getConfig(), maxScore);
            addCompareData(v_radar_chart, detailBean1.getSafe(), detailBean2.getSafe(), maxScore);
            addCompareData(v_radar_chart, detailBean1.getSpace(), detailBean2.getSpace(), maxScore);

            // Sizes given in dp are converted to pixels with the display density. For example, at
            // density 3.0 the radius is 92 × 3 = 276 px and the top label margin is 22 × 3 = 66
            // px.
            RadarChartWrapperView.Config config = new RadarChartWrapperView.Config()
                    .setMaxLevel(3)
                    .setRadius(getResources().getDisplayMetrics().density * 92)
                    .setFillColor(0x80004CFF)
                    .setSecondFillColor(0x80FF7F00)
                    .setBackgroundColor(0xFFEDEDF0)
                    .setTextSize(13)
                    .setTopTextMargin((int) (getResources().getDisplayMetrics().density * 22))
                    .setLeftTextMargin((int) (getResources().getDisplayMetrics().density * 16))
                    .setRightTextMargin((int) (getResources().getDisplayMetrics().density * 16))
                    .setBottomTextMargin((int) (getResources().getDisplayMetrics().density * 12))
                    ;

            v_radar_chart.setConfig(config);

            // Each tap on the chart swaps the two data series and also swaps the two fill colors,
            // so each car keeps its own color. The listener is then registered again on the
            // wrapper.
            v_radar_chart.setOnRadarChartViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // swap the data
                    List<RadarChartWrapperView.TypeData> firstTypeDataList = v_radar_chart.getFirstTypeDataList();
                    List<RadarChartWrapperView.TypeData> secondTypeDataList = v_radar_chart.getSecondTypeDataList();
                    v_radar_chart.setFirstTypeDataList(secondTypeDataList);
                    v_radar_chart.setSecondTypeDataList(firstTypeDataList);
                    // swap the config
                    RadarChartWrapperView.Config config = v_radar_chart.getConfig();
                    int fillColor = config.getFillColor();
                    config.setFillColor(config.getSecondFillColor());
                    config.setSecondFillColor(fillColor);
                    v_radar_chart.setConfig(config);
                    // set the click listener again
                    v_radar_chart.setOnRadarChartViewClickListener(this);
                }
            });
            // This programmatic click runs the swap once as the chart is set up, so the series and
            // colors start out exchanged relative to the order they were added in.
            v_radar_chart.getRadarChartView().performClick();

            // The legend names come from otherData entries 0 and 1. The earlier size check in
            // onRequestParamConfigCompleted guarantees both exist.
            List<ModelParamConfigBean.OtherDataBean> otherData = bean.getOtherData();
            tv_radar_chart_car_name_1.setText(otherData.get(0).getMname());
            tv_radar_chart_car_name_2.setText(otherData.get(1).getMname());

        } else {
            layout_radar_chart.setVisibility(View.GONE);
        }
    }

    /**
     * The axis label is taken from the first car's item only. The scores come from both items, in
     * the same order as the two radar details.
     */
    private void addCompareData(RadarChartWrapperView radarChartWrapperView, ModelParamConfigBean.RadarMapBean.RadarMapDetailBean.ItemBean item1, ModelParamConfigBean.RadarMapBean.RadarMapDetailBean.ItemBean item2, int maxScore) {
        radarChartWrapperView.compareType(getRadarChartTypeNameText(item1.getName()), item1.getPoints(), item2.getPoints(), maxScore);
    }

    /**
     * Bold and dark-color spans cover the whole name, from index 0 to its length, so the entire
     * axis label is styled.
     */
    private CharSequence getRadarChartTypeNameText(String name) {
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.ui_base_font_black_1B1C33)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Shows one row per default item, each with the two cars' values beside the item name. The
     * section is hidden when the list is null or empty.
     */
    private void setSimpleItemsData(ModelParamConfigBean bean) {
        if (bean != null && bean.getDefaultItems() != null && bean.getDefaultItems().size() > 0) {
            layout_car_simple_items.setVisibility(View.VISIBLE);
            rv_car_simple_items.setHasFixedSize(true);
            rv_car_simple_items.setNestedScrollingEnabled(false);
            rv_car_simple_items.setFocusable(false);
            rv_car_simple_items.setAdapter(new BaseQuickAdapter<ModelParamConfigBean.DefaultItemsBean, BaseViewHolder>(R.layout.model_data_compare_car_simple_item_layout, bean.getDefaultItems()) {
                @Override
                protected void convert(BaseViewHolder helper, ModelParamConfigBean.DefaultItemsBean item) {
                    // An entry at position 0 or 1 that is null shows "-" instead of a value.
                    // value1 is reused to hold the second car's value.
                    String value2 = "-";
                    String value1 = item.getChildItems().get(0) != null ? item.getChildItems().get(0).getValue() : value2;
                    helper.setText(R.id.tv_value1, value1);
                    value1 = item.getChildItems().get(1) != null ? item.getChildItems().get(1).getValue() : value2;
                    helper.setText(R.id.tv_value2, value1);
                    helper.setText(R.id.tv_name, item.getChildName());
                }
            });
        } else {
            layout_car_simple_items.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a list of groups, each with its own inner list of rows. The whole list is hidden when
     * there are no word summary groups.
     */
    private void setWordSummaryConfigs(ModelParamConfigBean bean) {
        if (bean != null && bean.getWordSummaryConfigs() != null && !bean.getWordSummaryConfigs().isEmpty()) {
            rv_word_summary_configs.setVisibility(View.VISIBLE);
            rv_word_summary_configs.setNestedScrollingEnabled(false);
            rv_word_summary_configs.setHasFixedSize(true);
            rv_word_summary_configs.setFocusable(false);
            rv_word_summary_configs.setAdapter(new BaseQuickAdapter<ModelParamConfigBean.WordSummaryConfigsBean, BaseViewHolder>(R.layout.model_data_compare_car_word_summary_configs_item_layout, bean.getWordSummaryConfigs()) {
                @Override
                protected void convert(BaseViewHolder helper, ModelParamConfigBean.WordSummaryConfigsBean item) {
                    helper.setText(R.id.tv_title_name, item.getFatherName());

                    RecyclerView recyclerView = helper.getView(R.id.rv_item_child);
                    // A new inner adapter is created each time a group row is bound, so a recycled
                    // row always shows the rows of the group now bound to it.
                    recyclerView.setAdapter(new BaseQuickAdapter<ModelParamConfigBean.WordSummaryConfigsBean.FatherItemsBean, BaseViewHolder>(R.layout.model_data_compare_car_word_summary_configs_item_child_layout, item.getFatherItems()) {
                        @Override
                        protected void convert(BaseViewHolder helper, ModelParamConfigBean.WordSummaryConfigsBean.FatherItemsBean item) {
                            helper.setText(R.id.tv_name, item.getChildName());
                            List<ModelParamConfigBean.WordSummaryConfigsBean.FatherItemsBean.ChildItemsBean> childItems = item.getChildItems();
                            // Values are filled by child count. With no children, both sides show
                            // "-". With exactly 2, both values show. With 1 child, or 3 or more,
                            // only the first value shows and the second side shows "-".
                            if (childItems == null || childItems.isEmpty()) {
                                helper.setText(R.id.tv_value1, "-");
                                helper.setText(R.id.tv_value2, "-");
                            } else {
                                helper.setText(R.id.tv_value1, childItems.get(0).getValue());
                                if (childItems.size() == 2) {
                                    helper.setText(R.id.tv_value2, childItems.get(1).getValue());
                                } else {
                                    helper.setText(R.id.tv_value2, "-");
                                }
                            }
                        }
                    });

                }
            });
        } else {
            rv_word_summary_configs.setVisibility(View.GONE);
        }
    }

    /**
     * Each group row has two tabs named after the two cars. The list under the tabs switches
     * between fatherItems entry 0 for the first car and entry 1 for the second.
     */
    private void setLogoSummaryConfigs(ModelParamConfigBean modelParamConfigBean) {
        if (modelParamConfigBean != null && modelParamConfigBean.getLogoSummaryConfigs() != null && !modelParamConfigBean.getLogoSummaryConfigs().isEmpty()) {
            rv_logo_summary_configs.setVisibility(View.VISIBLE);
            rv_logo_summary_configs.setNestedScrollingEnabled(false);
            rv_logo_summary_configs.setHasFixedSize(true);
            rv_logo_summary_configs.setFocusable(false);
            rv_logo_summary_configs.setAdapter(new BaseQuickAdapter<ModelParamConfigBean.LogoSummaryConfigsBean, BaseViewHolder>(R.layout.model_data_compare_car_logo_summary_configs_item_layout, modelParamConfigBean.getLogoSummaryConfigs()) {
                @Override
                protected void convert(BaseViewHolder helper, ModelParamConfigBean.LogoSummaryConfigsBean item) {
                    helper.setText(R.id.tv_title_name, item.getFatherName());

                    RecyclerView recyclerView = helper.getView(R.id.rv_item_child);
                    TextView tv_tab_name_1 = helper.getView(R.id.tv_tab_name_1);
                    View v_tab_indicator_1 = helper.getView(R.id.v_tab_indicator_1);
                    TextView tv_tab_name_2 = helper.getView(R.id.tv_tab_name_2);
                    View v_tab_indicator_2 = helper.getView(R.id.v_tab_indicator_2);

                    // The tab names read otherData entries 0 and 1, which
                    // onRequestParamConfigCompleted has already checked to be exactly two.
                    List<ModelParamConfigBean.OtherDataBean> otherData = modelParamConfigBean.getOtherData();
                    tv_tab_name_1.setText(otherData.get(0).getPsname());
                    tv_tab_name_2.setText(otherData.get(1).getPsname());

                    List<ModelParamConfigBean.LogoSummaryConfigsBean.FatherItemsBean.ItemsBean> temp = new ArrayList<>();
                    // If fatherItems is null or empty, an empty list is used instead, so the
                    // adapter always gets a list and shows its empty view.
                    List<ModelParamConfigBean.LogoSummaryConfigsBean.FatherItemsBean.ItemsBean> data = item.getFatherItems() != null && !item.getFatherItems().isEmpty() ? item.getFatherItems().get(0).getItems() : temp;

                    BaseQuickAdapter adapter = new BaseQuickAdapter<ModelParamConfigBean.LogoSummaryConfigsBean.FatherItemsBean.ItemsBean, BaseViewHolder>(R.layout.model_data_car_logo_summary_configs_item_child_layout, data) {
                        @Override
                        protected void convert(BaseViewHolder helper, ModelParamConfigBean.LogoSummaryConfigsBean.FatherItemsBean.ItemsBean item) {
                            helper.setText(R.id.tv_name, item.getName());

                            ImageView icon = helper.getView(R.id.iv_icon);
                            McgjImageLoader.getInstance().loadImage(getContext(), item.getPic())
                                    .into(icon);
                        }
                    };
                    recyclerView.setAdapter(adapter);
                    // The empty view is attached after setAdapter. Its label is set to a fixed
                    // prefix plus the group's fatherName.
                    adapter.setEmptyView(R.layout.model_data_car_logo_empty_layout);
                    // Any failure while finding or setting that label is caught and printed. The
                    // empty view then keeps the text from its layout and binding carries on.
                    try {
                        TextView tv_empty_info = adapter.getEmptyLayout().findViewById(R.id.tv_empty_info);
                        tv_empty_info.setText("暂无" + item.getFatherName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Selecting tab 1 makes its text bold and dark and shows its indicator, resets
                    // tab 2, and loads fatherItems entry 0 into the shared adapter.
                    tv_tab_name_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv_tab_name_1.getPaint().setFakeBoldText(true);
                            tv_tab_name_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.ui_base_font_black_1B1C33));
                            v_tab_indicator_1.setVisibility(View.VISIBLE);

                            tv_tab_name_2.getPaint().setFakeBoldText(false);
                            tv_tab_name_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.ui_text_body_color_5E5E66));
                            v_tab_indicator_2.setVisibility(View.GONE);

                            List<ModelParamConfigBean.LogoSummaryConfigsBean.FatherItemsBean.ItemsBean> temp = new ArrayList<>();
                            List<ModelParamConfigBean.LogoSummaryConfigsBean.FatherItemsBean.ItemsBean> data = item.getFatherItems() != null && !item.getFatherItems().isEmpty() ? item.getFatherItems().get(0).getItems() : temp;
                            adapter.setNewData(data);
                        }
                    });
                    tv_tab_name_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv_tab_name_1.getPaint().setFakeBoldText(false);
                            tv_tab_name_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.ui_text_body_color_5E5E66));
                            v_tab_indicator_1.setVisibility(View.GONE);

                            tv_tab_name_2.getPaint().setFakeBoldText(true);
                            tv_tab_name_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.ui_base_font_black_1B1C33));
                            v_tab_indicator_2.setVisibility(View.VISIBLE);

                            List<ModelParamConfigBean.LogoSummaryConfigsBean.FatherItemsBean.ItemsBean> temp = new ArrayList<>();
                            // Tab 2 needs at least two fatherItems entries. For example, with only
                            // one entry it gets an empty list and the empty view appears.
                            List<ModelParamConfigBean.LogoSummaryConfigsBean.FatherItemsBean.ItemsBean> data = item.getFatherItems() != null && item.getFatherItems().size() > 1 ? item.getFatherItems().get(1).getItems() : temp;
                            adapter.setNewData(data);
                        }
                    });
                    // Selects tab 1 whenever a row is bound, so a recycled row does not keep the
                    // tab state of the group it showed before.
                    tv_tab_name_1.performClick();
                }
            });
        } else {
            rv_logo_summary_configs.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the share request from the returned share data. The image is the current radar chart
     * when that section is visible, or a bundled drawable otherwise.
     */
    @Override
    public void onRequestConfigShare(ConfigShareBean dataBean) {
        hidePageLoadingView();
        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MATERIAL_DETAILS_SHARE_WECHAT");
        BackJobUtil.onEventTargetId("MCGJ_MATERIAL_DETAILS_SHARE_WECHAT", "");
        String imageUrl;
        // The file name includes the current time in milliseconds, so each share writes a new file
        // in the external app cache folder.
        String imagePath = PathUtils.getExternalAppCachePath() + File.separator + System.currentTimeMillis() + "-compress.jpg";
        // The radar view is captured as a bitmap and passed with the path to
        // WXShareImageUtils.scaleImag, and that path becomes the icon value. Without a visible
        // chart, the icon value is the drawable resource id written as a string.
        if (layout_radar_chart.getVisibility() == View.VISIBLE) {
            Bitmap bitmap = ImageUtils.view2Bitmap(v_radar_chart);
            WXShareImageUtils.scaleImag(bitmap, imagePath);
            imageUrl = imagePath;
        } else {
            // 没有雷达图时使用默认分享图
            imageUrl = "" + R.drawable.compare_car_radar_chart_default_share_image;
        }
        // The key names in this map are what the "ch_share" route receives. The summary is always
        // sent as an empty string.
        Map<String, Object> params = new HashMap<>();
        params.put("mTitle", dataBean.getXcxTitle());
        params.put("mLinkUrl", dataBean.getJumpUrl());
        params.put("mMiniProgramPath", dataBean.getSharePath());
        params.put("mIconUrl", imageUrl);
        params.put("mSummary", "");
        params.put("mMiniProgramOriginID", dataBean.getXcxId());
        RouteIntent intent = RouteIntent.createWithParams("ch_share", "shareMiniProgram", params);
        Router.start(getContext(), intent);
    }

    /**
     * Detaches the presenter when the view is destroyed, so later results are not delivered to
     * views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDettachedFromActivity();
        }
    }

    /**
     * Starts a share: the type is stored for requestShareData, the flag is set, and config is
     * requested for the whole id list rather than only the first two.
     */
    public void toShare(int type) {
        mType = type;
        // Does nothing when the presenter is missing or there are no ids, so the flag is never
        // left set without a request in flight.
        if (mPresenter != null && mIdList != null && !mIdList.isEmpty()) {
            requestDataJustForShare = true;
            showPageLoadingView(null);
            mPresenter.requestParamConfig(mIdList);
        }
    }

}
