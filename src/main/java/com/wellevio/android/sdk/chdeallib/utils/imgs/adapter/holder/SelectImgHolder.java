/*
 * Binds one cell of an image picker grid, which holds either a real image URL or the sentinel "添加"
 * that turns the cell into an add button. bind installs click, long-click and delete handlers that
 * forward to a LongPressListener given through setLister. It then calls refreTxt, which loads the
 * picture with Picasso and shows or hides the delete button. Each handler checks for a null
 * listener, so events before setLister are dropped.
 */
package com.wellevio.android.sdk.chdeallib.utils.imgs.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.view.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

public class SelectImgHolder extends RecyclerView.ViewHolder {

    FrameLayout  frameLayoutImgs;
    View ivDel;
    ImageView ivImg;
    /**
     * Position from the latest bind, read when delete is clicked, so a recycled holder reports the
     * item it currently shows.
     */
    int  mPosition;
    Context mContext;
    private LongPressListener listener;


    public SelectImgHolder(View itemView, final Context context) {
        super(itemView);
        mContext = context;
        ivDel = itemView.findViewById(R.id.delete_btn);
        ivImg = (ImageView) itemView.findViewById(R.id.upload_image);
    }


    public void bind(final String url, final int position) {
        mPosition = position;
        /*
         * 删除按钮点击事件
         */
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                {
                    listener.delPicture(url,mPosition);
                }
            }
        });

        /*
         * 图片点击事件：添加或查看图片
         */
        if(url.equals("添加")) {
            // Clears any long-click handler left from an earlier image bind, since RecyclerView
            // reuses holders.
            ivImg.setOnLongClickListener(null);
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.addPicture();
                    }
                }
            });
        } else {
            ivImg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(listener != null)
                    {
                        listener.longPress(SelectImgHolder.this);
                    }
                    return false;
                }
            });
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.showPicture(position);
                    }
                }
            });
        }
        refreTxt(url);
    }

    /**
     * 加载图片并设置删除按钮是否显示
     */
    void refreTxt(String url)
    {
        // A real image is loaded rounded, resized to the view's layout-param width and height
        // taken directly as pixel sizes, and center-cropped, with an error drawable on failure;
        // only real images show the delete button.
        if(!url.equals("添加")) {
            /* 构造Picasso引擎,直接加载图片*/
            Picasso.with(mContext)
                    .load(url)
                    .transform(new PicassoRoundTransform())
                    .resize(ivImg.getLayoutParams().width, ivImg.getLayoutParams().height)
                    .centerCrop()
                    .error(R.drawable.dealsdk_default_error)
                    .into(ivImg);

            ivDel.setVisibility(View.VISIBLE);
        }
        else {
            // The add cell gets the same round and crop treatment on the bundled add drawable, and
            // its delete button is removed from layout with GONE.
            Picasso.with(mContext)
                    .load(R.drawable.dealsdk_add_image)
                    .transform(new PicassoRoundTransform())
                    .resize(ivImg.getLayoutParams().width, ivImg.getLayoutParams().height)
                    .centerCrop()
                    .into(ivImg);
            ivDel.setVisibility(View.GONE);
        }
    }

    /**
     * 处理 加号是否显示
     * @param url 地址
     */
    void isShowAdd(String url) {
        // Putting the constant first also copes with a null url, which is treated as a real image
        // and stays visible.
        if ("添加".equals(url)) {
            ivImg.setVisibility(View.GONE);
        } else {
            ivImg.setVisibility(View.VISIBLE);
        }
    }

    /* 设置监听*/
    public  SelectImgHolder setLister(LongPressListener listener) {
        // Returns this so the call can be chained right after construction.
        this.listener = listener;
        return this;
    }

    /**
     * Cell events: addPicture from the add cell, delPicture with the URL and bound position,
     * longPress with the holder itself, and showPicture with the position of a real image.
     */
    public interface LongPressListener{
        void addPicture();
        void delPicture(String url,int position);
        void longPress(SelectImgHolder holder);
        void showPicture(int position);
    }
}
