/*
 * Screen that loads and saves the car-purchase calculator settings: a fee field and five lv
 * fields. onCreate builds the layout through the base-class helper, handing it a new
 * MenDianBasePresenterImpl and a save click listener. It then takes the presenter back through
 * getPresenter and asks it to load the stored values. The presenter reports back through the view
 * callbacks: showStart shows progress, showMenDianBase fills the fields and addFinish confirms a
 * save. initview must run first, because the fields have to be bound before any callback can write
 * to them.
 */
package com.wellevio.mcgj;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.wellevio.mcgj.bean.MenDianCalculatorBean;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.mvp.contact.MenDianBaseContact;
import com.wellevio.mcgj.mvp.impl.presenter.MenDianBasePresenterImpl;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

public class MenDianBaseCalculatorActivity extends V40ObvaVo168Activity implements MenDianBaseContact.IMenDianBaseView{

    /**
     * Assigned in onCreate after initview, so it is null while the layout is being built; the save
     * listener reads it only when clicked.
     */
    MenDianBaseContact.IMenDianBasePresenter mMenDianBasePresenter;
    private EditText mEditText_fee;
    private EditText mEditText_lv1;
    private EditText mEditText_lv2;
    private EditText mEditText_lv3;
    private EditText mEditText_lv4;
    private EditText mEditText_lv5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        // The cast assumes getPresenter returns an IMenDianBasePresenter and throws
        // ClassCastException otherwise.
        mMenDianBasePresenter = (MenDianBaseContact.IMenDianBasePresenter) getPresenter();
        mMenDianBasePresenter.findCalculator();
    }


    private void initview(){
        createTitleAndContentViewAndBackAndRightButton("购车计算器设置", R.layout.mendian_calculator
                , true, 0, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the raw field text in the order fee, lv1 to lv5; nothing is checked here,
                // so an empty field is passed on as an empty string.
                mMenDianBasePresenter.addCalculator(mEditText_fee.getText().toString(),
                        mEditText_lv1.getText().toString(),mEditText_lv2.getText().toString(),
                        mEditText_lv3.getText().toString(),mEditText_lv4.getText().toString(),
                        mEditText_lv5.getText().toString());
            }
        }, new MenDianBasePresenterImpl(this));
        mEditText_fee = (EditText) findViewById(R.id.id_layout_mendian_calculator_fee);
        mEditText_lv1 = (EditText) findViewById(R.id.id_layout_mendian_calculator_one_ed);
        mEditText_lv2 = (EditText) findViewById(R.id.id_layout_mendian_calculator_two_ed);
        mEditText_lv3 = (EditText) findViewById(R.id.id_layout_mendian_calculator_three_ed);
        mEditText_lv4 = (EditText) findViewById(R.id.id_layout_mendian_calculator_four_ed);
        mEditText_lv5 = (EditText) findViewById(R.id.id_layout_mendian_calculator_five_ed);
    }

    @Override
    public void showStart(String requestTextupload) {
        showProgressBar(requestTextupload);
    }

    @Override
    public void logout() {
        super.logout();
    }

    @Override
    public void showMenDianBase(MenDianCalculatorBean bean) {
        // Each field is overwritten with the loaded value, replacing whatever the user had typed
        // before the load finished.
        mEditText_fee.setText(bean.getPaizhao_fee());
        mEditText_lv1.setText(bean.getLv1());
        mEditText_lv2.setText(bean.getLv2());
        mEditText_lv3.setText(bean.getLv3());
        mEditText_lv4.setText(bean.getLv4());
        mEditText_lv5.setText(bean.getLv5());
    }

    @Override
    public void addFinish() {
        // The analytics event is recorded only after the presenter reports a finished save, not
        // when the button is pressed.
        MobStat.onEvent("CH168_APP_INFO_CALCULATOR");
        showToast("保存成功");

    }
}
