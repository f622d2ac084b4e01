/*
 * Lets the user search car models by a typed price key, page through the results and return the
 * chosen model to the caller. The caller starts it through startQuicklySearchActivity, passing
 * mode, type, acid and psid, and expects a result. Pressing Enter resets paging and asks the
 * presenter to search. The presenter builds its request from getParams2 and reports back through
 * loadSuccess or loadFail. Later pages load from a footer row, either by tapping it or by
 * scrolling to the bottom. The page number each response returns is sent with the next request.
 * Tapping a model row returns it as the "model" extra.
 */
package com.wellevio.android.sdk.chdeallib.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.common.adapter.QuickSearchAdapter;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.QuicklySearchActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.interfaces.presenter.QuicklySearchActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.common.view.ClearableEditText;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.entity.QuickSearchListModel;
import com.wellevio.android.sdk.chdeallib.utils.EmptyViewFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivilegeCarSearchActivity extends BaseMVPActivity<QuicklySearchActivityContainer.QuicklySearchActivityActivityView, QuicklySearchActivityPresenterImpl> implements QuicklySearchActivityContainer.QuicklySearchActivityActivityView<QuickSearchListModel> {
    private ClearableEditText mEditSearch;
    private ListView list1;
    private QuickSearchAdapter adapter;
    private View loadMoreView;
    private TextView loadTextView;
    private ProgressBar progressBar1;
    /**
     * mMode selects the request method in getParams2, and mKey is the text sent as "money".
     */
    private String mKey, mMode, acid = "", psid = "";
    private ProgressBar progressBar;
    private int page = 1;
    /**
     * init makes the next loadSuccess replace the list and rebuild the adapter and footer, rather
     * than append.
     */
    private boolean init = true;
    /**
     * pageAble allows loading more only after a response whose page number is above 1.
     */
    private Boolean pageAble = false;
    private int type;
    private List<ChooseCarForModelBean.LBean> dataList = new ArrayList<>();
    /**
     * lastItem is the first visible position plus the visible count, so it equals the total number
     * of rows once the last row is in view.
     */
    private int lastItem = 0;
    EmptyViewFactory emptyViewFactory;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_privilegecar_search_list;
    }

    @Override
    protected void requestApi() {

    }

    @Override
    public void initView(View view) {
        Intent intent = getIntent();
        if (intent != null) {
            mMode = intent.getStringExtra("mode");
            // type defaults to 6 when the caller leaves it out.
            type = intent.getIntExtra("type", 6);
            acid = intent.getStringExtra("acid");
            psid = intent.getStringExtra("psid");
        }
        setTitleTxt("快速选择车型");
        progressBar = findViewById(R.id.progressBar);
        list1 = findViewById(R.id.list1);
        list1.setDividerHeight(0);
        loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
        loadTextView = loadMoreView.findViewById(R.id.itemMsg);
        progressBar1 = loadMoreView.findViewById(R.id.progressBar2);
        mEditSearch = findViewById(R.id.mEditSearch);
        mEditSearch.setFocusable(true);
        mEditSearch.setFocusableInTouchMode(true);
        mEditSearch.requestFocus();
        // The keyboard is forced open so the user can type the search key right away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        addEmptyView();
    }

    @Override
    public void initListener() {
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Rows are the adapter items plus the footer. With 20 items, first visible 12 and
                // 9 visible, lastItem is 21 = 20 + 1, so stopping at the bottom loads more. The
                // progress bar check keeps a request already running from being sent twice.
                if (adapter != null && lastItem == adapter.getCount() + 1 && i == SCROLL_STATE_IDLE) {
                    if (pageAble && progressBar1.getVisibility() != View.VISIBLE) {
                        loadTextView.setText("加载中...");
                        progressBar1.setVisibility(View.VISIBLE);
                        mPresenter.searchData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                lastItem = i + i1;
            }
        });
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pageAble && progressBar1.getVisibility() != View.VISIBLE) {
                    loadTextView.setText("加载中...");
                    progressBar1.setVisibility(View.VISIBLE);
                    mPresenter.searchData();
                }
            }
        });
        setOnClickListener();
    }


    private void addEmptyView() {
        emptyViewFactory = new EmptyViewFactory(getWindow().getDecorView(), list1, 2, getResources().getString(R.string.dealsdk_empty_search_privilegecar));
    }

    @Override
    public QuicklySearchActivityPresenterImpl createPresenter() {
        // The presenter holds the view only through a weak reference.
        return new QuicklySearchActivityPresenterImpl(new WeakReference<QuicklySearchActivityContainer.QuicklySearchActivityActivityView>(this));
    }

    private void setOnClickListener() {
        mEditSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                // Clearing the text empties the list only after the first result has created the
                // adapter.
                if (TextUtils.isEmpty(editable)) {
                    if (adapter != null) {
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mEditSearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager manager = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // A new search starts from page 1 with init set, so its result replaces the
                    // old rows. An empty key sends nothing.
                    page = 1; //第1页
                    init = true;
                    mKey = mEditSearch.getText().toString();
                    if (!TextUtils.isEmpty(mKey)) {
                        mPresenter.searchData();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public Map<String, Object> getParams2() {
        // A non-empty mode uses "ComPubCarModelByPrice" and sends it as newmode, with "-" sent as
        // an empty newmode. No mode uses "pubBuyCarModelByPrice". Both send the key as "money" and
        // the current page.
        Map<String, Object> map = new HashMap<>();
        map.put("c", "common");
        if (!TextUtils.isEmpty(mMode)) {
            map.put("m", "ComPubCarModelByPrice");
            if (mMode.equals("-")) {
                map.put("newmode", "");
            } else {
                map.put("newmode", mMode);
            }
            map.put("money", mKey);
            map.put("page", page);
        } else {
            map.put("m", "pubBuyCarModelByPrice");
            map.put("money", mKey);
            map.put("page", page);
        }
        map.put("type", "" + type);
        map.put("acid", acid);
        map.put("psid", psid);
        return map;
    }

    @Override
    public void loadSuccess(QuickSearchListModel result) {
        // The first response after a new search clears the old rows. Later responses append.
        if (init) {
            dataList.clear();
        }
        dataList.addAll(result.l);
        if (init) {
            init = false;
            // The footer is removed before being added, so repeated new searches never stack two
            // footers. It is added as non-selectable.
            list1.removeFooterView(loadMoreView);
            list1.addFooterView(loadMoreView, null, false);
            adapter = new QuickSearchAdapter(this, dataList);
            list1.setAdapter(adapter);
            list1.setOnItemClickListener(new List1OnItemClickListener());
            emptyViewFactory.registObserver(list1, mEditSearch);
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
        // The returned page is stored for the next request. A value above 1 resets the footer to
        // "load more" and enables paging, and 1 or less removes the footer.
        page = result.page;
        if (page > 1) {
            loadTextView.setText("加载更多");
            progressBar1.setVisibility(View.GONE);
            pageAble = true;
        } else {
            list1.removeFooterView(loadMoreView);
            pageAble = false;
        }
    }

    @Override
    public void loadFail() {
        // The footer text is reset and its spinner hidden, so the same page can be requested
        // again.
        progressBar.setVisibility(View.GONE);
        loadTextView.setText("加载更多");
        progressBar1.setVisibility(View.GONE);
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Model rows carry their bean as the view tag. The footer has no tag, so tapping it
            // returns nothing here.
            ChooseCarForModelBean.LBean model = (ChooseCarForModelBean.LBean) view.getTag();
            if (model == null) {//脚部的点击
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("model", model);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The series argument is stored as "mode", which getParams2 uses to choose the request method.
     */
    public static void startQuicklySearchActivity(Activity activity, int requestCode, String series, int type, String acid, String psid) {
        Intent intent = new Intent(activity
                , PrivilegeCarSearchActivity.class);
        intent.putExtra("mode", series);
        intent.putExtra("type", type);
        intent.putExtra("acid", acid);
        intent.putExtra("psid", psid);
        activity.startActivityForResult(intent, requestCode);

    }


}
