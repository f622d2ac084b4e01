/*
 * Drives a cascading pick of province, city and bank branch for one bank, each step in its own
 * full-screen popup opened over the last. Each popup's list view loads its options through
 * BankDataRestClient using a task handed to the view, and turns them into ClassifiedItems whose
 * keyword holds the label and its pinyin. Committing an option tells the listener and opens the
 * next step. A static stack records every popup opened, so choosing a branch, an empty province
 * list, or a failed province load can dismiss the whole chain in one call.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupWindow;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.BankDataRestClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.api.model.ClassifiedItem;
import com.lanvitor.android.sdk.wallet.api.model.ListResult;
import com.lanvitor.android.sdk.wallet.api.model.Option;
import com.lanvitor.android.sdk.wallet.widgets.FullScreenSelectPopWindow;
import com.lanvitor.android.sdk.wallet.widgets.OptionSelectWithSearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Utility for show many kinds of window.
 * */
public class BankHelper {

    /**
     * Shared by every selector chain; popups are pushed after they are shown and are popped only
     * by closeAllWindows.
     */
    private static final Stack<PopupWindow> windowStack = new Stack<PopupWindow>();

    /**
     * Entry point of the chain. The listener may be null, in which case selections only move the
     * chain forward.
     */
    public static void showProvinceSelector(final View parent, final OnSelectListener listener, final String bankId) {
        final Context context = parent.getContext();
        final FullScreenSelectPopWindow provinceSelector = new FullScreenSelectPopWindow(parent);
        provinceSelector.setTitle(R.string.select_province);
        final OptionSelectWithSearchView view = new OptionSelectWithSearchView(context);
        view.setShowSideBar(false);
        view.removeSearchBar();
        view.setOnCommitListener(new OptionSelectWithSearchView.OnCommitListener() {
            @Override
            public void onCommit(final Option opt) {
                if (listener != null) {
                    listener.onProvinceSelected(opt.getValue(), opt.getLabel());
                }
                // The province popup stays open under the city popup; the stack closes both later.
                showCitySelector(parent, listener, bankId, opt.getValue());
            }
        });
        // The view is handed this task and the province request is made from it.
        view.setLoadDataTask(new Runnable() {
            @Override
            public void run() {
                BankDataRestClient.getInstance(context).getProvinceByBank(context, bankId, new AbstractRestClient.ResponseCallBack() {

                    @Override
                    public void onFailure(Response resp, Throwable e) {
                        // A failure whose message contains "404" is handled as an empty list
                        // (chain closed, unsupported-card tip shown); any other failure shows a
                        // toast and closes every popup.
                        if (resp != null && resp.getMessage().contains("404")) {
                            onReceivedList(true);
                        } else {
                            NetworkToastUtil.showResponseMessage(resp, e, R.string.load_failed);
                            closeAllWindows();
                        }
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(Response resp) {
                        ListResult<Option> lr = (ListResult<Option>) resp.getModel();
                        List<Option> list = lr.getList();
                        view.setFullItems(optionToCI(list));
                        // A null or empty list closes the chain; either way a tip dialog follows,
                        // and its message is chosen by the emptyList flag.
                        onReceivedList(list == null || list.size() == 0);
                    }

                    private void onReceivedList(boolean  emptyList) {
                        if (emptyList) {
                            closeAllWindows();
                        }
                        // A non-empty province list still shows the dialog, with the
                        // branch-accuracy warning instead of the unsupported-card message.
                        showTipDialog(context, emptyList);
                    }
                });
            }
        });
        provinceSelector.setView(view);
        provinceSelector.show();
        windowStack.push(provinceSelector);
    }

    /**
     * The dialog is non-cancelable and ignores outside touches, so only its positive button closes
     * it.
     */
    public static void showTipDialog(final Context context, boolean emptyList) {
        final Dialog dialog = new AlertDialog.Builder(context).setMessage(emptyList
                ? "暂不支持该卡转出，请更换其他银行卡" : "若支行信息不正确，将不会到账哦！").setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void showCitySelector(final View parent, final OnSelectListener listener, final String bankId, final String provinceId) {
        final Context context = parent.getContext();
        final FullScreenSelectPopWindow citySelector = new FullScreenSelectPopWindow(parent);
        citySelector.setTitle(R.string.select_city);
        final OptionSelectWithSearchView view = new OptionSelectWithSearchView(context);
        view.setShowSideBar(false);
        view.removeSearchBar();
        view.setOnCommitListener(new OptionSelectWithSearchView.OnCommitListener() {
            @Override
            public void onCommit(final Option opt) {
                if (listener != null) {
                    listener.onCitySelected(opt.getValue(), opt.getLabel());
                }
                showBranchSelector(parent, listener, bankId, opt.getValue());
            }
        });
        view.setLoadDataTask(new Runnable() {
            @Override
            public void run() {
                BankDataRestClient.getInstance(context).getCityByBankProvince(context, bankId, provinceId, new AbstractRestClient.ResponseCallBack() {

                    @Override
                    public void onFailure(Response resp, Throwable e) {
                        // Unlike the province step, a failure here only toasts and leaves the
                        // popups open.
                        NetworkToastUtil.showResponseMessage(resp, e, R.string.load_failed);
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(Response resp) {
                        ListResult<Option> lr = (ListResult<Option>) resp.getModel();
                        view.setFullItems(optionToCI(lr.getList()));
                    }
                });
            }
        });
        citySelector.setView(view);
        citySelector.show();
        windowStack.push(citySelector);
    }
    
    /**
     * Null input gives an empty, non-null list, so setFullItems never receives null from here.
     */
    private static List<ClassifiedItem> optionToCI(List<Option> optionList) {
        List<ClassifiedItem> items = new ArrayList<ClassifiedItem>();
        if (optionList == null) {
            return items;
        }
        ClassifiedItem<Option> ci;
        for (Option opt : optionList) {
            ci = new ClassifiedItem<Option>();
            ci.setObj(opt);
            ci.setLabel(opt.getLabel());
            ci.setValue(opt.getValue());

            // The keyword is the label, a "|" separator, then the label converted to pinyin with
            // an empty separator, so the keyword carries both forms.
            String pinyin = PinyinUtils.hanziToPinyinArrWithoutPhonetic(opt.getLabel(), "");
            ci.setKeyword(opt.getLabel() + "|" + pinyin);
            items.add(ci);
        }
        return items;
    }

    private static void showBranchSelector(final View parent, final OnSelectListener listener, final String bankId, final String cityId) {
        final Context context = parent.getContext();
        final FullScreenSelectPopWindow branchSelector = new FullScreenSelectPopWindow(parent);
        branchSelector.setTitle(R.string.select_branch);
        final OptionSelectWithSearchView view = new OptionSelectWithSearchView(context);
        view.setShowSideBar(false);
        // Unlike the province and city steps, the search bar is kept here.
        view.setOnCommitListener(new OptionSelectWithSearchView.OnCommitListener() {
            @Override
            public void onCommit(final Option opt) {
                // The chain is dismissed before the listener runs, so the listener sees no
                // selector popups still open.
                closeAllWindows();
                if (listener != null) {
                    listener.onBankBranchSelected(opt.getValue(), opt.getLabel());
                }
            }
        });
        view.setLoadDataTask(new Runnable() {
            @Override
            public void run() {
                BankDataRestClient.getInstance(context).getBranchByBankCity(context, bankId, cityId, new AbstractRestClient.ResponseCallBack() {

                    @Override
                    public void onFailure(Response resp, Throwable e) {
                        NetworkToastUtil.showResponseMessage(resp, e, R.string.load_failed);
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(Response resp) {
                        ListResult<Option> lr = (ListResult<Option>) resp.getModel();
                        view.setFullItems(optionToCI(lr.getList()));
                    }
                });
            }
        });
        branchSelector.setView(view);
        branchSelector.show();
        windowStack.push(branchSelector);
    }

    /**
     * Drains the stack completely, dismissing only windows still showing, so the next chain starts
     * with an empty stack.
     */
    private static void closeAllWindows() {
        while (!windowStack.empty()) {
            PopupWindow win = windowStack.pop();

            if (win != null && win.isShowing()) {
                win.dismiss();
            }
        }
    }

    /**
     * On provice or city or branch is selected, the listener will be fired.
     * */
    public interface OnSelectListener {
        /**
         * A province is selected, and this method will be call.
         * @param id the province id.
         * @param name the label of the option.
         **/
        void onProvinceSelected(String id, String name);

        /**
         * A city is selected in a certain province, and this method will be call.
         * @param id the city id.
         * @param name the label of the option.
         * */
        void onCitySelected(String id, String name);

        /**
         * Branch selected in a certain city, and this method will be call.
         * @param id the branch id.
         * @param name the label of the option.
         * */
        void onBankBranchSelected(String id, String name);
    }

}
