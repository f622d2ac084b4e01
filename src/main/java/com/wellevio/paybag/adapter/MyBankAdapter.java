/*
 * Binds the rows of the bank accounts home list from MyBankBean items through the shared
 * RecyclerView adapter. Each row shows a title, the content and an icon that Picasso loads from a
 * URL. Only rows of type "3" show the info mark, and a tap on it goes to the listener given to
 * setOnListener. A tap on the row itself still goes to the base adapter's item listener.
 */
package com.wellevio.paybag.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.wellevio.paybag.R;
import com.wellevio.paybag.bean.MyBankBean;

import java.util.List;

/**
 * The bank accounts home rows: icon, title and content. The auto transfer row (type "3") has an
 * info mark that tells the OnInfoListener.
 */
public class MyBankAdapter extends BaseAdapter<MyBankBean.LBean.ListBean> {

    public interface OnInfoListener {
        void onClick();
    }

    private OnInfoListener onInfoListener;

    public MyBankAdapter(Context context, int layoutId, List<MyBankBean.LBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    public void setOnListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, MyBankBean.LBean.ListBean item) {
        holder.setText(R.id.itemTitle, item.getTitle());
        holder.setText(R.id.itemContent, item.getContent());
        ImageView icon = holder.getView(R.id.itemImg);
        if (!TextUtils.isEmpty(item.getIcon())) {
            Picasso.with(mContext).load(item.getIcon()).into(icon);
        } else {
            // An empty URL clears the icon, so a reused holder drops the last row's image.
            icon.setImageDrawable(null);
        }
        TextView info = holder.getView(R.id.itemInfo);
        if ("3".equals(item.getType())) {
            info.setVisibility(View.VISIBLE);
            // The listener is set again on each bind and reads onInfoListener at tap time. A
            // listener set after binding still gets the taps, and while it is null a tap does
            // nothing.
            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onInfoListener != null) {
                        onInfoListener.onClick();
                    }
                }
            });
        } else {
            // Rows are hidden again because holders are reused between rows of any type.
            info.setVisibility(View.GONE);
        }
    }
}
