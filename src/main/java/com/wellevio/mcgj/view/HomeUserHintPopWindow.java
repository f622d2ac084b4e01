package com.wellevio.mcgj.view;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.AttachPopupView;
import com.wellevio.mcgj.R;

/**
 * A one-time hint shown next to the avatar on the home page, telling that the avatar leads to the
 * user's details. A tap on it closes it.
 */
public class HomeUserHintPopWindow extends AttachPopupView {

    public HomeUserHintPopWindow(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_home_user_hint;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.home_user_hint_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
