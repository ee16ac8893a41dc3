/*
 * Drives the duplicate-image scanning screen. onCreate inflates the shared scanning layout, stores
 * the activity as context, optionally loads a banner, binds the views and starts an ImageScanTask
 * with that context and this ActionCallback. onFilesDeleted applies phase updates to the labels on
 * the UI thread. onCancel shows the completion panel with the surplus-copy total from
 * AppState.allImageGroups and wires the card that opens DuplicateImageActivity. The scanFinished
 * flag decides whether back shows an exit dialog or leaves.
 */
package com.ralviria.recoverdeletedfiles.duplicateRemover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import app.listeners.BaseActivity;
import app.callbacks.ActionCallback;
import app.dialog.listeners.CancelClickListener;
import app.dialog.listeners.DuplicateDialogHelper;
import app.model.record.ImageGroup;
import app.utils.AppState;
import app.util.PrefsHelper;
import app.tasks.ImageScanTask;

import com.fast.photo.video.recovery.remove.duplicates.files.R;

public class ScanningImageActivity extends BaseActivity implements ActionCallback {

    public TextView countText, scanningLabel, sortingLabel, scanCountText;
    public LinearLayout scanningLayout, completeLayout;
    public CardView showFilesCard;
    /**
     * Set to the activity itself in onCreate and passed to the scan task, the dialog helper and
     * the destroyed check.
     */
    public Context context;
    /**
     * Becomes true only in onCancel; onBackPressed reads it.
     */
    public boolean scanFinished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning);


        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.title_for_dups));


        // Assigned before the scan task is created, because the task constructor below receives
        // this value.
        context = this;

        if (isNetworkAvailable(this)) {
            // The banner is attempted only while a network is reported as available.
            loadBannerAd(R.id.rootViewGroup, getResources().getString(R.string.ad_dup_banner));
            setBannerVisible(true);
        }

        countText = findViewById(R.id.tvCount);
        scanningLabel = findViewById(R.id.tvScanning_1);
        sortingLabel = findViewById(R.id.tvScanning_2);
        scanCountText = findViewById(R.id.tvScanCount);
        scanningLayout = findViewById(R.id.layoutScanning);
        completeLayout = findViewById(R.id.layoutComplete);
        showFilesCard = findViewById(R.id.showFiles);
        // The completion panel stays hidden until onCancel reveals it.
        completeLayout.setVisibility(View.GONE);

        // The task is started after all views are bound, because the callbacks update them.
        new ImageScanTask(context, ScanningImageActivity.this).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The toolbar back image reuses onBackPressed, so the confirmation still applies mid-scan.
     */
    public void onButtonClicked(View v) {
        if (v.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }

    @Override
    public void onFilesDeleted(String... s) {
        // The callback carries a phase in s[0]. "scanning" shows s[1] as the count and makes the
        // second label visible; "sorting" hides the count and puts the sorting text in the first
        // label. Work is posted with runOnUiThread so callers on any thread are handled, and it is
        // dropped once PrefsHelper says the activity is destroyed.
        if (!PrefsHelper.isActivityDestroyed(context))
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (s[0].equalsIgnoreCase("scanning")) {
                        countText.setText(s[1]);
                        sortingLabel.setVisibility(View.VISIBLE);
                    } else if (s[0].equalsIgnoreCase("sorting")) {
                        countText.setVisibility(View.GONE);
                        scanningLabel.setText(getResources().getString(R.string.ongoing_sort_duplicate));
                        sortingLabel.setVisibility(View.GONE);
                    }
                }
            });
    }

    @Override
    public void onBackPressed() {
        // Until the scan is marked finished, leaving requires confirmation in a dialog that cannot
        // be cancelled by tapping outside. YES hands the helper and a new ImageScanTask to
        // CancelClickListener; NO uses the helper's NoClickListener.
        if (!scanFinished) {
            DuplicateDialogHelper dialogHelper = new DuplicateDialogHelper(context, ScanningImageActivity.this);
            ImageScanTask imageScanTask = new ImageScanTask(context, ScanningImageActivity.this);
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogHelper.activity);
            builder.setMessage(dialogHelper.activity.getResources().getString(R.string.exit_scanning_msg))
                    .setCancelable(false)
                    .setPositiveButton("YES", new CancelClickListener(dialogHelper, imageScanTask))
                    .setNegativeButton("NO", dialogHelper.new NoClickListener());
            AlertDialog alertDialog = builder.create();
            alertDialog.setTitle(dialogHelper.activity.getResources().getString(R.string.exit_scanning_title));
            alertDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCancel() {
        // A group of n images adds n - 1, and groups of one add nothing. For example, sizes 4 and
        // 2 give 3 + 1 = 4. With no groups, the show-files card is hidden instead.
        if (AppState.allImageGroups.size() > 0) {
            int itemCount = 0;
            for (int i = 0; i < AppState.allImageGroups.size(); i++) {
                ImageGroup imageGroup = AppState.allImageGroups.get(i);
                if (imageGroup.items.size() > 1) {
                    itemCount += imageGroup.items.size() - 1;
                }
            }
            scanCountText.setText("" + itemCount);
        } else
            showFilesCard.setVisibility(View.GONE);
        scanningLayout.setVisibility(View.GONE);
        completeLayout.setVisibility(View.VISIBLE);
        // Once set, back presses go straight to the default handling.
        scanFinished = true;

        // The click handler is set regardless of whether the card is visible.
        showFilesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent duplicate = new Intent(ScanningImageActivity.this, DuplicateImageActivity.class);
                duplicate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                duplicate.putExtra("tS", "photos");
                startActivity(duplicate);

                // Interstitial on every third opening
                if (shouldShowInterstitial() && AppState.imageAdCount % 3 == 0) {
                    showInterstitialAd();
                }
                AppState.imageAdCount++;

                // Finishing removes the scanning screen so back from the results does not return
                // to it.
                finish();
            }
        });
    }
}
