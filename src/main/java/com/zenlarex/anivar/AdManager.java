/*
 * Keeps one shared interstitial ad and decides when to show it, and also places banner ads. All
 * state is static. initInterstitial must run before countAndShowAd or reloadAd, because both use
 * the interstitial it creates. Callers count user actions through countAndShowAd; once the count
 * reaches a randomized interval, the ad is shown if it is loaded, and its listener reloads it
 * after it closes.
 */
package com.zenlarex.anivar;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class AdManager {
    private static InterstitialAd interstitialAd;
    private static int adCounter;
    /**
     * Number of counted actions needed before an interstitial shows. It starts at 3 and is
     * replaced by randomizeAdInterval.
     */
    private static int adInterval = 3;

    public static boolean adsEnabled;
    public static String songListUrl = "https://songs.example/list.json";

    // Reload the interstitial after it is closed
    static void reloadAd() {
        loadInterstitialAd();
    }
    // Initialize Ad
    static void initInterstitial(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.setAdListener(new InterstitialAdListener());
        loadInterstitialAd();
    }
    // Load Banner Ad
    static void showBannerAd(Activity activity, LinearLayout bannerView) {
        AdView banner = new AdView(activity);
        banner.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
        banner.setAdSize(AdSize.BANNER);
        AdRequest request = new AdRequest.Builder().build();
        banner.loadAd(request);
        bannerView.setVisibility(View.VISIBLE);
        bannerView.addView(banner);
        // The container is already made visible before loading finishes, and the listener sets it
        // visible again once the ad loads.
        banner.setAdListener(new BannerAdListener(bannerView));
    }
    // Counting and show ads
    public static void countAndShowAd(boolean forcedDisplay) {
        Log.d("counter", Integer.toString(adInterval));
        // With forcedDisplay true, each call counts one action. With false, the count is bypassed
        // and the ad shows at once if it is loaded.
        if (forcedDisplay) {
            adCounter++;
            Log.d("mcount", Integer.toString(adCounter));

            // Example: with interval 3 and counter 2, this call raises the counter to 3, so a
            // loaded ad shows and the counter resets to 0. If the ad is not loaded, the counter
            // steps back to 2, so the next call tries again.
            if(adInterval <= adCounter) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    adCounter = 0;
                    randomizeAdInterval();
                } else {
                    adCounter--;
                }
                // A new load is requested every time the threshold is reached, whether or not the
                // ad was shown.
                loadInterstitialAd();
            }
        } else {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }
    // Randomize Ad Appearance Interval
    static void randomizeAdInterval() {
        Random randomGenerator = new Random();
        // nextInt(7) gives 0 to 6. At 0 or 1, the very next counted action already reaches the
        // threshold, since the counter becomes 1.
        adInterval = randomGenerator.nextInt(7);
    }

    private static void loadInterstitialAd() {
        AdRequest request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);
    }

}
