/*
 * Screen where the user enters the promotion content and saves it through the task presenter.
 * onCreate builds the layout, creates the presenter with this activity as its view, and wires the
 * text field so the save button is enabled only while the field holds text. A save click checks
 * the text and hands it to the presenter. When the presenter reports back through
 * showShareSettingResult, the screen returns RESULT_OK to its caller and closes.
 */
package com.wellevio.mcgj.android.sdk.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;
import com.wellevio.mcgj.android.sdk.task.mvp.contact.TaskContact;
import com.wellevio.mcgj.android.sdk.task.mvp.presenter.TodayTaskListPresenterImpl;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

public class TaskShareSettingActivity  extends BaseScrollViewActivity implements TaskContact.ITaskShareSettingView {

    private TextView contentText;
    private EditText contentEdit;
    private Button confirmButton;

    private TaskContact.ITodayTaskListPresenter mPresenter;
    private TextView nameText;
    private EditText nameEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewAndInitTitle("设置推广任务", R.layout.activity_task_share_setting, true, "", 0, null, null);
        // The presenter keeps this activity as its view and calls showShareSettingResult when the
        // save request finishes.
        mPresenter = new TodayTaskListPresenterImpl(this);

        contentText = (TextView) findViewById(R.id.contentText);
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        confirmButton = (Button) findViewById(R.id.saveButton);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked again after every edit, so clearing the field disables saving and typing
                // one character enables it again.
                confirmButton.setEnabled(contentEdit.getText().length() > 0);
            }
        });
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(new SaveButtonOnClickListener());
    }

    @Override
    public void showShareSettingResult(Object data) {
        // The returned data is not inspected, so any callback counts as success and the caller
        // only sees RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void sendBroadcastToNotifyDataChange() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        intent.setAction("com.wellevio.mcgj.USER_NAME_CHANGED");
        localBroadcastManager.sendBroadcast(intent);
    }

    class SaveButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            MobStat.onEvent("MCGJ_TASK_SET_PROMOTE_SAVE");


            // Hides the soft keyboard before the request starts.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            String content = contentEdit.getText().toString();
            // A second guard besides the disabled button: an empty string shows a toast and sends
            // nothing.
            if (TextUtils.isEmpty(content)) {
                showToast("营销推广数不能为空");

            } else {
                mPresenter.setShareTask(content);
            }
        }
    }

}
