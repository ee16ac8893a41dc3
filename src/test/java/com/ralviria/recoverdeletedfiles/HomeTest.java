package com.ralviria.recoverdeletedfiles;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.ralviria.recoverdeletedfiles.utils.AppsRetriever;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import app.start.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's jobs (issue 3), run from MainActivity as the consent screen starts it, and the
 * duplicate finder's permission request.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String AD1 = "com.trendapps.live.mobilegpslocation.distancecalc.areacalc.findplaces.gpscoordinates";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("app_preferences", 0);

    /** A promo sync left by an earlier test (static state) must not mix into this one. */
    @Before
    public void noSyncRunning() throws Exception {
        Thread left = AppsRetriever.syncThread;
        if (left != null) {
            left.join(20000);
        }
        AppsRetriever.syncThread = null;
    }

    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Stores a promo list as a recent sync, so MainActivity starts no fetch. */
    private void storePromo(String text) {
        prefs.edit().putString("promo_apps", text).putLong("prev_sync_time", System.currentTimeMillis()).commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openSection_requestsStorageWhenMissing_opensScreenOnceGranted() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.layoutRecovery).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(STORAGE)));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity()); // no screen before the answer

        shadowOf(app).grantPermissions(STORAGE);
        home.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0, 0});
        assertEquals(RecoveryLabelActivity.class, AppStart.follow(home).getClass());

        home.findViewById(R.id.layoutDuplicate).performClick();
        assertEquals(DuplicateLabelActivity.class, AppStart.follow(home).getClass());
    }

    @Test
    public void duplicateFinderCard_withoutStorage_requestsWithCode35() {
        DuplicateLabelActivity finder = Robolectric.buildActivity(DuplicateLabelActivity.class).setup().get();
        finder.findViewById(R.id.layoutPhotos).performClick();
        assertEquals(35, shadowOf(finder).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(finder).getNextStartedActivity().getAction());
        assertNull(shadowOf(finder).getNextStartedActivity()); // no scan screen
    }

    @Test
    public void permissionDenied_dialogSettingsOpensAppDetails_cancelCloses() {
        MainActivity home = home();
        home.findViewById(R.id.layoutDuplicate).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        shadowOf(home).getNextStartedActivity(); // the system's permission request

        home.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{-1, -1});
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Permission denied", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // Settings
        idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        home.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{-1, -1});
        idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Cancel
        idle();
        assertFalse(again.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Makes activities answering this view intent known to the package manager. */
    private void installAppFor(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "some.store";
        info.activityInfo.name = "some.store.View";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void storeLink_opensMarketPage_orWebPageWhenNoStoreAnswers() {
        shadowOf(app).checkActivities(true); // an intent no app answers throws, as on a device
        installAppFor("https://play.google.com/store/apps/details?id=" + AD1);
        MainActivity home = home();

        home.findViewById(R.id.layoutAd1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + AD1, shadowOf(home).getNextStartedActivity().getDataString());
        assertNull(shadowOf(home).getNextStartedActivity());

        installAppFor("market://details?id=" + AD1);
        home.findViewById(R.id.textAd1).performClick();
        assertEquals("market://details?id=" + AD1, shadowOf(home).getNextStartedActivity().getDataString());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void promoSync_storesListAndTime_thenClearsThread() throws Exception {
        String served = new String(Files.readAllBytes(Paths.get("stubs/promo/promo_apps.json")), "UTF-8");
        long before = System.currentTimeMillis();
        HttpServer server = promo.PromoFeedServer.start(8931, Paths.get("stubs/promo"));
        try {
            home();
            AppStart.waitUntil(() -> prefs.contains("prev_sync_time") && AppsRetriever.syncThread == null);
            assertEquals(served, prefs.getString("promo_apps", null));
            long time = prefs.getLong("prev_sync_time", 0);
            assertTrue(time >= before && time <= System.currentTimeMillis());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void promoSync_failedFetch_storesNothing() throws Exception {
        home(); // no promo server runs
        AppStart.waitUntil(() -> AppsRetriever.syncThread == null);
        assertFalse(prefs.contains("promo_apps"));
        assertFalse(prefs.contains("prev_sync_time"));
    }

    @Test
    public void exitDialog_listsPromoApps_pickOpensStore_cancelCloses_exitFinishes() throws Exception {
        storePromo(new String(Files.readAllBytes(Paths.get("stubs/promo/promo_apps.json")), "UTF-8"));
        MainActivity home = home();

        home.onBackPressed();
        idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.rvCrossApps);
        assertEquals(2, list.getAdapter().getItemCount());
        View second = list.getChildAt(1);
        assertEquals("Example Promo Two", ((TextView) second.findViewById(R.id.crossLabel)).getText().toString());
        second.performClick();
        assertEquals("market://details?id=com.example.promo.two", shadowOf(home).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void back_withPromoTextThatDoesNotParse_leaves() {
        storePromo("{{{not json");
        MainActivity home = home();
        home.onBackPressed();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(home.isFinishing());
    }
}
