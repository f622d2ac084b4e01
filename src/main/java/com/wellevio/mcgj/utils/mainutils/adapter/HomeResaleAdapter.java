/*
 * Drives the resale home list: each row is a map whose "viewType" entry picks a layout, and
 * onCreateViewHolder and onBindViewHolder turn that map's "data" or named entries into a banner, a
 * paged grid of service actions, a today-data card, a car-item grid, a tab view, a footer or a
 * title row. Shared state lives in fields: vipStatus picks the today-data layout and styling,
 * isShowMore tracks the expand toggle, and three item-decoration fields carry grid spacing across
 * binds. Action-grid taps go through Grid1OnItemClickListener into onCommonActionItemClick, which
 * checks auth, tip and download gates before switching on the action code. Most click paths set
 * fragment.isRefreshFragment one second later, and actionLocationY exposes the action grid's
 * window position after its first layout.
 */
package com.wellevio.mcgj.utils.mainutils.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.activity.HtmlContainerActivity2;
import com.wellevio.mcgj.activity.V40FindCarActivity;
import com.wellevio.mcgj.activity.service.MyServiceActivity2;
import com.wellevio.mcgj.adapter.resalemain.ResaleHomeItemTitleNumAdapter;
import com.wellevio.mcgj.adapter.resalemain.ResaleHomeItemXcAdapter;
import com.wellevio.mcgj.common.OnMultiItemClickListener;
import com.wellevio.mcgj.android.sdk.old.commonlib.utils.DensityUtils;
import com.wellevio.mcgj.android.sdk.store.view.base.BaseViewHolder;
import com.wellevio.mcgj.ch168module.activity.news.V40DiscoveryNewsActivity;
import com.wellevio.mcgj.ch168module.view.MyGridView;
import com.wellevio.mcgj.fragment.NewHomeResaleFragment;
import com.wellevio.mcgj.utils.mainutils.OpenVipDialogUtils;
import com.wellevio.mcgj.utils.mainutils.bean.CarIndexAction;
import com.wellevio.mcgj.utils.mainutils.bean.CarIndexBanner;
import com.wellevio.mcgj.utils.mainutils.bean.CarIndexBean;
import com.wellevio.mcgj.utils.mainutils.bean.CarIndexCarShow;
import com.wellevio.mcgj.utils.mainutils.bean.TodayTasksBean;
import com.wellevio.mcgj.view.CarIndexBannerAllView;
import com.wellevio.mcgj.view.CarIndexTabView;
import com.wellevio.mcgj.view.SpaceItemDecoration;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.NetWorkUtils;
import com.wellevio.paybag.utils.ScreenUtils;
import com.wellevio.android.sdk.chdeallib.view.dialog.CommonDialog;
import com.wellevio.paybag.view.V40CommonDialog;
import com.flyco.roundview.RoundRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.util.DpUtils;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeResaleAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes stored under VIEWTYPE in each row map. TODAY_DATA is 0 and BATCH is 4, so
     * the numbers do not follow display order. DEFAULTTYPE is also what a row gets when its map
     * has no VIEWTYPE key.
     */
    public static final int BANNERSTYPE = 1;
    public static final int ACTION = 2;
    public static final int CARITEMSTYPE = 3;
    public static final int TODAY_DATA = 0;
    public static final int FOOTERTYPE = 5;
    public static final int DEFAULTTYPE = 6;
    public static final int BATCH = 4;


    /**
     * Key whose value getItemViewType unboxes with an (int) cast, so it must hold an Integer; any
     * other type throws ClassCastException.
     */
    public static final String VIEWTYPE = "viewType";
    /**
     * True while the overview block is open. It flips only when an expand or collapse animation
     * ends, and it is reset to false whenever a vipStatus 3 overview is bound.
     */
    boolean isShowMore = false;
    /**
     * Compared with 2 and 3 throughout. It is read once when a TODAY_DATA holder is created, to
     * choose the layout, and again on every bind and click, to choose backgrounds, grid types and
     * event keys.
     */
    private int vipStatus;
    /**
     * Window Y of the action grid. It is captured in a runnable posted on the first action bind,
     * so it stays 0 until that runnable runs.
     */
    public int actionLocationY;

    /**
     * Only stores the value. Nothing is redrawn until rows are rebound, and holders that already
     * exist keep the layout inflated for the old status.
     */
    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    private Context context;
    private LayoutInflater mInflater;
    private List<Map<String, Object>> dataList;
    private Activity eActivity;
    private NewHomeResaleFragment fragment;

    public HomeResaleAdapter(Context context, List<Map<String, Object>> dataList, NewHomeResaleFragment fragment) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // The list is kept by reference, not copied, so every count, type and bind call reads its
        // current contents.
        this.dataList = dataList;
        // The cast requires the supplied context to be an Activity; any other Context throws
        // ClassCastException here.
        eActivity = (Activity) context;
        this.fragment = fragment;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Reads the row's own type tag. For example, {"viewType": 2} yields ACTION, while a map with
     * no tag falls back to DEFAULTTYPE and is shown with the title layout.
     */
    @Override
    public int getItemViewType(int position) {
        //最简单的实现方式，用map进行模块的区分
        if (dataList.get(position).containsKey(VIEWTYPE))
            return (int) dataList.get(position).get(VIEWTYPE);
        return DEFAULTTYPE;

    }

    /**
     * 根据不同的类型进行不同的视图填充，并返回不同的holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Banner and tab rows are custom views built in code and wrapped in CommonViewHolder, so
        // binding reaches them by casting holder.itemView. Any view type that is not listed
        // returns null.
        if (viewType == BANNERSTYPE) {
            CarIndexBannerAllView bannerView = new CarIndexBannerAllView(context);
            return new CommonViewHolder(bannerView);
        } else if (viewType == ACTION) {
            View view = mInflater.inflate(R.layout.main_item_car_index_service_grid, parent, false);
            return new ActionViewHolder(view);
        } else if (viewType == TODAY_DATA) {
            View v;
            // The layout is fixed when the holder is created. Binding dereferences every view
            // TodayDataViewHolder looks up, so both layouts need all of those ids.
            if (vipStatus == 3) {
                v = mInflater.inflate(R.layout.item_home_resale_today_data, parent, false);
            } else {
                v = mInflater.inflate(R.layout.item_home_resale_today_admin, parent, false);
            }

            return new TodayDataViewHolder(v);
        } else if (viewType == CARITEMSTYPE) {
            View v = mInflater.inflate(R.layout.car_index_items_caritems2, parent, false);
            return new CaritemsViewHolder(v);
        } else if (viewType == BATCH) {
            CarIndexTabView carIndexTabView = new CarIndexTabView(context);
            return new CommonViewHolder(carIndexTabView);
        } else if (viewType == FOOTERTYPE) {
            View v = mInflater.inflate(R.layout.tk_common_list_items_footer_80, parent, false);
            return new CommonViewHolder(v);
        } else if (viewType == DEFAULTTYPE) {
            View v = mInflater.inflate(R.layout.main_item_car_index_title, parent, false);
            return new CommonViewHolder(v);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        Map<String, Object> map = dataList.get(position);
        int type = getItemViewType(position);
        if (type == TODAY_DATA) {
            final TodayDataViewHolder todayDataViewHolder = (TodayDataViewHolder) holder;
            // Three background tiers: vipStatus 4 or 3 gives bg1, 2 gives bg2, and 0 or 1 gives
            // bg3.
            if (vipStatus > 2)
                ((TodayDataViewHolder) holder).topBgView.setBackgroundResource(R.drawable.home_resale_top_vip_bg1);
            else if (vipStatus == 2)
                ((TodayDataViewHolder) holder).topBgView.setBackgroundResource(R.drawable.home_resale_top_vip_bg2);
            else
                ((TodayDataViewHolder) holder).topBgView.setBackgroundResource(R.drawable.home_resale_top_vip_bg3);

            // Stored in a field rather than a local, so the button listener and the expand handler
            // read whatever entry the most recent TODAY_DATA bind left there.
            publicEntry = (CarIndexBean.PublicEntry) map.get("publicEntry");
            if (publicEntry != null) {
                ((TodayDataViewHolder) holder).rlPublic.setVisibility(View.VISIBLE);
                ((TodayDataViewHolder) holder).publicBtn.setText(publicEntry.getButton_str());
                String publicStr = publicEntry.getPublic_str_suff();
                // Splits the suffix around the customer count so the number can be coloured red.
                // For suffix "has 12 waiting" and count 12, split gives ["has ", " waiting"], and
                // the title becomes prefix + "has " + red "12" + " waiting". If the count is
                // missing from the suffix, one piece comes back and the red number follows the
                // whole suffix. If the count ends the suffix, the trailing empty piece is dropped.
                String[] split = publicStr.split(publicEntry.getCustomer_num() + "");
                SpanUtils utils = SpanUtils.with(((TodayDataViewHolder) holder).publicTitle)
                        .append(publicEntry.getPublic_str_pre()).setFontSize(13, true).setBold();

                if (split.length > 0) {
                    utils.append(split[0]);
                }

                utils.append(publicEntry.getCustomer_num() + "").setForegroundColor(ColorUtils.getColor(R.color.red));

                if (split.length > 1) {
                    utils.append(split[1]);
                }
                // create() builds the span chain and applies it to publicTitle, the TextView
                // passed to with().
                utils.create();
                ((TodayDataViewHolder) holder).publicBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobStat.onEvent("MCGJ_SY_GHQLQ_C");
                        Router.start(context, publicEntry.getUrl());
                    }
                });
            } else {
                ((TodayDataViewHolder) holder).rlPublic.setVisibility(View.GONE);
            }


            // The branch taken depends on isShowMore, which changes only when the 500 ms animation
            // ends. A second tap during the animation therefore takes the same branch again.
            todayDataViewHolder.ll_look_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isShowMore) {
                        todayDataViewHolder.tvLookMore.setText("展开今日数据");
                        Glide.with(context)
                                .load(R.drawable.icon_look_more_down)
                                .into(todayDataViewHolder.ivLookMore);
                        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) todayDataViewHolder.gllRoom.getLayoutParams();
                        // Collapse animates gllRoom from its current pixel height down to 0,
                        // rewriting its layout params on each frame, and hides it at the end.
                        final ValueAnimator animator = ValueAnimator.ofInt(todayDataViewHolder.gllRoom.getHeight(), 0);
                        animator.setDuration(500);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                layoutParams.height = (Integer) animation.getAnimatedValue();
                                todayDataViewHolder.gllRoom.setLayoutParams(layoutParams);
                            }
                        });
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation, boolean isReverse) {
                                todayDataViewHolder.gllRoom.setVisibility(View.GONE);
                                isShowMore = !isShowMore;
                            }
                        });
                        animator.start();
                    } else {
                        MobStat.onEvent("MCGJ_CYSY_CKJRSJ_C");
                        todayDataViewHolder.tvLookMore.setText("收起今日数据");
                        Glide.with(context)
                                .load(R.drawable.icon_look_more_up)
                                .into(todayDataViewHolder.ivLookMore);
                        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) todayDataViewHolder.gllRoom.getLayoutParams();
                        int px = 0;
                        if (publicEntry != null) {
                            px = DensityUtils.dip2px(context, 64);
                        }
                        // Target height is rllRoom's measured height plus 10 dp, minus 64 dp when
                        // the public entry is shown. At 3x density with rllRoom 300 px and an
                        // entry present: 300 + 30 - 192 = 138 px.
                        final ValueAnimator animator = ValueAnimator.ofInt(0, todayDataViewHolder.rllRoom.getMeasuredHeight() + DpUtils.dp2px(10, context) - (px));
                        // Made visible before the animation starts, so the growing height is drawn
                        // from 0.
                        todayDataViewHolder.gllRoom.setVisibility(View.VISIBLE);
                        animator.setDuration(500);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                layoutParams.height = (Integer) animation.getAnimatedValue();
                                todayDataViewHolder.gllRoom.setLayoutParams(layoutParams);
                            }
                        });
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation, boolean isReverse) {
                                isShowMore = !isShowMore;
                            }
                        });
                        animator.start();
                    }
                }
            });

            // Both beans are optional. A missing one hides its block, and the two blocks are bound
            // independently below.
            final TodayTasksBean todayOverview = (TodayTasksBean) map.get("todayOverview");
            final TodayTasksBean todayTasksBean = (TodayTasksBean) map.get("todayTasks");
            if (todayOverview != null) {
                // A fresh grid adapter is built on every bind from the current overview list.
                final ResaleHomeItemTitleNumAdapter titleAdapter = new ResaleHomeItemTitleNumAdapter(todayOverview.getOverview());
                todayDataViewHolder.gllRoom.setVisibility(View.VISIBLE);
                todayDataViewHolder.gTvTitle.setText(todayOverview.getTitle());
                todayDataViewHolder.gTvMore.setText(todayOverview.getMoreTitle());
                // For vipStatus 3 the overview always starts collapsed: it is hidden, isShowMore
                // is cleared, and the label and arrow are set to the expand state. Because this
                // runs on every bind, a rebind closes an open block.
                if (vipStatus == 3) {
                    todayDataViewHolder.gLlDay.setVisibility(View.GONE);
                    ((TodayDataViewHolder) holder).gllRoom.setVisibility(View.GONE);
                    isShowMore = false;
                    ((TodayDataViewHolder) holder).tvLookMore.setText("展开今日数据");
                    Glide.with(context)
                            .load(R.drawable.icon_look_more_down)
                            .into(((TodayDataViewHolder) holder).ivLookMore);
                    todayDataViewHolder.gRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                    titleAdapter.setType(0, vipStatus);
                    // Built once and kept in a field, so later binds keep the first spacing even
                    // if the cell count changes. The work is posted so rllRoom has a width.
                    // Spacing is the width minus 24 dp minus 50 dp per cell: 1080 px at 3x density
                    // with 4 cells gives 1080 - 72 - 600 = 408 px.
                    if (spaceItemDecorationG == null) {
                        todayDataViewHolder.rllRoom.post(new Runnable() {

                            @Override
                            public void run() {
                                int spaceW = todayDataViewHolder.rllRoom.getWidth() - DpUtils.dp2px(24, context) - DpUtils.dp2px(50, context) * todayOverview.getOverview().size();
                                spaceItemDecorationG = new SpaceItemDecoration(spaceW, fragment.getActivity(), todayOverview.getOverview().size());
                                todayDataViewHolder.gRecyclerView.addItemDecoration(spaceItemDecorationG);
                            }
                        });
                    }
                } else {
                    // The font is loaded from assets on every bind of this branch and again for
                    // the tasks block.
                    Typeface font1 = Typeface.createFromAsset(context.getAssets(), "font/D-DIN-PRO-700-Bold.otf");
                    todayDataViewHolder.gTvDay.setTypeface(font1);
                    todayDataViewHolder.gTvDay.setText(todayOverview.getToday());
                    todayDataViewHolder.gLlDay.setVisibility(View.VISIBLE);

                    // Outside vipStatus 3, the server's moreTitle set just above is replaced by
                    // this fixed label.
                    todayDataViewHolder.gTvMore.setText("查看数据");
                    todayDataViewHolder.gRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));

                    titleAdapter.setType(1, vipStatus);
                    if (spaceItemDecorationG == null) {
                        // Measures the real first cell instead of a fixed dp. Without a laid-out
                        // cell no decoration is added; every cell is assumed as wide as the first.
                        todayDataViewHolder.gRecyclerView.post(new Runnable() {

                            @Override
                            public void run() {
                                if (todayDataViewHolder.gRecyclerView.getChildAt(0) == null) return;
                                LogUtils.v("DevLog", todayDataViewHolder.gRecyclerView.getChildAt(0).getWidth());
                                // Uses the first laid-out cell's width for every cell. A 1080 px
                                // grid with a 240 px first cell and 4 items gives 1080 - 960 = 120
                                // px to spread.
                                int spaceW = todayDataViewHolder.gRecyclerView.getWidth() - todayDataViewHolder.gRecyclerView.getChildAt(0).getWidth() * todayOverview.getOverview().size();
                                spaceItemDecorationG = new SpaceItemDecoration(spaceW, fragment.getActivity(), todayOverview.getOverview().size());
                                todayDataViewHolder.gRecyclerView.addItemDecoration(spaceItemDecorationG);
                            }
                        });
                    }
                }
                // Logs the item's log point, then opens its router if one is set, otherwise its
                // URL, otherwise nothing; the refresh flag is set one second later in every case.
                titleAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                        MobStat.onEvent(todayOverview.getOverview().get(i).getLog_point());
                        if (!TextUtils.isEmpty(todayOverview.getOverview().get(i).getRouter())) {
                            Router.start(context, todayOverview.getOverview().get(i).getRouter());

                        } else if (!TextUtils.isEmpty(todayOverview.getOverview().get(i).getUrl())) {
                            Router.start(context, todayOverview.getOverview().get(i).getUrl());
                        }
                        todayDataViewHolder.gRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fragment.isRefreshFragment = true;
                            }
                        }, 1000);

                    }
                });
                todayDataViewHolder.gRecyclerView.setAdapter(titleAdapter);
                // The link shows only when getMore is non-empty. vipStatus is read at click time,
                // so the event key follows the status current at the moment of the tap.
                if (!TextUtils.isEmpty(todayOverview.getMore())) {
                    todayDataViewHolder.gTvMore.setVisibility(View.VISIBLE);
                    todayDataViewHolder.gTvMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (vipStatus == 3) {
                                MobStat.onEvent("MCGJ_CYSY_JRGK_CKSJ_C");
                            } else {
                                MobStat.onEvent("MCGJ_HYSY_JRGK_CKSJ_C");
                            }
                            Router.start(context, todayOverview.getMore());

                        }
                    });
                } else {
                    todayDataViewHolder.gTvMore.setVisibility(View.GONE);
                }
            } else {
                todayDataViewHolder.gllRoom.setVisibility(View.GONE);

            }
            // Tasks block. When todayTasks is absent only rllRoom is hidden, and ll_look_more
            // keeps whatever visibility an earlier bind or the layout gave it.
            if (todayTasksBean != null) {
                Typeface font1 = Typeface.createFromAsset(context.getAssets(), "font/D-DIN-PRO-700-Bold.otf");
                todayDataViewHolder.rTvDay.setTypeface(font1);
                todayDataViewHolder.rTvDay.setText(StringNullUtils.getString(todayTasksBean.getToday()));
                final ResaleHomeItemTitleNumAdapter adapter1 = new ResaleHomeItemTitleNumAdapter(todayTasksBean.getTasks());
                todayDataViewHolder.rllRoom.setVisibility(View.VISIBLE);
                // Hidden first and shown again below only for vipStatus 3 with an overview
                // present, so the toggle appears only when there is a collapsed overview to open.
                todayDataViewHolder.ll_look_more.setVisibility(View.GONE);
                todayDataViewHolder.rTvTitle.setText(todayTasksBean.getTitle());
                todayDataViewHolder.rTvMore.setText(todayTasksBean.getMoreTitle());
                // Exactly three tasks get a three-column grid. Every other count gets four
                // columns, so a fifth task wraps to a second row.
                if (todayTasksBean.getTasks().size() == 3) {
                    todayDataViewHolder.rRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                } else {
                    todayDataViewHolder.rRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                }
                if (vipStatus == 3) {
                    if (todayOverview != null) {
                        todayDataViewHolder.ll_look_more.setVisibility(View.VISIBLE);

                    }
                    todayDataViewHolder.rLlDay.setVisibility(View.VISIBLE);

                    // The type pairing is the reverse of the overview grid's: vipStatus 3 gives
                    // tasks type 1 but the overview type 0, and other statuses give the opposite.
                    adapter1.setType(1, vipStatus);
                } else {
                    todayDataViewHolder.ll_look_more.setVisibility(View.GONE);
                    todayDataViewHolder.rLlDay.setVisibility(View.GONE);
                    adapter1.setType(0, vipStatus);
                }


                // Unlike the other two grids, this decoration is removed and rebuilt on every
                // bind. That keeps the gaps matched to the current task count. Without a laid-out
                // first child the runnable changes nothing.
                todayDataViewHolder.rRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (todayDataViewHolder.rRecyclerView.getChildAt(0) == null) return;
                        LogUtils.v("DevLog", todayDataViewHolder.rRecyclerView.getChildAt(0).getWidth());
                        // Example: a 1080 px grid with a 300 px first cell and 3 tasks leaves 1080
                        // - 900 = 180 px.
                        int spaceW = todayDataViewHolder.rRecyclerView.getWidth() - todayDataViewHolder.rRecyclerView.getChildAt(0).getWidth() * todayTasksBean.getTasks().size();
                        if (spaceItemDecorationR != null) {
                            todayDataViewHolder.rRecyclerView.removeItemDecoration(spaceItemDecorationR);
                        }
                        spaceItemDecorationR = new SpaceItemDecoration(spaceW, fragment.getActivity(), todayTasksBean.getTasks().size());
                        todayDataViewHolder.rRecyclerView.addItemDecoration(spaceItemDecorationR);

                    }
                });
                // Same click rule as the overview grid: log point first, then router, then URL,
                // then the refresh flag after one second.
                adapter1.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                        MobStat.onEvent(todayTasksBean.getTasks().get(i).getLog_point());
                        if (!TextUtils.isEmpty(todayTasksBean.getTasks().get(i).getRouter())) {
                            Router.start(context, todayTasksBean.getTasks().get(i).getRouter());

                        } else if (!TextUtils.isEmpty(todayTasksBean.getTasks().get(i).getUrl())) {
                            Router.start(context, todayTasksBean.getTasks().get(i).getUrl());
                        }
                        todayDataViewHolder.rRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fragment.isRefreshFragment = true;
                            }
                        }, 1000);

                    }
                });
                todayDataViewHolder.rRecyclerView.setAdapter(adapter1);
                if (!TextUtils.isEmpty(todayTasksBean.getMore())) {
                    todayDataViewHolder.rTvMore.setVisibility(View.VISIBLE);
                    todayDataViewHolder.rTvMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Event key chosen by vipStatus at click time, as with the overview
                            // link.
                            if (vipStatus == 3) {
                                MobStat.onEvent("MCGJ_CYSY_JRRW_RWGL_C");
                            } else {
                                MobStat.onEvent("MCGJ_HYSY_DCL_QBRW_C");
                            }
                            Router.start(context, todayTasksBean.getMore());

                        }
                    });
                } else {
                    todayDataViewHolder.rTvMore.setVisibility(View.GONE);
                }
            } else {
                todayDataViewHolder.rllRoom.setVisibility(View.GONE);
            }
        } else if (type == BANNERSTYPE) {
            // The list comes from the row's "data" entry and is handed to the banner view on every
            // bind.
            final List<CarIndexBanner> banners = (List<CarIndexBanner>) map.get("data");
            ((CarIndexBannerAllView) holder.itemView).notifyDataSetChanged(banners);
            ((CarIndexBannerAllView) holder.itemView).setOnBannerListener((bannerPosition, imgUrl) -> {
                Map<String, String> analysis = new HashMap<>();
                analysis.put("bannerid", banners.get(bannerPosition).getAid());
            });
            FrameLayout.LayoutParams LayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // A negative 4 dp top margin pulls the banner up by about 12 px at 3x density. Fresh
            // params are set on every bind.
            LayoutParams.topMargin = ScreenUtils.dp2px(eActivity, -4);
            ((CarIndexBannerAllView) holder.itemView).setLayoutParams(LayoutParams);
        } else if (type == ACTION) {
            ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
            // Splits actions into pages: the first ten on page one and all the rest on page two.
            // For example, 14 actions give pages of 10 and 4, and 25 give 10 and 15. A null or
            // short list gives one page, possibly empty, and the seek bar is hidden and reset.
            final List<CarIndexAction> actions = (List<CarIndexAction>) map.get("data");
            List<List<CarIndexAction>> adapterList = new ArrayList<>();

            final List<CarIndexAction> adapterList1 = new ArrayList<>();
            final List<CarIndexAction> adapterList2 = new ArrayList<>();
            if (CollectionUtils.isEmpty(actions) || actions.size() <= 10) {
                if (actions != null) {
                    adapterList1.addAll(actions);
                }
                adapterList.add(adapterList1);
                actionViewHolder.seekBar.setVisibility(View.GONE);
                actionViewHolder.seekBar.setProgress(0);
            } else {
                adapterList1.addAll(actions.subList(0, 10));
                adapterList2.addAll(actions.subList(10, actions.size()));
                adapterList.add(adapterList1);
                adapterList.add(adapterList2);
                actionViewHolder.seekBar.setVisibility(View.VISIBLE);
            }

            // A new helper is created on every bind but attached only on the first. Later binds
            // use it just to find the snapped child from the layout manager passed in.
            SnapHelper snapHelper = new PagerSnapHelper();
            // A null adapter marks the first bind of this holder. That path builds the pager
            // adapter, scroll listener and snap helper once, and later binds only replace its
            // data.
            if (actionViewHolder.recyclerView.getAdapter() == null) {
                snapHelper.attachToRecyclerView(actionViewHolder.recyclerView);
                final com.wellevio.mcgj.android.sdk.store.view.base.BaseQuickAdapter<List<CarIndexAction>, BaseViewHolder> adapter = new com.wellevio.mcgj.android.sdk.store.view.base.BaseQuickAdapter<List<CarIndexAction>, BaseViewHolder>(R.layout.item_home_common_service, adapterList) {
                    @Override
                    protected void convert(BaseViewHolder helper, List<CarIndexAction> item) {
                        // Each page holder is excluded from recycling, and every convert builds a
                        // new grid adapter for that page.
                        helper.setIsRecyclable(false);

                        MyGridView itemGrid = (MyGridView) helper.getView(R.id.itemGrid);
                        V570CarIndexActionAdapter adapter = new V570CarIndexActionAdapter(context, item);
                        // Grid1OnItemClickListener takes the CarIndexAction from the tapped cell's
                        // tag, so the cell adapter has to tag each view with its action.
                        itemGrid.setOnItemClickListener(new Grid1OnItemClickListener());
                        itemGrid.setAdapter(adapter);
                    }
                };
                final int[] location = new int[2];
                // Posted so the grid has been laid out; index 1 of the array is the Y coordinate
                // in the window.
                actionViewHolder.recyclerView.post(() -> {
                    actionViewHolder.recyclerView.getLocationInWindow(location);
                    actionLocationY = location[1];
                });

                // Resizes the pager while it scrolls. totalDx sums horizontal scroll and is capped
                // at one screen width, which is taken as one page width. The listener lives as
                // long as the nested view, so totalDx carries across binds.
                actionViewHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    int totalDx = 0;

                    float scrollHeight;

                    @Override
                    public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        try {
                            totalDx += dx;
                            if (totalDx > ScreenUtils.getScreenWidth(eActivity)) {
                                totalDx = ScreenUtils.getScreenWidth(eActivity);
                            }

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionViewHolder.recyclerView.getLayoutParams();

                            // One page: height is rows times 80 dp with 5 items per row. Seven
                            // actions give ceil(7/5) = 2 rows, so 160 dp.
                            if (adapter.getData().size() < 2) {
                                layoutParams.height = (int) (Math.ceil(adapter.getData().get(0).size() / 5f) * ScreenUtils.dp2px(context, 80)
                                        + ScreenUtils.dp2px(context, 0));
                                actionViewHolder.recyclerView.setLayoutParams(layoutParams);
                            } else {
                                // Two pages: height slides linearly from page one's height to page
                                // two's. With 14 actions at 3x density, pages are 480 px and 240
                                // px; after 540 of 1080 px scrolled, height is 480 - 120 = 360 px
                                // and the bar reads 50.
                                float firstPageHeight = (float) (ScreenUtils.dp2px(context, 80) * Math.ceil(adapter.getData().get(0).size() / 5f));
                                float secondPageHeight = (float) (ScreenUtils.dp2px(context, 80) * Math.ceil(adapter.getData().get(1).size() / 5f));
                                float scrollDiff = firstPageHeight - secondPageHeight;
                                float perDistanceHeight = scrollDiff / ScreenUtils.getScreenWidth(eActivity);
                                scrollHeight = totalDx * perDistanceHeight;

                                layoutParams.height = (int) (firstPageHeight - scrollHeight + ScreenUtils.dp2px(context, 0));
                                actionViewHolder.recyclerView.setLayoutParams(layoutParams);

                                // Progress is the share of one screen width scrolled, as a
                                // percentage: 0 on page one and 100 on page two.
                                int schedule = (int) (((float) totalDx / ScreenUtils.getScreenWidth(eActivity)) * 100);
                                actionViewHolder.seekBar.setProgress(schedule);
                                actionViewHolder.seekBar.getProgress();
                            }
                        } catch (Exception e) {
                        }

                    }
                });
                actionViewHolder.recyclerView.setAdapter(adapter);
            } else {
                ((com.wellevio.mcgj.android.sdk.store.view.base.BaseQuickAdapter) (actionViewHolder.recyclerView.getAdapter())).setNewData(adapterList);

                // Defaults to page one when no layout manager or snap view is found.
                int floatPageIndex = 0;//浮于顶层的页下标
                RecyclerView.LayoutManager layoutManager = actionViewHolder.recyclerView.getLayoutManager();
                View snapView = snapHelper.findSnapView(layoutManager);
                if (layoutManager != null && snapView != null) {
                    floatPageIndex = layoutManager.getPosition(snapView);
                }


                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionViewHolder.recyclerView.getLayoutParams();
                // Staying on page two requires that page to still exist. Three second-page actions
                // give ceil(3/5) = 1 row, so 80 dp; otherwise the height follows page one's rows.
                if (floatPageIndex == 1 && adapterList.size() > 1) {
                    actionViewHolder.recyclerView.scrollToPosition(floatPageIndex);
                    layoutParams.height = (int) (Math.ceil(adapterList.get(1).size() / 5f) * ScreenUtils.dp2px(context, 80));
                } else {
                    layoutParams.height = (int) (Math.ceil(adapterList.get(0).size() / 5f) * ScreenUtils.dp2px(context, 80) + ScreenUtils.dp2px(context, 0));

                }
                actionViewHolder.recyclerView.setLayoutParams(layoutParams);
            }
        } else if (type == CARITEMSTYPE) {

            try {
                final CaritemsViewHolder caritemsViewHolder = (CaritemsViewHolder) holder;

                final ArrayList<CarIndexCarShow> carItems2 = (ArrayList<CarIndexCarShow>) map.get("data");
                // A new four-column layout manager is set on every bind.
                caritemsViewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                // Built once, on the first bind, using a fixed 60 dp per cell. Four items in 1080
                // px at 3x density leave 1080 - 720 = 360 px.
                if (spaceItemDecorationC == null) {
                    caritemsViewHolder.recyclerView.post(new Runnable() {

                        @Override
                        public void run() {
                            LogUtils.v("DevLog", caritemsViewHolder.recyclerView.getChildAt(0).getWidth());
                            int spaceW = caritemsViewHolder.recyclerView.getWidth() - DpUtils.dp2px(60, context) * carItems2.size();
                            spaceItemDecorationC = new SpaceItemDecoration(spaceW, fragment.getActivity(), carItems2.size());
                            caritemsViewHolder.recyclerView.addItemDecoration(spaceItemDecorationC);
                        }
                    });
                }
                final ResaleHomeItemXcAdapter adapter = new ResaleHomeItemXcAdapter(carItems2);
                caritemsViewHolder.recyclerView.setAdapter(adapter);
                // Branches on the item's code. Three codes open the third_router link with
                // content2 appended after tips=, "4sml" opens RealCarWebViewActivity with the item
                // URL, and any other code does nothing.
                adapter.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(BaseQuickAdapter s, View view, int position) {
                        CarIndexCarShow carIndexCarShow = adapter.getItem(position);
                        if ("cyhq".equals(carIndexCarShow.getC())) {
                            MobStat.onEvent("MCGJ_APP_MAIN_HYSC_CYHQ");
                            Router.start(context, "mcgj://businessUseCHApp/third_router?tips=" + carIndexCarShow.getContent2());
                        } else if ("xcsc".equals(carIndexCarShow.getC())) {
                            MobStat.onEvent("MCGJ_APP_MAIN_HYSC_XCSC");
                            Router.start(context, "mcgj://businessUseCHApp/third_router?tips=" + carIndexCarShow.getContent2());
                        } else if ("wlfw".equals(carIndexCarShow.getC())) {
                            MobStat.onEvent("MCGJ_APP_MAIN_HYSC_WLFW");
                            Router.start(context, "mcgj://businessUseCHApp/third_router?tips=" + carIndexCarShow.getContent2());
                        } else if ("4sml".equals(carIndexCarShow.getC())) {
                            MobStat.onEvent("MCGJ_APP_MAIN_4SML");
                            RealCarWebViewActivity.start(context, carIndexCarShow.getUrl());
                        }

                    }
                });
            } catch (Exception e) {
            }
        } else if (type == BATCH) {
            // Passes the row's raw "data" list to the tab view. The local dataList shadows the
            // adapter's field only inside this block.
            CarIndexTabView carIndexTabView = (CarIndexTabView) holder.itemView;
            try {

                List dataList = (List) map.get("data");
                carIndexTabView.bind(dataList);

            } catch (Exception e) {
            }

        }
    }

    /**
     * Loads the image only when the URL is non-empty, and only then makes the view visible; an
     * empty URL leaves visibility as it was.
     */
    private void setImageView(String url, QMUIRadiusImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url).into(imageView);
            imageView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Handles taps on action cells. When Util.checkClick() is false the tap is ignored.
     */
    class Grid1OnItemClickListener extends OnMultiItemClickListener {

        @Override
        public void onMultiClick(AdapterView<?> parent, View view, int position, long id) {
            if (!Util.checkClick()) return;
            CarIndexAction action = (CarIndexAction) view.getTag();
            // An action carrying a message shows a one-button dialog with that text instead of
            // running; only actions with an empty message reach onCommonActionItemClick.
            if (TextUtils.isEmpty(action.getMsg())) {
                String key = action.getCode();
                onCommonActionItemClick(view, key, action);
                // Records the click only when isShowNew is "1" and the code is not "more". The
                // null checks come first so neither equals call can fail, and a successful post
                // makes the fragment reload its list via initList.
                if (action.getIsShowNew() != null && key != null && action.getIsShowNew().equals("1") && !key.equals("more")) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("c", "retailServiceMenu");
                    param.put("m", "AddClickRecord");
                    param.put("code", key);

                    NetWorkUtils.post("", param, new MvcDefaultAnotherAjaxCallBackString(eActivity) {
                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {

                        }

                        @Override
                        public void success(String result) {
                            fragment.initList();
                        }

                        @Override
                        public void hitLoading() {

                        }
                    });
                }
            } else {
                try {
                    new V40CommonDialog(context, R.style.dialog, action.getMsg(), (dialog, which) -> dialog.dismiss(), V40CommonDialog.DIALOG_TYPE_ONEBUTTON)
                            .setTitle("提示").setButton2Text("确定")
                            .show();
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Applies four gates in order: the startMob event, the auth check, the tip dialog and the
     * download redirect; each of the last three returns before the delayed refresh flag is set.
     * key must be non-null, because startMob and the switch below both switch on it and a null
     * String there throws NullPointerException.
     */
    public void onCommonActionItemClick(View view, String key, CarIndexAction action) {
        //埋点
        startMob(key);
        // Blocks the action only when the app-wide auth flag is "0" and this action's needAuth is
        // "1".
        if (McgjApplication.getmInstance().getIsAuth().equals("0") && "1".equals(action.getNeedAuth())) {
            new CommonDialog(eActivity, R.style.dealsdk_dialog, action.getAuthMsg(),
                    (dialog, isPositive) -> {
                        if (isPositive) {
                            dialog.dismiss();
                            // Only the positive answer dismisses the dialog and starts
                            // authentication with argument 2.
                            ChDealLibConfigure.newInstance().getCallBack().toAuthentication(eActivity, 2);
                        }
                    }).setTitle("提示").setPositiveButton("去认证").show();
            return;
        }
        //action.getShowTip() 非空直接打开跳窗；
        if (action.getShowTip() != null && !TextUtils.isEmpty(action.getShowTip().getTitle())) {
            OpenVipDialogUtils.openDialog(eActivity, action.getShowTip());
            return;
        }
        if (action.getShowDown() != null && !TextUtils.isEmpty(action.getShowDown().getContent2())) {
            Router.start(context, "mcgj://businessUseCHApp/third_router?tips=" + action.getShowDown().getContent2());
            return;
        } else {
            // Chooses the destination from the action code. Branches that return early on an empty
            // URL or router also skip the refresh flag, while breaks fall through to it.
            switch (key) {
                case "ls_cxzl":
                    MobStat.onEvent("MCGJ_APP_MAIN_CXZL");
                    Router.start(context, "mcgj://open/modeldata");
                    break;
                case "ls_zbmc":
                case "ls_jksq":
                case "ls_qmhx":
                case "ls_tqhd":
                case "ls_ylxd":
                case "ls_rwzx":
                case "ls_dazx":
                case "ls_khgl":
                case "ls_ddtz":
                case "ls_yhq":
                case "ls_bxhq":
                case "ls_rwgl":
                    // The inner switch only picks an event key. ls_zbmc, ls_tqhd, ls_rwzx and
                    // ls_bxhq log nothing here, and all of these codes share the navigation below.
                    switch (key) {
                        case "ls_jksq":
                            MobStat.onEvent("MCGJ_APP_MAIN_JKSQ");
                            break;
                        case "ls_qmhx":
                            MobStat.onEvent("MCGJ_APP_MAIN_QMHX");
                            break;
                        case "ls_dazx":
                            MobStat.onEvent("MCGJ_APP_MAIN_DAZX");
                            break;
                        case "ls_ddtz":
                            MobStat.onEvent("MCGJ_APP_MAIN_DDTZ");
                            break;
                        case "ls_rwgl":
                            MobStat.onEvent("MCGJ_APP_MAIN_RWGL");
                            break;
                        case "ls_yhq":
                            MobStat.onEvent("MCGJ_APP_MAIN_YHQ");
                            break;
                        case "ls_ylxd":
                            MobStat.onEvent("MCGJ_APP_MAIN_WD");
                            break;
                        case "ls_khgl":
                            MobStat.onEvent("MCGJ_APP_MAIN_CRM");
                            break;
                    }
                    try {
                        // ls_bxhq goes through Router with its router string. The other codes
                        // build an IntellijCall from the router, use the first call, and pass the
                        // action URL as the "url" parameter.
                        if (TextUtils.equals("ls_bxhq", key)) {
                            Router.start(context, action.getRouter());
                        } else {
                            IntellijCall[] intellijCall = IntellijCall.create(action.getRouter());
                            intellijCall[0].put("url", action.getUrl()).call(context);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case "ls_wybj":
                    MobStat.onEvent("MCGJ_APP_MAIN_CXBJ");
                    if (TextUtils.isEmpty(action.getUrl())) return;
                    Router.start(context, action.getUrl());
                    break;
                case "ls_dsphk":
                    MobStat.onEvent("MCGJ_APP_MAIN_DSPHK");
                    if (TextUtils.isEmpty(action.getUrl())) return;
                    Router.start(context, action.getUrl());
                    break;
                case "ls_kcgl":
                    MobStat.onEvent("MCGJ_APP_MAIN_KCGL");
                    if (TextUtils.isEmpty(action.getRouter())) return;
                    Router.start(context, action.getRouter());
                    break;
                case "ls_hbtg":
                    MobStat.onEvent("MCGJ_APP_MAIN_BPHB");
                    if (TextUtils.isEmpty(action.getUrl())) return;
                    Router.start(context, action.getUrl());
                    break;
                case "ls_hqzx":
                    MobStat.onEvent("MCGJ_APP_MAIN_HQZX");
                    Router.start(context, action.getRouter());
                    break;
                case "ls_gcjsq":
                    MobStat.onEvent("MCGJ_SY_GCJSQ_C");
                    Router.start(context, action.getUrl());
                    break;
                case "ls_fbxc":
                    // ls_fbxc logs nothing here; its only event is the one startMob sends.
                    eActivity.startActivity(new Intent(context, V40FindCarActivity.class));
                    break;
                case "ls_wddd":
                    MobStat.onEvent("MCGJ_APP_MAIN_WDDD");
                    DealSdkActivityService.getInstance().startMyOrderList(context);
                    break;

                case "ls_zxjy":
                    MobStat.onEvent("MCGJ_APP_MAIN_ZXJY");
                    DealSdkActivityService.getInstance().startDealActivity(context, 1);
                    break;
                case "ls_4sml":
                    MobStat.onEvent("MCGJ_APP_MAIN_4SML");
                    RealCarWebViewActivity.start(context, action.getUrl());
                    break;
                case "ls_sjbb":
                    MobStat.onEvent("MCGJ_APP_MAIN_JG_SJBB_C");
                    // Opens the container screen with extras isWhite "1" and the action URL.
                    Intent intent = new Intent(context, HtmlContainerActivity2.class);
                    intent.putExtra("isWhite", "1");
                    intent.putExtra("url", action.getUrl());
                    eActivity.startActivity(intent);
                    break;
                case "ls_168kb":
                    MobStat.onEvent("MCGJ_APP_MAIN_168KB");
                    eActivity.startActivity(new Intent(context, V40DiscoveryNewsActivity.class));
                    break;
                case "ls_qyzx":
                    RealCarWebViewActivity.start(context, action.getUrl());
                    break;
                case "more":
                    eActivity.startActivity(new Intent(context, MyServiceActivity2.class));
                    break;
                default:
                    // Unknown codes prefer the router, then the URL, and do nothing if both are
                    // empty; the refresh flag is still set afterwards.
                    if (!TextUtils.isEmpty(action.getRouter())) {
                        Router.start(context, action.getRouter());
                    } else if (!TextUtils.isEmpty(action.getUrl())) {
                        Router.start(context, action.getUrl());
                    }
                    break;
            }
        }
        // 刷新首页
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.isRefreshFragment = true;
            }
        }, 1000);
    }


    /**
     * Sends an extra event for three codes before any gate runs, so these events fire even when
     * the auth dialog blocks the action. ls_wlfw and ls_cysc then reach the default branch of the
     * main switch.
     */
    private void startMob(String key) {
        switch (key) {
            case "ls_wlfw":
                MobStat.onEvent("MCGJ_APP_MAIN_HYSC_WLFW");
                break;
            case "ls_cysc": {
                MobStat.onEvent("MCGJ_APP_MAIN_HYSC_CYHQ");
                break;
            }
            case "ls_fbxc": {
                MobStat.onEvent("MCGJ_APP_MAIN_HYSC_XCSC");
                break;

            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The g-prefixed views form the overview block bound from todayOverview, and the r-prefixed
     * views form the tasks block bound from todayTasks.
     */
    static class TodayDataViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rRecyclerView;
        TextView rTvTitle, rTvDay, rTvMore;
        TextView tvLookMore;
        ImageView ivLookMore;
        QMUIRoundLinearLayout rlPublic;
        TextView publicTitle;
        QMUIRoundButton publicBtn;
        RecyclerView gRecyclerView;
        TextView gTvTitle, gTvDay, gTvMore;
        QMUIRoundLinearLayout gLlDay, rLlDay;
        QMUIRoundLinearLayout rllRoom;
        LinearLayout gllRoom, ll_look_more;
        View topBgView;

        public TodayDataViewHolder(View itemView) {
            super(itemView);
            // Looked up by the id rlPublish; it holds the public entry title and button.
            rlPublic = itemView.findViewById(R.id.rlPublish);
            publicTitle = itemView.findViewById(R.id.publicTitle);
            publicBtn = itemView.findViewById(R.id.publicBtn);
            ll_look_more = itemView.findViewById(R.id.ll_look_more);
            // Found by the id bottom_blue_view; binding sets the VIP-tier background on it.
            topBgView = itemView.findViewById(R.id.bottom_blue_view);
            gllRoom = itemView.findViewById(R.id.gllRoom);
            gTvTitle = itemView.findViewById(R.id.gTvTitle);

            gLlDay = (QMUIRoundLinearLayout) itemView.findViewById(R.id.gLlDay);
            gTvDay = itemView.findViewById(R.id.gTvDay);
            gTvMore = itemView.findViewById(R.id.gTvMore);
            gRecyclerView = itemView.findViewById(R.id.gRecyclerView);

            // rllRoom wraps the tasks block; its measured height sets the overview's expanded
            // height.
            rllRoom = itemView.findViewById(R.id.rllRoom);
            rTvTitle = itemView.findViewById(R.id.rTvTitle);

            // Looked up by the id rllDay, which is different from rllRoom.
            rLlDay = (QMUIRoundLinearLayout) itemView.findViewById(R.id.rllDay);
            rTvDay = itemView.findViewById(R.id.rTvDay);
            rTvMore = itemView.findViewById(R.id.rTvMore);
            tvLookMore = itemView.findViewById(R.id.tvLookMore);
            ivLookMore = itemView.findViewById(R.id.ivLookMore);
            rRecyclerView = itemView.findViewById(R.id.rRecyclerView);
        }
    }

    /**
     * Plain holder for rows that either bind through itemView (banner and tab views) or are not
     * bound at all (footer and title).
     */
    static class CommonViewHolder extends RecyclerView.ViewHolder {
        public CommonViewHolder(final View itemView) {
            super(itemView);
        }
    }

    /**
     * 通用功能按钮
     */
    public static class ActionViewHolder extends RecyclerView.ViewHolder {
        RoundRelativeLayout rlLayout, rl_bottom;
        RecyclerView recyclerView;
        SeekBar seekBar;

        public ActionViewHolder(final View itemView) {
            super(itemView);
            rl_bottom = itemView.findViewById(R.id.rl_bottom);
            rlLayout = itemView.findViewById(R.id.rlLayout);
            recyclerView = itemView.findViewById(R.id.item_car_index_service_recycler);

            seekBar = itemView.findViewById(R.id.item_car_index_service_seek);
        }
    }

    /**
     * Holds the four-column car-item grid filled by ResaleHomeItemXcAdapter.
     */
    static class CaritemsViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public CaritemsViewHolder(final View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Spacing decorations shared by every bind. G and C are created once and never replaced, while
     * R is removed and rebuilt after each tasks bind.
     */
    private SpaceItemDecoration spaceItemDecorationG;
    private SpaceItemDecoration spaceItemDecorationR;
    private SpaceItemDecoration spaceItemDecorationC;
    /**
     * Set by each TODAY_DATA bind and read later by its click and expand handlers.
     */
    private CarIndexBean.PublicEntry publicEntry;
    private TodayTasksBean todayOverview;
}
