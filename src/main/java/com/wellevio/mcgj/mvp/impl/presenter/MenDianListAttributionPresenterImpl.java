/*
 * Fetches the sales staff for a given id and turns the raw JSON array into a list of CommonBean
 * for the view. The model reports through a DefaultModelListener built on the same view. Only
 * complete is overridden here, so the other callbacks keep DefaultModelListener's behaviour.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.bean.CommonBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.contact.ModelSaleContract;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener;
import com.wellevio.mcgj.mvp.impl.model.MenDianListAttributionModelImpl;

import java.util.ArrayList;
import java.util.List;

public class MenDianListAttributionPresenterImpl extends BasePresenter implements ModelSaleContract.IMenDianListAttributionPresenter {

    private ModelSaleContract.IMenDianListAttributionView mView;
    private ModelSaleContract.IMenDianListAttributionModel mModel;

    public MenDianListAttributionPresenterImpl(ModelSaleContract.IMenDianListAttributionView pIBaseView) {
        onAttachView(pIBaseView);
        // The view is read back through getViewInterface() and cached, so the callback does not
        // cast it each time.
        mView = (ModelSaleContract.IMenDianListAttributionView) getViewInterface();
        mModel = new MenDianListAttributionModelImpl();
    }

    @Override
    public void getSaleList(String pBid) {
        mModel.getSaleList(pBid, new DefaultModelListener(mView) {
            @Override
            public void complete(Object obj) {

                List<CommonBean> list = new ArrayList<>();

                // A "全部" entry with id "-1" is put first only when the array has entries. With two
                // staff entries the list holds three items; an empty array gives an empty list
                // with no extra entry.
                if(((JSONArray) obj).size()>0){
                    list.add(new CommonBean("全部","-1"));
                }

                for(Object jo : ((JSONArray) obj)){
                    // Each element must be a JSONObject; its "uname" becomes the label and
                    // "saleUid" the id.
                    CommonBean commonBean = new CommonBean(((JSONObject) jo).getString("uname"),((JSONObject) jo).getString("saleUid"));
                    list.add(commonBean);
                }

                mView.showSaleList(list);
            }
        });
    }
}
