/*
 * Wraps five batch-publishing endpoints. Each method builds a string parameter map, sends it
 * through NetworkSdk with an anonymous DefaultSubscriber subclass, and hands the parsed result to
 * the subscriber's mListener. The result differs per call: the raw data object, a list of
 * BatchPublishContentBean taken from data.list, or null when only success matters. The methods
 * share no state, so they can be called in any order.
 */
package com.wellevio.mcgj.mvp.impl.model;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.android.sdk.network.callback.DefaultSubscriber;
import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.BatchPublishContentBean;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.contact.ModelSaleContract;

import java.util.HashMap;
import java.util.Map;

public class BatchPublishModelImpl extends BaseModelImpl implements ModelSaleContract.IBatchPublishModel {
    private static final String SUBMIT_PUBLISH = "infosBatch/addInfos";
    private static final String LAST_CONTENT = "infosBatch/latestInfo";
    private static final String HISTORY_LIST = "infosBatch/infosList";
    private static final String PUBLISH_INFO = "infosBatch/infoDetail";
    private static final String SET_MODE = "infosBatch/setBatchPublishMode";


    @Override
    public void submitBatchPublish(String content, int submitAfterConfirm, IModelListener2 listener) {
        Map<String, String> param = new HashMap<>();
        param.put("content",content);
        // The content string is sent unchanged, and submitAfterConfirm goes as its decimal text,
        // e.g. 1 becomes "1".
        param.put("submitAfterConfirm",String.valueOf(submitAfterConfirm));
        NetworkSdk.post(SUBMIT_PUBLISH, param, new DefaultSubscriber(listener) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mListener.error(e.toString());
            }

            @Override
            public void success(JSONObject jsonObject) {
                mListener.complete(jsonObject.getJSONObject("data"));
            }
        });
    }

    @Override
    public void getLastContent(IModelListener2 listener) {
        NetworkSdk.get(LAST_CONTENT, new HashMap<>(), new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // data.list is read as a JSON array, each element is mapped to a
                // BatchPublishContentBean, and the listener receives the resulting list.
                mListener.complete( jsonObject.getJSONObject("data").getJSONArray("list").toJavaList(BatchPublishContentBean.class));
            }
        });
    }

    @Override
    public void getHistoryList(int page, IModelListener2 listener) {
        Map<String, String> param = new HashMap<>();
        // The page number is sent as pageNo. The unparsed data object is passed on, so the caller
        // reads any paging fields itself.
        param.put("pageNo",String.valueOf(page));
        NetworkSdk.get(HISTORY_LIST, param, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                mListener.complete(jsonObject.getJSONObject("data"));
            }
        });
    }

    @Override
    public void getPublishInfo(int id, IModelListener2 listener) {
        Map<String, String> param = new HashMap<>();
        param.put("id",String.valueOf(id));
        NetworkSdk.get(PUBLISH_INFO, param, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // This has the same data.list parsing as getLastContent, but it is scoped to one
                // record through the id parameter, e.g. id 7 is sent as "7".
                mListener.complete( jsonObject.getJSONObject("data").getJSONArray("list").toJavaList(BatchPublishContentBean.class));
            }
        });
    }

    @Override
    public void setBatchPublishMode(int batchPublishMode, IModelListener2 listener) {
        Map<String, String> param = new HashMap<>();
        param.put("batchPublishMode",String.valueOf(batchPublishMode));
        NetworkSdk.get(SET_MODE, param, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // Only success is signalled: the listener receives null, so callers must not read
                // a result from this call.
                mListener.complete(null);
            }
        });
    }
}
