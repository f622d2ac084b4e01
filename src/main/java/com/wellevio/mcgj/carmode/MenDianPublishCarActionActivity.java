/*
 * Collects reasons for a store price cut and posts them to "info/InfoPrice". The uid, infoId,
 * pbid, psid, mid and price come from the launching extras, and the price is shown read-only. Two
 * tappable rows toggle fixed reason labels in and out of parmList, and a remark field updates
 * content as the user types. toSubmit requires at least one toggled reason, appends a non-empty
 * remark, and sends the list as a JSON string array with the ids and price. The activity's result
 * stays RESULT_CANCELED in this class even after a successful submit.
 */
package com.wellevio.mcgj.carmode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.CommonOnKeyListener;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.NetUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店降价_提交_降价原因
 */
@SuppressLint("InflateParams")
public class MenDianPublishCarActionActivity extends V40ObvaVo168Activity {

	/**
	 * Holds the toggled reason labels in the order they were switched on; each label appears at
	 * most once.
	 */
	private ArrayList<String> parmList;
	private String content = "";// 其他理由
	private String pbid = "";
	private String psid = "";
	private String mid = "";
	private String price ="";// 价格
	private Intent intent;
	private String uid = "";
	private String infoId;
	private ImageView itemType1, itemType2;
	/**
	 * Each flag mirrors whether its reason row is on and picks the row's check icon.
	 */
	private boolean selectReason1 = false;
	private boolean selectReason2 = false;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mendian_publish_car_action);
		
		parmList = new ArrayList<String>();// parmList:需要传递的参数
		intent = getIntent();
		// This is the only result this class sets, so the caller always sees RESULT_CANCELED.
		setResult(Activity.RESULT_CANCELED, intent);
		uid = intent.getExtras().getString("uid");
		infoId = intent.getExtras().getString("infoId");
		pbid = intent.getExtras().getString("pbid");
		psid = intent.getExtras().getString("psid");
		mid = intent.getExtras().getString("mid");
		price = intent.getExtras().getString("price");

		TextView itemContent = (TextView) findViewById(R.id.itemContent);
		// The price is display-only here and is sent unchanged as the "price" parameter.
		itemContent.setText(price);

		ImageView report_close=(ImageView) findViewById(R.id.report_close);
		report_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Drawn above overlapping views so the close icon receives taps.
		report_close.bringToFront();

		Button itemButton=(Button) findViewById(R.id.itemButton);
		itemButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toSubmit();
			}
		});

		// 特价车
		itemType1 = (ImageView) findViewById(R.id.itemType1);
		findViewById(R.id.rl_type1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the label before flipping the flag keeps parmList holding it only while
				// the flag is on: off to on adds it once, on to off removes it and does not add it
				// back.
				for (int i = 0; i < parmList.size(); i++) {
					if (parmList.get(i).equals("特价车")){
						parmList.remove(i);
					}
				}
				selectReason1 = !selectReason1;
				if(selectReason1){
					parmList.add("特价车");
				}
				itemType1.setImageResource(selectReason1 ? R.drawable.publish_car_select_on :R.drawable.publish_car_select_un);
			}
		});


		// 该车已降价
		itemType2 = (ImageView) findViewById(R.id.itemType2);
		findViewById(R.id.rl_type2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				for (int i = 0; i < parmList.size(); i++) {
					if (parmList.get(i).equals("该车已降价")){
						parmList.remove(i);
					}
				}

				selectReason2 = !selectReason2;
				if(selectReason2){
					parmList.add("该车已降价");
				}
				itemType2.setImageResource(selectReason2 ? R.drawable.publish_car_select_on :R.drawable.publish_car_select_un);
			}
		});

		EditText itemReMark = (EditText) findViewById(R.id.itemReMark);
		itemReMark.setHint("请输入其他理由");
		itemReMark.setText(content);
		itemReMark.setOnKeyListener(new CommonOnKeyListener());
		itemReMark.addTextChangedListener(textWatcher);

	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Mirrors the remark text into content on every change; toSubmit reads it from here.
			content = s.toString();
		}
	};


	@Override
	protected boolean optionsETClearFocusHideKeyboard() {
		return true;
	}

	public void toSubmit() {
		// A remark alone is not enough: with no toggle on, typed text still produces this dialog.
		if (parmList.size() < 1) {
			showDialog("请选择或输入内容");
		} else {
			// A copy, so appending the remark never adds it to parmList and a retry after a
			// failure does not add it twice.
			ArrayList<String> sendList = new ArrayList<String>(parmList);
			if(!content.equals("")){
				sendList.add(content);
			}

			showLoading("提交中...");

			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("uid", uid);
			paramsMap.put("infoid", infoId);
			paramsMap.put("pbid", pbid);
			paramsMap.put("psid", psid);
			paramsMap.put("mid", mid);
			paramsMap.put("price", price);

			Gson parGson=new Gson();
			// Gson writes the list as a JSON string array: one toggle on plus remark "abc" gives
			// two elements, the label first and then "abc".
			paramsMap.put("info",parGson.toJson(sendList));

			NetUtils.post("info/InfoPrice", paramsMap, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String response) {
					// hideLoading runs first in both callbacks so the loading indicator is cleared
					// whatever the outcome; a JSONException is only printed and the screen stays
					// open.
					hideLoading();
					try {
						JSONObject jsonData = new JSONObject(response);

						// error 1 stores msg and logs out, 0 shows a toast and closes, and any
						// other code shows msg in a dialog.
						if (jsonData.getInt("error") == 1) {
							global.setOutReason(jsonData.getString("msg"));
							logout();
						} else if (jsonData.getInt("error") == 0) {
						   showToast("已提交!");
							finish();
						} else {
							showDialog(jsonData.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					hideLoading();
					// On failure the screen stays open with its selections and remark, so the user
					// can submit again.
					showToast("网络连接失败");

				}
			});
		}
	}

}
