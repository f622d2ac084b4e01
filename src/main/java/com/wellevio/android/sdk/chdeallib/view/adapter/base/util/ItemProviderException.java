/*
 * NullPointerException subtype that carries a message describing an item provider error.
 */
package com.wellevio.android.sdk.chdeallib.view.adapter.base.util;

public class ItemProviderException extends NullPointerException {

    public ItemProviderException(String description) {
        super(description);
    }
}
