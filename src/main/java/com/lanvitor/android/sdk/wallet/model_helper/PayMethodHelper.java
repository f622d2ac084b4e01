/*
 * Loads the pay methods offered for one business code and type, and hands them out with the
 * last-chosen method moved to the front. startQueryPayMethodList rebuilds the shared list and
 * extra channel from the server reply and raises a flag. The next getPayMethodList call reorders
 * the list once, using the method saved through saveLastSelectPayMethod, and returns a copy. Later
 * reads keep that order until another load.
 */
package com.lanvitor.android.sdk.wallet.model_helper;

import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.data_storage.SharedPrefHelper;
import com.lanvitor.android.sdk.wallet.model_helper.items.PayMethodInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.PayMethodListDTO;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

public final class PayMethodHelper {
    private final String mBusinessCode;
    private final String mBusinessType;
    private PayMethodListDTO.ExtraChannel mExtraChannel;
    private final List<PayMethodInfo> mList = new ArrayList<>();
    private boolean mNeedAdjustPayMethodSequence = true;

    public PayMethodHelper(String businessCode, String businessType) {
        mBusinessCode = businessCode;
        mBusinessType = businessType;
    }

    public String getBusinessType() {
        return mBusinessType;
    }

    public PayMethodListDTO.ExtraChannel getExtraChannel() {
        return mExtraChannel;
    }

    /**
     * Example: a loaded list [A, B, C] with C saved as last used becomes [C, A, B]. Callers may
     * change the returned copy without touching mList.
     */
    public List<PayMethodInfo> getPayMethodList() {
        adjustPayMethodSequence();
        return new ArrayList<>(mList);
    }

    public void startQueryPayMethodList(final OnResultListener<Void> listener, final OnChangedListener<PayMethodListDTO.ADChannel> adChannelOnChangedListener) {
        Call<StdResponse<PayMethodListDTO>> call = ServiceAccessor.getWalletSpayService()
                .getPayMethodList(mBusinessCode, mBusinessType);
        call.enqueue(new AbsCallback<PayMethodListDTO>() {
            @Override
            public void onResponse(Call<StdResponse<PayMethodListDTO>> call, Response<StdResponse<PayMethodListDTO>> response) {
                super.onResponse(call, response);
                // The list is cleared even when the reply carries no data, so a null body leaves
                // an empty list and still reports success below. mExtraChannel keeps its old value
                // in that case.
                mNeedAdjustPayMethodSequence = true;
                mList.clear();
                StdResponse<PayMethodListDTO> body = response.body();
                PayMethodListDTO payMethodListDTO = body != null ? body.getData() : null;
                if (payMethodListDTO != null) {
                    mExtraChannel = payMethodListDTO.extraChannel;
                }
                if (payMethodListDTO != null && payMethodListDTO.items != null) {
                    for (PayMethodListDTO.PayMethodDTO payMethodDTO : payMethodListDTO.items) {
                        // An item whose conversion throws is skipped, so the list may be shorter
                        // than items.
                        try {
                            mList.add(new PayMethodInfo(payMethodDTO));
                        } catch (Exception ignore) {
                            // DO NOTHING
                        }
                    }
                    // The ad channel is reported only when the reply has an item array.
                    if (adChannelOnChangedListener != null) {
                        adChannelOnChangedListener.onChanged(null, payMethodListDTO.adChannel);
                    }
                }
                if (listener != null) {
                    listener.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<StdResponse<PayMethodListDTO>> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t);
                }
            }
        });
    }

    private void adjustPayMethodSequence() {
        if (mNeedAdjustPayMethodSequence) {
            mNeedAdjustPayMethodSequence = false;
            int index = getLastSelectPayMethod();
            if (index >= 0) {
                PayMethodInfo payMethodInfo = mList.remove(index);
                mList.add(0, payMethodInfo);
            }
        }
    }

    /**
     * Matching uses PayMethodInfo.equals, so a saved method whose title, intro, logos, index id or
     * channel name has since changed is not found, and the received order stays. Returns -1 when
     * nothing is saved or nothing matches.
     */
    private int getLastSelectPayMethod() {
        PayMethodInfo payMethodInfo = SharedPrefHelper.getInstance().getLastPayMethod();
        if (payMethodInfo != null) {
            int size = mList.size();
            for (int i = 0; i < size; ++i) {
                if (mList.get(i).equals(payMethodInfo)) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * This affects the order only after the next successful load, because the flag for the current
     * list may already be cleared.
     */
    public void saveLastSelectPayMethod(PayMethodInfo payMethodInfo) {
        SharedPrefHelper.getInstance().setLastPayMethod(payMethodInfo);
    }
}
