/*
 * Builds each row of a vehicle stock entry form from a list of string maps, choosing the row
 * layout by each map's "tag" value. The form's state lives mostly in public fields of the hosting
 * activity: input rows copy each edit into those fields, and every rebuilt row reads its value
 * back from them. Selectable rows rely on isEnabled so the list's own item click handling fires
 * for them. Buttons, photo grids, pickers and the VIN identify view call activity methods
 * directly. The only state the adapter keeps itself is whether the extra-fields section has been
 * expanded.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.CommonOnKeyListener;
import com.wellevio.mcgj.stock.MenDianStockAddCarActivity;
import com.wellevio.mcgj.view.MyGridView;

import java.util.List;
import java.util.Map;

/**
 * getView ignores convertView and inflates a new view with no parent on each call, which is what
 * the InflateParams suppression covers, so every rebuild also creates new listeners.
 */
@SuppressLint("InflateParams")
public class MenDianStockAddCarAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;
    private MenDianStockAddCarActivity exActivity;
    /**
     * True once the expand link of the "moreinput" row has been tapped; only that click sets it
     * and nothing in this class resets it, so later rebuilds of that row open directly in the
     * expanded state.
     */
    private boolean mIsExpand = false;

    /**
     * The context is cast to the stock entry activity, so the adapter must be created with that
     * activity as its context or construction fails with a ClassCastException; listData is kept by
     * reference.
     */
    public MenDianStockAddCarAdapter(Context context, List<Map<String, String>> listData) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.listData = listData;
        this.exActivity = (MenDianStockAddCarActivity) context;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only these five tags are clickable rows for the list's item click listener; inputs, photo
     * grids, the button, separators and titles are disabled so taps on them fire no list item
     * click. Every map must carry a non-null "tag", here and in getView.
     */
    @Override
    public boolean isEnabled(int position) {
        String tag = listData.get(position).get("tag");
        return tag.equals("mid") || tag.equals("color") || tag.equals("status") || tag.equals("carAddress") || tag.equals("chuchangDate");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final String tag = listData.get(position).get("tag");
        Map<String, String> tagMap = listData.get(position);
        // Each branch below picks a layout by tag; any tag not matched before the final else
        // becomes either the remark row, the "moreinput" row or a generic select row.
        if (tag.equals("footer")) {
            view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else if (tag.equals("sep")) {
            view = mInflater.inflate(R.layout.base_list_items_sep_10, null);
        } else if (tag.equals("firstTitle")) {
            view = mInflater.inflate(R.layout.base_list_items_title, null);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText(tagMap.get("title"));
        } else if (tag.equals("carPhoto")) {
            view = mInflater.inflate(R.layout.mendian_stock_add_car_items_img, null);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(tagMap.get("title"));
            final MyGridView Grid1 = (MyGridView) view.findViewById(R.id.itemGrid);
            // The grid adapter is given the activity's own photo list, so the row shows whatever
            // photos the activity holds at the moment the row is built.
            MenDianOpenPublishAddImgItemsAdapter adapter = new MenDianOpenPublishAddImgItemsAdapter(context, exActivity.carPhotoImgList);
            Grid1.setOnItemClickListener(new carPhotoOnItemClickListener());
            Grid1.setAdapter(adapter);
        } else if (tag.equals("hegezhengPhoto")) {
            view = mInflater.inflate(R.layout.mendian_stock_add_car_items_img, null);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(tagMap.get("title"));
            final MyGridView Grid1 = (MyGridView) view.findViewById(R.id.itemGrid);
            MenDianOpenPublishAddImgItemsAdapter adapter = new MenDianOpenPublishAddImgItemsAdapter(context, exActivity.hegezhengPhotoImgList);
            Grid1.setOnItemClickListener(new hegezhengPhotoOnItemClickListener());
            Grid1.setAdapter(adapter);
        } else if (tag.equals("otherPhoto")) {
            view = mInflater.inflate(R.layout.mendian_stock_add_car_items_img, null);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(tagMap.get("title"));
            final MyGridView Grid1 = (MyGridView) view.findViewById(R.id.itemGrid);
            MenDianOpenPublishAddImgItemsAdapter adapter = new MenDianOpenPublishAddImgItemsAdapter(context, exActivity.otherPhotoImgList);
            Grid1.setOnItemClickListener(new otherPhotoOnItemClickListener());
            Grid1.setAdapter(adapter);
        } else if (tag.equals("button")) {
            view = mInflater.inflate(R.layout.base_list_items_button, null);
            Button itemButton = (Button) view.findViewById(R.id.itemButton);
            itemButton.setText("确认提交");
            itemButton.setBackgroundResource(R.drawable.shape_btn_red_300);
            itemButton.setTextColor(view.getResources().getColor(R.color.white));
            itemButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Submission and its validation are left entirely to the activity.
                    exActivity.toSumbit();
                }
            });
        }
        else if (tag.equals("vin") || tag.equals("keyAddress") || tag.equals("kucunNumber")) {
            // One shared input layout serves the VIN, key location and stock number rows; the
            // identify view inside it is shown only for VIN and hidden explicitly for the other
            // two.
            view = mInflater.inflate(R.layout.mendian_popcar_publish_items_input_right, null);

            final TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText(tagMap.get("title"));
            final EditText itemContent = (EditText) view.findViewById(R.id.itemContent);
            itemContent.setText(tagMap.get("content"));
            itemContent.setOnKeyListener(new CommonOnKeyListener());
            itemContent.setHint(tagMap.get("hint"));
            if ("vin".equals(tag)) {
                // Only ASCII digits and letters are accepted; any other character typed or pasted
                // is dropped.
                itemContent.setKeyListener(DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM"));
            } else {
                itemContent.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // VIN
            if (tag.equals("vin")) {
                SpannableStringBuilder builder = new SpannableStringBuilder(tagMap.get("title"));
                ForegroundColorSpan redSpan = new ForegroundColorSpan(view.getResources().getColor(R.color.font_red_penny));
                // Colours only the last character of the title red, so the title must be at least
                // one character long or setSpan is given a negative start.
                builder.setSpan(redSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemTitle.setText(builder);

                // The watcher is attached before setText at the end of this branch, so that
                // setText already fires onTextChanged and replaces the plain title with the
                // counter form.
                itemContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The VIN is pushed to the activity on every keystroke, not only when
                        // editing ends.
                        exActivity.vin = s.toString();
                        // 实时输入字符监听器
                        if (17 - s.length() < 0) {
                            itemTitle.setText("VIN（" + s.length() + "/" + 17 + "）*");
                            itemTitle.setTextColor(exActivity.getResources().getColorStateList(R.color.font_red_penny));
                        } else {
                            SpannableStringBuilder builder = new SpannableStringBuilder("VIN（" + s.length() + "/" + 17 + "）*");
                            itemTitle.setTextColor(exActivity.getResources().getColorStateList(R.color.base_font_gray));
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(exActivity.getResources().getColor(R.color.font_red_penny));
                            builder.setSpan(redSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            itemTitle.setText(builder);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // 字符改变之前的监听器
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        //限制最多只能输入17个字符
                        if (s.length() > 17) {
                            String content = s.toString();
                            s.clear();
                            s.append(content.substring(0, 17));
                        }
                    }
                });
                // Refilling from the activity field keeps the VIN across row rebuilds and, through
                // the watcher, redraws the counter.
                itemContent.setText(exActivity.vin);

                View shibie = view.findViewById(R.id.id_vin_shibie);
                shibie.setVisibility(View.VISIBLE);
                shibie.setOnClickListener(new vinIdentifyOnClickListener());
            } else if (tag.equals("keyAddress")) {
                // The watcher is a single field instance, so every rebuilt key location EditText
                // shares it; the following setText echoes the activity value back into the same
                // field.
                itemContent.addTextChangedListener(keyAddressTextWatcher);
                itemContent.setText(exActivity.key_place);
                // The right padding is converted from 15 dp with the activity's dip2px helper.
                itemContent.setPadding(0, 0, exActivity.dip2px(exActivity, 15), 0);
                View shibie = view.findViewById(R.id.id_vin_shibie);
                shibie.setVisibility(View.GONE);
            } else if (tag.equals("kucunNumber")) {
                itemContent.addTextChangedListener(kucunNumberTextWatcher);
                itemContent.setText(exActivity.stock_no);
                itemContent.setPadding(0, 0, exActivity.dip2px(exActivity, 15), 0);
                View shibie = view.findViewById(R.id.id_vin_shibie);
                shibie.setVisibility(View.GONE);
            }
        } else {
            if (tag.equals("remark")) {
                view = mInflater.inflate(R.layout.mendian_stock_addcar_items_remark, null);

                final EditText reMarkEdit = (EditText) view.findViewById(R.id.itemContent);
                reMarkEdit.setHint(tagMap.get("title"));
                reMarkEdit.setText(tagMap.get("content"));
                reMarkEdit.setHint("备注：请输入车辆配置等其他车量信息");
                reMarkEdit.setOnKeyListener(new CommonOnKeyListener());
                // Writes the text both to the activity and to this row's map, so the "content"
                // read a few lines above restores it on rebuild. The watcher is added after
                // setText, so the initial fill does not trigger it.
                reMarkEdit.addTextChangedListener(new remarkTextWatcher(position) {
                    @Override
                    public void afterTextChanged(Editable s) {
                        exActivity.remark = s.toString();
                        Map<String, String> map = listData.get(mposition);
                        map.put("content", s.toString());
                    }
                });
            } else if ("moreinput".equals(tag)) {
                view = mInflater.inflate(R.layout.layout_publish_car_more_input, null);
                // When already expanded, the link is hidden and the contents shown; otherwise only
                // the link is wired, and the contents stay as the layout defines them.
                if (mIsExpand) {
                    view.findViewById(R.id.id_expand).setVisibility(View.GONE);
                    view.findViewById(R.id.id_content).setVisibility(View.VISIBLE);
                } else {
                    TextView expand_btn = (TextView) view.findViewById(R.id.id_expand);
                    expand_btn.setText(tagMap.get("title"));
                    expand_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.setVisibility(View.GONE);
                            ((LinearLayout) v.getParent()).findViewById(R.id.id_content).setVisibility(View.VISIBLE);
                            mIsExpand = true;
                        }
                    });
                }
                // The three picker fields show activity values captured at build time; after a
                // picker changes a value, the new text appears only when the row is rebuilt.
                TextView tv_paifang = (TextView) view.findViewById(R.id.id_paifang);
                tv_paifang.setText(exActivity.standard);
                tv_paifang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exActivity.toSelectPaiFang();
                    }
                });
                TextView tv_hezai = (TextView) view.findViewById(R.id.id_hezai);
                tv_hezai.setText(exActivity.loadNum);
                tv_hezai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exActivity.toSelectHeZai();
                    }
                });
                TextView tv_local = (TextView) view.findViewById(R.id.id_local);
                tv_local.setText(exActivity.local_text);
                tv_local.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exActivity.toSelectArea();
                    }
                });
                EditText et_pai = (EditText) view.findViewById(R.id.id_pai);
                et_pai.setText(exActivity.output);
                // remarkTextWatcher is used here only for its empty callbacks, and the position is
                // unused. Each watcher is added after its setText, so filling the field does not
                // set mIsEditTanGeChe; only user edits do.
                et_pai.addTextChangedListener(new remarkTextWatcher(position) {
                    @Override
                    public void afterTextChanged(Editable s) {
                        exActivity.output = s.toString();
                        exActivity.mIsEditTanGeChe = true;
                    }
                });
                EditText et_key = (EditText) view.findViewById(R.id.id_key);
                // Zero or negative key counts show as an empty field rather than "0".
                et_key.setText(exActivity.keyNum > 0 ? (exActivity.keyNum + "") : "");
                et_key.addTextChangedListener(new remarkTextWatcher(position) {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty, non-numeric or out-of-range text falls back to 0. Example: ""
                        // gives 0, "3" gives 3, "abc" gives 0.
                        try {
                            exActivity.keyNum = Integer.parseInt(s.toString());
                        } catch (Exception e) {
                            exActivity.keyNum = 0;
                        }
                        exActivity.mIsEditTanGeChe = true;
                    }
                });
                EditText et_zhibao = (EditText) view.findViewById(R.id.id_zhibao);
                // Same rule as the key count: only positive warranty values are shown.
                et_zhibao.setText(exActivity.warrantyTime > 0 ? (exActivity.warrantyTime + "") : "");
                et_zhibao.addTextChangedListener(new remarkTextWatcher(position) {
                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            exActivity.warrantyTime = Integer.parseInt(s.toString());
                        } catch (Exception e) {
                            exActivity.warrantyTime = 0;
                        }
                        exActivity.mIsEditTanGeChe = true;
                    }
                });
                EditText et_licheng = (EditText) view.findViewById(R.id.id_licheng);
                et_licheng.setText(exActivity.course);
                et_licheng.addTextChangedListener(new remarkTextWatcher(position) {
                    @Override
                    public void afterTextChanged(Editable s) {
                        exActivity.course = s.toString();
                        exActivity.mIsEditTanGeChe = true;
                    }
                });
            } else {
                // Generic select row with a trailing arrow, used for mid, color, status,
                // carAddress, chuchangDate and any other unmatched tag.
                view = mInflater.inflate(R.layout.base_list_items_select_right, null);
                TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
                ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
                nextStep.setImageResource(R.drawable.new_icon_next);
                // Required rows (mid, color, status) get their title's last character in red, so
                // those titles must be non-empty.
                if (tagMap.get("tag").equals("mid") || tagMap.get("tag").equals("color") || tagMap.get("tag").equals("status")) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(tagMap.get("title"));
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(view.getResources().getColor(R.color.base_font_red));
                    builder.setSpan(redSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    itemTitle.setText(builder);
                } else {
                    itemTitle.setText(tagMap.get("title"));
                }


                final TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
                if (tagMap.get("tag").equals("color")) {
                    // Shows exterior and interior colour joined by "/". Example: "白" and "黑" give
                    // "白/黑".
                    itemContent.setText(tagMap.get("out_color") + "/" + tagMap.get("inter_color"));
                    if (itemContent.getText().toString().equals("")) {
                        itemContent.setText("");
                    }
                    // An empty interior colour leaves a trailing slash, which is cut off: "白" and
                    // "" become "白/" and then "白". An empty exterior colour leaves a leading "/"
                    // in place.
                    if (itemContent.getText().toString().endsWith("/")) {
                        itemContent.setText(itemContent.getText().toString().substring(0, itemContent.getText().toString().length()-1));
                    }

                    // A stock_type of "2" or "3" hides the arrow on the colour row, and further
                    // down also on the model row.
                    if("2".equals(tagMap.get("stock_type")) || "3".equals(tagMap.get("stock_type"))){
                        nextStep.setVisibility(View.GONE);
                    }
                } else if (tagMap.get("tag").equals("chuchangDate")) {
                    // The factory date comes from the activity field, not from the row map.
                    itemContent.setText(exActivity.factory_time);
                } else {
                    itemContent.setText(tagMap.get("content"));
                }

                // The model row shows its name and guide price in a separate sub-view instead of
                // itemContent; the price line is hidden when "price" is empty or missing.
                if ("mid".equals(tagMap.get("tag"))) {
                    View mid = view.findViewById(R.id.id_mid);
                    mid.setVisibility(View.VISIBLE);
                    TextView modelView = (TextView) mid.findViewById(R.id.id_model_name);
                    modelView.setText(tagMap.get("content"));
                    TextView priceView = (TextView) mid.findViewById(R.id.id_guide_price);
                    priceView.setText("指导价: " + tagMap.get("price"));
                    priceView.setVisibility(TextUtils.isEmpty(tagMap.get("price")) ? View.GONE : View.VISIBLE);
                    itemContent.setVisibility(View.GONE);
                } else {
                    View mid = view.findViewById(R.id.id_mid);
                    mid.setVisibility(View.GONE);
                    itemContent.setVisibility(View.VISIBLE);
                }
                if(tagMap.get("tag").equals("mid")){
                    if("2".equals(tagMap.get("stock_type")) || "3".equals(tagMap.get("stock_type"))){
                        nextStep.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The view's tag is the row's tag string, not its map.
        view.setTag(tag);
        return view;
    }

    class vinIdentifyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            exActivity.toVinIdentifyActivity();
        }
    }


    /**
     * A position equal to the photo count, one past the last photo, triggers the add action; lower
     * positions open that photo. Example: with 3 photos, position 3 adds and positions 0 to 2
     * show.
     */
    class otherPhotoOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            if (position == exActivity.otherPhotoImgList.size()) {
                exActivity.toOtherPhotoImgList();
            } else {
                exActivity.toShowOtherPhotoImgList(position);
            }
        }
    }

    /**
     * Same rule as the other photo grid: a position equal to the list size adds, lower positions
     * show that photo.
     */
    class hegezhengPhotoOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            if (position == exActivity.hegezhengPhotoImgList.size()) {
                exActivity.toHegezhengPhotoList();
            } else {
                exActivity.toShowHegezhengPhotoImg(position);
            }
        }
    }

    /**
     * Same rule again for the vehicle photos: position equal to the count adds, others show the
     * photo at that index.
     */
    class carPhotoOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            if (position == exActivity.carPhotoImgList.size()) {
                exActivity.toCarPhotoImgList();
            } else {
                exActivity.toShowCarPhotoImg(position);
            }
        }
    }

    /**
     * Copies the text into the activity on every change; as a single shared instance it serves
     * every rebuilt key location field.
     */
    private TextWatcher keyAddressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            exActivity.key_place = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Same pattern as the key location watcher, writing the stock number into the activity.
     */
    private TextWatcher kucunNumberTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            exActivity.stock_no = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * No-op base watcher; callers override afterTextChanged, and only the remark row reads
     * mposition to find its own map in listData.
     */
    private class remarkTextWatcher implements TextWatcher {
        int mposition;


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        public remarkTextWatcher(int position) {
            mposition = position;
        }
    }
}
