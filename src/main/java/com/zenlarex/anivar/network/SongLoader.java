/*
 * Fetches the song list through the given request queue and hands the callback either the parsed
 * songs, in array order, or an error message; each branch calls just one of the two.
 */
package com.zenlarex.anivar.network;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.zenlarex.anivar.AdManager;
import com.zenlarex.anivar.model.Song;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the song list, a JSON array of {title, path, duration}, from AdManager.songListUrl.
 */
public class SongLoader {

    public interface Callback {
        void onSongsLoaded(ArrayList<Song> songs);

        void onError(String error);
    }

    private final RequestQueue requestQueue;

    public SongLoader(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    public void load(Callback callback) {
        // A failure with a server reply reports its status, e.g. a 404 gives "Song list failed to
        // load: HTTP 404"; a failure with no reply, such as no connection, reports the error's own
        // text.
        requestQueue.add(new JsonArrayRequest(AdManager.songListUrl, response -> {
            ArrayList<Song> songs = new ArrayList<>();
            try {
                // An element missing title, path or duration, or holding the wrong type, throws
                // and fails the whole load, so no partial list is delivered.
                for (int index = 0; index < response.length(); index++) {
                    JSONObject item = response.getJSONObject(index);
                    songs.add(new Song(item.getString("title"), item.getString("path"), item.getLong("duration")));
                }
            } catch (JSONException e) {
                callback.onError("Song list failed to load: " + e.getMessage());
                return;
            }
            callback.onSongsLoaded(songs);
        }, error -> callback.onError("Song list failed to load: " + (error.networkResponse != null
                ? "HTTP " + error.networkResponse.statusCode : error.toString()))));
    }
}
