/*
 * Builds the rows of a marketing-template editor list. Each MarketTempleteInfo picks one of three
 * row layouts through getListItemType: a full-width picture, a text block, or a car resource card.
 * The resource card is drawn in a compact list style when mList_style is 2 and in a larger card
 * style otherwise. getView inflates a fresh layout for each row, fills it from the item, and wires
 * the delete or edit buttons to the listener callbacks with the row position. The edit flag and
 * the listener are read only while a row is built, so changes to them show once rows are rebuilt.
 * hideItem works on the holders that getView stores as view tags.
 */
package com.wellevio.mcgj.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.MarketTempleteInfo;
import com.wellevio.mcgj.market.MenDianMarketTempleteEditActivity;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.utils.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 营销模版 - 营销模版编辑
 */

public class MenDianMarketTempleteEditAdapter extends DragListViewAdapter<MarketTempleteInfo> {
    /**
     * Read by getView to show or hide the edit and delete buttons; when off they become INVISIBLE
     * rather than GONE, so rows keep the same layout width.
     */
    private boolean mIsCanEdit = false;
    /**
     * Captured once from the default display in the constructor and used only to size the picture
     * rows.
     */
    private int mScreenWidth = 0;
    /**
     * Selects the resource row layout: 2 picks the compact list layout, and any other value picks
     * the card layout.
     */
    private int mList_style = 1;
    private LayoutInflater mInflater;
    private Picasso mPicasso;
    /**
     * May stay null; rows built while it is null get no click handlers on their buttons.
     */
    private IMarketTempleteEditAdapterListener mIMarketTempleteEditAdapterListener;
    /**
     * Item types from getListItemType must fall between 0 and TYPE_COUNT - 1 to match the three
     * view types reported by getViewTypeCount.
     */
    public static final int TYPE_COUNT = 3;
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;
    public static final int TYPE_THREE = 2;

    /**
     * 点击事件监听
     */
    public interface IMarketTempleteEditAdapterListener {
        /**
         * Each callback receives the position the row had when getView built it; editWords and
         * delWords come from text rows, delUrl from picture rows, and delSource from both resource
         * layouts.
         */
        void editWords(int pPosition);

        void delWords(int pPosition);

        void delUrl(int pPosition);

        void delSource(int pPosition);
    }

    /**
     * Stores the data through the base class setData and reads the screen width from the context's
     * window service.
     */
    public MenDianMarketTempleteEditAdapter(Context pContext, ArrayList<MarketTempleteInfo> pData, Picasso pPicasso, int list_style) {
        mInflater = LayoutInflater.from(pContext);
        setData(pData);
        mList_style = list_style;
        mPicasso = pPicasso;
        mScreenWidth = ((WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * Affects only resource rows built after the call; rows already on screen keep their layout
     * until they are rebuilt.
     */
    public void setListStyle(int list_style) {
        this.mList_style = list_style;
    }

    public void setIsCanEdit(boolean pIsCanEdit) {
        mIsCanEdit = pIsCanEdit;
    }

    public boolean isCanEdit() {
        return mIsCanEdit;
    }

    public void setIMarketTempleteEditAdapterListener(IMarketTempleteEditAdapterListener pIMarketTempleteEditAdapterListener) {
        mIMarketTempleteEditAdapterListener = pIMarketTempleteEditAdapterListener;
    }

    @Override
    public int getCount() {
        return getData().size();
    }

    @Override
    public Object getItem(int i) {
        return getData().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the item's own type for positions inside the data, and falls back to the base class
        // type for a position past the end.
        return position < getData().size() ? getData().get(position).getListItemType() : super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * The passed view is never reused: every call inflates a new layout and holder, so
     * visibilities start from the layout defaults and each branch sets only what differs. If the
     * item type is none of the three constants, no branch runs and the passed view is returned as
     * it came.
     */
    @Override
    public View getView(final int i, View view) {
        int type = getItemViewType(i);
        if (type == TYPE_ONE) {
            //图片
            ViewHolderOne holder = new ViewHolderOne();

            // The picture is resized to the stored screen width minus the pixel value for 15 dp
            // and to the image view's layout height, then center-cropped, so that layout height
            // must be a fixed size.
            view = mInflater.inflate(R.layout.mendian_market_templete_edit_item_one, null);
            holder.mImageView = view.findViewById(R.id.id_layout_market_templete_edit_one_img);
            holder.mTextView_del = view.findViewById(R.id.id_layout_market_templete_edit_one_del);
            holder.mView_line = view.findViewById(R.id.id_layout_markettemplete_line1);
            holder.mParent = view.findViewById(R.id.id_layout_markettemplete_edit_one);

            // The holder is kept as the view tag so hideItem can reach the row's root layout.
            view.setTag(holder);
            if (isCanEdit()) {
                holder.mTextView_del.setVisibility(View.VISIBLE);
            } else {
                holder.mTextView_del.setVisibility(View.INVISIBLE);
            }

            // Position i is captured by the click handler, so it reports the row's index at build
            // time even if rows move afterwards.
            if (null != mIMarketTempleteEditAdapterListener) {
                holder.mTextView_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mIMarketTempleteEditAdapterListener.delUrl(i);
                    }
                });
            }
            //全屏显示
            mPicasso
                    .load(getData().get(i).getType_cover())
                    .tag(MenDianMarketTempleteEditActivity.mTag)
                    .resize(mScreenWidth - ViewUtils.dip2px(mInflater.getContext(), 15), holder.mImageView.getLayoutParams().height)
                    .centerCrop()
                    .into(holder.mImageView);
        } else if (type == TYPE_TWO) {
            //文字
            ViewHolderTwo holder = new ViewHolderTwo();

            view = mInflater.inflate(R.layout.mendian_market_templete_edit_item_two, null);
            holder.mTextView = view.findViewById(R.id.id_layout_market_templete_edit_two_content);
            holder.mTextView_edit = view.findViewById(R.id.id_layout_market_templete_edit_two_edit);
            holder.mTextView_del = view.findViewById(R.id.id_layout_market_templete_edit_two_del);
            holder.mView_line = view.findViewById(R.id.id_layout_markettemplete_line1);
            holder.mParent = view.findViewById(R.id.id_layout_markettemplete_edit_two);

            view.setTag(holder);
            if (isCanEdit()) {
                holder.mTextView_del.setVisibility(View.VISIBLE);
                holder.mTextView_edit.setVisibility(View.VISIBLE);
            } else {
                holder.mTextView_del.setVisibility(View.INVISIBLE);
                holder.mTextView_edit.setVisibility(View.INVISIBLE);
            }
            // The text row shows the item's words unchanged; both its edit and delete buttons turn
            // INVISIBLE when editing is off.
            holder.mTextView.setText(getData().get(i).getType_words());
            if (null != mIMarketTempleteEditAdapterListener) {
                holder.mTextView_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mIMarketTempleteEditAdapterListener.editWords(i);
                    }
                });
                holder.mTextView_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mIMarketTempleteEditAdapterListener.delWords(i);
                    }
                });
            }
        } else if (type == TYPE_THREE) {
            //营销资源
            if (mList_style == 2) {
                // Compact list style: a title, mode and color joined by complexIf, the guide
                // price, a configuration note and the price.
                ViewHolderThree holder = new ViewHolderThree();

                view = mInflater.inflate(R.layout.mendian_market_templete_edit_item_three_list, null);
                holder.mImageView = view.findViewById(R.id.id_layout_market_templete_source_three_list_img);
                holder.mTextView_title = view.findViewById(R.id.id_layout_market_templete_source_three_list_title);
                holder.mTextView_color = view.findViewById(R.id.id_layout_market_templete_source_three_list_typecolor);
                holder.mTextView_market_price = view.findViewById(R.id.id_layout_market_templete_source_three_list_mp);
                holder.mTextView_price = view.findViewById(R.id.id_layout_market_templete_source_three_list_price);
                holder.mTextView_del = view.findViewById(R.id.id_layout_market_templete_edit_three_del);
                holder.mTextView_note = view.findViewById(R.id.id_layout_market_templete_source_three_list_note);
                holder.mParent = view.findViewById(R.id.id_layout_markettemplete_edit_three);

                view.setTag(holder);
                if (isCanEdit()) {
                    holder.mTextView_del.setVisibility(View.VISIBLE);
                } else {
                    holder.mTextView_del.setVisibility(View.INVISIBLE);
                }

                if (null != mIMarketTempleteEditAdapterListener) {
                    holder.mTextView_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mIMarketTempleteEditAdapterListener.delSource(i);
                        }
                    });
                }
                MarketTempleteInfo mti = getData().get(i);
                // Resized to the image view's layout width and height, so both must be fixed sizes
                // in the list layout.
                mPicasso
                        .load(mti.getType_cover())
                        .resize(holder.mImageView.getLayoutParams().width, holder.mImageView.getLayoutParams().height)
                        .centerCrop()
                        .tag(MenDianMarketTempleteEditActivity.mTag)
                        .into(holder.mImageView);
                holder.mTextView_title.setText(mti.getType_mname());
                //模式、颜色
                complexIf(mti.getType_mode_name(), mti.getType_color(), holder.mTextView_color);
                //指导价
                if (mti.getType_market_price() != null && !"".equals(mti.getType_market_price().trim()) && !"0.00".equals(mti.getType_market_price().trim()) && !"0.0".equals(mti.getType_market_price().trim())) {
                    // The guide price is hidden when it is null, blank, "0.00" or "0.0" after
                    // trimming; for example " 0.00 " hides it, while "0" shows as 指导价 0. GONE is
                    // never turned back here because the view is freshly inflated.
                    holder.mTextView_market_price.setText("指导价 " + mti.getType_market_price());
                } else {
                    holder.mTextView_market_price.setVisibility(View.GONE);
                }

                // The configuration note and price are set as given, with no check for empty
                // values.
                holder.mTextView_note.setText(mti.getConfigure());
                holder.mTextView_price.setText(mti.getType_price());

            } else {
                // Card style: mode and color get separate views, and the guide price shows as a
                // struck-through number beside its label.
                ViewHolderThree holder = new ViewHolderThree();
                view = mInflater.inflate(R.layout.mendian_market_templete_edit_item_three, null);
                holder.mImageView = view.findViewById(R.id.id_layout_market_templete_edit_three_img);
                holder.mTextView_title = view.findViewById(R.id.id_layout_market_templete_edit_three_title);
                holder.mTextView_mName = view.findViewById(R.id.id_layout_market_templete_edit_three_mn);
                holder.mTextView_color = view.findViewById(R.id.id_layout_market_templete_edit_three_color);
                holder.mTextView_market_price_text = view.findViewById(R.id.id_layout_market_templete_edit_three_mp);
                holder.mTextView_market_price = view.findViewById(R.id.id_layout_market_templete_edit_three_mp_v);
                // setFlags replaces the paint's flags with strike-through plus anti-alias instead
                // of adding to the existing ones.
                holder.mTextView_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.mTextView_price = view.findViewById(R.id.id_layout_market_templete_edit_three_p);
                holder.mTextView_del = view.findViewById(R.id.id_layout_market_templete_edit_three_del);
                holder.mView_line = view.findViewById(R.id.id_layout_markettemplete_line1);
                holder.mParent = view.findViewById(R.id.id_layout_markettemplete_edit_three);

                view.setTag(holder);
                if (isCanEdit()) {
                    holder.mTextView_del.setVisibility(View.VISIBLE);
                } else {
                    holder.mTextView_del.setVisibility(View.INVISIBLE);
                }

                if (null != mIMarketTempleteEditAdapterListener) {
                    holder.mTextView_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mIMarketTempleteEditAdapterListener.delSource(i);
                        }
                    });
                }
                MarketTempleteInfo mti = getData().get(i);
                // The width comes from SysUtils.getScreenWidth on the inflater's context, which is
                // cast to Activity, so card-style rows need the adapter to be built with an
                // Activity context.
                mPicasso
                        .load(mti.getType_cover())
                        .resize(SysUtils.getScreenWidth((Activity) mInflater.getContext()), holder.mImageView.getLayoutParams().height)
                        .centerCrop()
                        .tag(MenDianMarketTempleteEditActivity.mTag)
                        .into(holder.mImageView);
                // A null or blank mode removes its view with GONE, while a blank color only hides
                // its view with INVISIBLE, so the row keeps its spacing.
                holder.mTextView_title.setText(mti.getType_mname());
                //模式
                if (null == mti.getType_mode_name() || "".equals(mti.getType_mode_name().trim())) {
                    holder.mTextView_mName.setVisibility(View.GONE);
                } else {
                    holder.mTextView_mName.setVisibility(View.VISIBLE);
                    holder.mTextView_mName.setText(mti.getType_mode_name());
                }
                //颜色
                if (null == mti.getType_color() || "".equals(mti.getType_color().trim())) {
                    holder.mTextView_color.setText("");
                    holder.mTextView_color.setVisibility(View.INVISIBLE);
                } else {
                    holder.mTextView_color.setVisibility(View.VISIBLE);
                    // Shows the outer and inside color joined by a slash; for example White and
                    // Black give White/Black.
                    holder.mTextView_color.setText(mti.getType_color() + "/" + mti.getType_insidecolor());
                }
                //指导价
                if (mti.getType_market_price() == null || "".equals(mti.getType_market_price().trim()) || "0.00".equals(mti.getType_market_price().trim()) || "0.0".equals(mti.getType_market_price().trim())) {
                    // When the price is null, blank, "0.00" or "0.0", the number is hidden with
                    // INVISIBLE and its label with GONE.
                    holder.mTextView_market_price.setVisibility(View.INVISIBLE);
                    holder.mTextView_market_price.setText("");
                    holder.mTextView_market_price_text.setVisibility(View.GONE);
                } else {
                    holder.mTextView_market_price.setText(mti.getType_market_price());
                    holder.mTextView_market_price.setVisibility(View.VISIBLE);
                    holder.mTextView_market_price_text.setVisibility(View.VISIBLE);
                }
                holder.mTextView_price.setText(mti.getType_price());
            }

        }
        return view;
    }

    /**
     * 隐藏条目
     *
     * @param pHolder
     */
    @Override
    public void hideItem(Object pHolder) {
        // Takes a holder as stored in a row's tag and makes that row's root layout INVISIBLE, so
        // the row keeps its space in the list; objects of any other type are ignored.
        if (pHolder instanceof MenDianMarketTempleteEditAdapter.ViewHolderOne) {
            MenDianMarketTempleteEditAdapter.ViewHolderOne holderOne = (MenDianMarketTempleteEditAdapter.ViewHolderOne) pHolder;
            holderOne.mParent.setVisibility(View.INVISIBLE);
        } else if (pHolder instanceof MenDianMarketTempleteEditAdapter.ViewHolderTwo) {
            MenDianMarketTempleteEditAdapter.ViewHolderTwo holderTwo = (MenDianMarketTempleteEditAdapter.ViewHolderTwo) pHolder;
            holderTwo.mParent.setVisibility(View.INVISIBLE);
        } else if (pHolder instanceof MenDianMarketTempleteEditAdapter.ViewHolderThree) {
            MenDianMarketTempleteEditAdapter.ViewHolderThree holderThree = (MenDianMarketTempleteEditAdapter.ViewHolderThree) pHolder;
            holderThree.mParent.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 拼接模式与颜色，内容为空时隐藏
     */
    private void complexIf(String modeName, String color, TextView textView) {
        // Each of mode and color is used only when it is not null and not all whitespace, and each
        // is appended untrimmed. For example mode "Auto" with color "White" gives "Auto | White",
        // color alone gives "White", and neither makes the view GONE.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(modeName) && !TextUtils.isEmpty(modeName.trim()))
            sb.append(modeName);

        if (!TextUtils.isEmpty(color) && !TextUtils.isEmpty(color.trim())) {
            if (sb.length() > 0) {
                sb.append(" | " + color);
            } else {
                sb.append(color);
            }
        }
        if (sb.length() > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(sb.toString());
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Holders are created fresh in each getView call and are kept only as view tags for hideItem.
     */
    static class ViewHolderOne {
        ImageView mImageView;
        TextView mTextView_del;
        View mView_line;
        View mParent;
    }

    static class ViewHolderTwo {
        TextView mTextView;
        TextView mTextView_edit;
        TextView mTextView_del;
        View mView_line;
        View mParent;
    }

    /**
     * Shared by both resource layouts, so fields a layout lacks stay null: mTextView_note in card
     * style, and mTextView_mName, mTextView_market_price_text and mView_line in list style.
     */
    static class ViewHolderThree {
        ImageView mImageView;
        TextView mTextView_title;
        TextView mTextView_color;
        TextView mTextView_del;
        TextView mTextView_note;
        TextView mTextView_market_price_text;
        TextView mTextView_market_price;
        TextView mTextView_mName;
        TextView mTextView_price;
        View mView_line;
        View mParent;
    }
}
