/*
 * Shows invoice images in a RecyclerView, choosing per item between an add cell (view type 0) and
 * an image cell (view type 1) from the model's getType. Every tap goes to the single
 * CallBackListener with the bound model and a code: 0 for the add cell, 1 for a photo, 2 for
 * delete. Sample images hide delete, show a sample label and load a drawable id parsed from
 * getSampleUrl; other images load getUrl. Both kinds use Glide with 8 dp rounded corners.
 * changeData replaces the list and refreshes.
 */
package com.wellevio.android.sdk.chdeallib.deal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.deal.model.InvoiceImageModel;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

public class OfflineRecordingInvoiceAdapter extends RecyclerView.Adapter {

    List<InvoiceImageModel> list;
    CallBackListener<InvoiceImageModel> listener;

    public OfflineRecordingInvoiceAdapter(List<InvoiceImageModel> list, CallBackListener<InvoiceImageModel> listener) {
        this.listener = listener;
        changeData(list);
    }

    /**
     * Also called from the constructor. Null becomes an empty list so getItemCount and
     * getItemViewType always have a list; a non-null list is kept by reference.
     */
    public void changeData(List<InvoiceImageModel> list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only view types 0 and 1 get a holder; any other type returns null, so every model's
        // getType must return 0 or 1.
        if (viewType == 0) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dealsdk_cellview_offline_recording_invoice_add, parent, false);
            return new OfflineRecordingInvoiceAddVH(contentView);

        } else if (viewType == 1) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dealsdk_cellview_offline_recording_invoice_image, parent, false);
            return new OfflineRecordingInvoiceImageVH(contentView);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // The model fetched here is captured by the click listeners, which are set again on each
        // bind so a reused holder reports the model now bound to it.
        InvoiceImageModel model = list.get(position);

        if (holder instanceof OfflineRecordingInvoiceAddVH) {
            OfflineRecordingInvoiceAddVH addVH = (OfflineRecordingInvoiceAddVH) holder;
            addVH.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Add cell tap reports code 0 with this position's model.
                    listener.clickCallBack(model, 0);
                }
            });

        } else if (holder instanceof OfflineRecordingInvoiceImageVH) {
            OfflineRecordingInvoiceImageVH imageVH = (OfflineRecordingInvoiceImageVH) holder;
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(XPopupUtils.dp2px(imageVH.itemView.getContext(), 8)));

            // For samples getSampleUrl must hold a drawable id as a decimal string;
            // Integer.valueOf turns it into an Integer that Glide loads as a resource. The gray
            // background resource is set on the view first, then Glide loads into the same view.
            if (model.isSample()) {
                imageVH.tvSample.setVisibility(View.VISIBLE);
                imageVH.ivDelete.setVisibility(View.GONE);

                imageVH.ivPhoto.setImageResource(R.drawable.realsdk_deal_tag_gray_bg_8);
                Glide.with(imageVH.itemView.getContext()).load(Integer.valueOf(model.getSampleUrl())).apply(requestOptions).into(imageVH.ivPhoto);

            } else {
                imageVH.tvSample.setVisibility(View.GONE);
                imageVH.ivDelete.setVisibility(View.VISIBLE);
                imageVH.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delete tap reports code 2; the delete listener is only attached to
                        // non-sample images.
                        listener.clickCallBack(model, 2);
                    }
                });
                Glide.with(imageVH.itemView.getContext()).load(model.getUrl()).apply(requestOptions).into(imageVH.ivPhoto);
            }

            // Photo taps report code 1 for both sample and non-sample images.
            imageVH.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.clickCallBack(model, 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    /**
     * Holder for the add cell; only its add image takes a click listener.
     */
    class OfflineRecordingInvoiceAddVH extends RecyclerView.ViewHolder {

        ImageView ivAdd;

        public OfflineRecordingInvoiceAddVH(@NonNull View itemView) {
            super(itemView);
            ivAdd = itemView.findViewById(R.id.iv_offline_recording_invoice_add);
        }
    }

    /**
     * Holder for an image cell, with the photo, the delete icon and the sample label.
     */
    class OfflineRecordingInvoiceImageVH extends RecyclerView.ViewHolder {
        ImageView ivPhoto, ivDelete;
        TextView tvSample;

        public OfflineRecordingInvoiceImageVH(@NonNull View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_offline_recording_invoice_photo);
            ivDelete = itemView.findViewById(R.id.iv_offline_recording_invoice_delete);
            tvSample = itemView.findViewById(R.id.tv_offline_recording_invoice_sample);
        }

    }


    public interface CallBackListener<T> {
        /**
         * @param type 0 添加图片
         *             1 图片点击事件
         *             2 删除图片
         */
        void clickCallBack(T model, int type);

    }


}
