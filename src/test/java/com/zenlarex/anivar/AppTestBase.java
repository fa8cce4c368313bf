/*
 * Before each test it reads the song list file, registers every song's path and length with
 * Robolectric's media player shadow, and serves the file over HTTP on a loopback port that
 * AdManager.songListUrl is pointed at; after the test the server stops. startMain builds
 * MainActivity and waits for its network work, and the static helpers read list rows and turn
 * System.exit into an exception.
 */
package com.zenlarex.anivar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.concurrent.atomic.AtomicInteger;

/** Serves stubs/songs.json, the song server's replacement, from 127.0.0.1 and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final Path SONGS = Paths.get("stubs/songs.json");
    HttpServer server;
    String serverUrl;
    JSONArray songList;

    @Before
    public void serveSongList() throws Exception {
        songList = new JSONArray(new String(Files.readAllBytes(SONGS)));
        for (int index = 0; index < songList.length(); index++) {
            // The shadow player prepares only data sources it has media info for; each gets its
            // real duration and a 100 ms preparation delay, which is why tests idle 100 ms after
            // play.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path(index)),
                    new ShadowMediaPlayer.MediaInfo(songList.getJSONObject(index).getInt("duration"), 100));
        }
        // Port 0 lets the system pick a free port, which is read back for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/songs.json", exchange -> {
            byte[] body = Files.readAllBytes(SONGS);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        // Set before any activity starts; tests that need another address overwrite it after this
        // runs.
        AdManager.songListUrl = serverUrl + "/songs.json";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    String path(int index) throws Exception {
        return songList.getJSONObject(index).getString("path");
    }

    // Starts MainActivity and runs the main looper until both of its song list requests are done.
    MainActivity startMain(Intent intent) throws InterruptedException {
        AtomicInteger finished = new AtomicInteger();
        // Registered before the activity is built because the requests start during setup.
        RequestQueue.RequestFinishedListener<Object> listener = request -> finished.incrementAndGet();
        RequestQueue queue = RequestManager.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        queue.addRequestFinishedListener(listener);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling the main looper delivers finished responses, and the sleep gives the network
        // threads time; 100 tries of 50 ms cap the wait near 5 s.
        for (int tries = 0; tries < 100 && finished.get() < 2; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        queue.removeRequestFinishedListener(listener);
        // Fails here if fewer than two requests finished in time.
        assertEquals(2, finished.get());
        // Runs whatever the callbacks posted to the main looper before the test looks at the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View row(MainActivity activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Only rows laid out on screen have a holder; for others this gives null.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.song_title)).getText().toString();
    }

    static boolean isSelected(View row) {
        // Works because the adapter paints rows with setBackgroundColor, which leaves a
        // ColorDrawable.
        return ((ColorDrawable) row.getBackground()).getColor()
                == ContextCompat.getColor(row.getContext(), R.color.song_selected);
    }

    // The action must end the app; meanwhile System.exit throws instead.
    static void assertExits(Runnable action) {
        // checkPermission allows everything else, so installing and later removing this manager is
        // not refused; only exit becomes an exception.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, action::run);
        } finally {
            // Removed in finally so a failed assertion cannot leave exits blocked for later tests.
            System.setSecurityManager(null);
        }
    }
}
