/*
 * Binds a multi-type logistics price-check list: a header row with origin and destination pickers,
 * route history and a search button, a two-column service image grid, a two-column logistics
 * company grid, a customer-service phone row and an image banner. Each item type is paired with
 * one layout in the constructor, and convert picks its branch by type, building nested
 * BaseQuickAdapter instances for the history list and the grids. City picking, searching and
 * clearing history are handed to the host LogisticsForCheckPriceActivity, whose
 * selectCityEntityOrigin and selectCityEntityDestination fields the header reads on each bind.
 * Clicks report statistics events through the ChDealLibConfigure callback or StatisticsUtils.
 */
package com.wellevio.android.sdk.chdeallib.logistics.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvavo.ToastUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.logistics.activity.LogisticsForCheckPriceActivity;
import com.wellevio.android.sdk.chdeallib.logistics.bean.LogisticsForCheckBean;
import com.wellevio.android.sdk.chdeallib.utils.ScreenUtils;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.CustomBannerView;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseMultiItemQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.entity.MultiItemEntity;
import com.wellevio.android.sdk.chdeallib.view.dialog.CommonDialog;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticsForCheckAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    /**
     * Used for layout managers, image loading and starting intents; the phone branch also casts it
     * to Activity for the permission check.
     */
    private Context context;
    /**
     * Banner height in pixels, computed once in the constructor and given both to every banner
     * image and to the banner view itself.
     */
    private int height;
    /**
     * Set only when the context is a LogisticsForCheckPriceActivity; header rows read its city
     * fields and call its methods, so they need the adapter built from that activity.
     */
    private LogisticsForCheckPriceActivity activity;
    /**
     * Values that getItemType returns: 0 is the header, 1 the service grid, 2 the company grid, 3
     * the phone row and 4 the banner.
     */
    public static final  int ITEM_TYPE_00=0;
    public static final int ITEM_TYPE_11=1;
    public static final int ITEM_TYPE_22=2;
    public static final int ITEM_TYPE_33=3;
    public static final int ITEM_TYPE_44=4;
    /**
     * One Picasso instance, shared by the nested service and company grid adapters to load their
     * images.
     */
    private Picasso picasso;



    public LogisticsForCheckAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context=context;
        if (context instanceof LogisticsForCheckPriceActivity){
            activity= (LogisticsForCheckPriceActivity) context;
        }

        // Each constant is paired with the layout whose views its convert branch looks up; for
        // example, type 3 inflates the phone layout holding tv_des and tv_phone.
        addItemType(ITEM_TYPE_00, R.layout.dealsdk_activity_logistics_header_layout);
        addItemType(ITEM_TYPE_11, R.layout.dealsdk_activity_logistics_service_layout);
        addItemType(ITEM_TYPE_22, R.layout.dealsdk_activity_logistics_shoper_layout);
        addItemType(ITEM_TYPE_33, R.layout.dealsdk_activity_logistics_phone_layout);
        addItemType(ITEM_TYPE_44, R.layout.dealsdk_activity_logistics_hy_layout);

        // Screen width minus 56dp, scaled by 260/638: on a 1080px-wide screen at density 3, (1080
        // - 168) * 260 / 638 = 371.66, truncated to 371px.
        height = (int) ((ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 56)) * 260.0 / 638.0);

        picasso = Picasso.with(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        //快递单头
        if (item.getItemType()==ITEM_TYPE_00&&item instanceof LogisticsForCheckBean){

            List<LogisticsForCheckBean.LogisticsHeadBean> headBean = ((LogisticsForCheckBean) item).getHeadBean();

            final TextView startTitleTv = helper.getView(R.id.startTitle);
            final TextView endTitleTv = helper.getView(R.id.endTitle);

            final TextView chooseOriginTv = helper.getView(R.id.choose_origin_tv);

            TextView chooseDestinationTv = helper.getView(R.id.choose_destination_tv);


            LinearLayout llLs = helper.getView(R.id.ll_ls);
            RecyclerView rvLs = helper.getView(R.id.rv_ls);

            TextView tvClear = helper.getView(R.id.tv_clear);
            Button determineSubmitBtn = helper.getView(R.id.determine_submit_btn);

            // A city name that is null or empty shows the prompt asking the user to pick a city; a
            // set name shows the lead-in wording placed next to it.
            if (!TextUtils.isEmpty(activity.selectCityEntityOrigin.getName())){
                startTitleTv.setText("您将从");
            }else {
                startTitleTv.setText("请选择始发城市");
            }

            if (!TextUtils.isEmpty(activity.selectCityEntityDestination.getName())){
                endTitleTv.setText("运输到");
            }else {
                endTitleTv.setText("请选择目的城市");
            }

            chooseOriginTv.setText(activity.selectCityEntityOrigin.getName());
            chooseDestinationTv.setText(activity.selectCityEntityDestination.getName());



            // The history strip shows only when there is at least one entry; its horizontal
            // adapter is built again from headBean on every bind.
            if (headBean!=null&&headBean.size()>0){
                llLs.setVisibility(View.VISIBLE);
                rvLs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                rvLs.setAdapter(new BaseQuickAdapter<LogisticsForCheckBean.LogisticsHeadBean,BaseViewHolder>(R.layout.dealsdk_logistics_ls_item_layout,headBean) {
                    @Override
                    protected void convert(BaseViewHolder helper, LogisticsForCheckBean.LogisticsHeadBean item) {
                        TextView tvContent = helper.getView(R.id.tv_content);
                        tvContent.setText(item.getRoute());

                        tvContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a history route reruns the search with that route's
                                // stored cities, passing an empty first argument just as the
                                // submit button does.
                                activity.toSerch("",item.getOriginCityName(),item.getOriginCityId(),item.getDestinationCityName(),item.getDestinationCityId());

                                ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_WL_LSJL_C");
                            }
                        });
                    }

                });
            }else {
                llLs.setVisibility(View.GONE);
            }

            tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.delQuoteHistory();
                    ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_WL_QKLSJL_C");
                }
            });
            chooseOriginTv. setOnClickListener(new View.OnClickListener() {
                @Override
                              public void onClick(View v) {


                                  // Opens the city picker through the router with type=start. Only
                                  // a result whose status is "success" reaches setStartCity; any
                                  // other or missing status is ignored.
                                  Router.parse("mcgj://open/htmlcontainer?url=common/selectCity?nav=1&type=start").call(activity, new Callback() {
                                      @Override
                                      public void onResult(Map<String, Object> result) {
                                          if(TextUtils.equals("success",(String)result.get("status"))){
                                              result.get("ccode");
                                              result.get("pcode");
                                              result.get("name");
                                              ((LogisticsForCheckPriceActivity)context).setStartCity(result);
                                              String text = JSONObject.toJSONString(result);
                                              System.out.println(text);
                                          }
                                      }
                                  });

                              }
                          });
            helper.getView(R.id.choose_destination_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the origin picker, but with type=end, and the result goes to
                    // setEndCity.
                    Router.parse("mcgj://open/htmlcontainer?url=common/selectCity?nav=1&type=end").call(activity, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> result) {
                            if(TextUtils.equals("success",(String)result.get("status"))){
                                result.get("ccode");
                                result.get("pcode");
                                result.get("name");
                                ((LogisticsForCheckPriceActivity)context).setEndCity(result);
                                String text = JSONObject.toJSONString(result);
                                System.out.println(text);
                            }
                        }
                    });
                }
            });

            determineSubmitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a null city name stops the search, with a toast naming the missing
                    // city; an empty name still passes through to toSerch.
                    if (activity.selectCityEntityOrigin.getName()==null){
                        ToastUtils.showShort("请先选择始发地");
                        return;
                    }

                    if (activity.selectCityEntityDestination.getName()==null){
                        ToastUtils.showShort("请先选择目的地");
                        return;
                    }

                    activity.toSerch("",activity.selectCityEntityOrigin.getName(),activity.selectCityEntityOrigin.getCityid(),activity.selectCityEntityDestination.getName(),activity.selectCityEntityDestination.getCityid());

                    // The statistics payload repeats the searched names and city ids under fixed
                    // keys.
                    Map<String, String> map = new HashMap<>();
                    map.put("orgin",activity.selectCityEntityOrigin.getName());
                    map.put("orginCityId",activity.selectCityEntityOrigin.getCityid());
                    map.put("destination",activity.selectCityEntityDestination.getName());
                    map.put("destinationCityId",activity.selectCityEntityDestination.getCityid());
                    ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_WL_CX_C",map);
                }
            });

        }else if (item.getItemType()==ITEM_TYPE_11&&item instanceof LogisticsForCheckBean){

            LogisticsForCheckBean.LogisticsServiceBean serviceBean = ((LogisticsForCheckBean) item).getServiceBean();
            // The nested grid lays out serviceBean's entries two per row; a cell whose URL is
            // empty gets no image request.
            RecyclerView rvContent = helper.getView(R.id.rv_content);
            rvContent.setLayoutManager(new GridLayoutManager(context, 2));

            rvContent.setAdapter(new BaseQuickAdapter<LogisticsForCheckBean.LogisticsServiceBean.ServiceListBean,BaseViewHolder>(R.layout.dealsdk_logistics_service_item,serviceBean.getList()) {
                @Override
                protected void convert(BaseViewHolder helper, LogisticsForCheckBean.LogisticsServiceBean.ServiceListBean item) {
                    ImageView ivItem = helper.getView(R.id.iv_item);
                    if (!TextUtils.isEmpty(item.getUrl())){
                        picasso.load(item.getUrl()).into(ivItem);
                    }
                }
            });
        }else if (item.getItemType()==ITEM_TYPE_22&&item instanceof LogisticsForCheckBean){
            LogisticsForCheckBean.LogisticsShoperBean logisticsShoperBean = ((LogisticsForCheckBean) item).getLogisticsShoperBean();
            // Works like the service grid, but loads avatars, and tapping an avatar opens that
            // company's url in RealCarWebViewActivity from the host activity.
            RecyclerView rvContent = helper.getView(R.id.rv_content);
            rvContent.setLayoutManager(new GridLayoutManager(context, 2));

            rvContent.setAdapter(new BaseQuickAdapter<LogisticsForCheckBean.LogisticsShoperBean.ShoperListBean,BaseViewHolder>(R.layout.dealsdk_logistics_shoper_item,logisticsShoperBean.getList()) {
                @Override
                protected void convert(BaseViewHolder helper, final LogisticsForCheckBean.LogisticsShoperBean.ShoperListBean item) {
                    ImageView ivItem = helper.getView(R.id.iv_item);
                    if (!TextUtils.isEmpty(item.getAvatar())){
                        picasso.load(item.getAvatar()).into(ivItem);
                    }

                    ivItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RealCarWebViewActivity.start(activity,item.getUrl());
                            //埋点
                            ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_WL_WLGS_C");
                        }
                    });
                }
            });
        }else if (item.getItemType()==ITEM_TYPE_33&&item instanceof LogisticsForCheckBean){

            final LogisticsForCheckBean.LogisticsPhoneBean  phoneBean = ((LogisticsForCheckBean) item).getLogisticsPhoneBean();

            TextView tvDes = helper.getView(R.id.tv_des);
            TextView tvPhone = helper.getView(R.id.tv_phone);

            // The label is the bean's T value followed by a colon and a space, so "Service" is
            // shown as "Service: ".
            tvDes.setText(phoneBean.getT()+": ");
            tvPhone.setText(phoneBean.getTel());

            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap when there is no number does nothing, not even the statistics event
                    // below.
                    if (TextUtils.isEmpty(phoneBean.getTel())){
                        return;
                    }


                    // The permission helper picks the path: on success the call is placed
                    // directly, and on error the dialer is used instead.
                    PermissionCheckUtil.checkSystemCallPhone((Activity) context, new PermissionCheckUtil.PermissionCheckCallbackTwo() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneBean.getTel()));
                            // A direct call needs both an app that handles ACTION_CALL and
                            // CALL_PHONE actually granted; if either is missing, the tap ends
                            // without any feedback.
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                context.startActivity(intent);
                            }

                        }

                        @Override
                        public void error() {
                            // ACTION_DIAL only puts the number into the dialer, so it works
                            // without the call permission.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneBean.getTel()));
                            context.startActivity(intent);
                        }
                    });


                    // Logged on every tap that has a number, as soon as the permission check is
                    // started and whatever its outcome.
                    StatisticsUtils.updateEvent("CH168_APP_WL_CYJ_LXKF","MCGJ_WL_CYJ_LXKF");
                }
            });
        }else if (item.getItemType()==ITEM_TYPE_44&&item instanceof LogisticsForCheckBean){
            // More than one entry builds a looping banner, exactly one builds a single still
            // image, and the shared block at the end handles zero or one.
            List<LogisticsForCheckBean.LogisticsHyRouteBean> hyList = ((LogisticsForCheckBean) item).getHyList();
            final CustomBannerView banner = helper.getView(R.id.banner);

            final ArrayList<View> views = new ArrayList<>();

            if (hyList.size()>1){
                // The loop builds size + 2 views and wraps indices with modulo: with 3 routes it
                // makes 5 images showing entries 0, 1, 2, 0, 1.
                for (int i = 0; i <= hyList.size()+1; i++) {
                    ImageView iv_image = new ImageView(context);
                    // Each image takes the full width and the computed height, matching the banner
                    // height that is set below.
                    iv_image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    final LogisticsForCheckBean.LogisticsHyRouteBean adInfo = hyList.get(    i%hyList.size());
                    RequestOptions cropOptions = RequestOptions.centerCropTransform();

                    if (!TextUtils.isEmpty(adInfo.getImg())){
                        Glide.with(context).load(adInfo.getImg()).apply(cropOptions).into(iv_image);
                    }
                    final int position = i % hyList.size();
                    iv_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // An image without a jump link ignores taps and logs nothing.
                            if (TextUtils.isEmpty(adInfo.getJumpUrl())){
                                return;
                            }
                            ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_WL_JXCYS_C");

                            // Links starting with "wellevio" or "mcgj" go through the router.
                            // Any other link needs the user to confirm the dialog before it is
                            // opened with a VIEW intent.
                            if (adInfo.getJumpUrl().startsWith("wellevio") || adInfo.getJumpUrl().startsWith("mcgj")) {
                                Router.start(context, adInfo.getJumpUrl());
                            } else {
                                try {
                                    // Only a confirmed dialog dismisses itself and starts the VIEW
                                    // intent; the try block catches exceptions thrown while the
                                    // dialog is built and shown, and prints them.
                                    new CommonDialog(context, R.style.dealsdk_dialog, "即将跳转到第三方微信小程序， 确定继续吗？", new CommonDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirm) {
                                            if (confirm) {
                                                dialog.dismiss();
                                                Intent intent = new Intent();
                                                intent.setAction("android.intent.action.VIEW");
                                                Uri content_url = Uri.parse(adInfo.getJumpUrl());
                                                intent.setData(content_url);
                                                context.startActivity(intent);
                                            }
                                        }
                                    }).setTitle("提示").setPositiveButton("确定").show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    views.add(iv_image);
                }

                // With several entries, looping is turned on before the views are handed over.
                banner.startLoop(true);

                // The cast requires the banner's parent to be a RelativeLayout; the banner's
                // height is then set to the computed value.
                RelativeLayout.LayoutParams bannerLayoutParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
                bannerLayoutParams.height = height;
                banner.setLayoutParams(bannerLayoutParams);

                banner.setViewList(views);

            }else if (hyList.size()==1){
                // A single entry gets one image with the same link handling, except that a tap
                // logs no statistics event, a failure while building the dialog is dropped without
                // printing, and the intent is started from the host activity.
                ImageView iv_image = new ImageView(context);
                iv_image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                final LogisticsForCheckBean.LogisticsHyRouteBean adInfo = hyList.get(0);

                RequestOptions cropOptions = RequestOptions.centerCropTransform();

                if (!TextUtils.isEmpty(adInfo.getImg())){
                    Glide.with(context).load(adInfo.getImg()).apply(cropOptions).into(iv_image);
                }
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (TextUtils.isEmpty(adInfo.getJumpUrl())){
                            return;
                        }

                        if (adInfo.getJumpUrl().startsWith("wellevio") || adInfo.getJumpUrl().startsWith("mcgj")) {
                            Router.start(context, adInfo.getJumpUrl());
                        } else {
                            try {
                                new CommonDialog(context, R.style.dealsdk_dialog, "即将跳转到第三方微信小程序， 确定继续吗？", new CommonDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            dialog.dismiss();
                                            Intent intent = new Intent();
                                            intent.setAction("android.intent.action.VIEW");
                                            Uri content_url = Uri.parse(adInfo.getJumpUrl());
                                            intent.setData(content_url);
                                            activity.startActivity(intent);
                                        }
                                    }
                                }).setTitle("提示").setPositiveButton("确定").show();
                            } catch (Exception e) {
                            }
                        }

                    }
                });

                views.add(iv_image);
            }
            // This runs for zero or one entry; an empty list leaves the banner with no views at the
            // computed height.
            if (hyList.size()<=1){
                // With nothing to cycle through, looping is turned off before the list, which may
                // be empty, is handed over.
                banner.startLoop(false);

                RelativeLayout.LayoutParams bannerLayoutParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
                bannerLayoutParams.height = height;
                banner.setLayoutParams(bannerLayoutParams);

                banner.setViewList(views);
            }
        }
    }
}
