/*
 * Builds the lower part of a QMUI continuous nested scroll layout: a 48dp sticky tab header above
 * a three-page ViewPager of fragments for one customer. The inner MyViewPager implements the
 * nested bottom view interface by forwarding each scroll, measure, save and restore call to the
 * page view the adapter last reported as primary, kept in mCurrentItemView. The adapter's
 * setPrimaryItem updates that field and mCurrentPosition and passes it the notifier that
 * injectScrollNotifier stored, so the notifier reaches the current page whichever of the two
 * happens first. Only the four-argument constructor sets the ids handed to the fragments; the
 * other constructors leave them null.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.fragment.FollowCustomerDataFragment;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.fragment.FollowRecordListFragment;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.fragment.OrderFragment;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.nestedScroll.IQMUIContinuousNestedBottomView;
import com.qmuiteam.qmui.nestedScroll.IQMUIContinuousNestedScrollCommon;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomDelegateLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomRecyclerView;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.LinkedList;
import java.util.List;

public class CustomerDetailNestedBottomView extends QMUIContinuousNestedBottomDelegateLayout {
    private MyViewPager mViewPager;
    /**
     * Stays -1 until a page with a created view becomes primary; it is saved with the scroll state
     * and compared on restore.
     */
    private int mCurrentPosition = -1;
    /**
     * Root view of the current page; null until setPrimaryItem sees a page with a view, and each
     * MyViewPager method checks it before delegating.
     */
    private QMUIContinuousNestedBottomRecyclerView mCurrentItemView;
    /**
     * Kept so that pages which become primary later also receive the notifier.
     */
    private IQMUIContinuousNestedScrollCommon.OnScrollNotifier mOnScrollNotifier;
    /**
     * The three ids are read lazily in getItem, so they must be set before the pager first asks
     * for a page.
     */
    private String customerId;
    private String shopcode;
    private String userId;

    public CustomerDetailNestedBottomView(Context context) {
        super(context);
    }

    public CustomerDetailNestedBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerDetailNestedBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomerDetailNestedBottomView(Context context, String customerId, String shopcode, String userId) {
        super(context);
        this.customerId = customerId;
        this.shopcode = shopcode;
        this.userId = userId;
    }

    @Override
    protected View onCreateHeaderView() {
        // The cast fails at runtime unless the inflated layout's root is a TabLayout;
        // onCreateContentView casts getHeaderView() the same way.
        return (TabLayout) LayoutInflater.from(getContext()).inflate(R.layout.customer_detail_nested_bottom_view_tab, this, false);
    }

    @Override
    protected int getHeaderHeightLayoutParam() {
        // 高度和 tab 保持一致
        return SizeUtils.dp2px(48);
    }

    /**
     * Returns the same value as the header height, so both must change together if the tab
     * layout's height changes.
     */
    @Override
    protected int getHeaderStickyHeight() {
        // 高度和 tab 保持一致
        return SizeUtils.dp2px(48);
    }

    @Override
    protected View onCreateContentView() {
        mViewPager = new MyViewPager(getContext());
        // FragmentPagerAdapter adds its fragments into the container by view id, so the pager
        // needs a fixed id.
        mViewPager.setId(R.id.view_pager);
        // Requires the view's context to be a FragmentActivity; any other context throws
        // ClassCastException here.
        final FragmentActivity activity = (FragmentActivity) getContext();
        mViewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            // Filled once on the first getItem call with all three fragments; later calls only
            // index into it.
            List<Fragment> mFragmentList = new LinkedList<>();

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // For example, a first call with position 2 still builds all three fragments and
                // then returns index 2.
                if (mFragmentList.isEmpty()) {
                    Bundle argBundle = new Bundle();
                    argBundle.putString("arg_customer_id", customerId);
                    argBundle.putString("arg_shopcode", shopcode);
                    argBundle.putString("arg_user_id", userId);
                    // The follow record list receives all three ids in a Bundle, while the other
                    // two pages receive only the customer id.
                    mFragmentList.add(FollowRecordListFragment.newInstance(argBundle));
                    mFragmentList.add(FollowCustomerDataFragment.newInstance(customerId));
                    mFragmentList.add(OrderFragment.newInstance(customerId));
                }
                return mFragmentList.get(position);
            }

            @Override
            public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.setPrimaryItem(container, position, object);
                // For FragmentPagerAdapter the object is the Fragment returned by instantiateItem.
                Fragment fragment = (Fragment) object;
                // Before the fragment has created its view there is nothing to delegate to, so the
                // previous page and position are kept.
                if (fragment.getView() == null) {
                    return;
                }
                // 这里是为了能拿到 QMUIContinuousNestedBottomRecyclerView 对象
                // 实际上这个 QMUIContinuousNestedBottomRecyclerView 不一定是 fragment 的 contentView
                // 但从实用角度出发，约定直接用 contentView 即可，如有不同，需要自己做处理
                mCurrentItemView = (QMUIContinuousNestedBottomRecyclerView) fragment.getView();
                mCurrentPosition = position;
                // 这里是子项第一次被选中，手动注入 notifier 的代码，可以保证已经显示的 fragment 也能正常初始化
                if (mOnScrollNotifier != null) {
                    mCurrentItemView.injectScrollNotifier(mOnScrollNotifier);
                }
            }

            @Override
            public int getCount() {
                // Must match the three fragments built in getItem and the three titles below.
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Any position other than 0 or 1 gets the orders title.
                if (position == 0)
                    return "跟进记录";
                else if (position == 1)
                    return "客户档案";
                else
                    return "订单";
            }
        });
        ((TabLayout) getHeaderView()).setupWithViewPager(mViewPager);
        // With three pages, a limit of 3 keeps every page loaded once it has been created.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only selecting the orders page, index 2, logs an analytics event.
                if (position == 2)
                    MobStat.onEvent("CH168_LSB_KHGL_DD_C");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return mViewPager;
    }


    class MyViewPager extends ViewPager implements IQMUIContinuousNestedBottomView {
        /**
         * Bundle key for mCurrentPosition; the current page writes its own scroll state into the
         * same bundle.
         */
        final static String KEY_CURRENT_POSITION = "demo_bottom_current_position";

        public MyViewPager(@NonNull Context context) {
            super(context);
        }

        @Override
        public void consumeScroll(int dy) {
            if (mCurrentItemView != null) {
                mCurrentItemView.consumeScroll(dy);
            }
        }

        @Override
        public void smoothScrollYBy(int dy, int duration) {
            if (mCurrentItemView != null) {
                mCurrentItemView.smoothScrollYBy(dy, duration);
            }
        }

        @Override
        public void stopScroll() {
            if (mCurrentItemView != null) {
                mCurrentItemView.stopScroll();
            }
        }

        @Override
        public int getContentHeight() {
            // Reports 0 when no page is current.
            return mCurrentItemView != null ? mCurrentItemView.getContentHeight() : 0;
        }

        @Override
        public int getCurrentScroll() {
            return mCurrentItemView != null ? mCurrentItemView.getCurrentScroll() : 0;
        }


        @Override
        public int getScrollOffsetRange() {
            // Without a current page the pager's own height is reported as the range.
            return mCurrentItemView != null ? mCurrentItemView.getScrollOffsetRange() : getHeight();
        }


        @Override
        public void injectScrollNotifier(IQMUIContinuousNestedScrollCommon.OnScrollNotifier notifier) {
            // Stored before delegating so that setPrimaryItem can give it to pages selected later.
            mOnScrollNotifier = notifier;
            if (mCurrentItemView != null) {
                mCurrentItemView.injectScrollNotifier(notifier);
            }
        }

        @Override
        public void saveScrollInfo(@NonNull Bundle bundle) {
            // Saved even when it is still -1.
            bundle.putInt(KEY_CURRENT_POSITION, mCurrentPosition);
            if (mCurrentItemView != null) {
                mCurrentItemView.saveScrollInfo(bundle);
            }
        }

        @Override
        public void restoreScrollInfo(@NonNull Bundle bundle) {
            if (mCurrentItemView != null) {
                // For example, if position 2 was saved and page 0 is now current, the page's
                // restore is skipped.
                if (bundle.getInt(KEY_CURRENT_POSITION, -1) == mCurrentPosition) {
                    // 保证当前的 viewPager 对应的 position 和当时记录下来的 position 是一样的时候才能恢复滚动状态
                    mCurrentItemView.restoreScrollInfo(bundle);
                }
            }
        }
    }

}
