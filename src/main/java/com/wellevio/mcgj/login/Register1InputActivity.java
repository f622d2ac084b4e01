/*
 * Shows a picture verification code fetched from the server and hands the typed code back to the
 * activity that started this screen. onCreate wires the views and asks for a first image through
 * isCode. Tapping the image or the itemGet text asks for a new one. Each successful fetch replaces
 * uuid and reloads the image, while the text watcher keeps picVerify equal to the field. toSubmit
 * returns the current picVerify together with the uuid of the last successful fetch.
 */
package com.wellevio.mcgj.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.common.CommonOnKeyListener;
import com.wellevio.mcgj.utils.NetUtils;
import com.squareup.picasso.Picasso;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class Register1InputActivity extends ObvaVo168BaseActivity {
	
	private ImageView CodeImg;
	private EditText code;
	/**
	 * Mirrors the field's text and starts empty, so submitting before typing shows the prompt
	 * dialog in toSubmit.
	 */
	private String picVerify = "";
	private Intent intent;
	private Picasso pi;
	/**
	 * Server id of the shown image; empty until the first successful isCode response and
	 * overwritten by each later one.
	 */
	private String uuid = "";
	private View progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register1_input);
		intent = getIntent();
		// The result is preset to cancelled on the launching intent, so leaving through either
		// close control or the back key reports cancellation; only toSubmit switches it to OK.
		setResult(Activity.RESULT_CANCELED, this.intent);

		pi = Picasso.with(this);
		
		CodeImg = (ImageView) this.findViewById(R.id.CodeImg);
		CodeImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isCode();
			}
		});
		
		code = (EditText) this.findViewById(R.id.code);
		code.setHint("请输入图片验证码,不分大小写");
		code.setOnKeyListener(new CommonOnKeyListener());
		code.addTextChangedListener(textWatcher);
		// Places the cursor after any text already in the field, which is position 0 when the
		// field is empty.
		CharSequence text = code.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
		
		Button leftButton = (Button) this.findViewById(R.id.leftButton);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Register1InputActivity.this.finish();
			}
		});
		progressBar = this.findViewById(R.id.progressBar);
		// The bar is made visible only here for the first load; isCode's callbacks hide it on
		// success or failure.
		progressBar.setVisibility(View.VISIBLE);
		isCode();
		
		TextView itemGet = (TextView) this.findViewById(R.id.itemGet);
		itemGet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isCode();
			}
		});
		
		RelativeLayout layout_black = (RelativeLayout) this.findViewById(R.id.layout_black);
		layout_black.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Register1InputActivity.this.finish();
			}
		});
		
		Button button = (Button) this.findViewById(R.id.rightButton);
		button.setText("完成");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSubmit();
			}
		});
	}
	
	/**
	 * Runs on every edit, so picVerify always holds the whole current text, including the empty
	 * string after the field is cleared.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {}
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			picVerify = s.toString();
		}
    };
    
    
    public void toSubmit(){
    	if(picVerify.equals("")){
    		showDialog("请输入图片验证码");
    	}else{
		    // The extras go onto the same intent that started this screen, and that intent is
		    // returned as the result.
		    intent.putExtra("picVerify", picVerify);
		    intent.putExtra("uuid", uuid);
			setResult(Activity.RESULT_OK, this.intent);
			Register1InputActivity.this.finish();
    	}
    }
    
    public void isCode(){
		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		NetUtils.get("login/isPicVerify", paramsMap, 
				new AjaxCallBack<String>(){
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				progressBar.setVisibility(View.GONE);
				JSONObject jsonData;
				try {
					jsonData = new JSONObject(s);
					// error 1 logs out and 0 carries uuid and the image url. Any other value shows
					// the server's msg. A body that fails to parse is only printed, which leaves
					// the current image and uuid unchanged.
					if (jsonData.getInt("error") == 1) {
						logout();
					} else if (jsonData.getInt("error") == 0) {
						JSONObject infoJson = jsonData.getJSONObject("data");
    					uuid = infoJson.getString("uuid");
    					pi.load(infoJson.getString("url")).into(CodeImg);
					} else {
						showDialog(jsonData.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				showToast("网络连接失败");
			}
		});
	}
}
