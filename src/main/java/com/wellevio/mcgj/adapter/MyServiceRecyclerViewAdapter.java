/*
 * Shows a list of service maps in a RecyclerView. setData copies the caller's entries into the
 * adapter's own list, and onBindViewHolder fills the logo, name and status text of each cached
 * holder. A click on an item view goes to the registered listener along with the row map read from
 * the view's tag. Backgrounds and dividers depend on the row's position in the list.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellevio.mcgj.MainActivity;
import com.wellevio.mcgj.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyServiceRecyclerViewAdapter extends RecyclerView.Adapter<MyServiceHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    private MainActivity eActivity;
    private Picasso pi;
    public OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener{
        public void onItemClick(View view, Map<String, String> data);
    }

    /**
     * The context must be a MainActivity because of the cast.
     */
    public MyServiceRecyclerViewAdapter(Context context,List<Map<String, String>> data){
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mInflater = LayoutInflater.from(context);
        this.eActivity = (MainActivity) context;
        pi = Picasso.with(context);

        dataList = new ArrayList<Map<String, String>>();
        if(data != null) setData(data);
    }

    /**
     * Entries are copied into the adapter's list, so later changes to the caller's list are not
     * seen until setData runs again. A null or empty list clears the rows.
     */
    public  void  setData(List<Map<String, String>> data){
        dataList.clear();
        Map<String, String> mData = new HashMap<String, String>();

        if(data != null&& data.size()>0) {
            for (int i = 0; i < data.size(); i++) {
                dataList.add(data.get(i));
            }
        }
        notifyDataSetChanged();
    }


    public  void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are ignored.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(Map<String, String>)v.getTag());
        }
    }

    @Override
    public int getItemViewType(int position) {return super.getItemViewType(position);
    }

    @Override
    public MyServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.my_items_sevice,parent,false);
        view.setOnClickListener(this);
        MyServiceHolder holder = new MyServiceHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyServiceHolder holder, int position) {
        Map<String, String> dataI = dataList.get(position);
        String tag = dataI.get("tag");
        if(dataI != null) {
            // Each row needs a "logo" key. A blank logo skips the load and clears the image the
            // recycled holder had before.
            if (dataI.get("logo").trim().length() > 0) {
                Picasso.with(eActivity)
                        .load(dataI.get("logo"))
                        .into(holder.itemIcon);
            } else {
                pi.cancelRequest(holder.itemIcon);
                holder.itemIcon.setImageDrawable(null);
            }
            // Rows need "cname" and "status_conetnt" values under exactly these keys.
            holder.itemTitle.setText(dataI.get("cname"));
            holder.itemTime.setText(dataI.get("status_conetnt"));
        }

        // The last row hides its divider, and every other row must show it again because holders
        // are recycled.
        if(position == dataList.size()-1){
            holder.line1.setVisibility(View.GONE);
        }else{
            holder.line1.setVisibility(View.VISIBLE);
        }
        // No row gets a top-rounded background. With two or more rows, every row but the last gets
        // the center shape; a single row gets the bottom shape.
        if(dataList.size() > 1){
            if(position == dataList.size()-1){
                holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.list_item_corner_bg_bottom));
            }else{
                holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.list_item_corner_bg_center));
            }
        }else {
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.list_item_corner_bg_bottom));
        }
        // This tag replaces the holder that MyServiceHolder stored, and onClick relies on it being
        // the row map.
        holder.itemView.setTag(dataI);
    }

    @Override
    public int getItemCount(){
        return dataList==null ? 0:dataList.size();
    }
}
