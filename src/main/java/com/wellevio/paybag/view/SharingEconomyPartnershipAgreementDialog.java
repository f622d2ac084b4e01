package com.wellevio.paybag.view;

import android.content.Context;

/**
 * The sharing-economy partnership agreement, shown as a notice whose one button accepts it.
 */
public class SharingEconomyPartnershipAgreementDialog extends V40CommonDialog {

    public SharingEconomyPartnershipAgreementDialog(Context context, int theme, String content,
                                                    OnCloseListener listener, int styleType) {
        super(context, theme, content, listener, styleType);
    }
}
