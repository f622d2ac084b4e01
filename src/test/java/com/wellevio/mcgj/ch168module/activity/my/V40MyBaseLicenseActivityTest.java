/*
 * Opens the license entry screen with a state text and a colour in its intent, then checks that
 * the text appears in that colour and that the upload action is visible.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class V40MyBaseLicenseActivityTest {

    @Test
    public void theLicenseEntryShowsItsStateInItsColourAndOffersAnUpload() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V40MyBaseLicenseActivity.class);
        intent.putExtra("content", "未上传");
        // The colour is passed as a string. The check below compares the view's colour with the
        // same string parsed by Color.parseColor.
        intent.putExtra("color", "#FF4D4F");
        V40MyBaseLicenseActivity activity = Robolectric.buildActivity(V40MyBaseLicenseActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.tv_info_content);
        assertEquals("未上传", content.getText().toString());
        assertEquals(Color.parseColor("#FF4D4F"), content.getCurrentTextColor());
        // With the state 未上传, the upload action is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_info_action).getVisibility());
    }
}
