/*
 * Search screen over the bank list handed in by the chooser. initData copies the "list" extra into
 * actionList, and every text change refills mData with the banks whose names contain the typed
 * text. The adapter is built around mData itself, so clearing it, refilling it and calling
 * notifyDataSetChanged is what updates the rows. Tapping a row returns that bank the way the
 * chooser does, under "bankBean" with RESULT_OK. Cancel finishes without setting a result.
 */
package com.wellevio.paybag.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.paybag.R;
import com.wellevio.paybag.adapter.BaseAdapter;
import com.wellevio.paybag.adapter.ViewHolder;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.bean.BankBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchBankListActivity extends V40ObvaVo168Activity  {
    private BaseAdapter<BankBean> mBaseAdapter;
    private EditText input_edit;
    private TextView delete_txt;
    private TextView cancel_btn;
    private RecyclerView m_recycler_view;
    /**
     * Rows currently shown. The adapter holds this same list, so it must be changed in place and
     * never replaced.
     */
    private List<BankBean> mData = new ArrayList<>();
    /**
     * All banks received from the chooser; it is the source for every search and is changed only
     * by initData.
     */
    private List<BankBean> actionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_bag_activity_search_bank_list_layout);
        initView();
        // initData and initListener come after initView because the listeners attach to the views
        // and adapter that initView creates.
        initData();
        initListener();
    }

    private void initView() {
        input_edit = (EditText) findViewById(R.id.input_edit);
        delete_txt = (TextView) findViewById(R.id.delete_txt);
        cancel_btn = (TextView) findViewById(R.id.cancel_btn);

        m_recycler_view = (RecyclerView) findViewById(R.id.m_recycler_view);

        m_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        mBaseAdapter = new BaseAdapter<BankBean>(this, R.layout.pay_bag_activity_search_bank_list_item_layout, mData, true) {
            @Override
            protected void convert(ViewHolder holder, BankBean item) {
                TextView bank_name_txt = (TextView) holder.getView(R.id.bank_name_txt);
                bank_name_txt.setText(item.getBankName());
            }
        };

        m_recycler_view.setAdapter(mBaseAdapter);

    }

    private void initData() {
        Serializable serializable = null;
        if (getIntent().getExtras() != null){
            serializable = getIntent().getExtras().getSerializable("list");
            // The chooser sends an ArrayList of BankBean under "list". Without extras or that key,
            // actionList stays empty and every search finds nothing.
            List<BankBean> list = (List<BankBean>) serializable;
            if (list != null){
                actionList.addAll(list);
            }
        }
    }

    private void initListener() {
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button is shown only while the field has text; INVISIBLE keeps its
                // space in the layout.
                if (charSequence != null && !TextUtils.isEmpty(charSequence)) {
                    delete_txt.setVisibility(View.VISIBLE);
                } else {
                    delete_txt.setVisibility(View.INVISIBLE);
                }
                mData.clear();
                if (charSequence != null && !TextUtils.isEmpty(charSequence)) {
                    mData.addAll(search(charSequence.toString()));
                } else {
                    // search("") returns an empty list, so clearing the field empties the results
                    // instead of showing every bank.
                    mData.addAll(search(""));
                }
                mBaseAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        delete_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, which hides this button and clears the
                // results.
                input_edit.setText("");
            }
        });

        mBaseAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListeners<BankBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, BankBean item, int position) {
                if (item != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bankBean", item);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    /**
     * Returns the banks whose name contains filterStr anywhere, in actionList order; empty input
     * returns an empty list.
     */
    public List<BankBean> search(String filterStr) {
        List<BankBean> filterList = new ArrayList<>();
        if (!TextUtils.isEmpty(filterStr)) {
            //不区分大小写匹配，输入按字面匹配
            Pattern pattern = Pattern.compile(Pattern.quote(filterStr), Pattern.CASE_INSENSITIVE);
            Matcher matcher;
            for (int i = 0; i < actionList.size(); i++) {
                matcher = pattern.matcher(actionList.get(i).getBankName());
                // find() looks for the text anywhere in the name, so typing "bank" matches both
                // "Bank A" and "X BANK".
                if (matcher.find()) {
                    filterList.add(actionList.get(i));
                }
            }
        }

        return filterList;
    }

}
