/*
 * Posts the customer id as form field customerId to "/archives/typeList", parses the String reply
 * with fastjson into ArchivesTypeBean and hands it to the view. On error it calls closeLoading
 * before passing the throwable to the shared handler. The request is registered through the base
 * presenter's addDisposable.
 */
package com.wellevio.mcgj.android.sdk.ch168.archives.presenter;

import com.alibaba.fastjson.JSON;
import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.ch168.archives.bean.ArchivesTypeBean;
import com.wellevio.mcgj.android.sdk.ch168.archives.contract.ArchivesContract;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import java.util.HashMap;
import java.util.Map;

public class ArchivesPresenter extends BasePresenter implements ArchivesContract.Presenter {

    public void onDetachedFromActivity() {
        onDetachedFromPresenter();
    }

    private ArchivesContract.View getViewImpl() {
        // The attached view must implement ArchivesContract.View, or this cast throws
        // ClassCastException.
        return (ArchivesContract.View) getViewInterface();
    }

    @Override
    public void getArchivesTypeListData(String acusid) {
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", acusid);

        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("/archives/typeList", map, String.class, bean -> {
            ArchivesTypeBean archivesTypeBean = JSON.parseObject((String) bean, ArchivesTypeBean.class);
            getViewImpl().requestArchivesTypeDataCompleate(archivesTypeBean);
        }, throwable -> {
            getViewImpl().closeLoading();
            McgjResponseThrowableHandle.handleParseException(throwable);
        }));
    }
}
