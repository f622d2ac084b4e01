/*
 * RecyclerView adapter for an archive-entry form. It picks a row layout from each item's type and
 * fills that layout from the item's fields. Types 1 to 6 are registered, but type 5 has no fill
 * step, so its separator layout shows just as inflated. Type 1 rows host a nested photo grid whose
 * taps call into ArchivesAddActivity, so the adapter's context must be that activity. Type 4 rows
 * write typed text back into the item, so the data list carries the form's state.
 */
package com.wellevio.mcgj.android.sdk.ch168.archives.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.ch168.archives.bean.ArchivesAddBean;
import com.wellevio.mcgj.android.sdk.ch168.archives.ui.ArchivesAddActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

import java.util.ArrayList;
import java.util.List;

public class ArchIvesAddAdapter extends BaseMultiItemQuickAdapter<ArchivesAddBean, BaseViewHolder> {

    public ArchIvesAddAdapter(List<ArchivesAddBean> data) {
        super(data);
        // Types 2, 3 and 6 share one simple layout. They differ in which item field the content
        // shows and whether the edit arrow is handled.
        addItemType(1, R.layout.archives_add_items_photo);
        addItemType(2, R.layout.archives_add_items_simple);
        addItemType(3, R.layout.archives_add_items_simple);
        addItemType(4, R.layout.archives_add_items_input_large);
        addItemType(5, R.layout.archives_add_items_sep);
        addItemType(6, R.layout.archives_add_items_simple);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArchivesAddBean item) {
        if (item.getItemType() == 1) {//图片布局
            setViewType_1(helper, item);
        } else if (item.getItemType() == 2) {
            setViewType_2(helper, item);
        } else if (item.getItemType() == 3) {
            setViewType_3(helper, item);
        } else if (item.getItemType() == 4) {//备注布局
            setViewType_4(helper, item);
        } else if (item.getItemType() == 6) {
            setViewType_6(helper, item);
        }
    }

    /**
     * 图片布局
     */
    private void setViewType_1(BaseViewHolder helper, final ArchivesAddBean item) {
        TextView itemTitle = helper.getView(R.id.itemContent);
        itemTitle.setText(item.getTitle());

        RecyclerView recycleView = helper.getView(R.id.recycleView);
        // Five columns. A new layout manager and a new photo adapter are made on every bind, so a
        // recycled row never keeps the previous item's grid.
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 5));

        // A copy of the photos with a type 2 add placeholder appended. The item's own list stays
        // without the placeholder, so at creation the two lists differ only by that last entry.
        final List<ArchivesAddBean.ValueBean> contentList = new ArrayList<>();
        contentList.addAll(item.getValueList());
        ArchivesAddBean.ValueBean valueItem = new ArchivesAddBean.ValueBean();
        valueItem.setItemType(2);
        contentList.add(valueItem);
        // The photo adapter gets both lists so it can remove a deleted photo from each and keep
        // their positions aligned.
        ArchIvesAddPhotoAdapter mAdapter = new ArchIvesAddPhotoAdapter(item.getValueList(),contentList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, final int position) {
                // Tapping the placeholder asks the activity to add images. Tapping a photo opens
                // the viewer at that position, which is also its index in the item's list because
                // the placeholder comes last.
                if(contentList.get(position).getItemType()==2){
                    ((ArchivesAddActivity)getContext()).addImage(item.getValueList());
                }else{
                    ((ArchivesAddActivity)getContext()).showPhotoImgList(item.getValueList(),position);
                }

            }
        });
        recycleView.setAdapter(mAdapter);
    }

    /**
     * ItemType 2 布局
     */
    private void setViewType_2(BaseViewHolder helper, final ArchivesAddBean item) {
        TextView iteStar = helper.getView(R.id.iteStar);
        // String.valueOf compares the field's text form, so only a value that reads as "1" shows
        // the required star.
        if(String.valueOf(item.getRequired()).equals("1")){
            iteStar.setVisibility(View.VISIBLE);
        }else{
            iteStar.setVisibility(View.GONE);
        }

        TextView itemTitle = helper.getView(R.id.itemTitle);
        itemTitle.setText(item.getTitle());

        TextView itemContent = helper.getView(R.id.itemContent);
        ImageView nextStep = helper.getView(R.id.nextStep);

        // The hint shows in the light hint color only when the description is empty and a hint
        // exists. Otherwise the description, possibly empty, shows in the dark color.
        if(TextUtils.isEmpty(item.getDesc()) && !TextUtils.isEmpty(item.getHint())){
            itemContent.setText(item.getHint());
            itemContent.setTextColor(getContext().getResources().getColor(R.color.ui_text_hint_color_C8C8CC));
        }else{
            itemContent.setText(item.getDesc());
            itemContent.setTextColor(getContext().getResources().getColor(R.color.ui_title_right_textview_color_1B1C33));
        }
        // This runs after the hint branch and overrides its color. A non-editable row is mid gray
        // with no arrow, and an editable row is dark even when it shows the hint.
        if(String.valueOf(item.getEdit()).equals("0")){//不可编辑
            nextStep.setVisibility(View.GONE);
            itemContent.setTextColor(getContext().getResources().getColor(R.color.ui_text_body_color_5E5E66));
        }else{
            nextStep.setVisibility(View.VISIBLE);
            itemContent.setTextColor(getContext().getResources().getColor(R.color.ui_title_right_textview_color_1B1C33));
        }

    }

    /**
     * ItemType 3 布局
     */
    private void setViewType_3(BaseViewHolder helper, ArchivesAddBean item) {
        TextView iteStar = helper.getView(R.id.iteStar);
        if(String.valueOf(item.getRequired()).equals("1")){
            iteStar.setVisibility(View.VISIBLE);
        }else{
            iteStar.setVisibility(View.GONE);
        }

        TextView itemTitle = helper.getView(R.id.itemTitle);
        itemTitle.setText(item.getTitle());

        TextView itemValue = helper.getView(R.id.itemContent);
        // Same hint rule as type 2, but it reads the value field instead of the description and
        // does no edit-arrow handling.
        if(TextUtils.isEmpty(item.getValueX()) && !TextUtils.isEmpty(item.getHint())){
            itemValue.setText(item.getHint());
            itemValue.setTextColor(getContext().getResources().getColor(R.color.ui_text_hint_color_C8C8CC));
        }else{
            itemValue.setText(item.getValueX());
            itemValue.setTextColor(getContext().getResources().getColor(R.color.ui_title_right_textview_color_1B1C33));
        }

    }


    /**
     * ItemType 4 布局
     */
    private void setViewType_4(BaseViewHolder helper, final ArchivesAddBean item) {
        final TextView itemTitle = helper.getView(R.id.itemRemark);
        itemTitle.setText(item.getTitle());//备注：

        final EditText itemContent = helper.getView(R.id.itemContent);
        // Rows are recycled, so the watcher from the previous bind is kept as a view tag and
        // removed first. Otherwise setText below would fire it and write this item's text into the
        // old item.
        Object oldWatcher = itemContent.getTag(R.id.itemContent);
        if (oldWatcher instanceof TextWatcher) {
            itemContent.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        itemContent.setText(item.getValueX());
        itemContent.setHint("请输入备注信息");

        // 回车时收起软键盘
        itemContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is consumed on both key down and key up, so no newline is inserted. The
                // keyboard is hidden whenever the input method is active.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });


        final TextView itemNum = helper.getView(R.id.itemNum);
        // The counter shows length over limit, for example 12/200. It turns red once the length
        // reaches the limit, so 200/200 is already red.
        if(!TextUtils.isEmpty(item.getValueX())){
            itemNum.setText(item.getValueX().length()+"/"+item.getLength());
            if(item.getLength()>item.getValueX().length()){
                itemNum.setTextColor(getContext().getResources().getColor(R.color.ui_text_hint_color_C8C8CC));
            }else{
                itemNum.setTextColor(getContext().getResources().getColor(R.color.ui_red_color_FF4040));
            }
        }else{
            itemNum.setText("0/"+item.getLength());
        }


        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Recomputes the same counter on every change and resets it to gray when the field
                // is cleared.
                if(!TextUtils.isEmpty(s)){
                    itemNum.setText(s.length()+"/"+item.getLength());
                    if(item.getLength()>s.length()){
                        itemNum.setTextColor(getContext().getResources().getColor(R.color.ui_text_hint_color_C8C8CC));
                    }else{
                        itemNum.setTextColor(getContext().getResources().getColor(R.color.ui_red_color_FF4040));
                    }
                }else{
                    itemNum.setText("0/"+item.getLength());
                    itemNum.setTextColor(getContext().getResources().getColor(R.color.ui_text_hint_color_C8C8CC));
                }
                // Each change is stored back into the item, so the item holds the current remark
                // text.
                if(s!=null) {
                    item.setValueX(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        itemContent.addTextChangedListener(watcher);
        // Saved under the EditText's own id as the tag key, so the next bind of this view can find
        // the watcher and detach it.
        itemContent.setTag(R.id.itemContent, watcher);
    }

    /**
     * ItemType 6 布局
     */
    private void setViewType_6(BaseViewHolder helper, ArchivesAddBean item) {
        TextView iteStar = helper.getView(R.id.iteStar);
        if(String.valueOf(item.getRequired()).equals("1")){
            iteStar.setVisibility(View.VISIBLE);
        }else{
            iteStar.setVisibility(View.GONE);
        }

        TextView itemTitle = helper.getView(R.id.itemTitle);
        itemTitle.setText(item.getTitle());

        TextView itemValue = helper.getView(R.id.itemContent);
        itemValue.setText(item.getDesc());
        // Same hint rule as type 2 on the description, without the edit-state handling.
        if(TextUtils.isEmpty(item.getDesc()) && !TextUtils.isEmpty(item.getHint())){
            itemValue.setText(item.getHint());
            itemValue.setTextColor(getContext().getResources().getColor(R.color.ui_text_hint_color_C8C8CC));
        }else{
            itemValue.setText(item.getDesc());
            itemValue.setTextColor(getContext().getResources().getColor(R.color.ui_title_right_textview_color_1B1C33));
        }

    }


}
