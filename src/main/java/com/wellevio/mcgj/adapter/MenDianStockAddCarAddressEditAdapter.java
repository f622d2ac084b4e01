/*
 * Renders the add and edit form for a garage as a list of rows, each row chosen by its map's
 * "tag". Separator, footer and title rows are plain inflated layouts. The name and num rows are
 * input fields that are rebuilt on every getView. Each is seeded from the host activity's current
 * value and writes every edit straight back into it, so the activity's fields are the only place
 * the form's state is kept. No row is enabled for list clicks.
 */
package com.wellevio.mcgj.adapter;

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

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.stock.MenDianStockAddCarAddressEditActivity;

import java.util.List;
import java.util.Map;

/**
 * Garage edit form. Each row map's "tag" picks the row: "sep", "footer", "title", "name" or "num".
 * Typed text is written into the host activity's name and num fields, which add() and edit() send.
 */
public class MenDianStockAddCarAddressEditAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;

    /**
     * The host screen; it is both the source of the seed values and the place where typed text is
     * written.
     */
    private MenDianStockAddCarAddressEditActivity exActivity;

    public MenDianStockAddCarAddressEditAdapter(Context context, List<Map<String, String>> list) {
        mInflater = LayoutInflater.from(context);
        // The context passed in must be the edit activity itself; any other Context fails this
        // cast when the adapter is built.
        exActivity = (MenDianStockAddCarAddressEditActivity) context;
        listData = list;
    }

    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int arg0) {
        // The same placeholder comes back for every position; the rows are read from listData, not
        // through this method.
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // No row reacts to list item clicks or selection; the input rows are edited through their
        // own fields.
        return false;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Every map needs a non-null "tag" for these equals checks to run.
        String tag = listData.get(position).get("tag");
        if (tag.equals("sep")) {
            return mInflater.inflate(R.layout.base_list_items_sep_10, null);
        } else if (tag.equals("footer")) {
            return mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else if (tag.equals("title")) {
            View view = mInflater.inflate(R.layout.base_list_items_tagtitle, null);
            ((TextView) view.findViewById(R.id.itemContent)).setText(listData.get(position).get("content"));
            return view;
        } else if (tag.equals("name")) {
            // Seeded from the activity's current name, so when a row is rebuilt after scrolling it
            // still shows what was typed.
            return input(R.layout.base_list_items_input_left, "请输入车库名称", exActivity.name, true);
        } else if (tag.equals("num")) {
            return input(R.layout.base_list_items_input_left_number, "请输入车位数量", exActivity.num, false);
        }
        return convertView;
    }

    // 输入行：显示活动里的值，光标移到文本末尾，输入内容写回活动的 name 或 num
    private View input(int layout, String hint, String value, final boolean isName) {
        // A new field is built on each call, so each watcher is attached to a field that has no
        // other watcher.
        View view = mInflater.inflate(layout, null);
        EditText itemContent = (EditText) view.findViewById(R.id.itemContent);
        itemContent.setHint(hint);
        itemContent.setText(value);
        CharSequence text = itemContent.getText();
        if (text instanceof Spannable) {
            // Moves the cursor past the seeded text; a six-character value leaves the cursor at
            // index 6.
            Selection.setSelection((Spannable) text, text.length());
        }
        // Added after setText, so seeding the field does not fire a write-back; from here on, each
        // change copies the field's whole text into name or num.
        itemContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isName) {
                    exActivity.name = s.toString();
                } else {
                    exActivity.num = s.toString();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }
}
