/*
 * Checks whether the account can be cancelled and submits the cancellation, both as "c"="my"
 * posts. Each response is parsed with Gson into a CancleInfoBean, which is passed to the listener.
 */
package com.wellevio.mcgj.ch168module.mvp.model;

import android.text.TextUtils;

import com.wellevio.mcgj.ch168module.bean.CancleInfoBean;
import com.wellevio.mcgj.ch168module.mvp.CancleInfoContact;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.google.gson.Gson;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

import java.util.HashMap;
import java.util.Map;

public class CancleInfoModelImpl implements CancleInfoContact.ICancleInfoModel {
	@Override
	public void checkCancelUser(final DefaultModelListener defaultModelListener) {
		Map<String,Object> param=new HashMap<String,Object>();
		param.put("c", "my");
		param.put("m", "CheckCancelUser");

		NetCommonUtils.post("", param,new DefaultAjaxCallBackString(defaultModelListener){
			@Override
			public void success(String result) {
				// Parsing happens only when there is a listener. There is no try/catch here, so
				// malformed JSON makes Gson throw out of success.
				if(defaultModelListener!=null){
					CancleInfoBean cancleInfoBean = new Gson().fromJson(result,CancleInfoBean.class);
					defaultModelListener.complete(cancleInfoBean);
				}
			}
		});
	}

	@Override
	public void cancelUserSubmit(String verify, String reasonType, String reasonText, final DefaultModelListener defaultModelListener) {
		Map<String,Object> param=new HashMap<String,Object>();
		param.put("c", "my");
		param.put("m", "CancelUserSubmit");
		// The verify code is left out when empty. reasonType and reasonText are put as given, even
		// when null.
		if(!TextUtils.isEmpty(verify)){
			param.put("verify",verify);
		}
		param.put("reasonType",reasonType);
		param.put("reasonText",reasonText);

		NetCommonUtils.post("", param,new DefaultAjaxCallBackString(defaultModelListener){
			@Override
			public void success(String result) {
				if(defaultModelListener!=null){
					// Same parsing as checkCancelUser: a malformed body throws, and an empty one
					// is handed on as null.
					CancleInfoBean cancleInfoBean = new Gson().fromJson(result,CancleInfoBean.class);
					defaultModelListener.complete(cancleInfoBean);
				}
			}
		});
	}
}
