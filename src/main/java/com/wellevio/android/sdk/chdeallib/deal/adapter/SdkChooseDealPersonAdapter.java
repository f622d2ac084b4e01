/*
 * Builds the rows of a sectioned list of deal persons from DealPersonVM items, and each item
 * carries its own row kind. getView reads that kind through getItemViewType and inflates one of
 * four layouts: a section title whose name packs a caption and an icon URL, a person row with
 * contact text and tag icons, a plain header, or a footer for any other kind. A fresh view is
 * inflated on every call. Each non-footer row holds its item as the view tag, so a click handler
 * can read the item back from the clicked view. The adapter keeps the caller's list by reference,
 * so changes to that list show after notifyDataSetChanged.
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
public class SdkChooseDealPersonAdapter extends android.widget.BaseAdapter {
    private List<DealPersonVM> dataList;
    private LayoutInflater mInflater;
    private Context context;

    public SdkChooseDealPersonAdapter(Context context, List<DealPersonVM> dataList) {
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
        // The row kind comes straight from the item: CONTENT is 0, TITLE is 1, FOOTER is 2 and
        // HEADER is 3.
        return dataList.get(position).viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DealPersonVM item = dataList.get(position);
        View view;
        if (getItemViewType(position) == DealPersonVM.TITLE) {
            view = mInflater.inflate(R.layout.deal_sdk_choose_deal_title_item, parent, false);
            view.setTag(item);

            TextView mTitle = view.findViewById(R.id.itemTitle);
            ImageView mIcon = view.findViewById(R.id.item_title_icon);
            // name holds "title,iconUrl"
            if (!TextUtils.isEmpty(item.name) && item.name.contains(",")) {
                // For example, "Partners,icon.png" shows "Partners" as the caption and loads
                // "icon.png" as the icon. A name with no comma leaves both views as the layout
                // defines them, and any parts after the second comma are ignored.
                String[] split = item.name.split(",");
                if (split.length > 0) {
                    mTitle.setText(split[0]);
                }

                if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
                    Glide.with(mIcon).load(split[1]).into(mIcon);
                }
            }
            View totalLayout = view.findViewById(R.id.totalLayout);
            // The first row gets 16dp of top padding and later titles get 24dp, so titles below
            // earlier rows have more space above them. Both cases use 16dp at the sides and 4dp at
            // the bottom.
            if (position == 0) {
                totalLayout.setPadding(ScreenUtils.dp2px(context, 16), ScreenUtils.dp2px(context, 16), ScreenUtils.dp2px(context, 16), ScreenUtils.dp2px(context, 4));
            } else {
                totalLayout.setPadding(ScreenUtils.dp2px(context, 16), ScreenUtils.dp2px(context, 24), ScreenUtils.dp2px(context, 16), ScreenUtils.dp2px(context, 4));
            }
            // Logs the resulting top padding, which is in pixels after dp2px.
            LogUtils.i("dandelion", "totalLayout=" + totalLayout.getPaddingTop());
        }
        /**
         * 经纪人
         */
        else if (getItemViewType(position) == DealPersonVM.CONTENT) {
            view = mInflater.inflate(R.layout.deal_sdk_choose_deal_person_item, parent, false);
            view.setTag(item);
            TextView textView = view.findViewById(R.id.itemContent);
            // CONTENT items must carry data, and only the three-argument DealPersonVM constructor
            // sets it; a null data throws here.
            textView.setText(item.data.getName());

            TextView contacts = view.findViewById(R.id.itemContacts);
            if (!TextUtils.isEmpty(item.data.getContactUser())) {
                contacts.setVisibility(View.VISIBLE);
                contacts.setText(item.data.getContactUser());
            } else {
                contacts.setVisibility(View.GONE);
            }

            // isEnd marks the last person of a group. Its divider is made INVISIBLE, so it still
            // takes up its space, and the row gets the gray drawable background instead of the
            // plain color.
            if (item.isEnd) {
                view.findViewById(R.id.itemLine).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.id_layout).setBackground(context.getResources().getDrawable(R.drawable.realsdk_deal_tag_gray_bg_811));
            } else {
                view.findViewById(R.id.itemLine).setVisibility(View.VISIBLE);
                view.findViewById(R.id.id_layout).setBackgroundColor(context.getResources().getColor(R.color.real_car_fonttext_color_01));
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
        } else if (getItemViewType(position) == DealPersonVM.HEADER) {
            // HEADER rows show name exactly as given, with no comma split.
            view = mInflater.inflate(R.layout.deal_sdk_choose_deal_header_item, parent, false);
            view.setTag(item);
            TextView mHeader = view.findViewById(R.id.itemTitle);
            mHeader.setText(item.name);
        } //footer
        else {
            // Any viewType other than 0, 1 or 3 lands here, FOOTER included. This view gets no
            // tag, and its click listener is cleared.
            view = mInflater.inflate(R.layout.dealsdk_list_footer, parent, false);
            view.setOnClickListener(null);
        }
        return view;
    }

    /**
     * Row model whose filled fields depend on the constructor used: viewType alone for a footer,
     * name for a title or header, and data with isEnd for a person row.
     */
    public static class DealPersonVM {
        public static final int TITLE = 1;
        public static final int CONTENT = 0;
        public static final int FOOTER = 2;
        public static final int HEADER = 3;

        public int viewType;
        public String name;
        public ChooseDealPersonBean.ChooseDealPerson data;
        public boolean isEnd;

        public DealPersonVM(int viewType) {
            this.viewType = viewType;
        }

        public DealPersonVM(int viewType, String name) {
            this.viewType = viewType;
            this.name = name;
        }

        public DealPersonVM(int viewType, ChooseDealPersonBean.ChooseDealPerson data, boolean isEnd) {
            this.viewType = viewType;
            this.data = data;
            this.isEnd = isEnd;
        }
    }
}
