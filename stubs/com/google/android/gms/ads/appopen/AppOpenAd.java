// Stand-in for the Google Mobile Ads SDK's AppOpenAd (play-services-ads, not served here). No
// decompiled code names it; AppOpenManager asks it for an ad. It never has one: every load reports
// a failure.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public final class AppOpenAd {

    public interface LoadCallback {
        void onAdLoaded(AppOpenAd ad);

        void onAdFailedToLoad(String error);
    }

    private AppOpenAd() {
    }

    public static void load(Context context, AdRequest request, LoadCallback callback) {
        callback.onAdFailedToLoad("No ad: the ads stand-in has none to serve");
    }

    /**
     * Never reached, since no instance is ever made; there is nothing to show, so it is dismissed
     * at once.
     */
    public void show(Activity activity, Runnable onDismissed) {
        onDismissed.run();
    }
}
