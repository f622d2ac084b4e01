/*
 * Lists the coupons tied to one mobile number and lets each one be verified after a confirmation
 * dialog. The number arrives as the "mobile" intent extra and is shown in a list header. Every
 * list request goes through the presenter as getUsedList(mobile, page), and its answer arrives in
 * showUsedList, which replaces or extends mData and decides whether load-more may continue. The
 * first load, pull-to-refresh and the reload after a successful verification all restart at page
 * 1, while load-more asks for nextPage.
 */
package com.wellevio.mcgj.coupon;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.CouponVerifyListAdapter;
import com.wellevio.mcgj.bean.CouponBean;
import com.wellevio.mcgj.common.BaseRecyclerViewActivity;
import com.wellevio.mcgj.mvp.contact.CouponContract;
import com.wellevio.mcgj.mvp.impl.presenter.CouponVerifyListPresenterImpl;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.CustomLoadMoreView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.RecyclerViewDivider;
import com.wellevio.mcgj.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class CouponVerifyListActivity extends BaseRecyclerViewActivity implements CouponContract.ICouponVerifyListView {

    /**
     * Built over mData itself, so changes to that list appear once notifyDataSetChanged runs.
     */
    private CouponVerifyListAdapter mAdapter;
    private List<CouponBean.ListBean> mData;
    private CouponContract.ICouponVerifyListPresenter mPresenter;
    /**
     * Set only in showUsedList; the load-more listener reads it to choose between requesting
     * nextPage and ending load-more.
     */
    private boolean canLoadMore = false;
    /**
     * The page number the next load-more request asks for, or -1 once the last page has been
     * reached.
     */
    private int nextPage = -1;
    private String mobile;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewAndInitTitle("优惠券核销", true);

        mData = new ArrayList<>();
        mPresenter = new CouponVerifyListPresenterImpl(this);
        initView();
    }

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    private void initView() {

        // The number is put here by CouponVerifyTypeNumberActivity; if the activity is started
        // with no extras at all, getExtras() returns null and this line throws.
        mobile = getIntent().getExtras().getString("mobile");

        mSwipeRefreshLayout = getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isPullToRefresh is a base-class field and is set before the page-1 request is
                // made.
                isPullToRefresh = true;
                mPresenter.getUsedList(mobile, 1);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Spaces the rows with a 5dp divider drawn in the white background colour.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, 1, ViewUtils.dip2px(this, 5), ContextCompat.getColor(this, R.color.base_bg_white)));

        mAdapter = new CouponVerifyListAdapter(R.layout.item_coupon_verify_list, mData);
        // Inflated with no parent, so the header is a bare TextView holding the number being
        // checked.
        TextView headerView = (TextView) LayoutInflater.from(this).inflate(R.layout.header_coupon_verify_list, null);
        headerView.setText(mobile);
        mAdapter.addHeaderView(headerView);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.tv_verify:
                        showTipsDialog(
                                "提示",
                                "确定核销这个优惠券吗？",
                                new BaseDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, int onClickBtn) {

                                        // Button 2 is the confirm button; any button, including
                                        // cancel, falls through to the dismiss below.
                                        switch (onClickBtn) {
                                            case 2:// 确定
                                                // The coupon id is read from mData when the confirm
                                                // button is pressed, using the position captured
                                                // from the click.
                                                mPresenter.verifyCoupon(mData.get(position).getId());
                                                break;
                                        }

                                        dialog.dismiss();
                                    }
                                },
                                BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                        break;
                    default:
                        break;
                }
            }
        });
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // isLoadMore is a base-class field and is set even when no request follows.
                isLoadMore = true;

                // When the last page is already known, the request is skipped and the footer is
                // switched to its end state instead.
                if (canLoadMore) {
                    mPresenter.getUsedList(mobile, nextPage);
                } else {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });

        // The refresh layout is passed as parent only so the layout params resolve; attachToRoot
        // is false because the adapter places the empty view itself.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_background_coupon_default, mSwipeRefreshLayout, false);
        mAdapter.setEmptyView(emptyView);

        mRecyclerView.setAdapter(mAdapter);

        // Initial load of the first page; later pages come only from the load-more listener.
        mPresenter.getUsedList(mobile, 1);
    }

    @Override
    public void showUsedList(CouponBean bean) {

        // A page-1 answer, from the first load, a refresh or a post-verify reload, replaces the
        // list; later pages are appended.
        if (bean.getPage() == 1) {
            mData.clear();
        }

        // Example: page 2 with page_size 10 and count 20 gives 20 >= 20, so the list ends; with
        // count 25, nextPage becomes 3 and load-more stays open.
        if (bean.getPage() * bean.getPage_size() >= bean.getCount()) {
            canLoadMore = false;
            nextPage = -1;
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            canLoadMore = true;
            nextPage = bean.getPage() + 1;
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        mData.addAll(bean.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void successNotify(CouponBean.DetailBean bean) {
        // Reloads page 1 so the list reflects the coupon that was just verified.
        mPresenter.getUsedList(mobile, 1);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_coupon_verified_success, null);


        final Dialog mDialog = new Dialog(this, R.style.dialog);
        mDialog.setContentView(dialogView);

        ((TextView) dialogView.findViewById(R.id.tv_draw_time)).setText(bean.getCreate_time_ymdhi());
        ((TextView) dialogView.findViewById(R.id.tv_verify_time)).setText(bean.getUsed_time_ymdhi());
        ((TextView) dialogView.findViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });

        // The width is changed after show(); the window attributes are then overwritten to 75% of
        // the screen width, e.g. 810 px on a 1080 px wide screen.
        mDialog.show();
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕信息

        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = (int) (0.75 * d.widthPixels); // 宽度
        mDialog.getWindow().setAttributes(lp);
    }
}
