/*
 * Lets the user pick cars from a list that can be searched and filtered by brand, then returns the
 * picked ids and their row maps. The starting selection comes from the intent extras "carIds" and
 * "carSource". Each row tap toggles the id in carIds and keeps mData_carSource in step, and the
 * confirm button returns both. Every fetch sends keyword, pbid, "0" and sid to the presenter.
 * showPicRelatedCarList then replaces the rows and clears isLoading. The brand filter screen uses
 * request code 3 and causes a reload only when the brand changes.
 */
package com.wellevio.mcgj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.MenDianSubmitCarRelatedAdapter;
import com.wellevio.mcgj.carmode.MenDianListFilterActivity;
import com.wellevio.mcgj.common.KeyboardChangeListener;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.mvp.contact.SubmitCarPicContract;
import com.wellevio.mcgj.mvp.impl.presenter.SubmicPicRelatedPresenterImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 交车照片 选择相关车源
 */

public class MenDianSubmitCarPicRelatedActivity extends V40ObvaVo168Activity implements SubmitCarPicContract.ISubmitCarPicRelatedView {

    private ListView mListView;
    private EditText editText;
    private ImageView clearSearch;
    private String mfilterContent;
    private TextView filterText;
    private TextView numText;
    private TextView loadTextView;

    private int lastItem = 0;
    private Boolean pageAble = false;
    /**
     * onTextChanged keeps this in sync on every keystroke, but it is sent only when a search,
     * clear or brand change triggers loadData.
     */
    private String keyword = "";

    private View loadMoreView;
    private ProgressBar progressBar2;
    private View progressBar;

    private String pbid = "";     //品牌id
    /**
     * pbid starts empty, and onActivityResult compares it with the returned brand id to skip
     * reloading the same brand.
     */
    private String pbname = "";
    private SwipeRefreshLayout swipeRefreshLayout;
    private SubmitCarPicContract.ISubmitPicRelatedPresenter mPresenter;

    private List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> mData_carSource = new ArrayList();
    private MenDianSubmitCarRelatedAdapter adapter = null;
    private ArrayList<String> carIds = new ArrayList();
    /**
     * Set in loadData and cleared only in showPicRelatedCarList, so the search action is refused
     * until a list has arrived.
     */
    private boolean isLoading = false;

    private TextView tv_sum;
    /**
     * The sid intent extra defaults to 0 when absent and is passed with every fetch.
     */
    private int sid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mfilterContent = "筛选品牌";
        initView();

    }

    private void initView() {
        sid = getIntent().getIntExtra("sid", 0);
        createTitleAndContentViewAndBackAndRightButton("", R.layout.activity_submit_car_pic_related, true, 0, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new SubmicPicRelatedPresenterImpl(this));
        // This is the presenter that was handed to the base setup on the previous call, cast to
        // the contract type this screen needs.
        mPresenter = (SubmitCarPicContract.ISubmitPicRelatedPresenter) getPresenter();

        // The same list object is also given to the adapter, so the toggles below change the list
        // it holds.
        carIds = getIntent().getStringArrayListExtra("carIds");

        mData_carSource = (ArrayList<Map<String, String>>) getIntent().getSerializableExtra("carSource");

        //初始化筛选品牌控件
        filterText = (TextView) findViewById(R.id.id_filterText);
        numText = (TextView) findViewById(R.id.tv_sum);

        filterText.setText(mfilterContent);
        findViewById(R.id.id_filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(MenDianSubmitCarPicRelatedActivity.this, MenDianListFilterActivity.class);
                intent1.putExtra("pbid", pbid);
                intent1.putExtra("pbname", pbname);
                intent1.putExtra("type", "0");
                startActivityForResult(intent1, 3);
            }
        });


        //search
        editText = (EditText) findViewById(R.id.id_search);
        clearSearch = (ImageView) findViewById(R.id.btn_clear_search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                keyword = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.GONE);
                }
            }
        });

        // When the keyboard is hidden, the search field loses focus.
        new KeyboardChangeListener(MenDianSubmitCarPicRelatedActivity.this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (!isShow) {
                    editText.clearFocus();
                }
            }
        });

        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing resets the keyword and reloads at once, without waiting for a search
                // action.
                editText.setText("");
                keyword = "";
                loadData();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                //点击搜索按钮的时候关闭键盘 发送搜索请求
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    if (!isLoading) {
                        mData.clear();
                        loadData();
                        InputMethodManager inputManager =
                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    } else {
                        showToast("数据加载中...请稍后!");
                    }
                    return true;
                }
                return false;
            }
        });

        loadData();

        mListView = (ListView) findViewById(R.id.id_listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The row id is used directly as an index into mData, so it must match the row's
                // position in the list that was last delivered.
                String carid = mData.get((int) id).get("id");
                if (carIds.contains(carid)) {
                    carIds.remove(carid);
                } else {
                    carIds.add(carid);
                }

                // Only the clicked row's entry is updated, so rows selected earlier but not shown
                // now stay in carSource.
                for (int i = mData_carSource.size() - 1; i >= 0; i--) {
                    if (carid.equals(mData_carSource.get(i).get("id"))) {
                        mData_carSource.remove(i);
                    }
                }
                // The row map is added back only when the id is now selected. Selecting adds
                // exactly one fresh copy, and deselecting leaves none.
                if (carIds.contains(carid)) {
                    mData_carSource.add(mData.get((int) id));
                }

                adapter.notifyDataSetChanged();
            }
        });


        findViewById(R.id.id_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回选中的车源id列表
                setResult(RESULT_OK, new Intent()
                        .putExtra("carIds", carIds)
                        .putExtra("carSource", mData_carSource));
                finish();
            }
        });


    }

    /**
     * The third argument is always "0". The flag is set before the call so that a search action
     * made meanwhile is refused.
     */
    private void loadData() {
        isLoading = true;
        mPresenter.getSubmitPicRelatedCar(keyword, pbid, "0", sid);
    }

    @Override
    public void showPicRelatedCarList(List<Map<String, String>> pData) {
        // Rows are replaced as a whole, and the count text shows the size of the returned list.
        mData = pData;
        isLoading = false;

        numText.setText("共" + pData.size() + "条");

        if (adapter == null) {
            adapter = new MenDianSubmitCarRelatedAdapter(this, mData, true, false, carIds);
            mListView.setAdapter(adapter);
        } else {
            adapter.setData(mData);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 3:
                        // Only RESULT_OK with request code 3 is handled. Returning the same brand
                        // id does nothing. A new brand updates pbid and pbname, reloads, and shows
                        // the brand name as the filter label.
                        if (!data.getExtras().getString("pbid").equals(pbid)) {
                            pbid = data.getExtras().getString("pbid");
                            pbname = data.getExtras().getString("pbname");
                            loadData();
                            filterText.setText(pbname);
                        }
                        break;
                }
        }
    }
}
