// Stand-in for the Google Mobile Ads SDK's MobileAds (play-services-ads, not served here), under the
// name the decompiled code calls. It has no ads: initialize reports at once that it is done.
package c.c.b.b.a;

import android.content.Context;

import c.c.b.b.a.z.b_2;
import c.c.b.b.a.z.c_2;

public class p {

    /**
     * The configuration last set with {@link #p(r)}.
     */
    public static r requestConfiguration;

    /**
     * MobileAds.initialize: there is nothing to start, so the listener hears at once that it is
     * done.
     */
    public static void o(Context context, c_2 listener) {
        listener.a(new b_2());
    }

    /**
     * MobileAds.setRequestConfiguration: kept for the ad requests, which the stand-in never serves.
     */
    public static void p(r configuration) {
        requestConfiguration = configuration;
    }
}
