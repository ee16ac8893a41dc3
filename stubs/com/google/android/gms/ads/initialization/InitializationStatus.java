// Stand-in for the Google Mobile Ads SDK's InitializationStatus (play-services-ads, not served
// here). The stand-in has no ad adapters to report on.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
