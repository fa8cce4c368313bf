package com.zenlarex.anivar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

    // An interstitial that counts how often it is shown and closed, set as the app's one.
    i interstitial(boolean ready) throws Exception {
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
    public void countedEventsShowAReadyAdAtTheInterval() throws Exception {
        i ad = interstitial(true);
        field("adInterval").setInt(null, 3);
        field("adCounter").setInt(null, 1);
        AdManager.countAndShowAd(true);
        assertEquals(0, shown);
        assertEquals(2, field("adCounter").getInt(null));

        AdManager.countAndShowAd(true);
        assertEquals(1, shown);
        assertEquals(0, field("adCounter").getInt(null));
        int interval = field("adInterval").getInt(null);
        assertTrue(interval >= 0 && interval <= 6);
        assertTrue(ad.b());
    }

    @Test
    public void reachedIntervalWithoutReadyAdStepsBackAndLoads() throws Exception {
        i ad = interstitial(false);
        field("adInterval").setInt(null, 3);
        field("adCounter").setInt(null, 2);
        AdManager.countAndShowAd(true);
        assertEquals(0, shown);
        assertEquals(2, field("adCounter").getInt(null));
        assertTrue(ad.b());
    }

    @Test
    public void notForcedShowsAReadyAdWithoutCounting() throws Exception {
        i ad = interstitial(true);
        field("adCounter").setInt(null, 1);
        AdManager.countAndShowAd(false);
        assertEquals(1, shown);
        assertEquals(1, field("adCounter").getInt(null));
        assertFalse(ad.b());
    }
}
