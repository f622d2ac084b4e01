/*
 * Walks the offline record form through one complete entry. DealSdkActivityService starts
 * DealSdkCarDealBaseActivity from a plain home activity; the 线下录单 tab is found by its text and
 * tapped, and the OfflineRecordingFragment's view is taken from the fragment manager. Each field
 * that opens a picker is answered through DealFormPerson.answer with the intent that picker
 * returns. The invoice is uploaded through /a_com.php, and submit posts to /penny/addByOffline,
 * finishes the screen and starts RealCarWebViewActivity. All three server answers are scripted up
 * front, because each request can come at any point in the walk.
 */
package com.wellevio.android.sdk.chdeallib.deal.fragment;

import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.answer;
import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.onScreen;
import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.tap;
import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.type;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCarForBranchActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkCarDealBaseActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealsdkDiscoveryPennyAddSellerActivity;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.utils.imgs.ChdeallibMultiImageSelectorActivity;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 线下录单, the second page of 在线交易 as the home's 车辆交易 opens it (when the server allows offline records): filled
 * in and sent with its invoice and licence grids on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class OfflineRecordingFragmentTest {

    // Gives the test the deal server it scripts and reads back.
    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);
    // Holds the invoice file that the picker's answer points to.
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    // Depth-first search for the first TextView whose whole text equals the given text. It returns
    // null when nothing matches, which lets waitFor poll until the tab appears.
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anOfflineRecordIsFilledInAndSent() throws Exception {
        deal.server.answerBody("/penny/power", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"offline\":1}}");
        // The upload answer's path, invoice-7.jpg, is what submit later posts as img; its
        // big-picture URL points back at the test server.
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"path\":\"invoice-7.jpg\",\"url_big\":\"" + deal.server.url + "invoice-7.jpg\"}");
        deal.server.answerBody("/penny/addByOffline", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":\"88\"}}");
        // Both storage permissions are granted before the picker is asked for, so no permission
        // request is left waiting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DealSdkActivityService.getInstance().startDealActivity(home, 1);
        DealSdkCarDealBaseActivity screen = Robolectric.buildActivity(DealSdkCarDealBaseActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().visible().get();
        View decor = screen.getWindow().getDecorView();
        waitFor(() -> find(decor, "线下录单") != null);
        // After the tap, one second of looper time runs the pager's slide; computeScroll then
        // draws its last frame.
        tap(find(decor, "线下录单"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.view_pager).computeScroll(); // the frame that ends the pager's slide
        View form = null;
        // The fragment manager may hold other pages as well; the loop keeps the view of the
        // OfflineRecordingFragment.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof OfflineRecordingFragment) {
                form = page.getView();
            }
        }

        tap(form.findViewById(R.id.ll_offline_recording_deal_contacts));
        // The seller picker's answer: uid 501 is posted as targetuid, and the name is shown in the
        // contacts line.
        answer(screen, DealsdkDiscoveryPennyAddSellerActivity.class, new Intent().putExtra("uid", "501")
                .putExtra("name", "王强").putExtra("phone", "13900000000").putExtra("city", "杭州"));
        assertEquals("王强", ((TextView) form.findViewById(R.id.tv_offline_recording_deal_contacts)).getText().toString());
        tap(form.findViewById(R.id.layout_offline_recording_car_type));
        // A model in the form the branch picker returns it; its mode 31 is posted as mode.
        ChooseCarForModelBean.LBean model = new ChooseCarForModelBean.LBean();
        model.setMode("31");
        model.setPsid("5");
        model.setMid("1201");
        model.setName("2023款 2.0T 豪华型");
        model.setPrice("30.98");
        answer(screen, ChooseCarForBranchActivity.class, new Intent().putExtra("model", model));
        // type() taps the field first, so it is scrolled on screen before text goes in.
        type(form, R.id.et_offline_recording_deal_price, "28.5");

        RecyclerView invoices = form.findViewById(R.id.invoiceRecyclerView);
        tap(invoices.findViewById(R.id.iv_offline_recording_invoice_add));
        File photo = folder.newFile("invoice.jpg");
        // Three bytes are enough, because the upload's answer is scripted and does not depend on
        // the file.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        answer(screen, ChdeallibMultiImageSelectorActivity.class, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // the upload's answer puts the invoice beside the sample in place of the add tile
        waitFor(() -> invoices.findViewById(R.id.iv_offline_recording_invoice_add) == null
                && invoices.getChildCount() == 2);
        assertEquals(View.VISIBLE, invoices.getChildAt(1).findViewById(R.id.iv_offline_recording_invoice_delete).getVisibility());

        // Choosing the company type brings up the licence grid, which shows its sample and add
        // tile as two children; the company fields are typed next.
        tap(form.findViewById(R.id.radio_company));
        RecyclerView licences = form.findViewById(R.id.licenseRecyclerView);
        waitFor(() -> licences.getChildCount() == 2);
        onScreen(licences.findViewById(R.id.iv_offline_recording_invoice_add)); // the licence is optional
        type(form, R.id.et_offline_company_name, "杭州明星汽车销售有限公司");
        type(form, R.id.et_offline_company_social_code, "91330100MA2B000000");
        type(form, R.id.et_offline_company_person_name, "李明");
        type(form, R.id.et_offline_company_phone, "13800000000");
        tap(form.findViewById(R.id.submit_btn));

        waitFor(screen::isFinishing);
        // Every value posted traces back to a step above: the picked seller and model, the typed
        // price, the upload's path and the typed company fields.
        JSONObject sent = JSON.parseObject(deal.server.field("/penny/addByOffline", "data"));
        assertEquals("501", sent.getString("targetuid"));
        assertEquals("31", sent.getString("mode"));
        assertEquals("28.5", sent.getString("price"));
        assertEquals("invoice-7.jpg", sent.getString("img"));
        // The company choice is posted as invoiceType 2.
        assertEquals("2", sent.getString("invoiceType"));
        assertEquals("杭州明星汽车销售有限公司", sent.getString("enterpriseName"));
        assertEquals("李明", sent.getString("ownerName"));
        // After a successful submit the screen starts the real-car web page.
        assertEquals(RealCarWebViewActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
