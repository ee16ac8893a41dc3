// Stand-in for the Google Mobile Ads SDK's AppOpenAd (play-services-ads, not served here). No
// decompiled code names it; AppOpenManager asks it for an ad. It never has one: every load reports
// a failure.
package c.c.b.b.a;

import android.app.Activity;
import android.content.Context;

public final class AppOpenAd {

    public interface LoadCallback {
        void onAdLoaded(AppOpenAd ad);

        void onAdFailedToLoad(String error);
    }

    private AppOpenAd() {
    }

    public static void load(Context context, e_2 request, LoadCallback callback) {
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
