/*
 * Lists audio files in a RecyclerView. When a row is bound, its entry in items is cast to File,
 * and the row shows artwork loaded by Glide from the file path, the file name after the last '/',
 * the duration read through MediaMetadataRetriever, and the file size and last-modified date. The
 * activity passed in is the context for inflating, for Glide and for the retriever. updateItems
 * swaps in a new list and the click listener together and redraws every row. Until it is called,
 * itemClickListener is null and taps do nothing.
 */
package com.cynevex.musicplayer.remixsong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mixer.FormatUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public ArrayList<Object> items = new ArrayList<>();
    public SongClickListener itemClickListener;

    public SongListAdapter(Activity activity, ArrayList<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Both casts assume every item is a File and every holder a SongViewHolder;
        // onCreateViewHolder only ever makes SongViewHolder.
        final SongViewHolder songViewHolder = (SongViewHolder) holder;
        File currentData = (File) items.get(position);
        String path = String.valueOf(currentData);
        // placeholder(R.drawable.music) supplies the drawable used for this load.
        Glide.with(activity).load(path).placeholder(R.drawable.music).into(songViewHolder.albumImage);
        // getSongDuration returns milliseconds, and the long division by 1000 turns them into
        // whole seconds before formatting, e.g. 215400 ms becomes 215 s. A failed read gives 0.
        // The retriever runs inside onBindViewHolder, on the main thread, for every bind.
        songViewHolder.durationText.setText("" + FormatUtils.formatDuration(activity, (getSongDuration(activity, Uri.parse(path)) / 1000)));

        // For a path such as /sdcard/Music/song.mp3 this leaves song.mp3. A path without '/' gives
        // lastIndexOf -1, so the whole path is kept.
        String songnames = path.substring(path.lastIndexOf('/') + 1);
        songViewHolder.songName.setText("" + songnames);
        // The file length in bytes, kept as a long so files of 2^31 bytes or more are shown too.
        long fileSize = currentData.length();
        File file = new File(path);
        long timeStamp = file.lastModified();
        songViewHolder.artistName.setText("" + FormatUtils.formatSize(fileSize)
                + " | " + FormatUtils.formatDate(timeStamp, "yyyy-MM-dd"));

        songViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets rows be tapped safely before updateItems has supplied a
                // listener.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.song_list_item, parent, false);
        return new SongViewHolder(view);
    }

    public void updateItems(ArrayList<Object> items, SongClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // The field ends up holding the caller's list itself, so later changes to that list appear
        // here after the next notify.
        this.items = new ArrayList<>();
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns the duration in ms, or 0 on any failure. The retriever is released either way.
     */
    public long getSongDuration(Activity activity, Uri audioUri) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(activity, audioUri);
                long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                return duration;
            } finally {
                retriever.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        public TextView songName;
        public TextView artistName;
        public TextView durationText;
        public TextView formatText;
        public LinearLayout cellLayout, menuLayout, mainLayout;
        public ImageView albumImage;

        public SongViewHolder(View itemView) {
            super(itemView);

            songName = itemView.findViewById(R.id.song_name);
            artistName = itemView.findViewById(R.id.artist_name);
            durationText = itemView.findViewById(R.id.duration_text);
            formatText = itemView.findViewById(R.id.formate_text);
            cellLayout = itemView.findViewById(R.id.cell_layout);
            albumImage = itemView.findViewById(R.id.album_image);
            menuLayout = itemView.findViewById(R.id.menu_layout);
            mainLayout = itemView.findViewById(R.id.main_lin);
        }
    }

    public interface SongClickListener {
        void onItemClick(int position);
    }
}
