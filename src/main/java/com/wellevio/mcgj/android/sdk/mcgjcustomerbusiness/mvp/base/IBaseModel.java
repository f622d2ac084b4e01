/*
 * Operations a customer-module model offers, each answering its caller asynchronously through an
 * IModelListener2.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base;

import io.reactivex.disposables.Disposable;

/**
 * 文 件 名: IBaseModel
 */

public interface IBaseModel {

    void uploadImage(IModelListener2 listener, String path);
    Disposable uploadImage2(IModelListener2 listener, String path);
    void uploadByByteArray(IModelListener2 listener, byte[] arrayHolder);
    void checkHasUsed(String type, IModelListener2 listener);
}
