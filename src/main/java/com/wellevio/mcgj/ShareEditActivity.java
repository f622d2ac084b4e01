/*
 * Lets the user edit text before sending it to WeChat as a plain text message. onCreate registers
 * the WeChat API with the app id and fills an edit box with the "content" extra. It then focuses
 * the box with the cursor at the end and shows the keyboard, while a text watcher keeps shareText
 * equal to the box. toWeixin checks the length limit and that WeChat is installed. For the
 * timeline scene it also checks that WeChat is new enough. It then builds and sends the request on
 * a new thread, which also closes the activity.
 */
package com.wellevio.mcgj;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.Constant;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareEditActivity extends V40ObvaVo168Activity {
	private IWXAPI api;
	/**
	 * From the "way" extra; OnlyImgShareActivity.FX_WAY_PYQ selects the timeline scene, any other
	 * value a chat session.
	 */
	private int way;
	/**
	 * Starts as the "content" extra and is then replaced by textWatcher on every edit, so the send
	 * uses the latest typed text.
	 */
	private String shareText;
	private EditText shareContentText;
	private WXMediaMessage wxmsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_edit);

		api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true);
		// Registered once here, before runnable can call sendReq.
		api.registerApp(Constant.WX_APP_ID);

		way = getIntent().getExtras().getInt("way");
		shareText = getIntent().getExtras().getString("content");
		shareContentText = (EditText)findViewById(R.id.shareContent);
		shareContentText.setText(shareText);
		shareContentText.addTextChangedListener(textWatcher);
		
		shareContentText.setFocusable(true);
		shareContentText.setFocusableInTouchMode(true);
		shareContentText.requestFocus();
		// Moves the cursor after the preset text so typing appends; a 12-character preset gives
		// selection 12.
		CharSequence text = shareContentText.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
		InputMethodManager inputManager =  (InputMethodManager)shareContentText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 asks for the keyboard without the implicit or forced options.
		inputManager.showSoftInput(shareContentText, 0);
	}


	public void toWeixin(){
		// Text of 1000 characters or more gets a dialog and is not sent; 999 passes.
		if(shareText.length() >= 1000){
			showDialog("微信分享内容限1000个字，已超出");
			return;
		}
		if(!api.isWXAppInstalled()){
			Toast.makeText(this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
		}
		else if(way == OnlyImgShareActivity.FX_WAY_PYQ && api.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT){
			Toast.makeText(this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();
		}else{
			new Thread(runnable).start();
		}
	}

	private String buildTransaction(final String type) {
		// Appends the current millisecond time so each request gets a distinct transaction; "text"
		// becomes "text" plus that number, and a null type yields the number alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}



	/**
	 * Wraps shareText as both the text object and the description, picks the scene from way, sends
	 * the request, and finishes the activity right after without waiting for a reply.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {

			WXTextObject textObj = new WXTextObject();
			textObj.text = shareText;

			wxmsg = new WXMediaMessage();
			wxmsg.mediaObject = textObj;
			wxmsg.description = shareText;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
			if(way == OnlyImgShareActivity.FX_WAY_PYQ){
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}else{
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}

			req.message = wxmsg;

			api.sendReq(req);

			finish();

		}
	};

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Copies the whole current text on every change rather than applying only the edited
			// range.
			shareText = s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

}
