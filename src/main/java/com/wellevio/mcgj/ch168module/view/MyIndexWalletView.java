/*
 * Shows wallet entries in a horizontal list, each cell a third of the screen width minus 24dp.
 * bind sets the layout manager, tags the first three entries with view types by position, and
 * installs a new adapter over the caller's list. The adapter inflates one cell layout for every
 * entry. It fills icon, value, unit and name, shows a marker when the entry's order value is
 * positive, and sends clicks to the listener.
 */
package com.wellevio.mcgj.ch168module.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.bean.MyIndexBean;
import com.wellevio.mcgj.ch168module.utils.ScreenUtils;

import java.util.List;

public class MyIndexWalletView extends FrameLayout {
    public static final int ZICHAN = 0;//资产
    public static final int DINGDAN = 1;//订单
    public static final int YOUHUIQUAN = 2;//优惠券

    private RecyclerView recyclerView;

    public MyIndexWalletView(Context context) {
        super(context);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.tk_main_iten_my_index_wallet, this);
        recyclerView = findViewById(R.id.recyclerView_my_index_wallet);
    }

    public void bind(List<MyIndexBean.WalletBean.LBean> list, ItemClickListener<MyIndexBean.WalletBean.LBean> listener){
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // For example, on a 1080 px screen at density 3: (1080 - 72) / 3.0 = 336 px per cell. The
        // cast truncates any fraction.
        int width = (int) ((ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(),24))/3.0);
        // Index 0 gets view type 0, index 1 gets 2 and index 2 gets 1. Entries from index 3 on
        // keep whatever view type they already had, and an empty list leaves nothing to tag.
        for (int i = 0; i < list.size(); i++) {
            if(i == 0){
                list.get(i).setViewType(0);
            }else if(i == 1){
                list.get(i).setViewType(2);
            }else if(i == 2){
                list.get(i).setViewType(1);
            }
        }
        MyIndexWalletAdapter adapter = new MyIndexWalletAdapter(getContext(),list,listener,width);
        recyclerView.setAdapter(adapter);
    }

    static class MyIndexWalletAdapter extends RecyclerView.Adapter<MyIndexWalletVH>{
        private Context context;
        private List<MyIndexBean.WalletBean.LBean> list;
        int width;
        ItemClickListener<MyIndexBean.WalletBean.LBean> listener;

        public MyIndexWalletAdapter(Context context, List<MyIndexBean.WalletBean.LBean>  list, ItemClickListener<MyIndexBean.WalletBean.LBean> listener, int width) {
            this.context = context;
            this.list = list;
            this.listener = listener;
            this.width = width;
        }

        /**
         * onCreateViewHolder ignores this value and always inflates the same cell. The value only
         * separates RecyclerView's pools of recycled cells.
         */
        @Override
        public int getItemViewType(int position) {
            return list.get(position).getViewType();
        }

        @NonNull
        @Override
        public MyIndexWalletVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.tk_main_cell_my_index_wallet, parent, false);
            return new MyIndexWalletVH(view,width);
        }

        @Override
        public void onBindViewHolder(@NonNull MyIndexWalletVH holder, int position) {
            MyIndexBean.WalletBean.LBean l = list.get(position);
            // Icon, value, unit and name are taken directly from the entry on every bind.
            Glide.with(context).load(l.getIcon()).into(holder.ivIcon);
            holder.tvValue.setText(l.getContent());
            holder.tvUnit.setText(l.getUnit());
            holder.tvName.setText(l.getT());
            // A positive order value shows the marker; zero or a negative value hides it. Both
            // branches set visibility so a recycled cell keeps no stale marker.
            if(l.getOrder()>0){
                holder.ivNew.setVisibility(VISIBLE);
            }else{
                holder.ivNew.setVisibility(GONE);
            }
            // Every entry reports 0 as the second argument, whatever its position, so the listener
            // must tell entries apart by the bean itself.
            holder.itemView.setOnClickListener(v -> {
                //点击了
                if (null != listener)
                    listener.itemClick(l, 0);
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Sets the cell width from bind on the RecyclerView.LayoutParams that come from inflating
     * against the parent.
     */
    static class MyIndexWalletVH extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        public TextView tvName;
        private TextView tvValue;
        public TextView tvUnit;
        private ImageView ivNew;
        public MyIndexWalletVH(@NonNull View itemView,int  width) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_my_index_wallet_icon);
            ivNew = itemView.findViewById(R.id.iv_my_index_wallet_new);
            tvValue = itemView.findViewById(R.id.tv_my_index_wallet_value);
            tvUnit = itemView.findViewById(R.id.tv_my_index_wallet_unit);
            tvName = itemView.findViewById(R.id.tv_my_index_wallet_name);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = width;
            itemView.setLayoutParams(layoutParams);
        }
    }
}
