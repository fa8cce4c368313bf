// Stand-in for the ad SDK (not served here): the banner view. It shows a plain "Ad" placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class f_2 extends TextView {
    private b_2 listener;

    public f_2(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x9E, 0x9D, 0x24));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(e_2 size) {
        setMinHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }

    /** Loads the ad; its listener hears of it later on the main looper, as from a real SDK. */
    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.d();
            }
        });
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }
}
