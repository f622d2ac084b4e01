/*
 * Builds every row of one form list from a list of string maps. The layout for each row is chosen
 * by the map's "tag" value, and a fresh view is inflated on each getView call. Input rows take
 * their starting values from public fields of the hosting MenDianStockAddCarActivity and write
 * edits straight back into those fields through text watchers, so the activity holds the shared
 * form state. Photo rows nest a MyGridView over the activity's image lists. Photo cells, the VIN
 * identify control, the selector fields and the submit button all call back into that activity.
 */
package com.wellevio.mcgj.android.sdk.inventory.adapter;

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

import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.inventory.ui.MenDianStockAddCarActivity;
import com.wellevio.mcgj.android.sdk.inventory.view.MyGridView;
import com.wellevio.mcgj.android.sdk.old.common.CommonOnKeyListener;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.List;
import java.util.Map;

public class MenDianStockAddCarAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;
    private Context context;
    /**
     * Tracks whether the "moreinput" section has been opened. It lives in the adapter, so a row
     * rebuilt by a later getView call opens already expanded after the user has tapped the expand
     * text once.
     */
    private boolean mIsExpand = false;
    private MenDianStockAddCarActivity exActivity;

    public MenDianStockAddCarAdapter(Context context,
            List<Map<String, String>> listData) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.listData = listData;
        // The context must be a MenDianStockAddCarActivity or this cast throws ClassCastException.
        // Every callback below goes through exActivity.
        this.exActivity = (MenDianStockAddCarActivity) context;
    }


    public int getCount() {
        return listData.size();
    }


    /**
     * Only rows tagged mid, color, status, carAddress or chuchangDate are enabled as list items.
     * Input, photo, button, title and separator rows never report list item clicks. A map without
     * a "tag" entry throws NullPointerException here.
     */
    public boolean isEnabled(int position) {
        String tag = listData.get(position).get("tag");
        if (tag.equals("mid") || tag.equals("color") || tag.equals("status") ||tag.equals("carAddress") ||tag.equals("chuchangDate")) {
            return true;
        }
        return false;
    }

    public Object getItem(int position) {
        return listData.get(position);
    }


    public long getItemId(int position) {
        return position;
    }


    /**
     * Branches on the row's "tag" and inflates the matching layout with no parent. Any tag not
     * named in a branch falls through to the last branch, the title/content row with an arrow. The
     * finished view always gets the tag string as its view tag.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        final String tag = listData.get(position).get("tag");

        final Map map = listData.get(position);
        if (tag.equals("footer")) {
            rowView = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else if (tag.equals("sep")) {
            rowView = mInflater.inflate(R.layout.base_list_items_sep_10, null);
        } else if (tag.equals("firstTitle")) {
            rowView = mInflater.inflate(R.layout.base_list_items_title, null);
            TextView itemTitle = (TextView) rowView.findViewById(R.id.itemTitle);
            itemTitle.setText((String) map.get("title"));
        }else if (tag.equals("carPhoto")) {
            rowView = mInflater.inflate(R.layout.mendian_stock_add_car_items_img, null);
            TextView textView = (TextView) rowView.findViewById(R.id.itemContent);
            textView.setText((String) map.get("title"));

            MyGridView itemGrid = (MyGridView) rowView.findViewById(R.id.itemGrid);
            // The grid adapter is handed the activity's carPhotoImgList itself. The click listener
            // below compares grid positions against the size of that same list.
            final MenDianOpenPublishAddImgItemsAdapter itemsAdapter = new MenDianOpenPublishAddImgItemsAdapter(context, this.exActivity.carPhotoImgList);
            itemGrid.setOnItemClickListener(new carPhotoOnItemClickListener());
            itemGrid.setAdapter(itemsAdapter);
        } else if (tag.equals("hegezhengPhoto")) {
            rowView = mInflater.inflate(R.layout.mendian_stock_add_car_items_img, null);
            TextView textView = (TextView) rowView.findViewById(R.id.itemContent);
            textView.setText((String) map.get("title"));
            MyGridView itemGrid = (MyGridView) rowView.findViewById(R.id.itemGrid);
            final MenDianOpenPublishAddImgItemsAdapter itemsAdapter = new MenDianOpenPublishAddImgItemsAdapter(context, this.exActivity.hegezhengPhotoImgList);
            itemGrid.setOnItemClickListener(new hegezhengPhotoOnItemClickListener());
            itemGrid.setAdapter(itemsAdapter);
        } else if (tag.equals("otherPhoto")) {
            rowView = mInflater.inflate(R.layout.mendian_stock_add_car_items_img, null);
            TextView textView = (TextView) rowView.findViewById(R.id.itemContent);
            textView.setText((String) map.get("title"));
            MyGridView itemGrid = (MyGridView) rowView.findViewById(R.id.itemGrid);
            final MenDianOpenPublishAddImgItemsAdapter itemsAdapter = new MenDianOpenPublishAddImgItemsAdapter(context, this.exActivity.otherPhotoImgList);
            itemGrid.setOnItemClickListener(new otherPhotoOnItemClickListener());
            itemGrid.setAdapter(itemsAdapter);
        }  else if (tag.equals("button")) {
            rowView = mInflater.inflate(R.layout.base_list_items_button, null);

            Button itemButton = (Button) rowView.findViewById(R.id.itemButton);
            itemButton.setText("确认提交");
            itemButton.setBackgroundResource(R.drawable.shape_btn_blue);
            itemButton.setTextColor(rowView.getResources().getColor(R.color.white));
            itemButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Submission is handed entirely to the activity.
                    exActivity.toSumbit();
                }
            });
        } else if (tag.equals("vin") || tag.equals("keyAddress") || tag.equals("kucunNumber")) {
            // The vin, keyAddress and kucunNumber rows share one right-aligned input layout. After
            // the common setup, each tag gets its own key listener and a text watcher bound to its
            // own activity field.
            rowView = mInflater.inflate(R.layout.mendian_popcar_publish_items_input_right, null);
            final TextView itemTitle = (TextView) rowView.findViewById(R.id.itemTitle);
            itemTitle.setText((String) map.get("title"));

            final EditText itemContent = (EditText) rowView.findViewById(R.id.itemContent);
            // This map content is overwritten further down by the matching activity field (vin,
            // key_place or stock_no). The activity value is what the field finally shows.
            itemContent.setText((String) map.get("content"));
            itemContent.setOnKeyListener(new CommonOnKeyListener());
            itemContent.setHint((String) map.get("hint"));
            if ("vin".equals(tag)) {
                // VIN input is restricted to ASCII letters and digits. The other two fields get
                // plain text input.
                itemContent.setKeyListener(DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM"));
            }else {
                itemContent.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // Gaining focus logs a MobStat event for keyAddress and kucunNumber only. Focusing the
            // vin field logs nothing.
            itemContent.setOnFocusChangeListener((view,hasFocus) ->{
                if (hasFocus) {
                    if (tag.equals("keyAddress")) {
                        MobStat.onEvent("MCGJ_ERP_ADD_KEY");
                    }else if(tag.equals("kucunNumber")){
                        MobStat.onEvent("MCGJ_ERP_ADD_COAD");

                    }
                }
            });
            if (tag.equals("vin")) {
                itemTitle.setText(new SpannableStringBuilder((String) map.get("title")));

                // The watcher is added before setText(exActivity.vin), so the initial fill already
                // runs onTextChanged and draws the counter title. For example, a stored
                // 10-character VIN shows VIN（10/17） in gray.
                itemContent.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        exActivity.vin = s.toString();
                        // A count above 17 turns the title red. Pasting 18 characters briefly
                        // shows 18/17 in red. afterTextChanged then trims the text, and
                        // onTextChanged redraws the title in gray as 17/17.
                        if(17-s.length() < 0){
                            itemTitle.setText("VIN（"+s.length()+"/17）");
                            itemTitle.setTextColor(exActivity.getResources().getColorStateList(R.color.ui_red_color_FF4040));
                        }else{
                            itemTitle.setText(new SpannableStringBuilder("VIN（"+s.length()+"/17）"));
                            itemTitle.setTextColor(exActivity.getResources().getColorStateList(R.color.base_font_gray));
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    public void afterTextChanged(Editable s) {
                        // VIN is at most 17 characters long
                        if(s.length() > 17) {
                            // The text is copied before clear() empties it. The nested watcher
                            // calls from clear and append see 0 and then 17 characters, so the
                            // trim does not repeat.
                            String str = s.toString();
                            s.clear();
                            s.append(str.substring(0, 17));
                        }
                    }
                });
                itemContent.setText(exActivity.vin);

                // The VIN identify control is shown only on the vin row. The keyAddress and
                // kucunNumber rows hide it.
                View vin_shibie = rowView.findViewById(R.id.id_vin_shibie);
                vin_shibie.setVisibility(View.VISIBLE);
                vin_shibie.setOnClickListener(new vinIdentifyOnClickListener());
            } else if (tag.equals("keyAddress")) {
                // keyAddressTextWatcher is one shared instance. Every keyAddress row that is built
                // adds that same watcher to its new EditText.
                itemContent.addTextChangedListener(keyAddressTextWatcher);
                itemContent.setText(exActivity.key_place);
                // Adds 15 dp of right padding, converted to pixels by the activity's dip2px.
                itemContent.setPadding(0,0, exActivity.dip2px(exActivity,15.0F), 0);
                rowView.findViewById(R.id.id_vin_shibie).setVisibility(View.GONE);
            } else if (tag.equals("kucunNumber")) {
                itemContent.addTextChangedListener(kucunNumberTextWatcher);
                itemContent.setText(exActivity.stock_no);
                itemContent.setPadding(0,0, exActivity.dip2px(exActivity,15.0F), 0);
                rowView.findViewById(R.id.id_vin_shibie).setVisibility(View.GONE);
            }
        } else if (tag.equals("remark")) {
            rowView = mInflater.inflate(R.layout.mendian_stock_addcar_items_remark, null);
            final EditText editText = (EditText) rowView.findViewById(R.id.itemContent);
            editText.setHint((String) map.get("title"));
            editText.setText((String) map.get("content"));

            // This fixed hint replaces the title hint set two lines above, so the map's title
            // never shows as the hint.
            editText.setHint("备注：请输入车辆配置等其他车量信息");

            editText.setOnKeyListener(new CommonOnKeyListener());
            editText.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    MobStat.onEvent("MCGJ_ERP_ADD_REMARK");
                }
            });
            // Each edit goes both to exActivity.remark and into this row's map "content", which is
            // the value the row is filled from when getView rebuilds it. The row position is
            // captured when the watcher is created.
            editText.addTextChangedListener(new remarkTextWatcher(position){
                public void afterTextChanged(Editable s) {
                    exActivity.remark = s.toString();
                    listData.get(mposition).put("content",s.toString());
                }
            });
        } else if("moreinput".equals(tag)){
            rowView = mInflater.inflate(R.layout.layout_publish_car_more_input, null);

            // When the section is already expanded, the expand text is hidden and the content is
            // shown at once. Otherwise the expand text shows the map title. Tapping it hides the
            // text, reveals the content and sets mIsExpand without refreshing the list.
            if(mIsExpand){
                rowView.findViewById(R.id.id_expand).setVisibility(View.GONE);
                rowView.findViewById(R.id.id_content).setVisibility(View.VISIBLE);
            } else {
                final TextView tvExpand = rowView.findViewById(R.id.id_expand);
                tvExpand.setText((String)map.get("title"));
                tvExpand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setVisibility(View.GONE);

                        // The expand view's direct parent must be a LinearLayout that contains
                        // id_content. Any other parent type makes this cast throw
                        // ClassCastException.
                        LinearLayout linearLayout = (LinearLayout) (v.getParent());
                        linearLayout.findViewById(R.id.id_content).setVisibility(View.VISIBLE);
                        mIsExpand = true;
                    }
                });
            }

            // The emission standard, load and area fields only display activity values. Choosing a
            // value is delegated to the activity's toSelect methods.
            TextView tvPai = rowView.findViewById(R.id.id_paifang);
            tvPai.setText(exActivity.standard);
            tvPai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exActivity.toSelectPaiFang();
                }
            });
            TextView tvHezai = rowView.findViewById(R.id.id_hezai);
            tvHezai.setText(exActivity.loadNum);
            tvHezai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exActivity.toSelectHeZai();
                }
            });

            TextView tvlocal = rowView.findViewById(R.id.id_local);
            tvlocal.setText(exActivity.local_text);
            tvlocal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exActivity.toSelectArea();
                }
            });

            // This watcher and the ones after it are added after setText. Filling in the stored
            // value therefore does not set mIsEditTanGeChe; only later edits do.
            EditText etPai = rowView.findViewById(R.id.id_pai);
            etPai.setText(exActivity.output);
            etPai.addTextChangedListener(new remarkTextWatcher(position){
                @Override
                public void afterTextChanged(Editable s) {
                    exActivity.output = s.toString();
                    exActivity.mIsEditTanGeChe = true;
                }
            });

            EditText etKey = rowView.findViewById(R.id.id_key);
            // A keyNum of 0 or less shows as an empty field. In the watcher, empty, non-numeric or
            // out-of-int-range text falls into the catch and stores 0. For example, clearing the
            // field stores 0, which shows empty again when the row is rebuilt.
            etKey.setText(exActivity.keyNum > 0 ? exActivity.keyNum + "" : "");
            etKey.addTextChangedListener(new remarkTextWatcher(position){
                @Override
                public void afterTextChanged(Editable editable) {
                    try{
                        exActivity.keyNum = Integer.parseInt(editable.toString());
                    } catch (Exception e){
                        exActivity.keyNum = 0;
                    }
                    exActivity.mIsEditTanGeChe = true;
                }
            });

            EditText etZhibao = rowView.findViewById(R.id.id_zhibao);
            // Same rule as keyNum: a warrantyTime of 0 or less shows empty, and unparsable text
            // stores 0.
            etZhibao.setText(exActivity.warrantyTime > 0 ? exActivity.warrantyTime + "" : "");
            etZhibao.addTextChangedListener(new remarkTextWatcher(position){
                @Override
                public void afterTextChanged(Editable editable) {
                    try{
                        exActivity.warrantyTime = Integer.parseInt(editable.toString());
                    } catch (Exception e){
                        exActivity.warrantyTime = 0;
                    }
                    exActivity.mIsEditTanGeChe = true;
                }
            });

            EditText etCourse = rowView.findViewById(R.id.id_licheng);
            etCourse.setText(exActivity.course);
            etCourse.addTextChangedListener(new remarkTextWatcher(position){
                @Override
                public void afterTextChanged(Editable s) {
                    exActivity.course = s.toString();
                    exActivity.mIsEditTanGeChe = true;
                }
            });
        } else {
            // The default row shows a title, a content text and a right arrow. The mid, color,
            // status, carAddress and chuchangDate tags, and any unknown tag, all use it.
            rowView = mInflater.inflate(R.layout.base_list_items_select_right, null);
            TextView itemTitle = (TextView) rowView.findViewById(R.id.itemTitle);

            ImageView nextStep = (ImageView) rowView.findViewById(R.id.nextStep);
            nextStep.setImageResource(R.drawable.d_icon_white_arrow);
            // For mid and color the title must be non-empty. With an empty title the span would
            // start at -1 and setSpan would throw.
            if (((String) listData.get(position).get("tag")).equals("mid") || ((String) listData.get(position).get("tag")).equals("color")) {
                // Required fields: last character of the title is shown in red
                SpannableStringBuilder spanString = new SpannableStringBuilder((String) map.get("title"));
                spanString.setSpan(new ForegroundColorSpan(rowView.getResources().getColor(R.color.ui_red_color_FF4040)), spanString.length() - 1, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemTitle.setText(spanString);
            } else {
                itemTitle.setText((String) map.get("title"));
            }
            TextView itemContent = (TextView) rowView.findViewById(R.id.itemContent);

            if(((String)listData.get(position).get("tag")).equals("color")){
                // Joins out_color and inter_color with a slash, and a trailing slash is then
                // dropped. For example, "red" and "" give "red/", which is trimmed to "red", and
                // two empty values give "/", which becomes "". A missing value becomes the text
                // "null" through string concatenation.
                itemContent.setText((String) map.get("out_color")+"/"+(String) map.get("inter_color"));
                if(itemContent.getText().toString().equals("")){
                    itemContent.setText("");
                }
                if(itemContent.getText().toString().endsWith("/")){
                    itemContent.setText(itemContent.getText().toString().substring(0,itemContent.getText().toString().length()-1));
                }
                // For stock_type "2" or "3" the arrow is hidden on the color row, and on the mid
                // row further down. isEnabled still reports these rows as enabled.
                if("2".equals(map.get("stock_type"))||"3".equals(map.get("stock_type"))){
                    nextStep.setVisibility(View.GONE);

                }
            }else if(((String)listData.get(position).get("tag")).equals("chuchangDate")) {
                // The chuchangDate content comes from exActivity.factory_time, not from the map.
                itemContent.setText(exActivity.factory_time);
            }else{
                itemContent.setText((String) map.get("content"));
            }
            // On the mid row the model name and guide price fill the id_mid block and the plain
            // content text is hidden. The price line is hidden when price is empty or missing,
            // even though its text then reads "null".
            if ("mid".equals(listData.get(position).get("tag"))) {
                View mid = rowView.findViewById(R.id.id_mid);
                mid.setVisibility(View.VISIBLE);
                ((TextView)mid.findViewById(R.id.id_model_name)).setText((String)map.get("content"));
                final TextView tv = mid.findViewById(R.id.id_guide_price);
                tv.setText("指导价: "+map.get("price"));
                tv.setVisibility(TextUtils.isEmpty((String) map.get("price")) ? View.GONE : View.VISIBLE);

                itemContent.setVisibility(View.GONE);
            }else {
                rowView.findViewById(R.id.id_mid).setVisibility(View.GONE);
                itemContent.setVisibility(View.VISIBLE);
            }

            if(((String)listData.get(position).get("tag")).equals("mid")){
                if("2".equals(map.get("stock_type"))||"3".equals(map.get("stock_type"))){
                    nextStep.setVisibility(View.GONE);
                }
            }
        }

        rowView.setTag(tag);

        return rowView;
    }

    /**
     * Positions 0 to size−1 open an existing photo by index. A position equal to the list size,
     * one past the last photo, calls toCarPhotoImgList. For example, with 3 photos, tapping
     * position 3 calls toCarPhotoImgList.
     */
    class carPhotoOnItemClickListener implements AdapterView.OnItemClickListener{
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long id) {
            if(position == exActivity.carPhotoImgList.size()){
                exActivity.toCarPhotoImgList();
            }else{
                exActivity.toShowCarPhotoImg(position);
            }
        }
    };

    /**
     * Uses the same position rule as carPhotoOnItemClickListener, applied to
     * hegezhengPhotoImgList.
     */
    class hegezhengPhotoOnItemClickListener implements AdapterView.OnItemClickListener{
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long id) {
            if(position == exActivity.hegezhengPhotoImgList.size()){
                exActivity.toHegezhengPhotoList();
            }else{
                exActivity.toShowHegezhengPhotoImg(position);
            }
        }
    };

    /**
     * Uses the same position rule as carPhotoOnItemClickListener, applied to otherPhotoImgList.
     */
    class otherPhotoOnItemClickListener implements AdapterView.OnItemClickListener{
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long id) {
            if(position == exActivity.otherPhotoImgList.size()){
                exActivity.toOtherPhotoImgList();
            }else{
                exActivity.toShowOtherPhotoImgList(position);
            }
        }
    };

    class vinIdentifyOnClickListener implements View.OnClickListener {
        public void onClick(View v) {

            exActivity.toVinIdentifyActivity();
        }
    }

    /**
     * Copies every change in the key address field into exActivity.key_place as it is typed. Only
     * onTextChanged does any work.
     */
    private TextWatcher keyAddressTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            exActivity.key_place = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Copies every change in the kucunNumber field into exActivity.stock_no, sharing one instance
     * across rebuilt rows just as keyAddressTextWatcher does.
     */
    private TextWatcher kucunNumberTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            exActivity.stock_no = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // TextWatcher that remembers the list position of its row
    private class remarkTextWatcher implements TextWatcher{

        /**
         * The list index of the row this watcher was built for. The remark row uses it to write
         * its text back into listData.
         */
        int mposition;

        public remarkTextWatcher(int position) {
            mposition = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

}
