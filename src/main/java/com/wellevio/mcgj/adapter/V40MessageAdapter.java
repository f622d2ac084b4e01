/*
 * Drives a message screen from one list of maps whose "tag" value picks the row type. "sep" gives
 * a spacer, "footer" a bottom filler, "header" a block of category entries, and any other tag a
 * single conversation row. The header row hosts a RecyclerView bound to the separate headlist, and
 * taps on its entries are routed by their "type" to the three OnMessageListOnClickListener
 * methods. Header icons and conversation avatars load through one shared Picasso instance with a
 * circular transform. setData swaps both lists and refreshes the rows.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.old.view.picassoTransform.MyCircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

/**
 * 消息
 */
public class V40MessageAdapter extends BaseAdapter {

    /**
     * infolater
     */
    private LayoutInflater mInflater;
    /**
     * activity
     */
    private AppCompatActivity exActivity;
    /**
     * dataList
     */
    private List<Map<String, String>> dataList;

    /**
     * dataList
     */
    private List<Map<String, String>> headlist;
    /**
     * picasso
     */
    private Picasso pi;

    /**
     * May be null; each header tap checks it before calling.
     */
    private OnMessageListOnClickListener mListener;

    public V40MessageAdapter(Context context, List<Map<String, String>> dataList, List<Map<String, String>> headlist, OnMessageListOnClickListener mListener) {
        mInflater = LayoutInflater.from(context);
        // The context must be an AppCompatActivity or this cast fails; it also serves as the
        // context for the header RecyclerView's layout manager.
        exActivity = (AppCompatActivity) context;
        this.dataList = dataList;
        this.headlist = headlist;
        this.mListener = mListener;
        pi = Picasso.with(context);
    }


    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every entry must have a "tag": a missing one throws NullPointerException here and in
        // getView. Separator and footer rows ignore taps.
        String tag = dataList.get(position).get("tag");
        if (tag.equals("sep") || tag.equals("footer"))
            return false;
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Map item = this.dataList.get(position);
        String tag = (String) item.get("tag");

        if (tag.equals("sep")) {
            convertView = mInflater.inflate(R.layout.v40_base_list_items_sep_10,
                    null);
        } else if (tag.equals("footer")) {
            convertView = mInflater.inflate(R.layout.v40_common_list_items_footer_80,
                    null);
            View rootLayout = convertView.findViewById(R.id.root_layout);
            // Gives the footer's root layout a fixed background color.
            rootLayout.setBackgroundColor(Color.parseColor("#F7F8FA"));
        } else if (tag.equals("header")) {
            convertView = mInflater.inflate(R.layout.v40_message_items_header, null);
            convertView.setTag(item);
            RecyclerView rv = convertView.findViewById(R.id.rv);
            rv.setLayoutManager(new LinearLayoutManager(exActivity,LinearLayoutManager.VERTICAL,false));
            // The header adapter is attached only when headlist has entries; otherwise the
            // RecyclerView has no adapter and shows nothing.
            if (headlist!=null&&headlist.size()>0)
            rv.setAdapter(new BaseQuickAdapter<Map<String, String>, BaseViewHolder>(R.layout.item_message_top_layout, headlist) {
                @Override
                protected void convert(BaseViewHolder helper, Map<String, String> item) {
                    ImageView itemImg = helper.getView(R.id.itemImg);
                    TextView text = helper.getView(R.id.itemText);
                    TextView text2 = helper.getView(R.id.itemText2);
                    TextView itemNum = helper.getView(R.id.itemNum);

                    String img_url = item.get("icon");
                    // An icon is loaded only for a non-empty URL; an entry without one keeps the
                    // layout's image.
                    if ( ! TextUtils.isEmpty(img_url) ) {
                        pi.load(img_url).transform(new MyCircleTransform()).into(itemImg);
                    }

                    text.setText(StringNullUtils.getString(item.get("title")));
                    text2.setText(StringNullUtils.getString(item.get("desc")));
                    // The badge is hidden for "0" or an empty or missing count. Any other value is
                    // parsed and capped: "150" shows "99+", while "7" shows "7". A non-numeric
                    // value makes parseInt throw NumberFormatException.
                    if ("0".equals(item.get("unread")) || TextUtils.isEmpty(item.get("unread"))) {
                        itemNum.setVisibility(View.GONE);
                    } else {
                        if (Integer.parseInt(StringNullUtils.getString(item.get("unread"))) > 99) {
                            itemNum.setText("99+");
                        } else {
                            itemNum.setText(StringNullUtils.getString(item.get("unread")));
                        }
                        itemNum.setVisibility(View.VISIBLE);
                    }

                    // Here item is the header entry's map, since convert's parameter shadows the
                    // row map, so "type" comes from that entry. "xxtz" calls onClickMessageList,
                    // "xstz" calls onClickLineNotify and "xcts" calls onClickFindCar; any other
                    // type does nothing.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("xxtz".equals(item.get("type"))){
                                if (mListener!=null){
                                    mListener.onClickMessageList();
                                }
                            }else if ("xstz".equals(item.get("type"))){//线索通知
                                if (mListener!=null){
                                    mListener.onClickLineNotify();
                                }
                            }else if ("xcts".equals(item.get("type"))){
                                if (mListener!=null){
                                    mListener.onClickFindCar();
                                }
                            }
                        }
                    });


                }
            });

        } else {

            convertView = mInflater.inflate(R.layout.v40_message_items, null);
            convertView.setTag(item);
            ImageView itemAvatar = (ImageView) convertView
                    .findViewById(R.id.itemAvatar);
            // A non-empty avatar URL is loaded; a null or empty one loads the fixed default image
            // URL instead.
            try {
                if (item.get("avatar") != null) {
                    if (!item.get("avatar").equals(""))
                        pi.load((String) item.get("avatar")).transform(new MyCircleTransform()).into(itemAvatar);
                    else
                        pi.load("http://img.carsales.example/_90.jpg").transform(new MyCircleTransform()).into(itemAvatar);
                } else {
                    pi.load("http://img.carsales.example/_90.jpg").transform(new MyCircleTransform()).into(itemAvatar);
                }
            } catch (IllegalArgumentException e) {
                // 图片地址无效时不加载头像
            }
            TextView itemName = (TextView) convertView
                    .findViewById(R.id.itemName);
            itemName.setText((String) item.get("name"));
            TextView itemContent = (TextView) convertView
                    .findViewById(R.id.itemContent);
            itemContent.setText((String) item.get("content"));
            itemContent.setVisibility(View.VISIBLE);
            TextView itemDate = (TextView) convertView
                    .findViewById(R.id.itemDate);
            itemDate.setText((String) item.get("pdate"));

            TextView itemNum = (TextView) convertView.findViewById(R.id.itemNum);
            // Only the exact string "0" hides the badge. Unlike header entries there is no 99+
            // cap, so the raw unread text is shown.
            if (!"0".equals(item.get("unread"))) {
                itemNum.setVisibility(View.VISIBLE);
                itemNum.setText((String) item.get("unread"));
            }else {
                itemNum.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Replaces both lists by reference and redraws. The header RecyclerView picks up the new
     * headlist because header rows are rebuilt on each getView call.
     */
    public void setData(List<Map<String, String>> dataList, List<Map<String, String>> headlist) {
        this.dataList = dataList;
        this.headlist = headlist;
        notifyDataSetChanged();
    }

    /**
     * Receives taps on header entries, one method for each handled "type" value.
     */
    public interface OnMessageListOnClickListener {
        void onClickMessageList();

        void onClickLineNotify();

        void onClickFindCar();
    }

}
