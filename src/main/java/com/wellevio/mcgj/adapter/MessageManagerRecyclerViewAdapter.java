/*
 * RecyclerView adapter for a message feed in which each ShowInfoBean picks one variant of a shared
 * item layout. onBindViewHolder branches on testType, then forType, then type. testType 1 shows
 * left-side content: a daily report block when forType is 1 and type is 3, a stack of text lines
 * when forType is 1 with any other type, and a cover card for other forTypes. testType 2 shows a
 * right-side message, and any other value shows a date header with the current time. For each
 * non-null bean, every branch sets all seven groups visible or gone, so recycled holders drop the
 * previous variant. Taps start the report or web activities; a service number in a line opens a
 * confirm dialog before the dialer.
 */
package com.wellevio.mcgj.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.MenDianBaoBiaoActivity;
import com.wellevio.mcgj.MenDianUserActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.MessageManagerBean;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageManagerRecyclerViewAdapter extends RecyclerView.Adapter<MessageManagerHolder> implements View.OnClickListener {
    /**
     * Null until setList is called; getItemCount reports zero in that state.
     */
    private List<MessageManagerBean.ShowInfoBean> dataList;
    private Picasso mPicasso;
    /**
     * Both constructor arguments are 8 dp converted to pixels once here, and the transform is
     * shared by every cover load.
     */
    private PicassoRoundTransform mRoundTransform;
    private Context mContext = null;
    private LayoutInflater mInflater;
    private MediaPlayer mediaPlayer;

    public MessageManagerRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        mPicasso = Picasso.with(mContext);
        mRoundTransform = new PicassoRoundTransform(SysUtils.Dp2Px(mContext, 8), SysUtils.Dp2Px(mContext, 8));
    }

    /**     单击Item监听器    */
    public MessageManagerRecyclerViewAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the given list itself rather than a copy and redraws every row.
     */
    public void setList(List<MessageManagerBean.ShowInfoBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**     自定义点击事件监听器接口    */
    public interface OnItemClickListener {
        /**     单击事件     */
        void onItemClick(View v, int position);
    }

    /**     设置监听器方法    */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The clicked view's tag must hold the Integer adapter position, or the cast fails.
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public MessageManagerHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the item the RecyclerView's layout
        // params without adding it to the parent here.
        View view = mInflater.inflate(R.layout.l_message_manager_item, viewGroup, false);
        MessageManagerHolder mh = new MessageManagerHolder(view);

        return mh;
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(MessageManagerHolder holder, int position) {
        // Positions come from getItemCount, so dataList is non-null whenever this runs.
        final MessageManagerBean.ShowInfoBean bean = dataList.get(position);
        if (bean != null) {
            if (bean.getTestType() == 1) {
                holder.rightLayout.setVisibility(View.GONE);
                holder.tvDate.setVisibility(View.GONE);
                holder.firstOpenLayout.setVisibility(View.GONE);
                if (bean.getForType() == 1) {
                    if (bean.getType() == 3) {
                        holder.leftLayout1.setVisibility(View.GONE);
                        holder.leftLayout2.setVisibility(View.GONE);
                        holder.leftLayout3.setVisibility(View.VISIBLE);
                        // Only the first article's TitleArr feeds the report block, so the article
                        // list must have at least one entry.
                        MessageManagerBean.ShowInfoBean.ArticleBean.TitleArrBean titleArr = bean.getArticle().get(0).getTitleArr();
                        // An empty title or link text falls back to a fixed default label.
                        holder.tvTitleText.setText(TextUtils.isEmpty(titleArr.getTitleX()) ? "今日战报" : titleArr.getTitleX());
                        // Appending "" hands setText a string; a bare int argument would be read
                        // as a string resource id.
                        holder.tvNewCustomer.setText(titleArr.getAddCustomer() + "");
                        holder.tvFollowCustomer.setText(titleArr.getFollowCustomer() + "");
                        holder.tvPreOrder.setText(titleArr.getReservation() + "");
                        holder.tvTakeCar.setText(titleArr.getDealCar() + "");
                        holder.tvEnterText.setText(TextUtils.isEmpty(titleArr.getLinkText()) ? "查看数据报表" : titleArr.getLinkText());
                        // A new listener is set on every bind, replacing whatever the recycled
                        // holder had.
                        holder.llEnterReport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent multiPlateformWebActivity = new Intent(mContext, MenDianBaoBiaoActivity.class);
                                multiPlateformWebActivity.putExtra("title", "数据报表");
                                mContext.startActivity(multiPlateformWebActivity);
                            }
                        });
                    } else {
                        holder.leftLayout1.setVisibility(View.VISIBLE);
                        holder.leftLayout2.setVisibility(View.GONE);
                        holder.leftLayout3.setVisibility(View.GONE);
                        List<MessageManagerBean.ShowInfoBean.ArticleBean> articleList = bean.getArticle();
                        // Recycled holders still hold the previous item's generated lines, so the
                        // container is cleared before the new lines are added.
                        holder.leftLayout1.removeAllViews();
                        for (int i = 0; i < articleList.size(); i++) {
                            final MessageManagerBean.ShowInfoBean.ArticleBean articleBean = articleList.get(i);
                            TextView tv = new TextView(mContext);
                            tv.setText(articleBean.getTitle());
                            // Lines without a detail URL are gray and inert, apart from an
                            // optional phone link; lines with a URL are blue and open the web
                            // screen.
                            if (TextUtils.isEmpty(articleBean.getDetailUrl())) {
                                tv.setTextColor(mContext.getResources().getColor(R.color.base_font_gray));
                                // The span covers only the last 12 characters, the length of the
                                // number, so the number must end the title; a 20-character title
                                // gets a span from index 8 to 20.
                                if (articleBean.getTitle().contains("400-0000-000")) {
                                    SpannableString spannableString1 = new SpannableString(articleBean.getTitle());
                                    spannableString1.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            callPhone();
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            // The link is drawn in the same blue as URL lines and
                                            // without an underline.
                                            ds.setColor(Color.parseColor("#558FEE"));
                                            ds.setUnderlineText(false);
                                        }
                                    }, articleBean.getTitle().length() - "400-0000-000".length(), articleBean.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tv.setText(spannableString1);
                                    // Without LinkMovementMethod, taps never reach the
                                    // ClickableSpan's onClick.
                                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                                }
                            } else {
                                tv.setTextColor(Color.parseColor("#558FEE"));
                            }
                            // The first line gets 10 dp on every side and later lines drop the top
                            // margin, so the gap between lines stays 10 dp instead of 20.
                            if (i == 0) {
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp.setMargins(SysUtils.Dp2Px(mContext, 10), SysUtils.Dp2Px(mContext, 10), SysUtils.Dp2Px(mContext, 10), SysUtils.Dp2Px(mContext, 10));
                                tv.setLayoutParams(lp);
                            } else {
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp.setMargins(SysUtils.Dp2Px(mContext, 10), 0, SysUtils.Dp2Px(mContext, 10), SysUtils.Dp2Px(mContext, 10));
                                tv.setLayoutParams(lp);
                            }
                            // Long titles wrap at 290 dp rather than stretching across the row.
                            tv.setMaxWidth(SysUtils.Dp2Px(mContext, 290));
                            if (!TextUtils.isEmpty(articleBean.getDetailUrl())) {
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent multiPlateformWebActivity = new Intent(mContext, MenDianUserActivity.class);
                                        multiPlateformWebActivity.putExtra("title", articleBean.getTitle());
                                        multiPlateformWebActivity.putExtra("url", articleBean.getDetailUrl());

                                        mContext.startActivity(multiPlateformWebActivity);
                                    }
                                });
                            }

                            holder.leftLayout1.addView(tv);
                        }
                    }
                } else {
                    holder.leftLayout1.setVisibility(View.GONE);
                    holder.leftLayout2.setVisibility(View.VISIBLE);
                    holder.leftLayout3.setVisibility(View.GONE);
                    // Only a null article list is checked; the cover card still reads entry 0.
                    if (bean.getArticle() != null) {
                        holder.tvTitle.setText(bean.getArticle().get(0).getTitle());
                        final MessageManagerBean.ShowInfoBean.ArticleBean articleBean = bean.getArticle().get(0);
                        // The cover is scaled to 220.5 by 130.5 dp, truncated to whole pixels,
                        // before the rounded-corner transform runs.
                        mPicasso.load(articleBean.getCover()).resize((int) (SysUtils.Dp2Px(mContext, 220.5f)), (int) (SysUtils.Dp2Px(mContext, 130.5f))).transform(mRoundTransform).into(holder.ivCover);
                        holder.leftLayout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent multiPlateformWebActivity = new Intent(mContext, MenDianUserActivity.class);
                                multiPlateformWebActivity.putExtra("title", articleBean.getTitle());
                                multiPlateformWebActivity.putExtra("url", articleBean.getDetailUrl());
                                mContext.startActivity(multiPlateformWebActivity);
                            }
                        });
                    }
                }
            } else if (bean.getTestType() == 2) {
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.leftLayout1.setVisibility(View.GONE);
                holder.leftLayout2.setVisibility(View.GONE);
                holder.leftLayout3.setVisibility(View.GONE);
                holder.tvDate.setVisibility(View.GONE);
                holder.firstOpenLayout.setVisibility(View.GONE);
                // The right-side bubble shows only the first article's title.
                holder.tvMsgRight.setText(bean.getArticle().get(0).getTitle());
            } else {
                holder.rightLayout.setVisibility(View.GONE);
                holder.leftLayout1.setVisibility(View.GONE);
                holder.leftLayout2.setVisibility(View.GONE);
                holder.leftLayout3.setVisibility(View.GONE);
                holder.tvDate.setVisibility(View.VISIBLE);
                holder.firstOpenLayout.setVisibility(View.VISIBLE);
                // The header shows the time of binding, not a time from the bean, so it changes on
                // rebind; binding at 09:05 shows the prefix followed by "09:05".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                Date date = new Date(System.currentTimeMillis());
                holder.tvDate.setText("今天" + simpleDateFormat.format(date));
            }
        }

    }

    // 获取　Item 对象个数
    @Override
    public int getItemCount() {
        // Treating a null list as empty lets the RecyclerView lay out before setList is called.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Asks for confirmation in a dialog before opening the dialer; only the positive button leaves
     * the app.
     */
    private void callPhone() {
        //用intent启动拨打电话
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("拨打电话");
        builder.setMessage(R.string.service_phone_button);
        // Back and outside touches do not close the dialog, so one of the two buttons must be
        // chosen.
        builder.setCancelable(false);
        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                // ACTION_DIAL opens the dialer with the number filled in and needs no runtime
                // permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000-000-000"));
                mContext.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            // Left empty because the dialog closes itself when any button is pressed.
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
