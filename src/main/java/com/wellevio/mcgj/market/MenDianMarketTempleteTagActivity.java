/*
 * Lets the user pick activity tags and returns the chosen names to the caller. The presenter's
 * findTags fills the list through showTagsList. A row of list item type 1 opens a dialog for a
 * custom tag, and other rows toggle their selection. A custom tag goes to the presenter's addTags;
 * addTagComplete then closes the dialog, remembers the name and reloads, so the new list selects
 * it. The "完成" button returns the selected names as a string array under "list".
 */
package com.wellevio.mcgj.market;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MenDianMarketTempleteTagAdapter;
import com.wellevio.mcgj.bean.MarketTempleteTag;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.mvp.contact.MarketTemplateContact;
import com.wellevio.mcgj.mvp.impl.presenter.MarketTempletePresenterImpl;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//活动标签
public class MenDianMarketTempleteTagActivity extends BaseListViewActivity implements MarketTemplateContact.IMarketTempleteTagView{
    /**
     * Selection lives in the tag objects themselves, so replacing this list on reload needs the
     * carry-over done in showTagsList.
     */
    ArrayList<MarketTempleteTag> mData = new ArrayList<>();
    MenDianMarketTempleteTagAdapter mAdapter;
    private MarketTemplateContact.IMarketTempletePresenter mMarketTempletePresenter;
    private EditText mEditText_content;
    private View mView_cancle;
    private View mView_complete;
    private Dialog mDialog;

    /**
     * Name of the last custom tag added. It stays empty until then, and after that every reload
     * selects a tag with that exact name.
     */
    String newTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initView();

        mMarketTempletePresenter = new MarketTempletePresenterImpl(this);

        loadData();
    }

    private void initView(){
        setContentViewAndInitTitle("活动标签", R.layout.mendian_market_tempele_tag_top, 0, true,
                "完成", 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        ArrayList<String> list = new ArrayList<>();
                        // Names are returned in list order. With nothing selected the array is
                        // empty but still returned with RESULT_OK.
                        for (MarketTempleteTag tag : mData)
                        {
                            if(tag.isSelected()){
                                list.add(tag.getName());
                            }
                        }

                        String[] temp = new String[list.size()];
                        list.toArray(temp);

                        setResult(RESULT_OK, new Intent().putExtra("list",temp));

                        MobStat.onEvent("CH168_APP_PROMOTION_TAG");

                        finish();
                    }
                },
                null);

        mListView.setAdapter(mAdapter = new MenDianMarketTempleteTagAdapter(this, mData));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The list has no header, so position indexes mData directly. A type 1 row opens
                // an empty dialog instead of toggling.
                if (mData.get(position).getListItemType() == 1)
                {
                    showAddTextDialog("", 0);
                }
                else
                {
                    mData.get(position).setSelected(!mData.get(position).isSelected());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mListView.setBackgroundColor(getResources().getColor(R.color.white));
        mListView.setDividerHeight(0);
    }

    void loadData()
    {
        mMarketTempletePresenter.findTags();
    }

    @Override
    public void showTagsList(ArrayList<MarketTempleteTag> pData)
    {
        super.end();
        // Selections made before a reload are copied to the new objects. indexOf compares with
        // MarketTempleteTag's equals, so the match depends on how that class defines equality.
        for(MarketTempleteTag tag: pData){
            int index = mData.indexOf(tag);
            if(index >= 0 && mData.get(index).isSelected()){
                tag.setSelected(true);
            }
        }

        // The old list is dropped only after its selections are copied.
        mData = pData;

        //首次进入标签，选择中的UI默认回显
        String temp = getIntent().getStringExtra("tags");

        // This runs on every reload, not only on first entry. Matching is by whole name in the
        // comma-joined "tags", so "ABCD" does not select a tag named "BC".
        if(!TextUtils.isEmpty(temp)){
            List<String> tagNames = Arrays.asList(temp.split(","));
            for(MarketTempleteTag tag: mData){
                if(tagNames.contains(tag.getName())){
                    tag.setSelected(true);
                }
            }
        }

        // Only a tag whose name equals newTag exactly is selected.
        if(!TextUtils.isEmpty(newTag)){
            for(MarketTempleteTag tag: mData){
                if(newTag.equals(tag.getName())){
                    tag.setSelected(true);
                }
            }
        }

        mAdapter.setData(pData);
        mAdapter.notifyDataSetChanged();
        // Scrolls to the row that was last visible, so a tag appended at the end comes into view.
        mListView.setSelection(mListView.getLastVisiblePosition());
    }

    private void showAddTextDialog(String content, int pPosition)
    {
        // The dialog is built on the first call only; later calls show it again if it is hidden.
        if (mDialog == null)
        {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            mDialog.setOnShowListener(new DialogInterface.OnShowListener()
            {
                @Override
                public void onShow(DialogInterface dialog)
                {
                    try
                    {
                        // A failure while opening the keyboard is caught and ignored, and the
                        // dialog still shows.
                        InputMethodManager imm = (InputMethodManager) MenDianMarketTempleteTagActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mEditText_content, InputMethodManager.SHOW_IMPLICIT);
                    }
                    catch (Exception e)
                    {

                    }
                }
            });
            mDialog.show();

            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            // The size is applied after show(). For example, a 1920-pixel-tall display gives a
            // dialog 640 high with y set to 213, at full display width.
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.width = display.getWidth(); //设置宽度
            lp.height = display.getHeight() / 3; //设置高度
            lp.y = display.getHeight() / 9;
            mDialog.getWindow().setAttributes(lp);
            View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_edit, null);
            ((TextView) rootView.findViewById(R.id.id_layout_dialog_edit_title)).setText("自定义标签");
            EditText editText_content = (EditText) rootView.findViewById(R.id.id_layout_dialog_edit_content);
            editText_content.setHint("请输入4个字以内标签名");
            editText_content.setMaxLines(1);
            // The length filter already limits input to four characters; the substring at send
            // time is a second cap.
            editText_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            mDialog.getWindow().setContentView(rootView);
            // Looks up the same view as editText_content, kept in a field so later calls can reuse
            // it.
            mEditText_content = (EditText) rootView.findViewById(R.id.id_layout_dialog_edit_content);
            mView_cancle = rootView.findViewById(R.id.id_layout_dialog_edit_cancle);
            mView_cancle.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    hiddenAddTextDialog();
                }
            });
            mView_complete = rootView.findViewById(R.id.id_layout_dialog_edit_true);
        }
        else if (mDialog != null && !mDialog.isShowing())
        {
            try
            {
                mDialog.show();
            }
            catch (Exception e)
            {

            }
        }
        // Each call resets the text and puts the cursor at its end.
        mEditText_content.setText(content);
        mEditText_content.setSelection(content.length());

        // The complete listener is set again on every call.
        mView_complete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String words = mEditText_content.getText().toString();
                // Blank or whitespace-only input is ignored and the dialog stays open.
                if (words == null || "".equals(words.trim()))
                {
                    return;
                }

                // The text is sent untrimmed. For example, a six-character text would be cut to
                // its first four characters.
                mMarketTempletePresenter.addTags(words.length()>4 ? words.substring(0,4) : words);
            }
        });
    }

    private void hiddenAddTextDialog()
    {
        // Dismissing only a showing dialog keeps it for reuse, and any exception from dismiss is
        // ignored.
        if (mDialog != null && mDialog.isShowing())
        {
            try
            {
                mDialog.dismiss();
            }
            catch (Exception e)
            {
            }
        }
    }

    @Override
    public void showError(String msg)
    {
        super.showError(msg);

        // Only the loading indicator is hidden; the dialog and list are left as they were.
        hideLoading();
    }

    @Override
    public void addTagComplete(String pName)
    {
        // The order matters: newTag must be set before loadData so that showTagsList selects the
        // new tag.
        hiddenAddTextDialog();

        newTag = pName;

        loadData();
    }
}
