/*
 * Drives the coupon screens against a local HTTP server. It covers the store entry to the list and
 * to a coupon's data screen, the phone-number verify path, and the create screen in edit mode.
 * Each test first stores the private-dialog flag as true and runs the application's initNext. The
 * two network tests point Host at the HTTP plugins' base URL before building any screen. Server
 * replies arrive asynchronously, so checks use waitFor on a view that only exists once a reply has
 * been bound.
 */
package com.wellevio.mcgj.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.bean.CouponBean;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.mcgj.tower.Host;
import com.wellevio.mcgj.utils.IndexMenDianModuleDictionaryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class CouponScreensTest {

    /**
     * The store's coupon entry opens the app's coupon list (on the layouts it shares with the coupon module): the
     * running tab shows the coupons that the server answers, a manager gets the verify button, and a coupon's data
     * button opens its data screen, which lists the claims that the server answers and counts them in its tabs.
     */
    @Test
    public void theCouponEntryListsTheCouponsAndACouponsDataListsItsClaims() throws Exception {
        // The flag is stored before initNext runs, so initNext already sees it.
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        try (McgjTestServer server = new McgjTestServer()) {
            // The list reply holds one coupon with id 7, which the data button must pass on, and
            // the data reply carries the counts the tabs and labels show.
            server.answer("/coupon/list", "{\"role\":1,\"page\":1,\"page_size\":10,\"count\":1,\"list\":[{\"id\":7,"
                    + "\"money\":\"50\",\"title\":\"到店礼\",\"amount\":\"100\",\"used_count\":\"3\",\"v_count\":\"1\"}]}");
            server.answer("/coupon/data", "{\"page\":1,\"page_size\":10,\"used_count\":1,\"surplus_count\":97,"
                    + "\"data_notused_count\":2,\"info_used_count\":1,\"list\":[{\"mobile\":\"13800000000\",\"name\":\"王\"}]}");
            // Host is set after the answers are registered and before any screen is built, so the
            // first request already uses this base URL.
            Host.INSTANCE.setServerHost(McgjHttpPlugins.YI_LU_BASE_URL);
            Activity store = Robolectric.buildActivity(Activity.class).setup().get();
            // enterModule with "coupon" starts the list from a plain activity, and the recorded
            // intent is then used to build the real CouponListActivity.
            IndexMenDianModuleDictionaryUtils.enterModule(store, "coupon");

            CouponListActivity list = Robolectric.buildActivity(CouponListActivity.class,
                    shadowOf(store).getNextStartedActivity()).setup().get();
            RecyclerView coupons = (RecyclerView) list.findViewById(R.id.recycler_view);
            // tv_title only exists once a coupon row has been bound, so waiting for it means
            // waiting for the reply.
            McgjTestServer.waitFor(() -> list.findViewById(R.id.tv_title) != null);

            assertEquals("优惠券", ((TextView) list.findViewById(R.id.title)).getText().toString());
            assertEquals("到店礼", ((TextView) coupons.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
            assertEquals(View.VISIBLE, list.findViewById(R.id.rightButton).getVisibility());

            coupons.getChildAt(0).findViewById(R.id.tv_view_data).performClick();
            Intent data = shadowOf(list).getNextStartedActivity();
            // The data screen receives the coupon's id as an int extra, which is 7 from the reply.
            assertEquals(7, data.getIntExtra("id", 0));
            CouponDataActivity claims = Robolectric.buildActivity(CouponDataActivity.class, data).setup().get();
            McgjTestServer.waitFor(() -> claims.findViewById(R.id.tv_phone) != null);

            assertEquals("97", ((TextView) claims.findViewById(R.id.tv_surplus_count)).getText().toString());
            // The first tab's label carries data_notused_count in brackets, 2 here, while
            // tv_surplus_count shows surplus_count as text.
            assertEquals("未核销(2)", ((TabLayout) claims.findViewById(R.id.tablayout)).getTabAt(0).getText().toString());
            // The label shows the claim's name from the reply after its fixed prefix.
            assertEquals("销售：王", ((TextView) claims.findViewById(R.id.tv_sale_name)).getText().toString());
        }
    }

    /** Verifying: the phone number typed on the verify screen opens the list of that customer's coupons that the server answers, each with its verify button in view. */
    @Test
    public void theTypedPhoneListsItsCouponsToVerify() throws Exception {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        try (McgjTestServer server = new McgjTestServer()) {
            server.answer("/coupon/usedList", "{\"page\":1,\"page_size\":10,\"count\":1,\"list\":[{\"id\":7,\"money\":\"50\",\"title\":\"到店礼\"}]}");
            Host.INSTANCE.setServerHost(McgjHttpPlugins.YI_LU_BASE_URL);
            CouponVerifyTypeNumberActivity number = Robolectric.buildActivity(CouponVerifyTypeNumberActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CouponVerifyTypeNumberActivity.class).putExtra("role", 1)).setup().get();
            ((EditText) number.findViewById(R.id.et_phone)).setText("13800000000");
            View next = number.findViewById(R.id.tv_next_action);
            // The next button must be shown and laid out before the click, so a hidden or
            // zero-height button fails here rather than later.
            assertTrue(next.isShown() && next.getHeight() > 0);
            next.performClick();

            CouponVerifyListActivity verify = Robolectric.buildActivity(CouponVerifyListActivity.class,
                    shadowOf(number).getNextStartedActivity()).setup().get();
            McgjTestServer.waitFor(() -> verify.findViewById(R.id.tv_title) != null);

            assertEquals("到店礼", ((TextView) verify.findViewById(R.id.tv_title)).getText().toString());
            View verifyButton = verify.findViewById(R.id.tv_verify);
            // The verify button is polled because its visibility and size are only settled once
            // the reply is bound and laid out.
            McgjTestServer.waitFor(() -> verifyButton.isShown() && verifyButton.getWidth() > 0 && verifyButton.getHeight() > 0);
        }
    }

    /** A coupon opened for editing (state 2) shows its own title, counts, dates and rule in the form. */
    @Test
    public void aCouponOpenedForEditingFillsTheForm() throws Exception {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        // The coupon is built in memory and passed as the bean extra together with state 2, so
        // this test needs no server.
        CouponBean.ListBean coupon = new CouponBean.ListBean();
        coupon.setId(7);
        coupon.setTitle("到店礼");
        coupon.setAmount("100");
        coupon.setMoney("50");
        coupon.setBegin_time_ymd("2099-05-01");
        coupon.setEnd_time_ymd("2099-05-20");
        coupon.setDesc("到店使用");
        CouponCreateActivity edit = Robolectric.buildActivity(CouponCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponCreateActivity.class).putExtra("state", 2).putExtra("bean", coupon)).setup().get();

        // All six fields are joined with | into one string, so a single failed assertion shows
        // every field's value at once.
        assertEquals("到店礼|100|50|2099-05-01|2099-05-20|到店使用", ((TextView) edit.findViewById(R.id.et_coupon_title)).getText() + "|"
                + ((TextView) edit.findViewById(R.id.et_coupon_amount)).getText() + "|" + ((TextView) edit.findViewById(R.id.et_coupon_money)).getText()
                + "|" + ((TextView) edit.findViewById(R.id.tv_start_time)).getText() + "|" + ((TextView) edit.findViewById(R.id.tv_end_time)).getText()
                + "|" + ((TextView) edit.findViewById(R.id.et_coupon_desc)).getText());
    }
}
