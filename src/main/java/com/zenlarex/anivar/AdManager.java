package com.zenlarex.anivar;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.i;

import java.util.Random;

public class AdManager {
    private static i interstitialAd;
    private static int adCounter;
    /**
     * Number of counted events before an interstitial; it is re-picked after each shown ad.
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
        interstitialAd = new i(activity);
        interstitialAd.a("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.a(new InterstitialAdListener());
        loadInterstitialAd();
    }
    // Load Banner Ad
    static void showBannerAd(Activity activity, LinearLayout bannerView) {
        f_2 banner = new f_2(activity);
        banner.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
        banner.setAdSize(e_2.g);
        d_2 request = new d_2.a_2().a();
        banner.a(request);
        bannerView.setVisibility(View.VISIBLE);
        bannerView.addView(banner);
        banner.setAdListener(new BannerAdListener(bannerView));
    }
    // Counting and show ads
    public static void countAndShowAd(boolean forcedDisplay) {
        Log.d("counter", Integer.toString(adInterval));
        if (forcedDisplay) {
            adCounter++;
            Log.d("mcount", Integer.toString(adCounter));

            // When the ad is not ready, the counter steps back by one, so the next event tries
            // again rather than waiting a full interval.
            if(adInterval <= adCounter) {
                if (interstitialAd.b()) {
                    interstitialAd.c();
                    adCounter = 0;
                    randomizeAdInterval();
                } else {
                    adCounter--;
                }
                // Starts a new load whenever the threshold is reached, shown or not.
                loadInterstitialAd();
            }
        } else {
            // When not forced, shows a ready ad without counting.
            if (interstitialAd.b()) {
                interstitialAd.c();
            }
        }
    }
    // Randomize Ad Appearance Interval
    static void randomizeAdInterval() {
        Random randomGenerator = new Random();
        // Range 0 to 6; 0 or 1 shows an ad on the very next counted event.
        adInterval = randomGenerator.nextInt(7);
    }

    private static void loadInterstitialAd() {
        d_2 request = new d_2.a_2().a();
        interstitialAd.a(request);
    }

}
