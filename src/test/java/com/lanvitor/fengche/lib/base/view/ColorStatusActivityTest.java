/*
 * Robolectric tests for a picker activity whose mode is chosen by an enter-type extra: either a
 * user-defined stock status or a colour. Set-up gives the base library an app info whose base and
 * ERP addresses name a local port, plus an init with no token. The activity thus has addresses to
 * request while no reply ever arrives. The cases check the toolbar title, the note field and its
 * counter prefilled from the caller's text, and the list hidden while loading. Once a status list
 * is handed to onSuccess, they also check each row's name and the mark on the caller's code.
 */
package com.lanvitor.fengche.lib.base.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.lanvitor.fengche.lib.base.BaseLibAppParamsProxy;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.interfaces.base.BaseLibInit;
import com.lanvitor.fengche.lib.base.model.CarColorUserStatus;
import com.lanvitor.fengche.lib.base.model.ExtraAppInfo;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import retrofit2.Response;

/** The stock-status picker opens with the status note the caller passed, while its list loads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorStatusActivityTest {

    @Before
    public void pointTheErpServerAtThisMachine() {
        // the ERP server is this machine; nothing answers there
        BaseLibAppParamsProxy.sAppInfo = new ExtraAppInfo.Builder()
                .setBaseUrl("http://localhost:1/").setErpUrl("http://localhost:1/").setVersion("1").build();
        // A minimal init: not a debug build, and getToken returns null.
        BaseLibAppParamsProxy.sInit = new BaseLibInit() {
            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public String getToken() {
                return null;
            }
        };
    }

    @Test
    public void opensTheStatusPickerWithTheCallersNote() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorStatusActivity.class)
                .putExtra("activity_enter_type", ColorStatusActivity.ENTER_TYPE_USER_DEFINE_STATUS)
                .putExtra("user_input_text", "在店展示");

        // setup runs create, start and resume, so the views and their prefilled values exist when
        // they are read.
        ColorStatusActivity activity = Robolectric.buildActivity(ColorStatusActivity.class, intent).setup().get();

        assertEquals("库存状态", ((TextView) activity.findViewById(R.id.base_toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.base_fl_note).getVisibility());
        assertEquals("在店展示", ((EditText) activity.findViewById(R.id.base_et_note)).getText().toString());
        // The counter shows used/limit: the four characters of the note against a limit of 15.
        assertEquals("4/15", ((TextView) activity.findViewById(R.id.base_tv_count)).getText().toString());
        // the options are loading: the list waits behind the empty layout
        assertEquals(View.GONE, activity.findViewById(R.id.base_ll_color_status_select).getVisibility());
    }

    @Test
    public void opensTheColourPickerOnOtherWithTheCallersColourName() {
        // "16" is the other colour, named by the caller's text
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorStatusActivity.class)
                .putExtra("activity_enter_type", ColorStatusActivity.ENTER_TYPE_COLOR)
                .putExtra("dict_code", "16")
                .putExtra("user_input_text", "香槟金");

        ColorStatusActivity activity = Robolectric.buildActivity(ColorStatusActivity.class, intent).setup().get();

        // For this code the note field is shown and holds the caller's text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.base_fl_note).getVisibility());
        assertEquals("香槟金", ((EditText) activity.findViewById(R.id.base_et_note)).getText().toString());
    }

    @Test
    public void theStatusPickerNamesEachStatusAndMarksTheCallersOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorStatusActivity.class)
                .putExtra("activity_enter_type", ColorStatusActivity.ENTER_TYPE_USER_DEFINE_STATUS)
                .putExtra("dict_code", "2");
        // dict_code 2 is the caller's current status, which is expected to be marked in the list.
        ColorStatusActivity activity = Robolectric.buildActivity(ColorStatusActivity.class, intent).setup().get();

        // the statuses arrive as the presenter hands them over
        StandRespS<List<CarColorUserStatus>> answer = new Gson().fromJson(
                "{\"success\":true,\"data\":[{\"code\":\"1\",\"name\":\"在售\"},{\"code\":\"2\",\"name\":\"已预订\"}]}",
                new TypeToken<StandRespS<List<CarColorUserStatus>>>() { }.getType());
        // Calling onSuccess directly skips the network. The anonymous TypeToken keeps the list's
        // element type, so each entry becomes a CarColorUserStatus.
        activity.onSuccess(Response.success(answer));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.base_rv_color_status);
        // A RecyclerView creates its child rows only during layout, so it is measured and laid out
        // at 480 by 800 before any row is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals("在售", ((TextView) list.getChildAt(0).findViewById(R.id.base_content)).getText().toString());
        // Code 1 is not the caller's, so its mark is hidden. Code 2 matches dict_code, so its mark
        // shows.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.base_select).getVisibility());
        assertEquals("已预订", ((TextView) list.getChildAt(1).findViewById(R.id.base_content)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.base_select).getVisibility());
    }
}
