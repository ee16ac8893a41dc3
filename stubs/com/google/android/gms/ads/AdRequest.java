// Stand-in for the Google Mobile Ads SDK's AdRequest and its Builder (play-services-ads, not served
// here).
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {

    public AdRequest(Builder builder) {
    }

    /**
     * The stand-in knows no test devices.
     */
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static class Builder {
    }
}
