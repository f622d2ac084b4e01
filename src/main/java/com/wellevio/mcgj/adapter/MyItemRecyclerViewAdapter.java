/*
 * Feeds a RecyclerView with the same permission-gated menu as the list adapter: setData rebuilds
 * the rows from a user-info map and notifies the view. Each item view gets this adapter as its
 * click listener. onBindViewHolder stores the row map as the view's tag, and onClick hands that
 * map to the registered OnItemClickListener. Backgrounds are chosen by position so the group reads
 * as one rounded card.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellevio.mcgj.MainActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.utils.Dictionary;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<MyItemHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    private MainActivity eActivity;
    private Picasso pi;
    public OnItemClickListener mOnItemClickListener;


    /**
     * Receives the clicked view and the row map that was set as its tag.
     */
    public interface OnItemClickListener{
        public void onItemClick(View view, Map<String, String> data);
    }

    /**
     * The context must be a MainActivity because of the cast. A null map leaves the list empty
     * until setData is called.
     */
    public MyItemRecyclerViewAdapter(Context context,Map<String, String> data){
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mInflater = LayoutInflater.from(context);
        this.eActivity = (MainActivity) context;
        pi = Picasso.with(context);

        dataList = new ArrayList<Map<String, String>>();
        if(data != null) setData(data);
    }

    /**
     * Clears and refills the list, so repeated calls replace the menu rather than append to it.
     * The map needs "yggl", "mdzl" and "wdzs" keys, and the contact row "lxkf" always comes last.
     */
    public  void  setData(Map<String, String> data){
        dataList.clear();
        Map<String, String> mData = new HashMap<String, String>();
        //权限判断
        if(data.get("yggl").equals("1")){
            mData = new HashMap<String, String>();
            mData.put("tag", "yggl");
            mData.put("title", "我的员工");
            dataList.add(mData);
        }
        if(data.get("mdzl").equals("1")){
            mData = new HashMap<String, String>();
            mData.put("tag", "mdzl");
            mData.put("title", "门店资料");
            dataList.add(mData);
        }
        if(data.get("wdzs").equals("1")){
            mData = new HashMap<String, String>();
            mData.put("tag", "wdzs");
            mData.put("title", "我的助手");
            mData.put("url", data.get("url"));
            dataList.add(mData);
        }
        mData = new HashMap<String, String>();
        mData.put("tag", "lxkf");
        mData.put("title", "联系客服");
        dataList.add(mData);
        notifyDataSetChanged();
    }
    /**
     * Returns the live list, not a copy, so changes made through it need a notify call.
     */
    public List<Map<String, String>> getData(){
        return dataList;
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
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public MyItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.my_items,parent,false);
        view.setOnClickListener(this);
        MyItemHolder holder = new MyItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyItemHolder holder, int position) {
        Map<String, String> dataI = dataList.get(position);
        String tag = dataI.get("tag");
        if(dataI != null) {
            holder.itemIcon.setImageResource(Dictionary.mapMyItemsIcon(tag));
            holder.itemTitle.setText(dataI.get("title"));
        }

        // Only the final row hides its divider. Views are recycled, so the else branch must
        // restore it.
        if(position == dataList.size()-1){
            holder.line1.setVisibility(View.GONE);
        }else{
            holder.line1.setVisibility(View.VISIBLE);
        }

        holder.itemView.setTag(dataI);
        // Example: a single row gets the fully rounded background; with three rows, positions 0, 1
        // and 2 get the top, center and bottom shapes.
        if(dataList.size() == 1){
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.list_item_corner_bg_round));
        }else if(position==0){
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.list_item_corner_bg_top));
        }else if(position == dataList.size()-1){
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.list_item_corner_bg_bottom));
        }else{
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.list_item_corner_bg_center));
        }

    }

    @Override
    public int getItemCount(){
        return dataList==null ? 0:dataList.size();
    }
}
