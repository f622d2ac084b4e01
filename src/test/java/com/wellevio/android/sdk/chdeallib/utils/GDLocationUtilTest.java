/*
 * Grants both location permissions and presets the next fix on the shadowed location client. It
 * then asks GDLocationUtil for the location of a plain FragmentActivity, which is not one of the
 * library's base screens. The listener must receive the very same AMapLocation object. init is
 * called before getCurrentLocation, and the main looper is idled so any posted callback has run
 * before the check.
 */
package com.wellevio.android.sdk.chdeallib.utils;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.wellevio.mcgj.rn.ShadowAMapLocationClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The location of a screen, as the logistics and location screens ask for it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")
public class GDLocationUtilTest {

    @Test
    public void aScreenOutsideTheLibrarysBaseGetsItsLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocation fix = new AMapLocation("gps");
        ShadowAMapLocationClient.sNextLocation = fix;
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-slot array lets the anonymous listener hand its result out, because captured
        // locals must be effectively final.
        AMapLocation[] got = new AMapLocation[1];

        GDLocationUtil.init(screen);
        GDLocationUtil.getCurrentLocation(screen, new GDLocationUtil.MyLocationListener() {
            @Override
            public void result(AMapLocation aMapLocation) {
                got[0] = aMapLocation;
            }

            @Override
            public void erro() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // assertSame, not assertEquals: the fix must be passed through untouched, not copied or
        // rebuilt.
        assertSame(fix, got[0]);
    }
}
