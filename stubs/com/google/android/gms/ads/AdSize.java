// Stand-in for the ad SDK (not served here): an ad size.
package com.google.android.gms.ads;

public class AdSize {
    /** The banner size, 50 dp high. */
    public static final AdSize BANNER = new AdSize(50);

    /**
     * Only the height is kept here; the SDK's BANNER is 320 by 50 dp.
     */
    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
