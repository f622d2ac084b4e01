/*
 * Drives contact import from the customer add form. A fake contacts provider supplies the phone
 * numbers, the permission request that utilcode runs in its transparent activity is answered by
 * hand, and a local server answers customer/phoneBook and customer/batchAdd. The first test allows
 * access, picks both contacts, confirms, fills the completion screen's first row and saves. The
 * second refuses access and checks the form's own settings prompt. phoneBook must be registered
 * before the form reads the contacts. answerThePhoneBooksPermission starts from the open add form
 * and leaves the answer delivered and the main looper idle.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.lxj.xpopup.core.BasePopupView;
import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.CustomerManagerActivityTest;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.ChoiceAllCarBrandActivity;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class CustomerImportCompletionActivtiyTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** Two contacts, as customer/phoneBook answers for their numbers (neither is a customer yet). */
    private static final String PHONE_BOOK = "[{\"l\":[{\"name\":\"张三\",\"phone\":\"13800000000\"},"
            + "{\"name\":\"李四\",\"phone\":\"13800000001\"}]}]";

    /**
     * The add form's 通讯录导入 (the form as the customer list's 添加 opens it), with the phone book allowed: its numbers
     * go to customer/phoneBook and both contacts are listed; both picked, 导入 and 确定 open 补全客户资料 with them (each
     * with the source 通讯录导入). A contact's row shows it with its level, budget and 添加意向车型 (which opens the car
     * pick) in view; 保存 sends both, the first with the budget typed and the level tapped.
     */
    @Test
    public void bothContactsOfThePhoneBookAreImportedWithTheBudgetAndLevelGiven() throws Exception {
        // The second number carries spaces. The phoneBook request below expects it without them.
        phoneBook("13800000000", "138 0000 0001");
        // addFormServer and moduleAddForm come from CustomerManagerActivityTest and open the add
        // form the way the customer list does. Two extra paths are chained onto that server.
        try (McgjTestServer server = CustomerManagerActivityTest.addFormServer().answer("/customer/phoneBook", 200, PHONE_BOOK)
                .answer("/customer/batchAdd", 200, "{}")) {
            CustomerAddActivity add = CustomerManagerActivityTest.moduleAddForm(app);
            // Allowing access makes the form read the fake phone book and post its numbers.
            answerThePhoneBooksPermission(add, true);
            ListView book = (ListView) add.findViewById(R.id.id_listview);
            // Two list rows mean the phoneBook answer was parsed into two contacts.
            McgjTestServer.waitFor(() -> book.getChildCount() == 2);
            // data holds the numbers joined by commas in book order, with spaces stripped, so "138
            // 0000 0001" becomes 13800000001.
            assertEquals("13800000000,13800000001", server.field("/customer/phoneBook", "data"));
            // Once the permission is answered, the explanatory tip must be gone.
            assertNull(tip(add));
            for (int i = 0; i < 2; i++) {
                View contact = book.getChildAt(i);
                assertTrue(onScreen(contact));
                // performItemClick with the row's view, position and adapter id selects each
                // contact the way a tap would.
                book.performItemClick(contact, i, book.getAdapter().getItemId(i));
            }
            add.findViewById(R.id.id_footer_btn_right).performClick();
            // getLatestDialog returns the most recently created dialog, which here is the import
            // confirmation. Its text counts the picked contacts, so two taps give 2.
            Dialog sure = ShadowDialog.getLatestDialog();
            assertEquals("确定导入这2个客户吗?", ((TextView) sure.findViewById(R.id.content)).getText().toString());
            sure.findViewById(R.id.submit).performClick();
            // The completion screen is started for a result from the add form. Its intent is
            // replayed here, and visible() lets the rows lay out.
            CustomerImportCompletionActivtiy complete = Robolectric.buildActivity(CustomerImportCompletionActivtiy.class,
                    shadowOf(add).getNextStartedActivityForResult().intent).setup().visible().get();
            // The first row of list1 is the first picked contact.
            View row = ((RecyclerView) complete.findViewById(R.id.list1)).getChildAt(0);
            assertEquals("张三", ((TextView) row.findViewById(R.id.id_name)).getText().toString());
            assertEquals("通讯录导入", ((TextView) row.findViewById(R.id.id_source)).getText().toString());
            // The first child of the row's level grid is the one tapped below. It yields level 1
            // in the sent record.
            View levelH = ((GridView) row.findViewById(R.id.id_level)).getChildAt(0);
            EditText budgetFrom = row.findViewById(R.id.id_start_money_v);
            View addCar = row.findViewById(R.id.id_add_car_type);
            // performClick would work even on a hidden view, so each control must first be shown
            // to lie inside the window.
            assertTrue(onScreen(levelH) && onScreen(budgetFrom) && onScreen(addCar));
            addCar.performClick();
            // Only the start of the car pick is checked; no result is delivered back to the
            // completion screen.
            assertEquals(ChoiceAllCarBrandActivity.class.getName(),
                    shadowOf(complete).getNextStartedActivityForResult().intent.getComponent().getClassName());

            // Budget 10 as typed and level 1 from the tap are expected in the first record's
            // budgetFrom and level.
            budgetFrom.setText("10");
            levelH.performClick();
            complete.findViewById(R.id.rightButton).performClick();
            // The screen finishing is the signal that the batchAdd request has been recorded.
            McgjTestServer.waitFor(complete::isFinishing);
            // dataJson is a JSON array with one object per imported contact, in row order.
            JSONArray sent = JSON.parseArray(server.field("/customer/batchAdd", "dataJson"));
            JSONObject first = sent.getJSONObject(0);
            // The fields are joined as name|level|budgetFrom|orign: the first contact, 1 from the
            // tap, 10 as typed, and orign 1 as the import sets it.
            assertEquals("张三|1|10|1", first.getString("name") + "|" + first.getString("level") + "|"
                    + first.getString("budgetFrom") + "|" + first.getString("orign"));
            // The second contact was left untouched and is still sent, with its number free of
            // spaces.
            assertEquals("李四|13800000001", sent.getJSONObject(1).getString("name") + "|" + sent.getJSONObject(1).getString("phone"));
        }
    }

    /** The phone book refused: the tip goes, the form shows its own 提示 that leads to the settings, and stays. */
    @Test
    public void aRefusedPhoneBookShowsTheFormsOwnPrompt() throws Exception {
        // The server has no phoneBook answer. A refusal must never reach that path, which the last
        // assertion checks.
        try (McgjTestServer server = CustomerManagerActivityTest.addFormServer()) {
            CustomerAddActivity add = CustomerManagerActivityTest.moduleAddForm(app);
            answerThePhoneBooksPermission(add, false);
            // The cast to the androidx AlertDialog is needed for getButton below. The latest
            // dialog is the prompt shown after the refusal.
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            assertEquals("某些权限被拒绝会导致无法使用相关功能，\n请前往设置相关权限",
                    ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
            assertEquals("去设置", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            // The tip must close on a refusal just as it does on allow.
            assertNull(tip(add));
            // The form stays open and never asks customer/phoneBook once the contacts are refused.
            assertFalse(add.isFinishing() || server.sent.containsKey("/customer/phoneBook"));
        }
    }

    /** The phone book: its phone table holds these numbers (the form reads the numbers alone). */
    private static void phoneBook(String... numbers) {
        // registerProviderInternal puts this provider under the contacts authority for the test's
        // ContentResolver. Every query, whatever its uri, projection or selection, returns the
        // given numbers as one column.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                // The cursor has the NUMBER column alone, with one row per number in the order
                // given.
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                for (String number : numbers) {
                    phones.addRow(new Object[]{number});
                }
                return phones;
            }

            // getType, insert, delete and update return null or 0 and change nothing.
            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                return 0;
            }
        });
    }

    /**
     * Taps 通讯录导入: the permission screen opens and, half a second on, the tip that tells why is over the form; the
     * person then allows or refuses the phone book.
     */
    private static void answerThePhoneBooksPermission(CustomerAddActivity add, boolean allow) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Earlier started activities are cleared so that the next started one is the permission
        // screen.
        shadowOf(app).clearNextStartedActivities();
        // customer_radio_button_2 is the control tapped for 通讯录导入, which starts the permission
        // request.
        add.findViewById(R.id.customer_radio_button_2).performClick();
        // The test polls with peek, which leaves the permission intent queued for the get further
        // down.
        McgjTestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The main looper's clock moves half a second, so work delayed by that much, such as
        // showing the tip, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The test polls until the tip is the top child of the decor view.
        McgjTestServer.waitFor(() -> tip(add) != null);
        TextView title = tip(add).findViewById(R.id.tv_title);
        assertTrue(onScreen(title));
        assertEquals("申请访问通讯录权限", title.getText().toString());

        Intent asking = shadowOf(app).getNextStartedActivity();
        // utilcode asks for permissions from its transparent UtilsTransActivity. Building that
        // activity from the intent gives one whose request can be answered.
        assertEquals(UtilsTransActivity.class.getName(), asking.getComponent().getClassName());
        Activity ask = Robolectric.buildActivity(UtilsTransActivity.class, asking).setup().get();
        // Read and write contacts are answered together, so the result array has two entries.
        String[] contacts = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        if (allow) {
            // Granting in the shadow application means a later permission check also sees both as
            // granted, not only the callback.
            shadowOf(app).grantPermissions(contacts);
        }
        int answer = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // The request code comes from the activity's last permission request, so the callback
        // matches that request.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, contacts, new int[]{answer, answer});
        // Running the main looper's queued work lets the form react to the answer before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tip laid over the form's window, or null. */
    private static BasePopupView tip(Activity screen) {
        // Only the decor view's topmost child counts as the tip. With no children the index is -1,
        // and getChildAt returns null, so tip returns null.
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        View top = decor.getChildAt(decor.getChildCount() - 1);
        return top instanceof BasePopupView ? (BasePopupView) top : null;
    }

    /** Whether a person can see the view: it is shown and part of it lies inside the window. */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
