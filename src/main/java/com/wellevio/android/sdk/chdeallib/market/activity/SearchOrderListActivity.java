/*
 * Runs a keyword search over orders. About 300 ms after initView, the input field takes focus and
 * the soft keyboard opens. When the keyboard's search action is pressed with non-empty text, the
 * keyboard closes and the keyword goes to an OrderListFragment in frame_layout. That fragment is
 * created on the first search and found again by tag on later ones.
 */
package com.wellevio.android.sdk.chdeallib.market.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.market.fragment.OrderListFragment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class SearchOrderListActivity extends BaseActivity implements TextView.OnEditorActionListener {

    private EditText input_edit;
    /**
     * Lets onEditorAction find the fragment added by an earlier search instead of replacing it.
     */
    private static final String FRAGMENT_TAG = "fragment_tag_search";
    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_search_order_list_layout;
    }

    @Override
    public void initView(View root) {
        input_edit = findViewById(R.id.input_edit);
        // Observable.timer emits on RxJava's computation scheduler, so showInput is posted to the
        // field to run on the UI thread. The null check guards a timer that fires before the field
        // is set.
        Observable.timer(300, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (null != input_edit) {
                    input_edit.post(new Runnable() {
                        @Override
                        public void run() {
                            showInput();//显示输入法
                        }
                    });
                }
            }
        });
    }


    private void showInput() {
        // The field must be focusable and hold focus before showSoftInput, which opens the
        // keyboard for the focused view.
        input_edit.setFocusable(true);
        input_edit.setFocusableInTouchMode(true);
        input_edit.requestFocus();//获取焦点 光标出现
        InputMethodManager inputManager = (InputMethodManager) input_edit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(input_edit, 0);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        input_edit.setOnEditorActionListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void requestApi() {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled and consumed; every other editor action returns false
        // and gets default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String string = input_edit.getText().toString();
            // Empty text is ignored, but the search action is still consumed by the return true
            // below.
            if (!TextUtils.isEmpty(string)) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) input_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
                // Only the first search adds the fragment; later searches reuse it and just change
                // its keyword.
                if (null == fragment) {
                    fragment = replaceFragment();
                }
                if (fragment instanceof OrderListFragment) {
                    ((OrderListFragment) fragment).setKeyword(string);
                }
            }
            return true;
        }
        return false;
    }

    private OrderListFragment replaceFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        OrderListFragment fragment = OrderListFragment.getInstance(1);
        transaction.replace(R.id.frame_layout, fragment, FRAGMENT_TAG);
        // commitNow runs the transaction immediately, so the fragment is attached before
        // setKeyword and findFragmentByTag finds it on the next search.
        transaction.commitNow();
        return fragment;
    }
}
