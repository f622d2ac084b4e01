/*
 * Two static helpers for moving between screens of the retail order flow. initViewStack restarts
 * MainActivity with a target protocol and a request code as extras. openOrderList opens
 * OrderListActivity directly and then reports back to Router under the given request code.
 */
package com.wellevio.mcgj.lanvitor.router;

import android.app.Activity;
import android.content.Intent;

import com.wellevio.mcgj.MainActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.order.OrderListActivity;
import com.lanvitor.android.router.core.Router;

import java.util.Collections;

public class NewRetailRouter {

    /**
     * 传递目标地址
     */
    public static final String PROTOCOL = "NewRetailRouter.PROTOCOL";
    /**
     * 传递requestCode
     */
    public static final String REQUEST_CODE = "NewRetailRouter.REQUEST_CODE";

    public static class NewRetailNavRouter {

        public static void initViewStack(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra(PROTOCOL, "mcgj://open/newRetailOrderList");
            intent.putExtra(REQUEST_CODE, requestCode);
            // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities
            // above it are cleared before it is shown with these extras.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    public static class NewRetailOrderListRouter {

        public static void openOrderList(Activity activity, int requestCode) {
            Intent orderListIntent = new Intent(activity, OrderListActivity.class);
            activity.startActivity(orderListIntent);
            activity.overridePendingTransition(R.anim.v40_activity_in_from_left, R.anim.v40_activity_out_to_right);
            // The callback registered for requestCode receives an empty map, so the caller learns
            // only that the list was opened; requestCode is never put into the intent.
            Router.invokeCallback(requestCode, Collections.<String, Object>emptyMap());
        }
    }
}
