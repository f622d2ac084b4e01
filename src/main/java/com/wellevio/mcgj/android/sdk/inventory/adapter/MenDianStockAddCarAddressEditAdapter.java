/*
 * Renders a form list that cannot be clicked, choosing each row's layout from the "tag" value of
 * its map: a separator, a footer, a title label, or one of two text inputs. The two input rows
 * take their starting text from the hosting activity's name and num fields. Two shared
 * TextWatchers write every edit back into those same fields, so the activity reads the entered
 * values from itself and not from the list. The constructor casts the context to that activity, so
 * the adapter can only be built from it.
 */
package com.wellevio.mcgj.android.sdk.inventory.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.inventory.ui.MenDianStockAddCarAddressEditActivity;

import java.util.List;
import java.util.Map;

public class MenDianStockAddCarAddressEditAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;

    /**
     * The activity whose public name and num fields serve both as the inputs' starting text and as
     * the place where the watchers store edits.
     */
    private MenDianStockAddCarAddressEditActivity exActivity;

    public MenDianStockAddCarAddressEditAdapter(Context context, List<Map<String, String>> list) {
        mInflater = LayoutInflater.from(context);
        // Throws ClassCastException when given any other Context.
        exActivity = (MenDianStockAddCarAddressEditActivity) context;
        listData = list;
    }

    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns an empty string for every position, so code that needs a row's map must read the
        // list directly.
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself disabled, so the ListView does not treat a tap on a row as an
        // item click; the EditTexts inside still take their own input.
        return false;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Each handled tag replaces this with a freshly inflated view. For a tag outside the five
        // handled values, the recycled view passed in is returned unchanged.
        View convertView2 = convertView;

        Map<String, String> txt = listData.get(position);

        // Every row map must carry a non-null "tag", because equals is called on it directly.
        if (txt.get("tag").equals("sep")) {
            convertView2 = mInflater.inflate(R.layout.base_list_items_sep_10, null);
        } else if (txt.get("tag").equals("footer")) {
            convertView2 = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else if (txt.get("tag").equals("title")) {

            convertView2 = mInflater.inflate(R.layout.base_list_items_tagtitle, null);

            TextView itemContent = (TextView) convertView2.findViewById(R.id.itemContent);
            itemContent.setText(txt.get("content"));

        } else if (txt.get("tag").equals("name")) {

            convertView2 = mInflater.inflate(R.layout.base_list_items_input_left, null);

            EditText itemContent = (EditText) convertView2.findViewById(R.id.itemContent);
            itemContent.setHint("请输入车库名称");

            // The text is set before the watcher is attached, so seeding the field does not fire
            // the watcher and write the value back.
            itemContent.setText(exActivity.name);

            // 光标移到文本末尾
            CharSequence text = itemContent.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }

            // One watcher instance is shared by every name row, and all of them write to
            // exActivity.name.
            itemContent.addTextChangedListener(NameTextWatcher);

        } else if (txt.get("tag").equals("num")) {

            convertView2 = mInflater.inflate(R.layout.base_list_items_input_left_number, null);

            EditText itemContent = (EditText) convertView2.findViewById(R.id.itemContent);
            itemContent.setHint("请输入车位数量");

            // Same order as the name row: seed the field first, then attach the watcher.
            itemContent.setText(exActivity.num);

            // 光标移到文本末尾
            CharSequence text = itemContent.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }

            itemContent.addTextChangedListener(numTextWatcher);

        }
        return convertView2;
    }

    // 当EditText内容改变时，回调该watcher
    private TextWatcher NameTextWatcher = new TextWatcher() {

        // EditText内容改变后，将内容赋值给Activity的name
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s is the whole current text, so name always mirrors the full field. For example,
            // typing "A" and then "B" leaves name as "AB", not "B".
            exActivity.name = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };

    /**
     * Shared watcher for the number row; it stores the text exactly as typed in exActivity.num.
     */
    private TextWatcher numTextWatcher = new TextWatcher() {

        // EditText内容改变后，将内容赋值给Activity的num
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            exActivity.num = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };
}
