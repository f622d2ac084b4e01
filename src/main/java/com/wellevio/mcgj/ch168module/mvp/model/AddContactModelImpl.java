/*
 * Sends the requests for adding, editing and deleting a contact and for the verification code
 * these need. Each method builds a parameter map with "c" set to "my" and "m" naming the server
 * action, and posts it through NetCommonUtils.post with an empty first argument. Optional text
 * fields are added only when non-empty, so the server sees the key missing rather than an empty
 * value. Only success is overridden, and it hands the raw response String to the listener
 * unchanged. The listener is also given to the DefaultAjaxCallBackString constructor.
 */
package com.wellevio.mcgj.ch168module.mvp.model;

import android.text.TextUtils;

import com.wellevio.mcgj.ch168module.mvp.AddContactContact;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

import java.util.HashMap;
import java.util.Map;

public class AddContactModelImpl implements AddContactContact.IAddContactModel {

	@Override
	public void getMyContactsVerify(int type, String phone, final DefaultModelListener defaultModelListener) {
		// type is an int, so it is boxed and always sent, even when it is 0.
		Map<String,Object> param=new HashMap<String,Object>();
		param.put("c", "my");
		param.put("m", "myContactsVerify");
		param.put("type", type);
		// TextUtils.isEmpty is true for both null and "", so either one leaves the phone key out.
		if(!TextUtils.isEmpty(phone))
			param.put("phone", phone);

		NetCommonUtils.post("", param,new DefaultAjaxCallBackString(defaultModelListener){
			@Override
			public void success(String s) {
				// A null listener turns the success callback into a no-op instead of throwing a
				// NullPointerException.
				if(defaultModelListener!=null)
					defaultModelListener.complete(s);
			}
		});
	}

	@Override
	public void getMyContactsPersonAdd(String phone,String verify, final DefaultModelListener defaultModelListener) {

		Map<String,Object> param=new HashMap<String,Object>();
		param.put("c", "my");
		// The "m" values mix leading upper and lower case and are sent exactly as written, so keep
		// their spelling when editing them.
		param.put("m", "MyContactsPersonAdd");
		if(!TextUtils.isEmpty(phone))
			param.put("phone", phone);
		if(!TextUtils.isEmpty(verify))
			param.put("verify", verify);
		NetCommonUtils.post("", param,new DefaultAjaxCallBackString(defaultModelListener){
			@Override
			public void success(String s) {
				if(defaultModelListener!=null)
					defaultModelListener.complete(s);
			}
		});
	}

	@Override
	public void getMyContactsCompanyAdd(String name, String phone, String verify, final DefaultModelListener defaultModelListener) {
		Map<String,Object> param=new HashMap<String,Object>();
		param.put("c", "my");
		param.put("m", "MyContactsCompanyAdd");
		// The name is a separate field from the phone and verify keys; each of the three is
		// dropped on its own when empty.
		if(!TextUtils.isEmpty(name))
			param.put("name", name);
		if(!TextUtils.isEmpty(phone))
			param.put("phone", phone);
		if(!TextUtils.isEmpty(verify))
			param.put("verify", verify);
		NetCommonUtils.post("", param,new DefaultAjaxCallBackString(defaultModelListener){
			@Override
			public void success(String s) {
				if(defaultModelListener!=null)
					defaultModelListener.complete(s);
			}
		});
	}

	@Override
	public void requestMyContactsPersonDel(String id, final DefaultModelListener defaultModelListener) {
		Map<String,Object> param=new HashMap<String,Object>();
		param.put("c", "my");
		param.put("m", "MyContactsPersonDel");
		// With an empty id, the request goes out with only "c" and "m".
		if(!TextUtils.isEmpty(id))
			param.put("id", id);
		NetCommonUtils.post("", param,new DefaultAjaxCallBackString(defaultModelListener){
			@Override
			public void success(String s) {
				if(defaultModelListener!=null)
					defaultModelListener.complete(s);
			}
		});
	}

	@Override
	public void getMyContactsPersonEdit(String phone, String verify, String id, final DefaultModelListener defaultModelListener) {
		Map<String,Object> param=new HashMap<String,Object>();
		param.put("c", "my");
		param.put("m", "myContactsPersonEdit");
		// id has no emptiness check, so a null id is stored in the map as a null value, which
		// HashMap allows.
		param.put("id", id);
		if(!TextUtils.isEmpty(phone))
			param.put("phone", phone);
		if(!TextUtils.isEmpty(verify))
			param.put("verify", verify);
		NetCommonUtils.post("", param,new DefaultAjaxCallBackString(defaultModelListener){
			@Override
			public void success(String s) {
				if(defaultModelListener!=null)
					defaultModelListener.complete(s);
			}
		});
	}

}
