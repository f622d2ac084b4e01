package com.lanvitor.android.sdk.library.poster.channelfactory;

import android.view.ViewGroup;

import com.lanvitor.android.sdk.channelfactory.ChannelInterface;
import com.lanvitor.android.sdk.library.poster.widget.ActionBarView;

/**
 * The filter bar of the car lists, which each channel makes its own way.
 */
public interface CarListFilterComponentInterface extends ChannelInterface {

    /**
     * Sets up the actions for the new-car or the used-car list.
     */
    void initialized(boolean isNewCar);

    void addToContainer(ViewGroup container);

    void addOnActionClickListener(ActionBarView.OnActionClickListener actionClickListener);

    void changeActionStatus(int action, boolean show);
}
