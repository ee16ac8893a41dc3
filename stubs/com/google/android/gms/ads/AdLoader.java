// Stand-in for the Google Mobile Ads SDK's AdLoader, the native-ad loader (play-services-ads, not
// served here). No decompiled code names it; BaseActivity.loadNativeAd asks it for a native ad. It
// never has one: every load reports a failure.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdLoader {

    public interface LoadCallback {
        void onAdLoaded();

        void onAdFailedToLoad(String error);
    }

    private AdLoader() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, LoadCallback callback) {
        callback.onAdFailedToLoad("No ad for " + adUnitId + ": the ads stand-in has none to serve");
    }
}
