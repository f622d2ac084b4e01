/*
 * Reads a dash-separated "p" extra, starts the screen that its first segment names, then finishes,
 * so this screen only passes control on and does not stay open. An empty value or an unknown first
 * segment starts nothing.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.order.OrderListActivity;

public class LanvitorToOurActivity extends V40ObvaVo168Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_flip_new_car);
        showTitle("");
        showBackButton();
        Bundle bundle = getIntent().getExtras();
        String params = bundle.getString("p");
        try {
            if (!TextUtils.isEmpty(params)) {
                // t1-客户id / t1-用户id-店铺简码：客户回访跳转  t2：订单列表页面跳转  t3-类型：线索列表跳转
                String ps[] = params.split("-");
                if ("t1".equals(ps[0])) { //t1-客户id
                    // With two segments, e.g. "t1-123", the second is sent as customerId; with
                    // three, e.g. "t1-7-AB", the second is sent as userid and the third as
                    // shopcode. Any other count starts nothing.
                    if (ps.length == 2) {
                        if (!TextUtils.isEmpty(ps[1])) {
                            Intent intent = new Intent(LanvitorToOurActivity.this, ClientFollowActivity.class);
                            intent.putExtra("customerId", ps[1]);
                            startActivity(intent);
                        }
                    } else if (ps.length == 3) {
                        if (!TextUtils.isEmpty(ps[1])) {
                            Intent intent = new Intent(LanvitorToOurActivity.this, ClientFollowActivity.class);
                            intent.putExtra("shopcode", ps[2]);
                            intent.putExtra("userid", ps[1]);
                            startActivity(intent);
                        }
                    }
                } else if ("t2".equals(ps[0])) {
                    Intent intent = new Intent(LanvitorToOurActivity.this, OrderListActivity.class);
                    startActivity(intent);
                } else if ("t3".equals(ps[0])) {
                    Intent intent = new Intent(LanvitorToOurActivity.this, NewClueListActivity.class);
                    // The second segment is passed on as the list type without being checked
                    // first.
                    intent.putExtra("type", ps[1]);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
        }

        // Runs whether or not a route was started, so this screen closes under the destination.
        finish();
    }
}
