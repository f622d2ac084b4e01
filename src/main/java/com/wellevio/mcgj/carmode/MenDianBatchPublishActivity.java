/*
 * Runs a screen where the user types or pastes car listings as plain text, one listing per line,
 * and submits them in one batch through a presenter that reports back through the
 * IBatchPublishView callbacks in this class. On start it may show a one-time info dialog. It then
 * restores a locally saved draft from the "batch_publish" preferences, or else asks the presenter
 * for the last submitted content, which returns line by line with failing lines tinted red.
 * Publishing turns the text into a JSON array of its non-blank lines, and the reply's errorType
 * and counts choose which dialog follows; the success paths clear the draft before closing.
 * Leaving the screen saves any non-empty text as the new draft.
 */
package com.wellevio.mcgj.carmode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.BatchPublishContentBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.fragment.NewcomerGuideFragement;
import com.wellevio.mcgj.mvp.contact.ModelSaleContract;
import com.wellevio.mcgj.mvp.impl.presenter.BatchPublishPresenterImpl;
import com.wellevio.mcgj.utils.LastClickableLinkMovementMethod;
import com.wellevio.mcgj.utils.SoftKeyBoardListener;
import com.wellevio.mcgj.utils.StringJoiner;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.CommonPopWindow;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.wellevio.mcgj.view.dialog.ProgressBatchPublishDialog;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.List;

public class MenDianBatchPublishActivity extends BaseScrollViewActivity implements ModelSaleContract.IBatchPublishView {
    /**
     * Digits inserted by the on-screen number pad in onKeyBoard. Index i holds digit i+1, except
     * index 9, which holds "0".
     */
    private String[] inputString = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    private CommonPopWindow mCommonPopWindow;
    private TextView mTvDescription;
    /**
     * Mode 1 or 2 comes from the launching intent, defaulting to 1, and is later replaced by the
     * config screen's result. Mode 1 labels the alert "新增" and refuses an unchanged resubmit. Any
     * other value labels it "覆盖", and mode 2 asks for confirmation before an unchanged resubmit.
     */
    private int batchPublishMode;
    private EditText mEditText;
    /**
     * A single watcher instance is shared so that code loading text programmatically can detach it
     * and attach it again around setText.
     */
    private DemoTextWatcher mDemoTextWatcher;
    private ModelSaleContract.IBatchPublishPresenter mPresenter;
    private SharedPreferences sp;
    /**
     * Set by the soft keyboard listener. While it is true, the toolbar button only hides the
     * keyboard and does not open the menu.
     */
    private boolean isShowSoftKeyBoard = false;
    /**
     * Set by DemoTextWatcher on any change made while it is attached, and never reset. Together
     * with isHaveDraft it lets publishing skip the "nothing changed" check.
     */
    private boolean isChangeEdit = false;
    /**
     * True when the text came from a locally saved draft. Such text is submitted even if the user
     * never edits it.
     */
    private boolean isHaveDraft = false;
    /**
     * Kept so the focus listener can restore the hint after it is blanked on focus.
     */
    private String hint;
    /**
     * Backs the alert line. When the mode changes, it is rebuilt in place and set on
     * mTvDescription again.
     */
    private SpannableStringBuilder mAlertSSBuilder;
    /**
     * Used both by the alert arrow and by the menu's config entry; onActivityResult reads the new
     * mode back under this code.
     */
    private static final int CONFIG_REQUEST_CODE = 1;
    /**
     * A RESULT_OK returned under this code closes this screen.
     */
    private static final int CONFIRM_REQUEST_CODE = 2;

    /**
     * The presenter and preferences must exist before initView runs, because initView reads the
     * draft from sp and may call mPresenter.getLastContent. The toolbar's right image opens the
     * action menu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("批量发布", R.layout.activity_center_mendian_batch_publish, 0, R.layout.activity_bottom_mendian_batch_publish, true, null, R.drawable.nav_more, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionWindow();
            }
        });
        changeRightImgSize(44);
        mPresenter=new BatchPublishPresenterImpl(this);
        // Falls back to mode 1 when the extra is absent.
        batchPublishMode=getIntent().getExtras().getInt("batchPublishMode",1);
        sp=getSharedPreferences("batch_publish",MODE_PRIVATE);
        showPublishInfo();
        initView();
    }

    /**
     * Shows the info dialog only while the "first_in" flag is true, which defaults to true on the
     * first visit.
     */
    private void showPublishInfo() {
        boolean isShowInfoDialog=sp.getBoolean("first_in",true);
        if(isShowInfoDialog) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_batch_publish_info, null));
            dialog.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            // The flag is cleared as soon as the dialog is shown, not when it is dismissed, so the
            // dialog appears only once even if the user backs out of it. commit() writes
            // synchronously.
            sp.edit().putBoolean("first_in",false).commit();
        }
    }

    /**
     * Wires up the alert line, text box, clear and publish buttons, keyboard listener and finish
     * hook, and loads the initial text.
     */
    private void initView() {
        findViewById(R.id.l_alert).setVisibility(View.VISIBLE);
        // The mode label fills the format string. setAlerterSpan then turns the last four
        // characters into a link, so the resource text must end with that four-character link
        // text.
        mAlertSSBuilder=new SpannableStringBuilder().append(String.format(getResources().getString(R.string.string_tips_batch_publish_mode),batchPublishMode==1?"新增":"覆盖"));
        setAlerterSpan();
        mTvDescription=(TextView) findViewById(R.id.tv_description);
        mTvDescription.setText(mAlertSSBuilder);
        // Without a link-handling movement method, the ClickableSpan added in setAlerterSpan would
        // not receive clicks.
        mTvDescription.setMovementMethod(LastClickableLinkMovementMethod.getInstance());
        ImageView iv_enter=(ImageView) findViewById(R.id.iv_close_or_enter);
        iv_enter.setImageResource(R.drawable.icon_enter_orange_tips);
        iv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MenDianBatchPublishActivity.this,MenDianBatchPublishConfigActivity.class).putExtra("batchPublishMode",batchPublishMode), CONFIG_REQUEST_CODE);
            }
        });

        mEditText=(EditText) findViewById(R.id.et_text);
        mEditText.setHint(hint=getResources().getString(R.string.string_hint_batch_publish));
        mDemoTextWatcher=new DemoTextWatcher();
        // Blanks the hint while the box has focus and restores the saved hint when focus leaves.
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    mEditText.setHint("");
                }else {
                    mEditText.setHint(hint);
                }
            }
        });
        // An empty stored value counts as no draft, including the "" written by clearDraft. In
        // that case the server's last content is requested, and the watcher is attached later in
        // changeContentRed when that content arrives.
        String contentLocal=sp.getString("content_saved_local","");
        if(TextUtils.isEmpty(contentLocal)){
            mPresenter.getLastContent();
        }else {
            isHaveDraft=true;
            mEditText.setText(contentLocal);
            // The watcher is attached only after setText, so loading the draft does not count as
            // an edit.
            mEditText.addTextChangedListener(mDemoTextWatcher);
        }

        findViewById(R.id.bt_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation appears only when there is text. Button index 2 is the second
                // label passed, "确定".
                if(!TextUtils.isEmpty(mEditText.getText())){
                    showTipsDialog("提示", "确认清空批量发布内容？", new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int onClickBtn) {
                            if(onClickBtn==2) {
                                // Detaching the watcher around the clear means clearing alone does
                                // not set isChangeEdit.
                                mEditText.removeTextChangedListener(mDemoTextWatcher);
                                mEditText.setText("");
                                mEditText.addTextChangedListener(mDemoTextWatcher);
                            }
                            dialog.dismiss();
                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON,"取消", "确定");
                }
            }
        });

        findViewById(R.id.bt_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_ONSALE_CAR_BATCH_SUBMIT");
                // getLineCount counts laid-out lines, so one long line that wraps counts more than
                // once toward the limit of 100.
                if(mEditText.getLineCount()>100){
                    defaultShowTipsDialog(getResources().getString(R.string.string_max_line_warn_batch_publish));
                }else {
                    // The content is built here and captured by the mode-2 confirmation callback
                    // below.
                    String submitContent=buildSubmitContentParam();
                if (TextUtils.isEmpty(mEditText.getText().toString())) {
                    defaultShowTipsDialog("请输入发布内容");
                } else {
                    // With edited or draft text, the content is submitted at once with flag 0.
                    // Unchanged text in mode 1 is refused. Unchanged text in mode 2 is submitted
                    // only after the replace-confirmation dialog closes. Any other mode value does
                    // nothing.
                    if (isChangeEdit || isHaveDraft) {
                        mPresenter.submitBatchPublish(submitContent, 0);
                    } else if (batchPublishMode == 1) {
                        defaultShowTipsDialog("您提交的信息没有变动，无需重新提交");
                    } else if (batchPublishMode == 2) {
                        defaultShowTipsDialog("点击确定，本次发布的车源将替代上一次批量发布的车源", new BaseDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int onClickBtn) {
                                dialog.dismiss();
                                mPresenter.submitBatchPublish(submitContent, 0);
                            }
                        });
                    }
                }
            }
            }
        });

        // While the soft keyboard is up, the custom digit pad (id_keyboard) is shown and the
        // bottom button bar is hidden, and the reverse when it hides. Both views are looked up
        // once, when the listener is created.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            View l_keyboard=findViewById(R.id.id_keyboard);
            View l_bottom=findViewById(R.id.cl_btn_bottom);
            @Override
            public void keyBoardShow(int height) {
                l_keyboard.setVisibility(View.VISIBLE);
                l_bottom.setVisibility(View.GONE);
                isShowSoftKeyBoard=true;
            }

            @Override
            public void keyBoardHide(int height) {
                l_keyboard.setVisibility(View.GONE);
                l_bottom.setVisibility(View.VISIBLE);
                isShowSoftKeyBoard=false;
            }
        });
        // Only beforeFinish does any work. canFinish always returns true, so this hook never
        // blocks leaving the screen.
        setOnCanFinishListener(new ObvaVo168BaseActivity.OnCanFinishListener() {
            @Override
            public void interceptFinish(View view) {

            }

            @Override
            public void beforeFinish(View view) {
                // Non-empty text becomes the draft. With empty text nothing is written, so a
                // previously stored draft stays as it was.
                if(!TextUtils.isEmpty(mEditText.getText())){
                    sp.edit().putString("content_saved_local",mEditText.getText().toString()).commit();
                }
            }

            @Override
            public boolean canFinish() {
                return true;
            }
        });
    }

    /**
     * Splits the text on '\n', drops lines that are blank after trimming, and adds each remaining
     * line, untrimmed, as a JSON string literal to a StringJoiner set up with "," and "[" "]". For
     * example, the lines "A", "" and " B " keep "A" and " B ", which are encoded as "\"A\"" and
     * "\" B \"".
     */
    @NonNull
    private String buildSubmitContentParam() {
        TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter('\n');
        splitter.setString(mEditText.getText().toString());
        StringJoiner stringJoiner=new StringJoiner(",","[","]");
        for (String s : splitter) {
            if(!TextUtils.isEmpty(s.trim()))
            stringJoiner.add(JSON.toJSONString(s));
        }
        return stringJoiner.toString();
    }

    @Override
    public boolean isHaveBigTitle() {
        return false;
    }

    /**
     * When the keyboard is visible, a tap only closes it. Otherwise the menu is created lazily on
     * first use and dropped down under appBarLayout.
     */
    private void showActionWindow(){
        if(isShowSoftKeyBoard){
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(),0);
        }else {
            if (null == mCommonPopWindow) {
                initActionWindow();
                // On first creation the menu is shown here. The isShowing check below then finds
                // it already showing and does not show it a second time.
                mCommonPopWindow.showAsDropDown(findViewById(R.id.appBarLayout));
            }
            // Later taps reopen the same window only when it is not already visible.
            if (!mCommonPopWindow.isShowing()) {
                mCommonPopWindow.showAsDropDown(findViewById(R.id.appBarLayout));
            }
        }
    }

    /**
     * Builds the full-width menu with three entries: history, sample and config. Each entry starts
     * its screen and then dismisses the menu. The config entry uses CONFIG_REQUEST_CODE, the same
     * code as the alert arrow.
     */
    private void initActionWindow() {
        mCommonPopWindow = new CommonPopWindow(this, R.layout.popupwindow_batch_publish_action, true);
        mCommonPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mCommonPopWindow.getContentView().findViewById(R.id.fl_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenDianBatchPublishActivity.this, MenDianBatchPublishHistoryListActivity.class));
                mCommonPopWindow.dismiss();
            }
        });
        mCommonPopWindow.getContentView().findViewById(R.id.fl_sample).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenDianBatchPublishActivity.this,MenDianBatchPublishSampleActivity.class));
                mCommonPopWindow.dismiss();
            }
        });
        mCommonPopWindow.getContentView().findViewById(R.id.fl_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MenDianBatchPublishActivity.this,MenDianBatchPublishConfigActivity.class).putExtra("batchPublishMode",batchPublishMode),CONFIG_REQUEST_CODE);
                mCommonPopWindow.dismiss();
            }
        });
    }

    @Override
    public void showLastContent(Object object) {
        // The presenter must pass a List of BatchPublishContentBean. The cast is unchecked, and
        // the list goes straight to changeContentRed.
        List<BatchPublishContentBean> content= (List<BatchPublishContentBean>) object;
        changeContentRed(content);
    }

    /**
     * The errorType from the reply selects a fixed message: 1–4 and 6 and 8 have their own cases,
     * and every other value falls to default, where the counts decide. submitAfterConfirm is the
     * flag given to submitBatchPublish; this screen always passes 0.
     */
    @Override
    public void showSubmitResult(Object object, final int submitAfterConfirm) {
        JSONObject jsData= (JSONObject) object;
        int sucCount=jsData.getIntValue("sucCount");
        int failCount=jsData.getIntValue("failCount");
        int errorType=jsData.getIntValue("errorType");
        final int listId=jsData.getIntValue("listId");
        final int sucMoreThanHalf=jsData.getIntValue("sucMoreThanHalf");
        List<BatchPublishContentBean> list=new ArrayList<>();
        // The converted list is copied into a fresh list, so a null or empty conversion still
        // leaves an empty list for changeContentRed and the confirm screen.
        List<BatchPublishContentBean> jsToList=jsData.getJSONArray("list").toJavaList(BatchPublishContentBean.class);
        if(jsToList!=null && jsToList.size()!=0) {
            list.addAll(jsToList);
        }
        switch (errorType){
            // Cases 1 to 3 show their limit message and close the screen when dismissed, without
            // calling clearDraft.
            case 1:
                defaultShowTipsDialog("一天内只能提交两次批量发布信息，今天的次数已用完，请您妥善使用此功能", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int onClickBtn) {
                        dialog.dismiss();
                        MenDianBatchPublishActivity.this.finish();
                    }
                });
                break;
            case 2:
                defaultShowTipsDialog("本店车源发布量已达到上限", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int onClickBtn) {
                        dialog.dismiss();
                        MenDianBatchPublishActivity.this.finish();
                    }
                });
                break;
            case 3:
                defaultShowTipsDialog("本店当日车源发布量已达上限", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int onClickBtn) {
                        dialog.dismiss();
                        MenDianBatchPublishActivity.this.finish();
                    }
                });
                break;
            case 4:
                // The reply reports that only the first sucCount listings were published. Button
                // 2, "查看历史", opens the history detail for listId. Either button clears the draft
                // and closes the screen.
                showTipsDialog("提示", "您的店铺最多可发布300条车源，现已超过上限，已自动为您截取前" + sucCount + "条发布", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int onClickBtn) {
                        if (onClickBtn == 2) {
                            MenDianBatchPublishActivity.this.startActivity(new Intent(MenDianBatchPublishActivity.this, MenDianBatchPublishHistoryDetailActivity.class).putExtra("id", listId));
                        }
                        clearDraft();
                        dialog.dismiss();
                        MenDianBatchPublishActivity.this.finish();
                    }
                }, BaseDialog.DIALOG_TYPE_TWOBUTTON,"确定", "查看历史");
                break;
            case 6:
                // Cases 6 and 8 show a message and leave the screen open with the text unchanged.
                defaultShowTipsDialog("系统无法识别车型信息，请按照样例规范修改后再提交");
                break;
            case 8:
                defaultShowTipsDialog("您提交的信息没有变动，无需重新提交");
                break;
            default:
                // When all listings succeed (sucCount > 0 and failCount 0), the success message
                // clears the draft and closes the screen. On a partial success, sucMoreThanHalf 1
                // offers the history detail and 0 offers the sample screen; any other value shows
                // nothing. For example, sucCount 3, failCount 2 and sucMoreThanHalf 1 show
                // "您已成功发布3条车源" with a history button.
                if(sucCount>0){
                    if(failCount==0){
                        defaultShowTipsDialogNoTitle("您已成功发布"+sucCount+"条车源", new BaseDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int onClickBtn) {
                                clearDraft();
                                dialog.dismiss();
                                MenDianBatchPublishActivity.this.finish();
                            }
                        });
                    }else {
                        if(sucMoreThanHalf==1){
                            showTipsDialog("提示",
                                    "您已成功发布"+sucCount+"条车源",
                                    new BaseDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, int onClickBtn) {
                                            if(onClickBtn==2){
                                                MenDianBatchPublishActivity.this.startActivity(new Intent(MenDianBatchPublishActivity.this, MenDianBatchPublishHistoryDetailActivity.class).putExtra("id",listId));
                                            }
                                            clearDraft();
                                            dialog.dismiss();
                                            MenDianBatchPublishActivity.this.finish();
                                        }
                                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON,"确定", "查看历史");
                        }else if(sucMoreThanHalf==0){
                            // BaseDialog is built directly here so the text can be left-aligned
                            // and both button labels set. sucCount fills the resource's format
                            // string.
                            new BaseDialog(this, 0, String.format(getResources().getString(R.string.string_half_success_batch_publish),sucCount), new BaseDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, int onClickBtn) {
                                    if(onClickBtn==2){
                                        MenDianBatchPublishActivity.this.startActivity(new Intent(MenDianBatchPublishActivity.this,MenDianBatchPublishSampleActivity.class));
                                    }
                                    clearDraft();
                                    dialog.dismiss();
                                    MenDianBatchPublishActivity.this.finish();
                                }
                            }, BaseDialog.DIALOG_TYPE_TWOBUTTON,false).setTitle("提示").setButton1Text("知道了").setButton2Text("查看样例").setContentGravity(Gravity.LEFT).show();
                        }
                    }
                }else if(submitAfterConfirm==0){
                    changeContentRed(list);
                    // The text is recolored before the confirm screen opens, so if the user comes
                    // back without RESULT_OK the box already shows which lines failed.
                    startActivityForResult(new Intent(this,MenDianBatchPublishConfirmActivity.class).putExtra("content", JSON.toJSONString(list)), CONFIRM_REQUEST_CODE);
                }else if(submitAfterConfirm==1){
                    defaultShowTipsDialog("系统无法识别车型信息，请按照样例规范修改后再提交");
                }
                break;
        }
    }

    /**
     * Rebuilds the whole text from the beans, appending '\n' after each one, so the result always
     * ends with a newline. Each line and its newline are colored gray when isRed is 0 and red
     * otherwise.
     */
    private void changeContentRed(List<BatchPublishContentBean> list) {
        SpannableStringBuilder builder=new SpannableStringBuilder();
        for(BatchPublishContentBean item:list){
            builder.append(item.getText());
            builder.append("\n");
            // The span start is the line's start. For example, after appending "abc\n" to 5
            // existing characters the length is 9, so the span covers 9-3-1=5 up to 9.
            // INCLUSIVE_EXCLUSIVE lets text typed at the line's start take the color, while text
            // typed after the newline does not.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,item.getIsRed()==0? R.color.base_font_gray:R.color.color_red_batch_publish_error)),
                    builder.length()-item.getText().length()-1,builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The watcher is detached so the reload is not counted as an edit. Re-adding it is also
        // where the watcher first gets attached when no draft existed.
        mEditText.removeTextChangedListener(mDemoTextWatcher);
        mEditText.setText(builder);
        mEditText.addTextChangedListener(mDemoTextWatcher);
    }

    @Override
    public void showSubmitProgressDialog(int submitAfterConfirm) {
        // Shown under the tag "progress_dialog", which closeSubmitProgressDialog uses to find it
        // again.
        ProgressBatchPublishDialog progressBatchPublishDialog=ProgressBatchPublishDialog.newInstance(submitAfterConfirm);
        progressBatchPublishDialog.show(getSupportFragmentManager(),"progress_dialog");
    }

    @Override
    public void closeSubmitProgressDialog() {
        // The null check covers a close request when no progress dialog is currently attached.
        ProgressBatchPublishDialog progressBatchPublishDialog= (ProgressBatchPublishDialog) getSupportFragmentManager().findFragmentByTag("progress_dialog");
        if (progressBatchPublishDialog != null) {
            progressBatchPublishDialog.dismiss();
        }
    }

    /**
     * Inserts the digit for the tapped pad button at the selection start. With a range selected,
     * the digit goes before the range and does not replace it. Views with other ids change
     * nothing.
     */
    public void onKeyBoard(View view){
        int index=mEditText.getSelectionStart();
        Editable editable=mEditText.getText();
        switch (view.getId()){
            case R.id.one_btn:
                editable.insert(index,inputString[0]);
                break;
            case R.id.two_btn:
                editable.insert(index,inputString[1]);
                break;
            case R.id.three_btn:
                editable.insert(index,inputString[2]);
                break;
            case R.id.four_btn:
                editable.insert(index,inputString[3]);
                break;
            case R.id.five_btn:
                editable.insert(index,inputString[4]);
                break;
            case R.id.six_btn:
                editable.insert(index,inputString[5]);
                break;
            case R.id.seven_btn:
                editable.insert(index,inputString[6]);
                break;
            case R.id.eight_btn:
                editable.insert(index,inputString[7]);
                break;
            case R.id.nine_btn:
                editable.insert(index,inputString[8]);
                break;
            case R.id.zero_btn:
                editable.insert(index,inputString[9]);
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus&&"v2.0".equals("v2.1")){
            SharedPreferences sp=getSharedPreferences("newcomer_guide",MODE_PRIVATE);
            boolean isFirst=sp.getBoolean("batch_publish",true);
            if(isFirst) {
                int[] location = new int[2];
                findViewById(R.id.rightImg).getLocationInWindow(location);
                NewcomerGuideFragement fragement = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_batch_publish);
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                lp.topToTop = R.id.root_view;
                lp.topMargin = ViewUtils.dip2px(this, 5);
                lp.rightToRight = R.id.root_view;
                lp.rightMargin = getResources().getDisplayMetrics().widthPixels - location[0] - ViewUtils.dip2px(this, 45);
                fragement.setDrawableSrcLayoutParams(lp);
                fragement.show(getSupportFragmentManager(), "guide_dialog");
                sp.edit().putBoolean("batch_publish", false).commit();
            }
        }
    }

    /**
     * Only RESULT_OK results are handled. A config result brings a new mode, and a confirm result
     * closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== Activity.RESULT_OK) {
            if(requestCode==CONFIG_REQUEST_CODE&&data!=null) {
                // A missing extra reads as 0, which is not 1, so the label becomes "覆盖".
                batchPublishMode=data.getExtras().getInt("batchPublishMode");
                // The old clickable span is removed first, so after the replace only the span that
                // setAlerterSpan adds over the new last four characters remains.
                mAlertSSBuilder.clearSpans();
                mAlertSSBuilder.replace(0,mAlertSSBuilder.length(),String.format(getResources().getString(R.string.string_tips_batch_publish_mode),batchPublishMode==1?"新增":"覆盖"));
                setAlerterSpan();
                mTvDescription.setText(mAlertSSBuilder);
            }else if(requestCode==CONFIRM_REQUEST_CODE){
                finish();
            }
        }
    }

    //设置警语Span
    private void setAlerterSpan() {
        // Turns the last four characters into a blue, non-underlined link that hides the whole
        // alert bar, l_alert. For a 30-character text the span covers 26 up to 30.
        mAlertSSBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                findViewById(R.id.l_alert).setVisibility(View.GONE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(MenDianBatchPublishActivity.this, R.color.base_font_blue));
                ds.setUnderlineText(false);
            }
        },mAlertSSBuilder.length()-4,mAlertSSBuilder.length() , Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Stores an empty string rather than removing the key. initView treats an empty value as
     * having no draft.
     */
    private void clearDraft(){
        sp.edit().putString("content_saved_local","").commit();
    }

    //监控输入框输入，处理选中文字未及时取消改变该行显示颜色
    private class DemoTextWatcher implements TextWatcher{
        /**
         * startLength holds the length before a change, endLength the length after it, and mStart
         * the index where the change began. afterTextChanged compares the two lengths to tell
         * growing edits from shrinking or same-size ones.
         */
        private int startLength;
        private int endLength;
        private int mStart;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Any change made while the watcher is attached marks the content as edited, which
            // enables submission without the unchanged check.
            isChangeEdit=true;
            startLength=s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mStart=start;
        }

        @Override
        public void afterTextChanged(Editable s) {
            endLength=s.length();
            // A shrinking or same-size edit is handled here. Because each color span from
            // changeContentRed covers a whole line, removing a span resets the color of the whole
            // line, not just the edited characters.
            if(endLength<=startLength){
                // At the start of a line (mStart 0, or a '\n' just before it), the spans on the
                // first remaining character are removed. Elsewhere, the spans touching the point
                // mStart are removed. For example, deleting inside a red line at index 7, where
                // index 6 is not '\n', removes that line's span.
                if(mStart == 0 || s.charAt(mStart-1) == '\n'){
                    // Skips the lookup when the edit left no character at mStart, such as a
                    // deletion at the very end of the text.
                    if(s.length()>mStart){
                        ForegroundColorSpan[] spans = s.getSpans(mStart,mStart+1,ForegroundColorSpan.class);
                        for (int i = 0; i < spans.length; i++){
                            s.removeSpan(spans[i]);
                        }
                    }
                }else {
                    ForegroundColorSpan[] spans = s.getSpans(mStart,mStart,ForegroundColorSpan.class);
                    for (int i = 0; i < spans.length; i++){
                        s.removeSpan(spans[i]);
                    }
                }
            }else {
                // For growing edits, removes spans overlapping the inserted range. For example,
                // typing one character at index 12 while the length goes from 20 to 21 checks 12
                // to 13.
                ForegroundColorSpan[] spans=s.getSpans(mStart,mStart+endLength-startLength,ForegroundColorSpan.class);
                for(int i=0;i<spans.length;i++){
                    s.removeSpan(spans[i]);
                }
            }
        }
    }
    //自定义输入框TextWatcher，监控输入变化，处理改变该行显示颜色
    private class BatchPublishTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if(after<count) {
                int wrapBefore=0;
                int wrapAfter=0;
                if(s.charAt(start)!='\n'&&s.charAt(start+count-1)!='\n'){
                    for(int i=start;i>0;i--){
                        if(start==0) {
                            wrapBefore=0;
                            break;
                        }else {
                            char c=s.charAt(i-1);
                            if(c=='\n'){
                                wrapBefore=i;
                                break;
                            }else if(i-1==0){
                                wrapBefore=0;
                                break;
                            }
                        }
                    }
                    for (int j=start+count-1;j<s.length()-1;j++){
                        if(start+count-1==s.length()-1){
                            wrapAfter=s.length()-1;
                            break;
                        }else {
                            char c=s.charAt(j+1);
                            if(c=='\n'){
                                wrapAfter=j+1;
                                break;
                            }else if(j+1==s.length()-1){
                                wrapAfter=s.length()-1;
                                break;
                            }
                        }
                    }
                }else if(s.charAt(start)=='\n'&&s.charAt(start+count-1)!='\n') {
                    for(int i=start;i>0;i--){
                        if(start==0) {
                            wrapBefore=0;
                            break;
                        }else {
                            char c=s.charAt(i-1);
                            if(c=='\n'){
                                wrapBefore=i;
                                break;
                            }else if(i-1==0){
                                wrapBefore=0;
                                break;
                            }
                        }
                    }
                    for (int j=start+count-1;j<s.length()-1;j++){
                        if(start+count-1==s.length()-1||s.charAt(start+count)=='\n'){
                            return;
                        }else {
                            char c=s.charAt(j+1);
                            if(c=='\n'){
                                wrapAfter=j+1;
                                break;
                            }else if(j+1==s.length()-1){
                                wrapAfter=s.length()-1;
                                break;
                            }
                        }
                    }
                }else if(s.charAt(start)!='\n'&&s.charAt(start+count-1)=='\n'){
                    for(int i=start;i>0;i--){
                        if(start==0) {
                            wrapBefore=0;
                            break;
                        }else if(s.charAt(start-1)=='\n'){
                            return;
                        }else {
                            char c=s.charAt(i-1);
                            if(c=='\n'){
                                wrapBefore=i;
                                break;
                            }else if(i-1==0){
                                wrapBefore=0;
                                break;
                            }
                        }
                    }
                    for (int j=start+count-1;j<s.length()-1;j++){
                        if(start+count-1==s.length()-1){
                            wrapAfter=s.length()-1;
                            break;
                        }else {
                            char c=s.charAt(j+1);
                            if(c=='\n'){
                                wrapAfter=j+1;
                                break;
                            }else if(j+1==s.length()-1){
                                wrapAfter=s.length()-1;
                                break;
                            }
                        }
                    }
                }else {
                    for(int i=start;i>0;i--){
                        if(start==0) {
                            wrapBefore=0;
                            break;
                        }else if(s.charAt(start-1)=='\n'){
                            return;
                        }else {
                            char c=s.charAt(i-1);
                            if(c=='\n'){
                                wrapBefore=i;
                                break;
                            }else if(i-1==0){
                                wrapBefore=0;
                                break;
                            }
                        }
                    }
                    for (int j=start+count-1;j<s.length()-1;j++){
                        if(start+count-1==s.length()-1||s.charAt(start+count)=='\n'){
                            return;
                        }else {
                            char c=s.charAt(j+1);
                            if(c=='\n'){
                                wrapAfter=j+1;
                                break;
                            }else if(j+1==s.length()-1){
                                wrapAfter=s.length()-1;
                                break;
                            }
                        }
                    }
                }
                if(wrapAfter>=wrapBefore)
                    ((SpannableStringBuilder) s).setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_font_gray)), wrapBefore, wrapAfter+1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int wrapBefore=0;
            int wrapAfter=0;
            if(count!=0) {
                if(s.charAt(start)!='\n'&&s.charAt(start+count-1)!='\n'){
                    for(int i=start;i>0;i--){
                        if(start==0) {
                            wrapBefore=0;
                            break;
                        }else {
                            char c=s.charAt(i-1);
                            if(c=='\n'){
                                wrapBefore=i;
                                break;
                            }else if(i-1==0){
                                wrapBefore=0;
                                break;
                            }
                        }
                    }
                    for (int j=start+count-1;j<s.length()-1;j++){
                        if(start+count-1==s.length()-1){
                            wrapAfter=s.length()-1;
                            break;
                        }else {
                            char c=s.charAt(j+1);
                            if(c=='\n'){
                                wrapAfter=j+1;
                                break;
                            }else if(j+1==s.length()-1){
                                wrapAfter=s.length()-1;
                                break;
                            }
                        }
                    }
                }else if(s.charAt(start)=='\n'&&s.charAt(start+count-1)!='\n') {
                    for(int i=start;i>0;i--){
                        if(start==0) {
                            wrapBefore=0;
                            break;
                        }else {
                            char c=s.charAt(i-1);
                            if(c=='\n'){
                                wrapBefore=i;
                                break;
                            }else if(i-1==0){
                                wrapBefore=0;
                                break;
                            }
                        }
                    }
                    for (int j=start+count-1;j<s.length()-1;j++){
                        if(start+count-1==s.length()-1||s.charAt(start+count)=='\n'){
                            return;
                        }else {
                            char c=s.charAt(j+1);
                            if(c=='\n'){
                                wrapAfter=j+1;
                                break;
                            }else if(j+1==s.length()-1){
                                wrapAfter=s.length()-1;
                                break;
                            }
                        }
                    }
                }else if(s.charAt(start)!='\n'&&s.charAt(start+count-1)=='\n'){
                    for(int i=start;i>0;i--){
                        if(start==0) {
                            wrapBefore=0;
                            break;
                        }else if(s.charAt(start-1)=='\n'){
                            return;
                        }else {
                            char c=s.charAt(i-1);
                            if(c=='\n'){
                                wrapBefore=i;
                                break;
                            }else if(i-1==0){
                                wrapBefore=0;
                                break;
                            }
                        }
                    }
                    for (int j=start+count-1;j<s.length()-1;j++){
                        if(start+count-1==s.length()-1){
                            wrapAfter=s.length()-1;
                            break;
                        }else {
                            char c=s.charAt(j+1);
                            if(c=='\n'){
                                wrapAfter=j+1;
                                break;
                            }else if(j+1==s.length()-1){
                                wrapAfter=s.length()-1;
                                break;
                            }
                        }
                    }
                }else {
                    for(int i=start;i>0;i--){
                        if(start==0) {
                            wrapBefore=0;
                            break;
                        }else if(s.charAt(start-1)=='\n'){
                            return;
                        }else {
                            char c=s.charAt(i-1);
                            if(c=='\n'){
                                wrapBefore=i;
                                break;
                            }else if(i-1==0){
                                wrapBefore=0;
                                break;
                            }
                        }
                    }
                    for (int j=start+count-1;j<s.length()-1;j++){
                        if(start+count-1==s.length()-1||s.charAt(start+count)=='\n'){
                            return;
                        }else {
                            char c=s.charAt(j+1);
                            if(c=='\n'){
                                wrapAfter=j+1;
                                break;
                            }else if(j+1==s.length()-1){
                                wrapAfter=s.length()-1;
                                break;
                            }
                        }
                    }
                }
                ((SpannableStringBuilder) s).setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_font_gray)), wrapBefore, wrapAfter+1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
