/*
 * Background thread that fetches promo app data through AppsRetriever and stores the processed
 * result under "promo_apps" in the "app_preferences" file. It then stores the current time under
 * "prev_sync_time", which MainActivity reads to decide when to sync again.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralviria.recoverdeletedfiles.utils.AppsRetriever;

public final class PromoAppsSyncThread extends Thread {
    public final Context context;

    public PromoAppsSyncThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String appsDataJson = AppsRetriever.stringFromURL();
            SharedPreferences.Editor editor = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit();
            editor.putString("promo_apps", AppsRetriever.processResponse(appsDataJson));
            editor.apply();

            // Reached only if the fetch and save above did not throw, so a failed sync leaves the
            // old timestamp in place.
            SharedPreferences.Editor timeEditor = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit();
            timeEditor.putLong("prev_sync_time", System.currentTimeMillis());
            timeEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared even after a failure so MainActivity can start a new thread; while it is set, no
        // second sync starts.
        AppsRetriever.syncThread = null;
    }
}
