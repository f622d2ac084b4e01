/*
 * Shows a read-only grid of remote car photos. Each cell is a freshly inflated thumbnail whose URL
 * comes from the row map's "imgUrl". The image is loaded through the shared McgjImageLoader with a
 * centre crop and 4dp rounded corners, and the layout's delete badge is hidden. getListData
 * exposes the backing list so a click handler that holds the adapter can reach every photo entry.
 */
package com.wellevio.mcgj.android.sdk.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.wellevio.mcgj.android.sdk.imageloader.ImageLoaderOptions;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.inventory.R;

import java.util.List;
import java.util.Map;

public class MenDianStockCarImgItemsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;
    private Context context;

    public MenDianStockCarImgItemsAdapter(Context context, List<Map<String, String>> list) {
        mInflater = LayoutInflater.from(context);
        listData = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return listData.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * Returns the same list object the adapter was built with, not a copy made here.
     */
    public List<Map<String, String>> getListData() {
        return listData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell is inflated on every call; convertView is not reused.
        View convertView2 = mInflater.inflate(R.layout.mendian_open_publish_items_addimg_items, null);

        Map<String, String> item = listData.get(position);
        convertView2.setTag(item);

        ImageView itemImg = (ImageView) convertView2.findViewById(R.id.itemImg);

        // A white background is set first, so a cell whose URL is empty stays plain white.
        itemImg.setImageResource(R.color.white);
        // imgUrl must be non-null. An empty URL skips loading.
        if (item.get("imgUrl").length() > 0) {
            McgjImageLoader.getInstance().loadImage(context, item.get("imgUrl"), new ImageLoaderOptions.Builder()
                    .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4))).build()).into(itemImg);
        }

        ImageView itemDel = (ImageView) convertView2.findViewById(R.id.itemDel);
        itemDel.setVisibility(View.GONE);

        return convertView2;
    }

}
