/*
 * Builds the filter action bar for a car list under the "CHANNEL_DFC_ENTERPRISE" channel, which
 * init registers with ChannelFactory at auto-init time. Calls must come in order: initialized
 * fills the action items, then addToContainer creates the ActionBarView once and attaches it with
 * those items. Listener and status calls reach the view only after that; before it they do
 * nothing. constructDefaultComponent returns an implementation whose methods all do nothing.
 */
package com.lanvitor.android.sdk.library.poster.channelfactory.dfc;

import android.view.ViewGroup;

import com.lanvitor.android.sdk.autoinit.AutoInit;
import com.lanvitor.android.sdk.autoinit.AutoInitContext;
import com.lanvitor.android.sdk.channelfactory.ChannelFactory;
import com.lanvitor.android.sdk.library.poster.channelfactory.CarListFilterComponentInterface;
import com.lanvitor.android.sdk.library.poster.model.carchoice.ActionItem;
import com.lanvitor.android.sdk.library.poster.widget.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public class DFCCarListFilterComponent implements CarListFilterComponentInterface {
    private final List<ActionItem> mActionItems = new ArrayList<>();
    private ActionBarView mActionBarView;

    @AutoInit(
            name = "com.lanvitor.android.sdk.library.poster.channelfactory.dfc.DFCCarListFilterComponent",
            description = "CreativePosters car list filter component"
    )
    public static void init(AutoInitContext autoInitContext) {
        ChannelFactory.getInstance(autoInitContext.getContext())
                .register("CHANNEL_DFC_ENTERPRISE",
                        DFCCarListFilterComponent.class);
    }

    public static CarListFilterComponentInterface constructDefaultComponent() {
        return new CarListFilterComponentInterface() {
            @Override
            public void initialized(boolean isNewCar) {

            }

            @Override
            public void addToContainer(ViewGroup container) {

            }

            @Override
            public void addOnActionClickListener(ActionBarView.OnActionClickListener listener) {

            }

            @Override
            public void changeActionStatus(int action, boolean show) {

            }
        };
    }

    @Override
    public void initialized(boolean isNewCar) {
        // Clearing first lets repeated calls switch between the two item sets without duplicating
        // entries.
        mActionItems.clear();
        if (isNewCar) { // 新车
            // Both sets begin with the same 208 item; the new-car set has three items and the
            // other set has four, and only the 210 item passes true as its last argument.
            mActionItems.add(new ActionItem(208, "品牌", "{arrow_down}", false));
            mActionItems.add(new ActionItem(213, "指导价", "{arrow_down}", false));
            mActionItems.add(new ActionItem(214, "车型", "{arrow_down}", false));
        } else {
            mActionItems.add(new ActionItem(208, "品牌", "{arrow_down}", false));
            mActionItems.add(new ActionItem(209, "状态", "{arrow_down}", false));
            mActionItems.add(new ActionItem(210, "排序", "{arrow_down}", true));
            mActionItems.add(new ActionItem(211, "筛选", "{arrow_down}", false));
        }
    }

    @Override
    public void addToContainer(ViewGroup container) {
        if (container != null) {
            // The view is created once and reused by later calls, each of which sets the current
            // items again; a null container skips everything and leaves the view unset.
            if (mActionBarView == null) {
                mActionBarView = new ActionBarView(container.getContext());
            }
            mActionBarView.setActionItems(mActionItems);

            container.addView(mActionBarView);
        }
    }

    @Override
    public void addOnActionClickListener(ActionBarView.OnActionClickListener actionClickListener) {
        // Before addToContainer has built the view, the listener is dropped rather than stored for
        // later.
        if (mActionBarView != null) {
            mActionBarView.setOnActionClickListener(actionClickListener);
        }
    }

    @Override
    public void changeActionStatus(int action, boolean show) {
        if (mActionBarView != null) {
            mActionBarView.setActionStatus(action, show);
        }
    }
}
