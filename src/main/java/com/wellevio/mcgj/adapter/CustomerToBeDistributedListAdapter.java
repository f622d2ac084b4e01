/*
 * Backs the list of customers awaiting distribution, which has two modes switched by editMode. In
 * edit mode each row shows a CheckBox whose state is kept in the bean's selected flag and reported
 * to OnItemCheckedChangeListener, and tapping the row toggles the box. Otherwise the box is hidden
 * and a row tap goes to the item click listener. Icons are chosen by string match and loaded with
 * the shared Picasso. setEditMode and setData do not notify, so the caller must call
 * notifyDataSetChanged for visible rows to change.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CustomerToBeDistributedBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomerToBeDistributedListAdapter extends BaseAdapter {

    private String mTag;
    private LayoutInflater mLayoutInflater;
    /**
     * Read in getView on each bind, so a change affects only rows bound after it.
     */
    private boolean editMode;

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    private List<CustomerToBeDistributedBean.InfoBean> mData;
    private Context mContext;
    private Picasso mPicasso;

    private OnItemCheckedChangeListener mOnItemCheckedChangeListener;
    private NewClueListAdapter.OnItemClickListener mOnItemClickListener;

    public CustomerToBeDistributedListAdapter(Context context, List<CustomerToBeDistributedBean.InfoBean> data, Picasso picasso, String tag) {
        mContext = context;
        mData = data;
        mPicasso = picasso;
        mTag = tag;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewhHolder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.l_customer_to_be_distributed_item, null);
            viewhHolder = new ViewHolder();
            viewhHolder.itemRootView = convertView.findViewById(R.id.id_root_layout);
            viewhHolder.name = (TextView) convertView.findViewById(R.id.id_name);
            viewhHolder.gender = (ImageView) convertView.findViewById(R.id.id_gender);
            viewhHolder.level = (ImageView) convertView.findViewById(R.id.id_level);
            viewhHolder.text1 = (TextView) convertView.findViewById(R.id.id_text1);
            viewhHolder.text2 = (TextView) convertView.findViewById(R.id.id_text2);
            viewhHolder.text3 = (TextView) convertView.findViewById(R.id.id_text3);
            viewhHolder.text4 = (TextView) convertView.findViewById(R.id.id_text4);
            viewhHolder.cb = (CheckBox) convertView.findViewById(R.id.id_cb);
            viewhHolder.sepLine = convertView.findViewById(R.id.id_sep_line);
            convertView.setTag(viewhHolder);
        } else {
            viewhHolder = (ViewHolder) convertView.getTag();
        }

        // Declared final so that the listeners created below capture this row's bean and position.
        final CustomerToBeDistributedBean.InfoBean bean = mData.get(position);

        viewhHolder.name.setText(bean.getName());

        // The girl icon is the default; only an exact match of the sex string picks the boy icon.
        int sex = R.drawable.d_icon_sex_girl;
        if ("先生".equals(bean.getSex())) {
            sex = R.drawable.d_icon_sex_boy;
        }

        mPicasso.load(sex).into(viewhHolder.gender);
        mPicasso.load(getDrawableIdByLevel(bean.getLevel())).into(viewhHolder.level);
        viewhHolder.text1.setText(bean.getSourceName());
        viewhHolder.text2.setText(bean.getPrice());
        viewhHolder.text3.setText(bean.getCar());
        viewhHolder.text4.setText(bean.getNum());

        // Listeners are set on every bind, replacing those a recycled view carried from its
        // previous row, so clicks act on the item now shown.
        if (editMode) {
            //设置click监听
            final ViewHolder finalHolder1 = viewhHolder;
            // A row tap flips the box, which in turn runs the checked listener set just below.
            viewhHolder.itemRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalHolder1.cb.setChecked(!finalHolder1.cb.isChecked());
                }
            });

            viewhHolder.cb.setVisibility(View.VISIBLE);
            // Set before the setChecked call below. When the recycled box's state differs from the
            // bean's, restoring it fires this listener, which writes the same value back to this
            // bean and reports it, instead of the old row's listener changing another bean.
            viewhHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setSelected(isChecked);
                    if (mOnItemCheckedChangeListener != null) {
                        mOnItemCheckedChangeListener.onItemSelected(position, isChecked);
                    }
                }
            });
            //设置默认选中
            viewhHolder.cb.setChecked(bean.isSelected());
        } else {
            //没有编辑的时候设置点击事件
            viewhHolder.cb.setVisibility(View.GONE);

            // Replaces any edit-mode toggle listener left on a recycled row, so a tap reports the
            // position instead of toggling.
            viewhHolder.itemRootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }

        // The separator shows only between rows. With 5 items, position 4 hides it and positions 0
        // to 3 show it.
        if (position == mData.size() - 1) {
            viewhHolder.sepLine.setVisibility(View.GONE);
        } else {
            viewhHolder.sepLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Replaces the list without notifying; follow it with notifyDataSetChanged.
     */
    public void setData(List<CustomerToBeDistributedBean.InfoBean> data) {
        mData = data;
    }

    public List<CustomerToBeDistributedBean.InfoBean> getData() {
        return mData;
    }

    static class ViewHolder {
        View itemRootView;
        TextView name;// 名称
        ImageView gender;// 性别
        ImageView level;// 等级
        TextView text1;// 来源
        TextView text2;// 预算
        TextView text3;// 购买车系
        TextView text4;
        CheckBox cb;// checkbox
        View sepLine;//分割线
    }

    /**
     * Matches the level string exactly and case-sensitively. Null or unlisted values such as "D"
     * keep d_icon_level_w.
     */
    private int getDrawableIdByLevel(String level) {
        int id = R.drawable.d_icon_level_w;
        if ("预订".equals(level)) {
            id = R.drawable.d_icon_yuding;
        } else if ("成交".equals(level)) {
            id = R.drawable.d_icon_chengjiao;
        } else if ("A".equals(level)) {
            id = R.drawable.d_icon_level_a;
        } else if ("B".equals(level)) {
            id = R.drawable.d_icon_level_b;
        } else if ("C".equals(level)) {
            id = R.drawable.d_icon_level_c;
        } else if ("H".equals(level)) {
            id = R.drawable.d_icon_level_h;
        }
        return id;
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        mOnItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    /**
     * Called with the row position and the new checked state whenever a row's box changes in edit
     * mode, including when a bind restores a different state.
     */
    public static interface OnItemCheckedChangeListener {
        void onItemSelected(int position, boolean ischecked);
    }

    /**
     * Takes NewClueListAdapter's OnItemClickListener type rather than the interface nested below.
     */
    public void setOnItemClickListener(NewClueListAdapter.OnItemClickListener pOnItemClickListener) {
        mOnItemClickListener = pOnItemClickListener;
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
