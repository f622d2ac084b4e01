/*
 * Extends MultiItemEntity with six getters an order row supplies: id, redirect URL, type, two auth
 * strings and getPutCarCheckPwd.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.adapter.base.entity.MultiItemEntity;

public interface OrderBaseMultiItemEntity extends MultiItemEntity {

    String getRedirectUrl();

    int getPutCarCheckPwd();

    int getType();

    String getId();

    String getIsAuth();

    String getAuthMsg();

}
