package com.melrenia.wellevio.authsdk.mvp.base;

/**
 * Marker of the models that a BasePresenter creates and holds.
 */
public interface IBaseModel {
}
