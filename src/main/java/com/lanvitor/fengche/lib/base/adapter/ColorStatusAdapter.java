/*
 * Shows a single-choice list of colour or status rows, each with an optional round swatch, a name
 * and a check mark, with sticky headers only in price-colour mode. The entry type passed to the
 * constructor decides which rows show a swatch, how rows are grouped under headers and which
 * EventBus event a click posts. mSecPos holds the chosen row, or -1 for none. It is set by a click
 * or by setSelectedStr/setSelectedCode, and read back by getSelectedCode and getSelectedName. When
 * cancelling is enabled, mOldPos remembers the last pick so that a second click on the same row
 * clears it.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.ColorStatusSubmitEvent;
import com.lanvitor.fengche.lib.base.event.ShowColorInputEvent;
import com.lanvitor.fengche.lib.base.model.CarColorUserStatus;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ColorStatusAdapter extends RecyclerView.Adapter<ColorStatusAdapter.ViewHolder> implements
    StickyRecyclerHeadersAdapter<ColorStatusAdapter.HeaderViewHolder> {

  public static class ViewHolder extends RecyclerView.ViewHolder {

    ImageView mIvColor;
    TextView mContent;
    ImageView mImage;

    public ViewHolder(View itemView, Context context) {
      super(itemView);
      mIvColor = (ImageView) itemView.findViewById(R.id.base_iv_color);
      mContent = (TextView) itemView.findViewById(R.id.base_content);
      mImage = (ImageView) itemView.findViewById(R.id.base_select);
    }
  }

  private Context mContext;
  private int mOrange;
  private int mBlack;
  /**
   * Index of the chosen row in mList, or -1; addAll does not reset it.
   */
  private int mSecPos = -1;
  /**
   * Pick from the previous click, compared on the next click to spot a repeat; clicks update it
   * only while isCanCancel is true.
   */
  private int mOldPos = -1;//双击取消
  protected List<CarColorUserStatus> mList = new ArrayList<>();
  private String mEnterType;
  private boolean isCanCancel;//外部设置这个状态是否可以双击取消

  public ColorStatusAdapter(Context context, String enterCode) {
    this.mContext = context;
    this.mEnterType = enterCode;
    mBlack = ContextCompat.getColor(mContext, R.color.base_fc_c2);
    mOrange = ContextCompat.getColor(mContext, R.color.base_fc_c1);
  }

  public void addAll(List<CarColorUserStatus> list) {
    mList.clear();
    mList.addAll(list);
    notifyDataSetChanged();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.baselib_adapter_select, parent, false);
    return new ViewHolder(view, mContext);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final int position) {
    // User-defined statuses never show a swatch; in price-colour mode row 0 has none either and
    // sits alone under its own header.
    if (TextUtils.equals(mEnterType, "ENTER_TYPE_USER_DEFINE_STATUS")) {
        holder.mIvColor.setVisibility(View.GONE);
    } else {
      if (TextUtils.equals(mEnterType, "ENTER_TYPE_PRICE_COLOR") && position == 0) {
        holder.mIvColor.setVisibility(View.GONE);
      } else {
        holder.mIvColor.setVisibility(View.VISIBLE);
        String color = mList.get(position).getExtValues().getColor_value();
        // Empty values, pure white in either letter case and the row named 白色 get the bundled
        // default oval instead of a filled one.
        if (TextUtils.isEmpty(color) || TextUtils.equals(color, "#ffffff") || TextUtils.equals(color, "#FFFFFF") || TextUtils
            .equals(mList.get(position).getName(), "白色")) {
          Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.baselib_shape_oval_default);
          holder.mIvColor.setImageDrawable(drawable);
        } else {
          GradientDrawable gradientDrawable = new GradientDrawable();
          gradientDrawable.setShape(GradientDrawable.OVAL);//点状
          // A value that Color.parseColor rejects is only logged, and the oval is shown with no
          // fill colour set.
          try {
            gradientDrawable.setColor(Color.parseColor(color));
          } catch (IllegalArgumentException e) {
            e.printStackTrace();
          }
          holder.mIvColor.setImageDrawable(gradientDrawable);
        }
      }
    }
    holder.mContent.setText(mList.get(position).getName());
    // Each bind resets the colour and check mark, since holders are recycled and only the chosen
    // row may keep the highlight.
    if (mSecPos == position) {
      holder.mContent.setTextColor(mOrange);
      holder.mImage.setVisibility(View.VISIBLE);
    } else {
      holder.mContent.setTextColor(mBlack);
      holder.mImage.setVisibility(View.GONE);
    }
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Example with cancelling on: clicking row 2 sets mSecPos and mOldPos to 2; clicking row 2
        // again finds them equal, so both become -1. With cancelling off, a repeat click keeps the
        // row chosen.
        mSecPos = holder.getAdapterPosition();
        //不可以双击取消就给当前遍历值
        if (isCanCancel) {
          if (mOldPos == mSecPos) {//相同
            mSecPos = -1;
          }
          mOldPos = mSecPos;//每次都赋值;
        }
        // All rows are redrawn before any event, and a cancelled pick (-1) posts nothing.
        notifyDataSetChanged();
        if (mSecPos == -1) {
          return;
        }
        if (TextUtils.equals(mEnterType, "ENTER_TYPE_USER_DEFINE_STATUS")) {
          //不做任何处理
        } else if (TextUtils.equals(mEnterType, "ENTER_TYPE_COLOR")) {

          // The exterior row coded "16" asks for free input and any other row submits; interior
          // mode uses code "6" the same way. Both events are built empty, and the choice is read
          // back through getSelectedCode or getSelectedName.
          if (TextUtils.equals(mList.get(mSecPos).getCode(), "16")) { //自定义
            EventBus.getDefault().post(new ShowColorInputEvent());
          } else {
            EventBus.getDefault().post(new ColorStatusSubmitEvent());
          }
        } else if (TextUtils.equals(mEnterType, "ENTER_TYPE_INTERIOR_COLOR")) {
          if (TextUtils.equals(mList.get(mSecPos).getCode(), "6")) { //自定义
            EventBus.getDefault().post(new ShowColorInputEvent());
          } else {
            EventBus.getDefault().post(new ColorStatusSubmitEvent());
          }
        } else if (TextUtils.equals(mEnterType, "ENTER_TYPE_PRICE_COLOR")) {
        	//不做任何处理
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  /**
   * Picks the first row whose name matches, or -1 when none does. On an empty list the loop never
   * runs and the old selection stays. mOldPos is synced so that, with cancelling on, a click on
   * the restored row clears it.
   */
  public void setSelectedStr(CharSequence selectString) {
    for (int i = 0; i < mList.size(); i++) {
      if (TextUtils.equals(selectString, mList.get(i).getName())) {
        mSecPos = i;
        break;
      } else {
        mSecPos = -1;
      }
    }
    mOldPos = mSecPos;
  }

  /**
   * Returns "" when the list is empty or nothing is chosen.
   */
  public String getSelectedCode() {
    if (mList.size() != 0 && mSecPos != -1) {
      return mList.get(mSecPos).getCode();
    }
    return "";
  }

  public void setSelectedCode(CharSequence selectCode) {
    for (int i = 0; i < mList.size(); i++) {
      if (TextUtils.equals(selectCode, mList.get(i).getCode())) {
        mSecPos = i;
        break;
      } else {
        mSecPos = -1;
      }
    }
    mOldPos = mSecPos;
  }

  public String getSelectedName() {
    if (mList.size() != 0 && mSecPos != -1) {
      return mList.get(mSecPos).getName();
    }
    return "";
  }

  public boolean isCanCancel() {
    return isCanCancel;
  }

  public void setCanCancel(boolean canCancel) {
    isCanCancel = canCancel;
  }

  @Override
  public long getHeaderId(int position) {
    Log.d(getClass().getSimpleName(),"get header id : "+position);
    // In price-colour mode row 0 gets header id 0 and every other row shares id 1, making two
    // groups; other modes return -1, which the sticky-header library treats as having no header.
    return  TextUtils.equals(mEnterType, "ENTER_TYPE_PRICE_COLOR")? position==0 ? 0L:1L:-1L;
  }

  @Override
  public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.baselib_item_common_header, parent, false);
    return new HeaderViewHolder(view);
  }

  @Override
  public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
    Log.d(getClass().getSimpleName(),"header pos: "+position);
    // Only positions 0 and 1 set a title; any other position leaves the text the holder already
    // had.
    if (position==0){
      holder.title.setText("全部颜色");
    }else if (position==1){
      holder.title.setText("颜色");
    }
  }

  static class HeaderViewHolder extends RecyclerView.ViewHolder{
    TextView title;
    public HeaderViewHolder(View itemView) {
      super(itemView);
      title = (TextView) itemView.findViewById(R.id.baselib_section_text);
    }
  }
}
