/*
 * Loads the list of frequently used contacts and switches whether a contact is displayed, both as
 * "c"="my" posts. The list response is parsed into a CommonlyUsedContactBean. The display toggle
 * passes the raw String on.
 */
package com.wellevio.mcgj.ch168module.mvp.model;

import android.text.TextUtils;

import com.wellevio.mcgj.ch168module.bean.CommonlyUsedContactBean;
import com.wellevio.mcgj.ch168module.mvp.CommonlyUsedContactDefaultContact;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.google.gson.Gson;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

import java.util.HashMap;
import java.util.Map;

public class CommonlyUsedContactModelImpl implements CommonlyUsedContactDefaultContact.ICommonlyUsedContactModel {
	@Override
	public void requestMyContactsList(final DefaultModelListener defaultModelListener) {
		Map<String,Object> param=new HashMap<>();
		param.put("c", "my");
		// The "m" value here starts in lower case, unlike "MyContactsList" in the editing model.
		// Each is sent exactly as written.
		param.put("m", "myContactsList");
		NetCommonUtils.post("", param,new DefaultAjaxCallBackString(defaultModelListener){
			@Override
			public void success(String result) {
				// An empty response leads to no callback. A malformed body makes Gson throw,
				// because nothing catches it.
				if(defaultModelListener!=null&&!TextUtils.isEmpty(result)){
					CommonlyUsedContactBean bean = new Gson().fromJson(result,CommonlyUsedContactBean.class);
					defaultModelListener.complete(bean);
				}
			}
		});
	}

	@Override
	public void requestContactHasDisplay(String phone, int isDisplay, String uid, final DefaultModelListener defaultModelListener) {
		Map<String,Object> param=new HashMap<>();
		param.put("c", "my");
		param.put("m", "myIsDiplayMyContacts");
		if(!TextUtils.isEmpty(phone)){
			param.put("phone",phone);
		}
		// isDisplay is an int and always sent. phone and uid are added only when non-empty, so
		// either of them can be absent.
		param.put("isDisplay",isDisplay);
		if(!TextUtils.isEmpty(uid)){
			param.put("uid",uid);
		}
		NetCommonUtils.post("", param,new DefaultAjaxCallBackString(defaultModelListener){
			@Override
			public void success(String result) {
				if(defaultModelListener!=null){
					defaultModelListener.complete(result);
				}
			}
		});
	}
}
