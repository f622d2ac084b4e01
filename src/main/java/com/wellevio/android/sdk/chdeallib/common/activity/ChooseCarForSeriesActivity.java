/*
 * Lists the car series of one brand in an indexable list whose side index bar is hidden, and
 * routes a tapped series according to the integer "type" extra. initData reads that type and only
 * the extras it needs: acid for 6 and newmode for 9. getBranchParams sends the same conditional
 * set to the comSelectPseries call. comSelectPbrandSuc flattens the letter groups into one list.
 * Tapping a series returns it at once for type 8, opens the batch model picker for type 9, and
 * opens the single model picker for every other type. A RESULT_OK from either picker, under
 * request code 1000, is forwarded to this activity's caller.
 */
package com.wellevio.android.sdk.chdeallib.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.common.adapter.ChooseCityAdapter;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.ChooseCarForBranchActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.interfaces.presenter.ChooseCarForSeriesActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForSeriesBean;
import com.wellevio.android.sdk.chdeallib.entity.ChoosePsResultBean;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCarForSeriesActivity extends BaseMVPActivity<ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView, ChooseCarForSeriesActivityPresenterImpl> implements ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView<List<ChooseCarForSeriesBean>> {
    private int type;
    private String pbid, pbname;
    /**
     * newmode is only read for type 9 and acid only for type 6. Otherwise they keep "" and are
     * neither forwarded nor sent.
     */
    private String newmode = "";
    private String acid = "";
    private IndexableLayout indexable_layout;
    private ChooseCityAdapter<ChooseCarForSeriesBean.LBean> mAdapter;

    @Override
    public ChooseCarForSeriesActivityPresenterImpl createPresenter() {
        return new ChooseCarForSeriesActivityPresenterImpl(new WeakReference<>(this));
    }

    @Override
    protected void requestApi() {
        showLoading("正在加载...");
        mPresenter.handleComSelectPbrand();
    }

    @Override
    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("type");
            if (type == 6){
                // getString returns null when the extra is missing, which replaces the "" default.
                acid = getIntent().getExtras().getString("acid");
            } else if (type == 9){
                newmode = getIntent().getExtras().getString("newmode");
            }
            pbid = getIntent().getExtras().getString("pbid");
            pbname = getIntent().getExtras().getString("pbname");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_choose_car_layout;
    }

    @Override
    public void initView(View v) {
        // If pbname is null or empty, the generic title is used.
        setTitleTxt(TextUtils.isEmpty(pbname) ? "选择车系" : pbname);
        indexable_layout = (IndexableLayout) findViewById(R.id.indexable_layout);
        indexable_layout.setLayoutManager(new LinearLayoutManager(this));
        indexable_layout.setOverlayStyle_MaterialDesign(Color.parseColor("#366EFF"));
        // The index bar is hidden, but each item still gets a letter in comSelectPbrandSuc, which
        // the layout can use for grouping.
        indexable_layout.setIndexBarVisibility(false);
        mAdapter = new ChooseCityAdapter<ChooseCarForSeriesBean.LBean>(this) {
            @Override
            public String getContent(RecyclerView.ViewHolder holder, ChooseCarForSeriesBean.LBean entity) {
                // The text shown for each row is the series name from getT().
                return entity.getT();
            }
        };
        indexable_layout.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<ChooseCarForSeriesBean.LBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, ChooseCarForSeriesBean.LBean entity) {
                // Type 8 needs no model step: the brand id, series id and series name go straight
                // back in the "model" extra.
                if (type == 8){
                    Intent intent = new Intent();
                    intent.putExtra("model", new ChoosePsResultBean(pbid, entity.getId(), entity.getT()));
                    setResult(RESULT_OK, intent);
                    finish();
                } else if(type == 9){
                    Intent intent = new Intent(ChooseCarForSeriesActivity.this, ChooseBatchCarForModelActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("pbid", pbid);
                    intent.putExtra("psid", entity.getId());
                    // The series name travels under the key "paname", which the next picker reads.
                    intent.putExtra("paname", entity.getT());
                    intent.putExtra("newmode", newmode);
                    // Both branches use request code 1000, so onActivityResult forwards the result
                    // of either picker the same way.
                    startActivityForResult(intent, 1000);
                } else {
                    Intent intent = new Intent(ChooseCarForSeriesActivity.this, ChooseCarForModelActivity.class);
                    intent.putExtra("type", type);
                    // acid is forwarded only for type 6, matching what initData read.
                    if (type == 6){
                        intent.putExtra("acid",acid);
                    }
                    intent.putExtra("pbid", pbid);
                    intent.putExtra("psid", entity.getId());
                    intent.putExtra("paname", entity.getT());
                    startActivityForResult(intent, 1000);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000){
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public Map<String, String> getBranchParams() {
        Map<String, String> params = new HashMap<>();
        params.put("c", "common");
        params.put("m", "comSelectPseries");
        params.put("type", type + "");
        // Only one of acid or newmode is ever added. For example, type 9 sends c=common,
        // m=comSelectPseries, type="9", newmode and pbid.
        if (type == 6){
            params.put("acid",acid);
        } else if(type == 9){
            params.put("newmode", newmode);
        }
        params.put("pbid", pbid);
        return params;
    }

    @Override
    public void comSelectPbrandSuc(List<ChooseCarForSeriesBean> data) {
        // Each group's letter (its getT()) is copied onto every child. A group "B" with two series
        // adds both series, tagged "B", in server order, then the next group's children follow.
        // Null groups are skipped.
        if (data != null) {
            List<ChooseCarForSeriesBean.LBean> list = new ArrayList<>();
            for (ChooseCarForSeriesBean item : data) {
                if (item != null) {
                    for (ChooseCarForSeriesBean.LBean child : item.getL()) {
                        child.setLetter(item.getT());
                        list.add(child);
                    }
                }
            }
            if (mAdapter != null) {
                // The adapter is created in initView, which runs before any server data can
                // arrive.
                mAdapter.setDatas(list);
            }
        }
    }
}
