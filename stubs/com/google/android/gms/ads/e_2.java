// Stand-in for the ad SDK (not served here): an ad size.
package com.google.android.gms.ads;

public class e_2 {
    /** The banner size, 50 dp high. */
    public static final e_2 g = new e_2(50);

    final int height;

    e_2(int height) {
        this.height = height;
    }
}
