/*
 * Search screen for find-car listings, with a keyword history saved on the device. The history is
 * a JSON list of strings stored under one key in the "CH_DEAL_LIB_DEVICE" preferences. It is
 * loaded into historyData, which the adapter displays directly, most recent first, with a
 * clear-all header only while entries exist. Both the keyboard search action and a tap on a
 * history entry go through gotoSearch. gotoSearch creates or reuses a tagged AllFindCarFragment in
 * frame_layout, passes it the keyword, shows the frame, and prepends the keyword to the saved
 * history. Tapping the input field hides the results and reloads the history.
 */
package com.wellevio.android.sdk.chdeallib.findcar.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.findcar.fragment.AllFindCarFragment;
import com.wellevio.android.sdk.chdeallib.member.view.ColorDividerDecoration;
import com.wellevio.android.sdk.chdeallib.utils.CommonUtils;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class FindCarSearchActivity extends BaseActivity implements TextView.OnEditorActionListener {

    private View frame_layout;
    private EditText input_edit;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    /**
     * The adapter holds this same list, so changing it and calling notifyDataSetChanged updates
     * the rows. Repeated keywords are stored again rather than moved.
     */
    private List<String> historyData = new ArrayList<>();
    /**
     * Lets later searches find and reuse the results fragment instead of adding another one.
     */
    private static final String FRAGMENT_TAG = "fragment_tag_search";
    private ImageView iv_dele;

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_find_car_search_layout;
    }

    @Override
    public void initData() {
        // Null when nothing is stored or after a clear. Gson returns null for empty input.
        final List<String> keywordHistory = getKeywordHistory();
        if (keywordHistory != null) {
            historyData.addAll(keywordHistory);
        }
    }

    @Override
    public void initView(View view) {

        iv_dele = (ImageView) findViewById(R.id.iv_dele);
        frame_layout = findViewById(R.id.frame_layout);
        input_edit = (EditText) findViewById(R.id.input_edit);
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon is visible only while the field has text.
                if (TextUtils.isEmpty(s)) {
                    iv_dele.setVisibility(View.GONE);
                } else {
                    iv_dele.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 延迟弹出软键盘
        Observable
                .timer(300, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long o) {
                        // Observable.timer emits off the main thread, so showInput is posted to
                        // the field's UI thread.
                        if (input_edit != null) {
                            input_edit.post(new Runnable() {
                                @Override
                                public void run() {
                                    showInput();
                                }
                            });
                        }
                    }
                });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        ColorDividerDecoration colorDividerDecoration = new ColorDividerDecoration(this, 1, R.color.dealsdk_black_12);
        colorDividerDecoration.setDividerHeight(CommonUtils.dp2px(this, 0.5f));
        colorDividerDecoration.setLeftMargin(CommonUtils.dp2px(this, 16));
        colorDividerDecoration.setRightMargin(CommonUtils.dp2px(this, 16));
        mRecyclerView.addItemDecoration(colorDividerDecoration);
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.dealsdk_activity_find_car_search_history_item_layout, historyData) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView textView = helper.getView(R.id.text_view);
                textView.setText(item);
            }
        };
        // The header is added before the adapter is attached and only if history already exists.
        addHeader();
        mRecyclerView.setAdapter(mAdapter);

    }

    private void addHeader() {
        // Removing any existing header first keeps at most one header on the adapter.
        if (historyData.isEmpty()) return;
        if (mAdapter.getHeaderLayoutCount() > 0) {
            mAdapter.removeAllHeaderView();
        }
        View headerView = LayoutInflater.from(this).inflate(R.layout.dealsdk_activity_find_car_search_history_header_item_layout, null);
        headerView.findViewById(R.id.text_view1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing an empty string makes the reload yield null, so historyData ends up
                // empty and the header is removed.
                clearKeywordHistory();
                getKeywordHistoryData();
                mAdapter.notifyDataSetChanged();
                mAdapter.removeAllHeaderView();
            }
        });
        mAdapter.addHeaderView(headerView);
    }

    private void showInput() {
        input_edit.setFocusable(true);
        input_edit.setFocusableInTouchMode(true);
        input_edit.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) input_edit.getContext().getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(input_edit, 0);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed. With empty text it still returns true but does not
        // search, and other actions return false.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                String searchText = input_edit.getText().toString();
                if (TextUtils.isEmpty(searchText)) {
                    break;
                }
                InputMethodManager inputManager = (InputMethodManager) input_edit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                gotoSearch(searchText);
                break;
            default:
                return false;
        }
        return true;
    }

    private void gotoSearch(String searchText) {
        StatisticsUtils.updateEvent("CH168_XC_QBXC_WCSS_C", "");
        // Tapping a history entry copies its text into the field, which also makes the delete icon
        // visible through the watcher.
        if (!TextUtils.equals(input_edit.getText().toString(), searchText)) {
            input_edit.setText(searchText);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // On the first search the fragment is created with the current text. setKeyword is then
        // called on both new and reused fragments.
        if (fragment == null) {
            fragment = replaceFragment();
        }
        if (fragment instanceof AllFindCarFragment) {
            ((AllFindCarFragment) fragment).setKeyword(searchText);
        }
        frame_layout.setVisibility(View.VISIBLE);
        // For example, searching "a" twice gives ["a", "a", ...]. The whole list is then saved.
        historyData.add(0, searchText);
        addHeader();
        mAdapter.notifyDataSetChanged();
        saveKeyword(historyData);
    }

    private AllFindCarFragment replaceFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        AllFindCarFragment fragment = AllFindCarFragment.getInstance(1, input_edit.getText().toString());
        transaction.replace(R.id.frame_layout, fragment, FRAGMENT_TAG);
        // commitNow attaches the fragment at once. This lets the caller cast and configure it, and
        // lets later findFragmentByTag calls find it.
        transaction.commitNow();
        return fragment;
    }

    @Override
    public void initListener() {
        // Returns to the history view, reloading it from preferences in case it changed.
        input_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getKeywordHistoryData();
                frame_layout.setVisibility(View.GONE);
            }
        });
        input_edit.setOnEditorActionListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input_edit.setText("");
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both checks must pass before a search starts: the position has to be inside
                // historyData and the entry must be non-empty.
                if (historyData.size() > position && !TextUtils.isEmpty(historyData.get(position))) {
                    gotoSearch(historyData.get(position));
                }
            }
        });
    }

    @Override
    protected void requestApi() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getKeywordHistoryData() {
        // Replaces the in-memory list with the stored one and rebuilds the header to match.
        historyData.clear();
        final List<String> keywordHistory = getKeywordHistory();
        if (keywordHistory != null) {
            historyData.addAll(keywordHistory);
        }
        addHeader();
        mAdapter.notifyDataSetChanged();
    }

    private void clearKeywordHistory() {
        // Stores an empty string rather than removing the key. getKeywordHistory treats that the
        // same as no history.
        SPUtils.getInstance("CH_DEAL_LIB_DEVICE").put("FIND_CAR_SEARCH_HISTORY_KEYWORD", "");
    }

    private void saveKeyword(List<String> keyword) {
        // The full list is serialized and overwrites the stored value each time.
        String json = new Gson().toJson(keyword);
        SPUtils.getInstance("CH_DEAL_LIB_DEVICE").put("FIND_CAR_SEARCH_HISTORY_KEYWORD", json);
    }

    @SuppressWarnings("unchecked")
    private List<String> getKeywordHistory() {
        String json = SPUtils.getInstance("CH_DEAL_LIB_DEVICE").getString("FIND_CAR_SEARCH_HISTORY_KEYWORD");
        // The TypeToken makes Gson build a List of Strings, which is why the unchecked cast holds.
        return (List<String>) new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }
}
