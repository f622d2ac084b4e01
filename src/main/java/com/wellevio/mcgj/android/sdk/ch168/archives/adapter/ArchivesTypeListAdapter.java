/*
 * Binds archive-type rows to one of three layouts chosen by each bean's item type: 0 is a card row
 * with the count folded into its title and a background picked by id, 1 is a plain list row with a
 * separate count and a highlight for the selected entry, and 2 is an add button. The flags
 * showNum, selectId and isEdit are read only while rows bind, so after changing them the list must
 * be refreshed. Plain rows cast the context to ArchivesTypeListActivity, so that activity must
 * host this adapter.
 */
package com.wellevio.mcgj.android.sdk.ch168.archives.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.ch168.archives.bean.ArchivesTypeListBean;
import com.wellevio.mcgj.android.sdk.ch168.archives.ui.ArchivesTypeListActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

import java.util.List;

public class ArchivesTypeListAdapter extends AbstractMultiItemAdapter<ArchivesTypeListBean> {
    /**
     * Controls only whether plain rows show their count view; the count text is set either way.
     */
    private boolean showNum;
    /**
     * Matched against each plain row's name, not its id, to pick the highlighted row.
     */
    private String selectId;
    /**
     * Switches both row kinds between showing per-row selection markers and hiding them.
     */
    private boolean isEdit;

    public void setShowNum(boolean showNum) {
        this.showNum = showNum;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public ArchivesTypeListAdapter(List<ArchivesTypeListBean> list) {
        super(list);
    }

    @Override
    public void addItemTypeForAdapter() {
        // Each key must match a getItemType value the beans return, since convert switches on the
        // same numbers.
        addItemType(0, R.layout.archives_item_type_list);
        addItemType(1, R.layout.archives_item_type_list_nomal);
        addItemType(2, R.layout.archives_type_list_add_button);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArchivesTypeListBean bean) {
        switch (bean.getItemType()) {
            case 0:
                setView(helper,bean);
                break;
            case 1:
                setViewNomal(helper,bean);
                break;
            case 2:
                // Edits the existing layout params in place: no top margin and a 16dp bottom
                // margin converted to pixels.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                params.topMargin = 0;
                params.bottomMargin = SizeUtils.dp2px(16);
                helper.setText(R.id.archives_type_list_add_button, bean.getName());
                break;
        }
    }

    private void setView(BaseViewHolder helper, ArchivesTypeListBean bean) {
        // The title is the name plus the count in full-width parentheses: num "12" gives
        // "Name（12）", "10000" gives "Name（9999+）", and zero or negative counts add nothing.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(bean.getName());
        try {
            if (Integer.parseInt(bean.getNum())>0) {
                stringBuffer.append("（");
                if (Integer.parseInt(bean.getNum())>9999){
                    stringBuffer.append( "9999+");
                }else {
                    stringBuffer.append( bean.getNum());
                }
                stringBuffer.append("）");
            }
        } catch (Exception e) {
            stringBuffer.append( "（"+bean.getNum()+"）");
        }
        helper.setText(R.id.archives_item_title_tx, stringBuffer.toString());

        helper.setText(R.id.archives_item_time_tx, bean.getTime());

        helper.itemView.setBackgroundResource(getBgResId(bean.getId()));

        // In edit mode only rows whose isDefault is "2" show the select marker, with its image
        // following getSelect(); other rows show the can-select view; outside edit mode both are
        // hidden.
        if (isEdit) {
            if (TextUtils.equals(bean.getIsDefault(), "2")) {
                helper.setVisible(R.id.archives_item_can_select, false);
                helper.setVisible(R.id.archives_selcet_text, true);
                if (bean.getSelect()) {
                    helper.setBackgroundResource(R.id.archives_selcet_text, R.mipmap.archives_selected);
                } else {
                    helper.setBackgroundResource(R.id.archives_selcet_text, R.mipmap.archives_select);
                }
            } else {
                helper.setVisible(R.id.archives_item_can_select, true);
                helper.setVisible(R.id.archives_selcet_text, false);
            }
        } else {
            helper.setVisible(R.id.archives_item_can_select, false);
            helper.setVisible(R.id.archives_selcet_text, false);
        }

        // Id 1 gets dark text and every other id white, for the time, title and find labels alike.
        helper.setTextColor(R.id.archives_item_time_tx, getContext().getResources().getColor(bean.getId() == 1 ? R.color.ui_text_title_color_1B1C33 : R.color.white));
        helper.setTextColor(R.id.archives_item_title_tx, getContext().getResources().getColor(bean.getId() == 1 ? R.color.ui_text_title_color_1B1C33 : R.color.white));
        helper.setTextColor(R.id.archives_item_find_tx, getContext().getResources().getColor(bean.getId() == 1 ? R.color.ui_text_title_color_1B1C33 : R.color.white));
    }

    private void setViewNomal(BaseViewHolder helper, ArchivesTypeListBean bean) {
        // String.valueOf maps a null name to "null", so a null name never matches a null selectId.
        boolean isSelet = TextUtils.equals(selectId, String.valueOf(bean.getName()));
        helper.setText(R.id.archives_item_title_tx, bean.getName());
        helper.setVisible(R.id.archives_item_title_num_tx,showNum);
        // Above 9999 shows "9999+", exactly 0 shows empty text, other numbers including negatives
        // show as given, and non-numeric or null input reaches the catch, which sets the raw
        // value.
        try {
            if (Integer.parseInt(bean.getNum())>9999){
                helper.setText(R.id.archives_item_title_num_tx,"9999+");
            }else if(Integer.parseInt(bean.getNum())==0){
                helper.setText(R.id.archives_item_title_num_tx,"");
            }else {
                helper.setText(R.id.archives_item_title_num_tx, String.valueOf(bean.getNum()));
            }
        } catch (Exception e) {
            helper.setText(R.id.archives_item_title_num_tx, bean.getNum());
        }

        helper.setTextColor(R.id.archives_item_title_tx, getContext().getResources().getColor(R.color.ui_text_title_color_1B1C33));
        helper.setVisible(R.id.archives_item_title_imgv, isSelet);
        // This later call overrides the color above: the primary color for the selected row, the
        // dark title color otherwise.
        helper.setTextColor(R.id.archives_item_title_tx, getContext().getResources().getColor(isSelet ? R.color.ui_primary_color_0055FF : R.color.ui_text_title_color_1B1C33));
        // BaseViewHolder.setVisible(false) makes nextStep INVISIBLE, but the setGone calls below
        // run afterwards on the same condition and leave it GONE when fromType is "3".
        if (((ArchivesTypeListActivity)getContext()).fromType.equals("3")){
            helper.setVisible(R.id.nextStep,false);
        }else {
            helper.setVisible(R.id.nextStep,true);
        }
        if (isEdit) {
            helper.setGone(R.id.nextStep, ((ArchivesTypeListActivity)getContext()).fromType.equals("3"));
            // Same isDefault "2" rule as card rows, but hidden views here are GONE, so rows
            // collapse.
            if (TextUtils.equals(bean.getIsDefault(), "2")) {
                helper.setGone(R.id.archives_item_can_select, true);
                helper.setGone(R.id.archives_selcet_text, false);
                if (bean.getSelect()) {
                    helper.setBackgroundResource(R.id.archives_selcet_text, R.mipmap.archives_selected);
                    // A selected row in edit mode overrides the earlier title color with this
                    // literal color.
                    helper.setTextColor(R.id.archives_item_title_tx, Color.parseColor("#264AFF"));
                } else {
                    helper.setBackgroundResource(R.id.archives_selcet_text, R.mipmap.archives_select);
                }
            } else {
                helper.setGone(R.id.archives_item_can_select, false);
                helper.setGone(R.id.archives_selcet_text, true);
            }
        }else {
            helper.setGone(R.id.nextStep, ((ArchivesTypeListActivity)getContext()).fromType.equals("3"));
            helper.setGone(R.id.archives_item_can_select,true);
            helper.setGone(R.id.archives_selcet_text,true);

        }

    }
    /**
     * Ids 1 through 8 each get their own card background; any other id falls back to a shared
     * default.
     */
    private int getBgResId(int id) {
        switch (id) {
            case 1:
                return R.mipmap.bg_archives_type_shenfen;
            case 2:
                return R.mipmap.bg_archives_type_xingshi;
            case 3:
                return R.mipmap.bg_archives_type_hege;
            case 4:
                return R.mipmap.bg_archives_type_hetong;
            case 5:
                return R.mipmap.bg_archives_type_baoxian;
            case 6:
                return R.mipmap.bg_archives_type_jiaoche;
            case 7:
                return R.mipmap.bg_archives_type_fapiao;
            case 8:
                return R.mipmap.bg_archives_type_xiaoshou;
            default:
                return R.mipmap.bg_archives_type_diy;
        }
    }
}
