// Stand-in for the ad SDK (not served here): the ad listener base class.
package com.google.android.gms.ads;

public abstract class b_2 {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad loaded. */
    public void d() {
    }
}
