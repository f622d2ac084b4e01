/*
 * RecyclerView adapter for market template cards, each showing a rounded network image, a name and
 * a selection overlay (holder.rl) that is visible only when the bean is selected. setList stores
 * the given list itself and refreshes the whole view. Clicks go through the adapter, which is the
 * listener on every item view: it reads the position that onBindViewHolder stored in the view tag
 * and forwards it to mOnItemClickListener. setList must be called before the RecyclerView asks for
 * the item count.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.MarketTemplateBean;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MarketTemplateAdapter extends RecyclerView.Adapter<TemplateHolder> implements View.OnClickListener{

    /**
     * 配置信息
     */
    private Context mContext = null;
    private LayoutInflater mInflater;
    private final Picasso mPicasso;
    private ArrayList<MarketTemplateBean.DataBean> dataList;
    private PicassoRoundTransform mRoundTransform;

    public MarketTemplateAdapter(Context context){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mPicasso = Picasso.with(context);
    }

    public void setList(ArrayList<MarketTemplateBean.DataBean> list){
        this.dataList = list;
        // Refreshes every item, since any element may have changed in the replaced list.
        notifyDataSetChanged();
    }

    public OnItemClickListener mOnItemClickListener;

    // 创建一个回调接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    // 对外开放设置监听器的方法
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (Integer)view.getTag());
        }
    }

    @Override
    public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mInflater.inflate(R.layout.item_market_template_pager,parent,false);
        // One listener, the adapter itself, is shared by every item view; the clicked item is told
        // apart only by its tag.
        convertView.setOnClickListener(this);
        TemplateHolder holder = new TemplateHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(TemplateHolder holder, int position) {
        MarketTemplateBean.DataBean bean = dataList.get(position);
        if(bean!=null){

            // The transform is created once on first bind and reused for every later image.
            if(mRoundTransform==null){
                mRoundTransform = new PicassoRoundTransform();
            }

            mPicasso.load(bean.getTplPic())
                    .transform(mRoundTransform)
                    .into(holder.ivImg);
            holder.tvName.setText(bean.getTplName());

            if(bean.isSelected()){
                holder.rl.setVisibility(View.VISIBLE);
            }else{
                holder.rl.setVisibility(View.GONE);
            }

            holder.itemView.setTag(position);

            // The first item gets a 15 dp left margin, the last a 15 dp right margin, and others
            // none; a one-item list takes only the first branch. Each branch resets all four
            // margins because holders are reused at other positions.
            if(position==0){
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setMargins(SysUtils.Dp2Px(mContext,15.0f), 0, 0,0);
                holder.itemView.requestLayout();
            }else if(position == dataList.size()-1){
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setMargins(0,0, SysUtils.Dp2Px(mContext,15.0f), 0);
                holder.itemView.requestLayout();
            }else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                holder.itemView.requestLayout();
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
