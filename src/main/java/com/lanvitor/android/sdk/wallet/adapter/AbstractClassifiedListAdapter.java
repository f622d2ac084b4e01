/*
 * Backs a sectioned list in which a subclass turns the raw list into ClassifiedItem rows through
 * initClassifiedItemList, called from the constructor and again from updateListView. Each row's
 * section number is computed from its catalog string; getView shows the catalog header only on the
 * first row of a section and a bottom divider only when the next row stays in the same section.
 * The adapter is itself the click listener of every row: a tap records selectedPos from the row's
 * ViewHolder, runs the onItemClick hook, informs the OnSelectListener and redraws so the chosen
 * row shows as selected.
 */
package com.lanvitor.android.sdk.wallet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.model.ClassifiedItem;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

import java.util.List;

public abstract class AbstractClassifiedListAdapter<T> extends BaseAdapter implements
        SectionIndexer,
        View.OnClickListener {

    /**
     * Index of the highlighted row, -1 meaning none; reset by updateListView and set by a row
     * click or setSelectedPos.
     */
    protected int selectedPos = -1;
    private OnSelectListener<ClassifiedItem> selectListener;

    public void setOnSelectListener(OnSelectListener<ClassifiedItem> selectListener) {
        this.selectListener = selectListener;
    }

    protected Context mContext;
    /**
     * Rows render in this list's order; rows with equal catalogs need to be adjacent, since only
     * the first matching row of a section gets a header.
     */
    private List<ClassifiedItem<T>> classifiedItemList = null;
    private DisplayImageOptions displayImageOptions;

    /**
     * 当前Adaptet进入的页面标识
     */
    private int entry = -1;
    /**
     * 省市级列表页面
     */
    public static final int PROV_CITY_ENTRY = 0;

    public AbstractClassifiedListAdapter(Context context, List<T> list) {
        this.mContext = context;
        // Options used for every row icon: a transparent image while loading, for an empty URI and
        // on failure, RGB_565 bitmaps, and caching in memory and on disk.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.transparent)
                .showImageForEmptyUri(R.color.transparent)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnFail(R.color.transparent)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // initClassifiedItemList runs inside this constructor, before a subclass constructor body,
        // so an implementation cannot rely on fields the subclass sets there.
        this.classifiedItemList = initClassifiedItemList(list);
    }

    public AbstractClassifiedListAdapter(Context context, List<T> list, int entry) {
        this(context,list);
        // entry is set after the delegated constructor; only PROV_CITY_ENTRY changes rendering, by
        // showing the right-hand arrow.
        this.entry = entry;
    }

    protected abstract List<ClassifiedItem<T>> initClassifiedItemList(List<T> list);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final ClassifiedItem<T> citem = classifiedItemList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Only a newly inflated row gets the adapter as click listener; recycled rows keep it,
            // so setting it once per view is enough.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.walletsdk_item_classified_list, parent, false);
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_label = (TextView) convertView.findViewById(R.id.label);
            viewHolder.tv_catalog = (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.tv_summary = (TextView) convertView.findViewById(R.id.tv_summary);
            viewHolder.rl_catalog = convertView.findViewById(R.id.rl_catalog);
            viewHolder.label_bottom_line = convertView.findViewById(R.id.label_bottom_line);
            viewHolder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
            viewHolder.root = convertView.findViewById(R.id.root);
            convertView.setTag(viewHolder);
            convertView.setOnClickListener(this);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A row starts a section when the first position with the same section value is the row
        // itself; catalogs "A","A","B" give sections 65,65,66, so positions 0 and 2 show a header
        // and position 1 does not.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.rl_catalog.setVisibility(View.VISIBLE);
            viewHolder.tv_catalog.setText(citem.getCatalog());
            viewHolder.tv_catalog.setText(citem.getCatalog());
            // A catalog such as "#X" is shown without its leading '#', while a lone "#" is shown
            // as is.
            if (citem.getCatalog().startsWith("#") && citem.getCatalog().length() > 1) {
                viewHolder.tv_catalog.setText(citem.getCatalog().substring(1));
            } else {
                viewHolder.tv_catalog.setText(citem.getCatalog());
            }

        } else {
            viewHolder.rl_catalog.setVisibility(View.GONE);
        }

        viewHolder.tv_label.setText(citem.getLabel());
        if (StringUtils.isBlank(citem.getSummary())) {
            viewHolder.tv_summary.setVisibility(View.GONE);
        } else {
            viewHolder.tv_summary.setText(citem.getSummary());
            viewHolder.tv_summary.setVisibility(View.VISIBLE);
        }

        // The icon is hidden when the URL is blank or ends in "null" or "/"; otherwise it is
        // loaded with the shared options.
        if (StringUtils.isBlank(citem.getIconUrl())
                || citem.getIconUrl().endsWith("null")
                || citem.getIconUrl().endsWith("/")) {
            viewHolder.iv_icon.setVisibility(View.GONE);
        } else {
            viewHolder.iv_icon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(citem.getIconUrl(), viewHolder.iv_icon, displayImageOptions);
        }


        // A divider goes under a row only when the next row has the same section value; the last
        // row never gets one.
        if (position < getCount() - 1) {
            int nextSec = getSectionForPosition(position + 1);
            if (nextSec == section) {
                viewHolder.label_bottom_line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.label_bottom_line.setVisibility(View.GONE);
            }
        } else {
            viewHolder.label_bottom_line.setVisibility(View.GONE);
        }
        // Stores the item and position in the row's holder so onClick and getItemFromView know
        // what a recycled view currently shows.
        pushViewHolder(convertView, citem, position);


        // The highlight uses the selected state of the root view, recomputed on every bind so
        // recycled rows don't keep an old highlight.
        viewHolder.root.setSelected(position == selectedPos);
        if (entry == PROV_CITY_ENTRY) {
            viewHolder.iv_right.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_right.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void pushViewHolder(View itemView, ClassifiedItem citem, int pos) {
        ViewHolder viewHolder = (ViewHolder) itemView.getTag();
        viewHolder.citem = citem;
        viewHolder.pos = pos;
    }

    static final class ViewHolder {
        View rl_catalog;
        TextView tv_catalog;
        View label_bottom_line;
        ImageView iv_icon;
        ImageView iv_right;
        TextView tv_label;
        TextView tv_summary;
        ClassifiedItem citem;
        View root;
        int pos;
    }

    @Override
    public int getCount() {
        return classifiedItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return classifiedItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Section value is 0 for a blank catalog, the uppercase char code for a single char, and the
     * sum of uppercase char codes for longer ones: "a" gives 65, "AB" gives 65+66=131. Different
     * catalogs with equal sums ("AD" and "BC" both give 133) count as one section.
     */
    @Override
    public int getSectionForPosition(int position) {
        int sectionValue = 0;
        String catalog = classifiedItemList.get(position).getCatalog();
        if (StringUtils.isBlank(catalog)) {
            return sectionValue;
        }

        if (catalog.length() > 1) {
            for (int index = 0; index < catalog.length(); index++) {
                sectionValue += catalog.toUpperCase().charAt(index);
            }
        } else {
            sectionValue = catalog.toUpperCase().charAt(0);
        }

        return sectionValue;
    }

    /**
     * Linear scan returning the first row whose catalog gives the same value by the rule above,
     * with blank catalogs compared as '#' (35); returns -1 when nothing matches. getView calls it
     * for each row it draws, so each bind costs a pass over the list.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = classifiedItemList.get(i).getCatalog();
            if (StringUtils.isBlank(sortStr)) {
                char firstChar = '#';
                if (firstChar == section) {
                    return i;
                }
            } else {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (sortStr.length() > 1) {
                    int tmpInt = 0;
                    for (int index = 0; index < sortStr.length(); index++) {
                        tmpInt += sortStr.toUpperCase().charAt(index);
                    }
                    if (tmpInt == section) {
                        return i;
                    }
                } else {
                    if (firstChar == section) {
                        return i;
                    }
                }
            }

        }
        return -1;
    }

    /**
     * No section labels are offered to a fast-scroll indexer.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public final void updateListView(List<T> list) {
        // Selection is cleared before the rows are rebuilt because old positions may point at
        // different items.
        selectedPos = -1;
        this.classifiedItemList = initClassifiedItemList(list);
        notifyDataSetChanged();
    }

    @Override
    public final void onClick(View v) {
        // A fast repeat tap is dropped completely: no selection change, no hook, no listener call.
        if (CommonUtils.isFastDoubleClick(v)) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        // Selection is set before the hook and the listener run, so both already see the new
        // selectedPos; the redraw comes last.
        selectedPos = viewHolder.pos;
        onItemClick(v, viewHolder.citem);
        if (selectListener != null) {
            // The listener receives the tapped item's label, value, position and the item itself.
            selectListener.onSelected(getItemFromView(v).getLabel(), getItemFromView(v).getValue(),
                    viewHolder.pos, getItemFromView(v));
        }
        notifyDataSetChanged();
    }

    /**
     * Empty hook for subclasses, run on each accepted row tap before the OnSelectListener.
     */
    protected void onItemClick(View v, ClassifiedItem item) {

    }

    protected ClassifiedItem getItemFromView(View v) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        return viewHolder.citem;
    }

    /**
     * Redraws at once; passing -1 clears the highlight.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }
}
