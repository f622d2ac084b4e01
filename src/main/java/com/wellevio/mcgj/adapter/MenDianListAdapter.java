/*
 * Renders a sectioned car list from maps, choosing the row kind by each map's "tag": "list" gives
 * a full car row, "title" gives a section header, and any other tag gives a separator. The isTgc
 * flag switches a car row between two presentations. With the flag on, the mode and the
 * market-price block are hidden and the lower price line shows "指导价". With it off, "market_price"
 * appears with "万" and the lower line shows "底价" from "salePrice". The mIsSubmitPic flag hides the
 * hot and stock markers, and the mIsAddSubmit flag hides the cover image. Car rows read many keys
 * with equals or trim, so these keys must be non-null: "tag", "priceZhiding", "isStockCar",
 * "market_price", "color", "mode" and "insidecolor".
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MenDianListAdapter extends BaseAdapter {
    /**
     * When true, the hot and stock markers are never shown on car rows.
     */
    private boolean mIsSubmitPic = false;
    private boolean mIsShowClose = false;
    private boolean mIsAddSubmit = false;
    /**
     * Selects the alternative row presentation described above; it is set through setTgc.
     */
    private boolean isTgc = false;

    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    private List<Map<String, String>> listData;
    private Context context;
    private ArrayList<String> mSelecteData;

    /**
     * When set, every car row hides its cover image.
     */
    public void setAddSubmit(boolean addSubmit) {
        mIsAddSubmit = addSubmit;
    }

    /**
     * Replaces the backing list. The adapter view shows the new rows only after
     * notifyDataSetChanged is called.
     */
    public void setData(List<Map<String, String>> list) {
        listData = list;
    }

    //构造函数
    public MenDianListAdapter(Context context, List<Map<String, String>> list) {
        this.mInflater = LayoutInflater.from(context);
        this.listData = list;
        this.context = context;
    }

    /**
     * Delegates to the basic constructor first, then stores the extra flags and the selection
     * list.
     */
    public MenDianListAdapter(Context context, List<Map<String, String>> list, boolean submitPic, boolean isShowClose, ArrayList<String> selecteData) {
        this(context, list);
        mIsSubmitPic = submitPic;
        mSelecteData = selecteData;
        mIsShowClose = isShowClose;
    }

    public void setTgc(boolean TgcOrNull){
        this.isTgc = TgcOrNull;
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
     * Rows tagged "sep_1" and "title" are not clickable. Any other tag, including "list", is
     * enabled.
     */
    public boolean isEnabled(int position) {
        return !listData.get(position).get("tag").equals("sep_1") && !listData.get(position).get("tag").equals("title");
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final Map<String, String> itemInfo = listData.get(position);
        String tag = itemInfo.get("tag");
        if (tag.equals("list")) {
            convertView = mInflater.inflate(R.layout.mendian_list_items, null);

            TextView itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            itemTitle.setText(itemInfo.get("headerModelName"));
            ((TextView) convertView.findViewById(R.id.tv_footerModelName)).setText(itemInfo.get("footerModelName"));

            TextView itemPrice = (TextView) convertView.findViewById(R.id.itemPrice);
            // A null or empty "price" becomes an empty builder, so no span is set. For "12.58",
            // only the final "8" is enlarged to 17dp; AbsoluteSizeSpan's true argument makes the
            // size density-independent.
            SpannableStringBuilder builder = new SpannableStringBuilder(TextUtils.isEmpty(itemInfo.get("price")) ?
                    "" : itemInfo.get("price"));
            if (builder.length() > 0) {
                builder.setSpan(new AbsoluteSizeSpan(17, true), builder.length() - 1, builder.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            itemPrice.setText(builder);

            TextView itemMode = (TextView) convertView.findViewById(R.id.itemMode);
            itemMode.setText(itemInfo.get("mode"));
            // The mode line is hidden in the isTgc presentation, or when the mode text is blank.
            if (isTgc||itemMode.getText().toString().trim().equals("")) {
                itemMode.setVisibility(View.GONE);
            }
            // "priceZhiding" and "isStockCar" are only read when mIsSubmitPic is false. In that
            // case both keys must be present, and only "1" shows each marker.
            if(!mIsSubmitPic && itemInfo.get("priceZhiding").equals("1")){
                View itemHotImg = convertView.findViewById(R.id.itemHotImg);
                itemHotImg.setVisibility(View.VISIBLE);
            }
            if(!mIsSubmitPic && itemInfo.get("isStockCar").equals("1")){
                ImageView itemStockImg = (ImageView) convertView.findViewById(R.id.itemStockImg);
                itemStockImg.setVisibility(View.VISIBLE);
            }
            TextView itemPriceShowTitle = (TextView) convertView.findViewById(R.id.itemPriceShowTitle);
            if (!isTgc) {
                TextView itemPriceShow = (TextView) convertView.findViewById(R.id.itemPriceShow);

                // "market_price" of "8.98" shows "8.98万" and reveals its title. An empty value or
                // "0.00" leaves the price text unset and clears the title text instead.
                if (!itemInfo.get("market_price").equals("") && !itemInfo.get("market_price").equals("0.00")) {
                    itemPriceShow.setText(itemInfo.get("market_price") + "万");
                    itemPriceShowTitle.setVisibility(View.VISIBLE);
                } else {
                    itemPriceShowTitle.setText("");
                }
            }else {
                        itemPriceShowTitle.setVisibility(View.GONE);
            }
            TextView itemMinPrice = (TextView) convertView.findViewById(R.id.itemMinPrice);
            // In the isTgc presentation, a "market_price" of "8.98" gives "指导价 8.98万", and an
            // empty value or "0.00" gives "指导价 -". Otherwise a "salePrice" of "7.50" gives "底价
            // 7.50万", and "0.00" or an empty value leaves the layout's default text.
            if (isTgc) {
                if (!itemInfo.get("market_price").equals("0.00") && !itemInfo.get("market_price").equals("")) {
                    itemMinPrice.setText("指导价 "+itemInfo.get("market_price")+"万");
                }else {
                    itemMinPrice.setText("指导价 -");
                }
            }else {
                if ("0.00".equals(itemInfo.get("salePrice")) || TextUtils.isEmpty(itemInfo.get("salePrice"))) {
                } else {
                    itemMinPrice.setText("底价 " + itemInfo.get("salePrice") + "万");
                }
            }

            TextView itemColor = (TextView) convertView.findViewById(R.id.itemColor);
            // Builds the color text. With color "red", insidecolor "black" and a non-blank mode,
            // the text is " | red/black", or "red/black" when isTgc is set. The " | " prefix
            // separates the color from the mode line only when a mode is present and isTgc is off.
            // With a blank color, only a non-blank insidecolor is shown, prefixed the same way.
            if (!itemInfo.get("color").trim().equals("")) {
                if (!itemInfo.get("mode").trim().equals("")) {
                    itemColor.setText(new StringBuilder(isTgc?"":" | ").append(itemInfo.get("color")).append("/").append(itemInfo.get("insidecolor")));
                } else {
                    itemColor.setText(new StringBuilder(itemInfo.get("color")).append("/").append(itemInfo.get("insidecolor")));
                }
            }else {
                if (!itemInfo.get("mode").trim().equals("")) {
                    if (!itemInfo.get("insidecolor").trim().equals("")) {
                        itemColor.setText(new StringBuilder(isTgc?"":" | ").append(itemInfo.get("insidecolor")));
                    }

                }else {
                    if (!itemInfo.get("insidecolor").trim().equals("")) {
                        itemColor.setText(new StringBuilder(itemInfo.get("insidecolor")));
                    }
                }
            }
            // The color view is hidden when nothing, or only spaces, ended up in it.
            if(itemColor.getText().toString().trim().equals("")) {
                itemColor.setVisibility(View.GONE);
            }

            ImageView itemImg = (ImageView) convertView.findViewById(R.id.itemImg);
            if (mIsAddSubmit) {//添加时提交列表
                itemImg.setVisibility(View.GONE);
            }

            // The cover is resized to 85 by 63 dp, center-cropped, and given 4 dp rounded corners.
            // The load runs even when the image view has been hidden by mIsAddSubmit.
            Picasso.with(context).load(itemInfo.get("cover"))
                    .resize(ViewUtils.dip2px(context, 85), ViewUtils.dip2px(context, 63))
                    .centerCrop()
                    .transform(new PicassoRoundTransform(ViewUtils.dip2px(context, 4), ViewUtils.dip2px(context, 4)))
                    .into(itemImg);

            //TGC标签显示
            View vTgc = convertView.findViewById(R.id.id_tgc_tag);
            // The tag view is shown for any "isStandard" other than "0", including a missing
            // value. It is drawn as selected only when "isSet" is "1".
            if (!"0".equals(itemInfo.get("isStandard"))) {
                vTgc.setSelected("1".equals(itemInfo.get("isSet")));
                vTgc.setVisibility(View.VISIBLE);
            }else {
                vTgc.setVisibility(View.GONE);
            }

            // && binds tighter than ||, so the divider is hidden when the next row is a section
            // title, or when this is the last row. Either way, no line is drawn against a header
            // or the list end.
            if (position < listData.size() - 1 && listData.get(position + 1).get("tag").equals("title") || position == listData.size() - 1) {
                View line1 = convertView.findViewById(R.id.line1);
                line1.setVisibility(View.GONE);
            }
        }  else if (tag.equals("title")) {
            convertView = mInflater.inflate(R.layout.mendian_list_items_tag, null);
            TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
            itemContent.setText(itemInfo.get("title"));
        }else  {
            // Any tag other than "list" or "title", such as "sep_1", falls through to the
            // separator layout.
            convertView = mInflater.inflate(R.layout.base_list_items_sep_10, null);
        }
        convertView.setTag(itemInfo);
        return convertView;
    }
}
