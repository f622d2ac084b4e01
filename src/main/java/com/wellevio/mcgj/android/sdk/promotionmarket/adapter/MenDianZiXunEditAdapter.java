/*
 * Binds a list of MarketTempleteInfo items into an editable store-news list with five row kinds:
 * image rows, text rows, two car-source layouts and a header with cover, title and a top switch.
 * The constructor maps each view type to a layout, and convert picks a binding branch by the row's
 * view type. Delete and edit taps go to the registered listener with the row's adapter position
 * read at tap time. The mIsCanEdit flag decides whether those controls show. The header branch
 * writes title and top-switch changes straight back into its item and exposes its EditText and
 * Switch through public fields.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.imageloader.ImageLoaderOptions;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.promotionmarket.R;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteInfo;
import com.wellevio.mcgj.android.sdk.promotionmarket.utils.PromotionMarketInfoStringJoiner;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.List;

/**
 * 门店资讯编辑adapter
 *
 */

public class MenDianZiXunEditAdapter extends BaseMultiItemQuickAdapter<MarketTempleteInfo, BaseViewHolder> {

    /**
     * View type codes that the constructor registers layouts for; convert binds only these five,
     * so any other type gets no binding.
     */
    public static final int TYPE_URL = 0;
    public static final int TYPE_WORDS = 1;
    public static final int TYPE_CARID = 2;
    public static final int TYPE_CARID_LIST = 3;//已添加车源
    public static final int TYPE_ZXHEAD = 4;//资讯头部

    /**
     * When this is null at bind time, no delete or edit click listeners are attached to the rows
     * being bound.
     */
    private IMarketTempleteEditAdapterListener mIMarketTempleteEditAdapterListener;
    /**
     * Reassigned on every header bind, so it holds the Switch of the most recently bound header
     * row.
     */
    public Switch mSwitch_Top;

    private Context mContext;
    /**
     * Starts false, so delete and edit controls stay hidden until setIsCanEdit(true) is called and
     * the rows are bound again.
     */
    private boolean mIsCanEdit = false;

    /**
     * The context is kept only for the image loader calls in convert.
     */
    public MenDianZiXunEditAdapter(Context context, List<MarketTempleteInfo> data) {
        super(data);
        mContext = context;
        addItemType(TYPE_URL, R.layout.mendian_market_templete_edit_item_one);
        addItemType(TYPE_WORDS, R.layout.mendian_market_templete_edit_item_two);
        addItemType(TYPE_CARID, R.layout.mendian_market_templete_edit_item_three);
        addItemType(TYPE_CARID_LIST, R.layout.mendian_market_templete_edit_item_three_list);
        addItemType(TYPE_ZXHEAD, R.layout.mendian_market_templete_edit_head);
    }

    public void setmIMarketTempleteEditAdapterListener(IMarketTempleteEditAdapterListener iMarketTempleteEditAdapterListener) {
        mIMarketTempleteEditAdapterListener = iMarketTempleteEditAdapterListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketTempleteInfo item) {
        if (helper.getItemViewType() == TYPE_URL) {
            final ImageView mImageView_Img = helper.getView(R.id.id_layout_market_templete_edit_one_img);
            final TextView mTextView_Del = helper.getView(R.id.id_layout_market_templete_edit_one_del);
            if (isCanEdit()) {
                helper.setVisible(R.id.id_layout_market_templete_edit_one_del, true);
            } else {
                helper.setVisible(R.id.id_layout_market_templete_edit_one_del, false);
            }


            // The listener is checked at bind time, so rows bound before a listener was set get no
            // delete action until they rebind. The position is read at click time, so it reflects
            // moves since binding; it is RecyclerView.NO_POSITION (-1) while the row is being
            // removed.
            if (mIMarketTempleteEditAdapterListener != null) {
                mTextView_Del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIMarketTempleteEditAdapterListener.delUrl(helper.getAdapterPosition());

                    }
                });
            }

            // Center-crops the item's type cover into the row image.
            McgjImageLoader.getInstance().loadImage(mContext, item.getType_cover(), new ImageLoaderOptions.Builder().centerCrop().build()).into(mImageView_Img);
        } else if (helper.getItemViewType() == TYPE_WORDS) {
            final TextView mTextView_Content = helper.getView(R.id.id_layout_market_templete_edit_two_content);
            final TextView mTextView_Del = helper.getView(R.id.id_layout_market_templete_edit_two_del);
            final TextView mTextView_Edit = helper.getView(R.id.id_layout_market_templete_edit_two_edit);

            if (isCanEdit()) {
                mTextView_Del.setVisibility(View.VISIBLE);
                mTextView_Edit.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the buttons' space, so the content text does
                // not shift when edit mode is toggled.
                mTextView_Del.setVisibility(View.INVISIBLE);
                mTextView_Edit.setVisibility(View.INVISIBLE);
            }
            mTextView_Content.setText(item.getType_words());


            if (mIMarketTempleteEditAdapterListener != null) {
                mTextView_Edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIMarketTempleteEditAdapterListener.editWords(helper.getAdapterPosition());
                    }
                });
                mTextView_Del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIMarketTempleteEditAdapterListener.delWords(helper.getAdapterPosition());
                    }
                });
            }
        } else if (helper.getItemViewType() == TYPE_CARID_LIST) {
            final ImageView mImageView_Img = helper.getView(R.id.id_layout_market_templete_source_three_list_img);
            final TextView mTextView_Title = helper.getView(R.id.id_layout_market_templete_source_three_list_title);
            final TextView mTextView_TypeColor = helper.getView(R.id.id_layout_market_templete_source_three_list_typecolor);
            final TextView mTextView_Mp = helper.getView(R.id.id_layout_market_templete_source_three_list_mp);
            final TextView mTextView_P = helper.getView(R.id.id_layout_market_templete_source_three_list_price);
            final TextView mTextView_Del = helper.getView(R.id.id_layout_market_templete_edit_three_del);
            final TextView mTextView_Note = helper.getView(R.id.id_layout_market_templete_source_three_list_note);
            if (isCanEdit()) {
                mTextView_Del.setVisibility(View.VISIBLE);
            } else {
                mTextView_Del.setVisibility(View.INVISIBLE);
            }

            if (mIMarketTempleteEditAdapterListener != null) {
                mTextView_Del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIMarketTempleteEditAdapterListener.delSource(helper.getAdapterPosition());
                    }
                });
            }

            McgjImageLoader.getInstance().loadImage(mContext, item.getType_cover(), new ImageLoaderOptions.Builder().centerCrop().build()).into(mImageView_Img);
            mTextView_Title.setText(item.getShow_model_name());
            // Double-brace initialization: each joiner is an anonymous subclass whose initializer
            // calls add before toString. The outer joiner uses " | " to combine the mode name with
            // the inner joiner's result, and the inner joiner uses "/" to combine the exterior and
            // interior colors.
            mTextView_TypeColor.setText(new PromotionMarketInfoStringJoiner(" | ") {{
                add(item.getType_mode_name());
                add(new PromotionMarketInfoStringJoiner("/") {{
                    add(item.getType_color());
                    add(item.getType_insidecolor());
                }}.toString());
            }}.toString());
            mTextView_Mp.setText(item.getShow_guide_price());
            mTextView_Note.setText(item.getConfigure());
            mTextView_P.setText(item.getType_price());

        } else if (helper.getItemViewType() == TYPE_CARID) {
            final ImageView mImageView_Img = helper.getView(R.id.id_layout_market_templete_edit_three_img);
            final TextView mTextView_Title = helper.getView(R.id.id_layout_market_templete_edit_three_title);
            final TextView mTextView_TypeColor = helper.getView(R.id.id_layout_market_templete_edit_three_typecolor);
            final TextView mTextView_Mp = helper.getView(R.id.id_layout_market_templete_edit_three_mp);
            final TextView mTextView_MpV = helper.getView(R.id.id_layout_market_templete_edit_three_mp_v);
            final TextView mTextView_P = helper.getView(R.id.id_layout_market_templete_edit_three_p);
            final TextView mTextView_Del = helper.getView(R.id.id_layout_market_templete_edit_three_del);
            if (isCanEdit()) {
                mTextView_Del.setVisibility(View.VISIBLE);
            } else {
                mTextView_Del.setVisibility(View.INVISIBLE);
            }

            if (mIMarketTempleteEditAdapterListener != null) {
                mTextView_Del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIMarketTempleteEditAdapterListener.delSource(helper.getAdapterPosition());
                    }
                });
            }

            McgjImageLoader.getInstance().loadImage(mContext, item.getType_cover(), new ImageLoaderOptions.Builder().centerCrop().build()).into(mImageView_Img);
            mTextView_Title.setText(item.getShow_model_name());
            String typeColor = new PromotionMarketInfoStringJoiner(" | ") {{
                add(item.getType_mode_name());
                add(new PromotionMarketInfoStringJoiner("/") {{
                    add(item.getType_color());
                    add(item.getType_insidecolor());
                }}.toString());
            }}.toString();
            mTextView_TypeColor.setText(typeColor);
            // GONE removes the line entirely when the joined text is empty, so no blank gap is
            // left.
            mTextView_TypeColor.setVisibility(TextUtils.isEmpty(typeColor) ? View.GONE : View.VISIBLE);
            mTextView_MpV.setVisibility(View.VISIBLE);
            mTextView_MpV.setText(item.getShow_guide_price());
            mTextView_Mp.setVisibility(View.GONE);
            mTextView_P.setText(item.getType_price());
        } else if (helper.getItemViewType() == TYPE_ZXHEAD) {
            // Unlike the other rows, this listener is always attached and checks for a listener
            // only when tapped, so a listener set after binding still gets cover taps.
            helper.getView(R.id.id_layout_markettemplete_edit_add_cover).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIMarketTempleteEditAdapterListener != null) {
                        mIMarketTempleteEditAdapterListener.onCoverClick();
                    }
                }
            });
            final ImageView mCover = helper.getView(R.id.id_layout_markettemplete_edit_cover);
            mTextView_text = helper.getView(R.id.id_layout_markettemplete_edit_title);
            mSwitch_Top = helper.getView(R.id.id_sh_focus_image);
            McgjImageLoader.getInstance().loadImage(mContext, item.getCover(), new ImageLoaderOptions.Builder().centerCrop().build()).into(mCover);
            // Views are recycled, so the watcher from an earlier bind is kept in the view's tag
            // under the title id. Removing it first stops it from copying this item's title into
            // the previously bound item, and stops watchers from piling up on one EditText.
            Object oldTitleWatcher = mTextView_text.getTag(R.id.id_layout_markettemplete_edit_title);
            if (oldTitleWatcher instanceof TextWatcher) {
                mTextView_text.removeTextChangedListener((TextWatcher) oldTitleWatcher);
            }
            // Text is set after the old watcher is removed and before the new one is added, so
            // binding does not call setTitle itself.
            mTextView_text.setText(item.getTitle());
            TextWatcher titleWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke is stored in the bound item, so the item always holds the
                    // current title without a separate save step.
                    item.setTitle(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            mTextView_text.addTextChangedListener(titleWatcher);
            mTextView_text.setTag(R.id.id_layout_markettemplete_edit_title, titleWatcher);
            // A top value of 1 shows the switch checked; any other value shows it unchecked.
            if(item.getTop() == 1){
                mSwitch_Top.setChecked(true);
            }else{
                mSwitch_Top.setChecked(false);
            }
            // A click listener is used rather than a checked-change listener, so the setChecked
            // calls above do not fire it during binding. CompoundButton toggles before calling
            // onClick, so isChecked already gives the new state.
            mSwitch_Top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobStat.onEvent("CH168_LS_HQZX_BJZX_JDT_C");
                    LogUtils.v("DaLongAAA",mSwitch_Top.isChecked());
                    // Stores the new state as 1 for checked and 0 for unchecked, the same encoding
                    // the binding above reads.
                    item.setTop(mSwitch_Top.isChecked()?1:0);
                }
            });
        }
    }

    /**
     * Holds the title EditText of the most recently bound header; it is null until a header row
     * has been bound.
     */
    public EditText mTextView_text;

    /**
     * Only convert reads the flag, so rows already on screen change only after they are bound
     * again, for example after a notify call.
     */
    public void setIsCanEdit(boolean isCanEdit) {
        mIsCanEdit = isCanEdit;
    }

    public boolean isCanEdit() {

        return mIsCanEdit;
    }

    /**
     * Callbacks receive the adapter position of the tapped row. The adapter changes neither its
     * data nor the list here, so the implementer must update the data and notify the adapter.
     */
    public interface IMarketTempleteEditAdapterListener {
        void delUrl(int position);

        void delWords(int position);

        void editWords(int position);

        void delSource(int position);

        void onCoverClick();
    }
}
