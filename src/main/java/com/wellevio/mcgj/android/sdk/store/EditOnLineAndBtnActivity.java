/*
 * Lets the user edit one text value, prefilled from the "content" extra, with an optional grid of
 * preset strings passed as the "list" extra. Each preset is a button in a four-column grid, and
 * tapping it replaces the edit box text. Submitting returns the text under "content" with
 * RESULT_OK and closes the screen, but only if the text is not empty. onCreate reads the extras
 * first because initView uses both mData and content.
 */
package com.wellevio.mcgj.android.sdk.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvavo.ToastUtils;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.store.adapter.recyclerview.BaseAdapter;
import com.wellevio.mcgj.android.sdk.store.adapter.recyclerview.ViewHolder;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

public class EditOnLineAndBtnActivity extends McgjBaseActivity {



    /**
     * These keys equal the literals read in initData and written in the submit listener, so
     * callers can use them for both the input and the result.
     */
    public static final String LIST = "list";
    public static final String CONTENT = "content";
    private EditText mEdit;
    private RecyclerView mRecyclerView;
    private QMUIRoundButton mSubmit;
    /**
     * The empty list is replaced in initData by the extra, which is null when the caller passes no
     * list, so initView checks for null.
     */
    private List<String> mData = new ArrayList<>();
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_on_line_and_btn_layout);
        // Must run before initView, which prefills the edit box and builds the grid from the
        // fields set here.
        initData();
        initHeader();
        initView();
        setLinstener();
    }

    private void initData() {
        mData = (List) getIntent().getSerializableExtra("list");
        content = getIntent().getStringExtra("content");
    }

    private void initHeader() {

        final View headerView = findViewById(R.id.rl_base_common_title_view);
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(headerView)
                .setTitleContent("修改职位名称")
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }
                }).build();
    }

    private void initView() {

        mEdit = findViewById(R.id.edit_v);
        mRecyclerView = findViewById(R.id.rv);
        mSubmit = findViewById(R.id.bt_sumit);
        mEdit.setHint("请输入职位名称");
        mEdit.setText(StringNullUtils.getString(content));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // A null or empty preset list hides the grid entirely, leaving only the edit box.
        if (mData != null && mData.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);

            BaseAdapter adapter = new BaseAdapter<String>(this, R.layout.item_select_btn_layout, mData, false) {
                @Override
                protected void convert(ViewHolder holder, final String data) {
                    TextView btn = holder.getView(R.id.btn);
                    btn.setText(data);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap overwrites the whole edit text with the preset rather than
                            // appending to it.
                            mEdit.setText(data);
                        }
                    });
                }
            };
            mRecyclerView.setAdapter(adapter);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    private void setLinstener() {
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the content field, so the field keeps the value passed in
                // while the result carries the edited text.
                String content = mEdit.getText().toString();
                // Only a zero-length text is rejected; text made only of spaces passes and is
                // returned.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请填写内容");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("content", content);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
