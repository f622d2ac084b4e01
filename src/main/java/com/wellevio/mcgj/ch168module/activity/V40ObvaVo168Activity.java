/*
 * Base activity for screens such as ApplyAddCompanyActivity, supplying shared lifecycle work,
 * title-bar helpers, loading indicators, dialogs, toasts, navigation helpers and the IBaseView
 * callbacks. onCreate logs the class name, creates a Picasso instance, styles the status bar,
 * registers the activity with ActivityStackManager and inflates getContentViewId() when a subclass
 * returns a non-zero layout. onDestroy passes the activity back to that manager. Title-bar helpers
 * find views by the fixed ids title, rightText and leftButton, and most UI helpers swallow any
 * exception. Subclasses override the empty hooks such as clickBack, clickDoneButtonDo,
 * clickListItem and photoDo to add behaviour.
 */
package com.wellevio.mcgj.ch168module.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.utils.ActivityStackManager;
import com.wellevio.mcgj.ch168module.utils.ToastUtil;
import com.wellevio.mcgj.ch168module.view.PageBottomButtonFactory;
import com.wellevio.mcgj.ch168module.view.V40CommonDialog;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;
import com.wellevio.uilibrary.utils.SysUtils;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;

import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class V40ObvaVo168Activity extends AppCompatActivity implements IBaseView {

    private static final String TAG = "V40CheHang168Activity";
    /**
     * Root view inflated from getContentViewId(); stays null when a subclass calls setContentView
     * itself.
     */
    private View contentView;
    /**
     * Set only by showRightButton, so it is null until that runs.
     */
    private TextView mButton_right;
    /**
     * Filled by getCurrentDate; mMonth is zero-based like Calendar.MONTH, so January is 0.
     */
    public int mYear;
    public int mMonth;
    public int mDay;
    AlertDialog mDialog_positive;
    /**
     * Picasso instance bound to this activity in onCreate, for subclasses to use.
     */
    public Picasso mPicasso;
    public static final int REQUEST_CODE_TO_SAFETY_CHECK_ONLY = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.i("Act", this.getClass().getSimpleName());
        mPicasso = Picasso.with(this);
        // Light status bar mode and the full-screen white status bar are applied before any
        // content view is set.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        SysUtils.fullScreenAndWhileStatusBar(this, true);
        // Paired with finishActivity in onDestroy.
        ActivityStackManager.getAppManager().addActivity(this);
        // A zero id means the subclass sets its own layout, as ApplyAddCompanyActivity does right
        // after calling super.
        if (getContentViewId() != 0) {
            contentView = getLayoutInflater().inflate(getContentViewId(), null, false);
            setContentView(contentView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so analytics sees each resume matched by a
        // pause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void logout() {
        // Shows the loading dialog and posts the value stored under jpush_id in the USER_DEVICE
        // preferences to login/logout. On success it hides the loading and hands the top activity
        // to McgjRouterStartManager.setupAppLogout; on failure it hides the loading through
        // disProgressLoading and passes the error to McgjResponseThrowableHandle.
        showLoadingDialog();
        SPUtils spUtils = SPUtils.getInstance("USER_DEVICE");
        String registrationId = spUtils.getString("jpush_id");
        Map<String, String> params = new HashMap<>();
        // A null or empty id is sent as an empty string, so the parameter is always present.
        params.put("jpushRIDmc", TextUtils.isEmpty(registrationId) ? "" : registrationId);
        McgjHttpRequestWithYilu.postFormEncryptJson("login/logout", params, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                hideLoadingDialog();
                // The top activity when the reply arrives is passed, which need not be this one.
                McgjRouterStartManager.setupAppLogout(ActivityUtils.getTopActivity(), null);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                disProgressLoading();
                McgjResponseThrowableHandle.handleParseException(e);
            }
        });

    }


    //---------------------------------------------------------------View

    /**
     * 获取xml数据，由子类实现
     *
     * @return
     */
    public int getContentViewId() {
        // Returning 0 tells onCreate not to inflate anything; subclasses override this with a
        // layout id.
        return 0;
    }


    /**
     * 设置主标题 必须写在setcontentview 后面
     *
     * @param txt
     */
    protected void showTitle(final String txt) {
        // Must run after setContentView: before that, findViewById returns null and the exception
        // is swallowed, so no title shows. An empty txt leaves the title view as the layout set
        // it.
        try {
            TextView mTitle = (TextView) findViewById(R.id.title);
            if (!TextUtils.isEmpty(txt)) {
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setText(txt);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示右按钮和填充右按钮文字
     *
     * @param title
     * @param onClickListener
     */
    public void showRightButton(String title, View.OnClickListener onClickListener) {
        // Not wrapped in a try, unlike the getter and setter below, so the layout must contain
        // rightText.
        mButton_right = (TextView) findViewById(R.id.rightText);
        mButton_right.setText(title);
        mButton_right.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            mButton_right.setOnClickListener(onClickListener);
        }
    }

    /**
     * 获取已填的右按钮值
     *
     * @return
     */
    public String getRightButtonText() {
        // Returns an empty string when showRightButton was never called, because the null field
        // throws and the exception is caught.
        try {
            return mButton_right.getText().toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 设置右键文字
     *
     * @param title
     */
    public void setRightButtonText(String title) {
        try {
            mButton_right.setText(title);
        } catch (Exception e) {
        }
    }

    /**
     * 隐藏右按钮
     */
    public void hiddenRightButton() {
        // Hides the view by id and does not touch mButton_right.
        TextView button = (TextView) findViewById(R.id.rightText);
        button.setVisibility(View.GONE);
    }

    /**
     * 显示返回按钮
     */
    protected void showBackButton(int resid) {
        // Shows the default back button, then swaps its background only when resid is above 100;
        // smaller values keep the layout's background.
        showBackButton(null);
        Button button = (Button) findViewById(R.id.leftButton);
        if (resid > 100)
            button.setBackgroundDrawable(this.getResources().getDrawable(resid));
    }

    /**
     * 显示返回按钮
     */
    protected void showBackButton(final OnButtonClickListener onButtonClickListener) {
        Button button = (Button) findViewById(R.id.leftButton);
        button.setVisibility(View.VISIBLE);
        // On click, the clickBack hook runs first, then the optional listener, then finish unless
        // the listener returned true.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickBack();
                if (onButtonClickListener != null && onButtonClickListener.onClick(v)) {//需要执行新的内容
                    return;
                }
                finish();
            }
        });
    }

    /**
     * 按钮点击事件
     */
    public interface OnButtonClickListener {
        //返回true时不再执行finish方法
        boolean onClick(View v);
    }

    /**
     * 显示返回按钮
     */
    protected void showBackButton() {
        showBackButton(null);
    }

    public void clickBack() {
    }

    public void clickView(View v) {
    }

    public void clickDoneButton(View v, int keyCode, KeyEvent event) {
        // Only the release of Enter counts, so one key press runs clickDoneButtonDo once rather
        // than on both down and up.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            //如果软件盘打开,关闭软键盘
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            clickDoneButtonDo();
        }
    }

    public void clickDoneButtonDo() {
    }

    public void clickListItem(Map<String, String> detail) {
    }       //列表项点击，由子类实现

    //隐藏键盘
    public void hideKeyboard(MotionEvent evt, View v, Activity act) {
        try {
            if (v != null && v instanceof EditText) {
                // Compares the touch point with the field's bounds in screen coordinates. For
                // example, a field at (20, 300) sized 200x50 spans x 20..220 and y 300..350, and a
                // touch outside that hides the keyboard. Any exception is only printed.
                int[] leftTop = {0, 0};
                //获取输入框当前的location位置
                v.getLocationOnScreen(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                if (evt.getRawX() < left || evt.getRawX() > right || evt.getRawY() < top || evt.getRawY() > bottom) {
                    // 点击区域位于输入框之外时隐藏键盘
                    IBinder token = v.getWindowToken();

                    InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //---------------------------------------------------------------选择照片
    public void photoDo(int rs, int camer) { //处理图片，子类
    }

    /**
     * 显示加载窗,动画
     */
    public void showLoadingDialog() {
        try {
            // Style "1" with a fixed loading text; showProgressLoading uses style "2" with the
            // caller's message.
            showLoadingDialog("1", "正在加载...");
        } catch (Exception e) {
        }
    }

    /**
     * 隐藏加载窗
     */
    public void hideLoadingDialog() {
        try {
            // Same call as disProgressLoading.
            UILoadingDialog.hideLoading();
        } catch (Exception e) {
        }
    }

    /**
     * 显示加载窗,动画，有文字
     * style = "2"
     */
    protected void showProgressLoading(String message) {
        try {
            showLoadingDialog("2", message);
        } catch (Exception e) {
        }
    }

    /**
     * 取消加载窗
     */
    protected void disProgressLoading() {
        try {
            UILoadingDialog.hideLoading();
        } catch (Exception e) {
        }
    }

    /**
     * 显示指定样式的加载窗
     */
    public void showLoadingDialog(String style, String message) {
        try {
            // Every show helper ends here; any exception from showLoading is swallowed.
            UILoadingDialog.showLoading(this, style, message, true);
        } catch (Exception e) {
        }
    }

    //------------------------------------------------------------------提示窗

    protected void showDialog(String message, final OnCallBackListener onCallBackListener) {
        // One-button dialog whose button dismisses it and then calls onCallBackListener, which
        // must not be null or the click throws.
        try {
            new V40CommonDialog(this, R.style.dialog, message, new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int button) {
                    dialog.dismiss();
                    onCallBackListener.onCallBack();
                }
            }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle("提示").setButton2Text("确定").show();
        } catch (Exception e) {
        }
    }

    protected void showDialog(String title, String message, final OnCallBackListener onCallBackListener) {
        try {
            new V40CommonDialog(this, R.style.dialog, message, new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int button) {
                    dialog.dismiss();
                    onCallBackListener.onCallBack();
                }
            }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle(title).setButton2Text("确定").show();
        } catch (Exception e) {
        }
    }

    protected void showDialog(String title, String message, String button1, String button2, V40CommonDialog.OnCloseListener listener) {
        try {
            // Two-button dialog; nothing here dismisses it, so the caller's listener must do that
            // and act on the button value it receives.
            new V40CommonDialog(this, R.style.dialog, message, listener, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle(title).setButton1Text(button1).setButton2Text(button2).show();
        } catch (Exception e) {
        }
    }

    /**
     * 显示提示窗，点确定只关闭
     */
    protected void showDialog(String message) {
        try {
            new V40CommonDialog(this, R.style.dialog, message, new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int button) {
                    dialog.dismiss();
                }
            }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle("提示").setButton2Text("确定").show();
        } catch (Exception e) {
        }
    }

    /**
     * 显示提示窗，点确定只关闭
     */
    protected void showDialog(String title, String message, String button2) {
        try {
            new V40CommonDialog(this, R.style.dialog, message, new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int button) {
                    dialog.dismiss();
                }
            }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle(title).setButton2Text(button2).show();
        } catch (Exception e) {
        }
    }

    /**
     * 显示提示窗，点确定只关闭
     */
    protected void showDialog(String title, String message) {
        try {
            new V40CommonDialog(this, R.style.dialog, message, new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int button) {
                    dialog.dismiss();
                }
            }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle(title).setButton2Text("确定").show();
        } catch (Exception e) {
        }
    }

    /**
     * 显示提示窗，点确定退出
     */
    protected void showDialogFinish(String message) {
        try {
            // Dismisses the dialog, then finishes the activity.
            new V40CommonDialog(this, R.style.dialog, message, new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int button) {
                    dialog.dismiss();
                    finish();
                }
            }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle("提示").setButton2Text("确定").show();
        } catch (Exception e) {
        }
    }


    public void showToast(String notice) {
        // Null or empty notices show nothing.
        if (!TextUtils.isEmpty(notice)) {
            Toast.makeText(this, notice, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastCenter(String notice) {
        // Uses the application context, centres the toast, uses the long duration and, unlike
        // showToast, does not skip empty text.
        Context context = getApplicationContext();
        Toast toast = Toast.makeText(context, notice, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * @param notice
     */
    protected void showToastFinish(String notice) {
        showToast(notice);
        // Finishes 400 ms after the toast, on a Handler tied to the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 400);
    }

    public int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: at density
        // 1.5, 5 dp is 7.5 + 0.5 = 8.0, giving 8, while 3 dp is 4.5 + 0.5 = 5.0, giving 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //--------------------------------------------------------------------Function

    public interface OnCallBackListener {
        void onCallBack();
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window has a decor view, and then nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //--------------------------------------------------------------------View

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * @param cls
     */
    public void startActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * 页面跳转
     *
     * @param cls
     * @param bundle
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent); //启动新Activity
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle,
                                       int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // 根据requestCode来判断是哪个Activity的请求
        startActivityForResult(intent, requestCode);
    }

    /**
     * 显示系统警示框
     */
    public void showPositiveDialog(String title, String msg,
                                   String positiveButtonMsg, String navtiveButtonMsg,
                                   DialogInterface.OnClickListener onClickListenerPositiv,
                                   DialogInterface.OnClickListener onClickListenerNavtiv) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(msg);
            // Empty labels fall back to default texts; a null listener makes that button only
            // dismiss the dialog.
            builder.setPositiveButton(TextUtils.isEmpty(positiveButtonMsg) ? "确定" : positiveButtonMsg, onClickListenerPositiv);
            builder.setNegativeButton(TextUtils.isEmpty(navtiveButtonMsg) ? "取消" : navtiveButtonMsg, onClickListenerNavtiv);
            builder.create().show();
        } catch (Exception e) {
        }
    }

    /**
     * 显示系统警示框
     */
    public void showDefaultPositiveDialog(String msg, DialogInterface.OnClickListener onClickListenerPositiv,
                                          DialogInterface.OnClickListener onClickListenerNavtiv) {
        try {
            // Same as showPositiveDialog with fixed title and button texts.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage(msg);
            builder.setPositiveButton("确定", onClickListenerPositiv);
            builder.setNegativeButton("取消", onClickListenerNavtiv);
            builder.create().show();
        } catch (Exception e) {
        }
    }

    protected void showDialogFinish(String title, String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(msg);
            // Not cancelable, so the only way out is the button, which finishes the activity.
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.create().show();
        } catch (Exception e) {
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * 获得当前日期
     */
    public void getCurrentDate() {
        // Reads today's date in the default time zone into mYear, mMonth and mDay.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void end() {
        // IBaseView callback that stops the progress loading.
        disProgressLoading();
    }

    @Override
    public void showError(String msg) {
        // Errors close the loading and show a one-button dialog; showFailed closes it and shows a
        // toast instead.
        disProgressLoading();
        showDialog(msg);
    }

    @Override
    public void showStart() {
    }

    @Override
    public void showFailed(String msg) {
        disProgressLoading();
        ToastUtil.show(V40ObvaVo168Activity.this, msg);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 创建底部按钮
     */
    protected void showFooterButtonLayout(ViewGroup layout, int colums, int[] ids,
                                          String[] titles, int[] resTitles, boolean[] flagIds,
                                          PageBottomButtonFactory.OnMoreItemClickListener listener) {
        // Passes every argument straight to PageBottomButtonFactory.createButton.
        PageBottomButtonFactory.createButton(layout, colums, ids, titles, resTitles, flagIds, listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with addActivity in onCreate.
        ActivityStackManager.getAppManager().finishActivity(this);
    }

}
