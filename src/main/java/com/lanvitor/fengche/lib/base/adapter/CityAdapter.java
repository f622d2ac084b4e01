/*
 * Lists cities, with an optional province-name header. Each bind tags the row with the city's name
 * and code and attaches the shared cityOnClick listener. A tap turns the row orange and posts the
 * reused CityEvent with that name and code. With the two-argument constructor, binding the city
 * whose code matches is clicked automatically. Only position 1 gets a header, and only when the
 * enter type is 2.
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

import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.CityEvent;
import com.lanvitor.fengche.lib.base.event.StoreEvent;
import com.lanvitor.fengche.lib.base.model.City;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表展示adapter
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder>
                              implements StickyRecyclerHeadersAdapter<ProvinceAdapter.HeaderViewHolder> {

    private final List<City> mCarLibCities = new ArrayList<>();
    private final CityEvent mCityEvent = new CityEvent();
    private StoreEvent mStoreEvent = new StoreEvent();
    private View lastClicked;
    /**
     * Together with lastClicked, this identifies the current selection, because a recycled view
     * can show a different city.
     */
    private String mSelectedCode;

    private final int white;
    private final int orange;

    private String mPreCityCode;
    private String mProvinceName;
    private String mProvinceCode;
    private int mEnterTpe;

    public CityAdapter(Context context, String cityCode) {
        this(context);
        this.mPreCityCode = cityCode;
    }

    public CityAdapter(Context context) {
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
    }

    public void setEnterType(int tpe) {
        mEnterTpe = tpe;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_common_with_margin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final City carLibCity = mCarLibCities.get(position);
        holder.content.setText(carLibCity.getName());
        // Every bind resets the row to white, so a recycled view does not keep an orange
        // background from another city.
        holder.itemView.setBackgroundColor(white);
        holder.itemView.setTag(R.id.tag_city_name, carLibCity.getName());
        holder.itemView.setTag(R.id.tag_city_code, carLibCity.getCode());
        holder.itemView.setOnClickListener(cityOnClick);
        if (!TextUtils.isEmpty(mPreCityCode)
                && TextUtils.equals(mPreCityCode,carLibCity.getCode())) {
            // Runs cityOnClick, so pre-selection highlights the row and posts the event. If the
            // same view already holds this code, the early return skips a repeat post.
            holder.itemView.performClick();
        }
    }

    private final View.OnClickListener cityOnClick = new View.OnClickListener() {
        @Override public void onClick(View v) {
            // The tag is always set in onBindViewHolder before the listener is attached.
            String cityCode = v.getTag(R.id.tag_city_code).toString();
            if(lastClicked != null) {
                // The tap is ignored only when both the view and the city code match. A recycled
                // view now showing another city still goes through.
                if (lastClicked.equals(v) && TextUtils.equals(mSelectedCode, cityCode)) return;
                lastClicked.setBackgroundColor(white);
            }
            v.setBackgroundColor(orange);

            lastClicked = v;
            mSelectedCode = cityCode;
            mCityEvent.setName(v.getTag(R.id.tag_city_name).toString());
            mCityEvent.setCode(cityCode);
            EventBus.getDefault().post(mCityEvent);
        }
    };

    @Override
    public int getItemCount() {
        return mCarLibCities.size();
    }

    public void setItems(List<City> cities) {
        mCarLibCities.clear();
        mCarLibCities.addAll(cities);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        if (lastClicked != null) {
            lastClicked.setBackgroundColor(white);
            lastClicked = null;
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Position 1 gets header id 0 only when the enter type is 2. Every other position returns
        // a negative id, which the sticky-header library treats as having no header.
        if(mEnterTpe == 2 && position == 1){
            return 0;
        }
        return -1;
    }

    @Override
    public ProvinceAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.baselib_item_common_header, viewGroup, false);
        // The header holder type comes from ProvinceAdapter, as the class's generic parameter
        // requires.
        return new ProvinceAdapter.HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(ProvinceAdapter.HeaderViewHolder headerViewHolder, int i) {
        // Shows the name passed to setmProvinceName. It should be set before the list is shown.
        headerViewHolder.title.setText(mProvinceName);
    }

    public void setmProvinceName(String mProvinceName) {
        this.mProvinceName = mProvinceName;
    }

    public void setmProvinceCode(String mProvinceCode) {
        this.mProvinceCode = mProvinceCode;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.baselib_content);
        }
    }
}
