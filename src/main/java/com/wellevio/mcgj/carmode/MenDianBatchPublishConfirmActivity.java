/*
 * Shows the batch publish text from the content extra and colours each line grey or red by its
 * isRed flag. It submits the text through BatchPublishPresenterImpl. The text box is read-only, so
 * the modify button just closes the screen. The publish button splits the shown text into lines
 * and submits them as a JSON array with flag 1. Results come back through showSubmitResult, which
 * picks a dialog from errorType and the success and fail counts. The two progress-dialog methods
 * share the fragment tag progress_dialog. Outcomes that count as done clear the draft in the
 * batch_publish preferences, set RESULT_OK and finish.
 */
package com.wellevio.mcgj.carmode;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.BatchPublishContentBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.mvp.contact.ModelSaleContract;
import com.wellevio.mcgj.mvp.impl.presenter.BatchPublishPresenterImpl;
import com.wellevio.mcgj.utils.StringJoiner;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.wellevio.mcgj.view.dialog.ProgressBatchPublishDialog;

import java.util.ArrayList;
import java.util.List;

public class MenDianBatchPublishConfirmActivity extends BaseScrollViewActivity implements ModelSaleContract.IBatchPublishView {

    private EditText mEditText;
    private ModelSaleContract.IBatchPublishPresenter mPresenter;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("批量发布", R.layout.activity_center_mendian_batch_publish, 0, R.layout.activity_bottom_mendian_batch_publish_confirm, true, null, 0,null,null);
        // The presenter is created before initView, whose publish button uses it.
        mPresenter = new BatchPublishPresenterImpl(this);
        sp=getSharedPreferences("batch_publish", MODE_PRIVATE);
        initView();
    }

    @Override
    public boolean isHaveBigTitle() {
        return false;
    }

    private void initView() {
        mEditText=(EditText) findViewById(R.id.et_text);
        // Turning off both kinds of focus keeps the text from being edited here, so what gets
        // submitted is exactly the list passed in or the one last returned by the server.
        mEditText.setFocusable(false);
        mEditText.setFocusableInTouchMode(false);
        // The content extra must be a JSON array of BatchPublishContentBean; it is parsed and
        // drawn at once.
        changeContentRed(JSONArray.parseArray(getIntent().getExtras().getString("content", ""), BatchPublishContentBean.class));
        findViewById(R.id.l_alert).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_close_or_enter).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_description)).setText(getResources().getString(R.string.string_tips_batch_publish_have_error));
        findViewById(R.id.bt_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.bt_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.submitBatchPublish(buildSubmitContentParam(),1);
            }
        });
    }

    /**
     * Appends each line followed by a newline and colours that stretch, so the text always ends
     * with an empty line. For a first line "abc", the length becomes 4 and the span covers 0 to 4:
     * the three characters plus the newline. isRed 0 gives grey, and any other value gives red.
     */
    private void changeContentRed(List<BatchPublishContentBean> list) {
        SpannableStringBuilder builder=new SpannableStringBuilder();
        for (BatchPublishContentBean content:list){
            builder.append(content.getText());
            builder.append("\n");
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, content.getIsRed() == 0 ? R.color.base_font_gray : R.color.color_red_batch_publish_error)), builder.length()-content.getText().length()-1, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Replaces the whole box content, so calling this with a returned list discards any
        // earlier colouring.
        mEditText.setText(builder);
    }

    @Override
    public void showLastContent(Object object) {

    }

    @Override
    public void showSubmitResult(Object object, int submitAfterConfirm) {
        // The result object is cast to a fastjson JSONObject. getIntValue yields 0 for a missing
        // key, so an absent errorType falls into the default branch.
        JSONObject jsData= (JSONObject) object;
        final int sucCount =jsData.getIntValue("sucCount");
        final int failCount =jsData.getIntValue("failCount");
        int errorType=jsData.getIntValue("errorType");
        final int listId =jsData.getIntValue("listId");
        final int sucMoreThanHalf =jsData.getIntValue("sucMoreThanHalf");
        List<BatchPublishContentBean> list = new ArrayList<>();
        List<BatchPublishContentBean> jsToList = jsData.getJSONArray("list").toJavaList(BatchPublishContentBean.class);
        if (jsToList!=null&&jsToList.size() != 0) {
            list.addAll(jsToList);
        }
        // Case 6 and case 8 show a plain tip and keep the screen open, so the user can go back or
        // submit again.
        switch (errorType){
            case 6:
                defaultShowTipsDialog("系统无法识别车型信息，请按照样例规范修改后再提交");
                break;
            // Cases 1, 2 and 3 close the screen with RESULT_OK once the tip is dismissed, but
            // unlike the success paths they leave the saved draft in place.
            case 1:
                defaultShowTipsDialog("一天内只能提交两次批量发布信息，今天的次数已用完，请您妥善使用此功能", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int val) {
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                break;
            case 2:
                defaultShowTipsDialog("本店车源发布量已达到上限", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int val) {
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                break;
            case 3:
                defaultShowTipsDialog("本店当日车源发布量已达上限", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int val) {
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                break;
            case 4:
                // Case 4 reports that only the first sucCount lines were published. It treats that
                // as done, clearing the draft before closing, whichever button is pressed.
                showTipsDialog("提示", "您的店铺最多可发布300条车源，现已超过上限，已自动为您截取前" + sucCount + "条发布", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int val) {
                        // second button opens the publish history
                        if (val == 2) {
                            startActivity(new Intent(MenDianBatchPublishConfirmActivity.this, MenDianBatchPublishHistoryDetailActivity.class).putExtra("id", listId));
                        }
                        clearDraft();
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    }
                }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "确定", "查看历史");
                break;
            case 8:
                defaultShowTipsDialog("您提交的信息没有变动，无需重新提交");
                break;
            default:
                // With sucCount 0 this block is skipped and its break is never reached, so control
                // goes on to the unrecognised-text handling below.
                if (sucCount >0){
                    if (failCount ==0){
                        defaultShowTipsDialogNoTitle("您已成功发布" + sucCount + "条车源", new BaseDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int val) {
                                clearDraft();
                                dialog.dismiss();
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }else {
                        // A partial success with sucMoreThanHalf 1 offers the history screen for
                        // listId. With 0 it instead shows a left-aligned message with a link to
                        // the sample screen. Other values show no dialog.
                        if (sucMoreThanHalf == 1) {
                            showTipsDialog("提示", "您已成功发布" + sucCount + "条车源", new BaseDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, int val) {
                                    if (val == 2) {
                                        startActivity(new Intent(MenDianBatchPublishConfirmActivity.this, MenDianBatchPublishHistoryDetailActivity.class).putExtra("id", listId));
                                    }
                                    clearDraft();
                                    dialog.dismiss();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "确定", "查看历史");
                        } else if (sucMoreThanHalf==0){
                            // The string resource is filled with sucCount through String.format,
                            // so it is expected to hold one integer placeholder.
                            new BaseDialog(this, 0, String.format(getResources().getString(R.string.string_half_success_batch_publish), sucCount), new BaseDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, int val) {
                                    if (val == 2) {
                                        startActivity(new Intent(MenDianBatchPublishConfirmActivity.this, MenDianBatchPublishSampleActivity.class));
                                    }
                                    clearDraft();
                                    dialog.dismiss();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, BaseDialog.DIALOG_TYPE_TWOBUTTON,false).setTitle("提示").setButton1Text("知道了").setButton2Text("查看样例").setContentGravity(Gravity.LEFT).show();
                        }
                    }
                    break;
                }
                // Flag 0 is a first pass: the user may go back or confirm, and confirming
                // resubmits the same text with flag 1. Flag 1 means the user already confirmed, so
                // only the failure tip is shown and nothing is resubmitted.
                if (submitAfterConfirm==0){
                    showTipsDialog("提示","批量发布文本中有部分文本无法识别，已为您标红，可返回修改后再提交也可忽略未识别车源直接发布", new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int val) {
                            if (val==2){
                                mPresenter.submitBatchPublish(buildSubmitContentParam(), 1);
                            }
                            dialog.dismiss();
                        }
                    },BaseDialog.DIALOG_TYPE_TWOBUTTON, "返回修改","确认发布");
                    // Redraws the text from the server's returned list, so the lines it could not
                    // read turn red behind the dialog.
                    changeContentRed(list);
                }else if (submitAfterConfirm==1) {
                    defaultShowTipsDialog("系统无法识别车型信息，请按照样例规范修改后再提交");
                }

        }

    }

    @Override
    public void showSubmitProgressDialog(int tag) {
        // Shown under the tag progress_dialog, which closeSubmitProgressDialog uses to find it
        // again.
        ProgressBatchPublishDialog progressBatchPublishDialog = ProgressBatchPublishDialog.newInstance(tag);
        progressBatchPublishDialog.show(getSupportFragmentManager(),"progress_dialog");
    }

    @Override
    public void closeSubmitProgressDialog() {
        ProgressBatchPublishDialog progressBatchPublishDialog = (ProgressBatchPublishDialog)getSupportFragmentManager().findFragmentByTag("progress_dialog");
        // Closing is skipped when no dialog with that tag is attached, so an extra call does
        // nothing.
        if(progressBatchPublishDialog!=null){
            progressBatchPublishDialog.dismiss();
        }
    }

    @NonNull
    private String buildSubmitContentParam() {
        // Splits the shown text on newlines and drops lines that are empty after trimming; kept
        // lines stay untrimmed. Each line is quoted as a JSON string, and the lines are joined
        // into an array. The text "a\n\n b\n" becomes ["a"," b"]. The trailing empty line left by
        // changeContentRed is dropped the same way.
        TextUtils.StringSplitter splitter=new TextUtils.SimpleStringSplitter('\n');
        splitter.setString(mEditText.getText().toString());
        StringJoiner stringJoiner=new StringJoiner(",","[","]");
        for (String item:splitter){
            if (!TextUtils.isEmpty(item.trim())){
                stringJoiner.add(JSON.toJSONString(item));
            }
        }
        return stringJoiner.toString();
    }

    private void clearDraft(){
        // commit writes the empty string synchronously before the screen finishes. That empty
        // string replaces any earlier text under content_saved_local.
        sp.edit().putString("content_saved_local", "").commit();
    }

}
