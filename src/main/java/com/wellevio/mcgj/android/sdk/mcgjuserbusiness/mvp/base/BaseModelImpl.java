/*
 * Declares an empty base class, with no fields or methods, for model implementations.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base;

public class BaseModelImpl {
}
