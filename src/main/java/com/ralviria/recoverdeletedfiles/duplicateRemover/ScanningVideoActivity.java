/*
 * Shows the duplicate-video scanning screen. onCreate stores the application context, optionally
 * loads a banner, binds the views and starts a VideoScanTask with that context and this
 * ActionCallback. onFilesDeleted applies phase updates on the UI thread, and onCancel reveals the
 * completion panel with the surplus total from AppState.allVideoGroups. The card then opens
 * DuplicateVideosActivity with the "videos" extra. scanFinished separates the confirm-before-exit
 * phase from normal back navigation.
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
import app.dialog.listeners.DismissClickListener;
import app.dialog.listeners.DuplicateDialogHelper;
import app.model.record.OtherGroup;
import app.utils.AppState;
import app.util.PrefsHelper;
import app.tasks.VideoScanTask;

import com.fast.photo.video.recovery.remove.duplicates.files.R;

public class ScanningVideoActivity extends BaseActivity implements ActionCallback {

    public TextView countText, scanningLabel, sortingLabel, scanCountText;
    public LinearLayout scanningLayout, completeLayout;
    public CardView showFilesCard;
    /**
     * Holds the application context rather than the activity. It is passed to the task started in
     * onCreate and to the destroyed check.
     */
    public Context context;
    /**
     * Written only by onCancel and read by onBackPressed.
     */
    public boolean scanFinished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning);

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.title_for_dups));

        // Assigned before the task is built below, which receives this value.
        context = getApplicationContext();



        if (isNetworkAvailable(this)) {
            // The banner is loaded only when isNetworkAvailable reports a connection.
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
        // Hidden at start so the scanning panel alone is shown until completion.
        completeLayout.setVisibility(View.GONE);

        // The view fields are all set before this call, since the callbacks write to them.
        new VideoScanTask(context, this).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends the on-screen back image through onBackPressed and its scanFinished check.
     */
    public void onButtonClicked(View v) {
        if (v.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }

    @Override
    public void onFilesDeleted(String... s) {
        // s[0] selects the phase, compared case-insensitively. "scanning" puts s[1] in the count
        // and reveals the second label; "sorting" hides the count and the second label and
        // switches the first to the sorting text. Any other phase does nothing. The update is
        // posted to the UI thread unless PrefsHelper reports the context destroyed.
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
        // An unfinished scan triggers the exit dialog, which only YES or NO can close. YES goes to
        // DismissClickListener with the helper and a newly built VideoScanTask (constructed from
        // the activity, not the stored context); NO goes to NoClickListener.
        if (!scanFinished) {
            DuplicateDialogHelper dialogHelper = new DuplicateDialogHelper(ScanningVideoActivity.this, ScanningVideoActivity.this);
            VideoScanTask videoScanTask = new VideoScanTask(ScanningVideoActivity.this, ScanningVideoActivity.this);
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogHelper.activity);
            builder.setMessage(dialogHelper.activity.getResources().getString(R.string.exit_scanning_msg))
                    .setCancelable(false)
                    .setPositiveButton("YES", new DismissClickListener(dialogHelper, videoScanTask))
                    .setNegativeButton("NO", dialogHelper.new NoClickListener());
            AlertDialog alertDialog = builder.create();
            alertDialog.setTitle(dialogHelper.activity.getResources().getString(R.string.exit_scanning_title));
            alertDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Completion callback. It counts extra copies across AppState.allVideoGroups as n - 1 per group;
     * sizes 3 and 3 give 2 + 2 = 4.
     */
    @Override
    public void onCancel() {
        if (AppState.allVideoGroups.size() > 0) {
            int itemCount = 0;
            for (int i = 0; i < AppState.allVideoGroups.size(); i++) {
                OtherGroup otherGroup = AppState.allVideoGroups.get(i);
                if (otherGroup.items.size() > 1) {
                    itemCount += otherGroup.items.size() - 1;
                }
            }
            // The total is shown only when at least one group exists. An empty list hides the
            // show-files card and leaves the count text unchanged.
            scanCountText.setText("" + itemCount);
        } else
            showFilesCard.setVisibility(View.GONE);
        scanningLayout.setVisibility(View.GONE);
        completeLayout.setVisibility(View.VISIBLE);
        // After this point the back key follows the default behaviour.
        scanFinished = true;

        // Attached even when the card was hidden for an empty result.
        showFilesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent duplicate = new Intent(ScanningVideoActivity.this, DuplicateVideosActivity.class);
                duplicate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                duplicate.putExtra("tS", "videos");
                startActivity(duplicate);
                // Interstitial on every third opening
                if (shouldShowInterstitial() && AppState.videoAdCount % 3 == 0) {
                    showInterstitialAd();
                }
                AppState.videoAdCount++;
                // The scanning screen is finished right after the results screen is started.
                finish();
            }
        });


    }
}
