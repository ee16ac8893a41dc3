package com.ralviria.recoverdeletedfiles;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import c.c.b.b.a.p;
import c.c.b.b.a.r;
import c.c.b.b.a.z.b_2;
import c.c.b.b.a.z.c_2;

import com.ralviria.recoverdeletedfiles.utils.AppOpenManager;
import com.ralviria.recoverdeletedfiles.utils.AppsRetriever;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Application class. It runs the setup below once per process, before any activity is created.
 */
public class SupportApplication extends Application {
    public static boolean initialized;

    @Override
    public void onCreate() {
        super.onCreate();
        AppsRetriever.appContext = this;
        // The status callback marks the app initialized; nothing waits for it.
        p.o(this, new c_2() {
            @Override
            public void a(b_2 status) {
                initialized = true;
            }
        });
        List<String> arrayList = Arrays.asList(new String[]{"EEAF0FFFDFE18FE477C3A3B398CE8DBC"});
        // The fixed list is copied into a new mutable ArrayList before being passed to r.
        ArrayList<String> arrayList2 = new ArrayList<>();
        arrayList2.clear();
        if (arrayList != null) {
            arrayList2.addAll(arrayList);
        }

        p.p(new r(-1, -1, null, arrayList2, null));
        new AppOpenManager(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, before onCreate runs.
        MultiDex.install(this);
    }
}
