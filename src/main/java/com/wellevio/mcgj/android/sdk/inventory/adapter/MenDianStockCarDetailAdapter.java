/*
 * Builds the rows of a car detail screen from a list of maps, choosing a layout for each row from
 * its "tag" value. The row kinds are a sales header, section titles, separators, a car summary,
 * label and note pairs, a collapsible block of extra specifications with its expand button, a
 * photo grid and a finance-plan row. Phone taps and photo taps are passed back to the hosting
 * activity through toTel and toShowImg, so the context passed in must be that activity. The only
 * state kept across calls is mIsExpand: the expand button sets it and calls notifyDataSetChanged,
 * which makes the button row render empty and fills in the specifications row.
 */
package com.wellevio.mcgj.android.sdk.inventory.adapter;

import android.content.Context;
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

import androidx.core.content.ContextCompat;

import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.inventory.bean.TanGeCheAdditionalCarInfoBean;
import com.wellevio.mcgj.android.sdk.inventory.ui.MenDianStockCarDetailActivity;
import com.wellevio.mcgj.android.sdk.inventory.view.MyGridView;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MenDianStockCarDetailAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, Object>> dataList;

    private MenDianStockCarDetailActivity exActivity;
    private Context context;

    private Picasso pi;
    /**
     * Starts false and is set to true only by the "moretitle" button's click. Nothing here resets
     * it, so once the block is expanded it stays expanded for the life of this adapter.
     */
    private boolean mIsExpand = false;

    public MenDianStockCarDetailAdapter(Context context, List<Map<String, Object>> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        dataList = list;
        // Throws ClassCastException if the context is not MenDianStockCarDetailActivity.
        exActivity = (MenDianStockCarDetailActivity) context;
        pi = Picasso.with(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return dataList.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View convertView2 = convertView;
        Map<String, Object> item = dataList.get(position);
        // An orderInfo row carries price, name, subPrice and tel as Strings. price must be
        // non-null because equals is called on it below.
        if (item.get("tag").equals("orderInfo")) {

            String price = (String) item.get("price");
            String itemTitle_value = "销售： " + (String) item.get("name");
            String subPrice = (String) item.get("subPrice");

            String tel_num = (String) item.get("tel");

            // 有价格
            if (!price.equals("")) {

                convertView2 = mInflater.inflate(R.layout.mendian_stock_car_detail_items_header, null);

                TextView itemTitle = (TextView) convertView2.findViewById(R.id.itemTitle);
                itemTitle.setText(itemTitle_value);

                TextView itemTitle2 = (TextView) convertView2.findViewById(R.id.itemTitle2);
                String price_value = "裸车价格：" + price;
                SpannableStringBuilder builder = new SpannableStringBuilder(price_value);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.ui_red_color_FF4040));
                // The span starts at 5, the length of the five-character prefix "裸车价格：", so only
                // the price turns red. For example, with price "120000" the text is 11 characters
                // long and indices 5 to 11 are coloured.
                builder.setSpan(redSpan, 5, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemTitle2.setText(builder);

                TextView itemTitle3 = (TextView) convertView2.findViewById(R.id.itemTitle3);
                String subPrice_value = "订金：" + subPrice;
                SpannableStringBuilder subBuilder = new SpannableStringBuilder(subPrice_value);
                ForegroundColorSpan redSub = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.ui_red_color_FF4040));
                // The offset 3 is the length of the prefix "订金：", so only the deposit amount is
                // coloured.
                subBuilder.setSpan(redSub, 3, subBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemTitle3.setText(subBuilder);

                ImageView itemPhone = (ImageView) convertView2.findViewById(R.id.itemPhone);
                // The phone number is stored as the button's tag, and the clicked view is what
                // toTel receives.
                itemPhone.setTag(tel_num);
                itemPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exActivity.toTel(v);
                    }
                });
            }
            // 无价格
            else {

                convertView2 = mInflater.inflate(R.layout.mendian_stock_car_detail_items_header2, null);

                TextView itemTitle = (TextView) convertView2.findViewById(R.id.itemTitle);
                itemTitle.setText(itemTitle_value);

                ImageView itemPhone = (ImageView) convertView2.findViewById(R.id.itemPhone);
                itemPhone.setTag(tel_num);
                itemPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exActivity.toTel(v);
                    }
                });
            }


        } else if (item.get("tag").equals("title")) {
            convertView2 = mInflater.inflate(R.layout.base_list_items_tagtitle, null);
            TextView itemContent = (TextView) convertView2.findViewById(R.id.itemContent);
            itemContent.setText((String) item.get("content"));
        } else if (item.get("tag").equals("sep")) {
            convertView2 = mInflater.inflate(R.layout.base_list_items_sep_10, null);
        } else if (item.get("tag").equals("footer")) {
            convertView2 = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else if (item.get("tag").equals("carInfo")) {

            convertView2 = mInflater.inflate(R.layout.mendian_stock_car_detail_items_info, null);

            TextView itemTitle = (TextView) convertView2.findViewById(R.id.itemTitle);
            itemTitle.setText((String) item.get("name"));

            TextView itemColor = (TextView) convertView2.findViewById(R.id.itemColor);
            itemColor.setText((String) item.get("color"));

            TextView itemKuLing = (TextView) convertView2.findViewById(R.id.itemKuLing);
            itemKuLing.setText((String) item.get("stock_age"));

            TextView itemGuidePrice = (TextView) convertView2.findViewById(R.id.itemGuidePrice);
            // guide_price must be non-null. When it is empty, the view is cleared rather than
            // showing the prefix with nothing after it.
            if (!((String) item.get("guide_price")).equals("")) {

                String guide_price = "指导价：" + (String) item.get("guide_price");
                itemGuidePrice.setText(guide_price);
            } else {
                itemGuidePrice.setText("");
            }

            TextView itemPrice = (TextView) convertView2.findViewById(R.id.itemPrice);
            // TextUtils.isEmpty treats null and "" alike. In either case itemPrice keeps whatever
            // text the layout defines.
            if (!TextUtils.isEmpty((String) item.get("agree_price"))) {
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context,
                        R.color.ui_red_color_FF4040));
                SpannableString sp = new SpannableString("采购价：" + (String) item.get("agree_price"));
                // The offset 4 is the length of "采购价：", so the red colour covers only the amount.
                sp.setSpan(span, 4, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                itemPrice.setText(sp);
            }

            TextView itemStockName = (TextView) convertView2.findViewById(R.id.itemStockName);
            // stock_name must be non-null, because length() is called on it.
            if (((String) item.get("stock_name")).length() > 0) {
                itemStockName.setText((String) item.get("stock_name"));
                itemStockName.setVisibility(View.VISIBLE);
            } else {
                itemStockName.setVisibility(View.GONE);
            }

            ImageView itemStatusImg = (ImageView) convertView2.findViewById(R.id.itemStatusImg);
            // Codes "2", "4" and "3" show icons 3, 2 and 1 respectively, and any other non-empty
            // code hides the image. A null or empty code leaves the visibility the layout defines.
            if (!TextUtils.isEmpty((String) item.get("stock_type"))) {
                if (item.get("stock_type").equals("2")) {
                    itemStatusImg.setVisibility(View.VISIBLE);
                    itemStatusImg.setImageResource(R.drawable.new_stock_status_icon3);
                } else if (item.get("stock_type").equals("4")) {
                    itemStatusImg.setVisibility(View.VISIBLE);
                    itemStatusImg.setImageResource(R.drawable.new_stock_status_icon2);
                } else if (item.get("stock_type").equals("3")) {
                    itemStatusImg.setVisibility(View.VISIBLE);
                    itemStatusImg.setImageResource(R.drawable.new_stock_status_icon1);
                } else {
                    itemStatusImg.setVisibility(View.GONE);
                }
            }
        } else if (item.get("tag").equals("label")) {
            convertView2 = mInflater.inflate(R.layout.mendian_stock_car_detail_items_label, null);
            TextView itemTitle = (TextView) convertView2.findViewById(R.id.itemTitle);
            itemTitle.setText((String) item.get("title"));
            TextView itemContent = (TextView) convertView2.findViewById(R.id.itemContent);
            itemContent.setText((String) item.get("content"));
        } else if (item.get("tag").equals("note")) {
            convertView2 = mInflater.inflate(R.layout.mendian_stock_car_detail_items_label, null);
            TextView itemTitle = (TextView) convertView2.findViewById(R.id.itemTitle);
            itemTitle.setText((String) item.get("title"));
            TextView itemContent = (TextView) convertView2.findViewById(R.id.itemContent);
            itemContent.setText((String) item.get("content"));
        } else if ("moreinfo".equals(item.get("tag"))) {
            LinearLayout moreInfoLayout = (LinearLayout) mInflater.inflate(R.layout.mendian_stock_car_detail_items_more_info, null);
            convertView2 = moreInfoLayout;
            // The layout is inflated on every call. While the block is collapsed its children are
            // removed, so the row stays in the list but shows nothing.
            if (!mIsExpand) {
                moreInfoLayout.removeAllViews();
            } else {
                // content must be a TanGeCheAdditionalCarInfoBean. Each empty field is shown as
                // "-".
                TanGeCheAdditionalCarInfoBean additionalCarInfo = (TanGeCheAdditionalCarInfoBean) item.get("content");
                TextView standard = convertView2.findViewById(R.id.standardtext);
                standard.setText(TextUtils.isEmpty(additionalCarInfo.getStandard()) ? "-" : additionalCarInfo.getStandard());

                TextView output = convertView2.findViewById(R.id.outputtext);
                output.setText(TextUtils.isEmpty(additionalCarInfo.getOutput()) ? "-" : additionalCarInfo.getOutput());

                TextView course = convertView2.findViewById(R.id.coursetext);
                course.setText(TextUtils.isEmpty(additionalCarInfo.getCourse()) ? "-" : additionalCarInfo.getCourse());

                TextView loadNum = convertView2.findViewById(R.id.loadNumtext);
                loadNum.setText(TextUtils.isEmpty(additionalCarInfo.getLoadNum()) ? "-" : additionalCarInfo.getLoadNum());

                TextView keyNum = convertView2.findViewById(R.id.keyNumtext);
                keyNum.setText(TextUtils.isEmpty(additionalCarInfo.getKeyNum()) ? "-" : additionalCarInfo.getKeyNum());

                TextView warrantyTime = convertView2.findViewById(R.id.warrantyTimetext);
                warrantyTime.setText(TextUtils.isEmpty(additionalCarInfo.getWarrantyTime()) ? "-" : additionalCarInfo.getWarrantyTime());

                TextView local = convertView2.findViewById(R.id.localtext);
                String s = "-";
                // The location is shown as "pName-cName" only when pName is non-empty; for
                // example, "A" and "B" become "A-B". Otherwise it stays "-".
                if (!TextUtils.isEmpty(additionalCarInfo.getpName())) {
                    s = additionalCarInfo.getpName() + "-" + additionalCarInfo.getcName();
                }
                local.setText(s);
            }
        } else if ("moretitle".equals(item.get("tag"))) {
            RelativeLayout moreTitleLayout = (RelativeLayout) mInflater.inflate(R.layout.mendian_stock_car_detail_items_more_info_btn, null);
            convertView2 = moreTitleLayout;
            // This is the mirror of moreinfo: once expanded, the button row empties itself so only
            // the details remain.
            if (mIsExpand) {
                moreTitleLayout.removeAllViews();
            } else {
                TextView textView = convertView2.findViewById(R.id.id_expand_text);
                textView.setText(item.get("title").toString());
                View idExpand = convertView2.findViewById(R.id.id_expand);
                idExpand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is set before notifyDataSetChanged so the redraw it triggers
                        // sees the expanded state and switches both rows.
                        v.setVisibility(View.GONE);
                        mIsExpand = true;
                        notifyDataSetChanged();
                    }
                });
            }
        } else if (item.get("tag").equals("carImgs")) {

            // This reuses the add-car image layout and hides its text line, leaving only the grid.
            convertView2 = mInflater.inflate(R.layout.mendian_stock_add_car_items_img, null);

            TextView itemContent = (TextView) convertView2.findViewById(R.id.itemContent);
            itemContent.setVisibility(View.GONE);

            // This is an unchecked cast. Each map in arr must hold an "imgUrl" for the grid
            // adapter.
            List<Map<String, String>> arr = (List<Map<String, String>>) item.get("arr");

            MyGridView itemGrid = (MyGridView) convertView2.findViewById(R.id.itemGrid);
            // A new grid adapter is built on every getView call for this row.
            MenDianStockCarImgItemsAdapter gridAdapter = new MenDianStockCarImgItemsAdapter(context, arr);
            itemGrid.setOnItemClickListener(new carPhotoOnItemClickListener());
            itemGrid.setAdapter(gridAdapter);

        } else if (item.get("tag").equals("tangeche")) {
            convertView2 = mInflater.inflate(R.layout.mendian_stock_car_detail_items_tangeche, null);
            // Any exception, such as a NullPointerException from a missing key's toString, is
            // swallowed. The row then shows the inflated layout with whatever fields were set
            // before the failure.
            try {
                TextView idInfo = convertView2.findViewById(R.id.id_info);
                idInfo.setText(item.get("info").toString());
                // The info text shows only when onePrice is empty. It is gray when canClick is "0"
                // and orange otherwise.
                if (TextUtils.isEmpty(item.get("onePrice").toString())) {
                    idInfo.setVisibility(View.VISIBLE);
                    if ("0".equals(item.get("canClick").toString())) {
                        idInfo.setTextColor(context.getResources().getColor(R.color.base_font_gray_light));
                    } else {
                        idInfo.setTextColor(context.getResources().getColor(R.color.base_common_orange));
                    }
                } else {
                    idInfo.setVisibility(View.GONE);
                }

                TextView onePrice = convertView2.findViewById(R.id.id_first_money);
                onePrice.setText(item.get("onePrice").toString());

                TextView twoPrice = convertView2.findViewById(R.id.id_month_money);
                twoPrice.setText(item.get("twoPrice").toString());
            } catch (Exception e) {

            }
        }
        // The row map is attached to every returned view as its tag.
        convertView2.setTag(item);
        return convertView2;
    }

    /**
     * Passes the tapped cell's position and the grid's own adapter to the activity, which gets the
     * full photo list and the tapped index together.
     */
    class carPhotoOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MenDianStockCarImgItemsAdapter adapter = (MenDianStockCarImgItemsAdapter) parent.getAdapter();
            exActivity.toShowImg(adapter, position);
        }
    }
}
