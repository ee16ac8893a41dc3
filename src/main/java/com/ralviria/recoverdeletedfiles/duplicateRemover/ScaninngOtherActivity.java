/*
 * Runs the scanning screen for duplicate files that are not documents, images or videos, using the
 * shared scanning layout. onCreate optionally loads a banner, binds the views, hides the
 * completion panel and launches an OtherScanTask with this activity as its ActionCallback.
 * Progress strings arrive through onFilesDeleted and are applied on the UI thread. onCancel counts
 * surplus copies in AppState.allOtherGroups, shows the completion panel and sets scanFinished.
 * Back presses before that point open an exit dialog; afterwards they navigate back normally.
 */
package com.ralviria.recoverdeletedfiles.duplicateRemover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import app.listeners.BaseActivity;
import app.callbacks.ActionCallback;
import app.dialog.listeners.DuplicateDialogHelper;
import app.dialog.listeners.SaveClickListener;
import app.model.record.VideoGroup;
import app.utils.AppState;
import app.util.PrefsHelper;
import app.tasks.OtherScanTask;

import com.fast.photo.video.recovery.remove.duplicates.files.R;

public class ScaninngOtherActivity extends BaseActivity implements ActionCallback {
    /**
     * Holds the latest created instance and is used both as the task's context and for the
     * destroyed check.
     */
    public static ScaninngOtherActivity instance;
    public TextView countText, scanningLabel, sortingLabel, scanCountText;
    public LinearLayout scanningLayout, completeLayout;
    public CardView showFilesCard;
    /**
     * Flipped to true only in onCancel, after which back presses skip the exit dialog.
     */
    public boolean scanFinished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning);
        instance = this;

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.title_for_dups));


        if (isNetworkAvailable(this)) {
            // The ad load depends on isNetworkAvailable, so without a connection no banner request
            // is made.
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
        // Only the scanning panel is visible while the task runs.
        completeLayout.setVisibility(View.GONE);

        // Started last so every view field is assigned before any callback can use it.
        new OtherScanTask(instance, this).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delegates to onBackPressed so the on-screen back image obeys the same scanFinished check.
     */
    public void onButtonClicked(View v) {
        if (v.getId() == R.id.imgBack) {
            onBackPressed();
        }

    }

    @Override
    public void onFilesDeleted(String... s) {
        // The phase name in s[0] is compared without regard to case. "scanning" copies s[1] into
        // the count text and reveals the second label; "sorting" hides the count, shows the
        // sorting message in the first label and hides the second. The update is skipped when
        // PrefsHelper reports the activity destroyed, and is otherwise posted to the UI thread.
        if (!PrefsHelper.isActivityDestroyed(instance))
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
        // Before completion the user must answer the exit dialog. YES is handled by
        // SaveClickListener with the helper and a freshly built OtherScanTask, and NO by the
        // helper's NoClickListener.
        if (!scanFinished) {
            DuplicateDialogHelper dialogHelper = new DuplicateDialogHelper(ScaninngOtherActivity.this, ScaninngOtherActivity.this);
            OtherScanTask otherScanTask = new OtherScanTask(ScaninngOtherActivity.this, ScaninngOtherActivity.this);
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogHelper.activity);
            builder.setMessage(dialogHelper.activity.getResources().getString(R.string.exit_scanning_msg))
                    .setCancelable(false)
                    .setPositiveButton("YES", new SaveClickListener(dialogHelper, otherScanTask))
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
        // Surplus copies are summed as group size minus one, skipping single-item groups: sizes 2,
        // 3 and 1 give 1 + 2 = 3. An empty list hides the show-files card and leaves the count
        // text as it was.
        if (AppState.allOtherGroups.size() > 0) {
            int itemCount = 0;
            for (int i = 0; i < AppState.allOtherGroups.size(); i++) {
                VideoGroup videoGroup = AppState.allOtherGroups.get(i);
                if (videoGroup.items.size() > 1) {
                    itemCount += videoGroup.items.size() - 1;
                }
            }
            scanCountText.setText("" + itemCount);
        } else
            showFilesCard.setVisibility(View.GONE);
        scanningLayout.setVisibility(View.GONE);
        completeLayout.setVisibility(View.VISIBLE);
        // Marks the scan complete so later back presses leave directly.
        scanFinished = true;


        // Registered even if the card was hidden above.
        showFilesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent duplicate = new Intent(ScaninngOtherActivity.this, DuplicateOthersActivity.class);
                duplicate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                duplicate.putExtra("tS", "others");
                startActivity(duplicate);
                // Interstitial on every third opening
                if (shouldShowInterstitial() && AppState.otherAdCount % 3 == 0) {
                    showInterstitialAd();
                }
                AppState.otherAdCount++;
                // Closing here keeps this scanning screen off the back stack once results open.
                finish();
            }
        });
    }
}
