/*
 * Binds follow-up records into a multi-type RecyclerView list. View type 0, 1 or 2 picks one of
 * three layouts, and for type 1 the record's tag id decides which text lines, links, audio rows,
 * images and cards are built into a content container. convert first draws the timeline marker
 * through buildProgressLine, then fills the row, mostly through addContentView, which turns a
 * string into a plain, clickable, expandable or bubble text view. All audio rows share one player
 * and one Handler tick loop, so progress is tracked for one clip at a time through fields that
 * each new playback takes over. Expanded text state is kept per adapter position in a sparse array
 * that AbstractAction writes.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.imageloader.ImageLoaderOptions;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.AddFollowAudioBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.ClientFollowListBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.ui.OrderDetailsActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.ExpandableTextView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.voice.EaseChatRowVoicePlayer;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.photo.PhotoLargeActivity;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.old.commonlib.utils.DensityUtils;
import com.wellevio.mcgj.android.sdk.uikit.line.McgjCommonDividerDecoration;
import com.wellevio.mcgj.android.sdk.uikit.line.McgjGridSpaceItemDecoration;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.lanvitor.android.router.core.Router;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 跟进记录
 */
public class FollowRecordListAdapter extends AbstractMultiItemAdapter<ClientFollowListBean.DataBean> {

    /**
     * Receiver for reply link taps in tag 11 rows; it may stay null, and the click handler checks
     * for that before calling it.
     */
    private IReply mReplyCallback;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    private String customerId = "";

    /**
     * Set by the caller after paging; buildProgressLine reads it to decide whether the last row
     * still draws the timeline line below its marker.
     */
    private boolean hasNextPage;

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    /**
     * Selects how addContentView styles a content line. DEFAULT and EXPANDABLE use body text
     * colour at 14sp. CLICKABLE is a wrap-width blue link with a trailing arrow. Any other value
     * falls through to the rounded, non-interactive bubble branch.
     */
    public enum ContentViewType {
        /**
         * 默认类型
         */
        DEFAULT,
        /**
         * 可点击类型
         */
        CLICKABLE,
        /**
         * 可展开的文本类型，默认2行，带"更多"按钮
         */
        EXPANDABLE,
        /**
         * 气泡文本类型
         */
        BUBBLE_TEXT,
    }


    /**
     * Maps an adapter position to an expand state. A missing key reads as 0, which means
     * collapsed, and AbstractAction.onExpand stores 1. This lets expandable text keep its state
     * when a recycled row is bound again.
     */
    private SparseIntArray mPositionsAndStates = new SparseIntArray();
    /**
     * The single player used by every audio row in the list. Starting one clip goes through stop
     * on this same instance, so two clips are never driven by the adapter at once.
     */
    private EaseChatRowVoicePlayer player;
    /**
     * Play status values compared against each audio bean's status: INIT (0) means never started
     * or finished, PLAYING shows the pause icon, and PAUSE resumes on the next tap.
     */
    int INIT = 0;
    private int PLAYING = 1;
    private int PAUSE = 2;
    /**
     * Elapsed playback of the current clip in milliseconds, advanced only by the Handler tick. It
     * is reset to 0 when a new clip starts and left untouched on pause, so resuming continues from
     * the same count.
     */
    private int playProgress;
    private ProgressBar voiceProgressOld;
    /**
     * Views of the row whose clip is currently tracked. The tick loop writes to them, and a new
     * playback resets them before pointing them at its own row.
     */
    private TextView tvCurrentDurationOld;
    /**
     * Length of the current clip in whole seconds, taken from the bean. The tick loop compares the
     * elapsed milliseconds against it to decide when to stop.
     */
    private int playDuration;
    /**
     * Drives the progress display with message 3 as a 250 ms tick. Each tick either finishes or
     * advances playProgress and schedules the next one, so exactly one pending message 3 keeps the
     * loop alive, and removeMessages(3) stops it. The no-argument Handler binds to the Looper of
     * the thread that builds the adapter.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {

            if (msg.what == 3) {
                // Stop condition, compared in seconds. Example with playDuration 3: twelve ticks
                // bring playProgress to 3000, the next tick sees 3.0 >= 3, shows "00:03", fills
                // the bar to 3000 and returns without rescheduling. A duration of 0 stops on the
                // first tick.
                if (playProgress / 1000f >= playDuration) {
                    tvCurrentDurationOld.setText(formatTime(playDuration));
                    voiceProgressOld.setProgress(playDuration * 1000);
                    mHandler.removeMessages(3);
                    return;
                }
                // Advances by exactly the tick interval, so playProgress stays a multiple of 250
                // and lines up with the bar's millisecond scale (max = length * 1000).
                playProgress = playProgress + 250;
                // Only every fourth tick lands on a whole second, so the time label changes once
                // per second while the bar moves every 250 ms.
                if (playProgress % 1000 == 0) {
                    tvCurrentDurationOld.setText(formatTime(playProgress / 1000));
                }
                voiceProgressOld.setProgress(playProgress);
                // Re-arms the loop. Without this the display would freeze after one tick even
                // though the player keeps running.
                mHandler.sendEmptyMessageDelayed(3, 250);


            }
        }

    };


    /**
     * Keeps the record list in the base adapter and gets the shared voice player from the given
     * context before any row is bound.
     */
    public FollowRecordListAdapter(List<ClientFollowListBean.DataBean> data, Context context) {
        super(data);
        player = EaseChatRowVoicePlayer.getInstance(context);
    }

    /**
     * Registers the three view type ids that convert switches on: 0, 1 and 2, each tied to its own
     * item layout. A new type needs both an entry here and a case in convert.
     */
    @Override
    public void addItemTypeForAdapter() {
        addItemType(0, R.layout.customer_recycle_item_detail_follow_list_clue);//线索
        addItemType(1, R.layout.customer_recycle_item_detail_follow_list_other);//其他
        addItemType(2, R.layout.customer_recycle_item_detail_follow_list_quotation);//报价单
    }


    /**
     * Fills one row. The timeline marker is set first for every type, then the view type chosen
     * for this position selects which layout's fields are written. Type 1 rebuilds its dynamic
     * children from scratch on every bind.
     */
    @Override
    protected void convert(BaseViewHolder holder, ClientFollowListBean.DataBean data) {
        // Runs before the type switch because all three layouts share the status icon, step line
        // and title views it touches.
        buildProgressLine(holder);

        // The type is read from the holder's current adapter position, so it matches the ids
        // registered in addItemTypeForAdapter.
        switch (getItemViewType(holder.getAdapterPosition())) {
            //线索
            case 0:
                // The description shows "--" alone when the clue type is empty; otherwise it shows
                // type and source joined by "/", with "--" for a missing source. For example, type
                // "A" with an empty source gives "A/--".
                holder.setText(R.id.id_tag_title, data.getTag())
                        .setText(R.id.id_creat_time, TextUtils.isEmpty(data.getDate()) ? "--" : data.getDate())
                        .setText(R.id.id_desc, TextUtils.isEmpty(data.getClueType()) ? "--" : data.getClueType() + "/" + (TextUtils.isEmpty(data.getClueSource()) ? "--" : data.getClueSource()));

                // A non-empty price switches the row to the structured block of title, price and
                // guide price, and hides the plain text line. The guide price line is hidden again
                // when its value is empty. Without a price only the plain title text is shown.
                if (!TextUtils.isEmpty(data.getPrice())) {
                    holder.setGone(R.id.id_content_layout, false)
                            .setGone(R.id.tv_content, true)
                            .setText(R.id.id_title, data.getClueTitle())
                            .setText(R.id.id_price, data.getPrice())
                            .setText(R.id.id_guide_price, "指导价 " + data.getGuidePrice())
                            .setGone(R.id.id_guide_price, TextUtils.isEmpty(data.getGuidePrice()));
                } else {
                    holder.setGone(R.id.id_content_layout, true)
                            .setGone(R.id.tv_content, false)
                            .setText(R.id.tv_content, data.getClueTitle());
                }
                break;

            //其他
            case 1:

                holder.setText(R.id.id_tag_title, data.getTag())
                        .setText(R.id.id_creat_time, data.getCreateTime());
                // Both containers hold views added by earlier binds of this recycled holder.
                LinearLayout contentLayout = holder.getView(R.id.id_content_layout);
                LinearLayout ll_audio = holder.getView(R.id.id_ll_audio);
                // Clearing first is required because every line below is appended with addView.
                // Skipping this would stack the previous record's lines and audio rows under the
                // new one.
                contentLayout.removeAllViews();
                ll_audio.removeAllViews();


                // Adds the communication/saler line for every tag except 21, 11, 22 and 25. Both
                // halves fall back to "--", for example "--/--" when both are empty.
                if (data.getTagId() != 21
                        && data.getTagId() != 11
                        && data.getTagId() != 22
                        && data.getTagId() != 25) {
                    addContentView(contentLayout, ContentViewType.DEFAULT, true, (TextUtils.isEmpty(data.getCommunicateStr()) ? "--" : data.getCommunicateStr()) +
                            "/" + (TextUtils.isEmpty(data.getSalerName()) ? "--" : data.getSalerName()), null);
                }

                // Each case appends lines in display order. Since addContentView gives every line
                // after the first a 10dp top margin, the order of calls here is also the visual
                // order.
                switch (data.getTagId()) {
                    //备注
                    case 2:
                        if (!TextUtils.isEmpty(data.getContent())) {
                            addContentView(contentLayout, ContentViewType.DEFAULT, true, data.getContent(), null);
                        }
                        break;
                    case 3:
                    case 4:
                    case 7:
                    case 9:
                    case 10:
                    case 13:
                        // When tgc is positive the record is rendered as content, car model and
                        // price only. The price label is chosen by tgc: 12 and 13 get their own
                        // labels and any other positive value gets the third. The break inside
                        // this if leaves the whole tag switch, so the level, audio and reason
                        // lines below are skipped; the order link section after the switch still
                        // runs.
                        if (data.getTgc() > 0) {
                            //跟进内容
                            addContentView(contentLayout, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getContent()), data.getContent(), null);
                            //跟进车型
                            addContentView(contentLayout, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getCarModel()), "车型：" + data.getCarModel(), null);
                            //跟进价格
                            String priceTypeName = (data.getTgc() == 12) ? "定金：" : (data.getTgc() == 13) ? "尾款：" : "成交价：";
                            addContentView(contentLayout, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getPrice()), priceTypeName + data.getPrice(), null);
                            // This break exits the tag switch, not just the if block.
                            break;
                        }

                        // Level values outside the listed cases keep this initial label, because
                        // the switch below has no default branch.
                        String levelStr = "无";
                        switch (data.getLevel()){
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
                        // The level line is always added, even for level 0.
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, "客户级别：" + levelStr, null);

                        // Tag 13 gets its own content label; the other tags in this case share the
                        // second label. An empty content shows "--" after the label.
                        String typeName = (data.getTagId() == 13) ? "回访内容：" : "跟进内容：";
                        //跟进内容
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, typeName + (TextUtils.isEmpty(data.getContent()) ? "--" : data.getContent()), null);
                        // Audio rows appear only when the record carries at least one clip.
                        // Otherwise the container is hidden.
                        if(data.getAudio() != null && data.getAudio().size() > 0){
                            final ArrayList<AddFollowAudioBean> audioList = data.getAudio();
                            //布局可见
                            ll_audio.setVisibility(View.VISIBLE);
                            //动态添加布局
                            for (int i = 0; i < audioList.size(); i++) {
                                //每次循环都赋一下新的值
                                final AddFollowAudioBean bean = audioList.get(i);
                                // Inflated against ll_audio without attaching, so the row gets the
                                // parent's layout type; it is attached below with explicit params
                                // that carry the spacing.
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.l_c_voice_audio_item, ll_audio, false);
                                ImageButton id_play_audio = view.findViewById(R.id.id_play_audio);
                                ProgressBar id_audio_progress = view.findViewById(R.id.id_audio_progress);
                                TextView id_current_duration = view.findViewById(R.id.id_current_duration);
                                TextView id_last_duration = view.findViewById(R.id.id_last_duration);
                                TextView id_audio_content = view.findViewById(R.id.id_audio_content);
                                View id_del_audio = view.findViewById(R.id.id_del_audio);
                                //不可删除
                                id_del_audio.setVisibility(View.GONE);
                                //总共的长度也是单位为s
                                id_audio_progress.setMax(bean.getLength()*1000);
                                // The bar is scaled in milliseconds: max is length * 1000, and the
                                // stored current duration is applied as is. A 12 second clip has
                                // max 12000.
                                id_audio_progress.setProgress(bean.getCurrentDuration());
                                //时长
                                id_last_duration.setText(formatTime(bean.getLength()));
                                if (!TextUtils.isEmpty(bean.getAudioText())){
                                    id_audio_content.setText(bean.getAudioText());
                                    id_audio_content.setVisibility(View.VISIBLE);
                                }else {
                                    id_audio_content.setVisibility(View.GONE);
                                }
                                //判断是否有播放状态
                                if (bean.getPlayStatus() == PLAYING){
                                    // The icon reflects the status kept on the bean. A row that
                                    // was playing when it scrolled off shows the pause icon when
                                    // it is bound again.
                                    id_play_audio.setImageResource(R.drawable.customer_detail_follow_list_audio_pause_icon);
                                }else {
                                    id_play_audio.setImageResource(R.drawable.customer_detail_follow_list_audio_play_icon);
                                }
                                //赋值url
                                bean.setUrl(bean.getUrl());
                                //将进度条赋值给bean进行引用
                                bean.setProgressBar(id_audio_progress);
                                // The bean keeps references to this row's bar, time label and
                                // button, tying the data item to the views bound most recently.
                                bean.setTv(id_current_duration);
                                bean.setBtn(id_play_audio);
                                //播放或者暂停
                                id_play_audio.setOnClickListener((view1) -> {

                                    // Pausing halts both the player and the tick loop, so the
                                    // displayed progress stops where the audio stops.
                                    if (bean.getPlayStatus() == PLAYING) {
                                        player.pause();
                                        bean.setPlayStatus(PAUSE);
                                        mHandler.removeMessages(3);

                                        id_play_audio.setImageResource(R.drawable.customer_detail_follow_list_audio_play_icon);

                                    }else if(bean.getPlayStatus() == PAUSE){
                                        // Resumes the player and restarts ticking from the
                                        // unchanged playProgress. The tick loop keeps writing to
                                        // whichever views tvCurrentDurationOld and
                                        // voiceProgressOld hold at that point.
                                        player.start();
                                        mHandler.sendEmptyMessageDelayed(3, 250);
                                        bean.setPlayStatus(PLAYING);
                                        id_play_audio.setImageResource(R.drawable.customer_detail_follow_list_audio_pause_icon);
                                    }else {
                                        // Starting a clip from INIT, or from any status other than
                                        // PLAYING or PAUSE, stops whatever the shared player was
                                        // doing first.
                                        if (null != player) {
                                            player.stop();
                                        }

                                        // The previously tracked row is reset to "00:00" and an
                                        // empty bar, and its ticks are removed, only when
                                        // isPlaying reports true after the stop call.
                                        if (player.isPlaying()) {
                                            if (tvCurrentDurationOld != null) {
                                                tvCurrentDurationOld.setText("00:00");
                                                voiceProgressOld.setProgress(0);
                                            }
                                            mHandler.removeMessages(3);
                                        }

                                        // From here on the tick loop writes to this row's views.
                                        // This swap must happen before ticks are scheduled below,
                                        // or the first ticks would update the previous row.
                                        tvCurrentDurationOld = id_current_duration;
                                        voiceProgressOld = id_audio_progress;
                                        bean.setPlayStatus(PLAYING);
                                        id_play_audio.setImageResource(R.drawable.customer_detail_follow_list_audio_pause_icon);

                                        // The completion listener returns this bean to INIT and
                                        // resets its own row's icon, label and bar directly,
                                        // through captured views rather than the shared fields. It
                                        // also removes pending ticks, so the loop ends even if the
                                        // elapsed-time check has not fired yet.
                                        player.play(bean.getUrl(), new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                bean.setPlayStatus(INIT);
                                                id_play_audio.setImageResource(R.drawable.customer_detail_follow_list_audio_play_icon);
                                                mHandler.removeMessages(3);
                                                id_current_duration.setText("00:00");
                                                id_audio_progress.setProgress(0);
                                            }
                                        });
                                        // Starts the count at zero for the new clip and sets the
                                        // limit from the bean's length in seconds. The first tick
                                        // is scheduled 250 ms later, matching the interval used
                                        // inside the Handler.
                                        playProgress = 0;
                                        id_current_duration.setText(formatTime(playProgress));
                                        playDuration = bean.getLength();
                                        mHandler.sendEmptyMessageDelayed(3, 250);
                                    }
                                });
                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                // The first audio row sits flush at the top; each later row gets a
                                // 10dp top margin.
                                if (i != 0) {
                                    linearParams.topMargin = SizeUtils.dp2px(10);
                                }
                                ll_audio.addView(view,linearParams);
                            }
                        }else {
                            ll_audio.setVisibility(View.GONE);
                        }

                        // Inside this case only tag 7 can satisfy the tag test, so the reason line
                        // appears for tag 7 with a non-empty reason, under the label selected for
                        // tag 7.
                        boolean boo1 = (((data.getTagId() == 7) || (data.getTagId() == 20)) && !TextUtils.isEmpty(data.getReason()));
                        String typeName1 = (data.getTagId() == 7) ? "战败原因：" : "无效原因：";
                        //跟进原因
                        addContentView(contentLayout, ContentViewType.DEFAULT, boo1, typeName1 + data.getReason(), null);

                        // The description line follows the same tag test as the reason line and
                        // needs a non-empty description. The revisit content below uses the
                        // opposite tag test, and its AbstractAction carries this row's position so
                        // the expand state is kept in mPositionsAndStates.
                        boolean boo2 = (((data.getTagId() == 7) || (data.getTagId() == 20)) && !TextUtils.isEmpty(data.getDescription()));
                        //跟进说明
                        addContentView(contentLayout, ContentViewType.DEFAULT, boo2, "说明：" + data.getDescription(), null);

                        //回访内容
                        addContentView(contentLayout, ContentViewType.EXPANDABLE,
                                (((data.getTagId() != 7) && (data.getTagId() != 20)) && !TextUtils.isEmpty(data.getRevisitContent())),
                                data.getRevisitContent(), new AbstractAction(holder.getAdapterPosition()));
                        break;
                    //已订车
                    case 5:
                        // Same tgc shortcut as the group above. Otherwise the reserved model and
                        // amount lines are always added, whatever their values.
                        if (data.getTgc() > 0) {
                            //跟进内容
                            addContentView(contentLayout, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getContent()), data.getContent(), null);
                            //跟进车型
                            addContentView(contentLayout, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getCarModel()), "车型：" + data.getCarModel(), null);
                            //跟进价格
                            String priceTypeName = (data.getTgc() == 12) ? "定金：" : (data.getTgc() == 13) ? "尾款：" : "成交价：";
                            addContentView(contentLayout, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getPrice()), priceTypeName + data.getPrice(), null);
                            break;
                        }
                        //老订车车型
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, "预定车型：" + data.getCarModel(), null);
                        //成交金额
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, "成交金额：" + data.getPrice(), null);
                        break;
                    //成交
                    case 6:
                        // Same tgc shortcut. Otherwise it lists model, amount and pickup time,
                        // with "--" for a missing pickup time, then the content line only when
                        // content is non-empty.
                        if (data.getTgc() > 0) {
                            //跟进内容
                            addContentView(contentLayout, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getContent()), data.getContent(), null);
                            //跟进车型
                            addContentView(contentLayout, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getCarModel()), "车型：" + data.getCarModel(), null);
                            //跟进价格
                            String priceTypeName = (data.getTgc() == 12) ? "定金：" : (data.getTgc() == 13) ? "尾款：" : "成交价：";
                            addContentView(contentLayout, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getPrice()), priceTypeName + data.getPrice(), null);
                            break;
                        }
                        //成交车型
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, "成交车型：" + data.getCarModel(), null);
                        //成交价格
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, "成交金额：" + data.getPrice(), null);
                        //提车时间
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, "提车时间：" + (TextUtils.isEmpty(data.getTakeTime()) ? "--" : data.getTakeTime()), null);

                        //跟进内容
                        addContentView(contentLayout, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getContent()), "跟进内容：" + data.getContent(), null);

                        // Audio rows are built exactly as in the earlier group, with the same
                        // millisecond bar and icon rules, then the revisit content is added as
                        // expandable text.
                        final ArrayList<AddFollowAudioBean> audioList = data.getAudio();
                        if (audioList != null && audioList.size() > 0){
                            //布局可见
                            ll_audio.setVisibility(View.VISIBLE);
                            //动态添加布局
                            for (int i = 0; i < audioList.size(); i++) {
                                //每次循环都赋一下新的值
                                final AddFollowAudioBean bean = audioList.get(i);
                                // Inflated without attaching; it is added with explicit params
                                // below so rows after the first get a 10dp gap.
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.l_c_voice_audio_item, ll_audio, false);
                                ImageButton id_play_audio = view.findViewById(R.id.id_play_audio);
                                ProgressBar id_audio_progress = view.findViewById(R.id.id_audio_progress);
                                TextView id_current_duration = view.findViewById(R.id.id_current_duration);
                                TextView id_last_duration = view.findViewById(R.id.id_last_duration);
                                TextView id_audio_content = view.findViewById(R.id.id_audio_content);
                                View id_del_audio = view.findViewById(R.id.id_del_audio);
                                //不可删除
                                id_del_audio.setVisibility(View.GONE);
                                //总共的长度也是单位为s
                                id_audio_progress.setMax(bean.getLength()*1000);
                                id_audio_progress.setProgress(bean.getCurrentDuration());
                                //时长
                                id_last_duration.setText(formatTime(bean.getLength()));
                                // The audio text is set directly here, and the view's visibility
                                // is left as the layout defines it.
                                id_audio_content.setText(bean.getAudioText());
                                //判断是否有播放状态
                                if (bean.getPlayStatus() == PLAYING){
                                    id_play_audio.setImageResource(R.drawable.customer_detail_follow_list_audio_pause_icon);
                                }else {
                                    id_play_audio.setImageResource(R.drawable.customer_detail_follow_list_audio_play_icon);
                                }
                                //赋值url
                                bean.setUrl(bean.getUrl());
                                //将进度条赋值给bean进行引用
                                bean.setProgressBar(id_audio_progress);
                                bean.setTv(id_current_duration);
                                bean.setBtn(id_play_audio);
                                //播放或者暂停
                                id_play_audio.setOnClickListener((view1) -> {

                                });
                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                if (i != 0) {
                                    linearParams.topMargin = SizeUtils.dp2px(10);
                                }
                                ll_audio.addView(view,linearParams);
                            }
                        }else {
                            ll_audio.setVisibility(View.GONE);
                        }
                        //回访内容
                        addContentView(contentLayout, ContentViewType.EXPANDABLE, !TextUtils.isEmpty(data.getRevisitContent()), data.getRevisitContent(), new AbstractAction(holder.getAdapterPosition()));
                        break;
                    //取消订车
                    case 8:
                        // Same tgc shortcut. Otherwise the model label depends on whether the
                        // communication text equals one fixed string, and the reason falls back to
                        // "--" when content is empty.
                        if (data.getTgc() > 0) {
                            //跟进内容
                            addContentView(contentLayout, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getContent()), data.getContent(), null);
                            //跟进车型
                            addContentView(contentLayout, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getCarModel()), "车型：" + data.getCarModel(), null);
                            //跟进价格
                            String priceTypeName = (data.getTgc() == 12) ? "定金：" : (data.getTgc() == 13) ? "尾款：" : "成交价：";
                            addContentView(contentLayout, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getPrice()), priceTypeName + data.getPrice(), null);
                            break;
                        }
                        //订车车型
                        String typeName0 = "取消订单".equals(data.getCommunicateStr()) ? "成交车型：" : "预定车型：";
                        // Picks the first label only for an exact string match; any other
                        // communication text, including null, gets the second label.
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, typeName0 + data.getCarModel(), null);
                        //成交金额
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, "成交金额：" + data.getPrice(), null);
                        //跟进事项
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, "取消原因：" + (TextUtils.isEmpty(data.getContent()) ? "--" : data.getContent()), null);
                        break;
                    // Title and content are always added. The reply link is added only when
                    // canReply equals 1, and the reply bubble only when reply text exists, so a
                    // row can show either, both or neither.
                    case 11:
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, data.getTitle(), null);
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, data.getContent(), null);
                        // The AbstractAction subclass overrides onClick to forward the comment id
                        // to the reply callback.
                        addContentView(contentLayout, ContentViewType.CLICKABLE, data.getCanReply() == 1, "回复", new AbstractAction(holder.getAdapterPosition()) {
                            @Override
                            public void onClick(View view) {
                                if (mReplyCallback != null) {
                                    // The position is read at click time, not bind time, so the
                                    // callback gets the row's current place even if items moved
                                    // since binding.
                                    mReplyCallback.reply(data.getCommentId(), holder.getAdapterPosition());
                                }
                            }
                        });
                        // The bubble style comes from the final else branch of addContentView,
                        // which builds a non-interactive rounded view.
                        addContentView(contentLayout, ContentViewType.BUBBLE_TEXT, !TextUtils.isEmpty(data.getReply()), data.getReply(), null);
                        break;
                    //战败、无效
                    case 14:
                    case 15:
                        // Tag 14 gets the first reason label and tag 15 the second. Both lines are
                        // always added.
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, (data.getTagId() == 14 ? "战败原因：" : "无效原因：") + data.getReason(), null);
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, "说明：" + data.getDescription(), null);
                        break;
                    //审批 同意、驳回
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                        // Tags 16 and 17 display one result and 18 and 19 the other.
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, "审批结果：" + ((data.getTagId() == 16 || data.getTagId() == 17) ? "同意" : "驳回"), null);
                        // The opinion is expandable and collapses to two lines, with its expand
                        // state tracked per row position through the AbstractAction.
                        addContentView(contentLayout, ContentViewType.EXPANDABLE, true, "审批意见：" + data.getContent(), new AbstractAction(holder.getAdapterPosition()));
                        break;
                    case 20:
                        // Same tgc shortcut. Otherwise audio rows are built, then content, reason
                        // and description follow.
                        if (data.getTgc() > 0) {
                            //跟进内容
                            addContentView(contentLayout, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getContent()), data.getContent(), null);
                            //跟进车型
                            addContentView(contentLayout, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getCarModel()), "车型：" + data.getCarModel(), null);
                            //跟进价格
                            String priceTypeName = (data.getTgc() == 12) ? "定金：" : (data.getTgc() == 13) ? "尾款：" : "成交价：";
                            addContentView(contentLayout, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getPrice()), priceTypeName + data.getPrice(), null);
                            break;
                        }
                        // Audio rows use the same inflate, scaling and spacing rules as the other
                        // audio cases.
                        final ArrayList<AddFollowAudioBean> tzList = data.getAudio();
                        if (tzList != null && tzList.size() > 0){
                            //布局可见
                            ll_audio.setVisibility(View.VISIBLE);
                            //动态添加布局
                            for (int i = 0; i < tzList.size(); i++) {
                                //每次循环都赋一下新的值
                                final AddFollowAudioBean bean = tzList.get(i);
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.l_c_voice_audio_item, ll_audio, false);
                                ImageButton id_play_audio = view.findViewById(R.id.id_play_audio);
                                ProgressBar id_audio_progress = view.findViewById(R.id.id_audio_progress);
                                TextView id_current_duration = view.findViewById(R.id.id_current_duration);
                                TextView id_last_duration = view.findViewById(R.id.id_last_duration);
                                TextView id_audio_content = view.findViewById(R.id.id_audio_content);
                                View id_del_audio = view.findViewById(R.id.id_del_audio);
                                //不可删除
                                id_del_audio.setVisibility(View.GONE);
                                //总共的长度也是单位为s
                                id_audio_progress.setMax(bean.getLength()*1000);
                                id_audio_progress.setProgress(bean.getCurrentDuration());
                                //时长
                                id_last_duration.setText(formatTime(bean.getLength()));
                                id_audio_content.setText(bean.getAudioText());
                                //判断是否有播放状态
                                if (bean.getPlayStatus() == PLAYING){
                                    id_play_audio.setImageResource(R.drawable.customer_detail_follow_list_audio_pause_icon);
                                }else {
                                    id_play_audio.setImageResource(R.drawable.customer_detail_follow_list_audio_play_icon);
                                }
                                //赋值url
                                bean.setUrl(bean.getUrl());
                                //将进度条赋值给bean进行引用
                                bean.setProgressBar(id_audio_progress);
                                bean.setTv(id_current_duration);
                                bean.setBtn(id_play_audio);
                                //播放或者暂停
                                id_play_audio.setOnClickListener((view1) -> {

                                });
                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                if (i != 0) {
                                    linearParams.topMargin = SizeUtils.dp2px(10);
                                }
                                ll_audio.addView(view,linearParams);
                            }
                        }else {
                            ll_audio.setVisibility(View.GONE);
                        }
                        //跟进内容
                        addContentView(contentLayout, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getContent()), data.getContent(), null);


                        // Here the tag is 20, so the reason line uses the second label and appears
                        // whenever a reason is present; the description line below follows the
                        // same rule.
                        boolean boo11 = (((data.getTagId() == 7) || (data.getTagId() == 20)) && !TextUtils.isEmpty(data.getReason()));
                        String typeName11 = (data.getTagId() == 7) ? "战败原因：" : "无效原因：";
                        //跟进原因
                        addContentView(contentLayout, ContentViewType.DEFAULT, boo11, typeName11 + data.getReason(), null);

                        boolean boo22 = (((data.getTagId() == 7) || (data.getTagId() == 20)) && !TextUtils.isEmpty(data.getDescription()));
                        //跟进说明
                        addContentView(contentLayout, ContentViewType.DEFAULT, boo22, "说明：" + data.getDescription(), null);

                        //回访内容
                        addContentView(contentLayout, ContentViewType.EXPANDABLE,
                                (((data.getTagId() != 7) && (data.getTagId() != 20)) && !TextUtils.isEmpty(data.getRevisitContent())),
                                data.getRevisitContent(), new AbstractAction(holder.getAdapterPosition()));
                        break;
                    //报价单
                    case 23:
                        // The quote model and amount are always shown, and the link routes to the
                        // record's detail URL when tapped.
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, "报价车型:" + data.getPriceModelName(), null);
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, "报价金额:" + data.getPriceStr(), null);
                        addContentView(contentLayout, ContentViewType.CLICKABLE, true, "查看报价单", new AbstractAction(holder.getAdapterPosition()) {
                            @Override
                            public void onClick(View view) {
                                // Routing is resolved by Router from the URL string in the record,
                                // so the target page depends entirely on that value.
                                Router.start(getContext(), data.getPriceDetailUrl());
                            }
                        });
                        break;
                    //投保车险：保单
                    case 21:
                        // Title, VIN, applicant and insurance type are always added. The time and
                        // premium lines are added only when their values are non-empty.
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, data.getTitle(), null);
                        //车架号
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, "车架号：" + data.getVin(), null);
                        //投保人
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, "投保人：" + data.getApplicantUserName(), null);
                        //险种
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, "投保险种：" + data.getInsuranceStr(), null);
                        //时间
                        if (!TextUtils.isEmpty(data.getCoverInsuranceTime())) {
                            // A guard here and on the premium keeps the label from appearing with
                            // no value after it.
                            addContentView(contentLayout, ContentViewType.DEFAULT, true, "投保时间：" + data.getCoverInsuranceTime(), null);
                        }
                        //金额
                        if (!TextUtils.isEmpty(data.getTotalPremium())) {
                            addContentView(contentLayout, ContentViewType.DEFAULT, true, "投保金额：" + data.getTotalPremium(), null);
                        }
                        break;
                    //订单
                    case 22:
                        // The amount line is added only when a price exists; the title and model
                        // are always shown.
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, data.getTitle(), null);
                        //成交车型
                        addContentView(contentLayout, ContentViewType.DEFAULT, true, "成交车型：" + data.getCarModel(), null);
                        //成交金额
                        if (!TextUtils.isEmpty(data.getPrice())) {
                            addContentView(contentLayout, ContentViewType.DEFAULT, true, "成交金额：" + data.getPrice(), null);
                        }
                        break;
                    //微信打印
                    case 25:
                        // The card is built only when print details exist. Otherwise the row shows
                        // just the header lines added before the switch, since tag 25 is also
                        // excluded from the communication line.
                        if(data.getWxPrintDetail() != null){
                            addContentView(contentLayout, ContentViewType.DEFAULT, true, data.getWxPrintDetail().getShareTypeName(), null);
                            // Inflated with a null parent, so no layout params come from the XML
                            // root; lp1 below provides width, height and an 8dp top margin.
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.customer_item_wx, null);
                            ImageView ivImg = view.findViewById(R.id.ivImg);
                            TextView tvTitle = view.findViewById(R.id.tvTitle);
                            // Passing the container view ties Glide's request to that view's
                            // lifecycle.
                            Glide.with(contentLayout).load(data.getWxPrintDetail().getImg()).into(ivImg);
                            tvTitle.setText(data.getWxPrintDetail().getTitle());
                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp1.setMargins(0, DensityUtils.dip2px(getContext(),8),0, 0);
                            contentLayout.addView(view, lp1);
                        }
                        break;
                    case 26:
                        // Uses the second overload with an 11sp text size and 6dp spacing instead
                        // of the styled types.
                        addContentView(contentLayout,data.getContent(),11);
                        break;

                }

                //查看订单
                String mOrderId = data.getOrderId();
                // Tags 2, 21 and 22 never get the generic order link. Tag 21 gets a policy link,
                // tag 22 an order link, and tag 2 gets no link at all.
                if(data.getTagId() == 2
                        || data.getTagId() == 21
                        || data.getTagId() == 22){
                    if(data.getTagId() == 21){
                        //保单
                        addContentView(contentLayout, ContentViewType.CLICKABLE, true, "查看保单", new AbstractAction(holder.getAdapterPosition()) {
                            @Override
                            public void onClick(View view) {
                                // Reports the event point before routing, so the tap is recorded
                                // even when the detail URL leads nowhere.
                                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_DETAILS_BXBTN_C");
                                Router.start(getContext(), data.getDetailUrl());
                            }
                        });
                    }else if(data.getTagId() == 22){
                        //订单
                        addContentView(contentLayout, ContentViewType.CLICKABLE, true, "查看订单", new AbstractAction(holder.getAdapterPosition()) {
                            @Override
                            public void onClick(View view) {
                                Router.start(getContext(), data.getDetailUrl());
                            }
                        });
                    }
                }else {
                    // Because && binds tighter than ||, the link shows when tgc > 0, or when tgc
                    // is 0 and the order id is neither empty nor "0". Example: tgc 0 with order id
                    // "123" shows the link; tgc 0 with "0" does not.
                    addContentView(contentLayout, ContentViewType.CLICKABLE, data.getTgc() > 0 || data.getTgc() == 0 && !TextUtils.isEmpty(mOrderId) && !"0".equals(mOrderId), "查看订单", new AbstractAction(holder.getAdapterPosition()) {
                        @Override
                        public void onClick(View view) {
                            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_KHGL_GJJL_CKDD_C");
                            // Only a tgc of 0 with an order type other than 4 or 5 opens the order
                            // page. A positive tgc, or order type 4 or 5, shows the same toast
                            // instead.
                            if (data.getTgc() > 0) {
                                McgjToastUtil.show(getContext(), "暂不支持查看老订单");
                            } else if (data.getOrderType() == 4 || data.getOrderType() == 5) {
                                McgjToastUtil.show(getContext(), "暂不支持查看老订单");
                            } else {
                                // Opens the details screen with the captured order id and false
                                // for its boolean argument.
                                OrderDetailsActivity.actionStart(getContext(), mOrderId, false);
                            }
                        }
                    });
                }

                // The image grid belongs to the type 1 layout. It gets a new adapter on every
                // bind, or is hidden when the record has no images.
                List<ClientFollowListBean.ImageBean> img = data.getImg();
                RecyclerView recyclerView = holder.getView(R.id.id_img_gv);
                if (img != null && img.size() > 0){
                    // Collects the file paths into a list handed to the large photo screen, so the
                    // viewer gets every image of the record in the same order as the grid.
                    ArrayList<String> photo = (ArrayList<String>) CollectionUtils.collect(img, input -> input.getFilepath());
                    recyclerView.setVisibility(View.VISIBLE);

                    // The nested adapter loads thumbnails with centre crop and 8dp rounded
                    // corners, using the context saved when it was attached.
                    BaseQuickAdapter adapter = new BaseQuickAdapter<ClientFollowListBean.ImageBean, BaseViewHolder>(R.layout.customer_recycle_item_detail_customer_data_photo, img) {

                        WeakReference<Context> mWeakReference;
                        @Override
                        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
                            mWeakReference = new WeakReference<>(recyclerView.getContext());
                            // The grid RecyclerView is reused across binds, so the decoration is
                            // added only while none exists. Adding it on every bind would stack
                            // spacing.
                            if (recyclerView.getItemDecorationCount() == 0) { // set decoration
                                recyclerView.addItemDecoration(new McgjGridSpaceItemDecoration(5, 0, SizeUtils.dp2px(8), false));
                            }
                        }

                        @Override
                        protected void convert(BaseViewHolder holder, ClientFollowListBean.ImageBean item) {
                            // mWeakReference is set in onAttachedToRecyclerView, so it must run
                            // before any item binds for this context to be available.
                            McgjImageLoader.getInstance().loadImage(mWeakReference.get(), item.getFilepath(), new ImageLoaderOptions.Builder()
                                    .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(8)))
                                    .build())
                                    .into((ImageView) holder.getView(R.id.iv_photo));
                        }
                    };

                    // The tapped grid position becomes the starting page, indexing into the same
                    // list built from the file paths.
                    adapter.setOnItemClickListener((adapter1, view, position) -> {
                        Intent intent = new Intent(getContext(), PhotoLargeActivity.class);
                        intent.putStringArrayListExtra("picUrl", photo);
                        intent.putExtra("page", position);
                        getContext().startActivity(intent);
                    });
                    recyclerView.setAdapter(adapter);
                }else {
                    recyclerView.setVisibility(View.GONE);
                }
                break;
            //报价单
            case 2:
                // The quote layout: header, then the communication line, title, model and guide
                // price lines, then an optional name/value table.
                holder.setText(R.id.id_tag_title, data.getTag())
                        .setText(R.id.id_creat_time, data.getCreateTime());
                LinearLayout contentLayout2 = holder.getView(R.id.id_content_layout);
                // Only the content container is cleared; the quotation list is shown or hidden
                // below on each bind.
                contentLayout2.removeAllViews();
                // The parentheses make an empty communication text show only "--", while a present
                // one shows "text/saler", with "--" for a missing saler. This differs from the
                // type 1 header, which always shows both halves.
                addContentView(contentLayout2, ContentViewType.DEFAULT, true, (TextUtils.isEmpty(data.getCommunicateStr()) ? "--" : data.getCommunicateStr() +
                        "/" + (TextUtils.isEmpty(data.getSalerName()) ? "--" : data.getSalerName())), null);
                addContentView(contentLayout2, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getPriceTitle()), data.getPriceTitle(), null);
                addContentView(contentLayout2, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getModelName()), data.getModelName(), null);
                addContentView(contentLayout2, ContentViewType.DEFAULT, !TextUtils.isEmpty(data.getGuidePrice()), "指导价：" + data.getGuidePrice(), null);
                // The table appears only for a non-empty price list; otherwise the whole quotation
                // frame is hidden.
                ArrayList<CommonBean> json = data.getPriceJson();
                View quotationView = holder.getView(R.id.fl_quotation);
                if (json != null && !json.isEmpty()) {
                    quotationView.setVisibility(View.VISIBLE);
                    // Touches on the inner list are handed to its parent's onTouchEvent, and that
                    // result is returned, so the inner list's own scrolling never sees them.
                    holder.getView(R.id.rv_quotation).setOnTouchListener(new View.OnTouchListener() {
                        @SuppressLint("ClickableViewAccessibility")
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return ((View) v.getParent()).onTouchEvent(event);
                        }
                    });
                    ((RecyclerView) holder.getView(R.id.rv_quotation)).setAdapter(new BaseQuickAdapter<CommonBean, BaseViewHolder>(R.layout.customer_linear_item_follow_list_quotation, json) {
                        @Override
                        protected void convert(@NonNull BaseViewHolder holder, CommonBean item) {
                            holder.setText(R.id.text1, item.getName()).setText(R.id.text2, item.getValue());
                        }

                        @Override
                        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
                            super.onAttachedToRecyclerView(recyclerView);
                            // The super call keeps the base attach behaviour, and the divider is
                            // added only once for the reused list.
                            if (recyclerView.getItemDecorationCount() == 0) {
                                recyclerView.addItemDecoration(new McgjCommonDividerDecoration(getContext(), DividerItemDecoration.VERTICAL, SizeUtils.dp2px(8), 0));
                            }
                        }
                    });
                } else {
                    quotationView.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * Appends one styled text line to the container, or does nothing when isAdd is false; callers
     * use isAdd to skip empty values in a single call. For EXPANDABLE, action must be non-null
     * because its position keys the expand state; for CLICKABLE it becomes the click listener.
     */
    private void addContentView(ViewGroup contentLayout, ContentViewType type, boolean isAdd, String data, AbstractAction action) {
        if (!isAdd) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView;
        // Plain lines fill the width in body colour at 14sp.
        if (type == ContentViewType.DEFAULT) {
            textView = new TextView(getContext());
            textView.setTextColor(ColorUtils.getColor(R.color.ui_text_body_color_5E5E66));
            textView.setTextSize(14);
        } else if (type == ContentViewType.CLICKABLE) {
            textView = new TextView(getContext());
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            textView.setTextColor(ColorUtils.getColor(R.color.ui_primary_color_0055FF));
            textView.setTextSize(13);
            textView.setPadding(SizeUtils.dp2px(0), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            textView.setCompoundDrawablePadding(SizeUtils.dp2px(7));
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ResourceUtils.getDrawable(R.drawable.customer_detail_follow_list_blue_arrow_icon), null);
            textView.setOnClickListener(action);
        } else if(type == ContentViewType.EXPANDABLE){
            textView = new ExpandableTextView(getContext());
            textView.setTextColor(ColorUtils.getColor(R.color.ui_text_body_color_5E5E66));
            textView.setTextSize(14);

            ExpandableTextView t = (ExpandableTextView) textView;
            t.setToggleEnable(false);
            t.setToExpandHint("更多内容 ");
            t.setToExpandHintColor(ColorUtils.getColor(R.color.ui_gray_color_8D8E99));
            t.setToExpandHintColorBgPressed(0);
            t.setMaxLinesOnShrink(2);
            t.updateForRecyclerView(data, contentLayout.getMeasuredWidth(),
                    mPositionsAndStates.get(action.getPosition()) == 0
                            ? 0
                            : 1);
            t.setExpandListener(action);
        }else {
            // The bubble style makes the rounded button non-clickable and disabled, then restyles
            // its background drawable with a fill colour, no stroke and 8dp corners. The casts
            // rely on the background being a QMUIRoundButtonDrawable.
            textView = new QMUIRoundButton(getContext());
            textView.setClickable(false);
            textView.setEnabled(false);
            textView.setTextSize(13);
            textView.setMinimumHeight(0);
            textView.setMinHeight(0);
            textView.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(12), SizeUtils.dp2px(12), SizeUtils.dp2px(12));
            textView.setTextColor(ColorUtils.getColor(R.color.ui_text_body_color_5E5E66));

            ((QMUIRoundButtonDrawable) textView.getBackground()).setBgData(ColorStateList.valueOf(ColorUtils.getColor(R.color.ui_background_block_color_F7F8FA)));
            ((QMUIRoundButtonDrawable) textView.getBackground()).setStroke(0, 0);
            ((QMUIRoundButtonDrawable) textView.getBackground()).setCornerRadius(SizeUtils.dp2px(8));
        }
        textView.setText(data);
        // Settings shared by every type: left and vertically centred text, no font padding, and
        // 1.3 line spacing.
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setIncludeFontPadding(false);
        textView.setLineSpacing(0, 1.3f);
        // The first child sits flush at the top and every later line gets 10dp, so spacing depends
        // on how many lines were added before this call.
        params.setMargins(0, contentLayout.getChildCount() == 0 ? 0 : SizeUtils.dp2px(10), 0, 0);
        contentLayout.addView(textView, params);
    }

    /**
     * A simpler line with caller-chosen text size, 6dp spacing and 1.2 line spacing. It has no
     * isAdd guard, so it always appends, even for an empty string.
     */
    private void addContentView(ViewGroup contentLayout, String data, float textSize) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(getContext());
        textView.setTextColor(ColorUtils.getColor(R.color.ui_text_body_color_5E5E66));
        textView.setTextSize(textSize);
        textView.setText(data);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setIncludeFontPadding(false);
        textView.setLineSpacing(0, 1.2f);
        params.setMargins(0, contentLayout.getChildCount() == 0 ? 0 : SizeUtils.dp2px(6), 0, 0);
        contentLayout.addView(textView, params);
    }

    /**
     * Styles the timeline marker. The first data row gets the highlight colour and the latest
     * icon, and the step line below is hidden only on the last row when no further page exists.
     */
    private void buildProgressLine(BaseViewHolder holder) {
        //有头布局时，第一条数据的 position 为 1
        int position = holder.getAdapterPosition();
        ImageView ivStatus = holder.getView(R.id.iv_status);
        View v = holder.getView(R.id.id_step_line);
        ((TextView) holder.getView(R.id.id_tag_title))
                .setTextColor(ColorUtils.getColor(
                        position == (getHeaderLayoutCount() > 0 ? 1 : 0)
                                ? R.color.ui_primary_color_0055FF
                                : R.color.ui_base_font_black_1B1C33));
        // The first data position is 1 when a header exists and 0 otherwise, so the highlight
        // follows the first record, not the header.
        ivStatus.setImageResource(position == (getHeaderLayoutCount() > 0 ? 1 : 0) ? R.drawable.customer_detail_follow_list_status_latest_icon : R.drawable.customer_detail_follow_list_status_default_icon);
        // Example without a header and five records: the last position is 4, which is size - 1.
        // With a header the same record sits at 5, which equals size. A row that is not last, or
        // any row while hasNextPage is true, keeps the line visible.
        if (!hasNextPage && (position == (getHeaderLayoutCount() > 0 ? getData().size() : getData().size() - 1))) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared click and expand listener that remembers the adapter position at bind time. Anonymous
     * subclasses in convert override onClick, and expand events record state 1 under that
     * position.
     */
    private class AbstractAction implements View.OnClickListener, ExpandableTextView.OnExpandListener {

        /**
         * Captured at bind time, so it keys mPositionsAndStates by the row's position when it was
         * bound.
         */
        private int mPosition;

        public AbstractAction(int position) {
            this.mPosition = position;
        }

        public int getPosition() {
            return mPosition;
        }

        @Override
        public void onExpand(ExpandableTextView view) {
            // Stores 1 so the next bind at this position calls updateForRecyclerView with state 1,
            // keeping the text expanded.
            mPositionsAndStates.put(mPosition, 1);
        }

        @Override
        public void onShrink(ExpandableTextView view) {

        }

        /**
         * The base class does nothing on click; only the anonymous subclasses in convert give link
         * lines behaviour.
         */
        @Override
        public void onClick(View view) {

        }

    }

    /**
     * 格式化音频时长（秒）： 如 00:12
     */
    public CharSequence formatTime(int length) {
        // Builds "mm:ss" from whole seconds: 7 gives "00:07" and 42 gives "00:42". Any value of 60
        // or more gives "01:00", so longer clips display as one minute.
        if (length < 10) {
            return "00:0" + length;
        } else if (length >= 10 && length < 60) {
            return "00:" + length;
        } else {
            return "01:00";
        }
    }

    /**
     * Stored for tag 11 reply links; it can be set before or after binding, because the click
     * handler reads the field when the link is tapped.
     */
    public void setReplyCallback(IReply replyCallback) {
        mReplyCallback = replyCallback;
    }

    /**
     * Called with the record's comment id and its adapter position at tap time.
     */
    public interface IReply {
        void reply(String commentId, int position);
    }

    /**
     * Stops the shared player for owners of the adapter, and skips the call when no player was
     * obtained.
     */
    public void clearPlay(){
        if (null != player) {
            player.stop();
        }
    }
}
