/*
 * Shows a titled block of action tiles in a four-column grid, with an adviser header above it when
 * one is given. The constructor fixes a layout type, and init inflates the container and caches
 * its views. bind fills the header, sets the grid, stamps each ActionBean with the view type and
 * installs a new adapter, which picks the cell layout from that stamped value. Common cells show a
 * status badge and a count. VIP cells show a marker driven by shared preferences, and the "zntxl"
 * tile can open a tips popup once per device. setShowZntxlMsg only takes effect if it is called
 * before bind, because bind copies the message into the adapter it creates.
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

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.bean.MyIndexBean;
import com.wellevio.mcgj.ch168module.bean.VipAdviserBean;
import com.wellevio.mcgj.ch168module.utils.ScreenUtils;
import com.wellevio.mcgj.ch168module.utils.SharedPreferenceUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.List;

public class MyIndexActionView extends FrameLayout {
    private TextView tvTitle;
    public static final int COMMON_ACTION = 0;//普通服务
    public static final int VIP_ACTION = 1;//vip服务
    private RecyclerView recyclerView;
    /**
     * Set once by the constructor. It only controls whether init looks up the adviser views and
     * whether bind fills the header; both checks accept nothing but 0 and 1.
     */
    private int type = COMMON_ACTION;
    /**
     * These three strings are passed to SharedPreferenceUtils.getValue for the "xlph" and "zntxl"
     * tiles. A stored value of exactly "1" hides that tile's marker.
     */
    public static final String ACTION_RED = "action_red";
    public static final String ZNTXL_NEW = "zntxl_new";
    public static final String XLPH_NEW = "xlph_new";
    private ImageView  customer_service_avatar_iv;
    private TextView avatar_name_tv;
    private TextView avatar_type_tv;
    /**
     * Text for the popup attached to the "zntxl" tile. A null or empty value means no popup is
     * shown.
     */
    private String showZntxlMsg;

    public MyIndexActionView(Context context) {
        this(context,COMMON_ACTION);
    }

    public void setShowZntxlMsg(String showZntxlMsg) {
        this.showZntxlMsg = showZntxlMsg;
    }

    public MyIndexActionView(Context context,int type) {
        super(context);
        this.type = type;
        init();
    }

    /**
     * The layout is inflated straight into this view, so the following findViewById calls search
     * it. For a type other than 0 or 1 the adviser views stay null, which is why bind checks each
     * one before use.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this);
        tvTitle = findViewById(R.id.tv_my_index_action_title);
        if(type == VIP_ACTION || type == COMMON_ACTION) {
            customer_service_avatar_iv = findViewById(R.id.customer_service_avatar_iv);
            avatar_name_tv = findViewById(R.id.avatar_name_tv);
            avatar_type_tv = findViewById(R.id.avatar_type_tv);
        }
        recyclerView = findViewById(R.id.recyclerView_my_index_action);


    }

    public int getImplLayoutId() {
        return R.layout.tk_main_item_my_index_action;
    }

    public void bind(String title, VipAdviserBean adviser, List<MyIndexBean.ActionBean> list, int type, ItemClickListener<MyIndexBean.ActionBean> listener){
       bind(title,adviser,list,type,listener,null);
    }

    /**
     * The header uses the constructor's type (this.type), while the grid and the cell layouts use
     * the type argument, so the two can differ. When adviser is null the header is hidden and its
     * click listener cleared, so an earlier bind leaves no active handler behind.
     */
    public void bind(String title,VipAdviserBean adviser, List<MyIndexBean.ActionBean> list, int type, ItemClickListener<MyIndexBean.ActionBean> listener,OnClickListener onCustomerServiceClickListener){
        if(this.type == VIP_ACTION || this.type == COMMON_ACTION) {
            if (adviser != null) {
                findViewById(R.id.customer_Service_layout).setVisibility(VISIBLE);
                findViewById(R.id.customer_Service_layout).setOnClickListener(onCustomerServiceClickListener);
                if (customer_service_avatar_iv != null) {
                    Glide.with(customer_service_avatar_iv).load(adviser.getAvatar()).into(customer_service_avatar_iv);
                }
                if (avatar_name_tv != null) {
                    avatar_name_tv.setText(adviser.getName());
                }
                if (avatar_type_tv != null) {
                    avatar_type_tv.setText(adviser.getTitle());
                }
            } else {
                findViewById(R.id.customer_Service_layout).setVisibility(GONE);
                findViewById(R.id.customer_Service_layout).setOnClickListener(null);
            }
        }
        tvTitle.setText(title);
        // Quarter of the screen width minus 48dp, truncated by the cast. For example, on a 1080 px
        // screen at density 3: (1080 - 144) / 4.0 = 234 px per tile.
        int width = (int) ((ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(),48))/4.0);
        // Both branches set the same four-column vertical grid. Any other type value sets no
        // layout manager here.
        if(type == COMMON_ACTION){
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        }else if (type == VIP_ACTION){
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        }
        // The caller's beans are changed in place, because the adapter later reads this value back
        // to choose each cell layout. A null list throws a NullPointerException here.
        for (MyIndexBean.ActionBean actionBean : list) {
            actionBean.setViewType(type);
        }
        // Each bind builds a new adapter, so cells made for an earlier list are not reused.
        MyIndexActionAdapter adapter = new MyIndexActionAdapter(getContext(),list,listener,width);
        adapter.setShowZntxlMsg(showZntxlMsg);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Holds the caller's list by reference, and the width computed in bind. View type 0 uses the
     * common cell and 1 uses the VIP cell.
     */
    static class MyIndexActionAdapter extends RecyclerView.Adapter{
        private Context context;

        public void setShowZntxlMsg(String showZntxlMsg) {
            this.showZntxlMsg = showZntxlMsg;
        }

        private  String showZntxlMsg;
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
            // Mirrors the two values that bind stamps on the beans: 0 inflates the common cell
            // layout and 1 inflates the VIP cell layout.
            if(viewType == 0){
                View view = LayoutInflater.from(context).inflate(R.layout.tk_main_cell_my_index_action_common, parent, false);
                return new MyIndexCommonActionVH(view,width);
            }else if(viewType == 1){
                View view = LayoutInflater.from(context).inflate(R.layout.tk_main_cell_my_index_action_vip, parent, false);
                return new MyIndexVipActionVH(view,width);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position1) {
            MyIndexBean.ActionBean actionBean = list.get(position1);
            int  itemViewType = getItemViewType(position1);
            if(itemViewType == 0){
                MyIndexCommonActionVH viewHolder = (MyIndexCommonActionVH) holder;
                Glide.with(context).load(actionBean.getIcon()).into(viewHolder.ivIcon);
                viewHolder.tvName.setText(actionBean.getName());
                // Common tiles report 0 as the second argument to the listener.
                viewHolder.itemView.setOnClickListener(v -> {
                        //点击了
                        if (null != listener)
                            listener.itemClick(actionBean, 0);
                });
                // Every branch sets the badge visibility explicitly, so a recycled holder never
                // keeps a badge from another item. "csjjr" always shows fixed text. "sfgsrz" shows
                // text when isAuth is 2 or 0 and hides the badge for any other value.
                if(actionBean.getCode().equals("csjjr")){
                    viewHolder.tvTip.setText("200元");
                    viewHolder.tvTip.setVisibility(View.VISIBLE);
                }else if(actionBean.getCode().equals("sfgsrz")){
                    if(actionBean.getIsAuth()== 2){
                        viewHolder.tvTip.setText("未通过");
                        viewHolder.tvTip.setVisibility(View.VISIBLE);
                    }else if(actionBean.getIsAuth() == 0){
                        viewHolder.tvTip.setText("未认证");
                        viewHolder.tvTip.setVisibility(View.VISIBLE);

                    }else{
                        viewHolder.tvTip.setVisibility(View.GONE);
                    }
                } else{
                    viewHolder.tvTip.setVisibility(View.GONE);
                }
                // A null or empty count hides the number view.
                if(!TextUtils.isEmpty(actionBean.getNum())){
                   viewHolder.itemNum.setText(actionBean.getNum());
                   viewHolder.itemNum.setVisibility(VISIBLE);
                }else{
                    viewHolder.itemNum.setVisibility(GONE);
                }
            }else  if(itemViewType == 1 ) {
                MyIndexVipActionVH viewHolder = (MyIndexVipActionVH) holder;
                Glide.with(context).load(actionBean.getIcon()).into(viewHolder.ivIcon);
                viewHolder.tvName.setText(actionBean.getName());
                // Hiding the marker here only changes this view. Nothing in this class writes the
                // preference, so the next bind shows the marker again based on the stored value.
                viewHolder.itemView.setOnClickListener(v -> {
                    if (viewHolder.ivNew.getVisibility() == View.VISIBLE)
                        viewHolder.ivNew.setVisibility(View.GONE);
                    //点击了
                        if (null != listener)
                            listener.itemClick(actionBean, 1);
                });
                // The default "1" means tiles other than "xlph" and "zntxl" never show the marker.
                String isNew = "1";
                if (actionBean.getCode().equals("xlph")) {
                    isNew = SharedPreferenceUtils.getValue(context, ACTION_RED, XLPH_NEW);
                } else if (actionBean.getCode().equals("zntxl")) {
                    // the tips popup is shown only once per device
                    int tipsShown = SPUtils.getInstance("USER_DEVICE").getInt("MINE_VIP_ZNTXL_TIPS", 0);
                    // The flag is written right after the popup is shown, under key
                    // MINE_VIP_ZNTXL_TIPS in the USER_DEVICE store. Rebinding the same tile
                    // therefore does not reopen it. The popup is anchored to the name text,
                    // watches the whole item view, and is shifted 50 px.
                    if (!TextUtils.isEmpty(showZntxlMsg) && tipsShown != 1){
                        showTipsDialog(context,showZntxlMsg,viewHolder.tvName,holder.itemView,50);
                        SPUtils.getInstance("USER_DEVICE").put("MINE_VIP_ZNTXL_TIPS", 1);
                    }
                    isNew = SharedPreferenceUtils.getValue(context, ACTION_RED, ZNTXL_NEW);
                }
                // Only an exact "1" hides the marker. Null or any other stored value shows it.
                if (TextUtils.equals(isNew, "1")) {
                    viewHolder.ivNew.setVisibility(View.GONE);
                } else {
                    viewHolder.ivNew.setVisibility(View.VISIBLE);
                }
            }
        }
        /**
         * Opens an XPopup attached to attachView and offset horizontally by px. It has a shadowed
         * backdrop and touching outside does not close it. Its dismiss callback and the dialog's
         * callback are empty, so closing it triggers nothing else here.
         */
        private void  showTipsDialog(Context  context,String contentStr, View attachView, View watchView, int px) {
            new XPopup.Builder(context)
                    .popupType(PopupType.AttachView)
                    .offsetX(px)
                    .hasShadowBg(true)
                    .hasStatusBarShadow(false)
                    .dismissOnTouchOutside(false)
                    .atView(attachView)
                    .watchView(watchView)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss() {
                        }
                    })
                    .asCustom(new CommonTipsLeftRightDialog(context, attachView)
                            .setContent(contentStr)
                            .setCallBackListener(() -> {

                            }))
                    .show();
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Forces each cell's width to the value from bind. Inflating with the parent and attachToRoot
     * false gives a RecyclerView.LayoutParams, which is what makes the cast work.
     */
    static class MyIndexVipActionVH extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        public TextView tvName;
        public TextView ivNew;
        public MyIndexVipActionVH(@NonNull View itemView,int width) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_my_index_action_vip_icon);
            tvName = itemView.findViewById(R.id.tv_my_index_action_vip_name);
            ivNew = itemView.findViewById(R.id.iv_my_index_action_vip_new);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = width;
            itemView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Same width rule as the VIP holder. tvTip and itemNum are shown or hidden on every bind.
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
