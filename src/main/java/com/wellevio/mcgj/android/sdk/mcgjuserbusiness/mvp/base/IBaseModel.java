/*
 * Declares an empty marker interface that the contract model interfaces extend.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base;

public interface IBaseModel {

}
