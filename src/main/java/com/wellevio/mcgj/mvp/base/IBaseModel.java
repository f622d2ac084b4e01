/*
 * Declares the image-upload calls each model offers, taking a file path or raw bytes and reporting
 * the result through the given listener.
 */
package com.wellevio.mcgj.mvp.base;

import com.wellevio.android.sdk.network.callback.IModelListener2;

public interface IBaseModel {

    void uploadImage(IModelListener2 pModelListener, String path);

   void uploadImage2(IModelListener2 pModelListener,String path);
   void uploadByByteArray(IModelListener2 pModelListener,byte[] bytes);
}
