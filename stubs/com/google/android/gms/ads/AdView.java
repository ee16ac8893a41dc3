// Stand-in for the Google Mobile Ads SDK's AdView, the banner view (play-services-ads, not served
// here). No decompiled code names it; BaseActivity.loadBannerAd puts one into a screen's banner
// container. It never has an ad: every load reports a failure.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public interface Listener {
        void onAdLoaded();

        void onAdFailedToLoad(String error);
    }

    private String adUnitId;
    private Listener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad("No ad for " + adUnitId + ": the ads stand-in has none to serve");
        }
    }
}
