// Stand-in for the Google Mobile Ads SDK's InterstitialAd (play-services-ads, not served here). No
// decompiled code names it; BaseActivity.loadInterstitialAd asks it for an ad. It never has one:
// every load reports a failure.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public final class InterstitialAd {

    public interface LoadCallback {
        void onAdLoaded(InterstitialAd ad);

        void onAdFailedToLoad(String error);
    }

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, LoadCallback callback) {
        callback.onAdFailedToLoad("No ad for " + adUnitId + ": the ads stand-in has none to serve");
    }

    /**
     * Never reached, since no instance is ever made; there is nothing to show, so it is dismissed
     * at once.
     */
    public void show(Activity activity, Runnable onDismissed) {
        onDismissed.run();
    }
}
