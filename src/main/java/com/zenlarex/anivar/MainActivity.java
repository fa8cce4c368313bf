/*
 * Runs the player screen: it fetches a song list over the network into the shared songs list,
 * shows it in a RecyclerView, and streams the chosen song with one MediaPlayer. Every way of
 * changing song (list tap, next, previous, first play, track completion) goes through
 * selectPosition to move the highlight and playSong to reset and prepare the player
 * asynchronously. onPrepared then starts playback and the once-per-second progress updater. The
 * idle and paused flags track whether anything has been started and whether playback is on hold.
 * Next, previous and completion also count toward interstitial ads.
 */
package com.zenlarex.anivar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.android.gms.ads.MobileAds;
import com.zenlarex.anivar.Utility.ScrollTextView;
import com.zenlarex.anivar.Utility.TimeFormatter;
import com.zenlarex.anivar.adapter.SongAdapter;
import com.zenlarex.anivar.model.Song;
import com.zenlarex.anivar.network.SongLoader;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    SongAdapter adapter;

    MediaPlayer player;

    private TextView durationView;

    /**
     * Index in songs of the song being played or last selected. The next and previous buttons step
     * from it and wrap at both ends.
     */
    int currentIndex;

    // Storing and Displaying A Songs
    ArrayList<Song> songs;

    private ScrollTextView titleView;
    private ImageView previousButton;
    private ImageView nextButton;
    private ImageView playButton;
    private ProgressBar loader;
    private ImageView shareButton;
    private RecyclerView recyclerView;

    TextView timeView;

    /**
     * True until something has been played. While it is true, the play button starts the first
     * song instead of resuming.
     */
    private boolean idle = true;

    SeekBar seekBar;
    /**
     * Created while the activity is constructed on the main thread, so the progress updater posted
     * to it runs on the UI thread.
     */
    final Handler handler = new Handler();

    private ImageView aboutButton;
    //  When Paused, this object animates the time view
    Animation blinkAnimation = new AlphaAnimation(0.0f, 1.0f);


    /**
     * Set when the play button pauses playback. A list tap clears it and stops the blinking time
     * label.
     */
    boolean paused = false;

    FragmentManager fragmentManager = getSupportFragmentManager();

    // Select A Song
    private void selectPosition(int pos) {
        // The old highlighted row is redrawn after the adapter's selection changes, so its
        // highlight is cleared before the new row is marked.
        adapter.refreshItem(adapter.getSelectedPosition());

        // Set the current selected to the view
        currentIndex = pos;
        adapter.setSelectedPosition(currentIndex);
        adapter.refreshItem(currentIndex);
    }

    // Play Song
    private void playSong(Song song) {
        long duration = song.getDuration();
        loader.setVisibility(View.VISIBLE);
        // The play icon shows while the song loads; onPrepared switches it to the pause icon.
        playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.button_play));
        titleView.setText(song.getTitle());
        titleView.startScrolling();
        durationView.setText(TimeFormatter.format(duration));
        String songUrl = song.getPath();
        // reset returns the player to its idle state, so a new data source can be set even while
        // another song is playing or preparing.
        player.reset();

        try {
            player.setDataSource(songUrl);
            // Preparation is asynchronous and playback starts in onPrepared. The loader stays
            // visible until then, or until setDataSource throws below.
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            loader.setVisibility(View.GONE);
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    // Setup Seek Bar
    private void setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekListener(this));
    }

    // Setup UI
    private void bindViews() {
        titleView = findViewById(R.id.tb_title);
        playButton = findViewById(R.id.iv_play);
        nextButton = findViewById(R.id.iv_next);
        previousButton = findViewById(R.id.iv_previous);
        durationView = findViewById(R.id.total_duration);
        loader = findViewById(R.id.pb_main_loader);
        recyclerView = findViewById(R.id.recycler);
        seekBar = findViewById(R.id.seekbar);
        timeView = findViewById(R.id.tv_time);
        shareButton = findViewById(R.id.share);
        aboutButton = findViewById(R.id.about);
    }

    // Setup About Button
    private void setupAboutButton() {
        aboutButton.setOnClickListener(view ->  new AboutFragment().show(fragmentManager, "about fragment"));
    }

    // Setup Next Button
    private void setupNextButton() {
        nextButton.setOnClickListener(view -> {
            // Does nothing until the song list has arrived.
            if (songs.isEmpty()) return;
            // One ad action is counted before switching songs.
            AdManager.countAndShowAd(true);
            idle = false;
            if(player != null) {
                // Past the last song, wraps round to the first.
                if (currentIndex + 1 < songs.size()) {
                    Song song = songs.get(currentIndex + 1);
                    selectPosition(currentIndex + 1);
                    playSong(song);
                } else {
                    // Example with 5 songs: at index 4, 4 + 1 is not below 5, so the selection
                    // wraps to index 0.
                    selectPosition(0);
                    playSong(songs.get(0));
                }
            }
        });
    }

    // Setup Play Button
    private void setupPlayButton() {
        playButton.setOnClickListener(view -> {
            // Pausing makes the time label blink and stops the title scrolling until play is
            // pressed again.
            if(player.isPlaying() && player != null) {
                /*
                    This is set when the user presses pause the button while the player
                    is playing
                 */
                playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.button_play));
                player.pause();
                timeView.startAnimation(blinkAnimation);
                titleView.pauseScrolling();
                paused = true;
            } else {
                /*
                    This is set when the user presses play button for the first time (aka idle)
                    or presses it again to continue playing after pausing it
                 */
                if(idle) {
                    // Nothing to play until the song list has arrived.
                    if (songs.isEmpty()) return;
                    // The first play always starts from song 0, after the song list has been
                    // loaded.
                    Song song = songs.get(0);
                    selectPosition(0);
                    playSong(song);
                    idle = false;
                } else {
                    // Resumes the prepared song from where it was paused.
                    player.start();
                    idle = false;
                }
                if (titleView.isPaused()) {
                    titleView.resumeScrolling();
                }
                playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.button_pause));
                timeView.clearAnimation();
                timeView.setAlpha(1);
                paused = false;
            }
        });
    }

    // Setup Previous Button
    private void setupPreviousButton() {
        previousButton.setOnClickListener(view -> {
            // Does nothing until the song list has arrived.
            if (songs.isEmpty()) return;
            AdManager.countAndShowAd(true);
            idle = false;
            if(player != null) {
                // Before the first song, wraps round to the last one.
                if(currentIndex - 1  >= 0) {
                    Song song = songs.get(currentIndex - 1);
                    selectPosition(currentIndex - 1);
                    playSong(song);
                } else {
                    // Example with 5 songs: at index 0, the check on -1 fails, so the last song,
                    // index 4, plays.
                    selectPosition(songs.size() - 1);
                    playSong(songs.get(songs.size() - 1));
                }
            }
        });
    }

    // Use Android Default Share Intent
    private void setupShareButton() {
        shareButton.setOnClickListener(view -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // The shared text is the share string resource followed directly by the package name
            // and a newline.
            String text = getString(R.string.share)
                    + getPackageName()
                    + " \n";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " Application");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        });
    }

    // Start playback once the player is prepared
    public void onPrepared(MediaPlayer player) {
        // If the player is already playing when preparation completes, it is stopped and reset
        // instead of being started.
        if(player.isPlaying()) {
            player.stop();
            player.reset();
        } else {
            loader.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            // The seek bar works in whole seconds: a 215500 ms track gives a max of 215. This
            // matches ProgressUpdater, which divides the position by 1000, and SeekListener, which
            // multiplies progress by 1000.
            seekBar.setMax(player.getDuration() / 1000);
            player.start();
            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.button_pause));
            // Called on the UI thread, runOnUiThread runs the updater right away. The updater then
            // reschedules itself every second through handler.
            runOnUiThread(new ProgressUpdater(this));
        }
    }

    // Check Internet
    public void checkInternet() {
        // loadSongs is called whether or not there is a connection. Without one, a dialog also
        // appears, and its OK button ends the process with System.exit(1).
        if (isInternetAvailable()) {
            loadSongs();
        } else {
            loadSongs();
            AlertDialog alert = new AlertDialog.Builder(this).create();
            alert.setTitle("No Internet Connection");
            alert.setMessage("This application requires an internet connection to play songs. Make sure your phone is connected to the internet, thank you.");
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", (dialog, which) -> {
                dialog.dismiss();
                System.exit(1);
            });
            alert.show();
        }
    }

    // Load songs
    public void loadSongs() {
        // The queue comes from the RequestManager singleton, so every load shares one Volley
        // queue. Results arrive in SongListCallback.
        RequestQueue requestQueue = RequestManager.getInstance(this).getRequestQueue();
        new SongLoader(requestQueue)
                .load(new SongListCallback(this));
    }

    // Check network connection
    public boolean isInternetAvailable() {
        try {
            ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
            // Returns false when there is no active network, when it is not connected, or when the
            // lookup throws.
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            Log.e("isInternetAvailable:", e.toString());
        }
        return false;
    }

    // Close App
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through Yes or No.
        builder.setCancelable(false);
        builder.setTitle("Exit App");
        builder.setMessage("Are You Sure?");
        builder.setPositiveButton("Yes", (dialog, which) -> {
            // The player is stopped and released only when it is playing. Either way, Yes ends the
            // process.
            if(player != null && player.isPlaying()) {
                try {
                    player.stop();
                    player.release();
                    // Removing all handler callbacks stops the progress updater from reaching the
                    // released player.
                    handler.removeCallbacksAndMessages(null);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
            System.exit(1);
        });
        builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Ads SDK Initialize
        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        // The interstitial must exist before any button or completion handler calls
        // countAndShowAd.
        AdManager.initInterstitial(this);
        bindViews();
        loadSongs();
        // songs is created here and handed to the adapter. SongListCallback later fills this same
        // list in place, so the field must not be replaced with another list.
        songs = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // A tapped row plays directly and leaves idle mode, so the play button later resumes
        // instead of starting song 0.
        adapter = new SongAdapter(getApplicationContext(), songs, (song, position) -> {
            idle = false;
            selectPosition(position);
            if (paused) {
                paused = false;
                timeView.clearAnimation();
                timeView.setAlpha(1);
            }
            playSong(song);
        });

        LinearLayout bannerLayout = findViewById(R.id.adView);
        AdManager.showBannerAd(this, bannerLayout);

        recyclerView.setAdapter(adapter);

        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Every prepareAsync call from playSong ends in onPrepared.
        player.setOnPreparedListener(this::onPrepared);

        // The time label fades from invisible to visible over 500 ms and back, repeating until the
        // play button clears it.
        blinkAnimation.setDuration(500);
        blinkAnimation.setStartOffset(50);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);

        player.setOnCompletionListener(mp -> {
            Song s;
            int index;
            // When a song ends, the next one plays and one ad action is counted. Example: with 3
            // songs and currentIndex 2, 3 is not below 3, so index 0 plays.
            if(currentIndex + 1 < songs.size()) {
                s = songs.get(currentIndex + 1);
                index = currentIndex + 1;
            } else {
                s = songs.get(0);
                index = 0;
            }
            selectPosition(index);
            playSong(s);
            AdManager.countAndShowAd(true);
        });

        checkInternet();
        setupSeekBar();
        setupPlayButton();
        setupPreviousButton();
        setupNextButton();
        setupShareButton();
        setupAboutButton();
    }

}
