/*
 * Edits or deletes one contact that is passed in through a nested Bundle, with type choosing the
 * mode. Type 1 shows an editable name and a save button; other types hide the name row and allow
 * only deletion. The presenter created in onCreate reads the contact id and the typed name through
 * getCurrentId and getName. It reports back through the success callbacks, which set RESULT_OK and
 * finish, and through end, which hides the loading indicator.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellevio.android.sdk.chdeallib.common.view.ClearableEditText;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.bean.CommonlyUsedContactEditModelBean;
import com.wellevio.mcgj.ch168module.mvp.ContactEditContact;
import com.wellevio.mcgj.ch168module.mvp.presenter.ContactEditPresenterImpl;
import com.wellevio.mcgj.ch168module.utils.ToastUtil;
import com.wellevio.mcgj.ch168module.view.PageBottomButtonFactory;
import com.wellevio.mcgj.ch168module.view.V40CommonDialog;

public class EditContactActivity extends V40ObvaVo168Activity implements ContactEditContact.IContactEditView{
    private TextView phoneText;
    private ClearableEditText unameEdit;
    private int type;
    /**
     * The contact being edited; initView reads v1 as the name and v as the phone, so it must be
     * present when the screen opens.
     */
    private CommonlyUsedContactEditModelBean.LBean lBean;

    private ContactEditContact.IContactEditPresenter iContactEditPresenter;

    public static final String BUNDLE_PARAMS = "bundle_params";
    public static final String TYPE_PARAMS = "type_params";
    public static final String OBJ_PARAMS = "obj_params";

    /**
     * Starting from a fragment sends the result to that fragment; type and contact are packed
     * together in one Bundle under BUNDLE_PARAMS.
     */
    public static void actionStart(Fragment mFragment,int type, CommonlyUsedContactEditModelBean.LBean obj,int requestCode){
        Intent intent = new Intent(mFragment.getActivity(), EditContactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_PARAMS,type);
        bundle.putSerializable(OBJ_PARAMS,obj);
        intent.putExtra(BUNDLE_PARAMS,bundle);
        mFragment.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_edit_layout);
        initData();
        showBackButton();
        showTitle("编辑联系人");
        initView();
        initListener();

        //初始化presenter
        iContactEditPresenter = new ContactEditPresenterImpl(this);
    }

    private void initData(){
        // Requires the BUNDLE_PARAMS extra as written by actionStart; type defaults to 0 when it
        // is absent from that bundle.
        type = this.getIntent().getBundleExtra(BUNDLE_PARAMS).getInt(TYPE_PARAMS,0);
        lBean = (CommonlyUsedContactEditModelBean.LBean) this.getIntent().getBundleExtra(BUNDLE_PARAMS)
                .getSerializable(OBJ_PARAMS);
    }

    private void initView() {
        unameEdit = findViewById(R.id.unameEdit);
        unameEdit.setText(lBean.getV1());
        // Places the cursor after the prefilled name so typing appends to it.
        unameEdit.setSelection(unameEdit.getText().toString().length());
        //设置EditText可获取焦点
        unameEdit.setFocusable(true);

        phoneText = findViewById(R.id.phone_text);
        phoneText.setText(lBean.getV());
    }

    private void initListener() {
        // Only type 1 can save a name change; for any other type the name row is hidden and
        // deletion is the only action.
        if(type == 1){
            showRightButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iContactEditPresenter.handleMyCOntactsCompanyEdit();
                    // The loading indicator started here is dismissed through end when the
                    // presenter finishes.
                    showProgressLoading("");
                }
            });
        }else{
            findViewById(R.id.name_layout).setVisibility(View.GONE);
        }

        showFooterButtonLayout((LinearLayout) findViewById(R.id.footer_bottom_layout), 12, new int[0],
                new String[]{"删除联系人"}, new int[]{R.color.orange_red}, new boolean[]{true}, new PageBottomButtonFactory.OnMoreItemClickListenerAdapter() {
                    @Override
                    public void onClick1(View view) {
                        super.onClick1(view);
                        showDialog("提示", "确定删除该联系人？", "取消", "确定", new V40CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int which) {
                                dialog.dismiss();
                                // Only dialog value 2 deletes; any other value just closes the
                                // dialog. Type 0 deletes a personal contact and type 1 a company
                                // contact.
                                if(which == 2){
                                    if(type == 0){
                                        iContactEditPresenter.handleRequestMyContactsPersonDel();
                                    }else if(type == 1){
                                        iContactEditPresenter.handleRequestMyContactsCompanyDel();
                                    }

                                    showProgressLoading("");
                                }
                            }
                        });
                    }
                });

        // The phone number cannot be edited; tapping it only shows a toast saying so.
        findViewById(R.id.phone_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(EditContactActivity.this,"手机号不可修改");
            }
        });
    }

    @Override
    public String getCurrentId(){
        // Returns null when no contact was passed in.
        if(lBean != null)
            return lBean.getId();
        return null;
    }

    @Override
    public String getName() {
        return unameEdit.getText().toString();
    }

    @Override
    public void requstMyContactsCompanyEditSuc(String body){
        // RESULT_OK tells the fragment that started this screen that the contact changed; the two
        // delete callbacks below do the same.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void requestMyContactsPersonDelSuc(String body) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void requestMyContactsCompanyDelSuc(String body) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void end(){
        disProgressLoading();
    }
}
