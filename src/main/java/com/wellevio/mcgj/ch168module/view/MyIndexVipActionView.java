/*
 * Shows a titled four-column grid of tiles, with an adviser header whenever an adviser is given.
 * The constructor ignores its type argument, and init always looks up the header views. bind fills
 * the header, sets the grid, stamps each bean with the type it receives and installs a new
 * adapter. That adapter inflates the same cell for every item, keeps the tip badge hidden, shows
 * the count when one is present, and reports 1 on every click.
 */
package com.wellevio.mcgj.ch168module.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.bean.MyIndexBean;
import com.wellevio.mcgj.ch168module.bean.VipAdviserBean;
import com.wellevio.mcgj.ch168module.utils.ScreenUtils;

import java.util.List;

public class MyIndexVipActionView extends FrameLayout {
    private TextView tvTitle;
    public static final String ACTION_RED = "action_red";
    private RecyclerView recyclerView;
    private ImageView customer_service_avatar_iv;
    private TextView avatar_name_tv;
    private TextView avatar_type_tv;

    public MyIndexVipActionView(Context context) {
        this(context, 0);
    }

    /**
     * The type argument is not stored, so both constructors build the same view.
     */
    public MyIndexVipActionView(Context context, int type) {
        super(context);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this);
        tvTitle = findViewById(R.id.tv_my_index_action_title);
        customer_service_avatar_iv = findViewById(R.id.customer_service_avatar_iv);
        avatar_name_tv = findViewById(R.id.avatar_name_tv);
        avatar_type_tv = findViewById(R.id.avatar_type_tv);
        recyclerView = findViewById(R.id.recyclerView_my_index_action);

    }

    public int getImplLayoutId() {
        return R.layout.tk_main_item_my_index_action;
    }

    public void bind(String title, VipAdviserBean adviser, List<MyIndexBean.ActionBean> list, int type, ItemClickListener<MyIndexBean.ActionBean> listener){
       bind(title,adviser,list,type,listener,null);
    }

    /**
     * A null adviser hides the header and clears its click listener. Otherwise the header is shown
     * and the avatar, name and title are filled wherever their views exist.
     */
    public void bind(String title, VipAdviserBean adviser, List<MyIndexBean.ActionBean> list, int type, ItemClickListener<MyIndexBean.ActionBean> listener, OnClickListener onCustomerServiceClickListener){
        if (adviser!=null){
            findViewById(R.id.customer_Service_layout).setVisibility(VISIBLE);
            findViewById(R.id.customer_Service_layout).setOnClickListener(onCustomerServiceClickListener);
            if (customer_service_avatar_iv!=null){
                Glide.with(customer_service_avatar_iv).load(adviser.getAvatar()).into(customer_service_avatar_iv);
            }
            if (avatar_name_tv!=null){
                avatar_name_tv.setText(adviser.getName());
            }
            if (avatar_type_tv!=null){
                avatar_type_tv.setText(adviser.getTitle());
            }
        }else {
            findViewById(R.id.customer_Service_layout).setVisibility(GONE);
            findViewById(R.id.customer_Service_layout).setOnClickListener(null);
        }
        tvTitle.setText(title);
        // Same formula as the grid in MyIndexActionView. For example, a 1080 px screen at density
        // 3 gives (1080 - 144) / 4.0 = 234 px per tile.
        int width = (int) ((ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(),48))/4.0);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // getItemViewType returns this stamped value. RecyclerView keeps a separate pool of
        // recycled cells for each view type, even though every type uses the same layout here.
        for (MyIndexBean.ActionBean actionBean : list) {
            actionBean.setViewType(type);
        }
        // A new adapter on each bind replaces the previous one and its cells. The caller's list is
        // kept by reference.
        MyIndexActionAdapter adapter = new MyIndexActionAdapter(getContext(),list,listener,width);
        recyclerView.setAdapter(adapter);

    }

    static class MyIndexActionAdapter extends RecyclerView.Adapter{
        private Context context;

        private List<MyIndexBean.ActionBean>  list;
        int width;
        ItemClickListener<MyIndexBean.ActionBean> listener;
        public MyIndexActionAdapter(Context context, List<MyIndexBean.ActionBean> list, ItemClickListener<MyIndexBean.ActionBean> listener,int width) {
            this.context = context;
            this.list = list;
            this.listener = listener;
            this.width = width;
        }

        @Override
        public int getItemViewType(int position) {
            return list.get(position).getViewType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is ignored: every item gets the same layout and holder class.
            View view = LayoutInflater.from(context).inflate(R.layout.main_cell_my_index_action_resale_vip, parent, false);
            return new MyIndexCommonActionVH(view,width);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position1) {
            MyIndexBean.ActionBean actionBean = list.get(position1);
                MyIndexCommonActionVH viewHolder = (MyIndexCommonActionVH) holder;
                Glide.with(context).load(actionBean.getIcon()).into(viewHolder.ivIcon);
                viewHolder.tvName.setText(actionBean.getName());
                // Every tile reports 1 as the second argument to the listener.
                viewHolder.itemView.setOnClickListener(v -> {
                    //点击了
                    if (null != listener)
                        listener.itemClick(actionBean, 1);
                });
                // The tip badge is hidden on every bind, so a recycled cell never shows one.
                viewHolder.tvTip.setVisibility(View.GONE);
                // A null or empty count hides the number view, and any other value is shown as
                // given.
                if(!TextUtils.isEmpty(actionBean.getNum())){
                    viewHolder.itemNum.setText(actionBean.getNum());
                    viewHolder.itemNum.setVisibility(VISIBLE);
                }else{
                    viewHolder.itemNum.setVisibility(GONE);
                }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }


    /**
     * Sets each cell's width to the value computed in bind. The cast works because the cell is
     * inflated against the RecyclerView parent.
     */
    static class MyIndexCommonActionVH extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        public TextView tvName;
        private TextView tvTip;
        public TextView itemNum;
        public MyIndexCommonActionVH(@NonNull View itemView,int width) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_my_index_action_common_icon);
            tvTip = itemView.findViewById(R.id.tv_my_index_action_common_tip);
            tvName = itemView.findViewById(R.id.tv_my_index_action_common_name);
            itemNum = itemView.findViewById(R.id.itemNum);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = width;
            itemView.setLayoutParams(layoutParams);
        }
    }

}
