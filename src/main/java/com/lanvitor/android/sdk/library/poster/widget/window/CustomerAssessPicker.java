/*
 * Wraps a PickerWindow that lists staff nicknames for choosing an assessor, while mSaleList holds
 * the matching ShopStaff records in the same order. The first show or showCarAppraiser call
 * fetches the list over the network, sorts it and appends it after any staff given to the
 * constructor. It then fills the picker and marks the data as loaded, so later calls only update
 * the selection and reopen the window. attachWindow must be called before anything is displayed,
 * because attachedWindow gates both the popup and the loading dialog. Callers map a picked
 * position back to a record with getAssessId or getLoginName.
 */
package com.lanvitor.android.sdk.library.poster.widget.window;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.android.sdk.library.poster.carfilter.PickerAdapter;
import com.lanvitor.android.sdk.library.poster.model.carfilter.ShopStaff;
import com.lanvitor.android.sdk.library.poster.network.RetrofitFactory;
import com.lanvitor.android.sdk.library.poster.network.api.CarLibErpApi;
import com.lanvitor.android.sdk.library.poster.network.api.ShopApi;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.xuender.unidecode.Unidecode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerAssessPicker{
    private PickerWindow mPicker;
    /**
     * Index i here matches row i of the picker's string array, which is rebuilt from this list
     * after every fetch.
     */
    private List<ShopStaff> mSaleList = new ArrayList<>();
    /**
     * Becomes true only after a successful response, so a failed or still-pending request makes
     * the next show call fetch again.
     */
    private boolean hasLoadData = false;


    private ShopApi mApiService;
    private FCLoadingDialog mLoadingDialog;
    private Context mContext;
    /**
     * While false, nothing is drawn: no popup and no loading dialog. Network requests are still
     * issued and their results still stored.
     */
    private boolean attachedWindow = false;

    /**
     * The value "assess" makes showCarAppraiser use the ERP endpoint and match the selection by
     * account id. Any other value, including null, uses the shop endpoint and matches by login
     * name.
     */
    private String mListType;

    private String mShopCode;

    public CustomerAssessPicker(Context context, List<ShopStaff> exSales){
        mContext = context;
        mPicker = new PickerWindow(context);
        mPicker.setTitle("选择评估师");
        // Preset staff take the first rows, and fetched staff are appended after them.
        if (exSales != null){
            mSaleList.addAll(exSales);
            String [] saleArray = new String[mSaleList.size()];
            for (int i = 0; i < mSaleList.size(); i++) {
                saleArray[i] = mSaleList.get(i).getNickName();
            }
            mPicker.setData(saleArray);
        }
    }

    public void setShopCode(String shopCode){
        mShopCode = shopCode;
    }

    public String getListType() {
        return mListType;
    }

    public void setListType(String listType) {
        this.mListType = listType;
    }

    public void dismiss(){
        mPicker.dismiss();
    }

    /**
     * The popup opens right away, while the request is still in flight. When the response arrives
     * the rows are filled in and refreshed in place. selectedId is an account id, which is turned
     * into a nickname for highlighting.
     */
    public void show(View anchor, final String selectedId){
        if (!hasLoadData){
            showLoading();
            mApiService = RetrofitFactory.getDefaultInstance().create(ShopApi.class);
            // Each call made before a successful load enqueues a new request, and each success
            // appends its whole result to mSaleList.
            mApiService.getAssesorList(mShopCode).enqueue(new Callback<StandRespS<List<ShopStaff>>>() {
                @Override
                public void onResponse(Call<StandRespS<List<ShopStaff>>> call, Response<StandRespS<List<ShopStaff>>> response) {
                    dismissLoading();
                    // Only a null error counts as success; on any error the list, the picker and
                    // hasLoadData stay unchanged.
                    ResponseError error = StandRespS.parseResponse(response);
                    if (error == null) {
                        List<ShopStaff> assesorList = response.body().getData();
                        if (assesorList != null){
                            sortShopAssess(assesorList);
                            mSaleList.addAll(assesorList);
                        }
                        String [] sourceArray = new String[mSaleList.size()];
                        for (int i = 0; i < sourceArray.length; i++) {
                            sourceArray[i] = mSaleList.get(i).getNickName();
                        }
                        mPicker.setData(sourceArray);
                        // setSelected takes display text, so the account id is first resolved to
                        // its nickname.
                        mPicker.setSelected(getSelectedNameById(selectedId));
                        mPicker.notifyDataSetChanged();
                        // Set last, so a later show skips the network and only reselects and
                        // reopens.
                        hasLoadData = true;
                    }
                }

                @Override
                public void onFailure(Call<StandRespS<List<ShopStaff>>> call, Throwable t) {
                    dismissLoading();
                    // Left false so the next show retries the fetch.
                    hasLoadData = false;
                }
            });
            if (attachedWindow) {
                mPicker.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            }
        }else {
            if (attachedWindow) {
                mPicker.setSelected(getSelectedNameById(selectedId));
                mPicker.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Same flow as show, but listType picks the data source. For "assess" it calls the ERP
     * service's getMyAssess and treats selectedId as an account id. Otherwise it calls the shop
     * service with mShopCode and treats selectedId as a login name.
     */
    public void showCarAppraiser(View anchor, final String selectedId){
        if (!hasLoadData){
            showLoading();
            if(TextUtils.equals(mListType, "assess")){
                CarLibErpApi carLibErpApi = RetrofitFactory.getErpInstance().create(CarLibErpApi.class);
                carLibErpApi.getMyAssess().enqueue(new Callback<StandRespS<List<ShopStaff>>>() {
                    @Override
                    public void onResponse(Call<StandRespS<List<ShopStaff>>> call, Response<StandRespS<List<ShopStaff>>> response) {
                        dismissLoading();
                        ResponseError error = StandRespS.parseResponse(response);
                        if (error == null) {
                            List<ShopStaff> assesorList = response.body().getData();
                            if (assesorList != null){
                                sortErpAssess(assesorList);
                                mSaleList.addAll(assesorList);
                            }
                            String [] sourceArray = new String[mSaleList.size()];
                            for (int i = 0; i < sourceArray.length; i++) {
                                sourceArray[i] = mSaleList.get(i).getNickName();
                            }
                            mPicker.setData(sourceArray);
                            mPicker.setSelected(getSelectedNameById(selectedId));
                            mPicker.notifyDataSetChanged();
                            hasLoadData = true;
                        }
                    }

                    @Override
                    public void onFailure(Call<StandRespS<List<ShopStaff>>> call, Throwable t) {
                        dismissLoading();
                        hasLoadData = false;
                    }
                });
                if (attachedWindow) {
                    mPicker.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                }
            }else{
                mApiService = RetrofitFactory.getDefaultInstance().create(ShopApi.class);
                mApiService.getAssesorList(mShopCode).enqueue(new Callback<StandRespS<List<ShopStaff>>>() {
                    @Override
                    public void onResponse(Call<StandRespS<List<ShopStaff>>> call, Response<StandRespS<List<ShopStaff>>> response) {
                        dismissLoading();
                        ResponseError error = StandRespS.parseResponse(response);
                        if (error == null) {
                            List<ShopStaff> assesorList = response.body().getData();
                            if (assesorList != null){
                                sortShopAssess(assesorList);
                                mSaleList.addAll(assesorList);
                            }
                            String [] sourceArray = new String[mSaleList.size()];
                            for (int i = 0; i < sourceArray.length; i++) {
                                sourceArray[i] = mSaleList.get(i).getNickName();
                            }
                            mPicker.setData(sourceArray);
                            // In this branch selectedId is a login name, so it is matched against
                            // getLoginName rather than getAccountId.
                            mPicker.setSelected(getSelectedNameByLoginName(selectedId));
                            mPicker.notifyDataSetChanged();
                            hasLoadData = true;
                        }
                    }

                    @Override
                    public void onFailure(Call<StandRespS<List<ShopStaff>>> call, Throwable t) {
                        dismissLoading();
                        hasLoadData = false;
                    }
                });
                if (attachedWindow) {
                    mPicker.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                }
            }
        }else {
            if (attachedWindow) {
                // This reselection follows the same id-versus-login-name rule as the branch that
                // loaded the data.
                if(TextUtils.equals(mListType, "assess")){
                    mPicker.setSelected(getSelectedNameById(selectedId));
                }else{
                    mPicker.setSelected(getSelectedNameByLoginName(selectedId));
                }
                mPicker.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            }
        }
    }


    public void setOnItemPickListener(PickerAdapter.OnItemClickListener listener){
        mPicker.setListener(listener);
    }

    public String getAssessId(int pos){

        // Only positions from 1 to size - 1 return an id. Position 0, negative positions and
        // positions past the end give an empty string.
        return pos > 0 && pos< mSaleList.size() ? mSaleList.get(pos).getAccountId() : "";
    }

    public String getLoginName(int pos){

        return pos > 0 && pos< mSaleList.size() ? mSaleList.get(pos).getLoginName() : "";
    }

    /**
     * Returns the nickname of the first staff member whose account id equals selectId. With no
     * match the input itself comes back, so the picker is asked to select the raw id text.
     */
    private String getSelectedNameById(String selectId){
        if (mSaleList != null){
            for (int i = 0; i < mSaleList.size(); i++) {
                if (TextUtils.equals(selectId, mSaleList.get(i).getAccountId())){
                    selectId =  mSaleList.get(i).getNickName();
                    break;
                }
            }
        }
        return selectId;
    }

    private String getSelectedNameByLoginName(String selectId){
        if (mSaleList != null){
            for (int i = 0; i < mSaleList.size(); i++) {
                if (TextUtils.equals(selectId, mSaleList.get(i).getLoginName())){
                    selectId =  mSaleList.get(i).getNickName();
                    break;
                }
            }
        }
        return selectId;
    }

    /**
     * The dialog is created lazily on first use and reused after that. When the picker is not
     * attached, no dialog appears.
     */
    private void showLoading(){
        if (attachedWindow) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new FCLoadingDialog(mContext);
            }
            mLoadingDialog.show();
        }
    }

    private void dismissLoading(){
        if (mLoadingDialog != null && attachedWindow) {
            mLoadingDialog.dismiss();
        }
    }

    public void attachWindow(){
        attachedWindow = true;
    }

    /**
     * Closes the dialog and popup first, because dismissLoading does nothing once attachedWindow
     * is false.
     */
    public void detachFromWindow(){
        dismissLoading();
        dismiss();
        attachedWindow = false;
    }

    /**
     * Orders staff only by the first character of getNickName, transliterated to ASCII by
     * Unidecode and upper-cased, so Chinese names group by the initial of their romanization.
     * Collections.sort is stable, so names with the same initial keep their server order. An empty
     * nickname maps to "" and sorts first.
     */
    private void sortShopAssess(List<ShopStaff> shopStaffs){
        Collections.sort(shopStaffs, new Comparator<ShopStaff>() {
            @Override
            public int compare(ShopStaff o1, ShopStaff o2) {
                String str1 = Unidecode.decode(o1.getNickName().substring(0, Math.min(1, o1.getNickName().length()))).toUpperCase();
                String str2 = Unidecode.decode(o2.getNickName().substring(0, Math.min(1, o2.getNickName().length()))).toUpperCase();
                return str1.compareTo(str2);
            }
        });
    }

    /**
     * Same ordering as sortShopAssess, but the key is read from getNickname.
     */
    private void sortErpAssess(List<ShopStaff> shopStaffs){
        Collections.sort(shopStaffs, new Comparator<ShopStaff>() {
            @Override
            public int compare(ShopStaff o1, ShopStaff o2) {
                String str1 = Unidecode.decode(o1.getNickname().substring(0, Math.min(1, o1.getNickname().length()))).toUpperCase();
                String str2 = Unidecode.decode(o2.getNickname().substring(0, Math.min(1, o2.getNickname().length()))).toUpperCase();
                return str1.compareTo(str2);
            }
        });
    }

}
