/*
 * Shows the stock list held in one MenDianStockNotOutListBean, and the bean's tag sets the mode
 * for the whole list. "common" gives car cards, "none" gives an empty-state view, and any other
 * tag returns the recycled view. In "common" mode each row binds one ListBean from
 * getData().getInfo(): name, guide price, colour, stock age, VIN, position, purchase price, a
 * status icon and a picture loaded through McgjImageLoader. stockType, set only by the
 * three-argument constructor, switches on the shelf label. setMenDianStockNotOutListBean swaps the
 * data, and the adapter does not call notifyDataSetChanged itself.
 */
package com.wellevio.mcgj.android.sdk.inventory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.wellevio.mcgj.android.sdk.imageloader.ImageLoaderOptions;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.old.bean.MenDianStockNotOutListBean;

public class MenDianStockNotOutListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    private MenDianStockNotOutListBean data;
    /**
     * This stays 0 when the two-argument constructor is used. Only the value 1 shows the shelf
     * label.
     */
    private int stockType;

    public MenDianStockNotOutListAdapter(MenDianStockNotOutListBean data, Context context) {
        this.data = data;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }


    public MenDianStockNotOutListAdapter(MenDianStockNotOutListBean data, Context context,int stockType) {
        this.data = data;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.stockType = stockType;
    }

    public void setMenDianStockNotOutListBean(MenDianStockNotOutListBean d) {
        this.data = d;
    }

    public MenDianStockNotOutListBean getMenDianStockNotOutListBean() {
        return this.data;
    }

    @Override
    public int getCount() {
        // A null info list still counts as one row, so getView is called once to fill the list.
        if (data.getData().getInfo() != null) {
            return data.getData().getInfo().size();
        } else {
            return 1;
        }

    }

    @Override
    public Object getItem(int position) {
        return data.getData().getInfo().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are clickable only in "common" mode. The empty-state and fallback views are
        // disabled.
        return "common".equals(data.getTag());
    }

    /**
     * 构造每个item的view，这里先获取position位置的数据，再进行初始化view和绑定数据
     *
     * @param position    位置
     * @param convertView 当前缓存item的view实例
     * @param parent      父view存放item的view集合实例
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if ("common".equals(data.getTag())) {
            MenDianStockNotOutListBean.DataBean.ListBean bean = data.getData().getInfo().get(position);
            // A fresh row is inflated on every call rather than reusing convertView.
            view = mInflater.inflate(R.layout.inventory_recycle_item_list, null);

            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            ImageView itemImg = (ImageView) view.findViewById(R.id.itemImg);
            TextView itemZhiDaoPrice = (TextView) view.findViewById(R.id.itemZhiDaoPrice);
            TextView itemColor = ( TextView )view.findViewById( R.id.itemColor );
            TextView itemKuLing = ( TextView )view.findViewById( R.id.itemKuLing );
            TextView itemUpShelf = ( TextView )view.findViewById( R.id.itemUpShelf );
            TextView itemVin = ( TextView )view.findViewById( R.id.itemVin );
            TextView itemAddress = ( TextView )view.findViewById( R.id.itemAddress );
            TextView itemPrice = ( TextView )view.findViewById( R.id.itemPrice );
            ImageView itemStatusImg= (ImageView) view.findViewById(R.id.itemStatusImg);

            // Each of the stock_type values "2", "4" and "3" picks a different icon, and any other
            // non-empty value hides the icon with GONE. An empty or null value leaves the
            // visibility set in the layout.
            if(!TextUtils.isEmpty(bean.getStock_type())){
                if(bean.getStock_type().equals("2")){
                    itemStatusImg.setVisibility(View.VISIBLE);
                    itemStatusImg.setImageResource(R.drawable.stock_status_icon3);
                }else if(bean.getStock_type().equals("4")){
                    itemStatusImg.setVisibility(View.VISIBLE);
                    itemStatusImg.setImageResource(R.drawable.stock_status_icon2);
                }else if(bean.getStock_type().equals("3")){
                    itemStatusImg.setVisibility(View.VISIBLE);
                    itemStatusImg.setImageResource(R.drawable.stock_status_icon1);
                }else {
                    itemStatusImg.setVisibility(View.GONE);
                }
            }
            TextView itemStockName = ( TextView )view.findViewById( R.id.itemStockName );

            if(!TextUtils.isEmpty(bean.getStock_name())){
                itemStockName.setVisibility(View.VISIBLE);
                itemStockName.setText(bean.getStock_name());
            }else{
                itemStockName.setVisibility(View.GONE);
            }
            itemTitle.setText(bean.getPm_name());
            // equals is called on the guide price, so the bean must not return null here. An empty
            // string clears the label.
            if(!bean.getGuide_price().equals("")){
                itemZhiDaoPrice.setText("指导价："+bean.getGuide_price());
            }else{
                itemZhiDaoPrice.setText("");
            }
            itemColor.setText(bean.getColor());
            itemKuLing.setText(bean.getStock_age());

            // INVISIBLE rather than GONE keeps the space the label takes in the layout.
            if(stockType == 1){
                itemUpShelf.setVisibility(View.VISIBLE);
                if(bean.getIsUpshelf()==1){
                    itemUpShelf.setText("已上架");
                }else{
                    itemUpShelf.setText("未上架");
                }
            }else{
                itemUpShelf.setVisibility(View.INVISIBLE);
            }

            itemVin.setText("VIN " +bean.getVin());
            itemAddress.setText("位置 "+bean.getPort_seat());
            // With a purchase price, the label is followed by the price in red 16dp text; the true
            // flag makes the size dp. Without a price, only the label is shown.
            if(!TextUtils.isEmpty(bean.getAgree_price())){
                SpanUtils.with(itemPrice)
                        .append("采购价 ")
                        .append(bean.getAgree_price())
                        .setFontSize(16, true)
                        .setForegroundColor(ColorUtils.getColor(R.color.ui_red_color_FF4040))
                        .create();
            }else {
                itemPrice.setText("采购价");
            }



            // The placeholder shows until the picture loads. CenterCrop runs before
            // RoundedCorners, so the corners are cut on the cropped image. dp2px converts by
            // screen density: for example, 4dp at density 3 is 12px.
            McgjImageLoader.getInstance().loadImage(context,bean.getCar_path(), new ImageLoaderOptions.Builder()
                    .placeholder(R.drawable.mendian_list_moren)
                    .transform(new CenterCrop(),new RoundedCorners(SizeUtils.dp2px(4)))
                    .build()).into(itemImg);

            // The bean is stored as the row tag, so a click handler can get it back with getTag().
            view.setTag(bean);
        } else if ("none".equals(data.getTag())) {
            view = mInflater.inflate(R.layout.item_order_list_none, null);
        } else {
            // Any tag other than "common" or "none" hands back the recycled view unchanged.
            view = convertView;
        }
        return view;
    }
}
