package com.zenlarex.anivar;

import com.google.android.gms.ads.AdListener;

/**
 * Loads a new interstitial each time the shown one is closed.
 */
final class InterstitialAdListener extends AdListener {
    @Override
    public void onAdClosed() {
        AdManager.reloadAd();
    }
}
