// Stand-in for the Google Mobile Ads SDK's InitializationStatus (play-services-ads, not served
// here), under the name the decompiled code calls. The stand-in has no ad adapters to report on.
package c.c.b.b.a.z;

public class b_2 {
}
