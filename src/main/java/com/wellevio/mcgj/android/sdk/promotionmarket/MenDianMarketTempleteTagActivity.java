/*
 * Lets the user pick activity tags and add custom ones. The presenter loads tags through findTags
 * and delivers them to showTagsList, which keeps earlier selections, preselects names from the
 * comma-joined "tags" extra and selects the tag added last. A row of list item type 1 opens a
 * reusable input dialog limited to four characters; its confirm button calls addTags, and
 * addTagComplete closes the dialog and reloads so the new tag appears selected. The title button
 * returns the names of all selected tags as a String array under "list".
 */
package com.wellevio.mcgj.android.sdk.promotionmarket;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.wellevio.mcgj.android.sdk.old.common.BaseListViewActivity;
import com.wellevio.mcgj.android.sdk.promotionmarket.adapter.MenDianMarketTempleteTagAdapter;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteTag;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.contract.MarketTemplateContact;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.presenter.MarketTempletePresenterImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenDianMarketTempleteTagActivity extends BaseListViewActivity implements MarketTemplateContact.IMarketTempleteTagView {
    /**
     * Replaced by the presenter's list on every reload; the adapter receives the same list in
     * showTagsList.
     */
    ArrayList<MarketTempleteTag>        mData = new ArrayList<>();
    MenDianMarketTempleteTagAdapter mAdapter;

    private Dialog mDialog;
    private EditText mEditText_content;
    private View     mView_cancle;
    private View     mView_complete;
    private MarketTemplateContact.IMarketTempletePresenter mMarketTempletePresenter;
    /**
     * Name of the last custom tag added; it stays set, so every later reload selects that tag
     * again.
     */
    String newTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        mMarketTempletePresenter = new MarketTempletePresenterImpl(this);
        loadData();
    }


    private void initView() {
        setContentViewAndInitTitle("活动标签",
                R.layout.mendian_market_tempele_tag_top, 0, true, "完成", 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Names are collected in list order; with nothing selected an empty array
                        // is returned.
                        ArrayList<String> list = new ArrayList<>();
                        for (MarketTempleteTag item : mData) {
                            if (item.isSelected()) {
                                list.add(item.getName());
                            }
                        }
                        String[] resultList = new String[list.size()];
                        list.toArray(resultList);
                        setResult(RESULT_OK, new Intent().putExtra("list", resultList));
                        finish();
                    }
                }, null);
        mListView.setAdapter(mAdapter = new MenDianMarketTempleteTagAdapter(this, mData));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 1 marks the entry that opens the add-tag dialog; any other row toggles its
                // own selection.
                if (mData.get(position).getListItemType() == 1) {
                    showAddTextDialog("", 0);
                } else {
                    mData.get(position).setSelected(!(mData.get(position).isSelected()));
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mListView.setBackgroundColor(getResources().getColor(R.color.white));
        mListView.setDividerHeight(0);
    }


    void loadData() {
        mMarketTempletePresenter.findTags();
    }

    @Override
    public void showTagsList(ArrayList<MarketTempleteTag> list) {
        super.end();
        // keep the selection of tags that were already selected before reloading
        for (MarketTempleteTag item : list) {
            // Matching uses indexOf, so it depends on how MarketTempleteTag defines equality.
            int index = mData.indexOf(item);
            if (index >= 0 && mData.get(index).isSelected()) {
                item.setSelected(true);
            }
        }
        mData = list;
        String tags = getIntent().getStringExtra("tags");
        if (!TextUtils.isEmpty(tags)) {
            // "tags" is comma-joined (for example "ABCD,E"). A tag is selected only when its whole
            // name is one of the entries, so "ABCD" does not select a tag named "BC".
            List<String> tagList = Arrays.asList(tags.split(","));
            for (MarketTempleteTag item : mData) {
                if (tagList.contains(item.getName())) {
                    item.setSelected(true);
                }
            }
        }
        // The tag added through the dialog is selected by its exact name once the reloaded list
        // contains it.
        if (!TextUtils.isEmpty(newTag)) {
            for (MarketTempleteTag item : mData) {
                if (newTag.equals(item.getName())) {
                    item.setSelected(true);
                }
            }
        }
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
        // Scrolls to the row that was last visible before the refresh.
        mListView.setSelection(mListView.getLastVisiblePosition());
    }


    /**
     * The dialog and its views are built only on the first call; later calls just show it again
     * and reset the text and confirm listener.
     */
    private void showAddTextDialog(String text, int model) {
        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    try {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(mEditText_content, InputMethodManager.SHOW_IMPLICIT);
                    } catch (Exception e) {
                    }
                }
            });
            mDialog.show();
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();

            // The dialog spans the full display width and a third of its height, moved down by a
            // ninth of the height; on a 1920-pixel-high display that is 640 high with y = 213.
            p.width = display.getWidth();
            p.height = display.getHeight() / 3;
            p.y = display.getHeight() / 9;

            mDialog.getWindow().setAttributes(p);

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit, null);
            TextView mTextView_title = (TextView) view.findViewById(R.id.id_layout_dialog_edit_title);
            mTextView_title.setText("自定义标签");
            // The local variable and the field at the next assignment find the same view, so the
            // hint, single line and length filter set here apply to the field used everywhere
            // else.
            EditText mEditText_content = (EditText) view.findViewById(R.id.id_layout_dialog_edit_content);
            mEditText_content.setHint("请输入4个字以内标签名");
            mEditText_content.setMaxLines(1);
            // Typing is capped at four characters; the substring on confirm applies the same cap
            // again.
            mEditText_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            mDialog.getWindow().setContentView(view);
            this.mEditText_content = (EditText) view.findViewById(R.id.id_layout_dialog_edit_content);
            mView_cancle = view.findViewById(R.id.id_layout_dialog_edit_cancle);
            mView_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hiddenAddTextDialog();
                }
            });
            mView_complete = view.findViewById(R.id.id_layout_dialog_edit_true);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dismissing by any path also hides the keyboard.
                    KeyboardUtils.hideSoftInput(MenDianMarketTempleteTagActivity.this);
                }
            });
        } else {
            if (mDialog != null && !mDialog.isShowing()) {
                try {
                    mDialog.show();
                } catch (Exception e) {
                }
            }
        }
        this.mEditText_content.setText(text);

        this.mEditText_content.setSelection(text.length());

        KeyboardUtils.showSoftInput(this.mEditText_content);

        // The listener reads the field when clicked, so it submits whatever is in the box at that
        // moment.
        this.mView_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEditText_content.getText().toString();
                // Blank or whitespace-only input is ignored and the dialog stays open; other text
                // is submitted without trimming.
                if (null == content || "".equals(content.trim())) {
                    return;
                } else {
                    mMarketTempletePresenter.addTags(content.length() > 4 ? content.substring(0, 4) : content);
                }
            }
        });
    }

    private void hiddenAddTextDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        hideLoading();
    }

    @Override
    public void addTagComplete(String name) {
        hiddenAddTextDialog();
        // Stored before the reload so showTagsList can select the new tag.
        newTag = name;
        loadData();
    }

    @Override
    public void showRightButton(String text, View.OnClickListener click) {
        super.showRightButton(text, click);
        getButton_right().setTextColor(ColorUtils.getColor(R.color.ui_base_font_black_1B1C33));
    }
}
