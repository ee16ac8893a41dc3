// Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener (play-services-ads, not
// served here), under the name the decompiled code calls.
package c.c.b.b.a.z;

public interface c_2 {
    void a(b_2 status);
}
