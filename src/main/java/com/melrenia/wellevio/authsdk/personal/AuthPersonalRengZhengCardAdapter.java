/*
 * Builds each row from scratch on every getView call, choosing the layout by the map's "id" and
 * reading its current values from the activity's public fields. The edit rows write what the user
 * types back into the activity. The picture row reads the upload flags and URLs and sends taps
 * back to the activity's handlers. The adapter keeps no state of its own beyond the list, so the
 * rows always show what the activity holds at that moment.
 */
package com.melrenia.wellevio.authsdk.personal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.authsdk.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

/**
 * Rows of the identity card screen, by each map's "id": "header" (state line and rejection),
 * "sep" (gap between groups), "cardName" and "cardNumber" (a field, editable where "enable" is "1",
 * whose shown text is the screen's nameEditText / numberEditText), "cardPic" (the two sides: the
 * screen's pictures once uploaded, a tap goes to the screen's photo choice) and "footer".
 * notifyDataSetChanged shows what the screen holds now (after a recognition or an upload).
 */
public class AuthPersonalRengZhengCardAdapter extends BaseAdapter {

    private final AuthPersonalRengZhengCardActivity activity;
    private final List<Map<String, String>> data;

    public AuthPersonalRengZhengCardAdapter(AuthPersonalRengZhengCardActivity activity, List<Map<String, String>> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> item = data.get(position);
        // convertView is ignored and a new view is inflated for every call. Because of this, a row
        // never gets a recycled EditText still carrying another row's watcher, which would write
        // its text into the wrong activity field.
        String id = item.get("id");
        LayoutInflater inflater = LayoutInflater.from(activity);
        if ("header".equals(id)) {
            View row = inflater.inflate(R.layout.auth_rengzheng_card_header_item, parent, false);
            ((TextView) row.findViewById(R.id.headerText)).setText(item.get("content"));
            TextView reject = row.findViewById(R.id.rejectText);
            reject.setText(item.get("reject"));
            // The rejection line is hidden when "reject" is null or empty, so a row that was never
            // rejected shows only the state text.
            reject.setVisibility(TextUtils.isEmpty(item.get("reject")) ? View.GONE : View.VISIBLE);
            return row;
        }
        if ("cardName".equals(id) || "cardNumber".equals(id)) {
            final boolean isName = "cardName".equals(id);
            View row = inflater.inflate(R.layout.auth_rengzheng_card_edit_item, parent, false);
            ((TextView) row.findViewById(R.id.itemTitle)).setText(item.get("title"));
            EditText edit = row.findViewById(R.id.itemEdit);
            // Only the exact value "1" enables the field; a missing "enable" leaves it read-only.
            // Turning off focus as well keeps a disabled field from taking the keyboard.
            boolean enable = "1".equals(item.get("enable"));
            edit.setEnabled(enable);
            edit.setFocusable(enable);
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (isName) {
                        activity.nameEditText = s.toString();
                    } else {
                        activity.numberEditText = s.toString();
                    }
                }
            });
            // What the user typed stays; before that the field shows the screen's value (from the
            // server or the recognition), which the watcher hands back as the field's text.
            String typed = isName ? activity.nameEditText : activity.numberEditText;
            // Suppose the user has typed nothing and activity.name is "A". The field then shows
            // "A", and the watcher stores "A" as the typed value. If the user later typed "B", a
            // rebuild of this row shows "B" instead.
            edit.setText(TextUtils.isEmpty(typed) ? (isName ? activity.name : activity.number) : typed);
            // The hint from "content2" is visible only while the field's text is empty.
            edit.setHint(item.get("content2"));
            return row;
        }
        if ("cardPic".equals(id)) {
            View row = inflater.inflate(R.layout.auth_rengzheng_card_pic_item, parent, false);
            ImageView side1 = row.findViewById(R.id.itemImg1);
            ImageView side2 = row.findViewById(R.id.itemImg2);
            // A side is drawn only when its flag is exactly 1 and its URL is not empty; otherwise
            // the layout's own image stays in place.
            if (activity.img == 1 && !TextUtils.isEmpty(activity.imgSrc_s)) {
                Picasso.with(activity).load(activity.imgSrc_s).into(side1);
            }
            if (activity.img2 == 1 && !TextUtils.isEmpty(activity.imgSrc2_s)) {
                Picasso.with(activity).load(activity.imgSrc2_s).into(side2);
            }
            // Each side passes the tapped view to its own handler in the activity, so side 1 and
            // side 2 stay apart.
            side1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.toAlert1(v);
                }
            });
            side2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.toAlert2(v);
                }
            });
            row.findViewById(R.id.exampleText).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.toExample();
                }
            });
            return row;
        }
        if ("sep".equals(id)) {
            // Any id that matches none of the branches, including a missing id, falls through to
            // the footer layout below.
            return inflater.inflate(R.layout.auth_rengzheng_card_sep_item, parent, false);
        }
        return inflater.inflate(R.layout.auth_rengzheng_card_footer_item, parent, false);
    }
}
