/*
 * Shows privilege-car orders by hosting the shared order list fragment with order tag "5".
 * initView sets the title and swaps the fragment into the frame layout synchronously. After a 500
 * ms delay it hides the fragment's filter result text and reset button and shrinks the filter bar.
 * The presenter is given a weak reference to this activity as its view. The parameter method
 * returns an empty map, and the success callback does nothing here.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.PrivilegeCarOrderListActivityContact;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.presenter.PrivilegeCarOrderListActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.entity.OrderDetailBean;
import com.wellevio.android.sdk.chdeallib.market.fragment.OrderListFragment;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivilegeCarOrderListActivity extends BaseMVPActivity<PrivilegeCarOrderListActivityContact.IPrivilegeCarOrderListActivityView, PrivilegeCarOrderListActivityPresenterImpl> implements PrivilegeCarOrderListActivityContact.IPrivilegeCarOrderListActivityView {
    private List<Map<String,String>> dataList =new ArrayList<>();

    @Override
    protected void requestApi() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_all_order_list_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view) {
        setTitleTxt("特权车订单");
        // commitNow runs the transaction at once, so the fragment is already attached when
        // setOrderTag is called and when the delayed task looks up its views.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        OrderListFragment orderListFragment = OrderListFragment.getInstance(0);
        beginTransaction.replace(R.id.frame_layout, orderListFragment, "fragment_tag");
        beginTransaction.commitNow();
        orderListFragment.setOrderTag("5");
        // hide the filter result bar once the fragment's views exist
        firstNetRequestDelay(500,new Runnable() {
            @Override
            public void run() {
                // The text and the reset button are each looked up and null-checked before hiding,
                // so a layout without one of them is left alone.
                if (orderListFragment.findViewById(R.id.filter_result_txt) != null) {
                    orderListFragment.findViewById(R.id.filter_result_txt).setVisibility(View.GONE);
                }
                if (orderListFragment.findViewById(R.id.reset_btn) != null) {
                    orderListFragment.findViewById(R.id.reset_btn).setVisibility(View.GONE);
                }
                if (orderListFragment.findViewById(R.id.filter_result_layout).getLayoutParams() != null) {
                    // Keeps a thin bar, sized by what SysUtils.Dp2Px returns for 10, instead of
                    // removing it. The params are then cast to LinearLayout.LayoutParams to zero
                    // the margins, which works only when the bar sits in a LinearLayout.
                    orderListFragment.findViewById(R.id.filter_result_layout).getLayoutParams().height = SysUtils.Dp2Px(PrivilegeCarOrderListActivity.this, 10);
                    ((LinearLayout.LayoutParams) orderListFragment.findViewById(R.id.filter_result_layout).getLayoutParams()).setMargins(0, 0, 0, 0);
                }
            }
        });
    }

    @Override
    public PrivilegeCarOrderListActivityPresenterImpl createPresenter() {
        // The presenter holds this view through a weak reference.
        return new PrivilegeCarOrderListActivityPresenterImpl(new WeakReference<>(this));
    }

    @Override
    public Map<String, String> myServiceOrderListParams() {
        // Returned empty, so this activity adds no parameters of its own.
        Map<String, String> map = new HashMap<>();

        return map;
    }

    @Override
    public void myServiceOrderListSuc(OrderDetailBean bean) {

    }
}
