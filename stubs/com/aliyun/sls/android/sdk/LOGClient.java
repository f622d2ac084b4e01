// Stands in for the Aliyun log service SDK (com.aliyun.sls), which no registry here serves.
// Written from its callers; it keeps the logs on this device and sends nothing.
package com.aliyun.sls.android.sdk;

import android.content.Context;

import com.aliyun.sls.android.sdk.core.auth.CredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.util.ArrayList;
import java.util.List;

public class LOGClient {
    private final Context context;
    private final String endpoint;
    private final CredentialProvider credentialProvider;
    private final List<PostLogRequest> posted = new ArrayList<>();

    public LOGClient(Context context, String endpoint, CredentialProvider credentialProvider, ClientConfiguration configuration) {
        this.context = context;
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
    }

    public Context getContext() {
        return context;
    }

    /** Keeps the request on this device; a client without a complete key fails the request. */
    public void asyncPostLog(PostLogRequest request, CompletedCallback<PostLogRequest, PostLogResult> callback) throws LogException {
        if (request == null || request.mLogGroup == null) {
            throw new LogException("InvalidRequest", "request and its log group are required", "");
        }
        if (credentialProvider == null || !credentialProvider.hasKey()) {
            callback.onFailure(request, new LogException("Unauthorized", "no access key", ""));
            return;
        }
        synchronized (posted) {
            posted.add(request);
        }
        callback.onSuccess(request, new PostLogResult(200));
    }
}
