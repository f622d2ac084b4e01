package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientFollowActivityTest {

    /** A customer's page, opened from the customer list: its 编辑客户 loads the customer, and the edited name is sent under its id. */
    @Test
    public void theEditOfACustomersPageLoadsTheCustomerAndSendsTheEditedName() throws Exception {
        try (McgjTestServer server = new McgjTestServer()
                .answerBody("/customer/checkImportCustomer", ok("{}"))
                .answerBody("/customer/getCustomerList", ok("{\"title\":\"共1位客户\",\"nextPage\":0,\"info\":[{\"customerId\":5,\"name\":\"张三\"}]}"))
                .answerBody("/customer/customerDetail", ok("{\"status\":[],\"detail\":{\"customerId\":\"5\",\"name\":\"张三\",\"phone\":\"13800000000\",\"askPrice\":[]}}"))
                .answer("/user/userModelVipCheck", "{\"action_power\":1}")
                .answerBody("/customer/customerInfo", ok("{\"level\":[],\"sex\":[]}"))
                .answerBody("/customer/customer", ok("{\"name\":\"张三\",\"phone\":\"13800000000\",\"sex\":1}"))) {
            // as the customer list's row opens it: the customer's id as text
            ClientFollowActivity page = Robolectric.buildActivity(ClientFollowActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    ClientFollowActivity.class).putExtra("customerId", "5")).setup().get();
            TextView name = page.findViewById(R.id.l_client_follow_header_view).findViewById(R.id.id_name);
            McgjTestServer.waitFor(() -> name.getText().toString().startsWith("张三"));
            shadowOf(page).clearNextStartedActivities(); // the page's start asks for the microphone
            page.findViewById(R.id.rl_common_custom_right).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            RecyclerView items = find(menu.getContentView(), RecyclerView.class);
            items.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            items.layout(0, 0, 400, items.getMeasuredHeight());
            View edit = items.getChildAt(0);
            assertEquals("编辑客户", ((TextView) edit.findViewById(R.id.tv_content)).getText().toString());
            edit.performClick();
            McgjTestServer.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);

            CustomerEditActivity editor = Robolectric.buildActivity(CustomerEditActivity.class,
                    shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
            TextView phone = editor.findViewById(R.id.id_phone);
            McgjTestServer.waitFor(() -> "13800000000".contentEquals(phone.getText()));
            assertEquals("13800000000", phone.getText().toString());
            ((TextView) editor.findViewById(R.id.id_name)).setText("张三丰");
            editor.findViewById(R.id.id_save).performClick();
            McgjTestServer.waitFor(() -> server.sent.containsKey("/customer/editCustomer"));
            assertEquals("张三丰", server.field("/customer/editCustomer", "name"));
            assertEquals("5|13800000000", server.field("/customer/editCustomer", "customerId") + "|"
                    + server.field("/customer/editCustomer", "phone"));
        }
    }

    /** The customer module's server marks a good answer with error 200. */
    private static String ok(String data) {
        return "{\"error\":200,\"data\":" + data + "}";
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
