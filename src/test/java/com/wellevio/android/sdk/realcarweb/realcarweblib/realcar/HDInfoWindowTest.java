/*
 * Checks HDInfoWindow.distanceText. The text "12345" becomes "距离终点12.3公里", so the value is divided
 * by 1000 and shown to one decimal. An empty string or a non-numeric string gives "运输中" instead.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.realcar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HDInfoWindowTest {

    @Test
    public void tellsTheCarsRemainingDrivingDistanceInKilometres() {
        // 12345 / 1000 = 12.345, shown with one decimal as 12.3.
        assertEquals("距离终点12.3公里", HDInfoWindow.distanceText("12345"));
    }

    @Test
    public void withoutADistanceTheCarIsOnlyOnItsWay() {
        assertEquals("运输中", HDInfoWindow.distanceText(""));
        assertEquals("运输中", HDInfoWindow.distanceText("unknown"));
    }
}
