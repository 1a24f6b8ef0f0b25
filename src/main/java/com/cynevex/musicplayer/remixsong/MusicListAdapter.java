/*
 * Shows a list of MusicItem rows in a RecyclerView, each with the item's title and singer text and
 * a play or pause icon. onCreateViewHolder inflates music_item_list, MusicViewHolder looks up the
 * child views once per row view, and onBindViewHolder fills them for a position. The row at
 * selectedPosition shows the pause icon and every other row the play icon. The adapter only reads
 * selectedPosition, so code that changes it must also trigger a rebind before the icons change.
 * Tapping a row hands its position to the MusicClickListener passed to the constructor.
 */
package com.cynevex.musicplayer.remixsong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mixer.MusicItem;

import java.util.List;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.MusicViewHolder> {

    public List<MusicItem> songs;
    public Activity activity;
    /**
     * -1 matches no position, so at first every row shows the play icon.
     */
    public int selectedPosition = -1;
    public MusicClickListener clickListener;

    public MusicListAdapter(Activity activity, List<MusicItem> songs, MusicClickListener clickListener) {
        this.activity = activity;
        this.songs = songs;
        this.clickListener = clickListener;
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.music_item_list, parent, false);
        return new MusicViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.musicNameText.setText(songs.get(position).title);
        holder.artistText.setText(songs.get(position).singer);

        // Every row, the selected one included, gets a listener for its own position, so a
        // recycled view never keeps another row's listener.
        if (selectedPosition == position) {
            holder.pauseIcon.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.GONE);
        } else {
            holder.pauseIcon.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound, so it stays correct only
                // while the list has not changed without a rebind. clickListener is called with no
                // null check and must be set before any row is tapped.
                clickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // songs must be non-null; its size is the row count.
        return songs.size();
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public TextView musicNameText;
        public TextView artistText;
        public ImageView playIcon, pauseIcon;

        public MusicViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.rl_main);
            musicNameText = itemView.findViewById(R.id.tv_music_name);
            artistText = itemView.findViewById(R.id.tv_music_artist);
            playIcon = itemView.findViewById(R.id.iv_play);
            pauseIcon = itemView.findViewById(R.id.iv_pause);
        }
    }

    public interface MusicClickListener {
        void onItemClick(int position);
    }
}
