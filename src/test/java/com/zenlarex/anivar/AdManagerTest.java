package com.zenlarex.anivar;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

public class AdManagerTest extends AppTestBase {
    int shown;

    /**
     * The fields are static, so they are read and set with a null receiver.
     */
    static Field field(String name) throws Exception {
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    // Sets the counter and the interval, and an interstitial that counts how often it is shown.
    InterstitialAd useAd(boolean ready, int counter, int interval) throws Exception {
        InterstitialAd ad = new InterstitialAd(RuntimeEnvironment.getApplication());
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The stub's show closes the ad at once, so this counts every show.
                shown++;
            }
        });
        if (ready) {
            ad.loadAd(new AdRequest.Builder().build());
        }
        // AdManager's interstitial, counter and interval are private statics, so they are replaced
        // through reflection.
        field("interstitialAd").set(null, ad);
        field("adCounter").setInt(null, counter);
        field("adInterval").setInt(null, interval);
        return ad;
    }

    @Test
    public void mainScreenShowsBannerAndReloadsClosedInterstitial() throws Exception {
        MainActivity activity = startMain(null);
        LinearLayout banner = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        InterstitialAd ad = (InterstitialAd) field("interstitialAd").get(null);
        ad.show();
        // The ad is loaded again after show, which proves that closing it reloads.
        assertTrue(ad.isLoaded());
    }

    @Test
    public void interstitialShowsAtTheIntervalOrWhenNotForced() throws Exception {
        // Below the interval: counted, not shown.
        useAd(true, 1, 3);
        // Forced with counter 1 and interval 3, the counter becomes 2 and no ad is shown.
        AdManager.countAndShowAd(true);
        assertEquals(0, shown);
        assertEquals(2, field("adCounter").getInt(null));
        // Reached and ready: shown, counter back to 0, interval re-picked, a new ad loaded.
        InterstitialAd ad = useAd(true, 2, 3);
        AdManager.countAndShowAd(true);
        assertEquals(1, shown);
        assertEquals(0, field("adCounter").getInt(null));
        assertTrue(field("adInterval").getInt(null) <= 6);
        assertTrue(ad.isLoaded());
        // Reached and not ready: the counter steps back and an ad is loaded.
        ad = useAd(false, 2, 3);
        AdManager.countAndShowAd(true);
        assertEquals(1, shown);
        // The counter rises to 3, finds no ready ad, then steps back to 2.
        assertEquals(2, field("adCounter").getInt(null));
        assertTrue(ad.isLoaded());
        // Not forced: a ready ad is shown without counting.
        ad = useAd(true, 1, 3);
        AdManager.countAndShowAd(false);
        assertEquals(2, shown);
        // When not forced, the counter stays at 1.
        assertEquals(1, field("adCounter").getInt(null));
        assertFalse(ad.isLoaded());
    }
}
