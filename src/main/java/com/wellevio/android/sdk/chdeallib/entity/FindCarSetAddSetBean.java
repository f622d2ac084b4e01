/*
 * Holds a single String cardId, which can only be read through its getter.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class FindCarSetAddSetBean implements Serializable {
    private String cardId;

    public String getCardId() {
        return cardId;
    }
}
