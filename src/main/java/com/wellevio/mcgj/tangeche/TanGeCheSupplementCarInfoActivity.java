/*
 * Lets the user fill in the extra details of one car and save them through
 * AdditionalPresenterImpl. onCreate builds the form and requests the stored values for the carId
 * and type extras, and getAdditionalInfoComplete fills the fields from the reply. Text fields
 * write straight into one shared bean through TextWatchers, while the picker rows start other
 * screens and onActivityResult copies their answers into the same bean. Saving validates the bean
 * and hands it to the presenter, and saveAdditionalInfoCompelte returns RESULT_OK with the url
 * extra and closes the screen.
 */
package com.wellevio.mcgj.tangeche;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.apply.MenDianApplyProvinceActivity;
import com.wellevio.mcgj.bean.TanGeCheAdditionalCarInfoBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.mvp.contact.StockContact;
import com.wellevio.mcgj.mvp.impl.presenter.AdditionalPresenterImpl;
import com.wellevio.mcgj.order.ChoiceCarAppearanceAndInteriorActivity;

public class TanGeCheSupplementCarInfoActivity extends BaseScrollViewActivity implements StockContact.ITanGeCheAdditionalView {

    private String mUrl = "";
    /**
     * Parsed from the carId extra. It is stamped onto whichever bean is current, both the empty
     * one made in initViews and the loaded one.
     */
    private int mCarId = 0;
    private TextView mTextView_waiguan;
    private TextView mTextView_paifang;
    private EditText mEditText_pailiang;
    private EditText mEditText_keynum;
    private TextView mTextView_hezai;
    private EditText mEditText_zhibao;
    private EditText mEditText_licheng;
    private TextView mTextView_local;
    /**
     * Created in initViews and detached in onDestroy. Its replies arrive in
     * getAdditionalInfoComplete and saveAdditionalInfoCompelte.
     */
    private AdditionalPresenterImpl mPresenter;
    /**
     * The single record that every watcher, every picker result and the save check read or write.
     * It starts empty in initViews and is replaced by a non-null loaded bean.
     */
    private TanGeCheAdditionalCarInfoBean mTanGeCheAdditionalCarInfoBean;
    /**
     * pmid is handed to the appearance and interior chooser, and url is sent back unchanged in the
     * result after a save.
     */
    private String pmid = "";
    private String url = "";
    /**
     * Read from the intent and passed to both the load call and the save call.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }


    private void initViews() {
        setContentViewAndInitTitle("补充车辆信息", R.layout.layout_publish_car_more_input, 0, R.layout.l_customer_more_footer, true);

        // One star drawable, sized to its own minimum bounds, is set as the right-hand compound
        // drawable of each required label. setCompoundDrawables draws nothing without explicit
        // bounds, unlike the WithIntrinsicBounds variant, so the setBounds call is needed.
        Drawable dra = getResources().getDrawable(R.drawable.d_star);
        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
        TextView waiguan = (TextView) findViewById(R.id.id_waiguan_txt);
        waiguan.setCompoundDrawables(null, null, dra, null);
        waiguan.setCompoundDrawablePadding(2);
        TextView paifang = (TextView) findViewById(R.id.id_paifang_txt);
        paifang.setCompoundDrawables(null, null, dra, null);
        paifang.setCompoundDrawablePadding(2);
        TextView pai = (TextView) findViewById(R.id.id_pai_txt);
        pai.setCompoundDrawables(null, null, dra, null);
        pai.setCompoundDrawablePadding(2);
        TextView key = (TextView) findViewById(R.id.id_key_txt);
        key.setCompoundDrawables(null, null, dra, null);
        key.setCompoundDrawablePadding(2);
        TextView hezai = (TextView) findViewById(R.id.id_hezai_txt);
        hezai.setCompoundDrawables(null, null, dra, null);
        hezai.setCompoundDrawablePadding(2);
        TextView zhibao = (TextView) findViewById(R.id.id_zhibao_txt);
        zhibao.setCompoundDrawables(null, null, dra, null);
        zhibao.setCompoundDrawablePadding(2);
        TextView licheng = (TextView) findViewById(R.id.id_licheng_txt);
        licheng.setCompoundDrawables(null, null, dra, null);
        licheng.setCompoundDrawablePadding(2);
        TextView local = (TextView) findViewById(R.id.id_local_txt);
        local.setCompoundDrawables(null, null, dra, null);
        local.setCompoundDrawablePadding(2);

        findViewById(R.id.id_content).setVisibility(View.VISIBLE);
        findViewById(R.id.id_sep9).setVisibility(View.GONE);
        findViewById(R.id.id_expand).setVisibility(View.GONE);
        mUrl = getIntent().getStringExtra("url");
        mPresenter = new AdditionalPresenterImpl(this);
        // A missing or non-numeric carId closes the screen. finish does not return early, so the
        // views, listeners and bean below are still set up.
        String carId = getIntent().getStringExtra("carId");
        if (TextUtils.isEmpty(carId)) {
            finish();
        } else {
            try {
                mCarId = Integer.parseInt(carId);
                type = getIntent().getIntExtra("type", 0);
                // The load is only requested here; its result arrives later in
                // getAdditionalInfoComplete.
                mPresenter.getAdditionalInfo(mCarId, type);
            } catch (Exception e) {
                finish();
            }
        }
        findViewById(R.id.d_reset).setVisibility(View.GONE);
        mTextView_waiguan = (TextView) findViewById(R.id.id_waiguan);
        mTextView_paifang = (TextView) findViewById(R.id.id_paifang);
        mEditText_pailiang = (EditText) findViewById(R.id.id_pai);
        // Each edit overwrites the bean's output with the full current text, including an empty
        // string when the field is cleared. The setText calls made when loaded values arrive also
        // pass through this watcher.
        mEditText_pailiang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    mTanGeCheAdditionalCarInfoBean.setOutput(s.toString());
                } catch (Exception e) {
                    mTanGeCheAdditionalCarInfoBean.setOutput("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.id_paifang_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelectPaiFang();
            }
        });
        // Same pattern for the key count. Because getAdditionalInfoComplete shows a stored "0" as
        // empty text, this watcher then stores "" in the bean, and saving asks for the key count
        // again.
        mEditText_keynum = (EditText) findViewById(R.id.id_key);
        mEditText_keynum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    mTanGeCheAdditionalCarInfoBean.setKeyNum(s.toString());
                } catch (Exception e) {
                    mTanGeCheAdditionalCarInfoBean.setKeyNum("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTextView_hezai = (TextView) findViewById(R.id.id_hezai);
        findViewById(R.id.id_hezai_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelectHeZai();
            }
        });
        // Warranty time follows the same rule as the key count: a stored "0" is shown blank, so it
        // reaches the bean as "".
        mEditText_zhibao = (EditText) findViewById(R.id.id_zhibao);
        mEditText_zhibao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    mTanGeCheAdditionalCarInfoBean.setWarrantyTime(s.toString());
                } catch (Exception e) {
                    mTanGeCheAdditionalCarInfoBean.setWarrantyTime("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mileage is copied as typed. Whether it is above 0 is only checked on save.
        mEditText_licheng = (EditText) findViewById(R.id.id_licheng);
        mEditText_licheng.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    mTanGeCheAdditionalCarInfoBean.setCourse(s.toString());
                } catch (Exception e) {
                    mTanGeCheAdditionalCarInfoBean.setCourse("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTextView_local = (TextView) findViewById(R.id.id_local);
        // The footer's confirm button becomes the save button; the reset button was hidden
        // earlier.
        TextView btn_sure = (TextView) findViewById(R.id.d_sure);
        btn_sure.setText("保存");
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAdditionalInfo();
            }
        });
        findViewById(R.id.id_local_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelectArea();
            }
        });

        // An empty bean gives the watchers and picker results a target when no loaded record
        // exists. Until a reply replaces it, it carries only the car id.
        mTanGeCheAdditionalCarInfoBean = new TanGeCheAdditionalCarInfoBean();
        mTanGeCheAdditionalCarInfoBean.setCarId(mCarId);
        pmid = getIntent().getStringExtra("pmid");
        url = getIntent().getStringExtra("url");
    }

    /**
     * Presence checks stop at the first empty field and show that field's tip. For example, a bean
     * with both colors and a standard but no output gets "请填写排量!". Both colors and both the
     * province and city ids must be present.
     */
    private void saveAdditionalInfo() {
        if (TextUtils.isEmpty(mTanGeCheAdditionalCarInfoBean.getExternal()) || TextUtils.isEmpty(mTanGeCheAdditionalCarInfoBean.getTrim())) {
            defaultShowTipsDialog("请选择外观内饰!");
        } else if (TextUtils.isEmpty(mTanGeCheAdditionalCarInfoBean.getStandard())) {
            defaultShowTipsDialog("请选择排放标准!");
        } else if (TextUtils.isEmpty(mTanGeCheAdditionalCarInfoBean.getOutput())) {
            defaultShowTipsDialog("请填写排量!");
        } else if (TextUtils.isEmpty(mTanGeCheAdditionalCarInfoBean.getKeyNum())) {
            defaultShowTipsDialog("请填写钥匙数量!");
        } else if (TextUtils.isEmpty(mTanGeCheAdditionalCarInfoBean.getLoadNum())) {
            defaultShowTipsDialog("请选择核载人数!");
        } else if (TextUtils.isEmpty(mTanGeCheAdditionalCarInfoBean.getWarrantyTime())) {
            defaultShowTipsDialog("请填写质保时间!");
        } else if (TextUtils.isEmpty(mTanGeCheAdditionalCarInfoBean.getCourse())) {
            defaultShowTipsDialog("请填写质保里程!");
        } else if (TextUtils.isEmpty(mTanGeCheAdditionalCarInfoBean.getpId()) || TextUtils.isEmpty(mTanGeCheAdditionalCarInfoBean.getcId())) {
            defaultShowTipsDialog("请选择车辆所在地!");
        } else {
            // Range checks run only once every field is non-empty. For example, an output of
            // "0.05" or "12" is rejected and "1.5" passes, while mileage and warranty must be
            // above 0. A value that does not parse lands in the catch, so nothing is saved and the
            // tip of the field being checked is shown.
            String tip = "质保里程必须大于0!";
            try {
                String temp = mTanGeCheAdditionalCarInfoBean.getCourse();
                if (TextUtils.isEmpty(temp) || Double.parseDouble(temp) <= 0) {
                    defaultShowTipsDialog(tip);
                    return;
                }
                tip = "排量只允许0.1-10之间!";
                temp = mTanGeCheAdditionalCarInfoBean.getOutput();
                if (TextUtils.isEmpty(temp) || Double.parseDouble(temp) < 0.1 || Double.parseDouble(temp) > 10) {
                    defaultShowTipsDialog(tip);
                    return;
                }
                tip = "质保时间必须大于0!";
                temp = mTanGeCheAdditionalCarInfoBean.getWarrantyTime();
                if (TextUtils.isEmpty(temp) || Double.parseDouble(temp) <= 0) {
                    defaultShowTipsDialog(tip);
                    return;
                }
                // Reached only when every field is non-empty and in range. The presenter gets the
                // same type the screen was loaded with.
                mPresenter.saveAdditionalInfo(mTanGeCheAdditionalCarInfoBean, type);
            } catch (NumberFormatException e) {
                defaultShowTipsDialog(tip);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Shows the appearance row and, for a non-null reply, makes the reply the current bean and
     * copies each value into its view. The row only gets a click handler when external or trim is
     * missing, so a record with both colors keeps them fixed. A null reply keeps the empty bean
     * and leaves the row clickable. The location text joins the province and city names as "A-B",
     * or shows just the city name when the province name is empty.
     */
    @Override
    public void getAdditionalInfoComplete(TanGeCheAdditionalCarInfoBean tanGeCheAdditionalCarInfoBean) {
        final View view_waiguan = findViewById(R.id.id_waiguan_rl);
        view_waiguan.setVisibility(View.VISIBLE);
        if (tanGeCheAdditionalCarInfoBean != null) {
            mTanGeCheAdditionalCarInfoBean = tanGeCheAdditionalCarInfoBean;
            mTanGeCheAdditionalCarInfoBean.setCarId(mCarId);
            mTextView_waiguan.setText(TextUtils.isEmpty(tanGeCheAdditionalCarInfoBean.getExternal()) ? "" : tanGeCheAdditionalCarInfoBean.getExternal() + "/" + tanGeCheAdditionalCarInfoBean.getTrim());
            if (TextUtils.isEmpty(tanGeCheAdditionalCarInfoBean.getExternal()) || TextUtils.isEmpty(tanGeCheAdditionalCarInfoBean.getTrim())) {
                view_waiguan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChoiceCarAppearanceAndInteriorActivity.actionStart(TanGeCheSupplementCarInfoActivity.this, pmid);
                    }
                });
            }
            mTextView_paifang.setText(tanGeCheAdditionalCarInfoBean.getStandard());
            mEditText_pailiang.setText(tanGeCheAdditionalCarInfoBean.getOutput());
            mEditText_keynum.setText("0".equals(tanGeCheAdditionalCarInfoBean.getKeyNum()) ? ("") : tanGeCheAdditionalCarInfoBean.getKeyNum());
            mTextView_hezai.setText(tanGeCheAdditionalCarInfoBean.getLoadNum());
            mEditText_zhibao.setText("0".equals(tanGeCheAdditionalCarInfoBean.getWarrantyTime()) ? ("") : tanGeCheAdditionalCarInfoBean.getWarrantyTime());
            mEditText_licheng.setText(tanGeCheAdditionalCarInfoBean.getCourse());
            mTextView_local.setText((TextUtils.isEmpty(tanGeCheAdditionalCarInfoBean.getpName()) ? "" : tanGeCheAdditionalCarInfoBean.getpName() + "-") + tanGeCheAdditionalCarInfoBean.getcName());
        } else {
            view_waiguan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChoiceCarAppearanceAndInteriorActivity.actionStart(TanGeCheSupplementCarInfoActivity.this, pmid);
                }
            });
        }
    }

    @Override
    public void saveAdditionalInfoCompelte() {
        // The url extra read at start is handed back unchanged with RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("url", url));
        finish();
    }


    /**
     * Request codes 20, 21 and 22 identify the standard, seat and location pickers in
     * onActivityResult. The type extra tells the filter screen which list to show.
     */
    public void toSelectPaiFang() {
        startActivityForResult(new Intent(this, TanGeCheSupplementCarInfoFilterActivity.class).putExtra("type", 1), 20);
    }

    public void toSelectHeZai() {
        startActivityForResult(new Intent(this, TanGeCheSupplementCarInfoFilterActivity.class).putExtra("type", 2), 21);
    }

    public void toSelectArea() {
        Intent intent = new Intent(this, MenDianApplyProvinceActivity.class);
        intent.putExtra("type", 2);////弹个车 补充车辆信息
        startActivityForResult(intent, 22);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The appearance chooser answers with result code 512 rather than RESULT_OK, so it is
        // matched first on its own pair of codes. If either color is empty, the bean and the text
        // stay as they were.
        if (requestCode == 256
                && resultCode == 512) {//选择内外饰颜色
            if (data != null) {
                String appearanceColor = data.getStringExtra("intent_bundle_params_appearance_color");
                String interiorColor = data.getStringExtra("intent_bundle_params_interior_color");

                if (TextUtils.isEmpty(appearanceColor) || TextUtils.isEmpty(interiorColor)) {
                    return;
                }

                mTanGeCheAdditionalCarInfoBean.setExternal(appearanceColor);
                mTanGeCheAdditionalCarInfoBean.setTrim(interiorColor);
                mTextView_waiguan.setText(mTanGeCheAdditionalCarInfoBean.getExternal() + "/" + mTanGeCheAdditionalCarInfoBean.getTrim());
            }
        } else if (RESULT_OK == resultCode) {
            if (requestCode == 20) {
                mTanGeCheAdditionalCarInfoBean.setStandard(data.getStringExtra("standard"));
                mTextView_paifang.setText(mTanGeCheAdditionalCarInfoBean.getStandard());
            } else if (requestCode == 21) {
                mTanGeCheAdditionalCarInfoBean.setLoadNum(data.getStringExtra("loadNum"));
                mTextView_hezai.setText(mTanGeCheAdditionalCarInfoBean.getLoadNum());
            } else if (requestCode == 22) {
                mTanGeCheAdditionalCarInfoBean.setpId(data.getStringExtra("provinceid"));
                mTanGeCheAdditionalCarInfoBean.setcId(data.getStringExtra("cityid"));
                mTextView_local.setText(data.getStringExtra("content"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDetachView();
    }

}
