package com.zenlarex.anivar;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.i;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

public class AdManagerTest extends AppTestBase {
    int shown;

    static Field field(String name) throws Exception {
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    // Sets the counter and the interval, and an interstitial that counts how often it is shown.
    i useAd(boolean ready, int counter, int interval) throws Exception {
        i ad = new i(RuntimeEnvironment.getApplication());
        ad.a(new b_2() {
            @Override
            public void a() {
                shown++;
            }
        });
        if (ready) {
            ad.a(new d_2.a_2().a());
        }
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
        assertTrue(banner.getChildAt(0) instanceof f_2);
        i ad = (i) field("interstitialAd").get(null);
        ad.c();
        assertTrue(ad.b());
    }

    @Test
    public void interstitialShowsAtTheIntervalOrWhenNotForced() throws Exception {
        // Below the interval: counted, not shown.
        useAd(true, 1, 3);
        AdManager.countAndShowAd(true);
        assertEquals(0, shown);
        assertEquals(2, field("adCounter").getInt(null));
        // Reached and ready: shown, counter back to 0, interval re-picked, a new ad loaded.
        i ad = useAd(true, 2, 3);
        AdManager.countAndShowAd(true);
        assertEquals(1, shown);
        assertEquals(0, field("adCounter").getInt(null));
        assertTrue(field("adInterval").getInt(null) <= 6);
        assertTrue(ad.b());
        // Reached and not ready: the counter steps back and an ad is loaded.
        ad = useAd(false, 2, 3);
        AdManager.countAndShowAd(true);
        assertEquals(1, shown);
        assertEquals(2, field("adCounter").getInt(null));
        assertTrue(ad.b());
        // Not forced: a ready ad is shown without counting.
        ad = useAd(true, 1, 3);
        AdManager.countAndShowAd(false);
        assertEquals(2, shown);
        assertEquals(1, field("adCounter").getInt(null));
        assertFalse(ad.b());
    }
}
