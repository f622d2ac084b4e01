/*
 * Supplies cells for a media list on the publish screen: one cell per map in listData, plus one
 * trailing cell that keeps the plain inflated layout. A map holding a "vid" key counts as a video.
 * It shows an under-review drawable when "imgUrl" is empty, or otherwise the cover with a
 * play-button transform. Any other map shows its "imgUrl" picture, a marker view when "top" is
 * "1", and the "content" text when that text is non-empty. The context passed to the constructor
 * must be a MenDianPublishCarActivity, which is also the context Picasso loads with.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.carmode.MenDianPublishCarActivity;
import com.wellevio.mcgj.view.picassoTransform.VideoCoverTransform;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MenDianKeHuAddImgItemsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    private List<Map<String, String>> listData;
    private MenDianPublishCarActivity exActivity;

    //构造函数
    public MenDianKeHuAddImgItemsAdapter(Context context, List<Map<String, String>> listData) {
        this.mInflater = LayoutInflater.from(context);
        this.listData = listData;
        // The cast throws ClassCastException for any other Context type.
        exActivity = (MenDianPublishCarActivity) context;
    }

    public int getCount() {
        // One extra position is counted for the trailing cell; with 3 maps, positions 0 to 2 are
        // media and position 3 is the extra cell.
        return listData.size() + 1;
    }

    public Object getItem(int position) {
        return listData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public boolean isEnabled(int position) {
        return true;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        convertView = mInflater.inflate(R.layout.mendian_kuhu_add_items_addimg_items, null);

        // For the trailing position (position equal to listData.size()), none of this block runs.
        // That cell gets no tag and keeps the inflated layout unchanged.
        if (position != listData.size()) {
            //获取内容
            final Map<String, String> itemInfo = listData.get(position);

            convertView.setTag(itemInfo);

            final ImageView itemImg = (ImageView) convertView.findViewById(R.id.itemImg);

            // Only the presence of the "vid" key matters, not its value.
            if (itemInfo.containsKey("vid")) {
                try {
                    // An empty or missing "imgUrl" on a video selects the under-review drawable.
                    // When a URL is present, the cover is drawn through VideoCoverTransform with
                    // the play-button drawable, and d_video_none_cover_default is used if the load
                    // fails.
                    if (TextUtils.isEmpty(itemInfo.get("imgUrl"))) {
                        //审核中
                        Picasso.with(exActivity)
                                .load(R.drawable.d_video_under_review)
                                .into(itemImg);
                    } else {
                        //视频封面
                        Picasso.with(exActivity)
                                .load(itemInfo.get("imgUrl"))
                                .transform(new VideoCoverTransform(mInflater.getContext(), R.drawable.btn_video_play))
                                .error(R.drawable.d_video_none_cover_default)
                                .into(itemImg);
                    }
                } catch (Exception e) {}
            } else {
                // Exceptions thrown while starting the load are caught and discarded. The cell is
                // still returned, with an empty image.
                try {
                    Picasso.with(exActivity).load(itemInfo.get("imgUrl")).into(itemImg);
                } catch (Exception e) {}

                // Comparing the literal first avoids calling a method on a null "top" value.
                // Anything other than "1" hides the marker.
                if ("1".equals(itemInfo.get("top"))) {
                    convertView.findViewById(R.id.itemFengMian).setVisibility(View.VISIBLE);
                } else {
                    convertView.findViewById(R.id.itemFengMian).setVisibility(View.GONE);
                }

                TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
                // The content view is made visible only when "content" has text; otherwise it
                // keeps its layout default.
                if (!TextUtils.isEmpty(itemInfo.get("content"))) {
                    itemContent.setText(itemInfo.get("content"));
                    itemContent.setVisibility(View.VISIBLE);
                }
            }
        }

        return convertView;
    }
}
