/*
 * Acts as an RxJava filter that passes an item only when the share model captured at construction
 * has a non-empty title; the incoming string is never examined.
 */
package com.wellevio.mcgj.android.sdk.share.rxprocess;

import android.text.TextUtils;

import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.model.ShareModel;

import io.reactivex.functions.Predicate;

/**
 * 功能介绍：检测分享的标题字段
 */
public class CheckTitleField implements Predicate<String> {
    private final ShareModel mShareModel;

    public CheckTitleField(ShareModel shareModel){
        mShareModel=shareModel;
    }

    @Override
    public boolean test(String s) {
        if (TextUtils.isEmpty(mShareModel.getTitle())){
            if (McgjShareEngine.getContext()!=null){
                McgjShareEngine.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            // Returning false drops the item, so no later step of the stream runs for a share
            // without a title.
            return false;
        }
        return true;
    }
}
