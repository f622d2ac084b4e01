package com.lanvitor.android.sdk.pureshare;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The share panel's registry: besides the social channels, the app adds its own actions (such as saving the
 * shared image to the album), each under a name, shown with its icon and title.
 */
public class PureShareSDK {

    private static final PureShareSDK INSTANCE = new PureShareSDK();

    private final Map<String, ExtraAction> extraActions = new LinkedHashMap<>();

    public static PureShareSDK getInstance() {
        return INSTANCE;
    }

    /** A later action under the same name replaces the earlier one. */
    public void registerExtraAction(String name, ExtraAction action) {
        extraActions.put(name, action);
    }

    public interface ExtraAction {
        /** @return true when the action handled the click and the panel may close */
        boolean onClick(ShareCarViewContainer container);

        int getImageResId();

        int getNameResId();
    }
}
