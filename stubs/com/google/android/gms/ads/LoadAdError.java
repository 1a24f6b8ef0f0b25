// Stand-in for the Mobile Ads SDK's load error: every load fails with it, as no ad network is available here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError() {
        super("No ad network is available here");
    }

    /** Runs a failed-load report later on the main looper, never inside the load call. */
    public static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
