/*
 * Builds the dialog through BaseDialog, then, after the parent's onCreate, replaces the message
 * view's text with a copy carrying two clickable spans. The spans are placed by finding the first
 * 《...》 pair and then the next pair after it. The content is kept in a field because the spans
 * need it again in onCreate.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.view.dialog.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.utils.UserAgreementAbleSpan;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.utils.UserPolicyAbleSpan;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog;

/**
 * 登录协议弹框: the common two-button dialog whose message asks to agree to the user agreement and
 * the privacy policy; the first 《...》 title in the message links to the agreement, the second to
 * the policy. Buttons report 1 (btn1) and 2 (btn2) to the OnCloseListener.
 */
public class LoginYieYiDialog extends BaseDialog {

    private final String content;

    public LoginYieYiDialog(Context context, int theme, String content, OnCloseListener listener, int StyleType) {
        super(context, theme, content, listener, StyleType);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView contentTxt = findViewById(R.id.content);
        // With no content view or null text, the parent's plain message stays as it is.
        if (contentTxt == null || content == null) {
            return;
        }
        SpannableString spannableString = new SpannableString(content);
        int agreementStart = content.indexOf('《');
        // indexOf returns -1 when nothing is found, so a missing 》 makes the end 0 and the check
        // fails; e.g. "请同意《用户协议》和《隐私政策》" gives agreement 3 to 9 and policy 10 to 16.
        int agreementEnd = content.indexOf('》', agreementStart) + 1;
        if (agreementStart >= 0 && agreementEnd > 0) {
            spannableString.setSpan(new UserAgreementAbleSpan(content.substring(agreementStart, agreementEnd), getContext(), contentTxt),
                    agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The policy search starts after the agreement's 》, so a policy link is added only
            // when an agreement link was found.
            int policyStart = content.indexOf('《', agreementEnd);
            int policyEnd = content.indexOf('》', policyStart) + 1;
            if (policyStart >= 0 && policyEnd > 0) {
                spannableString.setSpan(new UserPolicyAbleSpan(content.substring(policyStart, policyEnd), getContext(), contentTxt),
                        policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Without LinkMovementMethod the spans are drawn, but taps on them are not delivered.
        contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
        contentTxt.setText(spannableString);
    }
}
