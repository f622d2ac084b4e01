/*
 * Signs in a user whose login carries a shop code and a dsc_token, gives the privacy consent and
 * runs the app's post-consent init, then opens FlipNewCarActivity. The check is that the brand
 * picker's LoadDataView holds a GifImageView whose drawable is a GifDrawable, meaning the GIF was
 * decoded and set when the screen was created.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.lanvitor.segment.LoadDataView;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/** The new-car screen shows the brand picker, which loads with its GIF (the native decoder stood in). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class FlipNewCarActivityTest {

    @Test
    public void theBrandPickerLoadsWithItsGif() {
        // The login includes dsc_token fields such as shopCode and loginName alongside the uid.
        McgjDataSdk.saveLoginData(JSON.parseObject("{\"U\":\"u-token\",\"uid\":\"42\",\"name\":\"Li\",\"roles\":[],"
                + "\"dsc_token\":{\"shopCode\":\"S1\",\"iid\":\"1\",\"loginName\":\"li\",\"name\":\"Li\",\"id\":\"7\"}}",
                McgjLoginDataBean.class), "13800000000");
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();

        // Built without an explicit intent, so the screen starts with no extras.
        FlipNewCarActivity screen = Robolectric.buildActivity(FlipNewCarActivity.class).setup().get();

        LoadDataView loading = (LoadDataView) screen.findViewById(com.lanvitor.tangecheb.brandpicker.R.id.load_view);
        GifImageView gif = loading.findViewById(com.lanvitor.segment.R.id.gif);
        // instanceof is false for null, so this fails both when no drawable was set and when one
        // of another type was set.
        assertTrue(gif.getDrawable() instanceof GifDrawable);
    }
}
