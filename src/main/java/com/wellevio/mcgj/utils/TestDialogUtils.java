/*
 * Builds a debug menu of fourteen entries and opens the matching app screen when one is tapped.
 * Most entries pass a route string to openRouter. Web pages are wrapped in an htmlcontainer route
 * whose url parameter is the production HTML host plus a path, URL-encoded. One entry calls a
 * route module with a parameter map, one starts an activity directly, and three entries do
 * nothing.
 */
package com.wellevio.mcgj.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.wellevio.mcgj.McgjNetEnvironment;
import com.wellevio.mcgj.ch168module.activity.my.V40MyBaseActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

public class TestDialogUtils {
    public static void showTestDialog(Context context) {
        // The position of each title is the `which` index handled by the switch below, so
        // reordering this array changes which screen each title opens.
        String[] titleArray = {"短视频获客", "客户管理", "车型资料", "车型报价", "爆屏海报", "数据报表", "档案管理", "保险", "员工管理", "身份认证", "钱包", "我的", "网店", "线索"};
        QMUIDialog.MenuDialogBuilder alertDialog = new QMUIDialog.MenuDialogBuilder(context);
        alertDialog.setTitle("提示");
        alertDialog.addItems(titleArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes first for every tapped item, including the entries that do
                // nothing.
                dialog.dismiss();
                switch (which) {
                    case 0://短视频获客
                        // The whole host-plus-path URL is encoded so its own "?" and "=" stay
                        // inside the single url parameter instead of splitting the outer route's
                        // query.
                        openRouter("mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(McgjNetEnvironment.getHTMLHOSTEnvironment("PROD") + "/video/special?nav=1"));
                        break;
                    case 1://客户管理
                        openRouter("mcgj://open/mcgj_customer_manager_path?levels=0");
                        break;
                    case 2://车型资料
                        openRouter("mcgj://open/modeldata");
                        break;
                    case 3://车型报价
                        openRouter("mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(McgjNetEnvironment.getHTMLHOSTEnvironment("PROD") + "/baojia/list?nav=0"));
                        break;
                    case 4://爆屏海报
                        openRouter("mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(McgjNetEnvironment.getHTMLHOSTEnvironment("PROD") + "/material/index?nav=1"));
                        break;
                    case 5://数据报表
                        openRouter("mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(McgjNetEnvironment.getHTMLHOSTEnvironment("PROD") + "/dataReport/index?nav=1"));
                        break;
                    case 6://档案管理
                        // fromType is passed to the "dagl" module's "jumpTypeList" action as the
                        // string "0", not a number.
                        Map<String, Object> map = new HashMap<>();
                        map.put("fromType","0");
                        // Unlike openRouter, this uses the context given to showTestDialog, and
                        // the callback's result is ignored.
                        Router.parse(RouteIntent.createWithParams("dagl", "jumpTypeList", map)).call(context, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> data) {

                            }
                        });
                        break;
                    case 7://保险
                        // The target URL is already percent-encoded in the literal, so it is not
                        // passed through EncodeUtils.
                        openRouter("mcgj://open/jarvisWebview?autoPlay=true&title=%E6%AF%8F%E6%97%A5%E4%BF%9D%E9%99%A9%E8%A1%8C%E6%83%85&url=https%3A%2F%2Fstatic-web.example%2Fprojects%2Fqueqiao%2Fpolicy%2Fh5%2Findex.html%23%2Fpolicy%3FprovinceCode%3D440000%26cityCode%3D445100%26token%3DYOUR_TOKEN");
                        break;
                    // Entries 8 to 10 only close the dialog.
                    case 8://员工管理
                        break;
                    case 9://身份认证
                        break;
                    case 10://钱包
                        break;
                    case 11://我的
                        // Opens the screen with an explicit Intent carrying level 1, not through a
                        // route string.
                        Intent intent = new Intent(context, V40MyBaseActivity.class);
                        intent.putExtra("level", 1);
                        context.startActivity(intent);
                        break;
                    case 12://网店
                        openRouter("wellevio://opencommonWebViewParams/commonWebView?url=https%3A%2F%2Fshop-test.example%2Foffer%2Fminshop%3Fid%3D556224%26noneNavi%3D1");
                        break;
                    case 13://线索
                        openRouter("wellevio://opencommonWebViewParams/commonWebView?url=https%3A%2F%2Fshop-test.example%2Fbroker%2Fclue%3Fsource_id%3D0%26noneNavi%3D1");
                        break;
                    default:
                        break;
                }

            }
        });
        alertDialog.create().show();
    }

    /**
     * Looks up the top activity at tap time instead of keeping the dialog's context, so the route
     * starts from whatever activity is showing once the dialog is gone.
     */
    private static void openRouter(String router) {
        Router.start(ActivityUtils.getTopActivity(), router);
    }
}
