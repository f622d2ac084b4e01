/*
 * Shows a summary of one car model's parameter configuration in a lazily loaded fragment and lets
 * the host start a share of it. initView reads the arguments, attaches a
 * ModelDataParamConfigPresenter and asks it for the config of the one stored model id. The
 * presenter answers through onRequestParamConfigCompleted, which fills the header, radar chart,
 * key-item list and the word and logo summary lists in turn. The loaded bean is kept in a field so
 * a later toShare call can hand it back to the presenter, whose reply arrives in
 * onRequestConfigShare and is routed to a share screen. A mode string from the arguments decides
 * which header buttons appear.
 */
package com.wellevio.mcgj.android.sdk.modeldata;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataParamConfigContract;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.presenter.ModelDataParamConfigPresenter;
import com.wellevio.mcgj.android.sdk.modeldata.utils.WXShareImageUtils;
import com.wellevio.mcgj.android.sdk.modeldata.view.radarchart.RadarChartWrapperView;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.sdk.librarys.job.BackJobUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view: each request shows the page loading view, and the config and share
 * callbacks below hide it again.
 */
public class ModelDataParamOverviewFragment extends McgjBaseLazyXFragment implements ModelDataParamConfigContract.View, View.OnClickListener {

    public static final String TAG = ModelDataParamOverviewFragment.class.getSimpleName();

    /**
     * Values for the showChangeCarAndConfig argument; only TYPE_FROM_DEFAULT shows the change-car
     * button in setCarInfo, while the other two hide both header buttons.
     */
    public static final String TYPE_FROM_DEFAULT = "0";
    public static final String TYPE_FROM_OFFER_LIST = "1";
    public static final String TYPE_FROM_SHARE = "2";
    /**
     * Mode read from the arguments in initView; null or empty falls back to "0", the value of
     * TYPE_FROM_DEFAULT. A value matching none of the constants leaves both header buttons with
     * whatever visibility the layout gives them.
     */
    private String showChangeCarAndConfig = "0";

    /**
     * Set only by getInstance and not stored in the arguments Bundle, so it can be null; the
     * complete-config click checks for that before calling it.
     */
    private CallBack mCallBack;

    private View layout_content;
    private ImageView iv_car_image;
    private TextView tv_car_simple_name;
    private TextView tv_car_name;
    private TextView tv_car_price;
    private QMUIRoundButton tv_add_price;
    private TextView tv_change_car;
    private TextView tv_complete_config;

    private View layout_radar_chart;
    private RadarChartWrapperView v_radar_chart;
    private View layout_car_simple_items;
    private RecyclerView rv_car_simple_items;
    private RecyclerView rv_word_summary_configs;
    private RecyclerView rv_logo_summary_configs;

    /**
     * Created and attached in initView and detached in onDestroyView; getData calls it without a
     * null check, so it relies on initView having run first.
     */
    private ModelDataParamConfigPresenter mPresetner;

    /**
     * Last non-null result of the config request; toShare does nothing until it is set.
     */
    private ModelParamConfigBean mModelParamConfigBean;

    /**
     * One model id, wrapped into a one-element list for each presenter request.
     */
    private String mModelIds;

    /**
     * initView replaces this value with the "model_ids" argument whenever arguments exist, with
     * null if that key is absent, so a value set here only lasts when the fragment has no
     * arguments.
     */
    public void setModelIds(String modelIds) {
        mModelIds = modelIds;
    }

    /**
     * Builds the fragment in the default mode, so the change-car button is shown once data loads.
     */
    public static ModelDataParamOverviewFragment getInstance(String modelIds, CallBack callBack) {
        ModelDataParamOverviewFragment fragment = new ModelDataParamOverviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("model_ids", modelIds);
        bundle.putString("showChangeCarAndConfig", TYPE_FROM_DEFAULT);
        fragment.setArguments(bundle);
        fragment.mCallBack = callBack;
        return fragment;
    }

    /**
     * Same as the two-argument factory but with a caller-chosen mode; pass one of the TYPE_FROM_
     * constants, since other values leave header button visibility to the layout.
     */
    public static ModelDataParamOverviewFragment getInstance(String modelIds, CallBack callBack,String showChangeCarAndConfig) {
        ModelDataParamOverviewFragment fragment = new ModelDataParamOverviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("model_ids", modelIds);
        bundle.putString("showChangeCarAndConfig", showChangeCarAndConfig);
        fragment.setArguments(bundle);
        fragment.mCallBack = callBack;
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.model_data_fragment_param_overview;
    }

    @Override
    protected void initView(View layoutView) {
        super.initView(layoutView);
        // Reports a page-view event point once per view creation, before any data is requested.
        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CXZL_CXZS_P");
        Bundle bundle = getArguments();
        if (bundle != null) {
            mModelIds = bundle.getString("model_ids");
            showChangeCarAndConfig = bundle.getString("showChangeCarAndConfig");
            // Guards against arguments built without the mode key, keeping setCarInfo on the
            // default branch.
            if(TextUtils.isEmpty(showChangeCarAndConfig)){
                showChangeCarAndConfig = "0";
            }
        }

        layout_content = layoutView.findViewById(R.id.layout_content);

        iv_car_image = layoutView.findViewById(R.id.iv_car_image);
        tv_car_simple_name = layoutView.findViewById(R.id.tv_car_simple_name);
        tv_car_name = layoutView.findViewById(R.id.tv_car_name);
        tv_car_price = layoutView.findViewById(R.id.tv_car_price);
        tv_add_price = layoutView.findViewById(R.id.tv_add_price);
        tv_change_car = layoutView.findViewById(R.id.tv_change_car);
        tv_complete_config = layoutView.findViewById(R.id.tv_complete_config);

        layout_radar_chart = layoutView.findViewById(R.id.layout_radar_chart);
        v_radar_chart = layoutView.findViewById(R.id.v_radar_chart);
        layout_car_simple_items = layoutView.findViewById(R.id.layout_car_simple_items);
        rv_car_simple_items = layoutView.findViewById(R.id.rv_car_simple_items);
        rv_word_summary_configs = layoutView.findViewById(R.id.rv_word_summary_configs);
        rv_logo_summary_configs = layoutView.findViewById(R.id.rv_logo_summary_configs);

        // The presenter must be attached before getData below, which uses it at once.
        mPresetner = new ModelDataParamConfigPresenter();
        mPresetner.onAttachView(this);

        getData();
    }

    /**
     * Shows the page loading view and requests the config for the single model id; the response
     * arrives in onRequestParamConfigCompleted, which hides the loading view. It is public, so a
     * host can reload the same model.
     */
    public void getData() {
        ArrayList<String> modelIds = new ArrayList<String>();
        modelIds.add(mModelIds);
        showPageLoadingView(null);
        mPresetner.requestParamConfig(modelIds);
    }

    /**
     * Fills the header from the first OtherDataBean only; with a null or empty list nothing in the
     * header changes and no button listeners are attached.
     */
    private void setCarInfo(final ModelParamConfigBean bean) {
        List<ModelParamConfigBean.OtherDataBean> otherDataBeans = bean.getOtherData();
        if (otherDataBeans != null && otherDataBeans.size() > 0) {
            ModelParamConfigBean.OtherDataBean otherDataBean = otherDataBeans.get(0);
            McgjImageLoader.getInstance().loadImage(getActivity(), otherDataBean.getLeadPic()).into(iv_car_image);
            tv_car_simple_name.setText(otherDataBean.getPsname());
            tv_car_name.setText(otherDataBean.getMname());

            // A price line is shown only when a quote with a non-empty id exists; the add-price
            // button is hidden in both branches.
            if (otherDataBean.getQuoteInfo() != null && !TextUtils.isEmpty(otherDataBean.getQuoteInfo().getId())) {
                tv_car_price.setVisibility(View.VISIBLE);
                tv_add_price.setVisibility(View.GONE);

                int quoteType = otherDataBean.getQuoteInfo().getQuote_type();
                // quote_type 1 picks the first of two suffixes and any other value the second; an
                // extra trailing suffix is added unless getType() is 1. For example, price 12.5
                // with quote_type 2 and type 0 gives "12.5", the second suffix and then the
                // trailing one, while quote_type 1 with type 1 gives "12.5" and only the first
                // suffix.
                if (quoteType == 1) {
                    tv_car_price.setText(otherDataBean.getQuoteInfo().getQuotePrice() + "\u5143" + ((otherDataBean.getQuoteInfo().getType() == 1) ? "" : "\u8d77"));
                } else {
                    tv_car_price.setText(otherDataBean.getQuoteInfo().getQuotePrice() + "\u4e07" + ((otherDataBean.getQuoteInfo().getType() == 1) ? "" : "\u8d77"));
                }

            } else {
                tv_car_price.setVisibility(View.GONE);
                tv_add_price.setVisibility(View.GONE);
                tv_add_price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            if (TYPE_FROM_DEFAULT.equals(showChangeCarAndConfig)) {
                tv_change_car.setVisibility(View.VISIBLE);
                tv_complete_config.setVisibility(View.GONE);
            } else if (TYPE_FROM_OFFER_LIST.equals(showChangeCarAndConfig)) {
                tv_change_car.setVisibility(View.GONE);
                tv_complete_config.setVisibility(View.GONE);
            } else if (TYPE_FROM_SHARE.equals(showChangeCarAndConfig)) {
                tv_change_car.setVisibility(View.GONE);
                tv_complete_config.setVisibility(View.GONE);
            }

            // Records a click event, then opens the brand activity with an empty Bundle, passing
            // no extras.
            tv_change_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CXZL_CXZL_GHCX_C");
                    Bundle bundle = new Bundle();
                    ModelDataBrandActivity.startModelDataBrandActivity(getActivity(), bundle);
                }
            });

            // Records a click event and, if a callback was given, asks the host to switch to the
            // complete configuration.
            tv_complete_config.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CXZL_CXZL_WZCS_C");
                    if (mCallBack != null) {
                        mCallBack.changeToCompleteConfig();
                    }
                }
            });

        }
    }

    /**
     * The chart section shows only when the nested radar list has at least one entry; otherwise
     * the whole section is hidden. Only that first entry is plotted, as six axes added in a fixed
     * order: power, fuel, control, config, safe and space.
     */
    private void setRadarChartInfo(ModelParamConfigBean bean) {
        if (bean != null && bean.getRadarMap() != null && bean.getRadarMap().getRadarMap() != null && bean.getRadarMap().getRadarMap().size() > 0) {
            layout_radar_chart.setVisibility(View.VISIBLE);

            ModelParamConfigBean.RadarMapBean radarMapBeans = bean.getRadarMap();
            // baseMax from the response is passed with every axis as its scale, separate from the
            // Config max level of 3 set below.
            int maxLevel = radarMapBeans.getBaseMax();
            ModelParamConfigBean.RadarMapBean.RadarMapDetailBean radarMapDetailBean = (ModelParamConfigBean.RadarMapBean.RadarMapDetailBean) radarMapBeans.getRadarMap().get(0);

            v_radar_chart.reset();
            addCompareData(v_radar_chart, radarMapDetailBean.getPower(), maxLevel);
            addCompareData(v_radar_chart, radarMapDetailBean.getFuel(), maxLevel);
            addCompareData(v_radar_chart, radarMapDetailBean.getControl(), maxLevel);
            addCompareData(v_radar_chart, radarMapDetailBean.getConfig(), maxLevel);
            addCompareData(v_radar_chart, radarMapDetailBean.getSafe(), maxLevel);
            addCompareData(v_radar_chart, radarMapDetailBean.getSpace(), maxLevel);

            RadarChartWrapperView.Config config = new RadarChartWrapperView.Config();
            config.setMaxLevel(3);
            // Sizes are given in dp and multiplied by screen density into pixels: at density 3 the
            // radius is 276 px, and the top, side and bottom label margins become 24, 48 and 36 px
            // after the cast to int.
            config.setRadius(92 * getResources().getDisplayMetrics().density);
            // Colors are ARGB ints: the first fill has alpha 0xB3 (179 of 255), the second fill
            // alpha 0x80 (128), and the background is opaque.
            config.setFillColor(0xB3EDEDF0);
            config.setSecondFillColor(0x80004CFF);
            config.setBackgroundColor(0xFFEDEDF0);
            config.setTextSize(13);
            config.setTopTextMargin((int) (8 * getResources().getDisplayMetrics().density));
            config.setLeftTextMargin((int) (16 * getResources().getDisplayMetrics().density));
            config.setRightTextMargin((int) (16 * getResources().getDisplayMetrics().density));
            config.setBottomTextMargin((int) (12 * getResources().getDisplayMetrics().density));
            v_radar_chart.setConfig(config);
            // Tapping the chart swaps the two data sets and their fill colors
            v_radar_chart.setOnRadarChartViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<RadarChartWrapperView.TypeData> firstList = v_radar_chart.getFirstTypeDataList();
                    List<RadarChartWrapperView.TypeData> secondList = v_radar_chart.getSecondTypeDataList();
                    v_radar_chart.setFirstTypeDataList(secondList);
                    v_radar_chart.setSecondTypeDataList(firstList);

                    // The object returned by getConfig has its two fill colors swapped in place
                    // and is then passed back to setConfig.
                    RadarChartWrapperView.Config config = v_radar_chart.getConfig();
                    int fillColor = config.getFillColor();
                    int secondFillColor = config.getSecondFillColor();
                    config.setFillColor(secondFillColor);
                    config.setSecondFillColor(fillColor);
                    v_radar_chart.setConfig(config);
                    // Inside the anonymous listener, this is the listener itself, so the same
                    // instance is registered again after setConfig and later taps keep toggling
                    // between the two states.
                    v_radar_chart.setOnRadarChartViewClickListener(this);
                }
            });

        } else {
            layout_radar_chart.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one axis to the chart. A null item becomes a placeholder named "--" with zero points
     * and zero average; its label then uses the fallback texts and default key color because its
     * other fields are unset. The average is passed before the item's own points.
     */
    private void addCompareData(RadarChartWrapperView v_radar_chart, ModelParamConfigBean.RadarMapBean.RadarMapDetailBean.ItemBean itemBean, int maxLevel) {
        if (itemBean == null) {
            itemBean = new ModelParamConfigBean.RadarMapBean.RadarMapDetailBean.ItemBean();
            itemBean.setName("--");
            itemBean.setPoints(0);
            itemBean.setAvg_points(0);
        }
        v_radar_chart.compareType(getRadarChartTypeNameText(itemBean.getName(), itemBean.getSub_name(), itemBean.getSub_name_color(), itemBean.getDes()),
                itemBean.getAvg_points(), itemBean.getPoints(), maxLevel);
    }

    /**
     * Builds a two-line label, "name key" on the first line and the description on the second,
     * with a fixed fallback text used for an empty key or description. typeName must be non-null
     * because its length fixes the span offsets.
     */
    private CharSequence getRadarChartTypeNameText(String typeName, String typeKey, String typeKeyColor, String typeDesc) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(typeName).append(" ");
        if (TextUtils.isEmpty(typeKey)) {
            typeKey = "\u6682\u65e0";
        }
        builder.append(typeKey).append("\n");
        if (TextUtils.isEmpty(typeDesc)) {
            typeDesc = "\u6682\u65e0";
        }
        builder.append(typeDesc);
        // With name "AB" and key "C" the text starts "AB C\n"; the bold span covers 0 to 4, which
        // is "AB C", the name color 0 to 2, the key color 3 to 4, and the small caption style runs
        // from 4, the line break, to the end.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, (typeName.length() + typeKey.length() + 1), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int color = 0;
        // Color.parseColor throws for a null or malformed value; the catch falls back to the same
        // dark font color used for the name.
        try {
            color = Color.parseColor(typeKeyColor);
        } catch (Exception e) {
            e.printStackTrace();
            color = ContextCompat.getColor(getActivity(), R.color.ui_base_font_black_1B1C33);
        }

        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.ui_base_font_black_1B1C33)), 0, typeName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), typeName.length() + 1, typeName.length() + typeKey.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The true flag makes 9 a dp size, so the description scales with density like the other
        // sizes.
        builder.setSpan(new AbsoluteSizeSpan(9, true), (typeName.length() + typeKey.length() + 1), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.ui_text_caption_color_8D8E99)), typeName.length() + typeKey.length() + 1, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Shows the key-item list only when default items exist. Each row shows the item's child name
     * and the value of its first child item.
     */
    private void setSimpleItemsData(ModelParamConfigBean bean) {
        if (bean != null && bean.getDefaultItems() != null && bean.getDefaultItems().size() > 0) {
            layout_car_simple_items.setVisibility(View.VISIBLE);

            rv_car_simple_items.setHasFixedSize(true);
            rv_car_simple_items.setNestedScrollingEnabled(false);
            BaseQuickAdapter adapter = new BaseQuickAdapter<ModelParamConfigBean.DefaultItemsBean, BaseViewHolder>(R.layout.model_data_car_simple_item_layout, bean.getDefaultItems()) {
                @Override
                protected void convert(BaseViewHolder helper, ModelParamConfigBean.DefaultItemsBean item) {
                    // "-" is used when the child list is missing or empty or the first child is
                    // null. The value otherwise comes from the first child item.
                    String itemValue = item.getChildItems() != null && !item.getChildItems().isEmpty() && item.getChildItems().get(0) != null ? ((ModelParamConfigBean.DefaultItemsBean.ChildItemsBean) item.getChildItems().get(0)).getValue() : "-";
                    helper.setText(R.id.tv_value, itemValue)
                            .setText(R.id.tv_name, item.getChildName());
                }
            };
            rv_car_simple_items.setAdapter(adapter);
        } else {
            layout_car_simple_items.setVisibility(View.GONE);
        }
    }

    /**
     * Two-level list: each group row binds a title and builds a new child adapter over its father
     * items on every bind. A child row shows its name on the left and the first child value on the
     * right, or an empty string when there are no child values.
     */
    private void setWordSummaryConfigs(ModelParamConfigBean bean) {
        if (bean != null && bean.getWordSummaryConfigs() != null && !bean.getWordSummaryConfigs().isEmpty()) {
            rv_word_summary_configs.setVisibility(View.VISIBLE);

            rv_word_summary_configs.setNestedScrollingEnabled(false);
            rv_word_summary_configs.setHasFixedSize(true);
            BaseQuickAdapter adapter = new BaseQuickAdapter<ModelParamConfigBean.WordSummaryConfigsBean, BaseViewHolder>(R.layout.model_data_car_word_summary_configs_item_layout, bean.getWordSummaryConfigs()) {

                @Override
                protected void convert(BaseViewHolder holder, ModelParamConfigBean.WordSummaryConfigsBean item) {
                    holder.setText(R.id.tv_title_name, item.getFatherName());
                    // The child RecyclerView comes from the recycled row view and gets a fresh
                    // adapter on each bind, replacing the one left from the row's previous item.
                    RecyclerView rv_item_child = holder.getView(R.id.rv_item_child);
                    BaseQuickAdapter childAdapter = new BaseQuickAdapter<ModelParamConfigBean.WordSummaryConfigsBean.FatherItemsBean, BaseViewHolder>(
                            R.layout.model_data_car_word_summary_configs_item_child_layout, item.getFatherItems()) {

                        @Override
                        protected void convert(BaseViewHolder helper, ModelParamConfigBean.WordSummaryConfigsBean.FatherItemsBean item) {
                            helper.setText(R.id.tv_left, item.getChildName());

                            List<ModelParamConfigBean.WordSummaryConfigsBean.FatherItemsBean.ChildItemsBean> items = item.getChildItems();
                            if (items == null || items.isEmpty()) {
                                helper.setText(R.id.tv_right, "");
                            } else {
                                helper.setText(R.id.tv_right, items.get(0).getValue());
                            }

                            // Hide the separator below the last row
                            View v_sep_line = helper.getView(R.id.v_sep_line);
                            // getItemCount here belongs to the child adapter, so only the last row
                            // of each group hides its separator; with rows at positions 0, 1 and
                            // 2, only position 2 hides it. The else branch is needed because a
                            // recycled row may arrive with its separator already hidden.
                            if (helper.getAdapterPosition() == (getItemCount() - 1)) {
                                v_sep_line.setVisibility(View.GONE);
                            } else {
                                v_sep_line.setVisibility(View.VISIBLE);
                            }
                        }
                    };
                    rv_item_child.setAdapter(childAdapter);

                }

            };
            rv_word_summary_configs.setAdapter(adapter);
        } else {
            rv_word_summary_configs.setVisibility(View.GONE);
        }
    }

    /**
     * Each group row shows only the items of its first father item in an inner list; a group
     * without father items gets an empty list and so shows the empty view.
     */
    private void setLogoSummaryConfigs(ModelParamConfigBean bean) {
        if (bean != null && bean.getLogoSummaryConfigs() != null && !bean.getLogoSummaryConfigs().isEmpty()) {
            rv_logo_summary_configs.setVisibility(View.VISIBLE);

            rv_logo_summary_configs.setNestedScrollingEnabled(false);
            rv_logo_summary_configs.setHasFixedSize(true);
            BaseQuickAdapter adapter = new BaseQuickAdapter<ModelParamConfigBean.LogoSummaryConfigsBean, BaseViewHolder>(R.layout.model_data_car_logo_summary_configs_item_layout, bean.getLogoSummaryConfigs()) {
                @Override
                protected void convert(BaseViewHolder holder, ModelParamConfigBean.LogoSummaryConfigsBean item) {
                    holder.setText(R.id.tv_title_name, item.getFatherName());

                    RecyclerView rv_logo_configs = holder.getView(R.id.rv_item_child);
                    // Starts as an empty list so the inner adapter has data even when there are no
                    // father items.
                    List<ModelParamConfigBean.LogoSummaryConfigsBean.FatherItemsBean.ItemsBean> data = new ArrayList<>();
                    if (item.getFatherItems() != null && !item.getFatherItems().isEmpty()) {
                        data = ((ModelParamConfigBean.LogoSummaryConfigsBean.FatherItemsBean) item.getFatherItems().get(0)).getItems();
                    }
                    BaseQuickAdapter logoAdapter = new BaseQuickAdapter<ModelParamConfigBean.LogoSummaryConfigsBean.FatherItemsBean.ItemsBean, BaseViewHolder>(
                            R.layout.model_data_car_logo_summary_configs_item_child_layout, data) {

                        @Override
                        protected void convert(BaseViewHolder holder, ModelParamConfigBean.LogoSummaryConfigsBean.FatherItemsBean.ItemsBean item) {
                            holder.setText(R.id.tv_name, item.getName());
                            ImageView imageView = holder.getView(R.id.iv_icon);
                            McgjImageLoader.getInstance().loadImage(getContext(), item.getPic()).into(imageView);
                        }
                    };
                    rv_logo_configs.setAdapter(logoAdapter);
                    // The empty view is attached after the adapter, and its text is set to a fixed
                    // prefix followed by the group's father name.
                    logoAdapter.setEmptyView(R.layout.model_data_car_logo_empty_layout);
                    // Any failure while finding or setting the empty view's text is printed and
                    // ignored, leaving the empty layout's own text.
                    try {
                        TextView tv_empty_info = logoAdapter.getEmptyLayout().findViewById(R.id.tv_empty_info);
                        tv_empty_info.setText("\u6682\u65e0" + item.getFatherName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            rv_logo_summary_configs.setAdapter(adapter);
        } else {
            rv_logo_summary_configs.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the loading view first whatever the result; a null bean leaves the content and the
     * stored bean unchanged. Otherwise it stores the bean for toShare and fills the five sections
     * in order, each section hiding itself when its data is missing.
     */
    @Override
    public void onRequestParamConfigCompleted(ModelParamConfigBean bean) {
        hidePageLoadingView();
        if (bean != null) {
            mModelParamConfigBean = bean;
            layout_content.setVisibility(View.VISIBLE);
            setCarInfo(bean);
            setRadarChartInfo(bean);
            setSimpleItemsData(bean);
            setWordSummaryConfigs(bean);
            setLogoSummaryConfigs(bean);
        }
    }

    @Override
    public void onRequestSetKeyConfigCompleted() {

    }

    /**
     * Reply to toShare. After logging two event records it picks the share thumbnail: a snapshot
     * of the radar chart when that section is visible, otherwise a drawable resource id turned
     * into a string, and both forms go through the same "mIconUrl" key.
     */
    @Override
    public void onRequestConfigShare(ConfigShareBean bean) {
        hidePageLoadingView();
        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MATERIAL_DETAILS_SHARE_WECHAT");
        BackJobUtil.onEventTargetId("MCGJ_MATERIAL_DETAILS_SHARE_WECHAT", "");
        String shareImage = "";
        // The cache file name starts with the current time in milliseconds, so each share uses a
        // new file name instead of reusing an earlier one.
        String captureImagePath = PathUtils.getExternalAppCachePath() + File.separator + System.currentTimeMillis() + "-compress.png";
        if (layout_radar_chart.getVisibility() == View.VISIBLE) {

            Bitmap bitmap = ImageUtils.view2Bitmap(v_radar_chart);
            // The snapshot is passed to WXShareImageUtils.scaleImag together with the cache path,
            // and that path becomes the icon.
            WXShareImageUtils.scaleImag(bitmap, captureImagePath);
            shareImage = captureImagePath;
        } else {
            shareImage = R.drawable.single_car_radar_chart_default_share_image + "";
        }

        // Share parameters are passed by key to the shareMiniProgram action of the ch_share route;
        // the summary is left empty.
        Map<String, Object> shareParams = new HashMap<>();
        shareParams.put("mTitle", bean.getXcxTitle());
        shareParams.put("mLinkUrl", bean.getJumpUrl());
        shareParams.put("mMiniProgramPath", bean.getSharePath());
        shareParams.put("mIconUrl", shareImage);
        shareParams.put("mSummary", "");
        shareParams.put("mMiniProgramOriginID", bean.getXcxId());
        RouteIntent routeIntent = RouteIntent.createWithParams("ch_share", "shareMiniProgram", shareParams);
        Router.start(getContext(), routeIntent);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Detaches from the presenter when the view goes away, paired with onAttachView in initView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresetner != null) {
            mPresetner.onDetachedFromActivity();
        }
    }

    /**
     * Starts the share request only when the presenter exists, a model id is set and a config has
     * loaded; otherwise the call is dropped without any feedback. The price and the fixed value 2
     * go to the presenter as given, with the stored bean, and the reply arrives in
     * onRequestConfigShare.
     */
    public void toShare(int mModelPrice) {
        if (mPresetner != null && !TextUtils.isEmpty(mModelIds) && mModelParamConfigBean != null) {
            ArrayList<String> mModelIdList = new ArrayList<String>();
            mModelIdList.add(mModelIds);
            showPageLoadingView(null);
            mPresetner.requestShareData(mModelIdList, mModelParamConfigBean, 2, mModelPrice);
        }

    }

    /**
     * Implemented by the host and passed to getInstance; changeToCompleteConfig is invoked from
     * the complete-config button set up in setCarInfo.
     */
    public interface CallBack {

        void toRefreshData();

        void changeToCompleteConfig();
    }

}
