/*
 * Holds the views of one audio row so the audio adapter can bind them without repeated lookups.
 * The play and delete buttons carry the row position in their tags, the duration text carries the
 * audio path, and the root view is tagged with this holder.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

class ClientFollowAudioHolder extends RecyclerView.ViewHolder {

    public ImageButton ibPlay;
    public TextView tvCurrentDuration;
    /**
     * The adapter stores the audio path in this view's tag, and later compares it with the local
     * path and the URL to decide how to fill in the length.
     */
    public TextView tvDuration;
    public ImageButton ibDelete;
    public TextView tvContent;
    /**
     * The adapter sets this bar's maximum in milliseconds, not seconds.
     */
    public ProgressBar pb;

    public ClientFollowAudioHolder(View itemView) {
        super(itemView);
        ibPlay = (ImageButton) itemView.findViewById(R.id.id_play_audio);
        ibDelete = (ImageButton) itemView.findViewById(R.id.id_del_audio);
        tvContent = (TextView) itemView.findViewById(R.id.id_audio_content);
        tvCurrentDuration = (TextView) itemView.findViewById(R.id.id_current_duration);
        tvDuration = (TextView) itemView.findViewById(R.id.id_last_duration);
        pb = (ProgressBar) itemView.findViewById(R.id.id_audio_progress);
        // Tagging the root with the holder lets code that has only the row view get its child
        // views back.
        itemView.setTag(this);
    }
}
