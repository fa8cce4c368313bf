/*
 * Binds each song of the owner's list to a row with its title and mm:ss length, and reports taps
 * to the listener with the tapped song and its position. The adapter keeps the very list it was
 * given, so the owner changes that list and then calls refresh. setSelectedPosition only stores
 * the position, so the highlight moves on screen only once the affected rows are rebound, for
 * example through refreshItem on the old and new rows.
 */
package com.zenlarex.anivar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlarex.anivar.R;
import com.zenlarex.anivar.Utility.TimeFormatter;
import com.zenlarex.anivar.model.Song;

import java.util.ArrayList;

/**
 * Shows the songs of a list that its owner refills in place; the selected row is highlighted.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    public interface OnSongClickListener {
        void onSongClick(Song song, int position);
    }

    private final Context context;
    private final ArrayList<Song> songs;
    private final OnSongClickListener listener;
    /**
     * Starts at 0, so the first row is highlighted before any selection is set.
     */
    private int selectedPosition;

    public SongAdapter(Context context, ArrayList<Song> songs, OnSongClickListener listener) {
        this.context = context;
        this.songs = songs;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SongViewHolder(LayoutInflater.from(context).inflate(R.layout.song_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
        Song song = songs.get(position);
        holder.titleView.setText(song.getTitle());
        holder.durationView.setText(TimeFormatter.format(song.getDuration()));
        // The background is set on every bind because holders are reused; a recycled row would
        // otherwise keep the highlight of the row it showed before.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                position == selectedPosition ? R.color.song_selected : R.color.song_normal));
        holder.itemView.setOnClickListener(view -> {
            // The position is read at tap time, not taken from the bind, since rows can move after
            // being bound without being rebound.
            int tapped = holder.getBindingAdapterPosition();
            listener.onSongClick(songs.get(tapped), tapped);
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    static class SongViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView durationView;

        SongViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.song_title);
            durationView = itemView.findViewById(R.id.song_duration);
        }
    }
}
