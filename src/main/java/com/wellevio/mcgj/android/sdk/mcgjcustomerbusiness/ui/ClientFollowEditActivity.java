/*
 * Screen for typing a reply to a comment. It opens with the keyboard shown and wraps the text over
 * at most two lines. On the keyboard's send action with non-empty text, it returns the text and
 * the incoming commentId as an OK result, then closes. A tap on the root view closes it with no
 * result, and finish turns off the exit animation.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;

public class ClientFollowEditActivity extends ObvaVo168BaseActivity {
    private EditText editText;
    private String commentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_follow_edit);
        initView();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void initView() {
        // The launching Intent must carry extras; without them getExtras() returns null and this
        // line throws.
        commentId = getIntent().getExtras().getString("commentId");
        // Any tap that reaches the root view closes the screen without setting a result.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        editText = (EditText) findViewById(R.id.editText);
        // Turning off horizontal scrolling lets long text wrap, and setMaxLines(2) caps the
        // height.
        editText.setHorizontallyScrolling(false);
        editText.setSelected(true);
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setMaxLines(2);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the send action counts, and empty text leaves the screen open; returning
                // false leaves the event to the editor's default handling.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    if (!TextUtils.isEmpty(editText.getText())) {
                        ClientFollowEditActivity.this.setResult(Activity.RESULT_OK,
                                new Intent().putExtra("reply", editText.getText().toString())
                                        .putExtra("commentId", commentId));
                        // The event point is reported only after the result is set, just before
                        // closing.
                        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CUSTOMER_REPLY");
                        finish();
                    }
                }
                return false;
            }
        });
        showInputDialog();
    }

    private void showInputDialog() {

        // The keyboard toggle is posted to run 50 ms later instead of inside initView, after
        // onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) ClientFollowEditActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is
                // showing.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 50);
    }

}
