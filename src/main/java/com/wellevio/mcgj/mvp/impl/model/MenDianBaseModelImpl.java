/*
 * Reads and saves one calculator record of six text values, paizhao_fee and lv1 through lv5,
 * through the NetUtils GET and POST helpers, parsing replies with org.json. Both calls start from
 * the NetUtils.createMapContainCookieU map and call start() on the listener before the request.
 * Both read the reply the same way: error 0 is success. Error 1 stores the server message on
 * Global and calls logout(). Any other code passes the server message to error(). Parse failures
 * and transport failures each end in a fixed error message.
 */
package com.wellevio.mcgj.mvp.impl.model;

import com.wellevio.mcgj.application.Global;
import com.wellevio.mcgj.bean.MenDianCalculatorBean;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.base.IModelListener;
import com.wellevio.mcgj.mvp.contact.MenDianBaseContact;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class MenDianBaseModelImpl extends BaseModelImpl implements MenDianBaseContact.IMenDianBaseModel {
    public static final String index_getCalculator = "index/getCalculator";
    public static final String index_getCalculatorEdit = "index/getCalculatorEdit";

    @Override
    public void findCalculator(final IModelListener pListener) {
        pListener.start();
        final Map<String, String> params = NetUtils.createMapContainCookieU();
        NetUtils.get(index_getCalculator, params, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            JSONObject json = new JSONObject(s);
                            // On success, the six data values are copied as strings into a new
                            // MenDianCalculatorBean. getString throws if any key is missing, so
                            // the listener never gets a partly filled bean; the catch below
                            // reports instead.
                            if (json.getInt("error") == 0) {
                                json = json.getJSONObject("data");
                                if (json != null) {
                                    MenDianCalculatorBean bean = new MenDianCalculatorBean();
                                    bean.setPaizhao_fee(json.getString("paizhao_fee"));
                                    bean.setLv1(json.getString("lv1"));
                                    bean.setLv2(json.getString("lv2"));
                                    bean.setLv3(json.getString("lv3"));
                                    bean.setLv4(json.getString("lv4"));
                                    bean.setLv5(json.getString("lv5"));
                                    pListener.complete(bean);
                                }
                            } else if (json.getInt("error") == 1) {
                                // optString gives an empty string when msg is absent, so this
                                // branch does not throw here. The reason is set before logout() so
                                // it is already in place when the listener reacts.
                                Global.getInstance().setOutReason(json.optString("msg"));
                                pListener.logout();
                            } else {
                                // getString throws if the reply has no msg, which sends this case
                                // to the catch and its fixed message.
                                pListener.error(json.getString("msg"));
                            }
                        } catch (Exception e) {
                            // Reached for a body that is not JSON, a missing error, data or field
                            // key, and also if the listener call above throws.
                            pListener.error("获取数据异常");
                        }


                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // Transport failures ignore errorNo and strMsg and report the same fixed
                        // text each time.
                        pListener.error("网络连接失败");
                    }
                }

        );


    }

    @Override
    public void addCalculator(final IModelListener pListener, String fee, String lv1, String lv2, String lv3, String lv4, String lv5) {
        pListener.start();

        final Map<String, String> params = NetUtils.createMapContainCookieU();
        // These keys match the ones read in findCalculator, so a saved set comes back under the
        // same names.
        params.put("paizhao_fee", fee);
        params.put("lv1", lv1);
        params.put("lv2", lv2);
        params.put("lv3", lv3);
        params.put("lv4", lv4);
        params.put("lv5", lv5);

        NetUtils.post(index_getCalculatorEdit, params, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            JSONObject json = new JSONObject(s);
                            if (json.getInt("error") == 0) {
                                // Success carries no payload; the saved values can be seen again
                                // only through findCalculator.
                                pListener.complete(null);
                            } else if (json.getInt("error") == 1) {
                                Global.getInstance().setOutReason(json.optString("msg"));
                                pListener.logout();
                            } else {
                                pListener.error(json.getString("msg"));
                            }
                        } catch (Exception e) {
                            pListener.error("保存失败");
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        pListener.error("网络连接失败");
                    }
                }

        );
    }
}
