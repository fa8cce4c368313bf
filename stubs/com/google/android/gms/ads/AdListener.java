// Stand-in for the ad SDK (not served here): the ad listener base class.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
