package com.zenlarex.anivar;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.b_2;

/**
 * Shows the banner container when the ad event fires.
 */
final class BannerAdListener extends b_2 {

   final LinearLayout layout;

    BannerAdListener(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void d() {
        layout.setVisibility(View.VISIBLE);
    }
}
