package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.ChoiceAllCarBrandActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerImportBean;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class CustomerImportCompletionActivtiyTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /**
     * 补全客户资料, as the add form's 导入 opens it for the contacts picked (each with the source 通讯录导入): a contact's
     * row shows it with its level, budget and 添加意向车型 (which opens the car pick) in view; the budget typed and the
     * level tapped go with it on 保存.
     */
    @Test
    public void aContactIsImportedWithTheBudgetAndLevelGiven() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/customer/batchAdd", 200, "{}")) {
            CustomerSourceBean.SourceBean book = new CustomerSourceBean.SourceBean();
            book.setId("1");
            book.setSourceName("通讯录导入");
            CustomerImportBean contact = new CustomerImportBean();
            contact.setName("张三");
            contact.setPhone("13800000000");
            contact.setSource(book);
            ArrayList<CustomerImportBean> picked = new ArrayList<>();
            picked.add(contact);
            CustomerImportCompletionActivtiy complete = Robolectric.buildActivity(CustomerImportCompletionActivtiy.class,
                    new Intent(RuntimeEnvironment.getApplication(), CustomerImportCompletionActivtiy.class)
                            .putExtra("dataList", picked)).setup().visible().get();
            View row = ((RecyclerView) complete.findViewById(R.id.list1)).getChildAt(0);
            assertEquals("张三", ((TextView) row.findViewById(R.id.id_name)).getText().toString());
            assertEquals("通讯录导入", ((TextView) row.findViewById(R.id.id_source)).getText().toString());
            View levelH = ((GridView) row.findViewById(R.id.id_level)).getChildAt(0);
            EditText budgetFrom = row.findViewById(R.id.id_start_money_v);
            View addCar = row.findViewById(R.id.id_add_car_type);
            assertTrue(onScreen(levelH) && onScreen(budgetFrom) && onScreen(addCar));
            addCar.performClick();
            assertEquals(ChoiceAllCarBrandActivity.class.getName(),
                    shadowOf(complete).getNextStartedActivityForResult().intent.getComponent().getClassName());

            budgetFrom.setText("10");
            levelH.performClick();
            complete.findViewById(R.id.rightButton).performClick();
            McgjTestServer.waitFor(complete::isFinishing);
            JSONObject sent = JSON.parseArray(server.field("/customer/batchAdd", "dataJson")).getJSONObject(0);
            assertEquals("张三|1|10|1", sent.getString("name") + "|" + sent.getString("level") + "|"
                    + sent.getString("budgetFrom") + "|" + sent.getString("orign"));
        }
    }

    /** Whether a person can see the view: it is shown and part of it lies inside the window. */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
