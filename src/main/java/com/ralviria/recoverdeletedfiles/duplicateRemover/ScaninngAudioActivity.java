/*
 * Runs the duplicate-audio scan and shows its progress, then the result. onCreate builds the
 * views, hides the result layout and starts a ScanTask with the static instance as its callback
 * target. Stage updates arrive through onFilesDeleted and are posted to the UI thread. onCancel
 * serves as the completion step: it counts duplicates in AppState.allAudioGroups, swaps the
 * scanning layout for the result layout and sets scanFinished. Until that flag is set, back asks
 * for confirmation; afterwards the show-files card opens DuplicateAudiosActivity and finishes this
 * screen.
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
import app.dialog.listeners.ConfirmClickListener;
import app.dialog.listeners.DuplicateDialogHelper;
import app.model.record.FileGroup;
import app.task.ScanTask;
import app.utils.AppState;
import app.util.PrefsHelper;

import com.fast.photo.video.recovery.remove.duplicates.files.R;

public class ScaninngAudioActivity extends BaseActivity implements ActionCallback {

    /**
     * Static reference to the most recently created instance, passed to the ScanTask and used in
     * the destroyed-check in onFilesDeleted.
     */
    public static ScaninngAudioActivity instance;
    public TextView countText, scanningTitle, scanningSubtitle, scanCountText;
    public LinearLayout scanningLayout, completeLayout;
    public CardView showFilesCard;
    /**
     * Becomes true in onCancel and decides whether back asks for confirmation.
     */
    public boolean scanFinished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning);
        instance = this;

        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.title_for_dups));

        if (isNetworkAvailable(ScaninngAudioActivity.this)) {
            loadBannerAd(R.id.rootViewGroup, getResources().getString(R.string.ad_dup_banner));
            setBannerVisible(true);
        }

        countText = findViewById(R.id.tvCount);
        scanningTitle = findViewById(R.id.tvScanning_1);
        scanningSubtitle = findViewById(R.id.tvScanning_2);
        scanCountText = findViewById(R.id.tvScanCount);

        scanningLayout = findViewById(R.id.layoutScanning);
        completeLayout = findViewById(R.id.layoutComplete);
        showFilesCard = findViewById(R.id.showFiles);

        // Hidden until onCancel shows it.
        completeLayout.setVisibility(View.GONE);

        ScanTask scanTask = new ScanTask(instance, this);
        scanTask.execute();
    }

    @Override
    public void onFilesDeleted(String... args) {
        // Skips updates once PrefsHelper reports the activity as destroyed, so the views of a
        // finished screen are not touched.
        if (!PrefsHelper.isActivityDestroyed(instance)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int visibility = View.VISIBLE;
                    // args[0] names the stage and is matched ignoring case; the "scanning" stage
                    // also needs args[1], the count text.
                    if (args[0].equalsIgnoreCase("scanning")) {
                        countText.setText(args[1]);
                    } else if (args[0].equalsIgnoreCase("sorting")) {
                        countText.setVisibility(View.GONE);
                        // In the sorting stage both the count and the subtitle are hidden; an
                        // unknown stage returns before the subtitle is touched.
                        visibility = View.GONE;
                        scanningTitle.setText(getResources().getString(R.string.ongoing_sort_duplicate));
                    } else {
                        return;
                    }
                    scanningSubtitle.setVisibility(visibility);
                }
            });
        }
    }

    @Override
    public void onCancel() {
        if (AppState.allAudioGroups.size() > 0) {
            // Every group keeps one original; the rest count as duplicates
            int fileCount = 0;
            for (int i = 0; i < AppState.allAudioGroups.size(); i++) {
                // For example, groups with 3, 1 and 2 files add 2, 0 and 1, so the card shows 3; a
                // one-file group adds nothing.
                FileGroup category = AppState.allAudioGroups.get(i);
                if (category.files.size() > 1) {
                    fileCount += (category.files.size() - 1);
                }
            }
            scanCountText.setText("" + fileCount);
        } else {
            // With no groups the card is hidden and no count is set, though the click listener
            // below is still attached.
            showFilesCard.setVisibility(View.GONE);
        }

        scanningLayout.setVisibility(View.GONE);
        completeLayout.setVisibility(View.VISIBLE);
        scanFinished = true;

        showFilesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(ScaninngAudioActivity.this, DuplicateAudiosActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.putExtra("tS", "audios");
                startActivity(mainIntent);


                // Interstitial on every third click
                if (shouldShowInterstitial() && (AppState.audioAdCount % 3 == 0)) {
                    // Reached when the counter, checked before the increment below, is 0, 3, 6 and
                    // so on, so with a start at 0 the first, fourth and seventh clicks show the
                    // ad.
                    showInterstitialAd();
                }
                AppState.audioAdCount++;


                // Finishing here leaves DuplicateAudiosActivity in front instead of returning to
                // the scan screen.
                ScaninngAudioActivity.this.finish();
            }
        });
    }

    public void onButtonClicked(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;

        }

    }

    @Override
    public void onBackPressed() {
        if (!scanFinished) {
            DuplicateDialogHelper dialogHelper = new DuplicateDialogHelper(this, this);
            // The YES listener gets a newly constructed ScanTask, not the one started in onCreate.
            ScanTask scanTask = new ScanTask(this, this);
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogHelper.context);
            // setCancelable(false) makes the user answer YES or NO, because back and outside
            // touches do not dismiss the dialog.
            builder.setMessage(dialogHelper.context.getResources().getString(R.string.exit_scanning_msg)).setCancelable(false)
                    .setPositiveButton("YES", new ConfirmClickListener(dialogHelper, scanTask))
                    .setNegativeButton("NO", dialogHelper.new NoClickListener());
            AlertDialog dialog = builder.create();
            dialog.setTitle(dialogHelper.context.getResources().getString(R.string.exit_scanning_title));
            dialog.show();
        } else {
            // After the scan finishes, back behaves normally.
            super.onBackPressed();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
