/*
 * Shows recorded follow-up audio clips in a RecyclerView, each row with its text, duration,
 * progress bar and play and delete buttons. setList replaces the data and refreshes the list.
 * onBindViewHolder gets each clip's duration in one of two ways: from its local file, through one
 * shared MediaPlayer that is prepared and reset per row, or from the stored length when there is
 * only a URL. Clicks on both buttons go through the adapter's own onClick to an
 * OnItemClickListener, with the row position read from the button's tag. The shared player is
 * released when the adapter is detached from its RecyclerView.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.AddFollowAudioBean;

import java.util.List;

public class ClientFollowAudioRecyclerViewAdapter extends RecyclerView.Adapter<ClientFollowAudioHolder> implements View.OnClickListener {

    private Context mContext = null;
    private List<AddFollowAudioBean> dataList;
    private LayoutInflater mInflater;
    /**
     * Decides whether each row's delete button is visible. It is fixed at construction.
     */
    private boolean showDel = false;
    public ClientFollowAudioRecyclerViewAdapter(Context context, boolean showDel){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.showDel = showDel;
    }

    public void setList(List<AddFollowAudioBean> list){
        this.dataList = list;
        this.notifyDataSetChanged();
    }

    /**
     * Receives the clicked button view and its position. The view is what tells play apart from
     * delete.
     */
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener pOnItemClickListener){
        this.mOnItemClickListener = pOnItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if(mOnItemClickListener != null){
            // The tag is the Integer position set in onBindViewHolder, unboxed here. Play and
            // delete both take this path.
            mOnItemClickListener.onItemClick(v, (int)v.getTag());
        }
    }

    public OnErrorListener mOnErrorListener;

    public void setOnErrorListener(OnErrorListener pOnErrorListener){
        this.mOnErrorListener = pOnErrorListener;
    }

    @Override
    public ClientFollowAudioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.l_c_voice_audio_item,parent,false);
        ClientFollowAudioHolder holder = new ClientFollowAudioHolder(view);
        return holder;
    }

    /**
     * One player is shared by all rows. It is created on the first bind, used here only to measure
     * durations, and released on detach.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void onBindViewHolder(ClientFollowAudioHolder holder, int position) {
        AddFollowAudioBean bean = dataList.get(position);
        if(bean != null){
            holder.tvContent.setText(bean.getAudioText());
            holder.ibDelete.setTag(position);
            holder.ibPlay.setTag(position);
            holder.tvCurrentDuration.setText("00:00");
            try {
                if(mediaPlayer == null) mediaPlayer = new MediaPlayer();
                // With no local path, the URL becomes the tag and the stored length is used. With
                // a local path, the file is prepared synchronously so its duration can be read.
                if(TextUtils.isEmpty(bean.getLocalPath())) {
                    holder.tvDuration.setTag(bean.getUrl());
                }else{
                    holder.tvDuration.setTag(bean.getLocalPath());
                    mediaPlayer.setDataSource(bean.getLocalPath());
                    mediaPlayer.prepare();
                }
                // Matching the tag against the local path selects the measured branch. The
                // duration is in ms, so 12500 ms shows as formatTime(12), which is "00:12", and 12
                // is saved as the bean's length. reset returns the player to idle so the next row
                // can set a new data source.
                if(TextUtils.equals((String) holder.tvDuration.getTag(),bean.getLocalPath())){
                    holder.tvDuration.setText(formatTime(mediaPlayer.getDuration() / 1000));
                    holder.pb.setMax(mediaPlayer.getDuration());
                    bean.setLength(mediaPlayer.getDuration() / 1000);
                    mediaPlayer.reset();
                }
                // URL-only rows use the stored length in seconds. The progress maximum is scaled
                // back to ms, so 12 becomes 12000.
                if(TextUtils.equals((String) holder.tvDuration.getTag(),bean.getUrl())){
                    holder.tvDuration.setText(formatTime(bean.getLength()));
                    holder.pb.setMax(bean.getLength() * 1000);
                }
            } catch (Exception e) {
                // A player failure is logged and the player reset; the row still gets its buttons and visibility.
                e.printStackTrace();
                if(mediaPlayer != null) mediaPlayer.reset();
            }
            holder.ibDelete.setOnClickListener(this);
            holder.ibPlay.setOnClickListener(this);
            // The separator is shown under every row except the last one.
            if(position != dataList.size() - 1){
                holder.tvSp.setVisibility(View.VISIBLE);
            }else{
                holder.tvSp.setVisibility(View.GONE);
            }
            if(showDel){
                holder.ibDelete.setVisibility(View.VISIBLE);
            }else{
                holder.ibDelete.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if(mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Formats a number of seconds as mm:ss, capped at one minute. For example, 7 gives "00:07", 42
     * gives "00:42", and any value of 60 or more gives "01:00".
     */
    public CharSequence formatTime(int time) {
        String result = "";
        if (time < 10) {
            result = "00:0" + time;
        } else if (time >= 10 && time < 60) {
            result = "00:" + time;
        } else if (time >= 60) {
            result = "01:00";
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // A null list, before setList has been called, counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnErrorListener {
        void onError(int whatError);
    }


}
