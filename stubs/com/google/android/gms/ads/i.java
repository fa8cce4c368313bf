// Stand-in for the ad SDK (not served here): the interstitial ad. It shows nothing, so a shown ad
// closes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class i {
    private b_2 listener;
    private boolean loaded;

    public i(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad: it is then ready. */
    public void a(d_2 request) {
        loaded = true;
    }

    public boolean b() {
        return loaded;
    }

    /** Shows the ready ad, which closes at once. */
    public void c() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.a();
        }
    }
}
