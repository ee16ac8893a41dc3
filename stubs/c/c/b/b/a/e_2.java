// Stand-in for the Google Mobile Ads SDK's AdRequest and its Builder (play-services-ads, not served
// here), under the names the decompiled code calls: the field `a` is the builder the request was
// made from, the nested class `a` is the builder.
package c.c.b.b.a;

import android.content.Context;

public class e_2 {
    public final a a;

    public e_2(a builder) {
        this.a = builder;
    }

    public static class a {
        public a() {
        }

        /**
         * AdRequest.isTestDevice: the stand-in knows no test devices.
         */
        public boolean a(Context context) {
            return false;
        }
    }
}
