/*
 * Binds the rows of a ListView for a "my" index screen: each row is a map whose "tag" integer
 * picks a row layout and whose "data" entry holds the bean shown in it. getView switches on that
 * tag, inflates or reuses the row view, caches view holders in the view's tag and fills badges,
 * texts and click handlers. Clicks go through listener fields shared by all rows; these check
 * Util.checkClick(), often set the fragment's needRefresh flag, and then call navigation methods
 * on the fragment or start routes and activities directly. Values passed in through setters
 * (adviser bean, auth message, version flag, callback listener) are read at bind or click time, so
 * they must be set before the list is redrawn to take effect.
 */
package com.wellevio.mcgj.ch168module.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.utils.TabAuthcationPopUtlis;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.my.V40MyBaseActivity;
import com.wellevio.mcgj.ch168module.bean.MyIndexBean;
import com.wellevio.mcgj.ch168module.bean.VipAdviserBean;
import com.wellevio.mcgj.ch168module.fragment.V570MyIndexFragment;
import com.wellevio.mcgj.ch168module.utils.HtmlTagHandler;
import com.wellevio.mcgj.ch168module.utils.OnCallBackListener;
import com.wellevio.mcgj.ch168module.utils.ScreenUtils;
import com.wellevio.mcgj.ch168module.view.CommonDialog;
import com.wellevio.mcgj.ch168module.view.ItemClickListener;
import com.wellevio.mcgj.ch168module.view.MyIndexActionView;
import com.wellevio.mcgj.ch168module.view.MyIndexVipActionView;
import com.wellevio.mcgj.ch168module.view.MyIndexWalletView;
import com.wellevio.mcgj.ch168module.view.MyInfoVipInfoViews;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;

import java.util.List;
import java.util.Map;

/**
 * Heterogeneous list adapter; the row maps and the hosting fragment are supplied at construction,
 * and the remaining state comes in through setters.
 */
public class MyIndexResaleAdapter extends BaseAdapter {
    public final String SJBB_FILE = "sjbb_file";// 文件名
    public String SJBB_TAG = "sjbb_tag";//标记

    public final String FOUTSML_FILE = "4sml_file";// 文件名
    public String FOUTSML_TAG = "4sml_tag";//标记


	/**
	 * Row view types, stored under the "tag" key of each row map. getItemViewType returns the tag
	 * directly, so every tag must lie in 0..ALL-1 to stay within the range reported by
	 * getViewTypeCount.
	 */
	public static final int USER_HEADER = 0;
	public static final int COMPANY_HEADER = 1;
	public static final int AUTH_TIP = 2;
	public static final int VIP_INFO = 3;
	public static final int WALLET = 4;
    public static final int VIP_ACTION = 5;
    public static final int ACTIONS = 6;
    public static final int FOOTER = 7;
    private static final int DEFAULT = 8;
    public static final int VERSION_CODE = 9;
    public static final int BLUE_VIP = 10;
    /**
     * Reported as the view type count, one more than the highest type value (BLUE_VIP = 10).
     */
    private static final int ALL = 11;

    /**
     * Held by reference, not copied. getCount and getView read this list on every call, so callers
     * change it in place and then notify the adapter.
     */
    private List<Map<String, Object>> datas;
    LayoutInflater inflater;
    Context context;
    /**
     * Adviser shown in the VIP tools row and used by the customer service click; when it is null,
     * that click does nothing.
     */
    private VipAdviserBean vipAdviserBean;
    private int isAuth;
    /**
     * Dialog text shown when a tool action is flagged with showNoAuthTip == 1.
     */
    private String authMsg;
    /**
     * When it equals 1, the version row shows its check-update button; any other value hides it.
     */
    private int version_up;

    private String showZntxlMsg;

    /**
     * Receives every navigation call and the needRefresh flag, which is set before most
     * navigations.
     */
    private V570MyIndexFragment fragment;

    /**
     * Notified with ("", -1) when the check-update button in the version row is tapped.
     */
    private OnCallBackListener<String> onCallBackListener;

    public int getVersion_up() {
        return version_up;
    }

    public void setVersion_up(int version_up) {
        this.version_up = version_up;
    }

    /**
     * The list is used as given; row maps must already carry a "tag" and, for most types, a "data"
     * bean of the type their case casts to.
     */
    public MyIndexResaleAdapter(Context context,List<Map<String, Object>> datas, V570MyIndexFragment fragment) {
		this.context = context;
		this.datas = datas;
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
	}

	public void setShowZntxlMsg(String showZntxlMsg) {
        this.showZntxlMsg = showZntxlMsg;
    }

    @Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return ALL;
	}
	@Override
	public int getItemViewType(int position) {
		// Unboxes the "tag" value, so a row map without an Integer tag fails here with an
		// exception rather than falling to the default case.
		return (int)datas.get(position).get("tag");
	}

    public void setVipAdviserBean(VipAdviserBean vipAdviserBean) {
        this.vipAdviserBean = vipAdviserBean;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public void setAuthMsg(String authMsg) {
        this.authMsg = authMsg;
    }

    /**
     * ListView only passes a convertView that was made for the same view type, which makes the
     * holder and view casts in each case valid for recycled rows.
     */
    @Override
	public View getView(int position, View convertView
			, ViewGroup parent) {
		View v;
		// Each case casts map.get("data") to its own bean type; a row whose data does not match
		// its tag throws a ClassCastException.
		Map<String ,Object> map = datas.get(position);
		switch (getItemViewType(position)) {
			case USER_HEADER:
				// Inflating with the parent but without attaching keeps the layout params from the
				// XML root while leaving ListView to add the row.
				if(convertView == null){
					v = inflater.inflate(R.layout.tk_main_item_my_index_user_header, parent, false);
				}else {
					v = convertView;
				}

				UserHeaderVH userHeaderVH;
				// A fresh view has no tag, so the holder is built once and stored; recycled views
				// hand back the same holder and skip the findViewById lookups.
				if(v.getTag() == null){
					userHeaderVH = new UserHeaderVH(v);
					v.setTag(userHeaderVH);
				}else {
					userHeaderVH = (UserHeaderVH) v.getTag();
				}

				MyIndexBean.UserBean userBean = (MyIndexBean.UserBean) map.get("data");

				// Corner radius of 30 dp, converted with ScreenUtils.dp2px. Load errors fall back
				// to person_manager_icon.
				RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(context, 30)));
				Glide.with(context).load(userBean.getAvatar()).apply(options).error(R.drawable.person_manager_icon).into(userHeaderVH.ivHeader);
				userHeaderVH.tvCompany.setText(userBean.getConame());
				// Each badge is set to VISIBLE or GONE in both branches, so a recycled row never
				// keeps the badge state of the row it last showed.
				if(userBean.getIsBlueVip() == 1){
				    userHeaderVH.ivBlue.setVisibility(View.VISIBLE);
                } else {
				    userHeaderVH.ivBlue.setVisibility(View.GONE);
                }

				if (!TextUtils.isEmpty(userBean.getIsBrandVip()) && userBean.getIsBrandVip().equals("1")) {
				    userHeaderVH.ivGr.setVisibility(View.VISIBLE);
                } else {
				    userHeaderVH.ivGr.setVisibility(View.GONE);
                }

				if(userBean.getShowT() == 1){
					userHeaderVH.ivTy.setVisibility(View.VISIBLE);
				}else {
					userHeaderVH.ivTy.setVisibility(View.GONE);
				}
				if(userBean.getIsZt() == 1){
					userHeaderVH.ivZhanting.setVisibility(View.VISIBLE);
				}else {
					userHeaderVH.ivZhanting.setVisibility(View.GONE);
				}
				// isYlPlus values 2 to 5 each select a different long badge drawable; any other
				// value hides the badge.
				if(userBean.getIsYlPlus() == 2){
					userHeaderVH.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_jc_long);
					userHeaderVH.ivRealcar.setVisibility(View.VISIBLE);
				}else if(userBean.getIsYlPlus() == 3){
					userHeaderVH.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_hj_long);
					userHeaderVH.ivRealcar.setVisibility(View.VISIBLE);
				}else if(userBean.getIsYlPlus() == 4){
					userHeaderVH.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_zs_long);
					userHeaderVH.ivRealcar.setVisibility(View.VISIBLE);
				} else if(userBean.getIsYlPlus() == 5){
					userHeaderVH.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_gr_long);
					userHeaderVH.ivRealcar.setVisibility(View.VISIBLE);
				}else{
					userHeaderVH.ivRealcar.setVisibility(View.GONE);
				}

				if(userBean.getShow4s() == 1) {
					userHeaderVH.iv4s.setVisibility(View.VISIBLE);
				} else {
					userHeaderVH.iv4s.setVisibility(View.GONE);
				}
				if(userBean.getShowP() == 1){
					userHeaderVH.ivXxrz.setVisibility(View.VISIBLE);
				}else{
					userHeaderVH.ivXxrz.setVisibility(View.GONE);
				}
				if(userBean.getIsBail() == 1){
					userHeaderVH.ivBzj.setVisibility(View.VISIBLE);
				}else{
					userHeaderVH.ivBzj.setVisibility(View.GONE);
				}
				// The badge appears only when isVisitCheck is 0. Tapping it opens a popup with the
				// bean's tip text and button text, anchored to the badge.
				if(userBean.getIsVisitCheck() == 0){
					userHeaderVH.ivWyz.setVisibility(View.VISIBLE);
					userHeaderVH.ivWyz.setOnClickListener((view) ->{
						TabAuthcationPopUtlis.getInstance().showDialog(context,
								userBean.getIsVisitCheckTipButton(),userBean.getIsVisitCheckTip(), userHeaderVH.ivWyz,1);
					});
				}else{
					userHeaderVH.ivWyz.setVisibility(View.GONE);
				}
                // The two length texts are set only when they are non-empty; the row holding them
                // is hidden only when both are empty.
                if(!TextUtils.isEmpty(userBean.getUserLength())){
                    userHeaderVH.tvUserLength.setText(userBean.getUserLength());
                }
                if (!TextUtils.isEmpty(userBean.getVipLength())){
                    userHeaderVH.tvVipLength.setText(userBean.getVipLength());
                }
                if(TextUtils.isEmpty(userBean.getUserLength()) && TextUtils.isEmpty(userBean.getVipLength())){
                    userHeaderVH.llUserTime.setVisibility(View.GONE);
                }else {
                    userHeaderVH.llUserTime.setVisibility(View.VISIBLE);
                }

				// The icon row is measured first so that its width can be known before the name's
				// width is capped.
				ScreenUtils.measureView(userHeaderVH.llIcon);
				// Worked example: on a 1080-pixel screen where dp2px(102) gives 306 and the icon
				// row measures 150, the name may be at most 1080 - 306 - 150 = 624 pixels wide.
				int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 102) - userHeaderVH.llIcon.getMeasuredWidth();

				userHeaderVH.tvName.setMaxWidth(width);
				int bigSize = ScreenUtils.dp2px(context,20);
				int smallSize = ScreenUtils.dp2px(context,14);
				StringBuilder stringBuilder = new StringBuilder();
				// The myfont tags are not standard HTML; HtmlTagHandler turns them into colour,
				// pixel size and bold spans, giving a large bold name and an optional smaller city
				// after it.
				stringBuilder.append("<myfont></myfont>");
				stringBuilder.append("<myfont color='#1B1C33' size='").append(bigSize).append("px' bold='true'>").append(userBean.getName()).append("</myfont>");
				if(!TextUtils.isEmpty(userBean.getCity())){
					stringBuilder.append("<myfont color='#1B1C33' size='").append(smallSize).append("px' bold='false'>").append(userBean.getCity()).append("</myfont>");
				}
				// Passing a null image getter means the markup must not depend on images; only the
				// custom tag handler adds spans.
				CharSequence charSequence = Html.fromHtml(stringBuilder.toString(), null,new HtmlTagHandler());
				userHeaderVH.tvName.setText(charSequence);
				// A new listener is made on each bind so that the click always uses the bean of
				// the current row, even after the view is recycled.
				userHeaderVH.rlInfo.setOnClickListener(new UserInfoClickListener(userBean));
				// An optional "tips" entry in the row map shows the auth tip strip inside the
				// header; without it the strip is hidden.
				if (map.get(("tips")) != null) {
					MyIndexBean.UserAuthBean userAuthBean = (MyIndexBean.UserAuthBean) map.get("tips");
					userHeaderVH.tvTip.setText(userAuthBean.getTipMsg());
					userHeaderVH.llTip.setVisibility(View.VISIBLE);

					// The lambda captures userAuthBean, so the decision is based on the tip state
					// at bind time, not at click time.
					userHeaderVH.llTip.setOnClickListener((views) ->{
						if(!Util.checkClick()){
							return;
						}

						fragment.needRefresh = true;
						// Identity auth is checked before area completion. When both flags are 1,
						// the click only sets needRefresh and does not navigate.
						if(userAuthBean.getIsAuth() != 1){
							fragment.toAuth();
						}else if(userAuthBean.getIsAreaComplate() != 1){
							fragment.toAreaComplate();
						}
					});
				}else{
					userHeaderVH.llTip.setVisibility(View.GONE);
				}
				break;
			// Company header: the same holder caching and badge pattern as the user header, with a
			// company name, an address and a VIP icon whose size depends on its type.
			case COMPANY_HEADER:
				if(convertView == null){
					v = inflater.inflate(R.layout.tk_main_item_my_index_company_header, parent, false);
				}else {
					v = convertView;
				}

				CompanyHeaderVH companyHeaderVH;
				if(v.getTag() == null){
					companyHeaderVH = new CompanyHeaderVH(v);
					v.setTag(companyHeaderVH);
				}else {
					companyHeaderVH = (CompanyHeaderVH) v.getTag();
				}
				MyIndexBean.UserBean companyBean = (MyIndexBean.UserBean) map.get("data");

				RequestOptions optionComp = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(context, 30)));
				Glide.with(context).load(companyBean.getAvatar()).apply(optionComp).error(R.drawable.person_manager_icon).into(companyHeaderVH.ivHeader);
				companyHeaderVH.tvName.setText(companyBean.getName());
				companyHeaderVH.tvAddress.setText(companyBean.getAddress());

                // The existing layout params are changed in place and set back below, so each VIP
                // icon type gets its own width.
                LinearLayout.LayoutParams vipParmas = (LinearLayout.LayoutParams) companyHeaderVH.ivVip.getLayoutParams();
				// userVip 8 and 11 use an 18 x 14 dp icon, 17 and 18 use 56 x 14 dp, and 22 uses
				// 47 x 14 dp; any other value hides the icon but keeps the last size.
				if(companyBean.getUserVip() == 8){
					companyHeaderVH.ivVip.setImageResource(R.drawable.icon_huiyuan_4s);
                    vipParmas.width = ScreenUtils.dp2px(context, 18);
                    vipParmas.height = ScreenUtils.dp2px(context, 14);
					companyHeaderVH.ivVip.setVisibility(View.VISIBLE);
				}else if(companyBean.getUserVip() == 11){
					companyHeaderVH.ivVip.setImageResource(R.drawable.icon_huiyuan_4s_yellow);
                    vipParmas.width = ScreenUtils.dp2px(context, 18);
                    vipParmas.height = ScreenUtils.dp2px(context, 14);
					companyHeaderVH.ivVip.setVisibility(View.VISIBLE);
				}else if(companyBean.getUserVip() == 17){
                    companyHeaderVH.ivVip.setImageResource(R.drawable.base_user_icon_vip_zh);
                    vipParmas.width = ScreenUtils.dp2px(context, 56);
                    vipParmas.height = ScreenUtils.dp2px(context, 14);
                    companyHeaderVH.ivVip.setVisibility(View.VISIBLE);
                }else if(companyBean.getUserVip() == 18){
                    companyHeaderVH.ivVip.setImageResource(R.drawable.base_user_icon_vip_bz);
                    vipParmas.width = ScreenUtils.dp2px(context, 56);
                    vipParmas.height = ScreenUtils.dp2px(context, 14);
                    companyHeaderVH.ivVip.setVisibility(View.VISIBLE);
                }else if(companyBean.getUserVip() == 22){
                    companyHeaderVH.ivVip.setImageResource(R.drawable.base_user_icon_vip_cxt);
                    vipParmas.width = ScreenUtils.dp2px(context, 47);
                    vipParmas.height = ScreenUtils.dp2px(context, 14);
                    companyHeaderVH.ivVip.setVisibility(View.VISIBLE);
                }else{
					companyHeaderVH.ivVip.setVisibility(View.GONE);
				}
				// Setting the params again triggers a new layout pass; changing the fields alone
				// does not.
				companyHeaderVH.ivVip.setLayoutParams(vipParmas);
				if(companyBean.getIsZt() == 1){
					companyHeaderVH.ivZhanting.setVisibility(View.VISIBLE);
				}else{
					companyHeaderVH.ivZhanting.setVisibility(View.GONE);
				}
				// Unlike the user header, only isYlPlus values 2 to 4 show a badge here; 5 hides
				// it.
				if(companyBean.getIsYlPlus() == 2){
					companyHeaderVH.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_jc_long);
					companyHeaderVH.ivRealcar.setVisibility(View.VISIBLE);
				}else if(companyBean.getIsYlPlus() == 3){
					companyHeaderVH.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_hj_long);
					companyHeaderVH.ivRealcar.setVisibility(View.VISIBLE);
				}else if(companyBean.getIsYlPlus() == 4){
					companyHeaderVH.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_zs_long);
					companyHeaderVH.ivRealcar.setVisibility(View.VISIBLE);
				}else{
					companyHeaderVH.ivRealcar.setVisibility(View.GONE);
				}

				if (companyBean.getLicense() == 1) {
				    companyHeaderVH.ivZzsh.setVisibility(View.VISIBLE);
                } else {
				    companyHeaderVH.ivZzsh.setVisibility(View.GONE);
                }

                if (companyBean.getRealshop() == 1) {
				    companyHeaderVH.ivSdrz.setVisibility(View.VISIBLE);
                } else {
				    companyHeaderVH.ivSdrz.setVisibility(View.GONE);
                }

                if (companyBean.getIsBlueVip() == 1) {
                    companyHeaderVH.ivBlue.setVisibility(View.VISIBLE);
				} else {
				    companyHeaderVH.ivBlue.setVisibility(View.GONE);
                }

				if(companyBean.getIsBail() == 1){
					companyHeaderVH.ivBzj.setVisibility(View.VISIBLE);
				}else{
					companyHeaderVH.ivBzj.setVisibility(View.GONE);
				}

				if(companyBean.getIsVisitCheck() == 0){
					companyHeaderVH.ivWyz.setVisibility(View.VISIBLE);
					companyHeaderVH.ivWyz.setOnClickListener((view) ->{
						TabAuthcationPopUtlis.getInstance().showDialog(context,
								companyBean.getIsVisitCheckTipButton(),companyBean.getIsVisitCheckTip(), companyHeaderVH.ivWyz,1);
					});
				}else{
					companyHeaderVH.ivWyz.setVisibility(View.GONE);
				}
                if(!TextUtils.isEmpty(companyBean.getUserLength())){
                    companyHeaderVH.tvUserLength.setText(companyBean.getUserLength());
                }
				if (!TextUtils.isEmpty(companyBean.getVipLength())){
                    companyHeaderVH.tvVipLength.setText(companyBean.getVipLength());
                }
				if(TextUtils.isEmpty(companyBean.getUserLength()) && TextUtils.isEmpty(companyBean.getVipLength())){
				    companyHeaderVH.llUserTime.setVisibility(View.GONE);
                }else {
				    companyHeaderVH.llUserTime.setVisibility(View.VISIBLE);
                }

				companyHeaderVH.rlInfo.setOnClickListener(new UserInfoClickListener(companyBean));
				if (map.get(("tips")) != null) {
					MyIndexBean.UserAuthBean userAuthBean = (MyIndexBean.UserAuthBean) map.get("tips");
					companyHeaderVH.tvTip.setText(userAuthBean.getTipMsg());
					companyHeaderVH.llTip.setVisibility(View.VISIBLE);
					companyHeaderVH.llTip.setOnClickListener((views) ->{
						if(!Util.checkClick()){
							return;
						}
						fragment.needRefresh = true;
						if(userAuthBean.getIsAuth() != 1){
							fragment.toAuth();
						}else if(userAuthBean.getIsAreaComplate() != 1){
							fragment.toAreaComplate();
						}
					});
				}else{
					companyHeaderVH.llTip.setVisibility(View.GONE);
				}
				break;
			// A stand-alone auth tip row; its data is the UserAuthBean itself, and it uses the
			// same auth-then-area priority as the header tips.
			case AUTH_TIP:
				if(convertView == null){
					v = inflater.inflate(R.layout.tk_main_item_my_index_auth_tip, parent, false);
				}else {
					v = convertView;
				}

				AuthTipVH authTipVH;
				if(v.getTag() == null){
					authTipVH = new AuthTipVH(v);
					v.setTag(authTipVH);
				}else {
					authTipVH = (AuthTipVH) v.getTag();
				}
				MyIndexBean.UserAuthBean userAuthBean = (MyIndexBean.UserAuthBean) map.get("data");
				authTipVH.tvTip.setText(userAuthBean.getTipMsg());
				authTipVH.llTip.setOnClickListener((views) ->{
					if(!Util.checkClick()){
						return;
					}
					fragment.needRefresh = true;
					if(userAuthBean.getIsAuth() != 1){
						fragment.toAuth();
					}else if(userAuthBean.getIsAreaComplate() != 1){
						fragment.toAreaComplate();
					}
				});
				break;
            // VIP info list row. MyInfoVipInfoViews is built on each bind with the row map and the
            // holder and does the filling itself.
            case VIP_INFO:
                if(convertView == null){
                    v = inflater.inflate(R.layout.tk_main_item_my_index_vip_list_info, parent, false);
                }else {
                    v = convertView;
                }
                MyInfoVipInfoViews.VipInfoListVh vh;
                if(v.getTag() == null){
                    vh = new MyInfoVipInfoViews.VipInfoListVh(v);
                }else {
                    vh = (MyInfoVipInfoViews.VipInfoListVh) v.getTag();
                }
                // The instance is not kept; only its work on the holder's views matters.
                new MyInfoVipInfoViews(context, map,vh);
                break;
			// The wallet row is a custom view built in code, so no inflation or holder is needed;
			// the view itself is reused and rebound.
			case WALLET:
				if(convertView == null){
					v = new MyIndexWalletView(context);
				}else {
					v = convertView;
				}
				MyIndexWalletView walletView = (MyIndexWalletView) v;
				MyIndexBean.WalletBean walletBean = (MyIndexBean.WalletBean) map.get("data");
				// The wallet items list and the shared wallet listener are handed to the view,
				// which reports taps back with the tapped item.
				walletView.bind(walletBean.getL(),walletClickListener);
				break;
            case VIP_ACTION:
                if (null == convertView ) {
                    // The anonymous subclass supplies the row layout. The second constructor
                    // argument is 1 for the VIP tools row and 0 for the plain actions row.
                    v = new MyIndexVipActionView(context,1) {
                        @Override
                        public int getImplLayoutId() {
                            return R.layout.tk_main_item_my_index_action ;
                        }
                    };
                } else {
                    v = convertView;
                }
                MyIndexVipActionView vipActionView = (MyIndexVipActionView) v;
                MyIndexBean.VipToolsBean vipToolsBean = (MyIndexBean.VipToolsBean) map.get("data");
                // Gets the adviser bean, so the VIP row can show the adviser; its tool clicks go
                // to vipClickLinstener, and its customer service click goes to
                // onCustomerServiceClick.
                vipActionView.bind(vipToolsBean.getT(),vipAdviserBean,vipToolsBean.getL(),1,vipClickLinstener,onCustomerServiceClick);
                break;
			case ACTIONS:
				if (null == convertView ) {
					v = new MyIndexActionView(context, 0) {
						@Override
						public int getImplLayoutId() {
							return R.layout.tk_main_item_my_index_action ;
						}
					};
				} else {
					v = convertView;
				}
				MyIndexActionView actionView = (MyIndexActionView) v;
				MyIndexBean.MyToolsBean myToolsBean = (MyIndexBean.MyToolsBean) map.get("data");
				// The plain actions row passes null for the adviser and routes its clicks through
				// actionClickListener.
				actionView.bind(myToolsBean.getT(),null,myToolsBean.getL(),0,actionClickListener, onCustomerServiceClick);
				break;
            case FOOTER:
                if (null == convertView) {
                    // Inflated with a null root, so the XML root's layout_ attributes are not
                    // applied; the row holds no data and is not bound.
                    v = inflater.inflate(R.layout.tk_main_item_my_index_footer, null);
                }else {
                    v = convertView;
                }
                break;
            // Version row. Its views are looked up on each bind instead of through a holder.
            case VERSION_CODE:
                if (null == convertView) {
                    v = inflater.inflate(R.layout.tk_main_item_my_index_version_code, null);
                } else {
                    v = convertView;
                }
                TextView showVersionCode = v.findViewById(R.id.show_version_code);
                // The version name comes from Sdk.getHostInfo() and is shown after a fixed label
                // with a "V" prefix.
                showVersionCode.setText("当前版本号：V" + Sdk.getHostInfo().getVersionName());
                TextView checkUpdate = v.findViewById(R.id.check_update_version);
                checkUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener may be unset; then the tap does nothing.
                        if(onCallBackListener != null){
                            onCallBackListener.onCallBack("",-1);
                        }
                    }
                });
                // Visibility is set in both branches so that a recycled row follows the current
                // version_up value.
                if (version_up == 1) {
                    checkUpdate.setVisibility(View.VISIBLE);
                } else {
                    checkUpdate.setVisibility(View.GONE);
                }
                break;
            // Blue VIP row: shows the bean's tips, title and status text, and one of two buttons
            // chosen by button_type.
            case BLUE_VIP:
                if (null == convertView) {
                    v = inflater.inflate(R.layout.main_item_my_index_vip_blue, null);
                } else {
                    v = convertView;
                }
                TextView tv_tips = v.findViewById(R.id.tv_tips);
                TextView tvTitle = v.findViewById(R.id.tvTitle);
                TextView tvBlueTime = v.findViewById(R.id.tvBlueTime);
                TextView tvBtn1 = v.findViewById(R.id.tvBtn1);
                QMUIRoundButton tvBtn2 = v.findViewById(R.id.tvBtn2);

                MyIndexBean.VipInfoBean vipInfoBean = (MyIndexBean.VipInfoBean) map.get("data");
                // The tips line is hidden when popTips is empty, so the row shrinks instead of
                // showing a blank line.
                if (!TextUtils.isEmpty(vipInfoBean.getPopTips())) {
                    tv_tips.setText(vipInfoBean.getPopTips());
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    tv_tips.setVisibility(View.GONE);
                }

                tvTitle.setText(vipInfoBean.getTitle());
                tvBlueTime.setText(vipInfoBean.getStatus_conetnt());

                // button_type 2 shows the plain text button; every other type shows the round
                // button, with the same label text.
                if (vipInfoBean.getButton_type() == 2) {
                    tvBtn1.setVisibility(View.VISIBLE);
                    tvBtn2.setVisibility(View.GONE);
                    tvBtn1.setText(vipInfoBean.getButton_conetnt());
                } else {
                    tvBtn1.setVisibility(View.GONE);
                    tvBtn2.setVisibility(View.VISIBLE);
                    tvBtn2.setText(vipInfoBean.getButton_conetnt());
                }
                // Both buttons get listeners on each bind, even the hidden one, so each reads the
                // bean of the row's current data.
                tvBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.start(context, vipInfoBean.getNext_url());
                    }
                });
                tvBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //电话
                        if (vipInfoBean.getButton_type() == 5) {
                            // For button_type 5 the round button asks for the call permission and
                            // dials next_tel. It casts the context to Activity, so the adapter
                            // must be built with an Activity context.
                            PermissionCheckUtil.checkSystemCallPhoneAndStart((Activity) context, vipInfoBean.getNext_tel());
                        } else {
                            Router.start(context, vipInfoBean.getNext_url());
                        }
                    }
                });

                break;
			default:
				v = null;
		}
		return v;
	}

    /**
     * Returns this so that the setter can be chained right after construction.
     */
    public MyIndexResaleAdapter setOnCallBackListener(OnCallBackListener<String> onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
        return this;
    }

    /**
     * Info-only dialog for the wallet items: the confirm button just closes it and nothing else
     * happens.
     */
    private void showAuthDialog1(String content) {
        new CommonDialog(context, R.style.dialog, content, (dialog, confirm) -> {
            if (confirm) {
                dialog.dismiss();
            }
        }).setTitle("提示")
                .setNegativeVisibility(1)
                .setPositiveButton("确定")
                .show();
    }

    /**
     * Wallet item taps are checked in a fixed order: a non-empty no-auth tip shows a dialog and
     * stops, an update with a URL goes to the update flow and stops, and only then is the item
     * opened by its view type.
     */
    ItemClickListener<MyIndexBean.WalletBean.LBean> walletClickListener = new ItemClickListener<MyIndexBean.WalletBean.LBean>() {
        @Override
        public void itemClick(MyIndexBean.WalletBean.LBean data, int position) {
            if (!Util.checkClick()) {
                return;
            }
            if (!TextUtils.isEmpty(data.getShowNoAuthTip())) {
                showAuthDialog1(data.getShowNoAuthTip());
                return;
            }

            // Both the update object and its URL must be present; an update without a URL falls
            // through to the normal navigation.
            if (data.getUpdateVersion() != null && !TextUtils.isEmpty(data.getUpdateVersion().getUrl())) {
                fragment.toUpdate(data.getUpdateVersion());
                return;
            }

            fragment.needRefresh = true;
            // viewType 0 opens the wallet, 1 the orders, and 2 passes the item itself to toHyqy;
            // other values only set needRefresh.
            if (data.getViewType() == 0) {
                fragment.toMyWallet();
            } else if (data.getViewType() == 1) {
                fragment.toMyOrder();
            } else if (data.getViewType() == 2) {
                fragment.toHyqy(data);
            }
        }
    };

    /**
     * Tool action taps: the no-auth flag comes first, then a null code or context aborts, then a
     * pending update, and finally dispatch by the action code.
     */
    ItemClickListener<MyIndexBean.ActionBean> actionClickListener = new ItemClickListener<MyIndexBean.ActionBean>() {
        @Override
        public void itemClick(MyIndexBean.ActionBean data, int position) {
            if (!Util.checkClick()) {
                return;
            }
            // Uses the adapter-wide authMsg, not a per-item text, so setAuthMsg must have been
            // called for the dialog to carry a message.
            if (data.getShowNoAuthTip() == 1) {
                showAuthDialog(authMsg);
                return;
            }

            String code = data.getCode();
            // A null code means the action cannot be dispatched, so the tap is dropped before the
            // update check.
            if (code == null || context == null) {
                return;
            }

            if (null != data.getUpdateVersion() && !TextUtils.isEmpty(data.getUpdateVersion().getUrl())) {
                fragment.toUpdate(data.getUpdateVersion());
                return;
            }
            // Only three codes are handled here; any other code does nothing after passing the
            // checks above.
            if (code.equals("yggl")) {//员工管理
                fragment.toMyYuanGong();
            } else if (code.equals("sfgsrz")) {//身份认证
                // needRefresh is set only for the identity auth action, not for staff management
                // or customer service.
                fragment.needRefresh = true;
                fragment.toAuth();
            } else if (code.equals("lxkf")) {//联系客服
                fragment.toKeFu();
            }
        }
    };

    /**
     * Auth prompt: confirming closes the dialog and starts AuthForCHActivity from the adapter's
     * context.
     */
    private void showAuthDialog(String content) {
        new CommonDialog(context, R.style.dialog, content, (dialog, confirm) -> {
            if (confirm) {
                dialog.dismiss();
                Intent intent = new Intent(context, AuthForCHActivity.class);
                context.startActivity(intent);
            }
        }).setTitle("提示")
                .setPositiveButton("去认证")
                .show();
    }

    /**
     * VIP tool taps: first a statistics event is logged for known codes, then the tool opens. A
     * non-empty msg1 sends the user to the third_router route with msg1 as its tips parameter;
     * otherwise the item's own URL is opened.
     */
    ItemClickListener<MyIndexBean.ActionBean> vipClickLinstener = new ItemClickListener<MyIndexBean.ActionBean>() {
        @Override
        public void itemClick(MyIndexBean.ActionBean data, int position) {
            if (!Util.checkClick()) {
                return;
            }
            String code = data.getCode();
            // Comparing with the literal first keeps a null code safe; unknown or null codes skip
            // the logging but still navigate.
            if ("hqzs".equals(code)) {
                MobStat.onEvent("MCGJ_WD_JGQC_C");
            } else if ("xlph".equals(code)) {
                MobStat.onEvent("MCGJ_WD_168RDPH_C");
            } else if ("pfsc".equals(code)) {
                MobStat.onEvent("MCGJ_WD_PFSC_C");
            } else if ("pxjks".equals(code)) {
                MobStat.onEvent("MCGJ_WD_PXJKCS_C");
            } else if ("ls_sjbb".equals(code)) {
                MobStat.onEvent("MCGJ_WD_SJBB_C");
            } else if ("wxzj".equals(code)) {
                MobStat.onEvent("MCGJ_WD_WXZJ_C");
            } else if ("zbsp".equals(code)) {
                MobStat.onEvent("MCGJ_WD_ZBSP_C");
            } else if ("cygl".equals(code)) {
                MobStat.onEvent("MCGJ_WD_CYGL_C");
            } else if ("kcgzsz".equals(code)) {
                MobStat.onEvent("MCGJ_WD_GZSZ_C");
            }
            if (!TextUtils.isEmpty(data.getMsg1())) {
                Router.start(context,
                        "mcgj://businessUseCHApp/third_router?tips=" + data.getMsg1());
                return;
            }
            Router.start(context, data.getUrl());
        }
    };

    /**
     * Opens the profile activity for the header row's bean, passing the bean's type as the "level"
     * extra.
     */
    class UserInfoClickListener implements View.OnClickListener {
        MyIndexBean.UserBean userBean;

        public UserInfoClickListener(MyIndexBean.UserBean userBean) {
            this.userBean = userBean;
        }

        @Override
        public void onClick(View view) {
            if(!Util.checkClick()){
                return;
            }
            // Set before leaving so that the fragment can reload the header when it returns.
            fragment.needRefresh = true;
            Intent intent = new Intent(context, V40MyBaseActivity.class);
            intent.putExtra("level", userBean.getType());
            context.startActivity(intent);
        }
    }

    /**
     * Holds the user header views, looked up once per inflated view and reused through the view
     * tag.
     */
    class UserHeaderVH {
        public RelativeLayout rlInfo;
        public ImageView ivHeader;
        public TextView tvName;
        public LinearLayout llIcon;
        public ImageView ivTy;
        public ImageView iv4s;
        public ImageView ivXxrz;
        public ImageView ivBzj;
        public ImageView ivWyz;
        public TextView tvCompany;
        public ImageView ivZhanting;
        public ImageView ivRealcar;
        public ImageView ivGr;
        public ImageView ivBlue;
        public LinearLayout llTip;
        public TextView tvTip;
        public LinearLayout llUserTime;
        public TextView tvUserLength;
        public TextView tvVipLength;

        /**
         * Every view lookup must match an id in the user header layout; a missing id leaves that
         * field null and binding it later throws.
         */
        public UserHeaderVH(View view) {
            rlInfo = view.findViewById(R.id.rl_my_index_user_info);
            ivHeader = view.findViewById(R.id.iv_my_index_user_header);
            tvName = view.findViewById(R.id.tv_my_index_user_name);
            llIcon = view.findViewById(R.id.ll_my_index_user_icon);
            ivTy = view.findViewById(R.id.iv_my_index_user_ty);
            iv4s = view.findViewById(R.id.iv_my_index_user_4s);
            ivXxrz = view.findViewById(R.id.iv_my_index_user_xxrz);
            ivBzj = view.findViewById(R.id.iv_my_index_user_bzj);
            ivWyz = view.findViewById(R.id.iv_my_index_user_wyz);
            tvCompany = view.findViewById(R.id.tv_my_index_user_company);
            ivZhanting = view.findViewById(R.id.iv_my_index_zhanting);
            ivRealcar = view.findViewById(R.id.iv_my_index_real_car);
            ivGr = view.findViewById(R.id.icon_user_bj_vip);
            ivBlue = view.findViewById(R.id.iv_my_index_vip_blue);
            llTip = view.findViewById(R.id.ll_my_index_auth_tip);
            tvTip = view.findViewById(R.id.tv_my_index_auth_tip);
            llUserTime = view.findViewById(R.id.ll_user_time);
            tvUserLength = view.findViewById(R.id.tv_zc_time);
            tvVipLength = view.findViewById(R.id.tv_vip_time);
        }
    }

    /**
     * Holds the company header views. Some ids (such as the tip strip and time row) match the user
     * header's, so both layouts use the same ids for those parts.
     */
    class CompanyHeaderVH {
        public RelativeLayout rlInfo;
        public ImageView ivHeader;
        public TextView tvName;
        public TextView tvAddress;

        public LinearLayout llIcon;
        public ImageView ivVip;
        public ImageView ivZhanting;
        public ImageView ivRealcar;
        public ImageView ivZzsh;
        public ImageView ivSdrz;
        public ImageView ivBzj;
        public ImageView ivBlue;
        public ImageView ivWyz;

        public LinearLayout llTip;
        public TextView tvTip;
        public LinearLayout llUserTime;
        public TextView tvUserLength;
        public TextView tvVipLength;

        public CompanyHeaderVH(View view) {
            rlInfo = view.findViewById(R.id.rl_my_index_company_info);
            ivHeader = view.findViewById(R.id.iv_my_index_company_header);
            tvName = view.findViewById(R.id.tv_my_index_company_name);
            tvAddress = view.findViewById(R.id.tv_my_index_company_address);
            llIcon = view.findViewById(R.id.ll_my_index_company_icon);
            ivVip = view.findViewById(R.id.iv_my_index_company_vip);
            ivZhanting = view.findViewById(R.id.iv_my_index_zhanting);
            ivRealcar = view.findViewById(R.id.iv_my_index_real_car);
            ivZzsh = view.findViewById(R.id.iv_my_index_company_zzsh);
            ivSdrz = view.findViewById(R.id.iv_my_index_company_sdrz);
            ivBzj = view.findViewById(R.id.iv_my_index_company_bzj);
            ivBlue = view.findViewById(R.id.iv_my_index_vip_blue);
            ivWyz = view.findViewById(R.id.iv_my_index_company_wyz);
            llTip = view.findViewById(R.id.ll_my_index_auth_tip);
            tvTip = view.findViewById(R.id.tv_my_index_auth_tip);
            llUserTime = view.findViewById(R.id.ll_user_time);
            tvUserLength = view.findViewById(R.id.tv_zc_time);
            tvVipLength = view.findViewById(R.id.tv_vip_time);
        }
    }

    /**
     * Holds the stand-alone auth tip row views: the text and the clickable strip.
     */
    class AuthTipVH {
        public TextView tvTip;
        public LinearLayout llTip;

        public AuthTipVH(View view) {
            llTip = view.findViewById(R.id.ll_my_index_auth_tip);
            tvTip = view.findViewById(R.id.tv_my_index_auth_tip);
        }
    }



    /**
     * Shared customer service click for the action rows: with an adviser present, it logs a
     * statistics event and asks the fragment to call the adviser's phone.
     */
    private View.OnClickListener onCustomerServiceClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any exception from logging or the call request is caught and printed, so a failed
            // call never crashes the list.
            try {
                if (vipAdviserBean != null) {
                    MobStat.onEvent("MCGJ_WD_ZSGW_C");
                    fragment.toCallCustomerService(vipAdviserBean.getPhone());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
