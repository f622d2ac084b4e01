/*
 * Extends the shared HTML container page with its own enter and exit animations and a light
 * full-screen status bar. When the launching intent carries "isWhite" equal to "1", it also gives
 * the page a white navigation bar. Each animation override runs right after the matching super
 * call so it replaces the default transition.
 */
package com.wellevio.mcgj.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.htmlcontainer.ui.HtmlContainerActivity;
import com.wellevio.uilibrary.utils.SysUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class HtmlContainerActivity2 extends HtmlContainerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_anim_in_final, R.anim.activity_anim_out_final);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        SysUtils.fullScreenAndWhileStatusBar(this, true);
        String isWhite = getIntent().getStringExtra("isWhite");
        // Comparing from the literal side means a missing extra (null) is simply false.
        if("1".equals(isWhite)){
            setNavbarColor(this);
        }
    }

    public void setNavbarColor(Activity activity) {
        Window window = activity.getWindow();
        /*设置底部导航栏颜色*/
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(activity.getResources().getColor(R.color.white));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_anim_in_final2, R.anim.activity_anim_out_final2);
    }
}
