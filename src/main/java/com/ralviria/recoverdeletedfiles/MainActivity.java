/*
 * Home screen. When online it loads a banner and an interstitial and, if the cached promo data is
 * missing or at least a day old, starts one PromoAppsSyncThread. The recovery and duplicate
 * entries check storage permissions and either open their screen at once or request the
 * permissions with request code 1 or 2. onRequestPermissionsResult hands that code to
 * openSelectedScreen, which maps it to RecoveryLabelActivity or DuplicateLabelActivity. Back shows
 * an exit dialog only when the device is connected and the promo data parses.
 */
package com.ralviria.recoverdeletedfiles;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import app.util.AppPreferences;
import app.listeners.BaseActivity;
import app.listeners.DialogDismissListener;
import app.core.ui.OpenSettingsClickListener;
import app.core.ui.ads.CrossAppsAdapter;
import app.media.MediaHelper;
import app.media.PromoAppsSyncThread;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.google.gson.Gson;
import com.ralviria.recoverdeletedfiles.custom.CrossAppsModel;
import com.ralviria.recoverdeletedfiles.custom.ResponseModel;
import com.ralviria.recoverdeletedfiles.utils.AppsRetriever;

public class MainActivity extends BaseActivity implements CrossAppsAdapter.AdCallbacks {

    /**
     * One shared pair of storage permissions is used for both checking and requesting, so the
     * result path re-checks the same set that was asked for.
     */
    public static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (isNetworkAvailable(this)) {
            loadBannerAd(R.id.rootViewGroup, getResources().getString(R.string.ad_recovery_banner));
            loadInterstitialAd(true);

            try {
                if (AppsRetriever.isNetworkConnected(this)) {
                    boolean isNeedToUpdate;

                    // A missing promo_apps entry forces a sync whatever the stored timestamp.
                    isNeedToUpdate = AppPreferences.getString(this, "promo_apps") == null;

                    // Stays 0 when no sync has been recorded, which makes the age test below pass.
                    long prevSyncTime = 0;

                    SharedPreferences sharedPreferences = getSharedPreferences("app_preferences", MODE_PRIVATE);

                    if (sharedPreferences.contains("prev_sync_time")) {
                        prevSyncTime = sharedPreferences.getLong("prev_sync_time", 0);
                    }

                    // A sync is due once a full day has passed. With prevSyncTime = 1,000,000 ms,
                    // the check holds from 1,000,000 + 86,400,000 = 87,400,000 ms onward.
                    isNeedToUpdate = isNeedToUpdate || (prevSyncTime + (DateUtils.DAY_IN_MILLIS)) <= System.currentTimeMillis();

                    if (isNeedToUpdate) {
                        // The static field shared with the thread stops a second sync from
                        // starting while one is running; the thread sets it back to null when it
                        // ends.
                        if (AppsRetriever.syncThread == null) {
                            AppsRetriever.syncThread = new PromoAppsSyncThread(MainActivity.this);
                            AppsRetriever.syncThread.start();
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure in the freshness check only skips the sync, and onCreate carries on.
                e.printStackTrace();
            }


        }

        // Runs whether or not the network is up, and its boolean result is discarded.
        MediaHelper.buildAdRequest().isTestDevice(MainActivity.this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The outcome is judged by re-checking the permissions, not by grantResults. If the check
        // fails, a non-cancelable dialog offers Cancel or a Settings shortcut; otherwise
        // requestCode picks the screen.
        if (!hasPermissions(this, storagePermissions)) {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle("Permission denied")
                    .setCancelable(false)
                    .setMessage("Without this Permission app will not work. Click Settings to go to App settings.")
                    .setPositiveButton("Cancel", new DialogDismissListener(MainActivity.this))
                    .setNegativeButton("Settings", new OpenSettingsClickListener(MainActivity.this))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

        } else {
            openSelectedScreen(requestCode);
        }
    }

    /**
     * Code 1 opens RecoveryLabelActivity and code 2 opens DuplicateLabelActivity, each followed by
     * an interstitial when online; any other code does nothing. runOnUiThread runs the launch at
     * once on the UI thread and posts it from any other thread.
     */
    public final void openSelectedScreen(int requestCode) {
        Runnable runnable;
        switch (requestCode) {
            case 1:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(MainActivity.this, RecoveryLabelActivity.class));
                        if (isNetworkAvailable(MainActivity.this)) {
                            showInterstitialAd();
                        }
                    }
                };
                runOnUiThread(runnable);
                break;

            case 2:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(MainActivity.this, DuplicateLabelActivity.class));
                        if (isNetworkAvailable(MainActivity.this)) {
                            showInterstitialAd();
                        }
                    }
                };
                runOnUiThread(runnable);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onCrossAppSelected(int position, CrossAppsModel crossPackageModel) {
        // Opens the store listing for the package named by the selected cross-app model.
        openAppInStore(crossPackageModel.getCrossPackage());
    }

    @Override
    public void onBackPressed() {
        try {
            // Parses the cached promo JSON. A null entry gives a null model and falls back to
            // normal back behaviour, as does being offline, and a parse error reaches the catch
            // and does the same.
            ResponseModel responseModel = new Gson().fromJson(AppPreferences.getString(MainActivity.this, "promo_apps"), ResponseModel.class);
            if (AppsRetriever.isNetworkConnected(MainActivity.this) && responseModel != null) {
                showExitDialog();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    public void onButtonClicked(View v) {

        switch (v.getId()) {

            case R.id.textPhoto:
            case R.id.layoutRecovery:
                boolean hasPermissions = hasPermissions(this, storagePermissions);
                // Request code 1 ties this choice to RecoveryLabelActivity in openSelectedScreen,
                // both here and after a permission request.
                int selectedId = 1;
                if (!hasPermissions) {
                    requestAppPermissions(storagePermissions, selectedId);
                } else {
                    openSelectedScreen(selectedId);
                }
                break;
            case R.id.imgBack:
                onBackPressed();
                break;
            // Each promo layout and its text label open the same listing.
            case R.id.textAd1:
            case R.id.layoutAd1:
                openAppInStore("com.trendapps.live.mobilegpslocation.distancecalc.areacalc.findplaces.gpscoordinates");
                break;
            case R.id.textAd2:
            case R.id.layoutAd2:
                openAppInStore("com.trendappsx.photocollagemakernew");
                break;
            case R.id.textDuplicate:
            case R.id.layoutDuplicate:
                boolean isGranted = hasPermissions(this, storagePermissions);
                // Request code 2 selects DuplicateLabelActivity in openSelectedScreen.
                int selectedPosition = 2;
                if (!isGranted) {
                    requestAppPermissions(storagePermissions, selectedPosition);
                } else {
                    openSelectedScreen(selectedPosition);
                }
                break;
            default:
                break;
        }
    }
}
