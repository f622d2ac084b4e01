/*
 * Runs one checkout screen for five kinds of order, chosen by the "from" extra, with three ways to
 * pay: Alipay, WeChat Pay or the account balance. getFrom maps "from" to four pairs of "c"/"m"
 * request values and the order-id parameter name. initView then loads the amount, the balance and
 * the flags for each method. The Alipay and WeChat rows each fetch signed order data and hand it
 * to the SDK. The balance button first opens a password check whose result returns through
 * onActivityResult to toPay. Every successful path sets RESULT_OK, opens CommonPayOKActivity and
 * finishes.
 */
package com.wellevio.paybag.activity.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.paybag.R;
import com.wellevio.paybag.alipay.PayResult;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.common.Constant;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.GlobalUtils;
import com.wellevio.paybag.utils.MoneyBagService;
import com.wellevio.paybag.utils.NetWorkUtils;
import com.wellevio.paybag.utils.ReferenceUtil;
import com.wellevio.paybag.view.BaseRefreshLayout;
import com.wellevio.paybag.webviewactivity.StatusBarUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付总接口
 * 集成微信，支付宝，余额
 */
public class CommonPayActivity extends V40ObvaVo168Activity {

	/**
	 * The "what" code that tags Alipay result messages sent from the background pay thread to
	 * mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;

	private BaseRefreshLayout swipeRefreshLayout;

	private RelativeLayout layout_alipay;
	private RelativeLayout layout_weixin;

	/**
	 * Holds the launching Intent. It is also reused as the result Intent, so payId and RESULT_OK
	 * are put on it before finishing.
	 */
	private Intent intent;
	/**
	 * One of the FROM_* values. It picks the endpoints in getFrom, the extra member parameters and
	 * the remark shown after payment; other values leave every endpoint empty.
	 */
	private int from;

	public static final int FROM_FINDCAR = 1;//找好车-改价提车
	public static final int FROM_PENNY = 2;//投放竞拍-提车支付
	public static final int FROM_BAOZHENGJIN = 3;//投放竞拍-发车保证金支付
	public static final int FROM_LOGISTICS = 4;//物流-订单支付
	public static final int FROM_MEMBER = 5;//个人中心-充值


	/**
	 * WeChat API handle, created in onCreate and registered with the server-supplied app id just
	 * before each request in genPayReq.
	 */
	private IWXAPI msgApi;

	private Button submitButton;

	/**
	 * The order id sent under idKey. For FROM_MEMBER it is instead sent as "type", and initView
	 * shows the amount only when it is "3".
	 */
	private String payId;
	/**
	 * The amount to pay as text from the server. It is sent as "money" for member top-ups and
	 * compared with balance before a balance payment.
	 */
	private String pay = "";
	private String balance = "";

	/**
	 * Signed Alipay order string, filled by the Alipay row's request and read by pay() on the
	 * worker thread.
	 */
	private String orderInfo = "";

	/**
	 * WeChat request fields, all filled from the server's "l" object just before genPayReq copies
	 * them into a PayReq.
	 */
	private String prepay_id = "";
	private String APPID = "";
	private String MCH_ID = "";
	private String nonce_Str = "";
	private String sign = "";
	private String packageValue = "";
	private String timestamp = "";

	//加载支付信息
	private String ParamsC = "";
	/**
	 * Together with ParamsC this names the request that loads the amount, balance and method flags
	 * in initView.
	 */
	private String ParamsM = "";

	//支付宝
	private String ParamsCForAlipay = "";
	private String ParamsMForAlipay = "";

	//微信支付
	private String ParamsCForWeiXin = "";
	private String ParamsMForWeiXin = "";

	//余额支付
	private String ParamsCForBALANCE = "";
	private String ParamsMForBALANCE = "";

	private LinearLayout layout_content;
	private Button weixinButton;
	private Button alipayButton;
	private Button bankButton;

	//订单 id 的参数名
	private String idKey = "";

	/**
	 * The "l" object of the last load. It is kept but not read elsewhere in the class.
	 */
	private JSONObject payObj;
	private TextView payText;
	private TextView payContent;

	/**
	 * Starts the screen without expecting a result. The "from" and "payId" extras are required,
	 * because getFrom reads them unconditionally.
	 */
	public static void actionStart(Context context, int from, String payId) {
		Intent intent = new Intent(context, CommonPayActivity.class);
		intent.putExtra("from", from);
		intent.putExtra("payId", payId);
		if (context instanceof Activity) {
			((Activity) context).startActivity(intent);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * Same as above, but an Activity caller gets onActivityResult with requestCode. A non-Activity
	 * context starts the screen plainly and the code is dropped.
	 */
	public static void actionStart(Context context, int from, String payId, int requestCode) {
		Intent intent = new Intent(context, CommonPayActivity.class);
		intent.putExtra("from", from);
		intent.putExtra("payId", payId);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().setStatusBarColor(getResources().getColor(R.color.common_blue_01));
		}

		setContentView(R.layout.common_pay_pay_bag);

		msgApi = WXAPIFactory.createWXAPI(this, null);

		intent = getIntent();

		// Cancelled is the default result. Leaving by system back, or by the title back button for
		// FROM_FINDCAR, reports RESULT_CANCELED.
		setResult(RESULT_CANCELED, intent);

		getFrom();

		showTitle("付款");

		RelativeLayout rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
		ll.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

		Button back = (Button) findViewById(R.id.leftButton);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For every type except FROM_FINDCAR the back button reports RESULT_OK with payId,
				// so the caller refreshes even when nothing was paid.
				if (from == FROM_FINDCAR) {
					finish();
				} else {
					intent.putExtra("payId", payId);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

		// The dialog and the hidden content area stay until initView's request ends; both
		// hitLoading and onFailure hide the dialog and show the content.
		showLoadingDialog("1");
		swipeRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initView();
			}
		});

		layout_content = (LinearLayout) findViewById(R.id.layout_content);
		layout_content.setVisibility(View.GONE);

		layout_alipay = (RelativeLayout) findViewById(R.id.layout_alipay);
		layout_weixin = (RelativeLayout) findViewById(R.id.layout_weixin);

		TextView alipayTitle = (TextView) findViewById(R.id.alipayTitle);
		alipayTitle.setText("支付宝支付");
		layout_alipay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Requests a signed Alipay order for the current order and, on success, hands the
				// "order_info" string to pay(). A missing "l" object throws and shows the failure
				// toast.
				showLoading("正在加载");
				Map<String, Object> params = new HashMap<>();
				params.put("c", ParamsCForAlipay);
				params.put("m", ParamsMForAlipay);
				if (!TextUtils.isEmpty(idKey)) {
					params.put(idKey, payId);
				}
				// Member top-ups carry the amount and the top-up type instead of an order id;
				// idKey is empty for this type, so no id key is sent.
				if (from == FROM_MEMBER) {
					params.put("money", pay);
					params.put("type", payId);
				}
				NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(CommonPayActivity.this) {
					@Override
					public void success(String response) {
						try {
							JSONObject json = new JSONObject(response);
							JSONObject json_l = json.getJSONObject("l");
							orderInfo = json_l.optString("order_info");
							pay();
						} catch (Exception e) {
							e.printStackTrace();
							showToast("支付失败");
						}
					}

					@Override
					public void hitLoading() {
						hideLoading();
					}

					@Override
					public void onFailure(Throwable error, int statusCode, String content) {
						hideLoading();
						showToast("网络连接失败");
					}
				});
			}
		});

		TextView weixinTitle = (TextView) findViewById(R.id.weixinTitle);
		weixinTitle.setText("微信支付");
		layout_weixin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Requests WeChat prepay data with the same parameter rules as the Alipay row,
				// then stores the seven signed fields for genPayReq.
				showLoading("正在加载");
				Map<String, Object> params = new HashMap<>();
				params.put("c", ParamsCForWeiXin);
				params.put("m", ParamsMForWeiXin);
				if (!TextUtils.isEmpty(idKey)) {
					params.put(idKey, payId);
				}
				if (from == FROM_MEMBER) {
					params.put("money", pay);
					params.put("type", payId);
				}
				NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(CommonPayActivity.this) {

					@Override
					public void success(String response) {
						try {
							JSONObject json = new JSONObject(response);
							JSONObject json_l = json.getJSONObject("l");
							// getString throws if any field is missing. In that case genPayReq is
							// never called and the payment is reported as failed.
							prepay_id = json_l.getString("prepayid");
							APPID = json_l.getString("appid");
							MCH_ID = json_l.getString("partnerid");
							nonce_Str = json_l.getString("noncestr");
							sign = json_l.getString("sign");
							packageValue = json_l.getString("package");
							timestamp = json_l.getString("timestamp");
							genPayReq();
						} catch (Exception e) {
							e.printStackTrace();
							showToast("支付失败");
						}
					}

					@Override
					public void hitLoading() {
						hideLoading();
					}

					@Override
					public void onFailure(Throwable error, int statusCode, String content) {
						hideLoading();
						showToast("网络连接失败");
					}
				});
			}
		});

		TextView tel_tv = (TextView) findViewById(R.id.tel_tv);
		// The prefix before the number is 11 characters, so the check needs a number of at least
		// two characters. The last 12 characters are then coloured; for a number shorter than 12
		// the colour reaches back into the prefix.
		SpannableString contentText = new SpannableString("如有疑问，请联系客服 " + ReferenceUtil.getPhoneLine(CommonPayActivity.this));
		if (contentText.length() > 12) {
			contentText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_blue_pay_bag)), contentText.length() - 12, contentText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		tel_tv.setText(contentText);
		tel_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(CommonPayActivity.this);
				builder.setTitle("拨打电话");
				builder.setMessage(ReferenceUtil.getPhoneLine(CommonPayActivity.this));
				builder.setCancelable(false);
				builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Calling goes through the permission helper, which checks the call
						// permission before dialling.
						PermissionCheckUtil.checkSystemCallPhoneAndStart(CommonPayActivity.this, ReferenceUtil.getPhoneLine(CommonPayActivity.this));
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.create().show();
			}
		});

		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setText("确认支付");
		submitButton.setVisibility(View.GONE);
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blocks only member top-ups whose amount and balance are both numeric. For
				// example, pay "50.00" and balance "30" stop here, while any non-numeric value
				// skips the check and goes on.
				if (from == FROM_MEMBER
						&& com.wellevio.paybag.utils.TextUtils.isNumber(pay)
						&& com.wellevio.paybag.utils.TextUtils.isNumber(balance)
						&& Double.valueOf(pay) > Double.valueOf(balance)) {
					showToast("支付金额大于余额,请选择其他支付方式");
					return;
				}
				Map<String, Object> params = new HashMap<>();
				params.put("c", ParamsCForBALANCE);
				params.put("m", ParamsMForBALANCE);
				if (!TextUtils.isEmpty(idKey)) {
					params.put(idKey, payId);
				}
				if (from == FROM_MEMBER) {
					params.put("money", pay);
					params.put("type", payId);
				}
				//验证支付密码
				MoneyBagService.getInstance().chcekPwd(CommonPayActivity.this, params, "1", REQUEST_CODE_TO_PWD);
			}
		});

		initView();

	}

	private void getFrom() {
		// getExtras() must be non-null, so the activity has to be started with both extras, as
		// actionStart does.
		payId = intent.getExtras().getString("payId");
		from = intent.getExtras().getInt("from");
		// Each type uses one "c" value, with "m" values for load, Alipay, WeChat and balance.
		// idKey is the parameter name for payId, and is left empty for types that send no order
		// id.
		switch (from) {
		case FROM_FINDCAR:
			ParamsC = "buy";
			ParamsM = "MyNormalBuyInfoPayBalance";
			ParamsCForAlipay = "buy";
			ParamsMForAlipay = "myNormalBuyInfoPayApp";
			ParamsCForWeiXin = "buy";
			ParamsMForWeiXin = "myNormalBuyInfoPayWx";
			ParamsCForBALANCE = "buy";
			ParamsMForBALANCE = "myNormalBuyInfoPay";
			idKey = "buyId";

			break;
		case FROM_PENNY:
			ParamsC = "discovery";
			ParamsM = "pennyPayBalance";
			ParamsCForAlipay = "discovery";
			ParamsMForAlipay = "pennyPayApp";
			ParamsCForWeiXin = "discovery";
			ParamsMForWeiXin = "pennyPayWx";
			ParamsCForBALANCE = "discovery";
			ParamsMForBALANCE = "pennyPay";
			idKey = "oid";

			break;

		case FROM_BAOZHENGJIN:
			ParamsC = "my";
			ParamsM = "myRechargeBailPayBalance";
			ParamsCForAlipay = "my";
			ParamsMForAlipay = "myRechargeBailPayApp";
			ParamsCForWeiXin = "my";
			ParamsMForWeiXin = "myRechargeBailPayWx";
			ParamsCForBALANCE = "my";
			ParamsMForBALANCE = "myRechargeBailPay";
			idKey = "";

			break;

		case FROM_LOGISTICS:
			ParamsC = "logistics";
			ParamsM = "logisticsPayBalance";
			ParamsCForAlipay = "logistics";
			ParamsMForAlipay = "logisticsPayApp";
			ParamsCForWeiXin = "logistics";
			ParamsMForWeiXin = "logisticsPayWx";
			ParamsCForBALANCE = "logistics";
			ParamsMForBALANCE = "logisticsPay";
			idKey = "oid";

			break;
		case FROM_MEMBER:
			ParamsC = "my";
			ParamsM = "TryUserPayBalance";
			ParamsCForAlipay = "my";
			ParamsMForAlipay = "TryUserPayApp";
			ParamsCForWeiXin = "my";
			ParamsMForWeiXin = "TryUserPayWx";
			ParamsCForBALANCE = "my";
			ParamsMForBALANCE = "TryUserPay";

			idKey = "";

			break;
		}
	}

	/**
	 * Also runs on pull-to-refresh and after request code 99. Each run rebuilds the method list
	 * from the server flags.
	 */
	private void initView() {
		Map<String, Object> params = new HashMap<>();
		params.put("c", ParamsC);
		params.put("m", ParamsM);
		if (!TextUtils.isEmpty(idKey)) {
			params.put(idKey, payId);
		}
		if (from == FROM_MEMBER) {
			params.put("type", payId);
		}
		NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this, true) {

			@Override
			public void success(String response) {
				try {
					JSONObject json = new JSONObject(response);
					payObj = json.optJSONObject("l");
					pay = json.optString("pay");
					balance = json.optString("balance");
					String alipay = json.optString("alipay");
					String wxpay = json.optString("wxpay");
					String bank = json.optString("bank");
					// Both rows are hidden first, so a refresh that drops a method also removes
					// its row. Only a flag equal to "1" shows a row again.
					layout_alipay.setVisibility(View.GONE);
					layout_weixin.setVisibility(View.GONE);

					payText = (TextView) findViewById(R.id.payText);
					payText.setText("应付额(元)");
					payContent = (TextView) findViewById(R.id.pay);
					payContent.setText(pay);

					// For a member top-up the amount line appears only when payId is "3". Every
					// other type always shows it.
					if (from == FROM_MEMBER && !payId.equals("3")) {
						payContent.setVisibility(View.GONE);
					} else {
						payContent.setVisibility(View.VISIBLE);
					}

					TextView itemSep = (TextView) findViewById(R.id.itemSep);
					itemSep.setText("选择支付方式");

					if (alipay.equals("1")) {
						layout_alipay.setVisibility(View.VISIBLE);
					}
					if (wxpay.equals("1")) {
						layout_weixin.setVisibility(View.VISIBLE);
					}
					// "bank" is the balance payment's flag, as in MemberPayActivity: 确认支付 pays from the balance.
					if (bank.equals("1")) {
						submitButton.setVisibility(View.VISIBLE);
					}
					if (json.getInt("pay") > json.getInt("balance")) {

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void hitLoading() {
				layout_content.setVisibility(View.VISIBLE);
				hideLoadingDialog();
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onFailure(Throwable error, int statusCode, String content) {
				layout_content.setVisibility(View.VISIBLE);
				hideLoadingDialog();
				swipeRefreshLayout.setRefreshing(false);
				showToast("网络连接失败");
			}
		});
	}

	/**
	 * PayTask.pay blocks while the Alipay flow runs, so it runs on a new thread. The result string
	 * is posted to mHandler, which handles it on the main thread.
	 */
	public void pay() {
		final Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(CommonPayActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(orderInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(CommonPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

					// This "intent" is still the field, since the local Intent below is declared
					// after it. The result therefore carries the launching Intent.
					CommonPayActivity.this.setResult(RESULT_OK, intent);

					Intent intent = new Intent(CommonPayActivity.this, CommonPayOKActivity.class);
					// The remark depends on the type: a deposit text for FROM_BAOZHENGJIN, a
					// down-payment text for FROM_PENNY, and empty for the rest.
					intent.putExtra("reMark", from == FROM_BAOZHENGJIN ? "已将保证金支付至168暂时保管" : from == FROM_PENNY ? "已将订金支付至168暂时保管，请自行联系卖家提车或者发车" : "");
					startActivity(intent);
					finish();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(CommonPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(CommonPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

					}
				}
				break;
			default:
				break;
			}
		}

		;
	};

	/**
	 * Copies the fields stored by the WeChat row into a PayReq and sends it. The app id is
	 * registered first because it comes from the server response, not from onCreate.
	 */
	private void genPayReq() {

		PayReq req = new PayReq();
		req.appId = APPID;
		req.partnerId = MCH_ID;
		req.prepayId = prepay_id;
		req.packageValue = packageValue;
		req.nonceStr = nonce_Str;
		req.timeStamp = timestamp;
		req.sign = sign;
		msgApi.registerApp(APPID);

		// The code is reset before sending, so that only a 0 written after this request is seen by
		// onResume as success.
		Constant.setWxPayCodeBail(-1);
		msgApi.sendReq(req);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, including the first. A stored 0 follows the same success path as
		// the Alipay handler, and any other value is reset to -1 so a stale code can't trigger
		// success later.
		if (Constant.getWxPayCodeBail() == 0) {
			Constant.setWxPayCodeBail(-1);

			CommonPayActivity.this.setResult(RESULT_OK, intent);

			Intent intent = new Intent(CommonPayActivity.this, CommonPayOKActivity.class);
			intent.putExtra("reMark", from == FROM_BAOZHENGJIN ? "已将保证金支付至168暂时保管" : from == FROM_PENNY ? "已将订金支付至168暂时保管，请自行联系卖家提车或者发车" : "");
			startActivity(intent);
			finish();
		} else {
			Constant.setWxPayCodeBail(-1);
		}
	}

	//余额支付

	/**
	 * 开始支付
	 **/
	public void toPay(String pwd, String orderId) {
		// Sends the balance payment with the verified password and its key. On a parseable
		// response it reports RESULT_OK with payId and opens the success screen.
		GlobalUtils.getInstance().getListener().MobStat("CH168_APP_XC_FB_JXZD_QRFBBZF_QRZF");
		showProgressLoading("正在提交...");
		Map<String, Object> params = new HashMap<>();
		params.put("c", ParamsCForBALANCE);
		params.put("m", ParamsMForBALANCE);
		if (!TextUtils.isEmpty(idKey)) {
			params.put(idKey, payId);
		}
		params.put("safePwd", pwd);//用户输入的密码
		params.put("pwdOrderId", orderId);//支付密码key

		// Member top-ups again send amount and type, matching the request built by the submit
		// button.
		if (from == FROM_MEMBER) {
			params.put("money", pay);
			params.put("type", payId);
		}
		NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {

			@Override
			public void success(String response) {
				try {
					JSONObject json = new JSONObject(response);
					JSONObject json_l = json.optJSONObject("l");

					CommonPayActivity.this.intent.putExtra("payId", payId);
					CommonPayActivity.this.setResult(RESULT_OK, CommonPayActivity.this.intent);

					String reMark = "";
					// Only FROM_PENNY and FROM_BAOZHENGJIN get remark text; the other types pass
					// an empty remark.
					switch (from) {
					case FROM_FINDCAR:

						break;
					case FROM_PENNY:
						reMark = "已将订金支付至168暂时保管，请自行联系卖家提车或者发车";
						break;
					case FROM_BAOZHENGJIN:
						reMark = "已将保证金支付至168暂时保管";
						break;
					case FROM_LOGISTICS:

						break;
					case FROM_MEMBER:

						break;
					}

					Intent intent = new Intent(CommonPayActivity.this, CommonPayOKActivity.class);
					intent.putExtra("reMark", reMark);
					startActivity(intent);
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void hitLoading() {
				disProgressLoading();
			}

			@Override
			public void onFailure(Throwable error, int statusCode, String content) {
				disProgressLoading();
				showToast("网络连接失败");
			}

		});
	}

	private static final int REQUEST_CODE_TO_PWD = 1000;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Code 99 reloads the page. REQUEST_CODE_TO_PWD continues a balance payment only if a
			// non-empty password came back; pwdOrderId may be null.
			if (requestCode == 99) {//刷新数据
				initView();
			} else if (requestCode == REQUEST_CODE_TO_PWD) {
				if (data != null && !TextUtils.isEmpty(data.getStringExtra("pwd"))) {
					String pwd = data.getStringExtra("pwd");
					String orderId = data.getStringExtra("pwdOrderId");
					if (!TextUtils.isEmpty(pwd)) {
						toPay(pwd, orderId);
					}
				}
			}
		}
	}

	/**
	 * Writes each text change into pay, the same field the balance check and member requests read.
	 */
	private TextWatcher moneyTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			pay = s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
}
