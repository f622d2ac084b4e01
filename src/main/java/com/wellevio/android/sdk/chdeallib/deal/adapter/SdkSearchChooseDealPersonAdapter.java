/*
 * Builds the rows of a deal-person search result list from DealPersonVM items, and each item
 * carries its own row kind. getView reads that kind through getItemViewType and inflates a title
 * row showing a name and a header line, a person row with contact text and tag icons, or a footer
 * for any other kind. A fresh view is inflated on every call. Title and person rows hold their
 * item as the view tag, so a click handler can read the item back from the clicked view. This
 * adapter has no HEADER kind and no end-of-group styling.
 */
package com.wellevio.android.sdk.chdeallib.deal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.android.sdk.chdeallib.entity.ChooseDealPersonBean;
import com.wellevio.android.sdk.chdeallib.utils.ScreenUtils;

import java.util.List;

/**
 * 经纪人列表
 */
public class SdkSearchChooseDealPersonAdapter extends android.widget.BaseAdapter {
    private List<DealPersonVM> dataList;
    private LayoutInflater mInflater;
    private Context context;

    public SdkSearchChooseDealPersonAdapter(Context context, List<DealPersonVM> dataList) {
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.context = context;
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int arg0) {
        return dataList.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes straight from the item: CONTENT is 0, TITLE is 1 and FOOTER is 2.
        return dataList.get(position).viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DealPersonVM item = dataList.get(position);
        View view;
        // Title rows take name and header from separate fields; nothing is split out of name.
        if (getItemViewType(position) == DealPersonVM.TITLE) {
            view = mInflater.inflate(R.layout.deal_sdk_search_choose_deal_title_item, parent, false);
            view.setTag(item);

            TextView title = (TextView) view.findViewById(R.id.itemTitle);
            title.setText(item.name);

            TextView content = (TextView) view.findViewById(R.id.itemContent);
            content.setText(item.header);

            LinearLayout totalLayout = view.findViewById(R.id.totalLayout);
            // The first row gets 16dp of top padding and later titles get 24dp. Both cases use
            // 16dp at the sides and 4dp at the bottom.
            if (position == 0) {
                totalLayout.setPadding(ScreenUtils.dp2px(context, 16), ScreenUtils.dp2px(context, 16), ScreenUtils.dp2px(context, 16), ScreenUtils.dp2px(context, 4));
            } else {
                totalLayout.setPadding(ScreenUtils.dp2px(context, 16), ScreenUtils.dp2px(context, 24), ScreenUtils.dp2px(context, 16), ScreenUtils.dp2px(context, 4));
            }
            LogUtils.i("dandelion", "totalLayout=" + totalLayout.getPaddingTop());
        }
        /**
         * 经纪人
         */
        else if (getItemViewType(position) == DealPersonVM.CONTENT) {
            view = mInflater.inflate(R.layout.deal_sdk_search_choose_deal_person_item, parent, false);
            view.setTag(item);
            TextView title = (TextView) view.findViewById(R.id.itemContent);
            // CONTENT items must carry data, which only the two-argument data constructor sets; a
            // null data throws here.
            title.setText(item.data.getName());

            TextView contacts = view.findViewById(R.id.itemContacts);
            // An empty or null contact hides the line with GONE, so it takes no space.
            if (!TextUtils.isEmpty(item.data.getContactUser())) {
                contacts.setVisibility(View.VISIBLE);
                contacts.setText(item.data.getContactUser());
            } else {
                contacts.setVisibility(View.GONE);
            }
            //经纪人icon
            LinearLayout icons = view.findViewById(R.id.ll_dealsdk_choose_deal_person_icon);
            if (item.data.getIconUrls() != null && !item.data.getIconUrls().isEmpty()) {
                icons.setVisibility(View.VISIBLE);

                // The container's tag stores the URL list last drawn into it. The icons are
                // rebuilt only when that tag is missing or is not equal to the item's list.
                if (icons.getTag() == null || !icons.getTag().equals(item.data.getIconUrls())) {
                    icons.removeAllViews();
                    for (String url : item.data.getIconUrls()) {
                        ImageView imageView = new ImageView(context);
                        // Each icon is 14dp high, its width follows the loaded image, and it has a
                        // 5dp left margin.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(context, 14));
                        params.leftMargin = ScreenUtils.dp2px(context, 5);
                        imageView.setLayoutParams(params);
                        Glide.with(context).load(url).into(imageView);
                        icons.addView(imageView);
                    }
                    icons.setTag(item.data.getIconUrls());
                }
            } else {
                icons.setVisibility(View.GONE);
            }
        } //footer
        else {
            // Every viewType other than 0 or 1 lands here, FOOTER included. This view gets no tag,
            // and its click listener is cleared.
            view = mInflater.inflate(R.layout.dealsdk_list_footer, parent, false);
            view.setOnClickListener(null);
        }
        return view;
    }

    /**
     * Row model whose filled fields depend on the constructor used: viewType alone for a footer,
     * name with header for a title, and data for a person row.
     */
    public static class DealPersonVM {
        public static final int TITLE = 1;
        public static final int CONTENT = 0;
        public static final int FOOTER = 2;

        public int viewType;
        public String name;
        public String header;
        public ChooseDealPersonBean.ChooseDealPerson data;

        public DealPersonVM(int viewType) {
            this.viewType = viewType;
        }

        public DealPersonVM(int viewType, String name, String header) {
            this.viewType = viewType;
            this.name = name;
            this.header = header;
        }

        public DealPersonVM(int viewType, ChooseDealPersonBean.ChooseDealPerson data) {
            this.viewType = viewType;
            this.data = data;
        }
    }
}
