/*
 * Sends user feedback: it rejects an empty message, then posts the text together with the stored
 * names of any uploaded images. The image names are encoded as one JSON array string, and
 * complete(null) signals that the submission succeeded.
 */
package com.wellevio.mcgj.mvp.impl.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.android.sdk.network.callback.DefaultSubscriber;
import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.contact.FeedBackContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeedBackModelImpl extends BaseModelImpl implements FeedBackContact.IFeedBackModel {

    private final static String feed_back_url = "assistant/msg";

    @Override
    public void submit(String msg, ArrayList<UploadImageResult> pData, IModelListener2 listener) {
        // An empty or null message reports the error to the listener directly and sends no
        // request.
        if (TextUtils.isEmpty(msg)) {
            listener.error("请输入遇见的问题或意见!");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("msg", msg);
        // When pData is null the "imgs" key is left out. Entries with empty basenames are skipped,
        // so basenames "a", "" and "b" give ["a","b"], and a list with only empty names sends
        // "[]".
        if (pData != null) {
            ArrayList<String> src_img = new ArrayList<>();
            for (UploadImageResult obj : pData) {
                if (!TextUtils.isEmpty(obj.getBasename()))
                    src_img.add(obj.getBasename());
            }

            // fastjson turns the collected names into a single JSON array string, because the
            // parameter map holds only strings.
            params.put("imgs", JSON.toJSONString(src_img));
        }

        NetworkSdk.post(feed_back_url, new HashMap<String, String>(), params, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonData) {
                // The reply's content is ignored, so complete(null) only signals success.
                mListener.complete(null);
            }
        });
    }
}
