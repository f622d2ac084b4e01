/*
 * List adapter for CarIndexAction items. Each row shows the action's name, an icon loaded with
 * Picasso, and a corner badge. The badge text is first set from the status or new flag, then a
 * non-empty bubble replaces it. The badge's right margin depends on whether the final text is "新",
 * and the VIP label is always hidden.
 */
package com.wellevio.mcgj.utils.mainutils.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.utils.mainutils.bean.CarIndexAction;
import com.wellevio.uilibrary.utils.SysUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class V570CarIndexActionAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<CarIndexAction> listData;
    private Context context;
    private CallBack mCallBack;

    public V570CarIndexActionAdapter(Context context, List<CarIndexAction> listData) {
        mInflater = LayoutInflater.from(context);
        this.listData = listData;
        this.context = context;
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is not reused, so each row
        // starts from the layout's own state.
        View inflate = mInflater.inflate(R.layout.main_cell_car_index_action, null);

        CarIndexAction carIndexAction = listData.get(i);
        // The item is stored as the row's tag so a click handler can read it back from the view.
        inflate.setTag(carIndexAction);
        TextView itemContent = (TextView) inflate.findViewById(R.id.itemContent);
        itemContent.setText(carIndexAction.getName());

        final ImageView imageView = (ImageView) inflate.findViewById(R.id.itemImg);
        Picasso.with(context).load(carIndexAction.getIcon()).into(imageView);

        //角标
        TextView itemNew = (TextView) inflate.findViewById(R.id.itemNew);
        TextView tv_vip = (TextView) inflate.findViewById(R.id.tv_vip);
        // For code "mcgj" the badge follows status: 1 shows "已开通", 2 shows "新", and anything else
        // hides it. Other codes show "新" only when isShowNew is the string "1".
        if ("mcgj".equals(carIndexAction.getCode())) {
            if(carIndexAction.getStatus() == 1){
                itemNew.setVisibility(View.VISIBLE);
                itemNew.setText("已开通");
            }else if(carIndexAction.getStatus() == 2){
                itemNew.setVisibility(View.VISIBLE);
                itemNew.setText("新");
            }else {
                itemNew.setVisibility(View.GONE);
            }
        } else {
            if ("1".equals(carIndexAction.getIsShowNew())) {
                itemNew.setVisibility(View.VISIBLE);
                itemNew.setText("新");
            } else {
                itemNew.setVisibility(View.GONE);
            }
        }

        //气泡文字优先作为角标
        if (!TextUtils.isEmpty(carIndexAction.getBubble())) {
            itemNew.setVisibility(View.VISIBLE);
            itemNew.setText(carIndexAction.getBubble());
        }
        // Reads back the final badge text, even when the badge is hidden, to choose its margin.
        String text = itemNew.getText().toString();
        if (!TextUtils.isEmpty(text) && text.equals("新")) {
            // The cast requires the badge's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemNew.getLayoutParams();
            //四个参数按顺序分别是左上右下
            layoutParams.setMargins(0, SysUtils.Dp2Px(context, 4), SysUtils.Dp2Px(context, 5), 0);
            itemNew.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemNew.getLayoutParams();
            layoutParams.setMargins(0, SysUtils.Dp2Px(context, 4), SysUtils.Dp2Px(context, 0), 0);
            itemNew.setLayoutParams(layoutParams);
        }

        tv_vip.setVisibility(View.GONE);

        return inflate;
    }

    public void setCallBack(CallBack back) {
        this.mCallBack = back;
    }

    public interface CallBack {
        public void callBackView(View v, int location);
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

}
