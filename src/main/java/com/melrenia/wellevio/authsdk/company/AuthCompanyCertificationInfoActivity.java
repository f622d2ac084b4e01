/*
 * Shows an explanation screen before a company change is submitted. It fills a header and three
 * text lines from intent extras, and keeps the company, address and region values it also received
 * there. The confirm button shows a loading indicator and asks the presenter to submit, and the
 * view callbacks that answer dismiss that indicator. A JSON reply can lead to a message that
 * closes the screen with RESULT_OK, a hand-off to the listener from AuthUtils with request code 2,
 * or a phone dialog. When that hand-off later comes back with RESULT_OK under code 2, this screen
 * also closes with RESULT_OK.
 */
package com.melrenia.wellevio.authsdk.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.google.gson.Gson;
import com.melrenia.wellevio.authsdk.R;
import com.melrenia.wellevio.authsdk.common.AuthBaseActivity;
import com.melrenia.wellevio.authsdk.mvp.interfaces.CompanyCerificationContact;
import com.melrenia.wellevio.authsdk.mvp.presenter.CompanyCerificationPresenterImpl;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;
import com.melrenia.wellevio.authsdk.utils.PreferencesUtils;
import com.melrenia.wellevio.authsdk.view.AuthLCustomAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for CompanyCerificationPresenterImpl; the view callbacks this screen has no use
 * for, such as the popup, OCR, image and user-info ones, have empty bodies.
 */
public class AuthCompanyCertificationInfoActivity extends AuthBaseActivity implements CompanyCerificationContact.ICompanyCerificationView {

	private String companyName = "";
	private String companyId = "";
	private String companyAddress="";
	private String companyJob="";
	/**
	 * Each company and address field starts empty, but initView overwrites it from the extras.
	 * Bundle.getString returns null for an absent key, so the getters can return null.
	 */
	public String companyBusinessCardPath="";
	
	public String address_detail = "";
	public String provinceCode = "";
	public String cityCode = "";
	public String regionCode = "";
	public String latlng = "";
	/**
	 * List handed in under the extra "data"; it is not displayed here, only passed on unchanged to
	 * the listener in toApplyAddCompany.
	 */
	private List<Map<String,String>> data  = new ArrayList<Map<String,String>>();
	private  CompanyCerificationContact.ICompanyCerificationPresenter mPresenter;
    
	@Override
	public void showCompanyPopWindow(List<AuthCompanyInfoBean> cinfo) {
	}
	@Override
	public String getIs_confirm() {
		// Fixed answer of "1"; no state of this screen changes it.
		return "1";
	}
	@Override
	public void showCompanyNameLegal(AuthCompanyLegalBean.LBean bean) {
		
	}
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.auth_company_info);
	        showTitle("变更公司说明");
	        showBackButton();
	        // Created before initView, so the click handlers wired there always have a presenter
	        // to call.
	        mPresenter = new CompanyCerificationPresenterImpl(this);
	        initView();
	    }
	    
	    private void initView(){
	    	// Every extra below is read through getExtras(), so the launching intent must carry a
	    	// Bundle. The cast is unchecked, and a missing "data" key leaves the field null rather
	    	// than an empty list.
	    	data =  (List<Map<String,String>>) getIntent().getExtras().getSerializable("data");
	    	
	    	companyName = getIntent().getExtras().getString("companyName");
	    	companyId = getIntent().getExtras().getString("companyId");
	    	companyAddress=getIntent().getExtras().getString("companyAddress");
	    	companyJob=getIntent().getExtras().getString("companyJob");
	    	companyBusinessCardPath=getIntent().getExtras().getString("companyBusinessCardPath");
	    	address_detail = getIntent().getExtras().getString("address_detail");
	    	provinceCode = getIntent().getExtras().getString("provinceCode");
	    	latlng = getIntent().getExtras().getString("latlng");
	    	cityCode = getIntent().getExtras().getString("cityCode");
	    	regionCode = getIntent().getExtras().getString("regionCode");
	    	
	    	String header = getIntent().getExtras().getString("header");
	    	String text1 =  getIntent().getExtras().getString("text1");
	    	String text2 =  getIntent().getExtras().getString("text2");
	    	String text3 =  getIntent().getExtras().getString("text3");
	    	
	    	
	        ((TextView)findViewById(R.id.header)).setText(header);
	        TextView mtext1 = (TextView)findViewById(R.id.text1);
	        mtext1.setText(text1);
	        ((TextView)findViewById(R.id.text2)).setText(text2);
	        ((TextView)findViewById(R.id.text3)).setText(text3);
	        ((TextView)findViewById(R.id.itemBtn1)).setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                finish();
	            }
	        });
	        ((TextView)findViewById(R.id.itemBtn2)).setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	commitClick();
	            }
	        });
	        
	     
	        //客服 电话
	        TextView itemPhone = (TextView) findViewById(R.id.itemPhone);
	        // The stored service phone line is shown in blue through an HTML font tag. The click
	        // handler reads the preference again at tap time and passes that value to
	        // PermissionCheckUtil.
	        itemPhone.setText(Html.fromHtml("如有疑问请联系客服："+"<font color=\"#0055FF\">"+PreferencesUtils.getPhoneLine(this)+"</font>"));
	        itemPhone.setOnClickListener(new View.OnClickListener() {
	              @Override
	              public void onClick(View view) {
					  PermissionCheckUtil.checkSystemCallPhoneAndStart(AuthCompanyCertificationInfoActivity.this,PreferencesUtils.getPhoneLine(AuthCompanyCertificationInfoActivity.this));
	              }
	          });
	      
	    }
	


	@Override
	public void showImageUrl(AuthComanyCerificationBean bean, int position) {

	}

	@Override
	public void showErroToast(String msg) {
		// Errors arrive while the indicator from commitClick is still up, so it is dismissed
		// first. Code 0 gives the dialog's button no listener of its own, so confirming it does
		// not finish this screen.
		disProgressLoading();
		showLDialog(msg,0);
	}

	@Override
	public void end() {
		disProgressLoading();
	}

	@Override
	public void showImgOcr(AuthComanyCerificationOcrBean.LBean data) {
	}

	@Override
	public String getCompanyName() {
		return companyName;
	}

	@Override
	public String getCompanyId() {
		return companyId;
	}

	@Override
	public String getCompanyAddress() {
		return companyAddress;
	}

	@Override
	public String getCompanyJob() {
		return companyJob;
	}
	@Override
	public String getCompanyBusinessCardPath() {
		return companyBusinessCardPath;
	}
	@Override
	public void showUserInfo(AuthCompanyCerificationBean bean) {
	}
	@Override
	public String getProvinceCode() {
		return this.provinceCode;
	}
	@Override
	public String getCityCode() {
		return this.cityCode;
	}
	@Override
	public String getRegionCode() {
		return this.regionCode;
	}
	@Override
	public String getLatLng() {
		return this.latlng;
	}
	@Override
	public String getAddressDetail() {
		return this.address_detail;
	}
	@Override
	public void setCompanyName(String name) {
		this.companyName = name;
	}
	@Override
	public void setCompanyId(String id) {
		this.companyId = id;
	}
	@Override
	public void setCompanyAddress(String address) {
		this.companyAddress = address;
	}
	@Override
	public void setAddressDetail(String address_detail) {
		this.address_detail = address_detail;
	}
	@Override
	public void setCompanyJob(String companyJob) {
		this.companyJob = companyJob;
	}
	@Override
	public void setUserInfoSuccess(String msg) {
	setInfoResult(msg);
	}
	private void setInfoResult(String msg) {
        // Called first so the indicator from commitClick is cleared whatever the reply holds.
        disProgressLoading();
        // An empty reply shows nothing. Otherwise it is parsed as an LBean. State "0" with isAdmin
        // other than "1" (for example "0", null or empty) shows the message with code 1, so
        // confirming it finishes with RESULT_OK. isAdmin "1" goes to toApplyAddCompany. State "1"
        // shows the message with the reply's phone number. Any other state shows nothing, and an
        // exception while parsing or reading the bean is caught without a dialog.
        if (!TextUtils.isEmpty(msg)) {
            try {
          
            	AuthCompanyLegalBean.LBean bean = new Gson().fromJson(msg, AuthCompanyLegalBean.LBean.class);
                if (bean.getState().equals("0")) {
                	 if(TextUtils.isEmpty(bean.getIsAdmin())||!bean.getIsAdmin().equals("1")){
                         showLDialog(bean.getMsg(),1);
                     }else{
                    	 toApplyAddCompany(bean);
                     }
                } else if (bean.getState().equals("1")) {
					AuthLCustomAlertDialog.toPhoneDialog(AuthCompanyCertificationInfoActivity.this, bean.getMsg(), bean.getPhone());
                }
            } catch (Exception e) {
            }
        }
		
	}
    private void commitClick() {
    	// The indicator stays up until the presenter answers through setUserInfoSuccess,
    	// showErroToast or end, each of which dismisses it.
    	showProgressLoading("提交中...");
        mPresenter.handleSetInfo();
    }

    private void toApplyAddCompany(AuthCompanyLegalBean.LBean bean){
       // The request code 2 passed here is the value onActivityResult checks before closing this
       // screen.
       AuthUtils.getListener().toApplyAddCompany(AuthCompanyCertificationInfoActivity.this,bean,data,2);
    }
	
	public void showLDialog(String msg,int code) {
		 View.OnClickListener listener=null;
	         // Only code 1 attaches a listener that sets RESULT_OK and finishes; any other code,
	         // such as 0, passes null.
	         if(code==1){
	        	 listener=new View.OnClickListener() {
	 	            @Override
	 	            public void onClick(View v) {
	 	            	setResult(RESULT_OK);
						finish();
	 	            }
	 	        };
	         }
			// The dialog is built with setCancelable(false) and a single "确定" button carrying the
			// listener chosen above.
			new AuthLCustomAlertDialog(this).builder()
					.setGone()
					.setTitle("提示")
					.setMsg(msg)
					.setPositiveButton("确定", listener)
					.setCancelable(false)
					.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK under request code 2, the code used in toApplyAddCompany, closes this
		// screen; any other result leaves it open.
		if(resultCode==RESULT_OK){
			if(requestCode==2){
		      finishResult();
	        }
		}
	}
	public void finishResult(){
		setResult(RESULT_OK);
		finish();
	}
	
	
}
