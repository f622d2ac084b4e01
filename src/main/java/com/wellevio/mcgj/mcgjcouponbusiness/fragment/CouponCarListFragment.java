/*
 * Shows a bottom-sheet dialog that lists CouponCarBean rows fetched page by page, in one of two
 * modes chosen by whether the "carListItem" argument is present. With it, the dialog requests
 * coupon/getModelList by pbid, psid and page. Item clicks update the carListBeans list taken from
 * CouponCarDataTools.getData, and the submit button saves that list back, calls the listener and
 * closes. Without it, the dialog requests coupon/getRelationQuote by coupon_id, shows a fixed
 * title and hides the button bar. Both responses are parsed into CouponCarResultBean and go
 * through onCompletionData, which updates the paging state and the adapter's backing list.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.arch.base.DefaultLoadMoreView;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.arch.mvp.RequestLoadMoreListener;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.wellevio.mcgj.mcgjcouponbusiness.adapter.CouponCarAdapter;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponCarBean;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponCarListBean;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponCarResultBean;
import com.wellevio.mcgj.mcgjcouponbusiness.utils.CouponCarDataTools;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class CouponCarListFragment extends BottomSheetDialogFragment {

    private BottomSheetBehavior mBottomSheetBehavior;
    private List<CouponCarListBean> carListBeans;
    private CouponCarListBean carListBean;
    private TextView tv_title;
    private RecyclerView base_recycler_view;
    private CouponCarAdapter couponCarAdapter;
    private List<CouponCarBean> couponCarBeans;
    private OnInputDialogListener formListener;
    private String coupon_id;
    /**
     * Page number sent with each request. It starts at 1, rises before each load-more request in
     * selection mode, drops back when that request fails, and returns to 1 whenever a response
     * reports cur_page 1.
     */
    private int page = 1;

    /**
     * The host implements this to learn that submit was pressed; the only call passes an empty
     * string, so no data travels through it.
     */
    public interface OnInputDialogListener {
        void onCompleteListener(String data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, for the BottomSheetDialog theme
        // to take effect.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog);

        if (getArguments() != null) {
            // Whether this argument is present fixes the dialog's mode for its whole life;
            // coupon_id is only used when it is absent.
            carListBean = (CouponCarListBean) getArguments().getSerializable("carListItem");
            coupon_id = getArguments().getString("coupon_id");
        }

        if (carListBean != null) {
            // In read-only mode carListBeans stays null.
            carListBeans = CouponCarDataTools.getData();
        }
    }

    /**
     * 数据回调
     */
    public void setFormListener(OnInputDialogListener formListener) {
        this.formListener = formListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_coupon_car_list_dialog, container, false);
        tv_title = view.findViewById(R.id.tv_title);
        base_recycler_view = view.findViewById(R.id.base_recycler_view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (null != dialog) {
            View design_bottom_sheet = dialog.findViewById(R.id.design_bottom_sheet);
            // Makes the sheet container 150dp shorter than the screen; on a 2400px screen at
            // density 3 that is 2400 - 450 = 1950px.
            design_bottom_sheet.getLayoutParams().height = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(150);
        }

        final View view = getView();
        // Posted so it runs after the view sits inside the sheet's CoordinatorLayout, whose layout
        // params carry the BottomSheetBehavior that is cast below.
        view.post(new Runnable() {
            public void run() {
                View view1 = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view1.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                mBottomSheetBehavior.setHideable(false);
                mBottomSheetBehavior.setFitToContents(true);
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                int screenHeight = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(150);
                // The peek height equals the container height, so the collapsed state already
                // shows the whole sheet.
                mBottomSheetBehavior.setPeekHeight(screenHeight);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The edited list is saved before the listener runs and before the dialog closes.
        view.findViewById(R.id.bt_subit).setOnClickListener(v -> {
            CouponCarDataTools.saveData(carListBeans);
            if (formListener != null) {
                formListener.onCompleteListener("");
            }
            dismiss();
        });

        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        couponCarBeans = new ArrayList<>();

        // couponCarBeans backs the adapter; onCompletionData clears it and appends to this same
        // instance.
        couponCarAdapter = new CouponCarAdapter(R.layout.item_coupon_car_list, couponCarBeans);

        if (carListBean != null) {
            // Gives the adapter the same list that item clicks pass to
            // CouponCarDataTools.methodData.
            couponCarAdapter.setCarListBeans(carListBeans);
        }

        initListener();

        base_recycler_view.setLayoutManager(new AbstractLinearLayoutManager(getContext()));
        base_recycler_view.setAdapter(couponCarAdapter);


        if (carListBean != null) {
            tv_title.setText(carListBean.getPsname());
            getData();
        } else {
            tv_title.setText("已关联报价");
            view.findViewById(R.id.lv_button).setVisibility(View.GONE);
            getCoupanCarData();
        }
    }

    private void initListener() {
        couponCarAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Rows can't be picked in read-only mode.
                if (carListBean == null) return;
                CouponCarBean item = (CouponCarBean) baseQuickAdapter.getData().get(i);
                CouponCarDataTools.methodData(carListBeans, item.getId(), item.getQuoteName(), carListBean);
                // Redraws every row, not only position i, after the methodData call.
                baseQuickAdapter.notifyDataSetChanged();
            }
        });

        couponCarAdapter.getLoadMoreModule().setLoadMoreView(new DefaultLoadMoreView());
        couponCarAdapter.getLoadMoreModule().setOnLoadMoreListener(new RequestLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Further pages are fetched only in selection mode; read-only mode stays on its
                // first page.
                if (carListBean != null) {
                    page++;
                    getData();
                }

                // Ends load-more at once in both modes; in selection mode onCompletionData later
                // calls loadMoreComplete to reopen it when the response reports a next page.
                couponCarAdapter.getLoadMoreModule().loadMoreEnd();
            }

            @Override
            public void onLoadMoreRequested() {
            }
        });
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Any drag snaps the sheet back to collapsed; with a full-height peek and hiding
            // turned off, the sheet stays in place.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Merges one response into the list. The count goes to carListBean only in selection mode.
     * When paging info is present, next_page above 0 keeps load-more open and any other value ends
     * it, while cur_page 1 empties the list and resets page, so a first page replaces old rows.
     * Example: a page-2 response with next_page 0 appends its rows and ends load-more. Without
     * paging info, the rows are appended and load-more state is left as it was.
     */
    private void onCompletionData(CouponCarResultBean data) {
        if (carListBean != null) {
            carListBean.setTotalCount(data.getNum());
        }

        CouponCarResultBean.PageBean pages = data.getPage();

        if (pages != null && couponCarAdapter.getLoadMoreModule() != null && pages.getPage_info() != null) {
            if (pages.getPage_info().getNext_page() > 0) {
                couponCarAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                couponCarAdapter.getLoadMoreModule().loadMoreEnd();
            }

            if (pages.getPage_info().getCur_page() == 1) {
                couponCarBeans.clear();
                page = 1;
            }
        }

        couponCarBeans.addAll(data.getList());

        // Passes the same list instance back, then forces a full redraw.
        couponCarAdapter.setNewData(couponCarBeans);
        couponCarAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The host must be a McgjBaseActivity. The loading view is hidden on both success and failure.
     * It is hidden on the activity that showed it, even if the fragment is detached by then.
     */
    private void getData() {
        final McgjBaseActivity activity = (McgjBaseActivity) Objects.requireNonNull(getActivity());
        activity.showPageLoadingView(null);

        HashMap<String, Object> params = new HashMap<>();

        params.put("pbid", carListBean.getPbid());
        params.put("psid", carListBean.getPsid());
        params.put("page", page);

        // The response body is read as a String and parsed with fastjson into CouponCarResultBean.
        McgjHttpRequestWithYilu.postFormEncryptDefault("coupon/getModelList", params, String.class, new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                activity.hidePageLoadingView();

                CouponCarResultBean bean = JSON.parseObject(data, CouponCarResultBean.class);

                onCompletionData(bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                activity.hidePageLoadingView();

                // Only a failed load-more rolls page back. If page 3 fails, page returns to 2 and
                // the next load-more asks for 3 again. A failed first page leaves page at 1.
                if (page > 1) {
                    page--;
                    couponCarAdapter.getLoadMoreModule().loadMoreFail();
                }

                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * Loads the rows for coupon_id in read-only mode. page is never raised in this mode, so every
     * request asks for page 1, and a failure leaves page and load-more state untouched.
     */
    private void getCoupanCarData() {
        final McgjBaseActivity activity = (McgjBaseActivity) Objects.requireNonNull(getActivity());
        activity.showPageLoadingView(null);

        HashMap<String, Object> params = new HashMap<>();

        params.put("coupon_id", coupon_id);
        params.put("page", page);

        McgjHttpRequestWithYilu.postFormEncryptDefault("coupon/getRelationQuote", params, String.class, new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                activity.hidePageLoadingView();

                CouponCarResultBean bean = JSON.parseObject(data, CouponCarResultBean.class);

                onCompletionData(bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                activity.hidePageLoadingView();

                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

}
