package com.zenlarex.anivar;

import com.google.android.gms.ads.b_2;

/**
 * Loads a new interstitial each time the listener's a() fires.
 */
final class InterstitialAdListener extends b_2 {
    @Override
    public void a() {
        AdManager.reloadAd();
    }
}
