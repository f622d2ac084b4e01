/*
 * Builds the rows of a car-publishing form list, picking a layout for each row from the "id" value
 * in that row's map. The form's values live in public fields of the hosting
 * MenDianPublishCarActivity, which must be the Context passed in. getView reads those fields to
 * fill each input, and TextWatchers write every edit straight back, so a rebuilt row always shows
 * the latest input. Taps on selectors, the area field and the photo grid are handed to activity
 * methods such as toSelectPaiFang, showAddDialog and toShowImg. mIsExpand keeps the open state of
 * the extra-input row across rebuilds.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.carmode.MenDianPublishCarActivity;
import com.wellevio.mcgj.common.CommonOnKeyListener;
import com.wellevio.mcgj.view.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every row is inflated with a null parent, which is the lint warning suppressed here.
 */
@SuppressLint("InflateParams") public class MenDianListPublishCarAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    private MenDianPublishCarActivity exActivity;
    private List<Map<String, String>> listData;
    private ArrayList<Map<String, String>> imgList;
    /**
     * Starts false and becomes true once the expand button in the "moreInput" row is tapped.
     * Nothing in this class sets it back, so later rebuilds of that row stay expanded.
     */
    private boolean mIsExpand = false;

    public MenDianListPublishCarAdapter(Context context, List<Map<String, String>> listData, ArrayList<Map<String, String>> imgList) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.listData = listData;
        this.imgList = imgList;
        // This cast throws ClassCastException unless the context is a MenDianPublishCarActivity.
        // All write-backs go through exActivity or a matching cast of context.
        exActivity = (MenDianPublishCarActivity) context;
    }

    public int getCount() {
        return listData.size();
    }

    public Object getItem(int position) {
        return listData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Every row map needs an "id" entry, or equals throws NullPointerException. Input, separator
     * and footer rows return false, so the ListView ignores clicks on them; all other ids stay
     * clickable.
     */
    @Override
    public boolean isEnabled(int position) {
        String id = listData.get(position).get("id");
        if (id.equals("peizhi") || id.equals("priceInput") || id.equals("minPriceInput") || id.equals("sep") || id.equals("footer")) {
            return false;
        } else
            return true;
    }

    /**
     * convertView is never reused: each call inflates a fresh view and attaches fresh listeners,
     * so listeners never pile up on recycled views. The returned view is tagged with its row id.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        String id = listData.get(position).get("id");
        if (id.equals("model")) {
            view = mInflater.inflate(R.layout.base_list_items_select_right_model, null);
            TextView titleText1 = (TextView) view.findViewById(R.id.itemTitle);

            SpannableStringBuilder builder = new SpannableStringBuilder(listData.get(position).get("title"));
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan redSpan = new ForegroundColorSpan(view.getResources().getColor(R.color.font_red_penny));
            // The title's last character is coloured red: for a 4-character title the span covers
            // index 3 to 4. An empty title gives a start of -1, which setSpan rejects.
            builder.setSpan(redSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText1.setText(builder);

            TextView itemName = (TextView) view.findViewById(R.id.itemMname);
            itemName.setText(listData.get(position).get("content"));
            TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
            // The guide price shows only when "content2" is neither "" nor "0". For "12.5" the
            // text is "指导价：12.5万"; a null "content2" would throw.
            if (!listData.get(position).get("content2").equals("") && !listData.get(position).get("content2").equals("0")) {
                itemPrice.setText("指导价：" + listData.get(position).get("content2") + "万");
                itemPrice.setVisibility(View.VISIBLE);
            } else {
                itemPrice.setVisibility(View.GONE);
            }
        } else if (id.equals("priceInput")) {
            view = mInflater.inflate(R.layout.base_list_items_input_right, null);
            TextView titleText1 = (TextView) view.findViewById(R.id.itemTitle);

            SpannableStringBuilder builder = new SpannableStringBuilder(listData.get(position).get("title"));
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan redSpan = new ForegroundColorSpan(view.getResources().getColor(R.color.font_red_penny));
            builder.setSpan(redSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText1.setText(builder);

            EditText itemContent = (EditText) view.findViewById(R.id.itemContent);
            itemContent.setHint("请输入价格");
            itemContent.setTextColor(context.getResources().getColor(R.color.common_font_red));
            itemContent.setText(exActivity.priceInput);
            // Moves the cursor to the end of the restored text so typing appends.
            itemContent.setSelection(itemContent.getText().length());
            itemContent.setOnKeyListener(new CommonOnKeyListener());
            // The watcher is added after setText, so filling in the stored value does not trigger
            // a write-back.
            itemContent.addTextChangedListener(textWatcher2);
            TextView itemUnit = (TextView) view.findViewById(R.id.itemUnit);
            itemUnit.setText("万");
        } else if (id.equals("minPriceInput")) {
            view = mInflater.inflate(R.layout.base_list_items_input_right, null);
            TextView titleText1 = (TextView) view.findViewById(R.id.itemTitle);
            titleText1.setText(listData.get(position).get("title"));
            EditText itemContent = (EditText) view.findViewById(R.id.itemContent);
            itemContent.setHint("销售底价仅业务员可见");
            // A stored "0" shows as an empty field, so the hint stays visible.
            if (exActivity.minPriceInput.equals("0")) {
                itemContent.setText("");
            } else {
                itemContent.setText(exActivity.minPriceInput);
            }
            itemContent.setSelection(itemContent.getText().length());
            itemContent.setOnKeyListener(new CommonOnKeyListener());
            itemContent.addTextChangedListener(textWatcher4);
            itemContent.setTextColor(context.getResources().getColor(R.color.common_font_red));
            TextView itemUnit = (TextView) view.findViewById(R.id.itemUnit);
            itemUnit.setText("万");
        } else if (id.equals("config")) {
            view = mInflater.inflate(R.layout.base_list_items_select_right, null);
            TextView titleText1 = (TextView) view.findViewById(R.id.itemTitle);
            titleText1.setText(listData.get(position).get("title"));
            TextView itemName = (TextView) view.findViewById(R.id.itemContent);
            itemName.setText(listData.get(position).get("content"));
        } else if (id.equals("sep")) {
            view = mInflater.inflate(R.layout.base_list_items_sep_10, null);
        } else if (id.equals("footer")) {
            view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else if (id.equals("photo")) {
            view = mInflater.inflate(R.layout.mendian_my_base_items_zhantingimg, null);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(listData.get(position).get("title"));
            TextView itemMore = (TextView) view.findViewById(R.id.itemMore);
            itemMore.setText("手机横屏拍摄显示效果更佳");
            MyGridView Grid1 = (MyGridView) view.findViewById(R.id.itemGrid);
            // The grid reads the activity's image list. Its clicks go to List1OnItemClickListener,
            // which uses the same list.
            MenDianKeHuAddImgItemsAdapter adapter = new MenDianKeHuAddImgItemsAdapter(context, exActivity.imgList);
            Grid1.setOnItemClickListener(new List1OnItemClickListener());
            Grid1.setAdapter(adapter);
            TextView line1 = (TextView) view.findViewById(R.id.line1);
            line1.setVisibility(View.GONE);
        } else if (id.equals("moreInput")) {
            view = mInflater.inflate(R.layout.layout_publish_car_more_input, null);
            // When already expanded, the button is hidden and the content shown; otherwise the
            // button gets its title and a click handler.
            if (mIsExpand) {
                view.findViewById(R.id.id_expand).setVisibility(View.GONE);
                view.findViewById(R.id.id_content).setVisibility(View.VISIBLE);
            } else {
                TextView expand_btn = (TextView) view.findViewById(R.id.id_expand);
                expand_btn.setText(listData.get(position).get("title"));
                expand_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the tapped button and shows its sibling content view, reached
                        // through the parent, which must be a LinearLayout. The flag then keeps
                        // the row expanded when it is rebuilt.
                        v.setVisibility(View.GONE);
                        ((LinearLayout) v.getParent()).findViewById(R.id.id_content).setVisibility(View.VISIBLE);
                        mIsExpand = true;
                    }
                });
            }
            view.findViewById(R.id.id_paifang).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exActivity.toSelectPaiFang();
                }
            });
            view.findViewById(R.id.id_hezai).setOnClickListener(new View.OnClickListener() {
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
            // Starts from the activity's stored value. Each edit replaces that value in
            // afterTextChanged.
            et_pai.setText(exActivity.output);
            et_pai.addTextChangedListener(new remarkTextWatcher(position) {
                @Override
                public void afterTextChanged(Editable s) {
                    exActivity.output = s.toString();
                }
            });

            EditText et_key = (EditText) view.findViewById(R.id.id_key);
            // A key count of zero or less shows as an empty field, not "0".
            et_key.setText(exActivity.keyNum > 0 ? exActivity.keyNum + "" : "");
            et_key.addTextChangedListener(new remarkTextWatcher(position) {
                @Override
                public void afterTextChanged(Editable s) {
                    // Text that is not an integer, such as the empty string left after deleting
                    // every digit, stores 0.
                    try {
                        exActivity.keyNum = Integer.parseInt(s.toString());
                    } catch (Exception e) {
                        exActivity.keyNum = 0;
                    }
                }
            });

            EditText et_zhibao = (EditText) view.findViewById(R.id.id_zhibao);
            // The same rules as the key count: values at or below zero show as empty, and
            // unparsable text stores 0.
            et_zhibao.setText(exActivity.warrantyTime > 0 ? exActivity.warrantyTime + "" : "");
            et_zhibao.addTextChangedListener(new remarkTextWatcher(position) {
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        exActivity.warrantyTime = Integer.parseInt(s.toString());
                    } catch (Exception e) {
                        exActivity.warrantyTime = 0;
                    }
                }
            });

            EditText et_licheng = (EditText) view.findViewById(R.id.id_licheng);
            et_licheng.setText(exActivity.course);
            et_licheng.addTextChangedListener(new remarkTextWatcher(position) {
                @Override
                public void afterTextChanged(Editable s) {
                    exActivity.course = s.toString();
                }
            });

            ((TextView) view.findViewById(R.id.id_paifang)).setText(exActivity.standard);
            ((TextView) view.findViewById(R.id.id_hezai)).setText(exActivity.loadNum);


        } else  if (id.equals("remark")) {
            view = mInflater.inflate(R.layout.item_single_publish_edit, null);
            EditText et_remark = (EditText) view.findViewById(R.id.itemContent);
            // While a finger is down or moving, the parent ListView is told not to take over the
            // gesture, so the multi-line remark can scroll its own text. On ACTION_UP the parent
            // may intercept again. Returning false lets the EditText still handle the event
            // normally.
            et_remark.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP){
                        parent.requestDisallowInterceptTouchEvent(false);
                    }else{
                        parent.requestDisallowInterceptTouchEvent(true);

                    }
                    return false;
                }
            });
            et_remark.setHint(listData.get(position).get("title"));
            // Fills the field from the activity's remark before textWatcher3 is attached, so this
            // setText does not echo back.
            et_remark.setText(((MenDianPublishCarActivity)context).remark);
            et_remark.setSelection(et_remark.getText().length());
            et_remark.setOnKeyListener(new CommonOnKeyListener());
            et_remark.addTextChangedListener(textWatcher3);

        } else {
            view = mInflater.inflate(R.layout.base_list_items_select_right, null);
            TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
            titleText.setText(listData.get(position).get("title"));
            TextView contentText = (TextView) view.findViewById(R.id.itemContent);
            contentText.setText(listData.get(position).get("content"));
            // Every other id uses the generic select row. If the next row is a separator or
            // footer, this row's divider lines are hidden. This lookup needs a row after the
            // current one.
            if (listData.get(position + 1).get("id").equals("sep")
                    || listData.get(position + 1).get("id").equals("footer")) {
                TextView line1 = (TextView) view.findViewById(R.id.line1);
                TextView line2 = (TextView) view.findViewById(R.id.line2);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }
            if (id.equals("typeAndStatus")) {
                SpannableStringBuilder builder = new SpannableStringBuilder(listData.get(position).get("title"));
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan redSpan = new ForegroundColorSpan(view.getResources().getColor(R.color.font_red_penny));
                // Colours the title's last character red, as for the model row.
                builder.setSpan(redSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                titleText.setText(builder);
            }
            if (id.equals("color")) {

                // The red span applies only when the title contains "*". It still colours the last
                // character, wherever the "*" sits.
                if (listData.get(position).get("title").contains("*")){
                    SpannableStringBuilder builder = new SpannableStringBuilder(listData.get(position).get("title"));
                    //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色

                    ForegroundColorSpan redSpan = new ForegroundColorSpan(view.getResources().getColor(R.color.font_red_penny));
                    builder.setSpan(redSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleText.setText(builder);
                }

            }
        }
        view.setTag(id);
        return view;
    }

    /**
     * Base watcher with empty callbacks, so the anonymous subclasses in getView override only
     * afterTextChanged. The row position is stored in mposition.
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

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            // A grid position equal to the image count, one past the last image, opens the add
            // dialog. With 3 images, position 3 calls showAddDialog and positions 0–2 call
            // toShowImg.
            if (position == exActivity.imgList.size()) {
                exActivity.showAddDialog();
            } else {
                exActivity.toShowImg(position);
            }
        }
    }

    /**
     * Writes the raw text into priceInput on every change, without parsing. An empty field stores
     * "".
     */
    private TextWatcher textWatcher2 = new TextWatcher() { //价格输入框监听器

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((MenDianPublishCarActivity) context).priceInput = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Stores the raw text into minPriceInput. getView shows a stored "0" as empty.
     */
    private TextWatcher textWatcher4 = new TextWatcher() { //底价输入框监听器

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((MenDianPublishCarActivity) context).minPriceInput = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Keeps the activity's remark in step with the field as each character is typed.
     */
    private TextWatcher textWatcher3 = new TextWatcher() { //备注输入框监听器

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((MenDianPublishCarActivity) context).remark = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
