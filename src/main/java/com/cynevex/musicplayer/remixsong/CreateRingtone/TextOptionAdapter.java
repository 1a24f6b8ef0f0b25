/*
 * Shows an array of option strings as RecyclerView rows built from text_option_item, and passes
 * taps to an OptionSelectListener. Each bind attaches a fresh click listener that holds the
 * position the row was bound at. The listener receives only that index, so the caller maps it back
 * to its own copy of the strings.
 */
package com.cynevex.musicplayer.remixsong.CreateRingtone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevex.musicplayer.remixsong.R;

/**
 * Lists the prefix or postfix strings of the option dialog, one per row. A tap reports the row's
 * position; the dialog reads the string back from its own array.
 */
public class TextOptionAdapter extends RecyclerView.Adapter<TextOptionAdapter.OptionViewHolder> {

    public Context context;
    public String[] options;
    public OptionSelectListener selectListener;

    public TextOptionAdapter(Context context, String[] options, OptionSelectListener selectListener) {
        this.context = context;
        this.options = options;
        this.selectListener = selectListener;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.text_option_item, parent, false);
        return new OptionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // position is always below options.length, because getItemCount reports exactly that many
        // rows.
        holder.optionText.setText(options[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reports the position captured when the row was bound; the row is rebound if
                // its position changes.
                selectListener.onOptionSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty array gives no rows, so no tap can happen.
        return options.length;
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView optionText;

        public OptionViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder, so binding a recycled row only sets its
            // text and its listener.
            optionText = itemView.findViewById(R.id.tv_option);
        }
    }

    /**
     * The only value passed on is a row index into the adapter's array.
     */
    public interface OptionSelectListener {
        void onOptionSelected(int position);
    }
}
