/*
 * Shows a pop-up action menu for one car entry and reports the chosen action back to the screen
 * that opened it. onCreate picks one of three layouts from the launch extras: the "istgc" flag
 * first, then "isStandard" equal to "0", otherwise a default form layout. Most rows write a "type"
 * code and the car id into the launching intent and finish with RESULT_OK. Other rows either route
 * to a URL with Router, show a tips dialog, or open TanGeCheSupplementCarInfoActivity for a
 * result. onActivityResult turns a successful return from that screen into a "12" or "13" result
 * for the caller.
 */
package com.wellevio.mcgj.carmode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.tangeche.TanGeCheSupplementCarInfoActivity;
import com.lanvitor.android.router.core.Router;

public class MenDianListActionActivity extends V40ObvaVo168Activity {
	@Override
	public boolean isFullScreen() {
		return false;
	}
	private RelativeLayout finishLayout;
	/**
	 * Read from the extras only in the non-standard branch, and sent back only by row 4.
	 */
	public String priceInput="";
	private Intent intent;
	private LinearLayout layout_1;
	private String type;
	private String m_url="";
	private String fx_title="";
	private String fx_content="";
	private String fx_url="";
	private String fx_img="";
	private String priceZhiding="";
	private String user_info_type="";
	private String pbid="";
	private String psid="";
	private String mid="";
	private String mname="";
	private String guide_price="";
	private int sid = 0;
	private String url="";
	private String url2="";
	private String role="";
	private String isAll = "";
	private String isSet = "";
	private String isStandard = "";
	private String msg = "";
	/**
	 * Echoed back as "carID" by most result rows, and sent to the supplement screen as "carId".
	 */
	private String carID;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept as a field because every result handler adds extras to this same launch intent and
		// passes it to setResult. The caller therefore gets the original extras plus the new
		// "type" and its companions.
		intent=getIntent();

		// The launch intent must carry extras, since carID, user_info_type and sid are read
		// straight from getExtras().
		carID=intent.getExtras().getString("carID");
		isStandard=intent.getStringExtra("isStandard");
		boolean isTgc=intent.getBooleanExtra("istgc",false);
		url=intent.getStringExtra("url");
		url2=intent.getStringExtra("url2");
		// The role string is compared in two ways below: exact equality with "1", and containment
		// of "1" or "6".
		role = global.getRoles();
		isAll = intent.getStringExtra("isAll");
		isSet = intent.getStringExtra("isSet");
		msg = intent.getStringExtra("msg");
		user_info_type = intent.getExtras().getString("user_info_type");
		sid=getIntent().getExtras().getInt("sid");
		// Branch order matters: "istgc" true wins even when isStandard is "0".
		if (isTgc){
			setContentView(R.layout.mendian_list_action_tgc4);
			LinearLayout onClick_Layout_7=(LinearLayout)findViewById(R.id.onClick_Layout_7);
			LinearLayout onClick_Layout_8=(LinearLayout)findViewById(R.id.onClick_Layout_8);
			onClick_Layout_7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// If isAll and isSet are both "1", it routes to url and closes. If isAll is
					// "1" but isSet is not, it only shows a tips dialog and stays open. Otherwise
					// it opens the supplement screen with request code 11, which onActivityResult
					// maps to type "13".
					if ("1".equals(isAll)) {
						if ("1".equals(isSet)) {
							Router.start(MenDianListActionActivity.this,url);
							MenDianListActionActivity.this.finish();
						} else {
							defaultShowTipsDialog("还未设置弹个车金融方案");
						}
					} else {
						startActivityForResult(new Intent(MenDianListActionActivity.this,TanGeCheSupplementCarInfoActivity.class)
							.putExtra("url",url).putExtra("type",1).putExtra("carId",carID).putExtra("pmid",mid),11);
					}
				}
			}); onClick_Layout_8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same pattern as row 7 but for url2 and request code 10, which maps to type
					// "12". A role of exactly "1" skips the isSet check.
					if ("1".equals(isAll)) {
						if ("1".equals(role)){
							Router.start(MenDianListActionActivity.this,url2);
							MenDianListActionActivity.this.finish();
						}else {
							if ("1".equals(isSet)) {
								Router.start(MenDianListActionActivity.this,url2);
								MenDianListActionActivity.this.finish();
							} else {
								defaultShowTipsDialog("还未设置弹个车金融方案");
							}
						}
					} else {
						startActivityForResult(new Intent(MenDianListActionActivity.this,TanGeCheSupplementCarInfoActivity.class)
							.putExtra("url",url2).putExtra("type",1).putExtra("carId",carID).putExtra("pmid",mid),10);
					}
				}
			});
		}else if("0".equals(isStandard)){
			// 非标仓库
			try {
				// Sets result code 0 (RESULT_CANCELED) as the default. Closing through
				// finishLayout or the back key then reports cancel unless a row replaces the
				// result.
				setResult(0, intent);
				// An exception while reading these extras is swallowed. Any fields not yet reached
				// keep their values from before the try.
				priceInput=intent.getExtras().getString("priceInput");
				type=intent.getExtras().getString("type");
				m_url=intent.getExtras().getString("m_url");
				fx_title=intent.getExtras().getString("fx_title");
				fx_content=intent.getExtras().getString("fx_content");
				fx_url=intent.getExtras().getString("fx_url");
				fx_img=intent.getExtras().getString("fx_img");
				priceZhiding=intent.getExtras().getString("priceZhiding");
				pbid=intent.getExtras().getString("pbid");
				psid=intent.getExtras().getString("psid");
				mid=intent.getExtras().getString("mid");
				mname=intent.getExtras().getString("mname");
				guide_price=intent.getExtras().getString("guide_price");
			} catch (Exception e) {
			}


			// The reduced layout is chosen only when user_info_type is "0" and role contains
			// neither "1" nor "6". Example: role "3" gives the reduced layout, while role "16"
			// contains "1" and gives the full one. The reduced layout wires none of rows 2, 4, 7,
			// 8, 11 and 22.
			if(user_info_type.equals("0") && !role.contains("1") && !role.contains("6")){
				setContentView(R.layout.mendian_list_action2);
			}
			else{
				setContentView(R.layout.mendian_list_action);
				LinearLayout onClick_Layout_7=(LinearLayout)findViewById(R.id.onClick_Layout_7);
				LinearLayout onClick_Layout_8=(LinearLayout)findViewById(R.id.onClick_Layout_8);
				onClick_Layout_7.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Every row follows one contract: a distinct "type" string, the car id,
						// RESULT_OK, then finish. The caller dispatches on "type".
						intent.putExtra("type", "7");
						intent.putExtra("carID", carID);
						setResult(RESULT_OK, intent);
						finish();
					}
				});
				onClick_Layout_8.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						intent.putExtra("type", "8");
						intent.putExtra("carID", carID);
						setResult(RESULT_OK, intent);
						finish();
					}
				});
				RelativeLayout layout_action=(RelativeLayout)findViewById(R.id.layout_action);
				RelativeLayout layout_action2=(RelativeLayout)findViewById(R.id.layout_action2);
				// A type of "0" shows layout_action. Any other value shows layout_action2 instead.
				if(type.equals("0")){
					layout_action.setVisibility(View.VISIBLE);
					layout_action2.setVisibility(View.GONE);
				}
				else{
					layout_action.setVisibility(View.GONE);
					layout_action2.setVisibility(View.VISIBLE);
				}

				LinearLayout onClick_Layout_2=(LinearLayout)findViewById(R.id.onClick_Layout_2);
				onClick_Layout_2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						intent.putExtra("type", "2");
						intent.putExtra("carID", carID);
						setResult(RESULT_OK, intent);
						finish();
					}
				});

				LinearLayout onClick_Layout_4=(LinearLayout)findViewById(R.id.onClick_Layout_4);
				onClick_Layout_4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Row 4 also returns priceInput and the pbid, psid and mid identifiers
						// read from the extras.
						intent.putExtra("type", "4");
						intent.putExtra("carID", carID);
						intent.putExtra("priceInput", priceInput);
						intent.putExtra("pbid", pbid);
						intent.putExtra("psid", psid);
						intent.putExtra("mid", mid);
						setResult(RESULT_OK, intent);
						finish();
					}
				});

				LinearLayout onClick_Layout_11=(LinearLayout)findViewById(R.id.onClick_Layout_11);
				onClick_Layout_11.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						intent.putExtra("type", "11");
						intent.putExtra("carID", carID);
						setResult(RESULT_OK, intent);
						finish();
					}
				});

				LinearLayout onClick_Layout_22=(LinearLayout)findViewById(R.id.onClick_Layout_22);
				onClick_Layout_22.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						intent.putExtra("type", "22");
						intent.putExtra("carID", carID);
						setResult(RESULT_OK, intent);
						finish();
					}
				});
			}
			// The rows wired from here on are shared by both non-standard layouts, so these view
			// ids must exist in mendian_list_action and in mendian_list_action2. finishLayout
			// closes without calling setResult, so the earlier cancel result stands.
			finishLayout =(RelativeLayout)findViewById(R.id.finishLayout);
			finishLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			finishLayout.setVisibility(View.VISIBLE);

			LinearLayout onClick_Layout_1=(LinearLayout)findViewById(R.id.onClick_Layout_1);
			onClick_Layout_1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intent.putExtra("type", "1");
					intent.putExtra("carID", carID);
					intent.putExtra("m_url", m_url);
					intent.putExtra("fx_title", fx_title);
					intent.putExtra("fx_content", fx_content);
					intent.putExtra("fx_url", fx_url);
					intent.putExtra("fx_img", fx_img);
					setResult(RESULT_OK, intent);
					finish();
				}
			});


			LinearLayout onClick_Layout_3=(LinearLayout)findViewById(R.id.onClick_Layout_3);
			onClick_Layout_3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intent.putExtra("type", "3");
					intent.putExtra("carID", carID);
					setResult(RESULT_OK, intent);
					finish();
				}
			});

			LinearLayout onClick_Layout_5=(LinearLayout)findViewById(R.id.onClick_Layout_5);

			// The pin row is shown only for roles containing "1" or "6". Example: "26" shows it,
			// "3" hides it.
			if(role.contains("1") ||  role.contains("6")){

				onClick_Layout_5.setVisibility(View.VISIBLE);
			}
			else{
				onClick_Layout_5.setVisibility(View.GONE);
			}

			TextView text5=(TextView)findViewById(R.id.text5);
			ImageView  button5=(ImageView)findViewById(R.id.button5);
			// A value of "0" labels the row "pin to top" and keeps the layout's icon. Any other
			// value switches the label to "cancel pin" and the icon to list_action_bg_5.
			if(priceZhiding.equals("0")){
				text5.setText("置顶");
			}
			else{
				text5.setText("取消置顶");
				button5.setImageResource(R.drawable.list_action_bg_5);
			}

			onClick_Layout_5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intent.putExtra("type", "5");
					// Returns the current pin state, unchanged, as isZhiDing. The caller works out
					// the toggle from it.
					intent.putExtra("isZhiDing", priceZhiding);
					setResult(RESULT_OK, intent);
					finish();
				}
			});


			LinearLayout onClick_Layout_6=(LinearLayout)findViewById(R.id.onClick_Layout_6);
			onClick_Layout_6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intent.putExtra("type", "6");
					intent.putExtra("carID", carID);
					intent.putExtra("fx_title", fx_title);
					intent.putExtra("fx_content", fx_content);
					intent.putExtra("fx_url", fx_url);
					intent.putExtra("fx_img", fx_img);
					setResult(RESULT_OK, intent);
					finish();
				}
			});



		}else {
			// 仓库 表单
			setContentView(R.layout.mendian_list_action_tgc);
			// Behaves the same as row 8 in the istgc layout: url2, a role-"1" bypass, and request
			// code 10.
			findViewById(R.id.onClick_Layout_8).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("1".equals(isAll)) {
						if ("1".equals(role)) {
							Router.start(MenDianListActionActivity.this,url2);
							MenDianListActionActivity.this.finish();
						} else {
							if ("1".equals(isSet)) {
								Router.start(MenDianListActionActivity.this,url2);
								MenDianListActionActivity.this.finish();
							} else {
								defaultShowTipsDialog("还未设置弹个车金融方案");
							}
						}
					} else {
						startActivityForResult(new Intent(MenDianListActionActivity.this,TanGeCheSupplementCarInfoActivity.class)
								.putExtra("url",url2).putExtra("type",1).putExtra("carId",carID).putExtra("pmid",mid),10);
					}
				}
			});
			// Behaves the same as row 7 in the istgc layout: url, an isSet check, and request code
			// 11.
			findViewById(R.id.onClick_Layout_7).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("1".equals(isAll)) {
						if ("1".equals(isSet)) {
							Router.start(MenDianListActionActivity.this,url);
							MenDianListActionActivity.this.finish();
						} else {
							defaultShowTipsDialog("还未设置弹个车金融方案");
						}
					} else {
						startActivityForResult(new Intent(MenDianListActionActivity.this,TanGeCheSupplementCarInfoActivity.class)
								.putExtra("url",url).putExtra("type",1).putExtra("carId",carID).putExtra("pmid",mid),11);
					}
				}
			});
			// Rows 51 and 61 return types "7" and "8", the same codes as rows 7 and 8 in the full
			// non-standard layout.
			LinearLayout onClick_Layout_51=(LinearLayout)findViewById(R.id.onClick_Layout_51);
			onClick_Layout_51.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intent.putExtra("type", "7");
					intent.putExtra("carID", carID);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			LinearLayout onClick_Layout_61=(LinearLayout)findViewById(R.id.onClick_Layout_61);
			onClick_Layout_61.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intent.putExtra("type", "8");
					intent.putExtra("carID", carID);
					setResult(RESULT_OK, intent);
					finish();
				}
			});

		}
	}
	@Override
	public void finish() {

		super.finish();
		// Passing zero for both animations removes the exit transition. Every close path in this
		// class calls finish, so all of them get it.
		this.overridePendingTransition(0, 0);
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK from the supplement screen is handled. A cancel leaves this menu open so
		// another row can be chosen.
		if (RESULT_OK == resultCode) {
			if (requestCode == 10) {

				// -1 equals RESULT_OK. Request 10 came from row 8, so it reports type "12" with
				// url2. Request 11 came from row 7, so it reports type "13" with url.
				setResult(-1,new Intent().putExtra("type","12")
						.putExtra("url",url2)
						.putExtra("role",role)
						.putExtra("isSet",isSet));
			} else if (11 == requestCode) {

				setResult(-1,new Intent().putExtra("type","13")
						.putExtra("url",url)
						.putExtra("role",role)
						.putExtra("isSet",isSet));

			}
			// Closes after any OK result, including request codes other than 10 and 11. In that
			// case the last result set before now is what the caller receives.
			finish();
		}
	}
}
