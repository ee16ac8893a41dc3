/*
 * Application entry point. It gives AppsRetriever the application as its shared context and starts
 * the mobile ads SDK with a callback that sets the static initialized flag, which
 * MyPrivacyActivity's splash task reads. It then applies a request configuration built from a
 * one-entry ID list and creates an AppOpenManager. MultiDex is installed in attachBaseContext,
 * which runs before onCreate.
 */
package com.ralviria.recoverdeletedfiles;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralviria.recoverdeletedfiles.utils.AppOpenManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralviria.recoverdeletedfiles.utils.AppsRetriever;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SupportApplication extends Application {
    public static boolean initialized;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code that reads AppsRetriever.appContext has the application context from
        // startup onward.
        AppsRetriever.appContext = this;
        // The status callback marks the app initialized; nothing waits for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                initialized = true;
            }
        });
        List<String> arrayList = Arrays.asList(new String[]{"EEAF0FFFDFE18FE477C3A3B398CE8DBC"});
        // The fixed list is copied into a new mutable ArrayList before being passed to
        // RequestConfiguration.
        ArrayList<String> arrayList2 = new ArrayList<>();
        arrayList2.clear();
        if (arrayList != null) {
            arrayList2.addAll(arrayList);
        }

        // Called right after initialize, without waiting for the completion callback.
        MobileAds.setRequestConfiguration(new RequestConfiguration(-1, -1, null, arrayList2, null));
        new AppOpenManager(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes from secondary dex files load during the
        // rest of startup.
        MultiDex.install(this);
    }
}
