/*
 * Shows an authentication reminder banner only when the SDK's auth data has a manager whose status
 * is not 3. Each initView call, from the attrs constructor or reloadView, rebuilds the content
 * from scratch. It reads fresh data through checkAuth, picks the wording from the isManager flag,
 * and makes the whole view open McgjAuthActivity when tapped.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean.UserAuthBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui.McgjAuthActivity;

public class McgjAuthTipsView extends LinearLayout implements View.OnClickListener {

    private UserAuthBean authBean;

    public McgjAuthTipsView(Context context) {
        super(context);
    }

    public McgjAuthTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void reloadView() {
        initView();
    }

    private void initView() {
        // The view is hidden and emptied first, so a reload never stacks a second banner and a
        // failed check leaves nothing visible.
        setVisibility(View.GONE);

        removeAllViews();

        if (!checkAuth()) {
            return;
        }

        setVisibility(View.VISIBLE);

        View view = inflate(getContext(), R.layout.auth_view_tips, null);
        Button button = view.findViewById(R.id.auth_view_go_button);
        TextView textView = view.findViewById(R.id.auth_view_tips_text);
        // An isManager of 0 gets the "remind your manager" wording; any other value gets the
        // "authenticate yourself" wording.
        if (authBean != null && authBean.getIsManager() == 0) {
            button.setText("查看详情");
            textView.setText("为确保门店信息统一管理，请提醒门店管理员认证身份");
        } else {
            button.setText("去认证");
            textView.setText("为确保门店信息统一管理，请您认证管理员身份");
        }

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The listener sits on this layout rather than the button, so a tap anywhere on the banner
        // opens the auth screen with argument 1.
        setOnClickListener(this);
    }

    // Tips are shown only when a manager exists whose status is not 3.
    private boolean checkAuth() {
        // Kept in the field so initView chooses its wording from the same snapshot that passed
        // this check.
        authBean = McgjUserSdk.getAuthData();
        if (authBean == null) return false;
        return authBean.getManager() != null && authBean.getManager().getStatus() != 3;
    }

    @Override
    public void onClick(View v) {
        McgjAuthActivity.goTo(getContext(), 1);
    }
}
