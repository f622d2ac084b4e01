/*
 * Shows a paged list of processed customer-care records, filtered by a type string passed in the
 * launch intent. onCreate builds one request bean for that type, sets a page size of 10 and asks
 * the presenter for the first page. Pull-to-refresh and load-more reuse the same bean, with the
 * page number taken from the base class each time. The presenter returns results through
 * processedList, which records the next page and hands the rows to the base class for display.
 * Tapping a row routes to the customer detail screen.
 */
package com.wellevio.mcgj.android.sdk.customercare.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.arch.mvp.IRecyclerViewLayoutManager;
import com.wellevio.mcgj.android.sdk.customercare.adapter.CareListProcessedAdapter;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareListBean;
import com.wellevio.mcgj.android.sdk.customercare.bean.CarePendingBean;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareReqPendingBean;
import com.wellevio.mcgj.android.sdk.customercare.mvp.contract.CareContract;
import com.wellevio.mcgj.android.sdk.customercare.mvp.presenter.CarePresenter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerCareProcessedListActivity extends AbstractActivity<CareListBean, CarePresenter, CareContract.View> implements CareContract.View, OnItemClickListener {
  /**
   * Stays null when the type extra is empty, and then every call to requestListData does nothing.
   */
  private CareReqPendingBean reqPendingBean;
  private String type = "";

  @Override
  protected void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder builder) {
    builder
      .showBackButton(true)
      .setTitleContent("已处理")
      .setListener(new McgjCommonTitleView.CommonTitleListener() {
        @Override
        public void onCallBackListener() {
          finish();
        }

      })
      .build();
  }

  /**
   * Launches the screen with the type filter stored under the "type" extra that onCreate reads.
   */
  public static void goTo(Context context, String type) {
    Intent intent = new Intent(context, CustomerCareProcessedListActivity.class);
    intent.putExtra("type", type);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    type = intent.getStringExtra("type");
    if (TextUtils.isEmpty(type)) {
      McgjToastUtil.show(this, "类型字段为空，请重试！");
      // The activity stays open after the toast, but no request bean is built and no data is
      // loaded.
      return;
    }
    // Types "1", "2" and "3" each log their own page-view event. Any other non-empty type still
    // loads data but logs nothing.
    switch (type) {
      case "1":
        MobStat.onEvent("MCGJ_KHGH_SRGH_YCL_P");
        break;
      case "2":
        MobStat.onEvent("MCGJ_KHGH_SCBY_YCL_P");
        break;
      case "3":
        MobStat.onEvent("MCGJ_KHGH_BXLQ_YCL_P");
        break;
      default:
        break;
    }
    reqPendingBean = new CareReqPendingBean();
    reqPendingBean.setSelect_type(type);
    // The page size is set before the first request so that request already uses it.
    setmPageSize(10);
    requestListData();
  }

  private void requestListData() {
    if (reqPendingBean == null) {
      return;
    }
    // The page number comes from the base class on every call, so refresh and load-more differ
    // only in the paging state the base class keeps.
    reqPendingBean.setPage(getPage());
    getPresenterController().requestProcessedList(reqPendingBean);
  }

  @Override
  protected CarePresenter onCreatePresenter() {
    return new CarePresenter();
  }

  @Override
  protected BaseQuickAdapter onCreateAdapter(List<CareListBean> dataAndKey) {
    CareListProcessedAdapter careListAdapter = new CareListProcessedAdapter(R.layout.customer_care_processed_item_list, dataAndKey);
    careListAdapter.setOnItemClickListener(this);
    careListAdapter.addChildClickViewIds(R.id.tv_name);
    return careListAdapter;
  }


  @Override
  protected void onSwipeRefresh() {
    requestListData();
  }

  @Override
  protected void onLoadMore() {
    requestListData();
  }

  @Override
  protected IRecyclerViewLayoutManager onCreateLayoutManager() {
    return new AbstractLinearLayoutManager(this);
  }

  @Override
  protected int getDefaultContentView() {
    return R.layout.customer_care_recycle_layout;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaches the presenter so it stops delivering results to a destroyed view.
    if (getPresenterController() != null) {
      getPresenterController().onDetachedFromView();
    }
  }

  @Override
  protected CareContract.View onCreateViewDelegate() {
    return this;
  }


  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The position indexes the adapter's current data. The row's customer id is passed as
    // "customerId" to the customer_detail route.
    CareListBean careListBean = (CareListBean) adapter.getData().get(position);
    Map<String, Object> params = new HashMap<>();
    params.put("customerId", careListBean.getCustomer_id());
    Router.start(this, RouteIntent.createWithParams("customer_detail", "open", params));
  }

  @Override
  public void processedList(CarePendingBean careListBean) {
    // The next page is recorded before the rows are dispatched, so the base class knows the paging
    // state when it handles the list.
    updateNextPage(careListBean.getNextPage());
    dispatchOperationList(careListBean.getList());
  }

  @Override
  protected void setupEmptyViewComplete() {
    super.setupEmptyViewComplete();
    // The empty layout may not exist yet, in which case the default empty view is left as it is.
    if (getAdapter().getEmptyLayout() == null) {
      return;
    }
    TextView tv = (TextView) getAdapter().getEmptyLayout().findViewById(R.id.tv_base_default_empty_content);
    ImageView iv = (ImageView) getAdapter().getEmptyLayout().findViewById(R.id.iv_base_default_empty_icon);
    // The custom icon and text are applied only when both views are found in the empty layout.
    if (tv != null && iv != null) {
      iv.setImageResource(R.mipmap.customer_care_icon_no_data);
      tv.setText("暂无已处理客户关怀");
    }
  }

  /**
   * Returns the activity itself as the context the view contract needs.
   */
  @Override
  public Context getContext() {
    return this;
  }
}
