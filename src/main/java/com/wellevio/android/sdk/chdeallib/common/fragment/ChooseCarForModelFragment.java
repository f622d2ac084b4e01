/*
 * Shows a flat list of car models taken from a grouped model bean and returns the chosen model to
 * the hosting activity. getInstance packs the arguments and the overridden setArguments unpacks
 * them into fields. initData flattens the groups into mData, which is the same list handed to the
 * adapter in initView. A model whose c value is "1" opens the custom-model page with request code
 * 1000, and that page's result is relayed. Any other model is returned directly, carrying the
 * bean's T2 value as its mode name.
 */
package com.wellevio.android.sdk.chdeallib.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseFragment;
import com.wellevio.android.sdk.chdeallib.common.activity.V40FindCarPublishPickMidCustomActivity;
import com.wellevio.android.sdk.chdeallib.common.adapter.ChooseCarForModelAdapter;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseCarForModelFragment extends BaseFragment {


    private IndexableLayout indexable_layout;
    private List<ChooseCarForModelBean.LBean> mData=new ArrayList<>();
    private ChooseCarForModelAdapter mAdapter;
    private ChooseCarForModelBean chooseCarForModelBean;
    private ArrayList<Map<String,String>> modeArr;
    private String pbid;
    private String psid;
    private ChooseCarForModelBean.LBean chooseModel;

    /**
     * The bundle keys written here must match the ones read in setArguments; note that the psid
     * value is stored under "psId".
     */
    public static ChooseCarForModelFragment getInstance(ChooseCarForModelBean chooseCarForModelBean,String pbid, String psid,ArrayList<Map<String,String>> modeArr) {
        ChooseCarForModelFragment fragment = new ChooseCarForModelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chooseCarForModelBean", chooseCarForModelBean);
        bundle.putString("pbid", pbid);
        bundle.putString("psId", psid);
        bundle.putSerializable("arrays", modeArr);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            chooseCarForModelBean = (ChooseCarForModelBean) args.getSerializable("chooseCarForModelBean");
            pbid = args.getString("pbid");
            psid = args.getString("psId");
            // The unchecked cast holds for bundles built by getInstance, which always stores an
            // ArrayList under this key.
            modeArr = (ArrayList<Map<String, String>>) args.getSerializable("arrays");
        }
    }

    @Override
    protected void requestApi() {
    }

    @Override
    public void initData() {
        // The groups are concatenated in order, so groups of 3 and 2 models give 5 entries. A null
        // bean or null group list leaves mData empty.
        if(chooseCarForModelBean!=null&&chooseCarForModelBean.getL()!=null){
            List<List<ChooseCarForModelBean.LBean>> data=chooseCarForModelBean.getL();
            for (List<ChooseCarForModelBean.LBean> mBean : data) {
                mData.addAll(mBean);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_fragment_choose_car_for_model_layout;
    }

    @Override
    public void initView(View view) {
        indexable_layout = (IndexableLayout) findViewById(R.id.indexable_layout);
        indexable_layout.setLayoutManager(new LinearLayoutManager(activity));
        indexable_layout.setOverlayStyle_MaterialDesign(Color.parseColor("#366EFF"));
        // Hides the side index bar while keeping the material-style overlay in the given color.
        indexable_layout.setIndexBarVisibility(false);
        mAdapter = new ChooseCarForModelAdapter(activity);
        indexable_layout.setAdapter(mAdapter);
        mAdapter.setDatas(mData);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<ChooseCarForModelBean.LBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, ChooseCarForModelBean.LBean entity) {
                // c为"1"时进入自定义车型页面，否则直接返回所选车型
                if (TextUtils.equals(entity.getC(),"1")) {
                    // The custom page opens only when modeArr is non-null and psid is non-empty;
                    // otherwise the tap does nothing.
                    if (modeArr != null && !TextUtils.isEmpty(psid)) {
                        // Request code 1000 must match the check in onActivityResult for the
                        // custom page's result to be relayed.
                        V40FindCarPublishPickMidCustomActivity.startActivity(ChooseCarForModelFragment.this, pbid, psid, modeArr, 1000);
                    }
                } else {
                    chooseModel = entity;
                    if(chooseCarForModelBean!=null){
                        // setModename changes the list entry itself, so the same object in mData
                        // also carries the mode name afterward.
                        chooseModel.setModename(chooseCarForModelBean.getT2());
                    }
                    // The result is set before finish so the hosting activity's caller receives
                    // the chosen model under the "model" extra.
                    setFinishResult();
                    activity.finish();
                }
            }
        });
    }

    private void setFinishResult() {
        Intent intent = new Intent();
        if (chooseModel != null) {
            intent.putExtra("model", chooseModel);
        }
        activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or any other request code leaves this activity open. A success is
        // forwarded with the custom page's intent unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
