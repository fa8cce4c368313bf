package com.zenlarex.anivar;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner container when the ad has loaded.
 */
final class BannerAdListener extends AdListener {

   final LinearLayout layout;

    BannerAdListener(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAdLoaded() {
        layout.setVisibility(View.VISIBLE);
    }
}
