/*
 * Checks that ObjectUtils.objectToMapString flattens an object into string request parameters. A
 * nested object's fields are lifted to the top level, numbers become text, lists become JSON
 * arrays, and null fields are dropped.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ObjectUtilsTest {

    static class Car {
        private String vin = "LSV123";
        private String color;
    }

    static class Order {
        private String orderId = "88";
        private int status = 2;
        /**
         * The nested Car's vin must appear as the top-level key vin, not under carInfo.
         */
        private Car carInfo = new Car();
        private List<String> img = Arrays.asList("a.jpg", "b.jpg");
    }

    @Test
    public void orderBecomesFlatRequestParameters() throws Exception {
        Map<String, String> map = ObjectUtils.objectToMapString(null, new Order());
        assertEquals("88", map.get("orderId"));
        assertEquals("2", map.get("status"));
        assertEquals("LSV123", map.get("vin"));
        assertEquals("[\"a.jpg\",\"b.jpg\"]", map.get("img"));
        assertFalse("null fields are left out", map.containsKey("color"));
    }
}
