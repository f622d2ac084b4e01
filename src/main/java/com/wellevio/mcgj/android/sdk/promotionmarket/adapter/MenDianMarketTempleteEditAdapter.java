/*
 * Backs a draggable editor list of template parts, where each MarketTempleteInfo picks one of
 * three row types through getListItemType: a cover image, a block of words, or a source card with
 * model, colors and prices. getView inflates a fresh row for that type on every call, binds the
 * item, and shows delete buttons (and an edit button for words) only while edit mode is on. Taps
 * are sent with the row's position to an IMarketTempleteEditAdapterListener, which must be set
 * before rows are built. The list style chooses between two layouts for source cards, and hideItem
 * blanks a row's content through its holder.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.imageloader.ImageLoaderOptions;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.old.view.DragListViewAdapter;
import com.wellevio.mcgj.android.sdk.promotionmarket.R;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteInfo;
import com.wellevio.mcgj.android.sdk.promotionmarket.utils.PromotionMarketInfoStringJoiner;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MenDianMarketTempleteEditAdapter extends DragListViewAdapter<MarketTempleteInfo> {

    /**
     * These are the row type values getListItemType must return; they also serve as the switch
     * cases in getView. Android requires every type to lie in 0..TYPE_COUNT-1.
     */
    public final static int TYPE_ONE = 0;
    public final static int TYPE_TWO = 1;
    public final static int TYPE_THREE = 2;

    /**
     * Must equal the number of row types above, because the list sizes its recycle pools from
     * getViewTypeCount.
     */
    public final static int TYPE_COUNT = 3;
    private LayoutInflater mInflater;
    /**
     * Read only when a row is built, so a change shows only on rows built after it, usually after
     * notifyDataSetChanged.
     */
    private boolean mIsCanEdit = false;
    private int mScreenWidth = 0;
    /**
     * A value of 2 selects the list layout for source rows; any other value, the default 1
     * included, selects the card layout.
     */
    private int mList_style = 1;

    /**
     * setData is inherited and stores the list before any row is built. The screen width is read
     * once here from the default display.
     */
    public MenDianMarketTempleteEditAdapter(Context context, ArrayList<MarketTempleteInfo> list, Picasso picasso, int list_style){
        mInflater = LayoutInflater.from(context);
        setData(list);
        mList_style = list_style;
        mScreenWidth = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public void setListStyle(int list_style){
        mList_style = list_style;
    }

    /**
     * Affects only rows built after the call; rows already on screen keep the buttons they were
     * built with until the list redraws them.
     */
    public void setIsCanEdit(boolean is_edit){
        mIsCanEdit = is_edit;
    }

    public boolean isCanEdit(){
        return mIsCanEdit;
    }

    @Override
    public int getCount() {
        // Counts the inherited data list, which is the same bound getItemViewType checks below.
        return getData().size();
    }

    /**
     * 列表项类型 0：链接，1：文字，2：资源
     * @param position
     * @return
     */
    public int getItemViewType(int position) {
        // 根据item显示的效果不同，设置不同的显示类型，共有三种类型
        if(position<getData().size()){
            // A value outside 0..2 falls to the switch's default case in getView.
            return getData().get(position).getListItemType();
        }
        // Positions past the data, which getCount never reports, fall back to the base adapter's
        // type.
        return super.getItemViewType(position);
    }

    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public Object getItem(int i) {
        return getData().get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView) {
        int viewType = getItemViewType(position);

        ViewHolderOne holderone = null;
        ViewHolderTwo holdertwo = null;
        ViewHolderThree holderthree = null;
        // 每次都重新创建布局，不复用 convertView；未知类型时原样返回 convertView
        // 按当前所需的样式，确定new的布局
        switch (viewType) {
            case TYPE_ONE:
                holderone = new ViewHolderOne();
                convertView = mInflater.inflate(
                        R.layout.mendian_market_templete_edit_item_one, null);

                holderone.mImageView = (ImageView) convertView.findViewById(R.id.id_layout_market_templete_edit_one_img);
                holderone.mTextView_del = (TextView) convertView.findViewById(R.id.id_layout_market_templete_edit_one_del);
                holderone.mView_line = convertView.findViewById(R.id.id_layout_markettemplete_line1);
                holderone.mParent = convertView.findViewById(R.id.id_layout_markettemplete_edit_one);
                convertView.setTag(holderone);
                // INVISIBLE rather than GONE keeps the button's space, so the row keeps the same
                // layout in both modes.
                if(isCanEdit()){
                    holderone.mTextView_del.setVisibility(View.VISIBLE);
                }else{
                    holderone.mTextView_del.setVisibility(View.INVISIBLE);
                }

                // position is captured at bind time; because rows are rebuilt on every call, a tap
                // reports the index the row was last bound to. The callback is only told of the
                // tap, and removing the item is up to it. With no listener set, the button shows
                // but does nothing.
                if(mIMarketTempleteEditAdapterListener!=null){
                    holderone.mTextView_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mIMarketTempleteEditAdapterListener.delUrl(position);
                        }
                    });
                }

                // 加载封面
                McgjImageLoader.getInstance()
                        .loadImage(
                                mInflater.getContext(),
                                getData().get(position).getType_cover(),
                                new ImageLoaderOptions.Builder()
                                        .centerCrop()
                                        .build()
                        )
                        .into(holderone.mImageView);

                break;
            case TYPE_TWO:
                holdertwo = new ViewHolderTwo();
                convertView = mInflater.inflate(
                        R.layout.mendian_market_templete_edit_item_two, null);

                holdertwo.mTextView = (TextView) convertView.findViewById(R.id.id_layout_market_templete_edit_two_content);
                holdertwo.mTextView_edit = (TextView) convertView.findViewById(R.id.id_layout_market_templete_edit_two_edit);
                holdertwo.mTextView_del = (TextView) convertView.findViewById(R.id.id_layout_market_templete_edit_two_del);
                holdertwo.mView_line = convertView.findViewById(R.id.id_layout_markettemplete_line1);
                holdertwo.mParent = convertView.findViewById(R.id.id_layout_markettemplete_edit_two);
                convertView.setTag(holdertwo);

                // Words rows hide edit and delete together, again as INVISIBLE so the text width
                // stays the same between modes.
                if(isCanEdit()){
                    holdertwo.mTextView_del.setVisibility(View.VISIBLE);
                    holdertwo.mTextView_edit.setVisibility(View.VISIBLE);
                }else{
                    holdertwo.mTextView_del.setVisibility(View.INVISIBLE);
                    holdertwo.mTextView_edit.setVisibility(View.INVISIBLE);
                }

                holdertwo.mTextView.setText(getData().get(position).getType_words());

                if(mIMarketTempleteEditAdapterListener!=null){
                    holdertwo.mTextView_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mIMarketTempleteEditAdapterListener.editWords(position);
                        }
                    });
                    holdertwo.mTextView_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mIMarketTempleteEditAdapterListener.delWords(position);
                        }
                    });
                }


                break;
            case TYPE_THREE:
                // List-style source row: it adds a configuration note and a guide price field,
                // with no separate price label view.
                if(mList_style == 2){
                    holderthree = new ViewHolderThree();
                    convertView = mInflater.inflate(
                            R.layout.mendian_market_templete_edit_item_three_list, null);

                    holderthree.mImageView = (ImageView) convertView.findViewById(R.id.id_layout_market_templete_source_three_list_img);
                    holderthree.mTextView_title = (TextView) convertView.findViewById(R.id.id_layout_market_templete_source_three_list_title);
                    holderthree.mTextView_type_color = (TextView) convertView.findViewById(R.id.id_layout_market_templete_source_three_list_typecolor);
                    holderthree.mTextView_market_price = (TextView) convertView.findViewById(R.id.id_layout_market_templete_source_three_list_mp);
                    holderthree.mTextView_price = (TextView) convertView.findViewById(R.id.id_layout_market_templete_source_three_list_price);
                    holderthree.mTextView_del = (TextView) convertView.findViewById(R.id.id_layout_market_templete_edit_three_del);
                    holderthree.mTextView_note = (TextView) convertView.findViewById(R.id.id_layout_market_templete_source_three_list_note);
                    holderthree.mParent = convertView.findViewById(R.id.id_layout_markettemplete_edit_three);
                    convertView.setTag(holderthree);
                    if(isCanEdit()){
                        holderthree.mTextView_del.setVisibility(View.VISIBLE);
                    }else{
                        holderthree.mTextView_del.setVisibility(View.INVISIBLE);
                    }

                    if(mIMarketTempleteEditAdapterListener!=null){
                        holderthree.mTextView_del.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mIMarketTempleteEditAdapterListener.delSource(position);
                            }
                        });
                    }


                    final MarketTempleteInfo mti = getData().get(position);

                    // 加载封面
                    McgjImageLoader.getInstance()
                            .loadImage(
                                    mInflater.getContext(),
                                    mti.getType_cover(),
                                    new ImageLoaderOptions.Builder()
                                            .centerCrop()
                                            .build()
                            )
                            .into(holderthree.mImageView);

                    holderthree.mTextView_title.setText(mti.getShow_model_name());
                    // Double-brace initialisation: each anonymous PromotionMarketInfoStringJoiner
                    // subclass calls add in its instance initialiser. The inner joiner combines
                    // exterior and interior color with "/", and the outer one joins the model name
                    // with that color string using " | ".
                    String type_color_text = new PromotionMarketInfoStringJoiner(" | "){
                        {
                            //车系名
                            add(mti.getType_mode_name());
                            //车系颜色
                            add(new PromotionMarketInfoStringJoiner("/"){
                                {
                                    add(mti.getType_color());
                                    add(mti.getType_insidecolor());
                                }
                            }.toString());
                        }
                    }.toString();
                    holderthree.mTextView_type_color.setText(type_color_text);
                    holderthree.mTextView_market_price.setText(mti.getShow_guide_price());
                    holderthree.mTextView_note.setText(mti.getConfigure());
                    holderthree.mTextView_price.setText(mti.getType_price());
                }else{
                    // Card-style source row: it shows the same data, plus a divider view and a
                    // price label view that is hidden below.
                    holderthree = new ViewHolderThree();
                    convertView = mInflater.inflate(
                            R.layout.mendian_market_templete_edit_item_three, null);

                    holderthree.mImageView = (ImageView) convertView.findViewById(R.id.id_layout_market_templete_edit_three_img);
                    holderthree.mTextView_title = (TextView) convertView.findViewById(R.id.id_layout_market_templete_edit_three_title);
                    holderthree.mTextView_type_color = (TextView) convertView.findViewById(R.id.id_layout_market_templete_edit_three_typecolor);
                    holderthree.mTextView_market_price_text = (TextView) convertView.findViewById(R.id.id_layout_market_templete_edit_three_mp);
                    holderthree.mTextView_market_price = (TextView) convertView.findViewById(R.id.id_layout_market_templete_edit_three_mp_v);
                    holderthree.mTextView_price = (TextView) convertView.findViewById(R.id.id_layout_market_templete_edit_three_p);
                    holderthree.mTextView_del = (TextView) convertView.findViewById(R.id.id_layout_market_templete_edit_three_del);
                    holderthree.mView_line = convertView.findViewById(R.id.id_layout_markettemplete_line1);
                    holderthree.mParent = convertView.findViewById(R.id.id_layout_markettemplete_edit_three);
                    convertView.setTag(holderthree);
                    if(isCanEdit()){
                        holderthree.mTextView_del.setVisibility(View.VISIBLE);
                    }else{
                        holderthree.mTextView_del.setVisibility(View.INVISIBLE);
                    }

                    if(mIMarketTempleteEditAdapterListener!=null){
                        holderthree.mTextView_del.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mIMarketTempleteEditAdapterListener.delSource(position);
                            }
                        });
                    }


                    final MarketTempleteInfo mti = getData().get(position);

                    // 加载封面
                    McgjImageLoader.getInstance()
                            .loadImage(
                                    mInflater.getContext(),
                                    mti.getType_cover(),
                                    new ImageLoaderOptions.Builder()
                                            .centerCrop()
                                            .build()
                            )
                            .into(holderthree.mImageView);

                    holderthree.mTextView_title.setText(mti.getShow_model_name());
                    String type_color_text = new PromotionMarketInfoStringJoiner(" | "){
                        {
                            //车系名
                            add(mti.getType_mode_name());
                            //车系颜色
                            add(new PromotionMarketInfoStringJoiner("/"){
                                {
                                    add(mti.getType_color());
                                    add(mti.getType_insidecolor());
                                }
                            }.toString());
                        }
                    }.toString();
                    holderthree.mTextView_type_color.setText(type_color_text);

                    // An empty joined string hides the line, so the card collapses instead of
                    // leaving a blank row.
                    if(TextUtils.isEmpty(type_color_text)){
                        holderthree.mTextView_type_color.setVisibility(View.GONE);
                    }else{
                        holderthree.mTextView_type_color.setVisibility(View.VISIBLE);
                    }

                    // Only the guide price value is shown; in this layout its label view is always
                    // hidden.
                    holderthree.mTextView_market_price.setVisibility(View.VISIBLE);
                    holderthree.mTextView_market_price.setText(mti.getShow_guide_price());
                    holderthree.mTextView_market_price_text.setVisibility(View.GONE);
                    holderthree.mTextView_price.setText(mti.getType_price());
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Holds the views for both source layouts. mTextView_note is found only in the list layout,
     * and mTextView_market_price_text and mView_line only in the card layout; fields the current
     * layout lacks stay null.
     */
    static class ViewHolderThree {
        ImageView mImageView;
        TextView mTextView_title;
        TextView mTextView_type_color;
        TextView mTextView_market_price_text;
        TextView mTextView_market_price;
        TextView mTextView_price;

        TextView mTextView_del;
        View mView_line;

        View mParent;

        TextView mTextView_note;
    }

    static class ViewHolderTwo {
        TextView mTextView;
        TextView mTextView_del;
        TextView mTextView_edit;

        View mView_line;

        View mParent;
    }

    static class ViewHolderOne {
        ImageView mImageView;
        TextView mTextView_del;
        View mView_line;

        View mParent;
    }

    /**
     * Null until set. getView checks it before wiring buttons, so rows built while it is null
     * never get click handlers, even after it is set later.
     */
    private IMarketTempleteEditAdapterListener mIMarketTempleteEditAdapterListener;

    public void setIMarketTempleteEditAdapterListener(IMarketTempleteEditAdapterListener item){
        mIMarketTempleteEditAdapterListener = item;
    }

    /**
     * Each callback receives the adapter position of the tapped row. delUrl comes from cover rows,
     * delWords and editWords from words rows, and delSource from both source layouts.
     */
    public interface IMarketTempleteEditAdapterListener{
        void delSource(int position);
        void delUrl(int position);
        void delWords(int position);

        void editWords(int position);
    }

    @Override
    public void hideItem(Object holder) {
        // Expects the tag object of a row built by getView and makes that row's content INVISIBLE
        // while keeping its height. Any other object, null included, matches no instanceof check
        // and is ignored.
        if(holder instanceof ViewHolderOne){
            ((ViewHolderOne) holder).mParent.setVisibility(View.INVISIBLE);
        }else if(holder instanceof ViewHolderTwo){
            ((ViewHolderTwo) holder).mParent.setVisibility(View.INVISIBLE);
        }else if(holder instanceof ViewHolderThree){
            ((ViewHolderThree) holder).mParent.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 组合多条件控制 根据条件的变化组成不同的字符串并输出
     * @param price1
     * @param price2
     * @param mTextView_price
     */
    private void complexIf(String price1,String price2,TextView mTextView_price){
        // A price counts only if it has content other than spaces, yet the untrimmed value is what
        // gets appended.
        boolean price1enable = !TextUtils.isEmpty(price1) && !TextUtils.isEmpty(price1.trim());
        boolean price2enable = !TextUtils.isEmpty(price2) && !TextUtils.isEmpty(price2.trim());
        StringBuilder priceStr = new StringBuilder();
        if(price1enable){
            priceStr.append(price1);
        }
        if(price2enable){
            // For example, price1 "100" and price2 "120" give "100 | 120"; price1 " " and price2
            // "120" give "120"; if both are blank, the view is hidden.
            if(priceStr.length()>0){
                priceStr.append(" | " + price2);
            }else{
                priceStr.append(price2);
            }
        }

        if (priceStr.length() > 0){
            mTextView_price.setVisibility(View.VISIBLE);
            mTextView_price.setText(priceStr.toString());
        }else{
            mTextView_price.setVisibility(View.GONE);
        }


    }
}
