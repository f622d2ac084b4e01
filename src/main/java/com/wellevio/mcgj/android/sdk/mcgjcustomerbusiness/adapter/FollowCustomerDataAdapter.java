/*
 * Shows follow-up records in a list. Each row has a title, a time and a nested strip of up to five
 * photo thumbnails. convert binds a row and builds a fresh PhotoAdapter over that record's photo
 * list. PhotoAdapter caps the strip and reports taps through IPhotoCallback. A tap opens a gallery
 * route with the full photo list as JSON, and an "ok" result makes a hosting ClientFollowActivity
 * reload its list.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractQuickAdapter;
import com.wellevio.mcgj.android.sdk.imageloader.ImageLoaderOptions;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.FollowCustomerDataBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.ClientFollowActivity;
import com.wellevio.mcgj.android.sdk.uikit.line.McgjGridSpaceItemDecoration;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowCustomerDataAdapter extends AbstractQuickAdapter<FollowCustomerDataBean> {


    public FollowCustomerDataAdapter(@LayoutRes int layoutResId, @Nullable List<FollowCustomerDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowCustomerDataBean item) {

        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_date, item.getTime());

        RecyclerView recyclerView = helper.getView(R.id.rv_photo);
        // The row's photo RecyclerView is reused when the row is bound again, and RecyclerView
        // keeps every decoration added to it. So a decoration is added only when none is present;
        // adding one on every bind would stack the spacing.
        if(recyclerView.getItemDecorationCount()==0){
            recyclerView.addItemDecoration(new McgjGridSpaceItemDecoration(5, 0, SizeUtils.dp2px(8), false));
        }

        // A new adapter is built on every bind, so the strip always shows this record's photos and
        // the tap callback captures this item.
        PhotoAdapter photoAdapter = new PhotoAdapter(item.getList());
        photoAdapter.setPhotoCallback(position -> {
            Map<String,Object> objectMap = new HashMap<>();
            objectMap.put("position",position);
            objectMap.put("titleStr",item.getName());
            // The whole photo list is sent to the gallery, not only the up to five cells shown, so
            // the tapped position indexes into the full list.
            objectMap.put("mPictureList",new Gson().toJson(item.getList()));
            objectMap.put("fromType",0);
            // The route is called with the adapter's context, and its callback receives a result
            // map that may be null.
            Router.parse(RouteIntent.createWithParams("dagl","jumpGallery",objectMap)).call(getContext(), result -> {
                    if(result != null){
                        // Only a "result" value equal to "ok" triggers a reload; TextUtils.equals
                        // treats a missing value as not equal.
                        if(TextUtils.equals((String) result.get("result"),"ok")){
                            // The reload runs only when the adapter's context is a
                            // ClientFollowActivity; in any other host the result is ignored.
                            if(getContext() instanceof ClientFollowActivity){
                                ((ClientFollowActivity) getContext()).refreshList(1);
                            }
                        }
                    }
            });
        });
        recyclerView.setAdapter(photoAdapter);
    }

    /**
     * Reports the adapter position of a tapped thumbnail.
     */
    private interface IPhotoCallback{
        void onClick(int position);
    }

    /**
     * Adapter for one record's thumbnails. It shows at most maxNum cells and turns the last one
     * into a "+N" overflow cell.
     */
    static class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder>{

        /**
         * The empty initial list is replaced by the constructor argument, which may be null;
         * getItemCount guards that case.
         */
        private List<FollowCustomerDataBean.ListBean> mList = new ArrayList<>();
        private int maxNum = 5;
        private IPhotoCallback mPhotoCallback;

        public PhotoAdapter(List<FollowCustomerDataBean.ListBean> list) {
            mList = list;
        }

        @NonNull
        @Override
        public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_recycle_item_detail_customer_data_photo, parent, false);
            return new PhotoHolder(itemview);
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
            // The listener is set on every bind, so a recycled holder reports the position it is
            // bound to now.
            holder.itemView.setOnClickListener(v -> {
                if(mPhotoCallback != null){
                    mPhotoCallback.onClick(position);
                }
            });
            // Both branches set visibility, because a recycled holder may still carry the mask
            // from an earlier overflow cell. Example: with 8 photos and maxNum 5, only position 4
            // shows the mask, with the text "+3".
            if(position == maxNum - 1 && mList.size() > maxNum){//达到最大展示数量并且数据超出最大展示数
                holder.mask.setVisibility(View.VISIBLE);
                holder.tvMore.setVisibility(View.VISIBLE);
                holder.tvMore.setText(String.format("+%s",mList.size() - maxNum));
            }else{
                holder.mask.setVisibility(View.GONE);
                holder.tvMore.setVisibility(View.GONE);
            }
            McgjImageLoader.getInstance().loadImage(holder.itemView.getContext(),mList.get(position).getSmallImg(),
                    new ImageLoaderOptions.Builder()
                            .transform(new CenterCrop(),new RoundedCorners(SizeUtils.dp2px(8)))
                            .build()).into(holder.ivPhoto);
        }

        @Override
        public int getItemCount() {
            // Caps the count. Example: 3 photos give 3 cells, 8 photos give 5, and a null list
            // gives 0.
            return mList == null ? 0 : Math.min(mList.size(),maxNum);
        }

        public void setPhotoCallback(IPhotoCallback photoCallback){
            mPhotoCallback = photoCallback;
        }

        class PhotoHolder extends RecyclerView.ViewHolder{

            ImageView ivPhoto;
            TextView tvMore;
            View mask;

            public PhotoHolder(@NonNull View itemView) {
                super(itemView);
                ivPhoto = itemView.findViewById(R.id.iv_photo);
                tvMore = itemView.findViewById(R.id.tv_more);
                mask = itemView.findViewById(R.id.v_mask);
            }
        }
    }
}
