/*
 * Supplies a header section for the indexed city picker. Each header item is a whole list of city
 * addresses, drawn as a flow of tappable tags. On bind, the adapter builds a fresh TagAdapter over
 * that list, one tag view per city name. It then routes tag taps to an optional listener, passing
 * the tapped position together with the same list. The header reports a fixed item view type of 1.
 */
package com.wellevio.android.sdk.chdeallib.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.CityAddressBean;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableHeaderAdapter;
import com.wellevio.android.sdk.chdeallib.view.tablayout.FlowLayout;
import com.wellevio.android.sdk.chdeallib.view.tablayout.TagAdapter;
import com.wellevio.android.sdk.chdeallib.view.tablayout.TagFlowLayout;

import java.util.List;

public class ChooseCityContentHeaderAdapter extends IndexableHeaderAdapter<List<CityAddressBean>> {


    /**
     * Kept so that header and tag views can be inflated from it at bind time.
     */
    private Context mContext;
    /**
     * May stay null. It is read when a tag is clicked rather than at bind time, so setting it
     * after binding still takes effect.
     */
    private OnTagClickListener onTagClickListener;

    /**
     * 初始化
     *
     * @param index   索引字母
     * @param title   右侧显示的文本内容
     * @param obj     文本内容对应的实体类（一般为list）
     */
    public ChooseCityContentHeaderAdapter(Context context, String index, String title, List<List<CityAddressBean>> obj) {
        super(index, title, obj);
        this.mContext = context;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * 返回自定义ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dealsdk_choose_city_content_header_layout, parent, false);
        return new ChooseCityContentHeaderAdapter.ViewHolder(view);
    }

    /**
     * item的数据绑定
     *
     * @param holder 自定义的ViewHolder
     * @param list   init中的实体对象
     */
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, List<CityAddressBean> list) {
        final ChooseCityContentHeaderAdapter.ViewHolder viewHolder = (ChooseCityContentHeaderAdapter.ViewHolder) holder;

        // A new TagAdapter is built on each bind, so the tags always reflect the list bound to
        // this holder.
        TagAdapter rightTagAdapter = new TagAdapter<CityAddressBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, CityAddressBean carSeriesBean) {
                // Each tag is inflated as a TextView showing only the city name.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.dealsdk_choose_province_city_header_tag_layout, null);
                tv.setText(carSeriesBean.getName());
                return tv;
            }
        };

        viewHolder.mTagFlowLayout.setAdapter(rightTagAdapter);
        // The click listener is replaced on every bind so that it captures the list for the
        // current item and not a list from an earlier, reused bind.
        viewHolder.mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(view, position, parent, list);
                }
                return false;
            }
        });
    }

    /**
     * Fixed view type for this header, the same value the other header adapters here return.
     */
    @Override
    public int getItemViewType() {
        return 1;
    }


    /**
     * Holder that caches the TagFlowLayout found in the header layout.
     */
    private class ViewHolder extends BaseViewHolder {

        TagFlowLayout mTagFlowLayout;

        ViewHolder(View view) {
            super(view);
            mTagFlowLayout = (TagFlowLayout) getView(R.id.tag_flow_layout);
        }
    }

    /**
     * The list is passed along with the position, so an implementation can find the tapped city
     * with list.get(position).
     */
    public interface OnTagClickListener {
        void onTagClick(View view, int position, FlowLayout parent, List<CityAddressBean> list);
    }
}
