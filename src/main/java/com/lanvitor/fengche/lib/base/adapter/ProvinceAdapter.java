/*
 * Shows provinces under sticky letter headers, highlights the tapped row and posts one of several
 * EventBus events depending on the row's code. Binding stores each row's code and name as view
 * tags and attaches one shared click listener, which tracks the highlighted view in lastClicked. A
 * preset province code makes binding click that row automatically, so its event is posted as soon
 * as the row is drawn. When a GPS location row is present, row 0 belongs to no header group.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.CityEvent;
import com.lanvitor.fengche.lib.base.event.GPSEvent;
import com.lanvitor.fengche.lib.base.event.ProvinceEvent;
import com.lanvitor.fengche.lib.base.model.Province;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<ProvinceAdapter.HeaderViewHolder> {

    /**
     * The caller's list is kept by reference, so changes to it show after a notify call.
     */
    private final List<Province> mProvinces;
    private final int white;
    private final int orange;
    private Context mContext;
    private String mPreProvinceCode;
    private final ProvinceEvent mProvinceEvent=new ProvinceEvent();
    private final GPSEvent mGPSEvent=new GPSEvent();
    private CityEvent mCityEvent=new CityEvent();
    private boolean isHasGspLocation;//是否定位

    public ProvinceAdapter(Context context, List<Province> provinces,boolean isHasGspLocation) {
        this.mContext = context;
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
        mProvinces=provinces;
        this.isHasGspLocation=isHasGspLocation;
    }

    public ProvinceAdapter(Context context, List<Province> provinces, String preProvinceCode,boolean isHasGspLocation) {
        this(context, provinces, isHasGspLocation);
        this.mPreProvinceCode = preProvinceCode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baselib_item_common, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Province province = mProvinces.get(position);
        holder.content.setText(province.getName());
        // Each bind resets the background and forgets lastClicked if this recycled view held it,
        // so a reused view never shows another row's highlight.
        holder.itemView.setBackgroundColor(white);
        if (holder.itemView == lastClicked) {
            lastClicked = null;
        }
        holder.itemView.setTag(R.id.tag_province_code,province.getCode());
        holder.itemView.setTag(R.id.tag_province_name,province.getName());
        holder.itemView.setOnClickListener(provinceOnClick);
        // The click re-runs the listener, highlighting the row and posting its event each time the
        // row is bound.
        if (!TextUtils.isEmpty(mPreProvinceCode)&&TextUtils.equals(mPreProvinceCode,province.getCode())){
            holder.itemView.performClick();
        }
    }

    /**
     * Tracks a view, not a position, so the highlight is dropped once that view is rebound to
     * another row.
     */
    private View lastClicked;
    private final View.OnClickListener provinceOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A second tap on the highlighted view returns early, so no duplicate event is posted.
            if (lastClicked != null) {
                if (lastClicked.equals(view)) {
                    return;
                }
                lastClicked.setBackgroundColor(white);
            }
            view.setBackgroundColor(orange);
            lastClicked = view;
            String tag = view.getTag(R.id.tag_province_code).toString();

            // Codes "-1" and "0" only show the failed-location toast, and "1" posts a GPSEvent
            // with its name. An empty code posts a CityEvent carrying just a name, and any other
            // code posts a ProvinceEvent. The event objects are reused, so each post overwrites
            // the previous values.
            if (TextUtils.equals("-1",tag)||TextUtils.equals("0",tag)){
                Toast.makeText(mContext,"定位失败，请手动选择",Toast.LENGTH_SHORT).show();
            }else if(TextUtils.equals("1",tag)){
                mGPSEvent.setName(view.getTag(R.id.tag_province_name).toString());
                EventBus.getDefault().post(mGPSEvent);
            }else if(TextUtils.isEmpty(tag)){
                mCityEvent.setCode("");
                mCityEvent.setName(view.getTag(R.id.tag_province_name).toString());
                mCityEvent.setProvinceCode("");
                EventBus.getDefault().post(mCityEvent);
            }else{
                mProvinceEvent.setCode(tag);
                mProvinceEvent.setName(view.getTag(R.id.tag_province_name).toString());
                EventBus.getDefault().post(mProvinceEvent);
            }
        }
    };

    @Override
    public long getHeaderId(int position) {
        // The id is the group character, so for example every row in group 'A' shares id 65 and
        // one header. With a GPS row, row 0 returns -1 and has no header.
        return isHasGspLocation? (position==0?-1:mProvinces.get(position).getGroup()):mProvinces.get(position).getGroup();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.baselib_item_common_header, viewGroup, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        //只需要第一个字母即可
        holder.title.setText(Character.toString(mProvinces.get(position).getGroup()));
    }

    @Override
    public int getItemCount() {
        return mProvinces.size();
    }
    /**
     * Removes the highlight without posting any event.
     */
    public void clearSelection() {
        if (lastClicked != null) {
            lastClicked.setBackgroundColor(white);
            lastClicked = null;
        }
    }

    /**
     * Used on the next bind; rows already drawn are not clicked until they are bound again.
     */
    public void setmPreProvinceCode(String mPreProvinceCode) {
        this.mPreProvinceCode = mPreProvinceCode;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView content;
        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.baselib_content);
        }
    }
    static class HeaderViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.baselib_section_text);
        }
    }
}
