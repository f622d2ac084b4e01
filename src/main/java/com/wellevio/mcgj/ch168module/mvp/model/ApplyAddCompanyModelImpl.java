/*
 * Submits a request to join a company and queries the status of that request, both as "c"="my"
 * posts through NetCommonUtils.post. The submission passes the raw response String on. The status
 * query turns the response into an ApplyAddCompanyResultBean before handing it on.
 */
package com.wellevio.mcgj.ch168module.mvp.model;

import com.wellevio.mcgj.ch168module.bean.ApplyAddCompanyResultBean;
import com.wellevio.mcgj.ch168module.mvp.ApplyAddCompanyContact;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.google.gson.Gson;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

import java.util.HashMap;
import java.util.Map;

public class ApplyAddCompanyModelImpl implements ApplyAddCompanyContact.IAddCompanyModel {
	@Override
	public void applyAddCompany(String name, String address, String post,
	                            String dscShopCode, String businessPhoto,
	                            String addressDetail, final DefaultModelListener defaultModelListener) {
		// All six fields are put with no emptiness check, so null or empty values are still sent
		// as keys.
		Map<String,Object> params = new HashMap<>();
		params.put("c","my");
		params.put("m","myCompanyApply");
		params.put("name",name);
		params.put("address",address);
		params.put("post",post);
		params.put("dscShopCode",dscShopCode);
		// The server keys are snake_case ("business_photo", "address_detail") even though the Java
		// parameters are camelCase.
		params.put("business_photo",businessPhoto);
		params.put("address_detail",addressDetail);
		NetCommonUtils.post("", params, new DefaultAjaxCallBackString(defaultModelListener) {
			@Override
			public void success(String s) {
				if(defaultModelListener!=null){
					defaultModelListener.complete(s);
				}
			}
		});
	}

	@Override
	public void companyApplyStatus(final DefaultModelListener defaultModelListener) {
		Map<String,Object> params = new HashMap<>();
		params.put("c","my");
		params.put("m","myCompanyApplyStatus");
		// The status query needs no input beyond "c" and "m".
		NetCommonUtils.post("", params, new DefaultAjaxCallBackString(defaultModelListener) {
			@Override
			public void success(String s) {
				// If Gson cannot parse the response, the exception is caught and complete is
				// called with null. An empty body parses to null and is passed on as null.
				try {
					ApplyAddCompanyResultBean applyAddCompanyResultBean
							= new Gson().fromJson(s, ApplyAddCompanyResultBean.class);
					if(defaultModelListener!=null){
						defaultModelListener.complete(applyAddCompanyResultBean);
					}
				}catch (Exception e){
					if(defaultModelListener!=null){
						defaultModelListener.complete(null);
					}
				}
			}
		});
	}
}
