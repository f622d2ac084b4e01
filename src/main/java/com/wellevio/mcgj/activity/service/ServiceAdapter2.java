/*
 * Draws one flat list, mAllList. In it the first title sits at 0 and the common services at
 * 1..size of mCommonlyUsedServices; the group titles and services follow. mCommonlyUsedServices
 * mirrors that common block, and each edit here changes both lists in step. A row's type comes
 * from that layout: a title by its layoutType, a common service by its position, anything else as
 * a group service. In edit mode, taps and drags call removeCommon, addCommon or onItemMove, which
 * set change and notify the view.
 */
package com.wellevio.mcgj.activity.service;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.activity.service.utils.MySeviceBean2;
import com.wellevio.mcgj.activity.service.utils.OnDragVHListener;
import com.wellevio.mcgj.activity.service.utils.OnItemMoveListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The grid of "my services": the flat list built by MyServiceActivity2 (the "常用服务" title, the
 * common services, then each group's title and services). Titles fill a row.
 * Outside edit mode a tap on a service goes to the click listener, and the first title's "编辑"
 * goes there as the edit entry (viewType 1). In edit mode a common service is removed by a tap
 * (its twin in a group can be added again), a group service not yet common is added by a tap, and
 * the common services are reordered by dragging; each of these marks the lists changed.
 */
public class ServiceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

    /** A common service. */
    public static final int TYPE_COMMON = 0;
    /** A service of a group. */
    public static final int TYPE_OTHER = 1;
    /** A title row. */
    public static final int TYPE_TITLE = 2;

    private final Context mContext;
    private final RecyclerView mRecyclerView;
    private ArrayList<MySeviceBean2.LBean.ServiceBean> mCommonlyUsedServices;
    private ArrayList<MySeviceBean2.LBean.ServiceBean> mAllList;
    /**
     * Handed to the listener when the top title's edit label is tapped; its viewType 1, set in the
     * constructor, tells it apart from a service.
     */
    private final MySeviceBean2.LBean.ServiceBean mEditEntry = new MySeviceBean2.LBean.ServiceBean();
    private boolean editMode;
    /**
     * Set by every remove, add or move; it can be read and reset through isChange and setChange.
     */
    private boolean change;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, MySeviceBean2.LBean.ServiceBean serviceBean, int position);
    }

    /**
     * The two lists are kept as given, not copied, so the caller sees every edit this adapter
     * makes to them.
     */
    public ServiceAdapter2(Context context, RecyclerView recyclerView,
                           ArrayList<MySeviceBean2.LBean.ServiceBean> commonlyUsedServices,
                           ArrayList<MySeviceBean2.LBean.ServiceBean> allList) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mCommonlyUsedServices = commonlyUsedServices;
        this.mAllList = allList;
        mEditEntry.setViewType(1);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public ArrayList<MySeviceBean2.LBean.ServiceBean> getCommonlyUsedServices() {
        return mCommonlyUsedServices;
    }

    public void setCommonlyUsedServices(ArrayList<MySeviceBean2.LBean.ServiceBean> commonlyUsedServices) {
        this.mCommonlyUsedServices = commonlyUsedServices;
    }

    public ArrayList<MySeviceBean2.LBean.ServiceBean> getmAllList() {
        return mAllList;
    }

    public void setmAllList(ArrayList<MySeviceBean2.LBean.ServiceBean> allList) {
        this.mAllList = allList;
    }

    public void setAllList(ArrayList<MySeviceBean2.LBean.ServiceBean> allList) {
        setmAllList(allList);
    }

    /** The common services follow the first title, so they sit at 1..size. */
    private boolean isCommonPosition(int position) {
        // E.g. with 3 common services, positions 1, 2 and 3 are common, 0 is the title and 4
        // onward belong to the groups.
        return position >= 1 && position <= mCommonlyUsedServices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The title check comes first, so a title row is never taken for a common one even inside
        // the common range.
        if (mAllList.get(position).getLayoutType() == TYPE_TITLE) {
            return TYPE_TITLE;
        }
        return isCommonPosition(position) ? TYPE_COMMON : TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        return mAllList == null ? 0 : mAllList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.item_my_service2_title, parent, false));
        }
        View view = inflater.inflate(R.layout.item_my_service2, parent, false);
        // Both service kinds share one layout; only CommonHolder implements OnDragVHListener,
        // which is what lets ItemDragHelperCallback drag it.
        return viewType == TYPE_COMMON ? new CommonHolder(view) : new ServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MySeviceBean2.LBean.ServiceBean item = mAllList.get(position);
        if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.title.setText(item.getTitle());
            // The edit label shows only on the top title and only outside edit mode.
            if (position == 0 && !editMode) {
                titleHolder.edit.setVisibility(View.VISIBLE);
                titleHolder.edit.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, mEditEntry, holder.getAdapterPosition());
                    }
                });
            } else {
                titleHolder.edit.setVisibility(View.GONE);
            }
            return;
        }
        ServiceHolder serviceHolder = (ServiceHolder) holder;
        serviceHolder.name.setText(item.getName());
        if (!TextUtils.isEmpty(item.getIcon())) {
            Picasso.with(mContext).load(item.getIcon()).into(serviceHolder.icon);
        } else {
            // Cancelling drops any load still aimed at this recycled view, so an older icon cannot
            // land after the placeholder.
            Picasso.with(mContext).cancelRequest(serviceHolder.icon);
            serviceHolder.icon.setImageResource(R.drawable.placeholder_pale_square);
        }
        serviceHolder.redDot.setVisibility(!editMode && "1".equals(item.getReddot()) ? View.VISIBLE : View.GONE);
        boolean common = holder instanceof CommonHolder;
        // No badge outside edit mode, nor on a group service already among the common ones;
        // otherwise common rows show "－" and group rows "＋". A common row shares its bean with its
        // group twin, so its delete flag is true, yet its badge still shows.
        if (!editMode || (!common && item.isDelete())) {
            serviceHolder.badge.setVisibility(View.GONE);
        } else {
            serviceHolder.badge.setVisibility(View.VISIBLE);
            serviceHolder.badge.setText(common ? "－" : "＋");
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because adds and removes shift rows after binding;
            // NO_POSITION means the row is already gone.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            if (!editMode) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mAllList.get(adapterPosition), adapterPosition);
                }
            } else if (isCommonPosition(adapterPosition)) {
                removeCommon(adapterPosition);
            } else if (!mAllList.get(adapterPosition).isDelete()) {
                addCommon(adapterPosition);
            }
        });
    }

    /** Takes the common service at this position out; a group service of that name can be added again. */
    private void removeCommon(int position) {
        MySeviceBean2.LBean.ServiceBean removed = mAllList.remove(position);
        // The common list runs one index behind mAllList because of the title at 0; e.g. position
        // 2 is common entry 1.
        mCommonlyUsedServices.remove(position - 1);
        for (MySeviceBean2.LBean.ServiceBean serviceBean : mAllList) {
            // Each row whose name matches, ignoring case, gets delete cleared, which brings back
            // the "＋" on the group twin; rows with a null name never match.
            if (serviceBean.getName() != null && serviceBean.getName().equalsIgnoreCase(removed.getName())) {
                serviceBean.setDelete(false);
            }
        }
        change = true;
        notifyDataSetChanged();
    }

    /** Puts the group service at this position at the end of the common services. */
    private void addCommon(int position) {
        MySeviceBean2.LBean.ServiceBean added = mAllList.get(position);
        // The same bean goes into the common block while staying in its group, so this flag also
        // marks the group row as taken.
        added.setDelete(true);
        // Inserted right after the last common service: with 3 common ones it lands at index 4,
        // and the common list then grows to 4.
        mAllList.add(mCommonlyUsedServices.size() + 1, added);
        mCommonlyUsedServices.add(added);
        change = true;
        notifyDataSetChanged();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves that start or end outside the common block are ignored, so titles and group
        // services keep their places.
        if (!isCommonPosition(fromPosition) || !isCommonPosition(toPosition)) {
            return;
        }
        Collections.swap(mAllList, fromPosition, toPosition);
        // The same pair is swapped in the common list, one index lower, to keep it in step with
        // mAllList.
        Collections.swap(mCommonlyUsedServices, fromPosition - 1, toPosition - 1);
        change = true;
        notifyItemMoved(fromPosition, toPosition);
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView edit;

        TitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_service_title);
            edit = itemView.findViewById(R.id.tv_service_edit);
        }
    }

    static class ServiceHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView badge;
        final View redDot;

        ServiceHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_service_icon);
            name = itemView.findViewById(R.id.tv_service_name);
            badge = itemView.findViewById(R.id.tv_service_badge);
            redDot = itemView.findViewById(R.id.v_service_red_dot);
        }
    }

    /** A common service: it can be dragged, and is raised while dragged. */
    static class CommonHolder extends ServiceHolder implements OnDragVHListener {

        CommonHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onItemSelected() {
            // Enlarges the row while it is held; onItemFinish puts the scale back to 1.
            itemView.setScaleX(1.1f);
            itemView.setScaleY(1.1f);
        }

        @Override
        public void onItemFinish() {
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
        }
    }
}
