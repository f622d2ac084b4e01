/*
 * Binds a customer's follow-up timeline into a list, picking one of three row layouts from each
 * entry's tagId. tagId 1 gives a clue row, tagId 11 gives a comment row with an optional reply
 * button, and every other tagId gives a follow-up row. A follow-up row's label/value pairs, quote
 * panel, order link, image grid and recordings depend on tagId and tgc. Rows are recycled through
 * one view holder per layout, so binding resets several visibilities before applying the entry's
 * own. Recording taps share one MediaManager field, play a cached or freshly downloaded .wav, and
 * take audio focus while playing. The host should set customerId before order links are tapped,
 * call notifyDataSetChanged after setData, and give a Context that implements IReply.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.mcgj.MenDianWebActivity;
import com.wellevio.mcgj.PhotoLargeActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.application.Global;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.AddFollowAudioBean;
import com.wellevio.mcgj.bean.ClientFollowListBean;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.order.OrderDetailsActivity;
import com.wellevio.mcgj.utils.baiduasr.MediaManager;
import com.wellevio.mcgj.view.MyGridView;
import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class ClientFollowListAdapter extends BaseAdapter {
    /**
     * The one player shared by every row. Starting a new recording stops and releases the previous
     * player before this field is replaced, so only one recording plays at a time.
     */
    private MediaManager mediaManager;
    /**
     * Created on the first requestAudioFocus call and reused afterwards; abandonAudioFocus does
     * nothing while it is still null.
     */
    private AudioManager mAudioManager;
    /**
     * Created together with mAudioManager on the first focus request. The same instance must go to
     * abandonAudioFocus, or the focus request would not be matched.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;

    /**
     * Play-status codes stored on each AddFollowAudioBean. A new bean is taken to start at 0
     * (INIT), which the click handler treats as "not loaded yet".
     */
    private int INIT = 0;
    private int PLAYING = 1;
    private int PAUSE = 2;
    /**
     * Backing list shared with the host. It may be null, which getCount reports as an empty list.
     */
    private List<ClientFollowListBean.DataBean> mData;
    private Context mContext;
    /**
     * When true, more entries may follow, so the connector line stays visible even on the last
     * loaded row.
     */
    private boolean hasNextPage;
    /**
     * The four tag colours are resolved once in the constructor and reused for every bind.
     */
    private ColorStateList mBlueColor;
    private ColorStateList mOrangeColor;
    private ColorStateList mGreenColor;
    private ColorStateList mRedColor;
    private LayoutInflater mLayoutInflater;
    /**
     * Appended to order detail URLs when tgc is between 1 and 10. It stays empty until
     * setCustomerId is called.
     */
    private String customerId = "";

    private Picasso mPicasso;
    /**
     * Written by getFileFromSDCard on each download or playback; it holds the cache directory
     * path.
     */
    private String mSavePath;

    /**
     * Keeps references to the caller's list and Picasso rather than copying them. It also builds
     * the inflater and resolves the tag colours.
     */
    public ClientFollowListAdapter(Context context, List<ClientFollowListBean.DataBean> data, boolean hasNextPage, Picasso picasso) {
        mContext = context;
        mData = data;
        this.hasNextPage = hasNextPage;
        mPicasso = picasso;
        mLayoutInflater = LayoutInflater.from(context);
        mBlueColor = ContextCompat.getColorStateList(context, R.color.base_font_blue);
        mGreenColor = ContextCompat.getColorStateList(context, R.color.base_font_green);
        mOrangeColor = ContextCompat.getColorStateList(context, R.color.base_common_orange);
        mRedColor = ContextCompat.getColorStateList(context, R.color.base_font_red2);
    }

    /**
     * Takes effect for the next click, because the order-link listeners read the field when
     * clicked, not when bound.
     */
    public void setCustomerId(String id) {
        this.customerId = id;
    }

    public List<ClientFollowListBean.DataBean> getData() {
        return mData;
    }

    /**
     * Only swaps the list reference. The caller must still call notifyDataSetChanged so the list
     * redraws with the new rows.
     */
    public void setData(List<ClientFollowListBean.DataBean> mData) {
        this.mData = mData;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    /**
     * Read while binding, so rows already on screen keep their old connector line until they are
     * rebound.
     */
    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never calls getView or getItem on it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw DataBean. Indexes outside the list throw, as List.get does.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The view type chosen below decides which holder the recycled convertView carries. The
        // list passes only convertViews of the same type, so the casts to ViewHolder1/2/3 hold.
        final ClientFollowListBean.DataBean dataBean = mData.get(position);
        ViewHolder1 holder1;
        ViewHolder2 holder2;
        ViewHolder3 holder3;
        // 0 for tagId 1, 2 for tagId 11, and 1 for everything else.
        int number = getItemViewType(position);
        switch (number) {
            case 0:
                // A null convertView means no recycled row exists, so the layout is inflated and
                // its views are looked up once and stored in the holder tag.
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.l_client_follow_items_xiansuo, null);
                    holder1 = new ViewHolder1();
                    convertView.setTag(holder1);

                    holder1.tagTv = (TextView) convertView.findViewById(R.id.id_tag_title);
                    holder1.dateTv = (TextView) convertView.findViewById(R.id.id_creat_time);
                    holder1.titleTv = (TextView) convertView.findViewById(R.id.id_title);
                    holder1.priceTv = (TextView) convertView.findViewById(R.id.id_price);
                    holder1.guidePriceTv = (TextView) convertView.findViewById(R.id.id_guide_price);
                    holder1.stepLineIv = convertView.findViewById(R.id.id_step_line);
                    holder1.descTv = (TextView) convertView.findViewById(R.id.id_desc);
                    holder1.colorTv = (TextView) convertView.findViewById(R.id.id_color);
                } else {
                    holder1 = (ViewHolder1) convertView.getTag();
                }

                // Clue row: the tag title, then a "date | clue type | clue source" line.
                holder1.tagTv.setText(dataBean.getTag());
                String time, type, origin;
                // Each empty part becomes "--". For example, date "2024-01-02" with empty type and
                // source gives "2024-01-02 | -- | --".
                time = (TextUtils.isEmpty(dataBean.getDate())) ? "--" : dataBean.getDate();
                type = (TextUtils.isEmpty(dataBean.getClueType())) ? "--" : dataBean.getClueType();
                origin = (TextUtils.isEmpty(dataBean.getClueSource())) ? "--" : dataBean.getClueSource();
                holder1.dateTv.setText(time + " | " + type + " | " + origin);
                holder1.titleTv.setText(dataBean.getClueTitle());
                // The guide price line appears only when a price is present. For example, price
                // "12.5" with guide price "13.9" shows "指导价 13.9"; an empty price hides it even
                // when a guide price exists.
                holder1.priceTv.setText((TextUtils.isEmpty(dataBean.getPrice())) ? "" : dataBean.getPrice());
                holder1.guidePriceTv.setVisibility((TextUtils.isEmpty(dataBean.getPrice())) ? View.GONE : View.VISIBLE);
                holder1.guidePriceTv.setText((TextUtils.isEmpty(dataBean.getPrice())) ? "" : "指导价 " + dataBean.getGuidePrice());
                // The connector line is hidden only on the final row of a fully loaded list. For
                // example, 5 entries with hasNextPage false hide it at position 4 only.
                if (hasNextPage) {
                    holder1.stepLineIv.setVisibility(View.VISIBLE);
                } else {
                    if (position == mData.size() - 1) {
                        holder1.stepLineIv.setVisibility(View.GONE);
                    } else {
                        holder1.stepLineIv.setVisibility(View.VISIBLE);
                    }
                }

                // Type 0 rows are always tagId 1, so this branch runs on every clue row. The
                // description and colour views end up hidden each time.
                if (dataBean.getTagId() == 1) {
                    try {
                        holder1.descTv.setVisibility(View.GONE);
                        holder1.colorTv.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                }
                break;
            case 1:
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.l_client_follow_items_genjin, null);
                    holder2 = new ViewHolder2();
                    convertView.setTag(holder2);

                    holder2.tagTv = (TextView) convertView.findViewById(R.id.id_tag_title);
                    holder2.creatTimeTv = (TextView) convertView.findViewById(R.id.id_creat_time);
                    holder2.title1 = (TextView) convertView.findViewById(R.id.id_title1);
                    holder2.text1 = (TextView) convertView.findViewById(R.id.id_text1);
                    holder2.title2 = (TextView) convertView.findViewById(R.id.id_title2);
                    holder2.text2 = (TextView) convertView.findViewById(R.id.id_text2);
                    holder2.textGuidePrice = (TextView) convertView.findViewById(R.id.id_guide_price);

                    holder2.textDkTotalMoneyTitle = (TextView) convertView.findViewById(R.id.id_pre_total_money_title);
                    holder2.textDkTotalMoney = (TextView) convertView.findViewById(R.id.id_pre_total_money);
                    holder2.textFirstMoneyTitle = (TextView) convertView.findViewById(R.id.id_first_money_title);
                    holder2.textFirstMoney = (TextView) convertView.findViewById(R.id.id_first_money);
                    holder2.textMonthMoneyTitle = (TextView) convertView.findViewById(R.id.id_month_money_title);
                    holder2.textMonthMoney = (TextView) convertView.findViewById(R.id.id_month_money);
                    holder2.textMoreMoneyTitle = (TextView) convertView.findViewById(R.id.id_more_money_title);
                    holder2.textMoreMoney = (TextView) convertView.findViewById(R.id.id_more_money);

                    holder2.textQkTotalMoneyTitle = (TextView) convertView.findViewById(R.id.id_pre_total_money_qk_title);
                    holder2.textQkTotalMoney = (TextView) convertView.findViewById(R.id.id_pre_total_money_qk);
                    holder2.llDkBaojia = (LinearLayout) convertView.findViewById(R.id.id_ll_daikuan_baojia);
                    holder2.llQkBaojia = (LinearLayout) convertView.findViewById(R.id.id_ll_quankuan_baojia);

                    holder2.audioRv = (RecyclerView) convertView.findViewById(R.id.id_audio_rv);
                    holder2.title3 = (TextView) convertView.findViewById(R.id.id_title3);
                    holder2.text3 = (TextView) convertView.findViewById(R.id.id_text3);
                    holder2.lookOverOrderTv = (TextView) convertView.findViewById(R.id.id_look_over_order);
                    holder2.stepLineIv = convertView.findViewById(R.id.id_step_line);

                    holder2.imgGridView = (MyGridView) convertView.findViewById(R.id.id_img_gv);
                } else {
                    holder2 = (ViewHolder2) convertView.getTag();
                }

                // Follow-up row header: the tag text gets a colour and a right-hand icon picked by
                // tagId.
                holder2.tagTv.setText(dataBean.getTag());
                holder2.tagTv.setTextColor(getColorStateListByTagId(dataBean.getTagId()));
                holder2.tagTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, getDrawableIdByTagId(dataBean.getTagId()), 0);

                // Shows "created time | communication type | salesperson", with "--" for each
                // empty part, the same way as the clue row.
                String creatTime, follow, person;
                creatTime = (TextUtils.isEmpty(dataBean.getCreateTime())) ? "--" : dataBean.getCreateTime();
                follow = (TextUtils.isEmpty(dataBean.getCommunicateStr())) ? "--" : dataBean.getCommunicateStr();
                person = (TextUtils.isEmpty(dataBean.getSalerName())) ? "--" : dataBean.getSalerName();
                holder2.creatTimeTv.setText(creatTime + " | " + follow + " | " + person);

                // The order matters: setTextItems addresses indexes 0 to 5 as title1, text1,
                // title2, text2, title3, text3.
                List<TextView> tvs = new ArrayList<>();
                tvs.add(holder2.title1);
                tvs.add(holder2.text1);
                tvs.add(holder2.title2);
                tvs.add(holder2.text2);
                tvs.add(holder2.title3);
                tvs.add(holder2.text3);

                // Sets the base visibility of the six label/value views before the tagId switch
                // adjusts individual ones.
                setTextItems(dataBean.getTagId(), tvs);

                // Recycled rows may still show a quote panel, guide price or recordings from a
                // previous entry, so all of these start hidden.
                holder2.textGuidePrice.setVisibility(View.GONE);
                holder2.llDkBaojia.setVisibility(View.GONE);
                holder2.llQkBaojia.setVisibility(View.GONE);
                holder2.audioRv.setVisibility(View.GONE);
                switch (dataBean.getTagId()) {
                    // Deal entry. When tgc > 0, the content is shown in red, followed by a
                    // car-model row and a price row. The price row's label depends on tgc.
                    case 6://成交
                        if (dataBean.getTgc() > 0) {
                            holder2.title1.setVisibility((TextUtils.isEmpty(dataBean.getContent())) ? View.GONE : View.VISIBLE);
                            if (!TextUtils.isEmpty(dataBean.getContent())) {
                                holder2.title1.setTextColor(mContext.getResources().getColor(R.color.common_red));
                            }
                            holder2.title2.setVisibility((TextUtils.isEmpty(dataBean.getCarModel())) ? View.GONE : View.VISIBLE);
                            holder2.title2.setText("车型");

                            holder2.title3.setVisibility((TextUtils.isEmpty(dataBean.getPrice())) ? View.GONE : View.VISIBLE);
                            // tgc 12 labels the price row as a deposit, 13 as a final payment, and
                            // any other positive tgc as the deal price. The same rule repeats in
                            // the later tgc > 0 branches.
                            if (dataBean.getTgc() == 12) {
                                holder2.title3.setText(("定金"));
                            } else if (dataBean.getTgc() == 13) {
                                holder2.title3.setText(("尾款"));
                            } else {
                                holder2.title3.setText("成交价");
                            }
                            holder2.text1.setVisibility(View.GONE);
                            holder2.text2.setVisibility(View.VISIBLE);
                            holder2.text3.setVisibility(View.VISIBLE);
                            holder2.title1.setText((dataBean.getContent()));
                            holder2.text2.setText((dataBean.getCarModel()));
                            holder2.text3.setText((dataBean.getPrice()));
                        } else {
                            // The colour is reset to gray because a recycled row may have been
                            // turned red by a tgc > 0 entry.
                            holder2.title1.setTextColor(mContext.getResources().getColor(R.color.base_font_gray));
                            holder2.title1.setText("成交车型");
                            holder2.text1.setText(dataBean.getCarModel());
                            holder2.title2.setText("成交金额");
                            holder2.text2.setText(dataBean.getPrice());
                            holder2.title3.setText("提车时间");
                            holder2.text3.setText((TextUtils.isEmpty(dataBean.getTakeTime())) ? "--" : dataBean.getTakeTime());
                        }
                        break;
                    // Plain follow-up note: only the content in title1 is shown. setTextItems has
                    // already hidden the second and third pairs.
                    case 2:
                        holder2.title1.setTextColor(mContext.getResources().getColor(R.color.base_font_gray));
                        holder2.title1.setText(dataBean.getContent());
                        holder2.text1.setVisibility((View.GONE));
                        holder2.audioRv.setVisibility(View.GONE);
                        break;
                    // Tags 3, 4, 7, 9 and 10 share one layout. With tgc > 0 they use the same
                    // red-content form as deals. Otherwise they show customer level, follow-up
                    // content, recordings and the next revisit time.
                    case 3:
                    case 4:
                    case 7:
                    case 9:
                    case 10:
                        if (dataBean.getTgc() > 0) {
                            holder2.title1.setVisibility((TextUtils.isEmpty(dataBean.getContent())) ? View.GONE : View.VISIBLE);
                            if (!TextUtils.isEmpty(dataBean.getContent())) {
                                holder2.title1.setTextColor(mContext.getResources().getColor(R.color.common_red));
                            }
                            holder2.title2.setVisibility((TextUtils.isEmpty(dataBean.getCarModel())) ? View.GONE : View.VISIBLE);
                            holder2.title2.setText("车型");
                            holder2.title3.setVisibility((TextUtils.isEmpty(dataBean.getPrice())) ? View.GONE : View.VISIBLE);
                            if (dataBean.getTgc() == 12) {
                                holder2.title3.setText(("定金"));
                            } else if (dataBean.getTgc() == 13) {
                                holder2.title3.setText(("尾款"));
                            } else {
                                holder2.title3.setText("成交价");
                            }
                            holder2.text1.setVisibility(View.GONE);
                            holder2.text2.setVisibility(View.VISIBLE);
                            holder2.text3.setVisibility(View.VISIBLE);
                            holder2.title1.setText((dataBean.getContent()));
                            holder2.text2.setText((dataBean.getCarModel()));
                            holder2.text3.setText((dataBean.getPrice()));
                        } else {
                            holder2.title1.setTextColor(mContext.getResources().getColor(R.color.base_font_gray));
                            holder2.title1.setText("客户级别");
                            String tag = "无";
                            // Maps the level code to its label: 0 none, 1 to 4 grades H/A/B/C, 5
                            // reserved, 6 dealt, 7 lost. Unknown codes keep the default "无".
                            switch (dataBean.getLevel()) {
                                case 0://无
                                    tag = "无";
                                    break;
                                case 1://H
                                    tag = "H";
                                    break;
                                case 2://A
                                    tag = "A";
                                    break;
                                case 3://B
                                    tag = "B";
                                    break;
                                case 4://C
                                    tag = "C";
                                    break;
                                case 5://预定
                                    tag = "预订";
                                    break;
                                case 6://成交
                                    tag = "成交";
                                    break;
                                case 7://战败
                                    tag = "战败";
                                    break;
                                default:
                                    break;
                            }
                            holder2.text1.setText(tag);
                            holder2.title2.setText("跟进内容");
                            holder2.text2.setText(TextUtils.isEmpty(dataBean.getContent()) ? "--" : dataBean.getContent());

                            //录音
                            final ArrayList<AddFollowAudioBean> mAudioData = dataBean.getAudio();
                            // Recordings get their own vertical RecyclerView only when the list is
                            // non-empty; otherwise the view stays hidden.
                            if (mAudioData != null && mAudioData.size() > 0) {
                                holder2.audioRv.setVisibility(View.VISIBLE);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                holder2.audioRv.setLayoutManager(linearLayoutManager);
                                // A fresh audio adapter and listener are attached on every bind.
                                // The listener captures this entry's mAudioData, so taps update
                                // the play status of the beans for this row.
                                ClientFollowAudioRecyclerViewAdapter audioAdapter = new ClientFollowAudioRecyclerViewAdapter(mContext, false);
                                holder2.audioRv.setAdapter(audioAdapter);
                                audioAdapter.setList(dataBean.getAudio());
                                audioAdapter.setOnItemClickListener(new ClientFollowAudioRecyclerViewAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(final View view, final int i) {
                                        // The play button is the clicked view. The progress bar
                                        // and time label are siblings under the same parent, so
                                        // they are found through view.getParent().
                                        final ImageButton btnPlay = ((ImageButton) view.findViewById(R.id.id_play_audio));
                                        final ProgressBar progressBar = ((ProgressBar) ((View) view.getParent()).findViewById(R.id.id_audio_progress));
                                        final TextView tvCurrentDuration = ((TextView) ((View) view.getParent()).findViewById(R.id.id_current_duration));
                                        // Only taps on the play button are handled; clicks with
                                        // any other view id fall through without effect.
                                        switch (view.getId()) {
                                            case R.id.id_play_audio:
                                                // Tapping cycles the bean's status: PLAYING pauses
                                                // the shared player, PAUSE resumes it, and INIT
                                                // loads and starts the recording.
                                                if (mAudioData.get(i).getPlayStatus() == PLAYING) {
                                                    mediaManager.pause();
                                                    mAudioData.get(i).setPlayStatus(PAUSE);
                                                } else if (mAudioData.get(i).getPlayStatus() == PAUSE) {
                                                    mediaManager.start();
                                                    mAudioData.get(i).setPlayStatus(PLAYING);
                                                } else {
                                                    // Before a new recording starts, any previous player
                                                    // is stopped and released. This keeps two recordings
                                                    // from playing together and leaves another row's
                                                    // bean to be reset by its onStop callback.
                                                    if (mediaManager != null) {
                                                        mediaManager.stop();
                                                        mediaManager.release();
                                                    }
                                                    // MediaManager.getInstance() supplies the player;
                                                    // the field then points to it for later pause,
                                                    // resume, stop and release calls.
                                                    mediaManager = MediaManager.getInstance();
                                                    mAudioData.get(i).setPlayStatus(PLAYING);

                                                    // Plays from the local cache if the file exists;
                                                    // otherwise it downloads first and starts playback
                                                    // when the download completes.
                                                    getFileFromSDCard(mediaManager, mAudioData.get(i).getUrl());

                                                    // These callbacks drive the row's UI. Start shows
                                                    // the pause icon and requests focus, pause shows the
                                                    // play icon and abandons focus, and stop resets the
                                                    // progress and label and abandons focus.
                                                    mediaManager.setOnAudioStatusUpdateListener(new MediaManager.OnAudioStatusUpdateListener() {
                                                        @Override
                                                        public void onPlaying(String progress, int currentTime) {
                                                            progressBar.setProgress(currentTime);
                                                            tvCurrentDuration.setText(progress);
                                                        }

                                                        @Override
                                                        public void onStart() {
                                                            btnPlay.setImageResource(R.drawable.audio_pause);
                                                            mAudioData.get(i).setPlayStatus(PLAYING);
                                                            requestAudioFocus();
                                                        }

                                                        @Override
                                                        public void onPause() {
                                                            btnPlay.setImageResource(R.drawable.audio_play);
                                                            mAudioData.get(i).setPlayStatus(PAUSE);
                                                            abandonAudioFocus(mAudioFocusChangeListener);
                                                        }

                                                        @Override
                                                        public void onStop() {
                                                            // The progress is first set to the full length,
                                                            // where getLength() seconds times 1000 gives
                                                            // milliseconds (for example 7 → 7000), and is then
                                                            // reset to 0 for the next play.
                                                            progressBar.setProgress(mAudioData.get(i).getLength() * 1000);
                                                            btnPlay.setImageResource(R.drawable.audio_play);
                                                            mAudioData.get(i).setPlayStatus(INIT);
                                                            progressBar.setProgress(0);
                                                            tvCurrentDuration.setText("00:00");
                                                            abandonAudioFocus(mAudioFocusChangeListener);
                                                        }

                                                        @Override
                                                        public void onError() {
                                                            // On error the bean goes back to INIT, so the next
                                                            // tap reloads the recording instead of trying to
                                                            // resume.
                                                            Toast.makeText(mContext, "播放失败", Toast.LENGTH_SHORT).show();
                                                            mAudioData.get(i).setPlayStatus(INIT);
                                                        }
                                                    });
                                                }
                                                break;
                                        }
                                    }
                                });

                            } else {
                                holder2.audioRv.setVisibility(View.GONE);
                            }
                            holder2.title3.setText("下次回访时间");
                            // An empty revisit time shows as "--".
                            holder2.text3.setText((TextUtils.isEmpty(dataBean.getRevisitTime())) ? "--" : dataBean.getRevisitTime());
                        }
                        break;
                    // Reservation entry. When tgc <= 0 only the reserved model and amount are
                    // filled in; setTextItems(5) has already hidden the third pair.
                    case 5://预定
                        if (dataBean.getTgc() > 0) {
                            holder2.title1.setVisibility((TextUtils.isEmpty(dataBean.getContent())) ? View.GONE : View.VISIBLE);
                            if (!TextUtils.isEmpty(dataBean.getContent())) {
                                holder2.title1.setTextColor(mContext.getResources().getColor(R.color.common_red));
                            }
                            holder2.title2.setVisibility((TextUtils.isEmpty(dataBean.getCarModel())) ? View.GONE : View.VISIBLE);
                            holder2.title2.setText("车型");

                            holder2.title3.setVisibility((TextUtils.isEmpty(dataBean.getPrice())) ? View.GONE : View.VISIBLE);
                            if (dataBean.getTgc() == 12) {
                                holder2.title3.setText(("定金"));
                            } else if (dataBean.getTgc() == 13) {
                                holder2.title3.setText(("尾款"));
                            } else {
                                holder2.title3.setText("成交价");
                            }
                            holder2.text1.setVisibility(View.GONE);
                            holder2.text2.setVisibility(View.VISIBLE);
                            holder2.text3.setVisibility(View.VISIBLE);
                            holder2.title1.setText((dataBean.getContent()));
                            holder2.text2.setText((dataBean.getCarModel()));
                            holder2.text3.setText((dataBean.getPrice()));
                        } else {
                            holder2.title1.setTextColor(mContext.getResources().getColor(R.color.base_font_gray));
                            holder2.title1.setText("预订车型");
                            holder2.text1.setText(dataBean.getCarModel());
                            holder2.title2.setText("成交金额");
                            holder2.text2.setText(dataBean.getPrice());
                        }
                        break;
                    // Quote entry: the quote title and model name use title1 and title2, and their
                    // value views are hidden.
                    case 12://报价单
                        holder2.title1.setText(dataBean.getPriceTitle());
                        holder2.title1.setVisibility(TextUtils.isEmpty(dataBean.getPriceTitle()) ? View.GONE : View.VISIBLE);
                        holder2.text1.setVisibility(View.GONE);

                        holder2.title2.setText((dataBean.getModelName()));
                        holder2.title2.setVisibility(TextUtils.isEmpty(dataBean.getModelName()) ? View.GONE : View.VISIBLE);
                        holder2.text2.setVisibility(View.GONE);

                        // The guide price is first made visible and then hidden again when the
                        // guide price is empty; the second call decides.
                        holder2.textGuidePrice.setVisibility(View.VISIBLE);
                        holder2.textGuidePrice.setText("指导价：" + dataBean.getGuidePrice());
                        holder2.textGuidePrice.setVisibility(TextUtils.isEmpty(dataBean.getGuidePrice()) ? View.GONE : View.VISIBLE);
                        // The number of entries picks the panel: 4 fill the loan quote (total,
                        // down payment, monthly, extra), 1 fills the full-payment total. Any other
                        // count leaves both panels hidden from the earlier reset.
                        final ArrayList<CommonBean> priceJson = dataBean.getPriceJson();
                        //贷款报价
                        if (priceJson != null && priceJson.size() == 4) {
                            holder2.llDkBaojia.setVisibility(View.VISIBLE);
                            holder2.llQkBaojia.setVisibility(View.GONE);
                            holder2.textDkTotalMoneyTitle.setText(priceJson.get(0).getName());
                            holder2.textDkTotalMoney.setText(priceJson.get(0).getValue());
                            holder2.textFirstMoneyTitle.setText(priceJson.get(1).getName());
                            holder2.textFirstMoney.setText(priceJson.get(1).getValue());
                            holder2.textMonthMoneyTitle.setText(priceJson.get(2).getName());
                            holder2.textMonthMoney.setText(priceJson.get(2).getValue());
                            holder2.textMoreMoneyTitle.setText(priceJson.get(3).getName());
                            holder2.textMoreMoney.setText(priceJson.get(3).getValue());
                            // Opens the quote detail page in MenDianWebActivity, passing the title
                            // and the entry's detail URL as extras.
                            holder2.llDkBaojia.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, MenDianWebActivity.class);
                                    intent.putExtra("title", "报价单详情");
                                    intent.putExtra("url", dataBean.getDetailUrl());
                                    mContext.startActivity(intent);
                                }
                            });
                        } else if (priceJson != null && priceJson.size() == 1) {
                            //全款报价
                            holder2.llDkBaojia.setVisibility(View.GONE);
                            // Full-payment quote: only the single total name/value pair is shown.
                            // Tapping opens the same detail page.
                            holder2.llQkBaojia.setVisibility(View.VISIBLE);
                            holder2.textQkTotalMoneyTitle.setText(priceJson.get(0).getName());
                            holder2.textQkTotalMoney.setText(priceJson.get(0).getValue());
                            holder2.llQkBaojia.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, MenDianWebActivity.class);
                                    intent.putExtra("title", "报价单详情");
                                    intent.putExtra("url", dataBean.getDetailUrl());
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                        // A quote has no third pair, even though setTextItems made it visible for
                        // this tagId.
                        holder2.title3.setVisibility(View.GONE);
                        holder2.text3.setVisibility(View.GONE);
                        break;
                    // Cancellation entry. When tgc <= 0, the model label depends on whether the
                    // communication type is the order-cancel text, and the cancel reason goes in
                    // the third pair.
                    case 8://取消
                        if (dataBean.getTgc() > 0) {
                            holder2.title1.setVisibility((TextUtils.isEmpty(dataBean.getContent())) ? View.GONE : View.VISIBLE);
                            if (!TextUtils.isEmpty(dataBean.getContent())) {
                                holder2.title1.setTextColor(mContext.getResources().getColor(R.color.common_red));
                            }
                            holder2.title2.setVisibility((TextUtils.isEmpty(dataBean.getCarModel())) ? View.GONE : View.VISIBLE);
                            holder2.title2.setText("车型");

                            holder2.title3.setVisibility((TextUtils.isEmpty(dataBean.getPrice())) ? View.GONE : View.VISIBLE);
                            if (dataBean.getTgc() == 12) {
                                holder2.title3.setText(("定金"));
                            } else if (dataBean.getTgc() == 13) {
                                holder2.title3.setText(("尾款"));
                            } else {
                                holder2.title3.setText("成交价");
                            }
                            holder2.text1.setVisibility(View.GONE);
                            holder2.text2.setVisibility(View.VISIBLE);
                            holder2.text3.setVisibility(View.VISIBLE);
                            holder2.title1.setText((dataBean.getContent()));
                            holder2.text2.setText((dataBean.getCarModel()));
                            holder2.text3.setText((dataBean.getPrice()));
                        } else {
                            if ("取消订单".equals(dataBean.getCommunicateStr())) {
                                holder2.title1.setText("成交车型");
                            } else {
                                holder2.title1.setText("预订车型");
                            }
                            holder2.title1.setTextColor(mContext.getResources().getColor(R.color.base_font_gray));
                            holder2.text1.setText(dataBean.getCarModel());
                            holder2.title2.setText("成交金额");
                            holder2.text2.setText(dataBean.getPrice());
                            holder2.title3.setText("取消原因");
                            holder2.text3.setText(TextUtils.isEmpty(dataBean.getContent()) ? "--" : dataBean.getContent());
                        }
                        break;
                    default:
                        break;

                }

                // Order link: hidden for tagId 2. For other tags its text, target and visibility
                // depend on tgc and orderId.
                final String orderId = dataBean.getOrderId();
                if (dataBean.getTagId() != 2) {
                    holder2.lookOverOrderTv.setText("查看订单");
                    holder2.lookOverOrderTv.setVisibility(View.VISIBLE);
                    // Positive tgc always shows the link. tgc 2 relabels it "创建订单" (create order),
                    // and every other positive value keeps "查看订单" (view order).
                    if (dataBean.getTgc() > 0) {
                        if (dataBean.getTgc() == 2) {
                            holder2.lookOverOrderTv.setText("创建订单");
                        }
                        // For tgc 1 to 10, the routed URL gets the percent-encoded suffix "?p=t1-"
                        // plus customerId. For example, detail URL "d" with customerId "c9" routes
                        // "d%3Fp%3Dt1-c9". Larger tgc routes the detail URL unchanged.
                        if (dataBean.getTgc() <= 10) {
                            holder2.lookOverOrderTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Router.start(mContext, dataBean.getDetailUrl() + "%3Fp%3Dt1-" + customerId);
                                }
                            });
                        } else {
                            holder2.lookOverOrderTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Router.start(mContext, dataBean.getDetailUrl());
                                }
                            });
                        }
                    } else {
                        // With no tgc, the link opens the native order details only for a real
                        // orderId. An empty orderId, "0" or a negative tgc hides it.
                        if (dataBean.getTgc() == 0 && !TextUtils.isEmpty(orderId) && !"0".equals(orderId)) {
                            holder2.lookOverOrderTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    OrderDetailsActivity.actionStart(mContext, orderId, false);
                                }
                            });
                        } else {
                            holder2.lookOverOrderTv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder2.lookOverOrderTv.setVisibility(View.GONE);
                }


                //图片展示
                final List<ClientFollowListBean.ImageBean> imgs = dataBean.getImg();
                // Builds two parallel lists from the images: UploadImageResult items for the grid
                // adapter, and plain path strings for the full-screen viewer.
                if (imgs != null && imgs.size() > 0) {
                    holder2.imgGridView.setVisibility(View.VISIBLE);

                    ArrayList<UploadImageResult> imglist = new ArrayList<>();
                    final ArrayList<String> imgStrlist = new ArrayList<>();
                    for (int i = 0; i < imgs.size(); i++) {
                        final String filepath = imgs.get(i).getFilepath();
                        UploadImageResult u = new UploadImageResult();
                        u.setUrl(filepath);
                        imglist.add(u);
                        imgStrlist.add(filepath);
                    }
                    // A new grid adapter is set on every bind, so a recycled row never shows the
                    // previous entry's images.
                    holder2.imgGridView.setAdapter(new GridViewImageAdapter2(mContext, imglist, mPicasso));

                    // The click handler's position is the tapped image index in the grid, not the
                    // row position. It becomes the viewer's starting "page".
                    holder2.imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent1 = new Intent(mContext, PhotoLargeActivity.class);
                            intent1.putStringArrayListExtra("picUrl", imgStrlist);
                            intent1.putExtra("page", position);
                            mContext.startActivity(intent1);
                        }
                    });
                } else {
                    holder2.imgGridView.setVisibility(View.GONE);
                }

                // Same rule as the clue row: the connector line is hidden only on the last row
                // when no further page exists.
                if (hasNextPage) {
                    holder2.stepLineIv.setVisibility(View.VISIBLE);
                } else {
                    if (position == mData.size() - 1) {
                        holder2.stepLineIv.setVisibility(View.GONE);
                    } else {
                        holder2.stepLineIv.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Comment row: the tag, a title line, the comment text, and an optional reply and
            // reply button.
            case 2:
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.l_client_follow_items_comment, null);
                    holder3 = new ViewHolder3();
                    convertView.setTag(holder3);
                    holder3.tagTv = (TextView) convertView.findViewById(R.id.id_tag_title);
                    holder3.dateTv = (TextView) convertView.findViewById(R.id.id_creat_time);
                    holder3.commentTv = (TextView) convertView.findViewById(R.id.tv_comment);
                    holder3.replyTv = (TextView) convertView.findViewById(R.id.tv_reply);
                    holder3.buttonReplyTv = (TextView) convertView.findViewById(R.id.button_reply);

                } else {
                    holder3 = (ViewHolder3) convertView.getTag();
                }
                holder3.tagTv.setText(dataBean.getTag());
                holder3.dateTv.setText(dataBean.getTitle());
                // A reply button appears only when canReply is 1. Tapping it casts mContext to
                // IReply and passes the commentId and row position, so a Context that does not
                // implement IReply throws on the click.
                if (dataBean.getCanReply() == 1) {
                    holder3.buttonReplyTv.setVisibility(View.VISIBLE);
                    holder3.buttonReplyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((IReply) mContext).reply(dataBean.getCommentId(), position);
                        }
                    });
                } else {
                    holder3.buttonReplyTv.setVisibility(View.GONE);
                }
                // The reply text is shown only when non-empty, so a recycled row does not keep an
                // older reply.
                if (TextUtils.isEmpty(dataBean.getReply())) {
                    holder3.replyTv.setVisibility(View.GONE);
                } else {
                    holder3.replyTv.setVisibility(View.VISIBLE);
                    holder3.replyTv.setText(dataBean.getReply());
                }
                holder3.commentTv.setText(dataBean.getContent());
                break;
        }

        return convertView;
    }

    /**
     * Implemented by the hosting Context to handle reply taps from comment rows. The position lets
     * the host update that entry afterwards.
     */
    public interface IReply {
        void reply(String commentId, int position);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0, 1 and 2), so the
        // list keeps a separate recycle pool for each layout.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to the follow-up layout. tagId 1 switches to the clue layout and tagId 11 to
        // the comment layout.
        int tag = 1;
        ClientFollowListBean.DataBean dataBean = mData.get(position);
        if (dataBean.getTagId() == 1) {
            tag = 0;
        } else {
            if (dataBean.getTagId() == 11) {
                tag = 2;
            }
        }
        return tag;
    }

    /**
     * Icon shown after the tag text: green for 2, orange for 3 and 11, red for 7, and blue for any
     * other tagId.
     */
    private int getDrawableIdByTagId(int tagId) {
        int drawableId;
        switch (tagId) {
            case 2:
                drawableId = R.drawable.d_follow_icon_green;
                break;
            case 3:
            case 11:
                drawableId = R.drawable.d_follow_icon_orange;
                break;
            case 7:
                drawableId = R.drawable.d_follow_icon_red;
                break;
            default:
                drawableId = R.drawable.d_follow_icon_blue;
                break;
        }
        return drawableId;
    }

    /**
     * Tag text colour: green for 2, orange for 3, red for 7, and blue otherwise. tagId 11 never
     * reaches it because its entries use the comment layout.
     */
    private ColorStateList getColorStateListByTagId(int tagId) {
        ColorStateList colorStateList;
        switch (tagId) {
            case 2:
                colorStateList = mGreenColor;
                break;
            case 3:
                colorStateList = mOrangeColor;
                break;
            case 7:
                colorStateList = mRedColor;
                break;
            default:
                colorStateList = mBlueColor;
                break;
        }
        return colorStateList;
    }

    /**
     * Expects exactly six views in title1, text1, title2, text2, title3, text3 order. tagId 2
     * shows only the first pair, 5 the first two pairs, and every other tagId all three.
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

    /**
     * Plays a recording, downloading it first when no cached copy exists. The cache lives under
     * external storage in wellevio/customerFollow. Each file is named uid + audioId + ".wav",
     * with audioId read from the url query. For example, uid "u7" and a url ending in
     * "?audioId=42" give ".../wellevio/customerFollow/u742.wav". The existence of that file is
     * the only cache test.
     */
    private void getFileFromSDCard(final MediaManager mediaManager, String url) {
        // Two directories are created if missing. Only the second becomes mSavePath and holds the
        // cached recordings.
        File appMainDir = new File(Environment.getExternalStorageDirectory(), "wellevio");
        if (!appMainDir.exists()) {
            appMainDir.mkdirs();
        }
        File appDir = new File(Environment.getExternalStorageDirectory(), "chehang168/customerFollow");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        mSavePath = appDir.getPath();

        // Collects every query parameter into a map, though only audioId is read from it.
        Uri uri = Uri.parse(url);
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        Map<String, String> urlQueryParameterMap = new HashMap<>();
        for (String parameterName : queryParameterNames) {
            urlQueryParameterMap.put(parameterName, uri.getQueryParameter(parameterName));
        }

        // A URL without audioId yields null, which string concatenation turns into "null". For
        // example, uid "u7" gives "u7null.wav", which all such URLs would share.
        final String audioId = urlQueryParameterMap.get("audioId");

        //local path to the file
        final String localAudioPath = mSavePath + "/" + Global.getInstance().getUid() + audioId + ".wav";
        File file = new File(localAudioPath);

        // The empty file is created before the download starts. A failure of createNewFile is only
        // printed, and the download still runs.
        if (!file.exists()) {
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            //下载文件并保存
            NetworkSdk.download(url, new Subscriber<ResponseBody>() {

                @Override
                public void onCompleted() {
                    // Plays the freshly written cache file through the same player the caller
                    // passed in.
                    mediaManager.playAudio(localAudioPath);
                }

                @Override
                public void onError(Throwable e) {
                    // Deletes the placeholder file so the next tap downloads again instead of
                    // playing a broken cache entry. It also stops the player, which lets the row's
                    // onStop reset its UI.
                    new File(localAudioPath).delete();
                    mediaManager.stop();
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    // Writes the whole body synchronously into the cache file before onCompleted
                    // can trigger playback.
                    writeFile2Disk(responseBody, new File(localAudioPath));
                }
            });
        } else {
            //play the file from the device
            mediaManager.playAudio(localAudioPath);
        }
    }

    /**
     * Copies the response into the file in 1024-byte chunks and closes both streams in every case.
     * I/O errors are printed rather than thrown, and a read error deletes the partly written file.
     */
    public static void writeFile2Disk(ResponseBody response, File file) {
        // The input stream is opened before the try block, so it is closed in finally even when
        // the output file cannot be opened.
        InputStream inputStream = response.byteStream();
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            int len = 0;
            byte[] buff = new byte[1024];
            try {
                // read returns -1 at end of stream. Each chunk writes only the len bytes actually
                // read, for example 300 of the 1024-byte buffer on the last read.
                while ((len = inputStream.read(buff)) != -1) {
                    outputStream.write(buff, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A read or write error deletes the partial file, so the cache test in
                // getFileFromSDCard will not find it later.
                file.delete();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed separately, each in its own try, so a failing close on one
            // still lets the other close.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns 0 on platforms older than FROYO without touching any focus state. Otherwise it
     * returns the AudioManager request result code.
     */
    public int requestAudioFocus() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            return 0;
        }
        int result;
        // The system service and the listener are created lazily and kept in fields, so later
        // requests and abandonAudioFocus use the same instances.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioFocusChangeListener == null) {
            // Focus changes are received but ignored, so losing focus does not pause playback
            // here.
            mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // 焦点变化不做处理
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS: {
                            break;
                        }
                    }
                }
            };
        }
        // Requests transient focus on the music stream, matching short recordings that play and
        // then give the focus back in onPause or onStop.
        result = mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);//短时间焦点

        return result;
    }

    /**
     * The parameter shadows the field of the same name. Callers pass the field, so the listener
     * given at request time is the one released.
     */
    public void abandonAudioFocus(final AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener) {
        if (mAudioManager != null && mAudioFocusChangeListener != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        }
    }

    /**
     * Releases the shared player if one was ever created. The field keeps its reference
     * afterwards, so a later tap on a PLAYING or PAUSE recording still calls that player.
     */
    public void releaseMediaManager() {
        if (mediaManager != null) {
            mediaManager.release();
        }
    }

    /**
     * Stops the shared player if any; through the onStop callback this also resets the playing
     * row's button, progress and focus.
     */
    public void stopPlay() {
        if (mediaManager != null) {
            mediaManager.stop();
        }
    }

    /**
     * Holds the views of the clue layout so that recycled rows skip the findViewById calls.
     */
    class ViewHolder1 {
        TextView tagTv;
        TextView dateTv;
        TextView titleTv;
        TextView priceTv;
        TextView guidePriceTv;
        View stepLineIv;
        TextView descTv;
        TextView colorTv;
    }

    /**
     * Holds the views of the follow-up layout. The three title/text pairs are reused for different
     * labels depending on tagId and tgc.
     */
    class ViewHolder2 {
        TextView tagTv;
        TextView creatTimeTv;//日期
        TextView title1;
        TextView text1;
        TextView title2;
        TextView text2;
        TextView title3;
        TextView text3;
        TextView textGuidePrice;
        TextView textDkTotalMoneyTitle;//贷款报价
        TextView textDkTotalMoney;
        TextView textFirstMoneyTitle;
        TextView textFirstMoney;
        TextView textMonthMoneyTitle;
        TextView textMonthMoney;
        TextView textMoreMoneyTitle;
        TextView textMoreMoney;
        TextView textQkTotalMoneyTitle;//全款报价
        TextView textQkTotalMoney;
        LinearLayout llDkBaojia;
        LinearLayout llQkBaojia;
        RecyclerView audioRv;

        TextView lookOverOrderTv;
        View stepLineIv;
        MyGridView imgGridView;
    }

    /**
     * Holds the views of the comment layout, including the reply text and the reply button.
     */
    class ViewHolder3 {
        TextView tagTv;
        TextView dateTv;
        TextView commentTv;
        TextView replyTv;
        TextView buttonReplyTv;
    }
}
