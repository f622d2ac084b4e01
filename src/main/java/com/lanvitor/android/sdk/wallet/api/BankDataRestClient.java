/*
 * Looks up provinces for a bank, cities for a bank and province, and branches for a bank and city.
 * Each method fills ids into a URL template and hands it to requestObjectList as a GET with Option
 * as the item type. The parsed ListResult of Option items then arrives as the model of the
 * response passed to the callback.
 */
package com.lanvitor.android.sdk.wallet.api;

import android.content.Context;

import com.lanvitor.android.sdk.wallet.api.model.Option;

/**
 * Description：银行、省、市、支行信息查询接口
 */
public class BankDataRestClient extends AbstractRestClient {

    private static BankDataRestClient instance;

    /**
     * Creates the single shared instance on the first call and returns it afterwards.
     */
    public static BankDataRestClient getInstance(Context context) {
        if (instance == null) {
            instance = new BankDataRestClient();
        }
        return instance;
    }

    private BankDataRestClient() {
        super();
    }

    @Override
    protected String getBaseUrl() {
        // Becomes BASE_URL_MAIN + "api/" once the constructor adds the slash, and the v1 paths
        // resolve beneath it.
        return Constant.BASE_URL_MAIN + "api";
    }

    /**
     * The %s slots take the ids in argument order; for example, bank "7" gives
     * v1/banks/7/provinces. When the data is an object, the list is read from the key after the
     * last slash: provinces, cities or subbranches.
     */
    private final String URL_PROVINCE_BY_BANK = "v1/banks/%s/provinces";
    private final String URL_CITY_BY_BANK_PROCINCE = "v1/banks/%s/provinces/%s/cities";
    private final String URL_BRANCH_BY_BANK_CITY = "v1/banks/%s/cities/%s/subbranches";

    /**
     * 获取银行对应的省份列表
     *
     * @param bankId
     * @param callback
     */
    public void getProvinceByBank(Context context, String bankId, ResponseCallBack callback) {
        requestObjectList(context, METHOD_GET, String.format(URL_PROVINCE_BY_BANK, bankId), null, Option.class, callback);
    }

    /**
     * 根据省份和银行，获取城市列表
     *
     * @param bankId
     * @param provinceId
     * @param callback
     */
    public void getCityByBankProvince(Context context, String bankId, String provinceId, ResponseCallBack callback) {
        requestObjectList(context, METHOD_GET, String.format(URL_CITY_BY_BANK_PROCINCE, bankId, provinceId), null, Option.class, callback);
    }

    /**
     * 根据城市和银行，获取支行列表
     *
     * @param bankId
     * @param cityId
     * @param callback
     */
    public void getBranchByBankCity(Context context, String bankId, String cityId, ResponseCallBack callback) {
        requestObjectList(context, METHOD_GET, String.format(URL_BRANCH_BY_BANK_CITY, bankId, cityId), null, Option.class, callback);
    }
}
