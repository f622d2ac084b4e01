/*
 * Shows a bottom popup listing the items of a SetOption, each with a checkmark the user can
 * toggle. The popup works on its own copy of the option, so toggling items changes only that copy.
 * Pressing Save dismisses the popup and hands the edited copy to OnSelectListener. The close icon
 * dismisses the popup without a callback, which discards the edits.
 */
package com.wellevio.mcgj.android.sdk.customercare.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareSettingBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.lxj.xpopup.core.BottomPopupView;

public class CommonBottomListPopup extends BottomPopupView {
  public static int TYPE_NO_COLOR = 0;
  public static int TYPE_COLOR = 1;
  public static int TYPE_SELECT = 2;
  private TextView tvTitle;
  private TextView tvDesc;
  private RecyclerView recyclerView;
  private TextView tvClear;
  private ImageView icClose;
  CareSettingBean.SetOption setOption;
  private OnSelectListener onSelectListener;

  public CommonBottomListPopup(@NonNull Context context, CareSettingBean.SetOption setOption, OnSelectListener onSelectListener) {
    super(context);
    // Converting the option to JSON and back makes a separate object, so the caller's option is
    // untouched until Save hands the copy back.
    this.setOption = JSON.parseObject(JSON.toJSONString(setOption), CareSettingBean.SetOption.class);
    this.onSelectListener = onSelectListener;
  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.customer_xpopup_bottom_list;
  }

  @Override
  protected void initPopupContent() {
    super.initPopupContent();
    recyclerView = findViewById(R.id.recyclerView);
    tvTitle = findViewById(R.id.tvTitle);
    tvDesc = findViewById(R.id.tvDesc);
    tvClear = findViewById(R.id.tvClear);
    icClose = findViewById(R.id.icClose);
    tvTitle.setText(setOption.title2);
    tvTitle.setVisibility(View.VISIBLE);

    // The description line is shown only when the tip is non-empty.
    if (!TextUtils.isEmpty(setOption.tip)) {
      tvDesc.setText(setOption.tip);
      tvDesc.setVisibility(VISIBLE);
    } else {
      tvDesc.setVisibility(GONE);
    }
    tvClear.setText("保存");
    tvClear.setVisibility(VISIBLE);
    tvClear.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // If no listener was supplied, Save does nothing and the popup stays open.
        if (onSelectListener != null) {
          // The popup is dismissed before the listener receives the edited option.
          dismiss();
          onSelectListener.onSelect(setOption);
        }
      }
    });
    icClose.setOnClickListener(view -> dismiss());
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    BaseQuickAdapter<MenuItemBean, BaseViewHolder> adapter = new BaseQuickAdapter<MenuItemBean, BaseViewHolder>(R.layout.customer_item_xpopup_bottom_common, setOption.list) {
      @Override
      protected void convert(BaseViewHolder helper, MenuItemBean item) {
        helper.setText(R.id.tvName, item.getV());
        ImageView ivImg = helper.getView(R.id.ivImg);

        // Only a selected value of 1 shows as checked; any other value shows as unchecked.
        if (item.getSelected() == 1) {
          ivImg.setImageDrawable(CommonBottomListPopup.this.getResources().getDrawable(R.drawable.icon_customer_checked2));
        } else {
          ivImg.setImageDrawable(CommonBottomListPopup.this.getResources().getDrawable(R.drawable.icon_customer_check_nomal2));
        }

      }
    };
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Toggles the item's selection: 1 becomes 0 and any other value becomes 1, so both 0 and 2
        // become 1.
        setOption.list.get(position).setSelected(setOption.list.get(position).getSelected() == 1 ? 0 : 1);
        // Refreshes every row so the changed checkmark is redrawn.
        adapter.notifyDataSetChanged();
      }
    });
    recyclerView.setAdapter(adapter);
  }

  public interface OnSelectListener {
    void onSelect(CareSettingBean.SetOption setOption);
  }
}
