/*
 * Lets the user search banks by name and hand one back to the caller. Typing only toggles the
 * delete icon and, when the field empties, clears the results. Pressing the keyboard's search
 * action hides the keyboard and runs getSearch. getSearch parses the JSON array reply into maps in
 * dataList, which the adapter shares and draws. Tapping a row returns its bankId, name and abbr
 * with RESULT_OK and finishes. The empty view is attached only after a reply, so no empty-result
 * message shows before the first search.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.DefaultStringSCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.adapter.SdkMyAddBankCardBankListAdapter;
import com.wellevio.android.sdk.chdeallib.utils.EmptyViewFactory;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchOpenAccountBankListActivity extends BaseActivity implements TextView.OnEditorActionListener {


    /**
     * The adapter holds this same list instance, so clearing or refilling it and calling
     * notifyDataSetChanged is how results reach the screen. Each map holds the keys tag, bankId,
     * name and abbr.
     */
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

    private ListView list1;
    private SdkMyAddBankCardBankListAdapter adapter = null;
    private View emptyView = null;
    private EditText input_edit;
    private String keyword;
    private ImageView iv_dele;

    @Override
    protected void requestApi() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_search_open_bank_layout;
    }

    @Override
    public void initView(View view) {

        iv_dele = (ImageView) findViewById(R.id.iv_dele);
        input_edit = ((EditText) findViewById(R.id.input_edit));

        // RxJava's timer emits on its computation scheduler, so showInput is posted through
        // input_edit to run on the main thread after the 300 ms delay.
        Observable.timer(300, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (null != input_edit) {
                    input_edit.post(new Runnable() {
                        @Override
                        public void run() {
                            showInput();
                        }
                    });
                }
            }
        });
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list1.setBackgroundResource(R.color.white);
        adapter = new SdkMyAddBankCardBankListAdapter(this, dataList);
        // The empty view is added to the list's parent here but not set as the list's empty view.
        // It only takes effect once a search reply arrives.
        emptyView = EmptyViewFactory.getEmptyView(this, 2, "未搜索到结果");
        ((ViewGroup) list1.getParent()).addView(emptyView);
        list1.setAdapter(adapter);
    }

    /**
     * The field is made focusable and focused before the keyboard is asked for, so showSoftInput
     * has a focused view to target.
     */
    private void showInput() {
        input_edit.setFocusable(true);
        input_edit.setFocusableInTouchMode(true);
        input_edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) input_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input_edit, 0);

    }

    @Override
    public void initData() {


    }

    @Override
    public void initListener() {

        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field also detaches and hides the empty view, leaving a blank list
                // rather than an empty-result message.
                if (TextUtils.isEmpty(s)) {
                    iv_dele.setVisibility(View.GONE);
                    dataList.clear();
                    if (null != list1) {
                        list1.setEmptyView(null);
                        if (null != emptyView) emptyView.setVisibility(View.GONE);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    iv_dele.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        input_edit.setOnEditorActionListener(this);

        iv_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers onTextChanged above, which empties the results and
                // hides this icon.
                input_edit.setText("");
                showInput();
            }
        });

        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        list1.setOnItemClickListener(new List1OnItemClickListener());
    }

    /**
     * Reads the row's data from the map carried as the clicked view's tag. Only maps tagged "list"
     * produce a result; any other tag leaves the screen open.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            Map<String, String> map = (Map<String, String>) view.getTag();
            String tag = map.get("tag");
            if (tag.equals("list")) {
                Intent intent = new Intent();
                intent.putExtra("bankId", map.get("bankId"));
                intent.putExtra("name", map.get("name"));
                intent.putExtra("abbr", map.get("abbr"));
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    /**
     * Only the search action is handled. It is consumed, returning true, even when the keyword is
     * empty, in which case nothing is sent. Other actions return false so default handling
     * proceeds.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = input_edit.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                InputMethodManager imm = (InputMethodManager) input_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                getSearch();
            }
            return true;
        }
        return false;
    }

    /**
     * Sends c=my, m=getSearchRootBank and name=keyword. The request runs on the io scheduler and
     * its callbacks run on the main thread, so they can touch views.
     */
    private void getSearch() {
        showProgressLoading("");
        Map<String, String> args = new HashMap<>();
        args.put("c", "my");
        args.put("m", "getSearchRootBank");
        args.put("name", keyword + "");
        NetWorkUtils.getInstance()
                .uploadStringFile()
                .getBankList(args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultStringSCResponseSubscriber(this) {
                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        return true;
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // If the field was cleared while the request was in flight, the reply is
                        // dropped so the cleared list stays empty.
                        if (TextUtils.isEmpty(input_edit.getText())) {
                            return;
                        }
                        dataList.clear();
                        try {
                            // For example, {"bankId":12,"bankName":"A","abbr":"B"} becomes bankId
                            // "12", name "A", abbr "B". A missing bankId becomes "0" through
                            // optInt, and a missing text field becomes "". If parsing fails
                            // partway, the rows added before the failure stay and are shown.
                            JSONArray array = new JSONArray(result);
                            if (array.length() > 0) {
                                JSONObject item;
                                for (int i = 0; i < array.length(); i++) {
                                    item = array.getJSONObject(i);
                                    Map<String, String> map = new HashMap<>();
                                    map.put("tag", "list");
                                    map.put("bankId", item.optInt("bankId") + "");
                                    map.put("name", item.optString("bankName"));
                                    map.put("abbr", item.optString("abbr"));
                                    dataList.add(map);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Attaching the empty view now makes a zero-result reply show the message.
                        if (null != list1 && emptyView != null) {
                            list1.setEmptyView(emptyView);

                        }

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        // The progress indicator is closed here on normal completion and in
                        // onFailure on error.
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        showToast(msg);
                        disProgressLoading();
                    }
                });
    }
}
