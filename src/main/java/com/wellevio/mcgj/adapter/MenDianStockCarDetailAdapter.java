/*
 * Builds the rows of a car detail list from a list of maps, choosing a layout for each row by its
 * "tag" value: order header, section title, spacer, footer, car summary, label or note, image
 * grid, price block, and an expandable extra-info section. Each getView call inflates a new view
 * for that tag and fills it from the map, so rows never share view objects. The only state kept
 * across calls is mIsExpand. The "moretitle" row's expand button sets it, and it decides whether
 * the "moretitle" and "moreinfo" rows show content. Phone and photo taps are passed on to the
 * owning MenDianStockCarDetailActivity.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.TanGeCheAdditionalCarInfoBean;
import com.wellevio.mcgj.stock.MenDianStockCarDetailActivity;
import com.wellevio.mcgj.view.MyGridView;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MenDianStockCarDetailAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Rows in display order; each map must hold a "tag" key, and which other keys it needs depends
     * on that tag as read in getView.
     */
    private List<Map<String, Object>> dataList;
    private Picasso pi;
    /**
     * Same object as context, cast once so the click handlers can call the activity's toTel and
     * toShowImg.
     */
    private MenDianStockCarDetailActivity exActivity;

    public MenDianStockCarDetailAdapter(Context context, List<Map<String, Object>> dataList) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
        // The cast requires the adapter to be built with a MenDianStockCarDetailActivity; any
        // other Context throws ClassCastException here.
        exActivity = (MenDianStockCarDetailActivity) context;
        pi = Picasso.with(context);
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public boolean isEnabled(int position) {
        return true;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> itemInfo = dataList.get(position);
        // Every row map needs a non-null "tag"; the branches below are checked in order and the
        // first match picks the layout.
        if (itemInfo.get("tag").equals("orderInfo")) {
            String price = (String) itemInfo.get("price");
            String name = "销售： " + (String) itemInfo.get("name");
            String subPrice = (String) itemInfo.get("subPrice");
            String tel = (String) itemInfo.get("tel");
            // A non-empty price selects the full header with price and deposit lines; an empty
            // string selects the shorter header that shows only the sales name and the phone
            // button.
            if (!price.equals("")) {
                convertView = mInflater.inflate(R.layout.mendian_stock_car_detail_items_header, null);
                final TextView itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
                itemTitle.setText(name);

                TextView itemTitle2 = (TextView) convertView.findViewById(R.id.itemTitle2);
                SpannableStringBuilder builder = new SpannableStringBuilder("裸车价格：" + price);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.base_bt_bg_orange));
                // Offset 5 is the length of the five-character price label, so only the price
                // after it is coloured orange; e.g. price "120000" gives an 11-character text and
                // the span covers offsets 5 to 11.
                builder.setSpan(foregroundColorSpan, 5, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemTitle2.setText(builder);

                TextView itemTitle3 = (TextView) convertView.findViewById(R.id.itemTitle3);
                SpannableStringBuilder builder1 = new SpannableStringBuilder("订金：" + subPrice);
                ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.base_bt_bg_orange));
                // Same pattern with the three-character deposit label, so colouring starts at
                // offset 3.
                builder1.setSpan(foregroundColorSpan1, 3, builder1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemTitle3.setText(builder1);

                ImageView itemPhone = (ImageView) convertView.findViewById(R.id.itemPhone);
                // The phone number travels on the view's tag, since toTel receives only the
                // clicked view.
                itemPhone.setTag(tel);
                itemPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exActivity.toTel(v);
                    }
                });
            } else {
                // The no-price header still wires the phone button the same way, with tel on the
                // tag.
                convertView = mInflater.inflate(R.layout.mendian_stock_car_detail_items_header2, null);
                TextView itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
                itemTitle.setText(name);

                ImageView itemPhone = (ImageView) convertView.findViewById(R.id.itemPhone);
                itemPhone.setTag(tel);
                itemPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exActivity.toTel(v);
                    }
                });
            }
        } else if (itemInfo.get("tag").equals("title")) {
            convertView = mInflater.inflate(R.layout.base_list_items_tagtitle, null);
            final TextView itemTitle = (TextView) convertView.findViewById(R.id.itemContent);
            itemTitle.setText((String) itemInfo.get("content"));
        } else if (itemInfo.get("tag").equals("sep")) {
            convertView = mInflater.inflate(R.layout.base_list_items_sep_10, null);
        } else if (itemInfo.get("tag").equals("footer")) {
            convertView = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        }else if (itemInfo.get("tag").equals("carInfo")) {
            // Car summary row; every key read here must hold a String, since the values are cast
            // directly.
            convertView = mInflater.inflate(R.layout.mendian_stock_car_detail_items_info, null);

            final TextView itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            itemTitle.setText((String) itemInfo.get("name"));

            final TextView itemColor = (TextView) convertView.findViewById(R.id.itemColor);
            itemColor.setText((String) itemInfo.get("color"));

            final TextView itemKuLing = (TextView) convertView.findViewById(R.id.itemKuLing);
            itemKuLing.setText((String) itemInfo.get("stock_age"));

            final TextView itemGuidePrice = (TextView) convertView.findViewById(R.id.itemGuidePrice);
            // An empty guide_price sets empty text instead of showing the prefix with nothing
            // after it.
            if (!((String) itemInfo.get("guide_price")).equals("")) {
                itemGuidePrice
                        .setText("指导价：" + (String) itemInfo.get("guide_price"));
            } else {
                itemGuidePrice.setText("");
            }

            final TextView itemPrice = (TextView) convertView.findViewById(R.id.itemPrice);
            // When agree_price is null or empty the view is not touched and keeps whatever text
            // the layout gives it. Otherwise the red span starts at 4, just after the
            // four-character label.
            if (!TextUtils.isEmpty((String) itemInfo.get("agree_price"))) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.base_font_red));
                SpannableString str1 = new SpannableString("采购价：" + (String) itemInfo.get("agree_price"));
                str1.setSpan(foregroundColorSpan, 4, str1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                itemPrice.setText(str1);
            }


            final TextView itemStockName = (TextView) convertView.findViewById(R.id.itemStockName);

            // stock_name must be non-null; an empty name hides the view so it takes no space.
            if (((String) itemInfo.get("stock_name")).length() > 0) {
                itemStockName.setText((String) itemInfo.get("stock_name"));
                itemStockName.setVisibility(View.VISIBLE);
            } else {
                itemStockName.setVisibility(View.GONE);
            }

            final ImageView itemStatusImg = (ImageView) convertView.findViewById(R.id.itemStatusImg);
            // Only the values "2", "4" and "3" show a status icon, each with its own drawable, and
            // other non-empty values hide it. An empty or missing stock_type leaves the image as
            // the layout defines it.
            if (!TextUtils.isEmpty((String) itemInfo.get("stock_type"))) {
                if (itemInfo.get("stock_type").equals("2")) {
                    itemStatusImg.setVisibility(View.VISIBLE);
                    itemStatusImg.setImageResource(R.drawable.new_stock_status_icon3);
                } else if (itemInfo.get("stock_type").equals("4")) {
                    itemStatusImg.setVisibility(View.VISIBLE);
                    itemStatusImg.setImageResource(R.drawable.new_stock_status_icon2);
                } else if (itemInfo.get("stock_type").equals("3")) {
                    itemStatusImg.setVisibility(View.VISIBLE);
                    itemStatusImg.setImageResource(R.drawable.new_stock_status_icon1);
                } else {
                    itemStatusImg.setVisibility(View.GONE);
                }
            }

        } else if (itemInfo.get("tag").equals("label")) {
            convertView = mInflater.inflate(R.layout.mendian_stock_car_detail_items_label, null);
            final TextView itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            itemTitle.setText((String) itemInfo.get("title"));

            final TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
            itemContent.setText((String) itemInfo.get("content"));
        } else if (itemInfo.get("tag").equals("note")) {
            // Note rows reuse the label layout and the same title/content keys, so they render
            // exactly like label rows.
            convertView = mInflater.inflate(R.layout.mendian_stock_car_detail_items_label, null);
            final TextView itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            itemTitle.setText((String) itemInfo.get("title"));

            final TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
            itemContent.setText((String) itemInfo.get("content"));
        } else if (itemInfo.get("tag").equals("carImgs")) {
            // Image rows reuse an add-car image layout with its caption hidden, and show the "arr"
            // list in a nested grid whose taps go to carPhotoOnItemClickListener.
            convertView = mInflater.inflate(R.layout.mendian_stock_add_car_items_img, null);
            final TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
            itemContent.setVisibility(View.GONE);
            List<Map<String, String>> imgList = (List<Map<String, String>>) itemInfo.get("arr");
            MyGridView Grid1 = (MyGridView) convertView.findViewById(R.id.itemGrid);
            // A fresh grid adapter is built on each call, wrapping the list taken from the map.
            MenDianStockCarImgItemsAdapter adapter = new MenDianStockCarImgItemsAdapter(context, imgList);
            Grid1.setOnItemClickListener(new carPhotoOnItemClickListener());
            Grid1.setAdapter(adapter);
        } else if (itemInfo.get("tag").equals("tangeche")) {
            convertView = mInflater.inflate(R.layout.mendian_stock_car_detail_items_tangeche, null);
            // Values here are read with toString, so a missing key throws; the empty catch then
            // leaves the rest of the row as inflated.
            try {
                final TextView info = (TextView) convertView.findViewById(R.id.id_info);
                info.setText(itemInfo.get("info").toString());
                // The info line appears only when onePrice is empty. It is grey when canClick is
                // "0" and orange for any other value; when onePrice is set it is hidden and the
                // two price views carry the content.
                if (TextUtils.isEmpty(itemInfo.get("onePrice").toString())) {
                    info.setVisibility(View.VISIBLE);
                    if ("0".equals(itemInfo.get("canClick").toString())) {
                        info.setTextColor(context.getResources().getColor(R.color.base_font_gray_light));
                    } else {
                        info.setTextColor(context.getResources().getColor(R.color.base_common_orange));
                    }
                } else {
                    info.setVisibility(View.GONE);
                }

                TextView one = (TextView) convertView.findViewById(R.id.id_first_money);
                one.setText(itemInfo.get("onePrice").toString());

                TextView two = (TextView) convertView.findViewById(R.id.id_month_money);
                two.setText(itemInfo.get("twoPrice").toString());
            } catch (Exception e) {

            }
        } else if ("moreinfo".equals(itemInfo.get("tag"))) {
            convertView = mInflater.inflate(R.layout.mendian_stock_car_detail_items_more_info, null);
            // While collapsed, the extra-info row is emptied of its children and shows nothing.
            if (!mIsExpand) {
                ((LinearLayout) convertView).removeAllViews();
            } else {
                // content must be a TanGeCheAdditionalCarInfoBean here; each field below falls
                // back to "-" when null or empty.
                TanGeCheAdditionalCarInfoBean infoBean = (TanGeCheAdditionalCarInfoBean) itemInfo.get("content");
                TextView stand = (TextView) convertView.findViewById(R.id.standardtext);
                String standard = infoBean.getStandard();
                stand.setText(TextUtils.isEmpty(standard) ? "-" : standard);
                TextView output = (TextView) convertView.findViewById(R.id.outputtext);
                String output1 = infoBean.getOutput();
                output.setText(TextUtils.isEmpty(output1) ? "-" : output1);
                TextView course = (TextView) convertView.findViewById(R.id.coursetext);
                String course1 = infoBean.getCourse();
                course.setText(TextUtils.isEmpty(course1) ? "-" : course1);
                TextView loadNum = (TextView) convertView.findViewById(R.id.loadNumtext);
                String loadNum1 = infoBean.getLoadNum();
                loadNum.setText(TextUtils.isEmpty(loadNum1) ? "-" : loadNum1);
                TextView keyNum = (TextView) convertView.findViewById(R.id.keyNumtext);
                String keyNum1 = infoBean.getKeyNum();
                keyNum.setText(TextUtils.isEmpty(keyNum1) ? "-" : keyNum1);

                TextView warrantyTime = (TextView) convertView.findViewById(R.id.warrantyTimetext);
                String warrantyTime1 = infoBean.getWarrantyTime();
                warrantyTime.setText(TextUtils.isEmpty(warrantyTime1) ? "-" : warrantyTime1);


                TextView local = (TextView) convertView.findViewById(R.id.localtext);
                String local1 = infoBean.getpName();
                // Location checks only pName: empty gives "-", otherwise pName and cName are
                // joined by a dash, e.g. "A" and "B" give "A-B".
                local.setText(TextUtils.isEmpty(local1) ? "-" :
                        local1 + "-" + infoBean.getcName());
            }
        } else if ("moretitle".equals(itemInfo.get("tag"))) {
            convertView = mInflater.inflate(R.layout.mendian_stock_car_detail_items_more_info_btn, null);
            // Mirror of the moreinfo row: once expanded, the button row is emptied, so the two
            // rows never show content at the same time.
            if (mIsExpand) {
                ((RelativeLayout) convertView).removeAllViews();
            } else {

                TextView textView = (TextView) convertView.findViewById(R.id.id_expand_text);
                textView.setText(itemInfo.get("title").toString());

                // Tapping expand sets the shared flag and asks the list to rebuild, which makes
                // getView fill the moreinfo row and empty this one. The flag is never set back to
                // false in this class, so the section stays expanded.
                convertView.findViewById(R.id.id_expand).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setVisibility(View.GONE);
                        mIsExpand = true;
                        notifyDataSetChanged();
                    }
                });
            }
        }

        // Every matched row stores its map as the view tag.
        convertView.setTag(itemInfo);
        return convertView;
    }

    // Whether the additional car info section is shown
    private boolean mIsExpand = false;

    /**
     * Forwards a grid tap to the activity with the grid's own adapter and the tapped position. The
     * cast holds because this listener is set only on carImgs grids, whose adapter is a
     * MenDianStockCarImgItemsAdapter.
     */
    class carPhotoOnItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            exActivity.toShowImg((MenDianStockCarImgItemsAdapter) l.getAdapter(), position);
        }
    }

}
