/*
 * Shows a list of recorded or online audio clips with text, length and optional delete buttons,
 * and forwards button clicks with the row position. Binding uses one shared MediaPlayer to read
 * the length of local files. For each one it sets the data source, prepares, reads the duration
 * and resets the player so the next row can reuse it. Online clips use the length already stored
 * in the bean. The player is created lazily on first bind and released when the adapter leaves its
 * RecyclerView.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.AddFollowAudioBean;

import java.util.List;

public class ClientFollowAudioRecyclerViewAdapter extends RecyclerView.Adapter<ClientFollowAudioHolder> implements View.OnClickListener {

    private Context mContext = null;
    private LayoutInflater mInflater;
    /**
     * Receives clicks from both the play and the delete button; the listener must tell them apart
     * by the view it is given.
     */
    public OnItemClickListener mOnItemClickListener = null;
    public OnErrorListener mOnErrorListener;

    private List<AddFollowAudioBean> dataList;

    /**
     * Shared by every row; it is only ever left in the reset state between binds, so a new data
     * source can be set.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Fixed at construction; it decides on every bind whether delete buttons are shown.
     */
    private boolean showDel;

    public ClientFollowAudioRecyclerViewAdapter(Context context, boolean showDel) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.showDel = showDel;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show on the
     * next redraw.
     */
    public void setList(List<AddFollowAudioBean> BeanList) {
        this.dataList = BeanList;
        notifyDataSetChanged();
    }

    /**
     * 点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Only the play and delete buttons are wired to this handler, and both are tagged with
            // an Integer position in onBindViewHolder, so the cast to int holds.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public interface OnErrorListener {
        void onError(int position);
    }

    @Override
    public ClientFollowAudioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.l_c_voice_audio_item, parent, false);
        ClientFollowAudioHolder holder = new ClientFollowAudioHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ClientFollowAudioHolder holder, final int position) {
        // Null entries in the list are skipped entirely, so their rows keep whatever the recycled
        // views last showed.
        AddFollowAudioBean data = dataList.get(position);
        if (null != data) {
            holder.tvContent.setText(data.getAudioText());
            holder.ibDelete.setTag(position);
            holder.ibPlay.setTag(position);
            // Playback progress text is reset on every bind, because the holder may be recycled
            // from a row that was playing.
            holder.tvCurrentDuration.setText("00:00");
            try {

                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                //给播放器添加语音路径
                if (TextUtils.isEmpty(data.getLocalPath())) {
                    holder.tvDuration.setTag(data.getUrl());
                } else {
                    holder.tvDuration.setTag(data.getLocalPath());
                    mediaPlayer.setDataSource(data.getLocalPath());
                    mediaPlayer.prepare();
                }

                //判断录音还是网络语音
                if (TextUtils.equals((String) holder.tvDuration.getTag(), data.getLocalPath())) {
                    // getDuration is in milliseconds. For example, 7350 ms becomes 7 seconds and
                    // shows as "00:07", while the bar maximum stays 7350.
                    holder.tvDuration.setText(formatTime(mediaPlayer.getDuration() / 1000));
                    holder.pb.setMax(mediaPlayer.getDuration());
                    // Writes the measured length back into the bean in seconds, so the list data
                    // is changed by binding.
                    data.setLength(mediaPlayer.getDuration() / 1000);
                    // Reset returns the player to the idle state; without it, the next row's
                    // setDataSource would be called in the wrong state.
                    mediaPlayer.reset();
                }
                if (TextUtils.equals((String) holder.tvDuration.getTag(), data.getUrl())) {
                    holder.tvDuration.setText(formatTime(data.getLength()));
                    // The stored length is in seconds and is scaled to milliseconds here, so 42
                    // shows as "00:42" with a bar maximum of 42000.
                    holder.pb.setMax(data.getLength() * 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mediaPlayer != null) {
                    // After a failed setDataSource or prepare, reset puts the player back to idle
                    // so later binds can still use it.
                    mediaPlayer.reset();
                }
            }
            holder.ibDelete.setOnClickListener(this);
            holder.ibPlay.setOnClickListener(this);

            //设置上边距
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // Only the first row sits flush at the top; every later row gets a 10dp gap above it.
            lp.topMargin = position == 0 ? 0 : SizeUtils.dp2px(10);
            if (showDel) {
                holder.ibDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ibDelete.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mediaPlayer != null) {
            // Releasing frees the native player; setting the field to null makes the next bind
            // create a fresh one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Takes whole seconds and caps the display at one minute. For example, 5 gives "00:05" and 37
     * gives "00:37", while any value of 60 or more gives "01:00".
     */
    public CharSequence formatTime(int second) {
        if (second < 10) {
            return "00:0" + second;
        } else if (second >= 10 && second < 60) {
            return "00:" + second;
        }
        return "01:00";
    }
}
