/*
 * Drives a RecyclerView of editable entries, each a string map whose "type" value picks an image
 * row ("url") or a text row (any other value). Row buttons forward delete and edit taps, with
 * their bound position, to the hosting MenDianMyBaseAboutEditActivity, and pressing a row's drag
 * handle starts a drag on the ItemTouchHelper. When onItemMove is called, the backing list is
 * swapped, the move is announced, and both holders are bound again so their stored positions match
 * the list. The context passed in must be that activity, and setItemTouchHelper must be called
 * before dragging can start.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.graphics.Point;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.MenDianMyBaseAboutEditActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.OnItemMoveListener;
import com.wellevio.mcgj.utils.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class MenDianMyBaseAboutEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener{
    /**
     * View type for image rows, whose map has "type" equal to "url".
     */
    private static final int TYPE_ONE = 1;
    /**
     * View type for every other row, shown as text with an edit button.
     */
    private static final int TYPE_TWO = 2;
    private ArrayList<Map<String,String>> data;
    private ItemTouchHelper mItemTouchHelper;
    private MenDianMyBaseAboutEditActivity exActivity;
    /**
     * Layout params shared by every lazily created image, giving it a height scaled from the
     * screen width; computed once in the constructor.
     */
    private RelativeLayout.LayoutParams params;

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper){
        this.mItemTouchHelper = itemTouchHelper;
    }

    public void setData(ArrayList<Map<String,String>> data){
        this.data = data;
        notifyDataSetChanged();
    }

    public MenDianMyBaseAboutEditAdapter(Context context,ArrayList<Map<String,String>> data){

        this.data = data;
        // The cast throws ClassCastException unless the context is a
        // MenDianMyBaseAboutEditActivity.
        this.exActivity = (MenDianMyBaseAboutEditActivity)context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        int widthFull = outSize.x;
        // Usable width is the screen width minus 20dp converted to pixels.
        int width_need = widthFull-ViewUtils.dip2px(context,20.0F);
        // Keeps a 320:180 ratio; e.g. a 1080px screen where 20dp is 60px gives 1020, and
        // 1020*180/320 = 573 after integer division.
        int heightNeed = width_need*180/320;
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightNeed);

    }

    @Override
    public int getItemViewType(int position) {
        // A map without "type" throws NullPointerException here; only the exact string "url"
        // counts as an image row.
        return  data.get(position).get("type").equals("url")?TYPE_ONE:TYPE_TWO;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Any view type other than TYPE_ONE gets the text layout, matching the two-way split in
        // getItemViewType.
        switch (viewType){
            case TYPE_ONE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mendian_my_base_about_edit_items_img, parent, false);
                holder = new ViewHolder1(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mendian_my_base_about_edit_items_wenzi, parent, false);
                holder = new ViewHolder2(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        Map<String, String> itemInfo = data.get(position);
        if (holder instanceof ViewHolder1) {
            final ViewHolder1 vh1 = (ViewHolder1) holder;

            ImageView itemImage = vh1.itemImage;
            // The ImageView is created once per holder and kept on it, so a recycled holder reuses
            // it instead of adding another to imageLayout.
            if (itemImage == null) {
                itemImage = new ImageView(exActivity);
                itemImage.setBackgroundResource(R.drawable.loading);
                itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                vh1.imageLayout.addView(itemImage,params);
                vh1.itemImage = itemImage;
            }
            Picasso.with(exActivity).load(itemInfo.get("imgUrl2")).into(itemImage);
            // The bound position is stored as the tag and captured by the listener, so a holder
            // must be bound again whenever its position changes, as onItemMove does.
            vh1.delText.setTag(position);
            vh1.delText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exActivity.toDel(view,position);
                }
            });

            vh1.dragView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Only the initial press starts the drag; returning true consumes every touch
                    // event on the handle.
                    if ((event.getAction()) == MotionEvent.ACTION_DOWN) {
                        if (mItemTouchHelper != null) {
                            mItemTouchHelper.startDrag(vh1);
                        }
                    }
                    return true;
                }
            });

        } else {

            final ViewHolder2 vh2 = (ViewHolder2) holder;

            vh2.itemContent.setText(itemInfo.get("info"));
            vh2.editText.setTag(position);
            vh2.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exActivity.toEditWenZi(view,position);
                }
            });
            vh2.delText.setTag(position);
            vh2.delText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exActivity.toDel(view,position);
                }
            });

            vh2.dragView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if ((event.getAction()) == MotionEvent.ACTION_DOWN) {

                        if (mItemTouchHelper != null) {
                            mItemTouchHelper.startDrag(vh2);
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Holder for image rows; itemImage starts null and is filled on the first bind.
     */
    static class ViewHolder1 extends RecyclerView.ViewHolder{
        RelativeLayout imageLayout;
        ImageView itemImage;
        TextView delText;
        public View dragView;
        public ViewHolder1(View itemView) {
            super(itemView);
            imageLayout = (RelativeLayout)itemView.findViewById(R.id.layout_image);
            delText = (TextView)itemView.findViewById(R.id.delText);
            dragView = itemView.findViewById(R.id.drag_list_item_image);
        }
    }

    /**
     * Holder for text rows, with edit and delete buttons and a drag handle.
     */
    static class ViewHolder2 extends RecyclerView.ViewHolder {
        TextView itemContent;
        TextView editText;
        TextView delText;
        public View dragView;
        public ViewHolder2(View itemView) {
            super(itemView);
            itemContent = (TextView)itemView.findViewById(R.id.itemContent);
            editText = (TextView)itemView.findViewById(R.id.editText);
            delText = (TextView)itemView.findViewById(R.id.delText);
            dragView = itemView.findViewById(R.id.drag_list_item_image);
        }
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target,int start,int end) {
        //数据交换位置
        Collections.swap(data,start,end);
        notifyItemMoved(start,end);
        //更新数据
        onBindViewHolder(source,end);
        onBindViewHolder(target,start);
        // Returning true reports the move as accepted.
        return true;
    }

}
