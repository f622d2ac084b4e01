/*
 * Keeps one process-wide wallet summary, seeded from the local cache and replaced whenever a
 * server refresh succeeds. The single instance is built eagerly. Its constructor reads the cached
 * MyWalletInfo, and when there is none it falls back to MyWalletInfo.DEFAULT and starts a refresh.
 * A refresh converts the reply, stores it in both the field and the cache, and then reports to an
 * optional listener.
 */
package com.lanvitor.android.sdk.wallet.model_helper;

import android.support.annotation.NonNull;

import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.data_storage.SharedPrefHelper;
import com.lanvitor.android.sdk.wallet.model_helper.items.MyWalletInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.MyWalletInfoDTO;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

public final class MyWalletInfoModel {
    private static final MyWalletInfoModel INSTANCE = new MyWalletInfoModel();

    private MyWalletInfo mMyWalletInfo;

    public static MyWalletInfoModel getInstance() {
        return INSTANCE;
    }

    private MyWalletInfoModel() {
        mMyWalletInfo = SharedPrefHelper.getInstance().getMyWalletInfo();
        if (mMyWalletInfo == null) {
            mMyWalletInfo = MyWalletInfo.DEFAULT;
            // 本地没有缓存时，先使用默认值并从服务端刷新
            startRefreshMyWalletInfo(null);
        }
    }

    /**
     * The listener may be null, in which case results and errors are dropped.
     */
    public void startRefreshMyWalletInfo(final OnResultListener<MyWalletInfo> listener) {
        Call<StdResponse<MyWalletInfoDTO>> call = ServiceAccessor.getWalletSpayService().getMyWalletInfo();
        call.enqueue(new AbsCallback<MyWalletInfoDTO>() {
            @Override
            public void onResponse(Call<StdResponse<MyWalletInfoDTO>> call, Response<StdResponse<MyWalletInfoDTO>> response) {
                super.onResponse(call, response);
                try {
                    // A null body or data makes this line throw into the catch. The field is
                    // assigned only after the constructor returns, so a failed conversion keeps
                    // the previous value.
                    mMyWalletInfo = new MyWalletInfo(response.body().getData());
                    SharedPrefHelper.getInstance().setMyWalletInfo(mMyWalletInfo);
                    if (listener != null) {
                        listener.onSuccess(mMyWalletInfo);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onFailure(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<StdResponse<MyWalletInfoDTO>> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t);
                }
            }
        });
    }

    /**
     * Never null: the field starts as the cached value or DEFAULT, and refreshes only assign newly
     * built objects.
     */
    @NonNull
    public MyWalletInfo getMyWalletInfo() {
        return mMyWalletInfo;
    }
}
