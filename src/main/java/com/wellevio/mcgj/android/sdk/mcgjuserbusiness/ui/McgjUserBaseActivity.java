package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui;

import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;

/**
 * Base of the login, register and password screens: the old module's base activity (title bar, loading,
 * keyboard "done" handling and clearing the inputs' focus on a touch outside them).
 */
public class McgjUserBaseActivity extends ObvaVo168BaseActivity {
}
