/*
 * Supports the contact-editing screen: fetching the contact list, saving a new sort order and
 * deleting a person or company entry. Each one is a "c"="my" post through NetCommonUtils.post.
 * Only the list call parses its response, into a CommonlyUsedContactEditModelBean; the others pass
 * the raw String to the listener.
 */
package com.wellevio.mcgj.ch168module.mvp.model;

import android.text.TextUtils;

import com.wellevio.mcgj.ch168module.bean.CommonlyUsedContactEditModelBean;
import com.wellevio.mcgj.ch168module.mvp.CommonlyUsedContactEditContact;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.google.gson.Gson;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

import java.util.HashMap;
import java.util.Map;

public class CommonlyUsedContactEditModelImpl implements CommonlyUsedContactEditContact.ICommonlyUsedContactEditModel {
	@Override
	public void requestMyContactsList(String order, final DefaultModelListener defaultModelListener) {
		Map<String,Object> param=new HashMap<>();
		param.put("c", "my");
		param.put("m", "MyContactsList");
		// order is only sent when non-empty, so without it the server's default ordering applies.
		if(!TextUtils.isEmpty(order)){
			param.put("order",order);
		}

		NetCommonUtils.post("", param,new DefaultAjaxCallBackString(defaultModelListener){
			@Override
			public void success(String result) {
				// An empty response skips both the parsing and the callback, so the listener hears
				// nothing at all. A malformed body makes Gson throw, because nothing catches it.
				if(defaultModelListener!=null && !TextUtils.isEmpty(result)){
					CommonlyUsedContactEditModelBean bean = new Gson().fromJson(result,CommonlyUsedContactEditModelBean.class);
					defaultModelListener.complete(bean);
				}
			}
		});
	}

    @Override
    public void requestMyContactsSortSave(String ids, final DefaultModelListener defaultModelListener) {
        Map<String,Object> param=new HashMap<>();
        param.put("c", "my");
        param.put("m", "myContactsSortSave");
        // ids goes out as one String; the caller decides how the ids are joined into it.
        if(!TextUtils.isEmpty(ids)){
            param.put("ids",ids);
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
	 * Person and company deletion differ only in the "m" value; an empty id is left out of the
	 * request.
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
