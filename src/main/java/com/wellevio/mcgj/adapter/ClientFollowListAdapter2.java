/*
 * Binds a list of customer follow-up records to three row layouts picked by tag id. Tag 1 rows get
 * a short clue summary, tag 11 rows get a comment with an optional reply button that calls back
 * into the hosting Context, and every other tag uses the follow-up layout. That layout reuses
 * three title/text pairs whose labels and visibility depend on tag id and tgc, and it can also add
 * inline audio players, an expandable revisit text, a quote block, an order button and an image
 * grid. Expand states of the revisit texts are stored per position, and the text width is cached
 * after first layout. setData clears both, and hasNextPage decides whether the last row hides its
 * divider.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.AudioManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevio.mcgj.MenDianWebActivity;
import com.wellevio.mcgj.PhotoLargeActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.AddFollowAudioBean;
import com.wellevio.mcgj.bean.ClientFollowListBean;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.order.OrderDetailsActivity;
import com.wellevio.mcgj.utils.baiduasr.MediaManager;
import com.wellevio.mcgj.utils.baiduasr.PlayUtil;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.ExpandableTextView;
import com.wellevio.mcgj.view.MyGridView;
import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the expand listener so each revisit ExpandableTextView can report its new state back
 * here, where it is stored by list position.
 */
public class ClientFollowListAdapter2 extends BaseAdapter implements ExpandableTextView.OnExpandListener {
    private Context mContext;
    private Picasso mPicasso;
    private LayoutInflater mLayoutInflater;
    private List<ClientFollowListBean.DataBean> mData;

    private ColorStateList mBlueColor;
    private ColorStateList mGreenColor;
    private ColorStateList mOrangeColor;
    private ColorStateList mRedColor;

    /**
     * Play states compared with AddFollowAudioBean.getPlayStatus() in the audio click handler; a
     * state other than PLAYING or PAUSE makes the click start playback from the beginning.
     */
    private int INIT = 0;
    private int PLAYING = 1;
    private int PAUSE = 2;
    /**
     * Width in pixels of the revisit text view, passed to updateForRecyclerView; it stays 0 until
     * the first bound view has been laid out and measured through post().
     */
    private int etvWidth;
    /**
     * Appended to the router link of order buttons whose tgc is between 1 and 10; it is read when
     * the button is clicked, so a later setCustomerId still reaches rows that are already bound.
     */
    private String customerId = "";
    private boolean hasNextPage;
    /**
     * Keyed by list position, holding the last expand state each revisit text reported; a position
     * with no entry is bound with state 0.
     */
    private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();
    private AudioManager mAudioManager;
    private MediaManager mediaManager;
    private String mSavePath;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;

    /**
     * Only affects the links opened after this call, because the click listeners read the field at
     * click time rather than copying it.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show up on the next
     * bind without calling setData.
     */
    public ClientFollowListAdapter2(Context context, List<ClientFollowListBean.DataBean> data, boolean hasNextPage, Picasso picasso) {
        mContext = context;
        mData = data;
        this.hasNextPage = hasNextPage;
        mPicasso = picasso;
        mLayoutInflater = LayoutInflater.from(context);

        // The four tag colors are resolved once here, so getColorStateListByTagId can return
        // shared instances instead of looking up resources on every bind.
        mBlueColor = ContextCompat.getColorStateList(context, R.color.base_font_blue);
        mGreenColor = ContextCompat.getColorStateList(context, R.color.base_font_green);
        mOrangeColor = ContextCompat.getColorStateList(context, R.color.base_common_orange);
        mRedColor = ContextCompat.getColorStateList(context, R.color.base_font_red2);
    }

    public List<ClientFollowListBean.DataBean> getData() {
        return mData;
    }

    /**
     * Positions in the new list refer to different records, so the cached expand states and the
     * measured width are dropped; the caller still has to call notifyDataSetChanged for the list
     * to rebind.
     */
    public void setData(List<ClientFollowListBean.DataBean> data) {
        etvWidth = 0;
        mPositionsAndStates.clear();
        mData = data;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    /**
     * Only changes the divider of the last row the next time it is bound, so a refresh is needed
     * for it to show.
     */
    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows before data arrives.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable across data changes.
     */
    @Override
    public long getItemId(int p) {
        return p;
    }

    /**
     * Reuses the convertView holder that matches the row type; because getViewTypeCount and
     * getItemViewType split rows into three types, a recycled view always carries the holder class
     * expected in its branch. Every branch must reset each view it might change, since recycled
     * rows keep the state of the record they showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ClientFollowListBean.DataBean dataBean = mData.get(position);

        // Tag 1 gives type 0, tag 11 gives type 2, and any other tag gives type 1; for example, a
        // tag 5 record goes through the follow-up branch.
        int type = getItemViewType(position);

        switch (type) {
            case 0: {
                ViewHolder1 holder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.l_client_follow_items_xiansuo, null);
                    holder = new ViewHolder1();
                    // The holder is stored on the view so the else branch can recover it when this
                    // view is recycled.
                    convertView.setTag(holder);

                    holder.tagTv = (TextView) convertView.findViewById(R.id.id_tag_title);
                    holder.dateTv = (TextView) convertView.findViewById(R.id.id_creat_time);
                    holder.titleTv = (TextView) convertView.findViewById(R.id.id_title);
                    holder.priceTv = (TextView) convertView.findViewById(R.id.id_price);
                    holder.guidePriceTv = (TextView) convertView.findViewById(R.id.id_guide_price);
                    holder.stepLineIv = convertView.findViewById(R.id.id_step_line);
                    holder.descTv = (TextView) convertView.findViewById(R.id.id_desc);
                    holder.colorTv = (TextView) convertView.findViewById(R.id.id_color);
                } else {
                    holder = (ViewHolder1) convertView.getTag();
                }

                //设置数据
                holder.tagTv.setText(dataBean.getTag());

                // Each empty part becomes "--" so the separators still line up; an empty date with
                // type "A" and source "B" reads "-- | A | B".
                String t_date = TextUtils.isEmpty(dataBean.getDate()) ? "--" : dataBean.getDate();
                String t_clueType = TextUtils.isEmpty(dataBean.getClueType()) ? "--" : dataBean.getClueType();
                String t_clueSource = TextUtils.isEmpty(dataBean.getClueSource()) ? "--" : dataBean.getClueSource();
                holder.dateTv.setText(t_date + " | " + t_clueType + " | " + t_clueSource);

                holder.titleTv.setText(dataBean.getClueTitle());

                holder.priceTv.setText(TextUtils.isEmpty(dataBean.getPrice()) ? "" : dataBean.getPrice());

                // The guide price line is shown or hidden by whether the price is empty, not by
                // whether the guide price is.
                holder.guidePriceTv.setVisibility(TextUtils.isEmpty(dataBean.getPrice()) ? View.GONE : View.VISIBLE);
                holder.guidePriceTv.setText(TextUtils.isEmpty(dataBean.getPrice()) ? "" : "指导价 " + dataBean.getGuidePrice());

                // The divider is hidden only on the last row when no further page will load; the
                // else branch restores it because a recycled view may still hold GONE from an
                // earlier last row.
                if (!hasNextPage && position == mData.size() - 1) {
                    holder.stepLineIv.setVisibility(View.GONE);
                } else {
                    holder.stepLineIv.setVisibility(View.VISIBLE);
                }
                // Type 0 is only returned for tag 1, so this condition holds for every row bound
                // in this branch and the description and color lines are hidden each time.
                if (dataBean.getTagId() == 1) {
                    try {
                        holder.descTv.setVisibility(View.GONE);
                        holder.colorTv.setVisibility(View.GONE);
                    } catch (Exception e) {

                    }
                }
            }

            break;

            // Covers every tag except 1 and 11: the follow-up layout, which turns its shared slots
            // on or off per record.
            case 1: {
                ViewHolder2 holder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.l_client_follow_items_genjin2, null);
                    holder = new ViewHolder2();
                    convertView.setTag(holder);

                    holder.tagTv = (TextView) convertView.findViewById(R.id.id_tag_title);
                    holder.creatTimeTv = (TextView) convertView.findViewById(R.id.id_creat_time);
                    holder.title1 = (TextView) convertView.findViewById(R.id.id_title1);
                    holder.text1 = (TextView) convertView.findViewById(R.id.id_text1);
                    holder.title2 = (TextView) convertView.findViewById(R.id.id_title2);
                    holder.text2 = (TextView) convertView.findViewById(R.id.id_text2);
                    holder.textGuidePrice = (TextView) convertView.findViewById(R.id.id_guide_price);
                    holder.textDkTotalMoneyTitle = (TextView) convertView.findViewById(R.id.id_pre_total_money_title);
                    holder.textDkTotalMoney = (TextView) convertView.findViewById(R.id.id_pre_total_money);
                    holder.textFirstMoneyTitle = (TextView) convertView.findViewById(R.id.id_first_money_title);
                    holder.textFirstMoney = (TextView) convertView.findViewById(R.id.id_first_money);
                    holder.textMonthMoneyTitle = (TextView) convertView.findViewById(R.id.id_month_money_title);
                    holder.textMonthMoney = (TextView) convertView.findViewById(R.id.id_month_money);
                    holder.textMoreMoneyTitle = (TextView) convertView.findViewById(R.id.id_more_money_title);
                    holder.textMoreMoney = (TextView) convertView.findViewById(R.id.id_more_money);
                    holder.textQkTotalMoneyTitle = (TextView) convertView.findViewById(R.id.id_pre_total_money_qk_title);
                    holder.textQkTotalMoney = (TextView) convertView.findViewById(R.id.id_pre_total_money_qk);
                    holder.llDkBaojia = (LinearLayout) convertView.findViewById(R.id.id_ll_daikuan_baojia);
                    holder.llQkBaojia = (LinearLayout) convertView.findViewById(R.id.id_ll_quankuan_baojia);

                    holder.textRevisitContent = (ExpandableTextView) convertView.findViewById(R.id.id_revisit_content);
                    holder.llAudio = (LinearLayout) convertView.findViewById(R.id.id_ll_audio);

                    holder.title3 = (TextView) convertView.findViewById(R.id.id_title3);
                    holder.text3 = (TextView) convertView.findViewById(R.id.id_text3);
                    holder.lookOverOrderTv = (TextView) convertView.findViewById(R.id.id_look_over_order);
                    holder.stepLineIv = convertView.findViewById(R.id.id_step_line);

                    holder.imgGridView = (MyGridView) convertView.findViewById(R.id.id_img_gv);
                } else {
                    holder = (ViewHolder2) convertView.getTag();
                }

                //设置数据
                holder.tagTv.setText(dataBean.getTag());
                // Text color and the end-side icon both come from the tag id, so tags 2, 3 and 7
                // each get their own color while the other tags share blue.
                holder.tagTv.setTextColor(getColorStateListByTagId(dataBean.getTagId()));
                holder.tagTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, getDrawableIdByTagId(dataBean.getTagId()), 0);

                // Same "--" filling as the clue row, so empty time, channel or saler name fields
                // still print three separated parts.
                String t_createTime = TextUtils.isEmpty(dataBean.getCreateTime()) ? "--" : dataBean.getCreateTime();
                String t_communicateStr = TextUtils.isEmpty(dataBean.getCommunicateStr()) ? "--" : dataBean.getCommunicateStr();
                String t_salerName = TextUtils.isEmpty(dataBean.getSalerName()) ? "--" : dataBean.getSalerName();
                holder.creatTimeTv.setText(t_createTime + " | " + t_communicateStr + " | " + t_salerName);

                //过滤item
                List<TextView> tvs = new ArrayList<>();
                // The order matters: setTextItems reads index 0 to 5 as title1, text1, title2,
                // text2, title3, text3.
                tvs.add(holder.title1);
                tvs.add(holder.text1);
                tvs.add(holder.title2);
                tvs.add(holder.text2);
                tvs.add(holder.title3);
                tvs.add(holder.text3);
                // Resets the six slots to the tag's default visibility before the switch below
                // changes them, so a recycled row does not keep views another tag had hidden.
                setTextItems(dataBean.getTagId(), tvs);

                // Guide price and both quote blocks start hidden on every bind; only the tag 12
                // branch may show them again.
                holder.textGuidePrice.setVisibility(View.GONE);
                holder.llDkBaojia.setVisibility(View.GONE);
                holder.llQkBaojia.setVisibility(View.GONE);
                switch (dataBean.getTagId()) {
                    // Tag 2 shows only the content in gray in title1; setTextItems has already
                    // hidden the second and third pairs, and text1 is hidden here.
                    case 2:
                        holder.title1.setTextColor(mContext.getResources().getColor(R.color.base_font_gray));
                        holder.title1.setText(dataBean.getContent());
                        holder.text1.setVisibility(View.GONE);
                        holder.llAudio.setVisibility(View.GONE);
                        holder.textRevisitContent.setVisibility(View.GONE);
                        break;
                    case 3:
                    case 4:
                    case 7:
                    case 9:
                    case 10:
                    case 13:

                        // A positive tgc switches every follow-up tag to the same layout: red
                        // content title, car model and a price whose label depends on tgc (12 is
                        // 定金, 13 is 尾款, anything else is 成交价). The break skips the level, audio
                        // and revisit binding below, so audio and revisit views are hidden here.
                        if (dataBean.getTgc() > 0) {
                            holder.title1.setVisibility(TextUtils.isEmpty(dataBean.getContent()) ? View.GONE : View.VISIBLE);
                            if (!TextUtils.isEmpty(dataBean.getContent())) {
                                holder.title1.setTextColor(mContext.getResources().getColor(R.color.common_red));
                            }
                            holder.title2.setVisibility(TextUtils.isEmpty(dataBean.getCarModel()) ? View.GONE : View.VISIBLE);
                            holder.title2.setText("车型");
                            holder.title3.setVisibility(TextUtils.isEmpty(dataBean.getPrice()) ? View.GONE : View.VISIBLE);

                            if (dataBean.getTgc() == 12) {
                                holder.title3.setText("定金");
                            } else if (dataBean.getTgc() == 13) {
                                holder.title3.setText("尾款");
                            } else {
                                holder.title3.setText("成交价");
                            }
                            holder.text1.setVisibility(View.GONE);
                            holder.text2.setVisibility(View.VISIBLE);
                            holder.text3.setVisibility(View.VISIBLE);

                            holder.title1.setText(dataBean.getContent());
                            holder.text2.setText(dataBean.getCarModel());
                            holder.text3.setText(dataBean.getPrice());
                            holder.llAudio.setVisibility(View.GONE);
                            holder.textRevisitContent.setVisibility(View.GONE);
                            break;
                        }

                        // title1 is set back to gray because the tgc branch above may have turned
                        // this recycled view red.
                        holder.title1.setTextColor(mContext.getResources().getColor(R.color.base_font_gray));
                        holder.title1.setText("客户级别");
                        String levelStr = "无";
                        // Maps the numeric level to a label; a level not listed keeps the default
                        // "无", so level 2 shows "A" and level 9 shows "无".
                        switch (dataBean.getLevel()) {
                            case 0:
                                levelStr = "无";
                                break;
                            case 1:
                                levelStr = "H";
                                break;
                            case 2:
                                levelStr = "A";
                                break;
                            case 3:
                                levelStr = "B";
                                break;
                            case 4:
                                levelStr = "C";
                                break;
                            case 5:
                                levelStr = "预订";
                                break;
                            case 6:
                                levelStr = "成交";
                                break;
                            case 7:
                                levelStr = "战败";
                                break;
                            case 13:
                                levelStr = "回访";
                                break;
                        }
                        holder.text1.setText(levelStr);
                        // Tag 13 records label the second pair differently from the other tags in
                        // this group; both show the content or "--".
                        if (dataBean.getTagId() == 13) {
                            holder.title2.setText("回访内容");

                        } else {
                            holder.title2.setText("跟进内容");
                        }
                        holder.text2.setText(TextUtils.isEmpty(dataBean.getContent()) ? "--" : dataBean.getContent());

                        // Audio clips are rebuilt as child views on every bind, one inflated item
                        // per clip.
                        final ArrayList<AddFollowAudioBean> mAudioData = dataBean.getAudio();
                        if (mAudioData != null && mAudioData.size() > 0) {
                            holder.llAudio.setVisibility(View.VISIBLE);
                            // A recycled row may still hold players from its previous record;
                            // without clearing, the clips would pile up on each rebind.
                            holder.llAudio.removeAllViews();

                            for (int i = 0; i < mAudioData.size(); i++) {
                                final AddFollowAudioBean audioBean = mAudioData.get(i);
                                // Inflating with the parent but attachToRoot false keeps the
                                // item's layout params, and the item is added explicitly at the
                                // end of the loop.
                                View itemView = mLayoutInflater.inflate(R.layout.l_c_voice_audio_item, holder.llAudio, false);

                                final ImageButton btnPlay = (ImageButton) itemView.findViewById(R.id.id_play_audio);
                                final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.id_audio_progress);
                                TextView tvCurrentDuration = (TextView) itemView.findViewById(R.id.id_current_duration);
                                TextView tvTotalDuration = (TextView) itemView.findViewById(R.id.id_last_duration);
                                TextView tvContent = (TextView) itemView.findViewById(R.id.id_audio_content);

                                // The delete button of the shared audio item layout is hidden, so
                                // clips here can only be played.
                                itemView.findViewById(R.id.id_del_audio).setVisibility(View.GONE);
                                // The separator below the last clip is hidden, so a list of three
                                // clips shows two separators.
                                if (i == mAudioData.size() - 1) {
                                    itemView.findViewById(R.id.id_sp_rv).setVisibility(View.GONE);
                                }

                                // The bar maximum is the clip length times 1000, so a 15-unit clip
                                // gets a maximum of 15000 and the stored current duration is drawn
                                // on that same scale.
                                progressBar.setMax(audioBean.getLength() * 1000);
                                progressBar.setProgress(audioBean.getCurrentDuration());
                                tvTotalDuration.setText(formatTime(audioBean.getLength()));
                                tvContent.setText(audioBean.getAudioText());

                                // The icon follows the stored play state, so a row rebound while
                                // its clip plays still shows the pause icon.
                                if (audioBean.getPlayStatus() == PLAYING) {
                                    btnPlay.setImageResource(R.drawable.audio_pause);
                                } else {
                                    btnPlay.setImageResource(R.drawable.audio_play);
                                }

                                audioBean.setUrl(audioBean.getUrl());
                                // The freshly inflated progress bar, time text and button are
                                // attached to the bean; since the bean outlives the row, each
                                // rebind points it at the views currently on screen.
                                audioBean.setProgressBar(progressBar);
                                audioBean.setTv(tvCurrentDuration);
                                audioBean.setBtn(btnPlay);

                                btnPlay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Playing clips pause, paused clips resume, and any other
                                        // state starts a new playback with this adapter passed
                                        // along.
                                        if (audioBean.getPlayStatus() == PLAYING) {
                                            PlayUtil.pause(audioBean);
                                        } else if (audioBean.getPlayStatus() == PAUSE) {
                                            PlayUtil.start(audioBean);
                                        } else {
                                            PlayUtil.play(mContext, audioBean, ClientFollowListAdapter2.this);
                                        }
                                    }
                                });


                                holder.llAudio.addView(itemView);
                            }
                        } else {
                            holder.llAudio.setVisibility(View.GONE);
                        }
                        // The level path uses only two pairs, so the third is hidden even though
                        // setTextItems made it visible.
                        holder.title3.setVisibility(View.GONE);
                        holder.text3.setVisibility(View.GONE);
                        // The revisit text is shown only when the record has revisit content.
                        holder.textRevisitContent.setVisibility(TextUtils.isEmpty(dataBean.getRevisitContent()) ? View.GONE : View.VISIBLE);

                        // The width is measured once, after layout, through post(); rows bound
                        // before that pass 0 to updateForRecyclerView.
                        if (etvWidth == 0) {
                            final ViewHolder2 temp = holder;
                            holder.textRevisitContent.post(new Runnable() {
                                @Override
                                public void run() {
                                    etvWidth = temp.textRevisitContent.getWidth();
                                }
                            });
                        }
                        // The position tag is what onExpand and onShrink use as the key when they
                        // store this view's state.
                        holder.textRevisitContent.setTag(position);
                        holder.textRevisitContent.setExpandListener(this);
                        // A position that never reported a state is bound collapsed with state 0.
                        Integer integer = mPositionsAndStates.get(position);
                        holder.textRevisitContent.updateForRecyclerView(dataBean.getRevisitContent(), etvWidth, integer == null ? 0 : integer);

                        break;
                    // Tag 5 shows either the tgc layout or the booked model and amount;
                    // setTextItems already hid the third pair for this tag, and both branches hide
                    // revisit text and audio afterwards.
                    case 5:

                        // Same tgc layout as the shared group above, but here the audio and
                        // revisit views are hidden after the if/else instead of inside it.
                        if (dataBean.getTgc() > 0) {
                            holder.title1.setVisibility(TextUtils.isEmpty(dataBean.getContent()) ? View.GONE : View.VISIBLE);
                            if (!TextUtils.isEmpty(dataBean.getContent())) {
                                holder.title1.setTextColor(mContext.getResources().getColor(R.color.common_red));
                            }
                            holder.title2.setVisibility(TextUtils.isEmpty(dataBean.getCarModel()) ? View.GONE : View.VISIBLE);
                            holder.title2.setText("车型");
                            holder.title3.setVisibility(TextUtils.isEmpty(dataBean.getPrice()) ? View.GONE : View.VISIBLE);

                            if (dataBean.getTgc() == 12) {
                                holder.title3.setText("定金");
                            } else if (dataBean.getTgc() == 13) {
                                holder.title3.setText("尾款");
                            } else {
                                holder.title3.setText("成交价");
                            }
                            holder.text1.setVisibility(View.GONE);
                            holder.text2.setVisibility(View.VISIBLE);
                            holder.text3.setVisibility(View.VISIBLE);

                            holder.title1.setText(dataBean.getContent());
                            holder.text2.setText(dataBean.getCarModel());
                            holder.text3.setText(dataBean.getPrice());
                        } else {
                            holder.title1.setTextColor(mContext.getResources().getColor(R.color.base_font_gray));
                            holder.title1.setText("预订车型");
                            holder.text1.setText(dataBean.getCarModel());
                            holder.title2.setText("成交金额");
                            holder.text2.setText(dataBean.getPrice());
                        }
                        holder.textRevisitContent.setVisibility(View.GONE);
                        holder.llAudio.setVisibility(View.GONE);
                        break;
                    // Tag 6 without tgc adds a third pair for the pickup time, using "--" when it
                    // is empty, and forces that pair visible.
                    case 6:

                        if (dataBean.getTgc() > 0) {
                            holder.title1.setVisibility(TextUtils.isEmpty(dataBean.getContent()) ? View.GONE : View.VISIBLE);
                            if (!TextUtils.isEmpty(dataBean.getContent())) {
                                holder.title1.setTextColor(mContext.getResources().getColor(R.color.common_red));
                            }
                            holder.title2.setVisibility(TextUtils.isEmpty(dataBean.getCarModel()) ? View.GONE : View.VISIBLE);
                            holder.title2.setText("车型");
                            holder.title3.setVisibility(TextUtils.isEmpty(dataBean.getPrice()) ? View.GONE : View.VISIBLE);

                            if (dataBean.getTgc() == 12) {
                                holder.title3.setText("定金");
                            } else if (dataBean.getTgc() == 13) {
                                holder.title3.setText("尾款");
                            } else {
                                holder.title3.setText("成交价");
                            }
                            holder.text1.setVisibility(View.GONE);
                            holder.text2.setVisibility(View.VISIBLE);
                            holder.text3.setVisibility(View.VISIBLE);

                            holder.title1.setText(dataBean.getContent());
                            holder.text2.setText(dataBean.getCarModel());
                            holder.text3.setText(dataBean.getPrice());
                        } else {
                            holder.title1.setTextColor(mContext.getResources().getColor(R.color.base_font_gray));
                            holder.title1.setText("成交车型");
                            holder.text1.setText(dataBean.getCarModel());
                            holder.title2.setText("成交金额");
                            holder.text2.setText(dataBean.getPrice());
                            holder.title3.setText("提车时间");
                            holder.text3.setText(TextUtils.isEmpty(dataBean.getTakeTime()) ? "--" : dataBean.getTakeTime());
                            holder.title3.setVisibility(View.VISIBLE);
                            holder.text3.setVisibility(View.VISIBLE);
                        }
                        holder.textRevisitContent.setVisibility(View.GONE);
                        holder.llAudio.setVisibility(View.GONE);
                        break;
                    // Tag 8 without tgc shows the model, amount and a cancel reason taken from the
                    // content field.
                    case 8:

                        if (dataBean.getTgc() > 0) {
                            holder.title1.setVisibility(TextUtils.isEmpty(dataBean.getContent()) ? View.GONE : View.VISIBLE);
                            if (!TextUtils.isEmpty(dataBean.getContent())) {
                                holder.title1.setTextColor(mContext.getResources().getColor(R.color.common_red));
                            }
                            holder.title2.setVisibility(TextUtils.isEmpty(dataBean.getCarModel()) ? View.GONE : View.VISIBLE);
                            holder.title2.setText("车型");
                            holder.title3.setVisibility(TextUtils.isEmpty(dataBean.getPrice()) ? View.GONE : View.VISIBLE);

                            if (dataBean.getTgc() == 12) {
                                holder.title3.setText("定金");
                            } else if (dataBean.getTgc() == 13) {
                                holder.title3.setText("尾款");
                            } else {
                                holder.title3.setText("成交价");
                            }
                            holder.text1.setVisibility(View.GONE);
                            holder.text2.setVisibility(View.VISIBLE);
                            holder.text3.setVisibility(View.VISIBLE);

                            holder.title1.setText(dataBean.getContent());
                            holder.text2.setText(dataBean.getCarModel());
                            holder.text3.setText(dataBean.getPrice());
                        } else {
                            // The first label changes when the channel string equals "取消订单"; any
                            // other value, null included, uses the other label.
                            if ("取消订单".equals(dataBean.getCommunicateStr())) {
                                holder.title1.setText("成交车型");
                            } else {
                                holder.title1.setText("预订车型");
                            }

                            holder.title1.setTextColor(mContext.getResources().getColor(R.color.base_font_gray));
                            holder.text1.setText(dataBean.getCarModel());
                            holder.title2.setText("成交金额");
                            holder.text2.setText(dataBean.getPrice());

                            holder.title3.setText("取消原因");
                            holder.text3.setText(TextUtils.isEmpty(dataBean.getContent()) ? "--" : dataBean.getContent());
                            holder.title3.setVisibility(View.VISIBLE);
                            holder.text3.setVisibility(View.VISIBLE);
                        }
                        holder.textRevisitContent.setVisibility(View.GONE);
                        holder.llAudio.setVisibility(View.GONE);
                        break;
                    // Tag 12 shows a quote: price title and model name are displayed as bare
                    // titles with their text halves hidden, followed by the guide price and a
                    // quote block.
                    case 12:

                        holder.title1.setText(dataBean.getPriceTitle());
                        holder.title1.setVisibility(TextUtils.isEmpty(dataBean.getPriceTitle()) ? View.GONE : View.VISIBLE);
                        holder.text1.setVisibility(View.GONE);

                        holder.title2.setText(dataBean.getModelName());
                        holder.title2.setVisibility(TextUtils.isEmpty(dataBean.getModelName()) ? View.GONE : View.VISIBLE);
                        holder.text2.setVisibility(View.GONE);

                        // The final visibility depends only on whether the guide price is empty;
                        // the earlier VISIBLE is overridden by the next line.
                        holder.textGuidePrice.setVisibility(View.VISIBLE);
                        holder.textGuidePrice.setText("指导价：" + dataBean.getGuidePrice());
                        holder.textGuidePrice.setVisibility(TextUtils.isEmpty(dataBean.getGuidePrice()) ? View.GONE : View.VISIBLE);

                        // Four entries fill the loan quote block in order (total, first payment,
                        // monthly, extra), one entry fills the full-payment block, and any other
                        // size or a null list leaves both blocks hidden from the reset above the
                        // switch.
                        ArrayList<CommonBean> priceJson = dataBean.getPriceJson();
                        if (priceJson != null && priceJson.size() == 4) {
                            holder.llDkBaojia.setVisibility(View.VISIBLE);
                            holder.llQkBaojia.setVisibility(View.GONE);
                            holder.textDkTotalMoneyTitle.setText(priceJson.get(0).getName());
                            holder.textDkTotalMoney.setText(priceJson.get(0).getValue());
                            holder.textFirstMoneyTitle.setText(priceJson.get(1).getName());
                            holder.textFirstMoney.setText(priceJson.get(1).getValue());
                            holder.textMonthMoneyTitle.setText(priceJson.get(2).getName());
                            holder.textMonthMoney.setText(priceJson.get(2).getValue());
                            holder.textMoreMoneyTitle.setText(priceJson.get(3).getName());
                            holder.textMoreMoney.setText(priceJson.get(3).getValue());
                            // Tapping either quote block opens the web activity with the record's
                            // detail URL under a fixed title.
                            holder.llDkBaojia.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, MenDianWebActivity.class);
                                    intent.putExtra("title", "报价单详情");
                                    intent.putExtra("url", dataBean.getDetailUrl());
                                    mContext.startActivity(intent);
                                }
                            });
                        } else if (priceJson != null && priceJson.size() == 1) {
                            holder.llDkBaojia.setVisibility(View.GONE);
                            holder.llQkBaojia.setVisibility(View.VISIBLE);
                            holder.textQkTotalMoneyTitle.setText(priceJson.get(0).getName());
                            holder.textQkTotalMoney.setText(priceJson.get(0).getValue());
                            holder.llQkBaojia.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, MenDianWebActivity.class);
                                    intent.putExtra("title", "报价单详情");
                                    intent.putExtra("url", dataBean.getDetailUrl());
                                    mContext.startActivity(intent);
                                }
                            });
                        }

                        // Unlike the other cases there is no break here, so control falls into
                        // default, which only breaks.
                        holder.title3.setVisibility(View.GONE);
                        holder.text3.setVisibility(View.GONE);
                        holder.llAudio.setVisibility(View.GONE);
                        holder.textRevisitContent.setVisibility(View.GONE);
                    default:
                        break;
                }

                final String orderId = dataBean.getOrderId();
                // Tag 2 rows never show the order button; every other tag starts with the
                // view-order label and visible, then tgc and the order id decide the label, the
                // target or hiding it.
                if (dataBean.getTagId() != 2) {
                    holder.lookOverOrderTv.setText("查看订单");
                    holder.lookOverOrderTv.setVisibility(View.VISIBLE);
                    // With a positive tgc the label becomes the create label for tgc 2, and tgc up
                    // to 10 adds the fixed encoded suffix plus customerId to the link; tgc 5 opens
                    // the URL plus suffix and id, while tgc 12 opens the bare detail URL.
                    if (dataBean.getTgc() > 0) {
                        if (dataBean.getTgc() == 2) {
                            holder.lookOverOrderTv.setText("创建订单");
                        }
                        if (dataBean.getTgc() <= 10) {
                            holder.lookOverOrderTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Router.start(mContext, dataBean.getDetailUrl() + "%3Fp%3Dt1-" + customerId);
                                }
                            });
                        } else {
                            holder.lookOverOrderTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Router.start(mContext, dataBean.getDetailUrl());
                                }
                            });
                        }
                    } else {
                        //如果没有订单则不显示查看订单按钮
                        if (dataBean.getTgc() == 0 && !TextUtils.isEmpty(orderId) && !"0".equals(orderId)) {
                            holder.lookOverOrderTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    OrderDetailsActivity.actionStart(mContext, orderId, false);
                                }
                            });
                        } else {
                            holder.lookOverOrderTv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.lookOverOrderTv.setVisibility(View.GONE);
                }

                //添加图片
                List<ClientFollowListBean.ImageBean> imgs = dataBean.getImg();
                // A record with no images, or a null list, hides the grid so a recycled row does
                // not show another record's pictures.
                if (imgs != null && imgs.size() > 0) {
                    holder.imgGridView.setVisibility(View.VISIBLE);
                    // The same paths go into two lists: result objects for the grid adapter and
                    // plain strings for the full-size viewer.
                    final ArrayList<UploadImageResult> imglist = new ArrayList<>();
                    final ArrayList<String> imgStrlist = new ArrayList<>();
                    for (int i = 0; i < imgs.size(); i++) {
                        String filepath = imgs.get(i).getFilepath();
                        UploadImageResult u = new UploadImageResult();
                        u.setUrl(filepath);
                        imglist.add(u);
                        imgStrlist.add(filepath);
                    }
                    // A new grid adapter is built on every bind from this record's paths.
                    GridViewImageAdapter2 adapter = new GridViewImageAdapter2(mContext, imglist, mPicasso);
                    holder.imgGridView.setAdapter(adapter);
                    holder.imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The viewer receives every path plus the tapped index as the start
                            // page, so tapping the third thumbnail opens at page 2.
                            Intent intent = new Intent(mContext, PhotoLargeActivity.class);
                            intent.putStringArrayListExtra("picUrl", imgStrlist);
                            intent.putExtra("page", i);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    holder.imgGridView.setVisibility(View.GONE);
                }

                //设置间隔线
                if (!hasNextPage && position == mData.size() - 1) {
                    holder.stepLineIv.setVisibility(View.GONE);
                } else {
                    holder.stepLineIv.setVisibility(View.VISIBLE);
                }
            }
            break;

            // Tag 11 rows show a comment, its reply text if there is one, and a reply button.
            case 2: {
                ViewHolder3 holder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.l_client_follow_items_comment, null);
                    holder = new ViewHolder3();
                    convertView.setTag(holder);

                    holder.tagTv = (TextView) convertView.findViewById(R.id.id_tag_title);
                    holder.dateTv = (TextView) convertView.findViewById(R.id.id_creat_time);
                    holder.commentTv = (TextView) convertView.findViewById(R.id.tv_comment);
                    holder.replyTv = (TextView) convertView.findViewById(R.id.tv_reply);
                    holder.buttonReplyTv = (TextView) convertView.findViewById(R.id.button_reply);
                } else {
                    holder = (ViewHolder3) convertView.getTag();
                }

                //设置数据
                holder.tagTv.setText(dataBean.getTag());
                holder.dateTv.setText(dataBean.getTitle());
                // Only canReply 1 shows the button; its click casts the Context to IReply, so the
                // hosting Context must implement that interface, and it passes on the comment id
                // and the row position.
                if (dataBean.getCanReply() == 1) {
                    holder.buttonReplyTv.setVisibility(View.VISIBLE);
                    holder.buttonReplyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((IReply) mContext).reply(dataBean.getCommentId(), position);
                        }
                    });
                } else {
                    holder.buttonReplyTv.setVisibility(View.GONE);
                }
                // An empty reply hides the reply view, which also clears what a recycled row
                // showed before.
                if (TextUtils.isEmpty(dataBean.getReply())) {
                    holder.replyTv.setVisibility(View.GONE);
                } else {
                    holder.replyTv.setVisibility(View.VISIBLE);
                    holder.replyTv.setText(dataBean.getReply());
                }

                holder.commentTv.setText(dataBean.getContent());
            }
            break;

        }
        return convertView;
    }

    /**
     * 格式化总时间
     */
    public CharSequence formatTime(int duration) {
        // Formats a length in whole units as mm:ss capped at one minute: 7 gives "00:07", 45 gives
        // "00:45", and 60 or more, such as 90, gives "01:00".
        String time = "";
        if (duration < 10) {
            time = "00:0" + duration;
        } else if (duration >= 10 && duration < 60) {
            time = "00:" + duration;
        } else {
            time = "01:00";
        }
        return time;

    }

    /**
     * Must match the three values getItemViewType returns (0, 1, 2), or recycled views would reach
     * getView with the wrong holder class.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        ClientFollowListBean.DataBean dataBean = mData.get(position);
        return dataBean.getTagId() == 1 ? 0 : (dataBean.getTagId() == 11 ? 2 : 1);
    }

    /**
     * Stores the state under the position tag set during binding, so the next bind of that
     * position restores it; a view without an Integer tag is ignored.
     */
    @Override
    public void onExpand(ExpandableTextView view) {
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            mPositionsAndStates.put((Integer) tag, view.getExpandState());
        }
    }

    /**
     * Mirrors onExpand, so collapsing also overwrites the stored state for that position.
     */
    @Override
    public void onShrink(ExpandableTextView view) {
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            mPositionsAndStates.put((Integer) tag, view.getExpandState());
        }
    }

    /**
     * Holds the views of the clue layout found once at inflation.
     */
    class ViewHolder1 {
        TextView tagTv, dateTv, titleTv, priceTv, guidePriceTv, descTv, colorTv;
        View stepLineIv;
    }

    /**
     * Holds the follow-up layout views: three title/text pairs, the quote fields for the loan and
     * full-payment blocks, the audio container, revisit text, order button and image grid.
     */
    class ViewHolder2 {
        TextView tagTv, creatTimeTv, lookOverOrderTv,
                title1, text1, title2, text2, title3, text3, textGuidePrice, textDkTotalMoneyTitle, textDkTotalMoney,
                textFirstMoneyTitle, textFirstMoney, textMonthMoneyTitle, textMonthMoney,
                textMoreMoneyTitle, textMoreMoney, textQkTotalMoneyTitle, textQkTotalMoney;
        View stepLineIv;
        MyGridView imgGridView;
        ExpandableTextView textRevisitContent;
        LinearLayout llAudio, llDkBaojia, llQkBaojia;
    }

    /**
     * Holds the comment layout views, including the reply text and reply button.
     */
    class ViewHolder3 {
        TextView tagTv, dateTv, commentTv, replyTv, buttonReplyTv;
    }

    /**
     * Implemented by the hosting Context; the comment row's reply button calls it with the comment
     * id and row position.
     */
    public interface IReply {
        void reply(String commentId, int pos);
    }

    /**
     * 获取标签中的drawable
     */
    private int getDrawableIdByTagId(int tagId) {
        // Tag 2 gets the green icon, tags 3 and 11 the orange one, tag 7 the red one, and any
        // other tag the blue one.
        return tagId == 2 ? R.drawable.d_follow_icon_green : (tagId == 3 || tagId == 11) ? R.drawable.d_follow_icon_orange :
                (tagId == 7 ? R.drawable.d_follow_icon_red : R.drawable.d_follow_icon_blue);
    }

    /**
     * Same mapping as the icon except tag 11, which falls to blue here: 2 green, 3 orange, 7 red,
     * anything else blue.
     */
    private ColorStateList getColorStateListByTagId(int tagId) {
        return tagId == 2 ? mGreenColor : (tagId == 3 ? mOrangeColor : (tagId == 7 ? mRedColor : mBlueColor));
    }

    /**
     * Sets the default visibility of the six slots in the order title1, text1, title2, text2,
     * title3, text3: tag 2 keeps the first pair, tag 5 the first two pairs, and any other tag all
     * three, before getView changes them further.
     */
    private void setTextItems(int tagId, List<TextView> tvs) {
        if (tagId == 2) {
            tvs.get(0).setVisibility(View.VISIBLE);
            tvs.get(1).setVisibility(View.VISIBLE);
            tvs.get(2).setVisibility(View.GONE);
            tvs.get(3).setVisibility(View.GONE);
            tvs.get(4).setVisibility(View.GONE);
            tvs.get(5).setVisibility(View.GONE);
        } else if (tagId == 5) {
            tvs.get(0).setVisibility(View.VISIBLE);
            tvs.get(1).setVisibility(View.VISIBLE);
            tvs.get(2).setVisibility(View.VISIBLE);
            tvs.get(3).setVisibility(View.VISIBLE);
            tvs.get(4).setVisibility(View.GONE);
            tvs.get(5).setVisibility(View.GONE);
        } else {
            tvs.get(0).setVisibility(View.VISIBLE);
            tvs.get(1).setVisibility(View.VISIBLE);
            tvs.get(2).setVisibility(View.VISIBLE);
            tvs.get(3).setVisibility(View.VISIBLE);
            tvs.get(4).setVisibility(View.VISIBLE);
            tvs.get(5).setVisibility(View.VISIBLE);
        }
    }
}
