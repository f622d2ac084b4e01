/*
 * Supplies at most three image rows to a list or grid from a list of maps, reading each image URL
 * under "imgUrl". When fewer than three maps are given, one extra trailing row is added that loads
 * no image, hides the edit icon and carries no tag. When three or more are given, only the first
 * three appear and there is no extra row. Each data row stores its map as the view tag so click
 * handlers can read it back.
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

public class MenDianSmallRoutineAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;
    private Context context;


    public MenDianSmallRoutineAdapter(Context context, List<Map<String, String>> data) {
        this.mInflater = LayoutInflater.from(context);
        this.listData = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is capped at 3. For example, 2 maps give 3 rows (positions 0 and 1 hold data,
        // 2 is the extra slot), 0 maps give 1 row, and 5 maps give 3 rows showing maps 0 to 2.
        return listData.size() < 3 ? listData.size() + 1 : 3;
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
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call and convertView is never reused.
        View v = mInflater.inflate(R.layout.mendian_small_routine_items, null);

        if (listData.size() >= 3) {
            Map<String, String> itemInfo = listData.get(position);
            ImageView itemImg = v.findViewById(R.id.itemImg);
            // The image is resized to the image view's layout-param width and height before the
            // center crop, so the layout must give that view fixed pixel sizes.
            Picasso.with(context).load(itemInfo.get("imgUrl")).transform(new PicassoRoundTransform()).resize(itemImg.getLayoutParams().width, itemImg.getLayoutParams().height).centerCrop().into(itemImg);
            ImageView itemEdit = v.findViewById(R.id.itemEdit);
            itemEdit.setVisibility(View.VISIBLE);
            // Raising the edit icon keeps it drawn on top of the loaded picture.
            itemEdit.bringToFront();
            v.setTag(itemInfo);
        } else {
            // This branch is reached only when fewer than three maps exist, because getCount adds
            // this single slot at index listData.size().
            if (position == listData.size()) {
                ImageView itemEdit = v.findViewById(R.id.itemEdit);
                itemEdit.setVisibility(View.GONE);
            } else {
                Map<String, String> itemInfo = listData.get(position);
                ImageView itemImg = v.findViewById(R.id.itemImg);
                Picasso.with(context).load(itemInfo.get("imgUrl")).transform(new PicassoRoundTransform()).resize(itemImg.getLayoutParams().width, itemImg.getLayoutParams().height).centerCrop().into(itemImg);
                ImageView itemEdit = v.findViewById(R.id.itemEdit);
                itemEdit.setVisibility(View.VISIBLE);
                itemEdit.bringToFront();
                v.setTag(itemInfo);
            }
        }


        return v;
    }

}
