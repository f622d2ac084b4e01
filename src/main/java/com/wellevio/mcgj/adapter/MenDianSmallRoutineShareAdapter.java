/*
 * Shows at most three pictures from a list of maps, each picture rounded and cropped to fill its
 * cell. getView reuses convertView when given and starts a new Picasso load on every call. The
 * load is sized from the cell ImageView's layout width and height.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

/**
 * The pictures of the small routine on its share card: the first three of the list (each map's
 * "imgUrl"), rounded, with no add slot and no edit icon.
 */
public class MenDianSmallRoutineShareAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;
    private Context context;

    public MenDianSmallRoutineShareAdapter(Context context, List<Map<String, String>> data) {
        this.mInflater = LayoutInflater.from(context);
        this.listData = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Caps the row count at three; a list of five pictures gives three cells, and a list of
        // two gives two.
        return Math.min(listData.size(), 3);
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : mInflater.inflate(R.layout.mendian_small_routine_share_items, parent, false);
        ImageView itemImg = v.findViewById(R.id.itemImg);
        // The picture is decoded at the ImageView's layout width and height, cropped to fill and
        // then rounded. Picasso replaces any pending load aimed at the same ImageView, so a
        // recycled cell ends up showing this position's picture.
        Picasso.with(context).load(listData.get(position).get("imgUrl")).transform(new PicassoRoundTransform())
                .resize(itemImg.getLayoutParams().width, itemImg.getLayoutParams().height).centerCrop().into(itemImg);
        return v;
    }
}
