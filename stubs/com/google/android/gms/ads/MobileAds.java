// Stand-in for the ad SDK (not served here): its start-up entry point.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Starts the SDK with the app id; the stand-in has nothing to start. */
    public static void initialize(Context context, String appId) {
    }
}
