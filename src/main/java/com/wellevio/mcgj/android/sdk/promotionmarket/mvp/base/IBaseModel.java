/*
 * Declares the shared model calls for image upload and usage checks; each one reports its result
 * through the IModelListener2 it is given.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.mvp.base;

import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.IModelListener2;

public interface IBaseModel {
    void uploadImage(IModelListener2 listener, String mImgPath);

    void uploadImage2(IModelListener2 listener, String mImgPath);

    void uploadByByteArray(IModelListener2 listener, byte[] data);

    void checkHasUsed(String type, IModelListener2 listener);
}
