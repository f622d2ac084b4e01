package com.wellevio.mcgj.ch168module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melrenia.wellevio.authsdk.utils.AuthUtils;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ch168 requests answered in the test, without a server: each post's map is kept (the
 * "encryption" is plain JSON) and its "m" picks the answer, delivered on the main looper as the
 * HTTP client does.
 */
public final class Ch168TestNet {

    public final List<Map<String, Object>> sent = new ArrayList<>();
    private final Map<String, String> answers = new HashMap<>();

    public static Ch168TestNet install(Context context) {
        final Ch168TestNet net = new Ch168TestNet();
        NetCommonUtils.setGlobal(context);
        NetCommonUtils.setDeviceInfoMap(new HashMap<String, String>());
        NetCommonUtils.setListener((c, msg) -> { });
        NetCommonUtils.setParmListener(new NetCommonUtils.OnParmListener() {
            @Override
            public String encryptionToServer(Map<String, Object> map) {
                net.sent.add(new HashMap<>(map));
                return new JSONObject(map).toString();
            }

            @Override
            public String decryptStringFromServer(String body) {
                return body;
            }
        });
        // The auth SDK's answer handler (DefaultAjaxCallBackString) decrypts with its own listener.
        AuthUtils.setParmListener(new AuthUtils.OnParmListener() {
            @Override
            public String encryptionToServer(Map<String, Object> params) {
                return new JSONObject(params).toString();
            }

            @Override
            public String decryptStringFromServer(String dataCrypt) {
                return dataCrypt;
            }
        });
        final Handler main = new Handler(Looper.getMainLooper());
        NetCommonUtils.client = new FinalHttp() {
            @Override
            public void post(String url, AjaxParams params, final AjaxCallBack<String> callBack) {
                // A request without an answer gets none, as when no server is reached.
                final String answer = net.answers.get(String.valueOf(net.last().get("m")));
                if (answer != null) {
                    main.post(() -> callBack.onSuccess(answer));
                }
            }
        };
        return net;
    }

    public Ch168TestNet answer(String m, String body) {
        answers.put(m, body);
        return this;
    }

    public Map<String, Object> last() {
        return sent.get(sent.size() - 1);
    }
}
