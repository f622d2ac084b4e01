/*
 * Shows a share sheet that sends a store page, vehicle, article or picture to a WeChat chat or to
 * Moments. onCreate reads the intent extras and either decodes a passed bitmap or downloads
 * share_img into bitmap1 in the background; only when a bitmap was passed can it share at once,
 * per direct_share. Each share path logs an analytics event chosen by from and type, sets way, and
 * builds wxmsg in toWeixin. realSend then checks WeChat before running the runnable, which sends,
 * stores from and id in the shared array and closes the page.
 */
package com.wellevio.mcgj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.Constant;
import com.galhttprequest.GalHttpRequest;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 门店分享页面
 */
public class MenDianShareActivity extends V40ObvaVo168Activity {
	/**
	 * Registered with the app id in onCreate; it is used both for the install and version checks
	 * and for sending.
	 */
	private IWXAPI api;
	/**
	 * Filled either from the share_bitmap extra or later by the download callback, and used as the
	 * whole image or as the webpage thumbnail.
	 */
	private Bitmap bitmap1;
	private String share_title;
	private String share_introduction;
	private String share_url;
	private String share_img;

	/**
	 * Set just before toWeixin; the runnable reads it to pick the scene and realSend reads it to
	 * decide whether the Moments version check applies.
	 */
	private int way;
	/**
	 * Built by toWeixin and read by the runnable.
	 */
	private WXMediaMessage wxmsg;
	public static int FX_WAY_WX = 1;
	public static int FX_WAY_PYQ = 2;

	/**
	 * Also picks between image and webpage sharing in toWeixin; it stays -1 only until onCreate
	 * reads the extras.
	 */
	private int from = -1;// 约定3 为车辆from，4为文章from
	private String id = "";
	public static int FX_FROM_DEALER = 2;
	public static int FX_FROM_INFO = 3;
	public static int FX_FROM_ARTICLE = 4;
	public static int FX_FROM_DELIVERY = 5;
	public static int FX_FROM_QUOTATION = 6;// 实时报价

	/**
	 * Read only when from is FX_FROM_DEALER; "index", "info" and "article" each pick an event, and
	 * any other value logs nothing.
	 */
	private String maiDianType="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mendian_share);

		// Clears the pair that the runnable fills with from and id, so it stays empty unless a
		// send goes through from this page.
		String[] shareArr = { "", "" };
		global.setWXShareArr(shareArr);

		api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true);
		api.registerApp(Constant.WX_APP_ID);
		// getInt gives 0 when "from" is absent, and that value matches no FX_FROM constant.
		from = MenDianShareActivity.this.getIntent().getExtras().getInt("from");
		id = MenDianShareActivity.this.getIntent().getExtras().getString("id");
		share_url = MenDianShareActivity.this.getIntent().getExtras().getString("share_url");
		share_img = MenDianShareActivity.this.getIntent().getExtras().getString("share_img");
		try {
			// A missing extra gives null, so bis.length throws and is caught; bitmap1 stays null
			// and the download branch below runs.
			byte[] bis = MenDianShareActivity.this.getIntent().getExtras().getByteArray("share_bitmap");
			bitmap1 = BitmapFactory.decodeByteArray(bis, 0, bis.length);// 直接解析传入的图片，出错时忽略
		} catch (Exception e) {
		}
		share_title = MenDianShareActivity.this.getIntent().getExtras().getString("share_title");
		share_introduction = MenDianShareActivity.this.getIntent().getExtras().getString("share_introduction");
		// The "" default keeps the equals calls in the share methods from running on null.
		maiDianType = MenDianShareActivity.this.getIntent().getExtras().getString("type","");
		if (bitmap1 == null) {
			// bitmap1 is assigned only when the callback fires, so a tap before then builds the
			// message with the value bitmap1 holds at that moment.
			GalHttpRequest request = GalHttpRequest.requestWithURL(this, share_img);
			request.startAsynRequestBitmap(new GalHttpRequest.GalHttpLoadImageCallBack() {
				@Override
				public void imageLoaded(Bitmap bitmap) {
					bitmap1 = bitmap;
				}
			});
		} else {
			try {
				// A value of 1 shares to chat and 2 to Moments; any other value, including the
				// default 0, leaves the page waiting for a button.
				int directShare = MenDianShareActivity.this.getIntent().getIntExtra("direct_share", 0);
				if (directShare == FX_WAY_WX) {
					shareByWX();
				} else if (FX_WAY_PYQ == directShare) {
					shareByPYQ();
				}
			} catch (Exception e) {
			}
		}
		// 分享给朋友
		Button shareButton1 = (Button) findViewById(R.id.shareButton1);
		shareButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareByWX();
			}
		});
		// 分享到朋友圈
		Button shareButton2 = (Button) findViewById(R.id.shareButton2);
		shareButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareByPYQ();
			}
		});
		// 取消
		Button shareCancel = (Button) findViewById(R.id.shareCancel);
		shareCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 分享到微信
	 */
	private void shareByWX() {
		if (from == FX_FROM_INFO) {// 车辆详细分享给好友
			MobStat.onEvent("MCGJ_ONSALE_CAR_SHAREWECHAT");
		} else if (from == FX_FROM_DELIVERY) {// 交车分享给好友
			MobStat.onEvent("MCGJ_POHOT_SHAREWECHAT");
		} else if (from == FX_FROM_ARTICLE) {// 文章分享给好友
			MobStat.onEvent("MCGJ_KANJIA_SHAREWECHAT");
		} else if (from == FX_FROM_DEALER) {// 店铺分享给好友
			if(maiDianType.equals("index")){//店铺
				MobStat.onEvent("CH168_APP_ONLINESHOP_SHAREWECHAT");
			}else if(maiDianType.equals("info")){//车辆
				MobStat.onEvent("CH168_APP_ONLINESHOP_ERP_SHAREWECHAT");
			}else if(maiDianType.equals("article")){//文章
				MobStat.onEvent("CH168_APP_ONLINESHOP_PROMOTION_SHAREWECHAT");
			}
		}

		way = FX_WAY_WX;
		toWeixin();
	}

	/**
	 * 分享到朋友圈
	 */
	private void shareByPYQ() {
		if (from == FX_FROM_INFO) {// 车辆详细分享
			MobStat.onEvent("MCGJ_ONSALE_CAR_SHAREWECHAT");
		} else if (from == FX_FROM_DELIVERY) {// 交车分享到朋友圈
			MobStat.onEvent("MCGJ_POHOT_SHARECIRCLE");
		} else if (from == FX_FROM_ARTICLE) {// 文章详细分享到朋友圈
			MobStat.onEvent("MCGJ_KANJIA_SHARECIRCLE");
		} else if (from == FX_FROM_DEALER) {// 店铺分享到朋友圈
			if(maiDianType.equals("index")){//店铺
				MobStat.onEvent("CH168_APP_ONLINESHOP_SHARECIRCLE");
			}else if(maiDianType.equals("info")){//车辆
				MobStat.onEvent("CH168_APP_ONLINESHOP_ERP_SHARECIRCLE");
			}else if(maiDianType.equals("article")){//文章
				MobStat.onEvent("CH168_APP_ONLINESHOP_PROMOTION_SHARECIRCLE");
			}
		}

		way = FX_WAY_PYQ;
		toWeixin();
	}

	/**
	 * Runs on the calling thread from realSend, so it uses the way and wxmsg set by that same tap.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Gives "webpage" followed by the current millis, even for image shares.
			req.transaction = buildTransaction("webpage");
			if (way == FX_WAY_PYQ)
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			else
				req.scene = SendMessageToWX.Req.WXSceneSession;
			req.message = wxmsg;
			api.sendReq(req);
			// For example, from 4 and id "12" are stored as {"4", "12"}.
			String[] shareArr = { from + "", id };
			global.setWXShareArr(shareArr);

			finish();
		}
	};

	public void toWeixin() {

		// Codes 5 and 6 send bitmap1 alone as an image; every other code sends a webpage with a
		// title, a description and a thumbnail.
		if (from == FX_FROM_DELIVERY || from == FX_FROM_QUOTATION) {// 交车、报价以图片分享
			WXImageObject imgObj = new WXImageObject(bitmap1);
			wxmsg = new WXMediaMessage();
			wxmsg.mediaObject = imgObj;
			realSend();
		} else {
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = share_url;
			wxmsg = new WXMediaMessage(webpageObject);
			wxmsg.title = share_title;
			wxmsg.description = share_introduction;
			wxmsg.setThumbImage(bitmap1);
			realSend();
		}
	}

	private void realSend() {
		// The install check comes first; the version check applies only to Moments.
		if (!api.isWXAppInstalled()) {
			Toast.makeText(this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
		} else if (way == FX_WAY_PYQ && api.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
			Toast.makeText(this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();
		} else {
			// The runnable sends on this thread, with the way and wxmsg of this tap, and then closes this page.
			runnable.run();
		}
	}

	private String buildTransaction(final String type) {
		// A null type gives the millis alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch release that reaches the activity closes the page.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			finish();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void finish() {
		super.finish();
		// Every close path, including the cancel button and a send, fades the page out.
		overridePendingTransition(0, android.R.anim.fade_out);
	}
}
