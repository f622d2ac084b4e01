/*
 * Runs the personal identity-card verification screen: it loads the user's card record from the
 * server, shows it as list rows through AuthPersonalRengZhengCardAdapter, lets the user pick
 * photos of both card sides, and submits the result. initView posts the myCard request and fills
 * the name, number, image and path fields, which the photo uploads in onActivityResult can later
 * overwrite. doEdit checks those fields against the enable flags. It then either asks the server
 * to verify unchanged recognized data (geMyCardFace) or submits edits (setCardInfo); on success,
 * both dialogs report status success to the Router callback and finish. back compares current
 * values with the snapshot taken at load time to decide whether to confirm leaving.
 */
package com.melrenia.wellevio.authsdk.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.authsdk.R;
import com.melrenia.wellevio.authsdk.common.AjaxCallBackString;
import com.melrenia.wellevio.authsdk.common.AuthBaseActivity;
import com.melrenia.wellevio.authsdk.common.AuthBaseRefreshLayout;
import com.melrenia.wellevio.authsdk.utils.AuthDialogUtils;
import com.melrenia.wellevio.authsdk.utils.AuthImageUtils;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;
import com.melrenia.wellevio.authsdk.utils.PreferencesUtils;
import com.melrenia.wellevio.authsdk.view.AuthLCustomAlertDialog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthPersonalRengZhengCardActivity extends AuthBaseActivity {
	private ProgressBar progressBar;
	private AuthBaseRefreshLayout swipeLayout;

	private ListView list1;
	private List<Map<String, String>> dataList;
	private AuthPersonalRengZhengCardAdapter adapter;
	private ArrayList<String> mSelectPath;

	/**
	 * Set to 1 when a large image URL for the first card side is known, from the load or an
	 * upload, and 0 otherwise; photoWay1 and photoDo use it to decide whether viewing is offered.
	 * img2 plays the same role for the second side.
	 */
	public int img;
	/**
	 * Current name and number: set from the loaded record and overwritten by photo recognition;
	 * doEdit compares them with the entered values to choose between verification and submission.
	 */
	public String name = "";
	public String number = "";
	public int img2;

	/**
	 * Written only by initView, so they keep the loaded values that back compares against.
	 */
	public String name1 = "";
	public String number1 = "";

	/**
	 * Values sent as name and number in every request; in this class they are written only when
	 * the first-side upload returns recognized text, and doEdit treats an empty value as missing
	 * when that field is required.
	 */
	public String nameEditText = "";
	public String numberEditText = "";

	/**
	 * imgSrc and imgSrc2 hold the large image URLs shown by the photo viewer; the _s variants hold
	 * the small URLs.
	 */
	public String imgSrc = "";
	public String imgSrc2 = "";
	public String imgSrc_s = "";
	public String imgSrc2_s = "";

	private FinalHttp client;
	private RelativeLayout mCommitLayout;
	private TextView mCommitButtom;
	private TextView tipText;
	/**
	 * Server-side paths of the two uploaded photos, sent as img1 and img2; an empty path blocks
	 * submission when photos are required.
	 */
	private String path1 = "";
	private String path2 = "";
	/**
	 * Paths as loaded by initView, kept for the unchanged check in back.
	 */
	private String pathCompare1 = "";
	private String pathCompare2 = "";
	/**
	 * Copies of the enable values for name, number and photos; the value "1" makes that input
	 * mandatory in doEdit.
	 */
	private String enable1 = "";
	private String enable2 = "";
	private String enable3 = "";

	/**
	 * Counts verification replies with status 1; once it reaches 1, doEdit stops calling
	 * geMyCardFace and submits through setCardInfo instead.
	 */
	private int cardErroNum = 0;
	/**
	 * Static handle to the live screen, assigned in onCreate and cleared in onDestroy.
	 */
	public static AuthPersonalRengZhengCardActivity mInstance = null;

	/**
	 * 点击哪一项
	 */
	public int openType = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auth_activity_card_certification);
		showTitle("身份认证");
		showBackButton(new OnButtonClickListener() {

			@Override
			public boolean onClick(View view) {
				back();
				return true;
			}
		});

		// initViews must run first because the callback of initView uses the list, progress bar
		// and commit views it looks up.
		initViews();

		initView();

		mInstance = this;
		client = new FinalHttp();
		// The first event is sent only when AuthUtils.getFrom returns "3"; the second whenever a
		// listener exists.
		if (AuthUtils.getFrom().equals("3") && AuthUtils.getListener() != null) {
			AuthUtils.getListener().MobStat("MCGJ_RENZHENG_PERSONAL_P");
		}
		if (AuthUtils.getListener() != null) {
			AuthUtils.getListener().MobStat("MCGJ_RENZHENG_HETONG_P");
		}
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Stays visible until the first myCard response or failure hides it.
		progressBar.setVisibility(View.VISIBLE);

		swipeLayout = (AuthBaseRefreshLayout) findViewById(R.id.swipeLayout);

		list1 = (ListView) findViewById(R.id.list1);
		mCommitLayout = (RelativeLayout) findViewById(R.id.layout_action1);
		mCommitButtom = (TextView) findViewById(R.id.btn_summit);
		tipText = (TextView) findViewById(R.id.tipText);

		list1.setDividerHeight(0);

		// Pull-to-refresh reloads the whole record, which rebuilds the list and resets the loaded
		// values and snapshots.
		swipeLayout.setOnRefreshListener(new AuthBaseRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initView();
			}
		});

		mCommitButtom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doEdit();
			}
		});

	}

	/**
	 * 初始化基本数据
	 */
	private void initView() {
		// c and m select the server action; here it fetches the card record.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("c", "my");
		map.put("m", "myCard");

		AuthUtils.post("", map, new AjaxCallBackString(this) {
			@Override
			public void success(String content) {
				try {
					// Expected shape: an outer object whose l object holds header text, an
					// optional reject, a footer string and an l array of groups, each group an
					// array of items with k, t, v, v2 and enable keys. A missing key read with
					// getString throws JSONException, which is caught below and leaves the adapter
					// unchanged.
					JSONObject jsonObject = new JSONObject(content).getJSONObject("l");
					JSONArray jsonArray = jsonObject.getJSONArray("l");

					// A fresh list on each load, so refreshing does not duplicate rows.
					dataList = new ArrayList<Map<String, String>>();

					/**
					 * 头部认证
					 */
					if (!TextUtils.isEmpty(jsonObject.getString("header"))) {
						Map<String, String> map1 = new HashMap<String, String>();
						map1.put("id", "header");
						map1.put("content", jsonObject.getString("header"));
						map1.put("reject", jsonObject.optString("reject"));
						dataList.add(map1);
					}

					// optString yields an empty string when header is absent, so the startsWith
					// check below never sees null.
					final String str = jsonObject.optString("header");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONArray jsonArray2 = (JSONArray) jsonArray.get(i);
						/**
						 * 分割线
						 */
						if (i != 0) {
							Map<String, String> map1 = new HashMap<String, String>();
							map1.put("id", "sep");
							dataList.add(map1);
						}

						for (int j = 0; j < jsonArray2.length(); j++) {
							JSONObject jsonObject3 = (JSONObject) jsonArray2.get(j);
							Map<String, String> map1 = new HashMap<String, String>();
							// Every item becomes one row keyed by its k value; only cardName,
							// cardNumber and cardPic get extra fields, while other keys carry just
							// the id.
							map1.put("id", jsonObject3.getString("k"));

							if (jsonObject3.getString("k").equals("cardName")) {
								name = jsonObject3.getString("v");
								name1 = jsonObject3.getString("v");

								map1.put("title", jsonObject3.getString("t"));
								map1.put("content", jsonObject3.getString("v"));
								map1.put("content2", jsonObject3.getString("v2"));
								map1.put("enable", jsonObject3.getString("enable"));
								enable1 = jsonObject3.getString("enable");
							} else if (jsonObject3.getString("k").equals("cardNumber")) {
								number = jsonObject3.getString("v");
								number1 = jsonObject3.getString("v");

								map1.put("title", jsonObject3.getString("t"));
								map1.put("content", jsonObject3.getString("v"));
								map1.put("content2", jsonObject3.getString("v2"));

								map1.put("enable", jsonObject3.getString("enable"));
								enable2 = jsonObject3.getString("enable");
							} else if (jsonObject3.getString("k").equals("cardPic")) {
								map1.put("v", jsonObject3.getString("v"));
								map1.put("v2", jsonObject3.getString("v2"));
								map1.put("v_big", jsonObject3.getString("v_big"));
								map1.put("v2_big", jsonObject3.getString("v2_big"));
								map1.put("enable", jsonObject3.getString("enable"));
								// The photo row also carries the footer text as isButton.
								map1.put("isButton", jsonObject.getString("footer"));

								path1 = jsonObject3.getString("path");
								path2 = jsonObject3.getString("path2");

								// The same paths are stored twice: path1 and path2 may be replaced
								// by uploads, while the compare copies keep the loaded values.
								pathCompare1 = jsonObject3.getString("path");
								pathCompare2 = jsonObject3.getString("path2");

								enable3 = jsonObject3.getString("enable");

								// A non-empty large URL marks an image as present; for example, an
								// empty v_big sets img to 0, so tapping the first side goes
								// straight to picking a photo.
								imgSrc = jsonObject3.getString("v_big").toString();
								if (!imgSrc.equals("")) {
									img = 1;
								} else {
									img = 0;
								}
								imgSrc_s = jsonObject3.getString("v").toString();

								imgSrc2 = jsonObject3.getString("v2_big").toString();

								if (!imgSrc2.equals("")) {
									img2 = 1;
								} else {
									img2 = 0;
								}
								imgSrc2_s = jsonObject3.getString("v2").toString();
							}
							dataList.add(map1);
						}
					}

					/**
					 * 底部
					 */
					Map<String, String> map1 = new HashMap<String, String>();
					map1.put("id", "footer");
					dataList.add(map1);

					adapter = new AuthPersonalRengZhengCardAdapter(AuthPersonalRengZhengCardActivity.this, dataList);
					list1.setAdapter(adapter);
					list1.setOnItemClickListener(new List1OnItemClickListener());

					// An empty footer means the record cannot be submitted: the submit button and
					// tip are hidden and the background turns white. A non-empty footer becomes
					// the button label.
					if (jsonObject.getString("footer").equals("")) {
						mCommitLayout.setVisibility(View.VISIBLE);
						mCommitButtom.setVisibility(View.GONE);
						tipText.setVisibility(View.GONE);

						TextView textView = (TextView) findViewById(R.id.phoneText);
						// The contact line appears only when the header starts with the
						// already-verified text; tapping it passes the stored phone line to the
						// permission-checked call helper.
						if (str.startsWith("您已通过实名认证")) {
							textView.setVisibility(View.VISIBLE);
							textView.setText(Html.fromHtml("认证通过的信息如发生变更，请联系工作人员提交修改申请，联系电话：" + "<font color=\"#0055FF\">" + PreferencesUtils.getPhoneLine(AuthPersonalRengZhengCardActivity.this) + "</font>"));
							textView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									PermissionCheckUtil.checkSystemCallPhoneAndStart(AuthPersonalRengZhengCardActivity.this, PreferencesUtils.getPhoneLine(AuthPersonalRengZhengCardActivity.this));
								}
							});
						} else {
							textView.setVisibility(View.GONE);
						}
						if (AuthUtils.getFrom().equals("3") && AuthUtils.getListener() != null) {
							AuthUtils.getListener().MobStat("MCGJ_PERSONAL_DETAIL_P");
						}

						RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
						rootLayout.setBackgroundResource(R.color.white);
					} else {
						mCommitLayout.setVisibility(View.VISIBLE);
						mCommitButtom.setText(jsonObject.getString("footer"));
						mCommitButtom.setVisibility(View.VISIBLE);
						tipText.setVisibility(View.VISIBLE);
						TextView textView = (TextView) findViewById(R.id.phoneText);
						textView.setVisibility(View.GONE);

						RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
						rootLayout.setBackgroundResource(R.color.base_bg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Clears both loading indicators; onFailure does the same and also shows a network
			// error toast.
			@Override
			public void hitLoading() {
				progressBar.setVisibility(View.GONE);
				swipeLayout.setRefreshing(false);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				swipeLayout.setRefreshing(false);
				showToast("网络连接失败");
			}
		});
	}

	/**
	 * Registered on every load, but does nothing on tap.
	 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

		}
	}

	/**
	 * Checks run in the order name, number, front photo, back photo; the first failure shows its
	 * message and stops.
	 */
	public void doEdit() {
		if (enable1.equals("1") && nameEditText.length() == 0) {
			showDialog("请输入身份证上的名字");
			return;
		}
		if (enable2.equals("1") && numberEditText.length() == 0) {
			showDialog("请输入身份证号码");
			return;
		}
		if (enable3.equals("1")) {
			if (path1.length() == 0) {
				showDialog("请上传身份证人像照");
				return;
			}
			if (path2.length() == 0) {
				showDialog("请上传身份证国徽照");
				return;
			}
		}
		if (AuthUtils.getListener() != null) {
			AuthUtils.getListener().MobStat("MCGJ_RENZHENG_HETONG_TIJIAO_C");
		}
		// Unchanged recognized data goes to verification. After a first-side upload sets name and
		// nameEditText to the same text (and number likewise), and with no earlier status-1
		// failure, geMyCardFace runs. Any edit that makes them differ, or one prior failure, sends
		// setCardInfo instead.
		if (name.equals(nameEditText) && number.equals(numberEditText) && cardErroNum < 1) {
			showProgressLoading("校验中...");
			geMyCardFace();
		} else {
			showProgressLoading("提交中...");
			setCardInfo();
			if (AuthUtils.getFrom().equals("3") && AuthUtils.getListener() != null) {
				AuthUtils.getListener().MobStat("MCGJ_PERSONAL_SUBMIT_C");
			}
		}
	}

	/**
	 * 去实例
	 */
	public void toExample() {
		Intent intent = new Intent(this, AuthPersonalRengZhengCardExampleActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.v40_activity_in2, R.anim.v40_activity_out2);
	}

	/**
	 * 上传方式和查看原图
	 */
	private void photoWay1(final View v) {
		// With an image already present, a two-item dialog offers view (which 0) or upload (which
		// 1); otherwise picking starts at once.
		if (img == 1) {
			String items = "查看图片,上传图片";
			String[] item = items.split(",");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(item, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					photoDo(v, which);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.create().show();
		} else {
			// 3 is the request code that onActivityResult treats as the first card side.
			photoDo(3, 1);
		}
	}

	private void photoWay2(final View v) {
		if (img2 == 1) {
			String items = "查看图片,上传图片";
			String[] item = items.split(",");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(item, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					photoDo2(v, which);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.create().show();
		} else {
			// 4 matches the second-side branch in onActivityResult.
			photoDo(4, 1);
		}
	}

	/**
	 * For which 0, shows the large image in the photo viewer over the tapped view, which must be
	 * an ImageView for the cast; any other choice, or no image, starts a new pick with request
	 * code 3.
	 */
	private void photoDo(final View v, int which) {
		if (img == 1) {

			if (which == 0) {

				ArrayList<String> arrayList = new ArrayList<String>();
				arrayList.add(imgSrc);
				AuthDialogUtils.showPhotoViewDialog(this, (ImageView) v, 0, arrayList);

			} else {
				photoDo(3, 1);
			}

		} else {
			photoDo(3, 1);
		}
	}

	/**
	 * Same as photoDo for the second side, using imgSrc2 and request code 4.
	 */
	private void photoDo2(final View v, int which) {
		if (img2 == 1) {

			if (which == 0) {

				ArrayList<String> arrayList = new ArrayList<String>();
				arrayList.add(imgSrc2);
				AuthDialogUtils.showPhotoViewDialog(this, (ImageView) v, 0, arrayList);

			} else {
				photoDo(4, 1);
			}

		} else {
			photoDo(4, 1);
		}
	}

	/**
	 * openType records which side was tapped: 1 for the first, 2 for the second.
	 */
	public void toAlert1(View v) {
		openType = 1;
		photoWay1(v);
	}

	public void toAlert2(View v) {
		openType = 2;
		photoWay2(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// -1 is Activity.RESULT_OK, so cancelled picks are ignored.
		if (resultCode == -1) {
			if (requestCode == 3) {
				// Only the first selected path is used.
				mSelectPath = data.getStringArrayListExtra("select_result");
				final Bitmap bm = AuthImageUtils.loadBitmap(mSelectPath.get(0));

				final byte[] bytes = AuthImageUtils.bitmapToByte(bm);
				// If the image cannot be turned into bytes, nothing is uploaded and no progress is
				// shown.
				if (bytes != null) {
					showProgressLoading("识别中...");

					AjaxParams params = new AjaxParams();
					params.put("c", "upload");
					// The first side uses cardUpload, whose reply nests the result in l and also
					// carries the recognized name and number.
					params.put("m", "cardUpload");
					params.put("type", "shenfenzheng");
					params.put("filedata", new ByteArrayInputStream(bytes), "wellevio", "image/*");

					AuthUtils.upload("", params, new AjaxCallBack<String>() {

						@Override
						public void onSuccess(String str) {
							disProgressLoading();

							try {
								JSONObject object = new JSONObject(str);
								// Status 0 logs out and hands the message to the listener, 1 shows
								// the server message, and any other value is treated as success.
								if (object.getInt("s") == 0) {
									logout();
									if (AuthUtils.getListener() != null) {
										AuthUtils.getListener().toLogout(AuthPersonalRengZhengCardActivity.this, object.optString("c"));
									}
								} else if (object.getInt("s") == 1) {
									showDialog(object.getString("c"));
								} else {
									JSONObject li = object.getJSONObject("l");
									img = 1;
									imgSrc_s = li.getString("url");
									imgSrc = li.getString("url_big");
									path1 = li.optString("path");
									// Recognized text is copied into both the entered and the
									// compared values, so an unedited submit takes the
									// verification path in doEdit.
									nameEditText = li.getString("name");
									numberEditText = li.getString("number");
									name = li.getString("name");
									number = li.getString("number");
									adapter.notifyDataSetChanged();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							disProgressLoading();
							showToast("网络连接失败");
						}

					});
				}
			}

			else if (requestCode == 4) {
				mSelectPath = data.getStringArrayListExtra("select_result");

				final Bitmap bm = AuthImageUtils.loadBitmap(mSelectPath.get(0));

				final byte[] bytes = AuthImageUtils.bitmapToByte(bm);
				if (bytes != null) {
					showProgressLoading("识别中...");
					AjaxParams params = new AjaxParams();
					params.put("c", "upload");
					// The second side uses plain upload, whose reply has url, url_big and path at
					// top level and no recognized text.
					params.put("m", "upload");
					params.put("type", "shenfenzheng");
					params.put("filedata", new ByteArrayInputStream(bytes), "wellevio", "image/*");
					AuthUtils.upload("", params, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String str) {
							disProgressLoading();

							try {
								JSONObject object = new JSONObject(str);
								if (object.getInt("s") == 0) {
									logout();
									if (AuthUtils.getListener() != null) {
										AuthUtils.getListener().toLogout(AuthPersonalRengZhengCardActivity.this, object.optString("c"));
									}
								} else if (object.getInt("s") == 1) {
									showDialog(object.getString("c"));
								} else {
									img2 = 1;
									imgSrc2_s = object.getString("url");
									imgSrc2 = object.getString("url_big");
									path2 = object.getString("path");
									adapter.notifyDataSetChanged();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							disProgressLoading();
							showToast("网络连接失败");
						}
					});
				}
			}
		}
	}

	/**
	 * 校验个人信息是否真实
	 */

	private void geMyCardFace() {
		// Sends the entered name and number with both photo paths for the server to check against
		// the card.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("c", "my");
		map.put("m", "MyCardFace");
		map.put("name", nameEditText);
		map.put("number", numberEditText);
		map.put("img1", path1);
		map.put("img2", path2);


		AuthUtils.post("", map, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String str) {
				super.onSuccess(str);

				disProgressLoading();

				try {
					// This reply is decrypted through the parameter listener before parsing; any
					// exception there or in parsing lands in the catch below, which only hides the
					// loader.
					str = AuthUtils.getParmListener().decryptStringFromServer(str);
					JSONObject object = new JSONObject(str);
					if (object.getInt("s") == 0) {
						logout();
						if (AuthUtils.getListener() != null) {
							AuthUtils.getListener().toLogout(AuthPersonalRengZhengCardActivity.this, object.optString("c"));
						}
					} else if (object.getInt("s") == 1) {
						showDialog(object.getString("c"));
						cardErroNum++;
					} else if (object.optInt("s") == 5) {
						String c = object.optString("l");
						if (AuthUtils.getListener() != null) {
							AuthUtils.getListener().updateWarnCallBack(AuthPersonalRengZhengCardActivity.this, c);
						}
					} else {
						// Any other status is success: OK in the non-cancelable dialog sets
						// RESULT_OK, reports status success to the Router callback under the
						// __RouterId__ extra (0 if absent) and closes the screen.
						new AuthLCustomAlertDialog(AuthPersonalRengZhengCardActivity.this).builder().setGone().setTitle("提示").setMsg(object.optString("c")).setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								setResult(RESULT_OK);
								Map<String, Object> resultMap = new HashMap<>();
								resultMap.put("status", "success");
								Router.invokeCallback(getIntent().getIntExtra("__RouterId__", 0), resultMap);
								finish();
							}
						}).setCancelable(false).show();
					}
				} catch (Exception e) {
					disProgressLoading();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				disProgressLoading();
			}
		});
	}

	/**
	 * 提交信息
	 */
	private void setCardInfo() {
		// Posts the entered values and photo paths with myCardEdit. The reply is parsed without
		// decryption and its s value is not read; its c text is shown in a dialog whose OK reports
		// success as geMyCardFace does.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("c", "my");
		map.put("m", "myCardEdit");
		map.put("name", nameEditText);
		map.put("number", numberEditText);
		map.put("img1", path1);
		map.put("img2", path2);

		AuthUtils.post("", map, new AjaxCallBackString(this) {
			@Override
			public void success(String arg1) {
				try {
					JSONObject object = new JSONObject(arg1);

					new AuthLCustomAlertDialog(AuthPersonalRengZhengCardActivity.this).builder().setGone().setTitle("提示").setMsg(object.optString("c")).setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setResult(RESULT_OK);
							Map<String, Object> resultMap = new HashMap<>();
							resultMap.put("status", "success");
							Router.invokeCallback(getIntent().getIntExtra("__RouterId__", 0), resultMap);
							finish();
						}
					}).setCancelable(false).show();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void hitLoading() {
				disProgressLoading();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				disProgressLoading();
				showToast("网络连接失败");
			}
		});
	}

	/**
	 * 重新识别照片
	 */

	private void faceCard(final String url, final String url_big,
			final String path) {
		// Asks the server to read name and number from an already stored first-side photo path. On
		// success, the given URLs and path become the current first image and the recognized text
		// replaces name and number, but not the entered values.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("c", "my");
		map.put("m", "MyCardInfo");
		map.put("img1", path);

		AuthUtils.post("", map, new AjaxCallBackString(this) {
			@Override
			public void success(String arg1) {
				try {
					JSONObject object = new JSONObject(arg1);

					img = 1;
					imgSrc_s = url;
					imgSrc = url_big;
					path1 = path;
					name = object.getString("name");
					number = object.getString("number");
					adapter.notifyDataSetChanged();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void hitLoading() {
				disProgressLoading();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				showToast("网络连接失败");
				disProgressLoading();
			}
		});

	}

	private void back() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);// 隐藏输入框

		// Leaves at once only if the entered name and number equal the loaded snapshot and both
		// photo paths are unchanged; otherwise a dialog asks before discarding.
		if (name1.equals(nameEditText) && number1.equals(numberEditText) && path1.equals(pathCompare1) && path2.equals(pathCompare2)) {
			finish();
		} else {
			new AuthLCustomAlertDialog(AuthPersonalRengZhengCardActivity.this).builder().setGone().setTitle("提示").setMsg("退出编辑当前内容将不会保留?").setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			}).setNegativeButton("取消", null).show();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key goes through the same unsaved-changes check as the title bar button and is
		// consumed; other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clears the static handle so it no longer refers to this destroyed screen.
		if (mInstance != null) {
			mInstance = null;
		}
	}
}
