/*
 * Shows a full-screen splash, randomizes the ad interval, and after 1500 ms opens MainActivity and
 * finishes itself.
 */
package com.zenlarex.anivar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

public class SplashActivity extends Activity {
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // This runs before MainActivity counts any action, so the first interstitial threshold is
        // a random value from 0 to 6 rather than the initial 3.
        AdManager.randomizeAdInterval();

        handler = new Handler();
        handler.postDelayed(() -> {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }, 1500);
    }

    // Leaving before the 1500 ms pass cancels the main screen.
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
