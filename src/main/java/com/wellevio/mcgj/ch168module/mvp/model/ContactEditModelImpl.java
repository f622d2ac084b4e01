/*
 * Renames a company contact and deletes person or company contacts, each as a "c"="my" post
 * through NetCommonUtils.post. Every method drops empty text fields and passes the raw response
 * String to a non-null listener. None of them parses the response.
 */
package com.wellevio.mcgj.ch168module.mvp.model;

import android.text.TextUtils;

import com.wellevio.mcgj.ch168module.mvp.ContactEditContact;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

import java.util.HashMap;
import java.util.Map;

public class ContactEditModelImpl implements ContactEditContact.IContactEditModel {
	@Override
	public void requestMyContactsCompanyEdit(String id, String name, final DefaultModelListener defaultModelListener) {
		Map<String,Object> param=new HashMap<>();
		param.put("c", "my");
		param.put("m", "myContactsCompanyEdit");
		// Both id and name are left out when empty; if both are empty, only "c" and "m" are sent.
		if(!TextUtils.isEmpty(id)){
			param.put("id",id);
		}
		if(!TextUtils.isEmpty(name)){
			param.put("name",name);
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

	/**
	 * Builds the same request as requestMyContactsPersonDel in CommonlyUsedContactEditModelImpl.
	 */
	@Override
	public void requestMyContactsPersonDel(String id, final DefaultModelListener defaultModelListener) {
		Map<String,Object> param=new HashMap<>();
		param.put("c", "my");
		param.put("m", "MyContactsPersonDel");
		if(!TextUtils.isEmpty(id)){
			param.put("id",id);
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

	/**
	 * Only "m" distinguishes this from the person deletion above.
	 */
	@Override
	public void requestMyContactsCompanyDel(String id, final DefaultModelListener defaultModelListener) {
		Map<String,Object> param=new HashMap<>();
		param.put("c", "my");
		param.put("m", "MyContactsCompanyDel");
		if(!TextUtils.isEmpty(id)){
			param.put("id",id);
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
