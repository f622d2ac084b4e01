/*
 * Caches the views of one audio follow-up row, so that ClientFollowAudioRecyclerViewAdapter can
 * bind its text, durations, progress bar and buttons without repeated lookups.
 */
package com.wellevio.mcgj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevio.mcgj.R;

class ClientFollowAudioHolder extends RecyclerView.ViewHolder{

    public ImageButton ibPlay;
    public TextView tvSp;
    public TextView tvCurrentDuration;
    public TextView tvDuration;
    public ProgressBar pb;
    public TextView tvContent;
    public ImageButton ibDelete;

    public ClientFollowAudioHolder(View itemView) {
        super(itemView);
        ibPlay = (ImageButton)itemView.findViewById(R.id.id_play_audio);
        ibDelete = (ImageButton)itemView.findViewById(R.id.id_del_audio);
        tvContent = (TextView)itemView.findViewById(R.id.id_audio_content);
        tvCurrentDuration = (TextView)itemView.findViewById(R.id.id_current_duration);
        tvDuration = (TextView)itemView.findViewById(R.id.id_last_duration);
        pb = (ProgressBar) itemView.findViewById(R.id.id_audio_progress);
        // This separator is shown by the adapter under every row except the last.
        tvSp = (TextView) itemView.findViewById(R.id.id_sp_rv);
        // The holder is stored as the row view's tag, so code that has only the item view can get
        // the holder back through getTag.
        itemView.setTag(this);
    }

}
