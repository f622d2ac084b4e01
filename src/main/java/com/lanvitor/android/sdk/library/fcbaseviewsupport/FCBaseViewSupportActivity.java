/*
 * Adds host-specific title-bar styling on top of the base activity. Each title-bar setup method
 * first runs the parent's setup, then passes the resulting views to the shared FCTitleBarConfig
 * singleton. Because the config call runs second, any property it sets replaces the value the
 * parent gave it. Normal titles use the toolbar fields inherited from the parent, while both
 * search variants look their views up by id in the inflated layout.
 */
package com.lanvitor.android.sdk.library.fcbaseviewsupport;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitor.android.sdk.library.fcbaseviewsupport.support.FCTitleBarConfig;
import com.lanvitor.fengche.lib.baseview.FCBaseViewActivtiy;

/**
 * BaseViewActivty的增强版本
 * <br>1.未配置时，在标题栏默认使用宿主APP的主题色</br><br> -- 只需要调用{@link FCTitleBarConfig#getInstance()}</br>
 * <br>2.默认支持TitleBar初始化时丰富的配置项。</br><br> -- 最简单的配置项：{@link FCTitleBarConfig#simpleConfig(int, int)}</br>
 * <br> -- 复杂的配置项：{@link FCTitleBarConfig#config(int, int, int, int, int, int, int, int, int)}</br>
 */
public abstract class FCBaseViewSupportActivity extends FCBaseViewActivtiy {

    @Override
    protected void enableNormalTitle(String title) {
        super.enableNormalTitle(title);
        FCTitleBarConfig.getInstance().configNormalTitleBar(mToolbar, mTitleBack, mTitle, mTitleSubmit);
    }

    @Override
    protected void enableNormalTitle(String title, int navigation) {
        super.enableNormalTitle(title, navigation);
        FCTitleBarConfig.getInstance().configNormalTitleBar(mToolbar, mTitleBack, mTitle, mTitleSubmit);
    }

    @Override
    protected void enableSearchBack() {
        super.enableSearchBack();
        // The search views are found by id rather than through inherited fields. The casts to
        // TextView and Button match the parameter types of configSearchBackTitleBar.
        FCTitleBarConfig.getInstance().configSearchBackTitleBar(mToolbar,
                ((TextView) findViewById(R.id.base_toolbar_back_custom)),
                findViewById(R.id.base_toolbar_search),
                (Button) findViewById(R.id.base_toolbar_search_title),
                (TextView) findViewById(R.id.base_toolbar_submit_custom));
    }

    @Override
    protected void enableSearchEdit() {
        super.enableSearchEdit();
        // Only the toolbar, search container, edit box and right-hand text view are passed here.
        // The search-edit bar therefore gets no back-button styling from the config.
        FCTitleBarConfig.getInstance().configSearchEditTitleBar(mToolbar, findViewById(R.id.base_toolbar_search),
                ((EditText) findViewById(R.id.base_toolbar_search_edit)),
                ((TextView) findViewById(R.id.base_toolbar_back_custom)));
    }
}
