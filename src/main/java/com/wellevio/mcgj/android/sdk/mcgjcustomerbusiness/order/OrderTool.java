/*
 * Opens order pages from the customer flow. Both createOrder overloads pass straight through to
 * openBrandSelectPage, and the form without ids passes null for the customer and car-customer ids.
 * jumpToNewRetailOrderCarSource builds a props payload and hands a route URL to Router.
 * getModelCode reads a model code out of a brand selection tree.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order;

import android.content.Context;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.protocol.model.RNBrand;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.protocol.model.RNBrandSignalFormat;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.protocol.model.RNModel;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.protocol.model.RNSeries;
import com.lanvitor.android.router.core.Router;

import java.net.URLEncoder;
import java.util.List;

public class OrderTool {

    public void createOrder(Context context){

        openBrandSelectPage(context,null,null);

    }

    public void createOrder(Context context,String customerId,String car_customerId){
        openBrandSelectPage(context,customerId,car_customerId);
    }

    /**
     * 从客户开单跳转到新零售车源页面
     * @param context
     */
    public void jumpToNewRetailOrderCarSource(Context context,String customerId,String car_customerId,String extent){

        // The ids and extent are concatenated as they are into a single-quoted object literal, so
        // a null argument shows up as the text null; for example, customerId "c1" gives
        // 'name':'c1'.
        String data = "{'route':'/StockCar','name':'" + customerId + "','phone':'"+car_customerId+"','carType':'CUSTOMIZE','extent':'"+extent+"'}";

        // Encoding lets the braces, quotes and colons travel inside the one props query parameter.
        String parm = "props=" + URLEncoder.encode(data);

        String url = "dfc://open/reactnative?module=che168_consignment&" + parm;

        Router.start(context, url);

    }

    private void openBrandSelectPage(Context context, final String customerId,final String car_customerId){
    }

    private void openColorSelectPage(final Context context, final RNBrandSignalFormat selector) {
    }
    /**
     * 获取车型号
     * @param selector
     * @return
     */
    private String getModelCode(RNBrandSignalFormat selector) {
        // Reads only the first brand, its first series and that series' first model. A null
        // selector, a null or empty list, or a null first element at any level returns the empty
        // string, while a model whose code is null returns null.
        String modelCode = "";
        if (selector == null) {
            return modelCode;
        }
        List<RNBrand> list = selector.items;
        if (list != null && !list.isEmpty() && list.get(0) != null) {
            RNBrand brand = list.get(0);
            List<RNSeries> sList = brand.items;
            if (sList != null && !sList.isEmpty() && sList.get(0) != null) {
                RNSeries series = sList.get(0);
                List<RNModel> mList = series.items;
                if (mList != null && !mList.isEmpty() && mList.get(0) != null) {
                    RNModel model = mList.get(0);
                    modelCode = model.code;
                }
            }
        }
        return modelCode;
    }
}
