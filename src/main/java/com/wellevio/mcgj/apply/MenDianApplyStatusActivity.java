/*
 * Fetches the current store-application status from the server and either leaves for another
 * screen or shows the status here, depending on the code in the reply. Each onResume calls
 * getInfo, which parses the JSON reply. Depending on the code, it starts the login, store-add or
 * main screen, or hands the code, message and extra fields to showByCode, which fills the step
 * view, title, subtitle and single action button. The isToAdded flag carries over between resumes
 * of the same instance, so a repeated code 0 or 1 sends the user to login instead of reopening the
 * add screen. Both the title-bar back button and the hardware back key lead to the login screen.
 */
package com.wellevio.mcgj.apply;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellevio.mcgj.MainActivity;
import com.wellevio.mcgj.MenDianManagerAddActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.WebActivity;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.login.LoginActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.view.CustomFlowStepView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MenDianApplyStatusActivity extends BaseScrollViewActivity {
	CustomFlowStepView customFlowStepView;
	List<CustomFlowStepView.FlowStepBean> mDataList;
	TextView mTitle;
	TextView mSubTitle;
	Button mBtn;

	/**
	 * Set once the store-add screen has been started and never reset, so for the life of this
	 * instance later replies with code 0 or 1 lead to login.
	 */
	private boolean isToAdded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
	}

	private void initView() {
		// Must run before the findViewById calls below, since it installs the layout they search.
		setContentViewAndInitTitle("门店审核", R.layout.layout_mendian_apply_status, true);
		customFlowStepView = (CustomFlowStepView) findViewById(R.id.id_step);
		// Shared by the showFlow methods, which clear and refill it before handing it to the step
		// view.
		mDataList = new ArrayList<>();
		mTitle = (TextView) findViewById(R.id.id_title);
		mSubTitle = (TextView) findViewById(R.id.id_sub_title);
		// Made visible and wired only through showBtn. Code 8 never calls it, so the button keeps
		// whatever state it had from the layout or an earlier reply.
		mBtn = (Button) findViewById(R.id.id_btn_skip);
		findViewById(R.id.id_agreement).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new  Intent(MenDianApplyStatusActivity.this, WebActivity.class);
				intent.putExtra("title","卖车管家用户服务使用协议");
				intent.putExtra("url","http://m.dealer-app.example/mcgj_agreement.html");
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取基本资料详情
	 */
	private void getInfo() {
		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		NetUtils.get("apply/get", paramsMap, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				// getInt throws JSONException when error is missing or not a number; the outer
				// catch then only prints the trace and the screen stays as it was. An error value
				// other than 0 or 1 is ignored.
				try {
					JSONObject jsonData = new JSONObject(t);
					if (jsonData.getInt("error") == 1) {
						// error 1 退出登录
						global.setOutReason(jsonData.getString("msg"));
						logout();
					} else if (jsonData.getInt("error") == 0) {
						final String code = jsonData.getString("code");
						// The code is read as a string and matched by text, so a code with no
						// branch here does nothing.
						if (code.equals("0")) {
							// 尚未申请
							try {
								if (isToAdded) {
									Intent intent = new Intent(MenDianApplyStatusActivity.this, LoginActivity.class);
									startActivity(intent);
									finish();
									return;
								} else {
									Intent intent = new Intent(MenDianApplyStatusActivity.this, MenDianManagerAddActivity.class);
									intent.putExtra("from", "2");
									intent.putExtra("exitlogin", true);
									// optJSONObject gives null when data is absent, so companyName
									// is passed only when the server sends it.
									JSONObject dataob = jsonData
											.optJSONObject("data");
									if (null != dataob) {
										intent.putExtra("companyName",
												dataob.optString("companyName"));
									}
									startActivity(intent);
									finish();
									isToAdded = true;
									return;
								}
							} catch (Exception e) {
							}

						} else if (code.equals("1")) {
							// 已申请，未创建过门店
							try {
								if (isToAdded) {
									Intent intent = new Intent(MenDianApplyStatusActivity.this, LoginActivity.class);
									startActivity(intent);
									finish();
									return;
								} else {
									// This branch does not finish, so this screen stays under the
									// add screen. When the user comes back, onResume calls getInfo
									// again; if the code is still 1, the flag now sends them to
									// login.
									isToAdded = true;
									Intent intent = new Intent(MenDianApplyStatusActivity.this, MenDianManagerAddActivity.class);
									intent.putExtra("from", "2");
									intent.putExtra("exitlogin", true);
									startActivity(intent);
								}
							} catch (Exception e) {
							}
						} else if (code.equals("4")) {
							// 资料待审核，联系客服
							try {
								// contact becomes the number the button dials. If msg or contact
								// is missing, getString throws, the catch swallows it, and nothing
								// on screen changes.
								showByCode(code, jsonData.getString("msg"), jsonData.getString("contact"), "");
							} catch (Exception e) {
							}

						} else if (code.equals("5")) {
							// 审核不通过，前往联系客服
							try {
								showByCode(code, jsonData.getString("msg"), jsonData.getString("contact"), "");
							} catch (Exception e) {
							}

						} else if (code.equals("6")) {
							//已有门店且审核已通过
							Intent intent = new Intent(MenDianApplyStatusActivity.this, MainActivity.class);
							intent.putExtra("action", "");
							startActivity(intent);
							finish();

						} else if (code.equals("8")) {
							// 审核中
							try {
								// Code 8 shows no button, so no contact is read and none is
								// passed.
								showByCode(code, jsonData.getString("msg"), "", "");
							} catch (Exception e) {
							}

						} else if (code.equals("9")) {
							// 审核不通过，去营业执照页
							try {
								showByCode(code, jsonData.getString("msg"), jsonData.getString("contact"), "");
							} catch (Exception e) {
							}

						} else if (code.equals("10")) {
							// 审核不通过，去授权书页
							try {
								showByCode(code, jsonData.getString("msg"), "", "");
							} catch (Exception e) {
							}

						} else if (code.equals("11")) {
							// 审核中，去授权书页,查看授权书
							try {
								// auth_photo comes from the nested data object. If data or
								// auth_photo is missing, the exception skips showByCode entirely.
								showByCode(code, jsonData.getString("msg"), "", jsonData.getJSONObject("data").getString("auth_photo"));
							} catch (Exception e) {
							}
						} else if (code.equals("12")) {
							// 审核不通过，去授权书页
							try {
								showByCode(code, jsonData.getString("msg"), "", "");
							} catch (Exception e) {
							}
						}


					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				showToast("网络连接失败");
			}
		});
	}

	/**
	 * Every handled code first marks the first two steps via showFlow1, then sets the title and
	 * tip. Codes 4 and 5 dial phone. Code 9 opens the application screen with from set to 2. Codes
	 * 10 and 12 open the upload screen in add mode with an empty image. Code 11 opens it in show
	 * mode with auth_photo. An empty or other code leaves the screen untouched.
	 */
	private void showByCode(String code, String tip, final String phone, final String auth_photo) {
		if (!TextUtils.isEmpty(code)) {
			if ("4".equals(code)) {
				showFlow1();
				mTitle.setText("资料待审核");
				mSubTitle.setText(tip);
				showBtn("联系客服", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						telDo(phone);
					}
				});
			} else if ("8".equals(code)) {
				showFlow1();
				mTitle.setText("资料待审核");
				mSubTitle.setText(tip);
			} else if ("9".equals(code)) {
				showFlow1();
				mTitle.setText("审核未通过");
				mSubTitle.setText(tip);
				showBtn("前往补充", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MenDianApplyStatusActivity.this, MenDianApplyActivity.class);
						intent.putExtra("from", "2");
						startActivity(intent);
					}
				});
			} else if ("10".equals(code)) {
				showFlow1();
				mTitle.setText("审核未通过");
				mSubTitle.setText(tip);
				showBtn("上传授权书", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MenDianApplyStatusActivity.this, MenDianApplyBookUpActivity.class);
						intent.putExtra("type", "add");
						intent.putExtra("imgUrl", "");
						startActivity(intent);
					}
				});
			} else if ("11".equals(code)) {
				showFlow1();
				mTitle.setText("资料待审核");
				mSubTitle.setText(tip);
				showBtn("查看授权书", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MenDianApplyStatusActivity.this, MenDianApplyBookUpActivity.class);
						intent.putExtra("type", "show");
						intent.putExtra("imgUrl", auth_photo);
						startActivity(intent);
					}
				});
			} else if ("12".equals(code)) {
				showFlow1();
				mTitle.setText("审核未通过");
				mSubTitle.setText(tip);
				showBtn("上传授权书", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MenDianApplyStatusActivity.this, MenDianApplyBookUpActivity.class);
						intent.putExtra("type", "add");
						intent.putExtra("imgUrl", "");
						startActivity(intent);
					}
				});
			} else if ("5".equals(code)) {
				showFlow1();
				mTitle.setText("审核未通过");
				mSubTitle.setText(tip);
				showBtn("联系客服", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						telDo(phone);
					}
				});
			}
		}
	}

	/**
	 * setOnClickListener replaces the previous listener, so after several replies the button runs
	 * only the action of the latest one.
	 */
	private void showBtn(String title, View.OnClickListener onClickListener) {
		mBtn.setVisibility(View.VISIBLE);
		mBtn.setText(title);
		mBtn.setOnClickListener(onClickListener);
	}

	/**
	 * The list and the view's children are cleared before adding steps; otherwise each call would
	 * append three more steps to the same list object passed to setData. This variant passes false
	 * for all three steps.
	 */
	private void showFlow0() {
		try {
			mDataList.clear();
			customFlowStepView.removeAllViews();
		} catch (Exception e) {
		}
		mDataList.add(customFlowStepView.new FlowStepBean("申请", false));
		mDataList.add(customFlowStepView.new FlowStepBean("审核中", false));
		mDataList.add(customFlowStepView.new FlowStepBean("未通过", false, 1));
		customFlowStepView.setData(mDataList);
	}

	/**
	 * Same rebuild as showFlow0, but the first two steps get true. It is the only variant
	 * showByCode uses.
	 */
	private void showFlow1() {
		try {
			mDataList.clear();
			customFlowStepView.removeAllViews();
		} catch (Exception e) {
		}
		mDataList.add(customFlowStepView.new FlowStepBean("申请", true));
		mDataList.add(customFlowStepView.new FlowStepBean("审核中", true));
		mDataList.add(customFlowStepView.new FlowStepBean("未通过", false, 1));
		customFlowStepView.setData(mDataList);
	}

	/**
	 * Same rebuild with true for all three steps.
	 */
	private void showFlow2() {
		try {
			mDataList.clear();
			customFlowStepView.removeAllViews();
		} catch (Exception e) {
		}
		mDataList.add(customFlowStepView.new FlowStepBean("申请", true));
		mDataList.add(customFlowStepView.new FlowStepBean("审核中", true));
		mDataList.add(customFlowStepView.new FlowStepBean("未通过", true, 1));
		customFlowStepView.setData(mDataList);
	}

	/**
	 * 拨打服务电话
	 *
	 * @param phone
	 */
	private void telDo(final String phone) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("拨打电话");
		builder.setMessage(phone);
		// With cancel disabled, touching outside or pressing back does not close the dialog; only
		// the two buttons do.
		builder.setCancelable(false);
		builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {

				// ACTION_DIAL opens the dialer with the number filled in and needs no runtime
				// permission.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				startActivity(intent);
			}
		});
		// The empty listener still closes the dialog, because AlertDialog dismisses itself after
		// any button click.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * 返回键回到登录页
	 */
	@Override
	protected View.OnClickListener getBackButtonListener() {
		// Replaces the inherited back behaviour: starts login and finishes, mirroring onKeyDown.
		View.OnClickListener mBackButtonListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MenDianApplyStatusActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		};
		return mBackButtonListener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts login and finishes this screen without calling super, so the default back
		// handling does not run for this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(MenDianApplyStatusActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, including the return from the dialer, upload or application
		// screens. The shown status therefore follows the latest server reply.
		getInfo();
	}
}
