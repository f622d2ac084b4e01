package com.melrenia.wellevio.authsdk.view.loading;

/**
 * The auth screens' loading dialog: the UI library's com.wellevio.uilibrary.view.loading.UILoadingDialog under the
 * auth SDK's package (the same showLoading / hideLoading calls).
 */
public class UILoadingDialog extends com.wellevio.uilibrary.view.loading.UILoadingDialog {
}
