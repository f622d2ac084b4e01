/*
 * A ListView adapter that binds clue rows from a list of NewClueBean.DataBean.ListBean and works
 * in two modes chosen by editMode. In edit mode each row shows a checkbox whose state is written
 * into the item's selected flag and reported through OnItemCheckedChangeListener, and the action
 * buttons are hidden. Otherwise a row click goes to OnItemDetailClickListener, and the distribute,
 * follow and phone buttons all call one OnItemClickListener, tagging the clicked view under
 * R.id.tag_name so that listener can tell them apart. The role from the constructor or setData
 * decides whether distribute can appear. Rows are recycled through ViewHolder, so each bind sets
 * the visibility of the checkbox and action buttons again.
 */
package com.wellevio.mcgj.android.sdk.task.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.task.bean.NewClueBean;
import com.wellevio.mcgj.android.sdk.task.utils.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 线索列表适配器
 *
 */
public class NewClueListAdapter extends BaseAdapter {

    /**
     * Held by reference: setData replaces it and getData returns it, so callers that change it
     * must call notifyDataSetChanged.
     */
    private List<NewClueBean.DataBean.ListBean> mData;
    private Context mContext;
    /**
     * Role code compared in getView; only roles 1 and 6 may see the distribute button.
     */
    private int mRole;
    private Picasso mPicasso;
    private String mTag;
    private LayoutInflater mLayoutInflater;
    /**
     * Read only while binding, so after setEditMode the list must be redrawn, for example with
     * notifyDataSetChanged, before rows switch mode.
     */
    private boolean editMode; //编辑模式
    /**
     * Values stored on the clicked view under R.id.tag_name before OnItemClickListener is called,
     * naming the button that was pressed.
     */
    public static final String V_TAG_DISTRIBUTE="distribute";
    public static final String V_TAG_FOLLOW="follow";
    public static final String V_TAG_PHONE="phone";

    private OnItemClickListener mOnItemClickListener;
    private OnItemCheckedChangeListener mOnItemCheckedChangeListener;

    private String listType = "";

    private OnItemDetailClickListener mOnItemDetailClickListener;

    public NewClueListAdapter(Context context, int role, List<NewClueBean.DataBean.ListBean> data, Picasso picasso, String tag) {
        this.mContext = context;
        this.mRole = role;
        this.mData = data;
        this.mPicasso = picasso;
        this.mTag=tag;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final NewClueBean.DataBean.ListBean bean = mData.get(position);

        final ViewHolder holder;


        if (view == null) {
            // Inflated without a parent, so the layout parameters declared on the row's root are
            // not applied; the holder then caches the child views once for reuse.
            view = mLayoutInflater.inflate(R.layout.l_task_item_new_clue, null);

            holder = new ViewHolder();

            view.setTag(holder);

            holder.itemRootView=view.findViewById(R.id.id_root_layout);
            holder.nameTv = (TextView) view.findViewById(R.id.id_name);
            holder.sexIv = (TextView) view.findViewById(R.id.id_sex);
            holder.sourceTypeIv = view.findViewById(R.id.id_source_tag);
            holder.dateTv = (TextView) view.findViewById(R.id.id_date);
            holder.titleTv =view.findViewById(R.id.id_title);
            holder.sourceTv = (TextView) view.findViewById(R.id.id_source);
            holder.cb = view.findViewById(R.id.id_cb);
            holder.distribute = view.findViewById(R.id.tv_distribute);
            holder.clueDescTv = view.findViewById(R.id.id_clueDesc);
            holder.phoneIv =  view.findViewById(R.id.iv_phone);
            holder.phoneTv = view.findViewById(R.id.id_phone);
            holder.follow = view.findViewById(R.id.tv_follow);
            holder.belongTv= view.findViewById(R.id.id_belong);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        if(editMode){

            holder.itemRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping anywhere on the row toggles the checkbox, which then runs the
                    // checked-change listener below.
                    holder.cb.setChecked(!holder.cb.isChecked());
                }
            });
            holder.cb.setVisibility(View.VISIBLE);
            // The listener is replaced before setChecked so that, on a recycled row whose box
            // still holds another item's state, the resulting change is written to this row's bean
            // and not the previous one; it may also call onItemSelected during binding.
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setSelected(isChecked);
                    if (null != mOnItemCheckedChangeListener) {
                        mOnItemCheckedChangeListener.onItemSelected(position, isChecked);
                    }
                }
            });
            holder.cb.setChecked(bean.isSelected());
            //分配和追销按钮不显示
            holder.distribute.setVisibility(View.GONE);
            holder.follow.setVisibility(View.GONE);
            holder.phoneIv.setVisibility(View.GONE);
        }else{
            holder.itemRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //详情点击
                    if (null != mOnItemDetailClickListener) {

                        mOnItemDetailClickListener.onItemDetailClick(view, position);
                    }

                }
            });
            holder.cb.setVisibility(View.GONE);
            holder.distribute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //分配弹窗
                    if (null != mOnItemClickListener) {
                        // Tagged before the call so the shared listener can read R.id.tag_name to
                        // tell distribute apart from follow and phone.
                        view.setTag(R.id.tag_name, V_TAG_DISTRIBUTE);
                        mOnItemClickListener.onItemClick(view, position);
                    }
                }
            });
            holder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //追销弹窗
                    if (null != mOnItemClickListener) {
                        view.setTag(R.id.tag_name, V_TAG_FOLLOW);
                        mOnItemClickListener.onItemClick(view, position);
                    }

                }
            });

            //只有角色 1 和 6 显示分配
            if(mRole==1||mRole==6) {
                // Distribute shows only when the role is 1 or 6 and isAllot equals 1; any other
                // role hides it whatever isAllot holds. Example: role 6 with isAllot 0 hides it.
                if (bean.getIsAllot() == 1) {
                    //可以分配
                    holder.distribute.setVisibility(View.VISIBLE);
                } else {
                    //不可以分配
                    holder.distribute.setVisibility(View.GONE);
                }
            }else{
                holder.distribute.setVisibility(View.GONE);
            }
            // Follow depends only on isFollow being 1, whatever the role.
            if (bean.getIsFollow() == 1) {
                //可以追销
                holder.follow.setVisibility(View.VISIBLE);
            } else {
                //不可以追销
                holder.follow.setVisibility(View.GONE);
            }
            holder.phoneIv.setVisibility(View.VISIBLE);
        }

        holder.nameTv.setText(bean.getName());
        // Only the string "1" gives the male form of address; any other value, null included,
        // gives the female one.
        if ("1".equals(bean.getSex())) {
            holder.sexIv.setText("先生");
        } else {
            holder.sexIv.setText("女士");
        }
        //天猫来源显示标签
        if("tmall".equals(bean.getSourceType())){
            // The source tag image shows only when the source type equals the literal tested above
            // exactly; null or any other value hides it.
            holder.sourceTypeIv.setVisibility(View.VISIBLE);
        }else{
            holder.sourceTypeIv.setVisibility(View.GONE);
        }

        // Null or 0 leaves the label with only its prefix. Otherwise the value is widened with
        // longValue() before being multiplied by 1000, so a value of 3,000,000 gives
        // 3,000,000,000, which would overflow an int (max 2,147,483,647) but fits in a long.
        holder.dateTv.setText("时间："+(bean.getAllotSalerTime()==null||bean.getAllotSalerTime()==0?"":TimeUtils.timeFormat(bean.getAllotSalerTime().longValue()*1000,"yyyy-MM-dd HH:mm:ss")));
        // String concatenation prints "null" for either part that is missing.
        holder.titleTv.setText(bean.getClueTypeStr()+ bean.getClueTitle());

        holder.sourceTv.setText("线索来源：" + bean.getSource());
        holder.phoneTv.setText(bean.getPhoneShow());

        // Set in both modes, although the icon is hidden in edit mode.
        holder.phoneIv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                //拨打电话
                if (null != mOnItemClickListener) {
                    view.setTag(R.id.tag_name, V_TAG_PHONE);
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
        // The description line is hidden when null or empty, so rows without one take no space.
        holder.clueDescTv.setVisibility(TextUtils.isEmpty(bean.getClueDesc())?View.GONE:View.VISIBLE);
        holder.clueDescTv.setText(bean.getClueDesc());

        view.requestLayout();
        return view;
    }

    /**
     * Returns the text with only the first occurrence of subText coloured, or the text unstyled if
     * subText is absent. Example: text "abcbc" and subText "bc" colours from index 1 up to, not
     * including, 3. SPAN_EXCLUSIVE_INCLUSIVE lets characters inserted right after the coloured
     * part take its colour. A null text or subText throws.
     */
    public static SpannableStringBuilder getSpannableTextColor(String text, String subText) {


        //创建一个 SpannableStringBuilder 对象
        SpannableStringBuilder stylebd = new SpannableStringBuilder(text);

        if (text.contains(subText)) {
            //设置字体区域的开始位置
            int start = text.indexOf(subText);

            //结束位置
            int end = start + subText.length();

            // 第1个参数是 颜色，可以 直接输入 也可以 是 Color.RED
            stylebd.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2A2A")), start, end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return stylebd;
    }

    /**
     * Per-row cache of child views, stored as the row view's tag so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        /**
         * 姓名
         */
        TextView nameTv;
        /**
         * 车详情
         */
        TextView titleTv;
        /**
         * 时间
         */
        TextView dateTv;
        /**
         * 指导价&里程
         */
        TextView guidePriceTv;
        /**
         * 性别
         */
        TextView sexIv;
        /**
         * 线索来源
         */
        TextView sourceTv;
        /**
         * 选择按钮
         */
        CheckBox cb;
        /**
         * 联系电话
         */
        TextView phoneTv;
        /**
         * 拨打电话
         */
        ImageView phoneIv;
        /**
         *分配销售顾问
         */
        TextView distribute;
        /**
         *线索描述
         */
        TextView clueDescTv;
        /**
         *追销
         */
        View follow;
        //item root view
        View itemRootView;
        /**
         * 来源标签
         */
        ImageView sourceTypeIv;
        /**
         * 线索归属
         */
        TextView belongTv;

    }

    /**
     * Replaces role and list without notifying; call notifyDataSetChanged afterwards to redraw.
     */
    public void setData(List<NewClueBean.DataBean.ListBean> data, int role) {
        this.mRole = role;
        this.mData = data;
    }

    /**
     * Returns the held list itself, so changes made to its items show on the next redraw.
     */
    public List<NewClueBean.DataBean.ListBean> getData(){

        return mData;
    }
    /**
     * 条目点击接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    /**
     * 条目详情点击接口
     */
    public interface OnItemDetailClickListener {
        void onItemDetailClick(View view, int position);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemDetailClickListener(OnItemDetailClickListener onItemClickListener) {
        this.mOnItemDetailClickListener = onItemClickListener;
    }

    public OnItemCheckedChangeListener getOnItemCheckedChangeListener() {
        return mOnItemCheckedChangeListener;
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        this.mOnItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    public interface OnItemCheckedChangeListener {
        /**
         * Called with the row position and the checkbox's new state, including changes caused
         * while a row is being bound.
         */
        void onItemSelected(int position, boolean isSelcted);
    }
}
