// Stand-in for the Google Mobile Ads SDK's MobileAds (play-services-ads, not served here). It has no
// ads: initialize reports at once that it is done.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /**
     * The configuration last set with {@link #setRequestConfiguration(RequestConfiguration)}.
     */
    public static RequestConfiguration requestConfiguration;

    /**
     * There is nothing to start, so the listener hears at once that it is done.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }

    /**
     * Kept for the ad requests, which the stand-in never serves.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
