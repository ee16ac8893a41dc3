/*
 * Runs the duplicate-document scanning screen. onCreate inflates the shared scanning layout, loads
 * a banner ad when the network is available, binds the views, hides the completion panel and
 * starts a DocumentScanTask with this activity as its ActionCallback. onFilesDeleted updates the
 * progress texts on the UI thread. onCancel swaps in the completion panel, shows how many surplus
 * copies AppState.allDocumentGroups holds, and wires the card that opens
 * DuplicateDocumentsActivity. scanFinished stays false until onCancel runs, and until then a back
 * press asks for confirmation instead of leaving.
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
import app.dialog.listeners.RetryClickListener;
import app.model.record.AudioGroup;
import app.utils.AppState;
import app.util.PrefsHelper;
import app.tasks.DocumentScanTask;

import com.fast.photo.video.recovery.remove.duplicates.files.R;

public class ScaninngDocumentActivity extends BaseActivity implements ActionCallback {

    /**
     * Static reference to the most recently created screen of this type. It is set in onCreate,
     * handed to the scan task, and used by the destroyed check in onFilesDeleted.
     */
    public static ScaninngDocumentActivity instance;
    public TextView countText, scanningLabel, sortingLabel, scanCountText;
    public LinearLayout scanningLayout, completeLayout;
    public CardView showFilesCard;
    /**
     * Only onCancel sets this. onBackPressed reads it to choose between the exit dialog and normal
     * back navigation.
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
            // The banner is requested only when a connection is present, so offline the screen
            // shows no ad.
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
        // The completion panel starts hidden so only the scanning panel shows; onCancel later
        // swaps the two.
        completeLayout.setVisibility(View.GONE);

        // The views are bound before the task starts because both callbacks below write to them.
        new DocumentScanTask(instance, this).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The back image routes through onBackPressed so the same confirmation rule applies as for the
     * system back key.
     */
    public void onButtonClicked(View v) {
        if (v.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }

    @Override
    public void onFilesDeleted(String... s) {
        // s[0] names the phase. For "scanning", s[1] becomes the visible count (so it must be
        // present) and the second label appears. For "sorting", the count hides and the first
        // label switches to the sorting text; any other value changes nothing. runOnUiThread lets
        // any thread call this, and nothing is posted once PrefsHelper reports the activity
        // destroyed.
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
        // While unfinished, a dialog that cannot be dismissed by tapping outside forces a choice.
        // YES goes to RetryClickListener with the helper and a new DocumentScanTask; NO goes to
        // the helper's NoClickListener.
        if (!scanFinished) {
            DuplicateDialogHelper dialogHelper = new DuplicateDialogHelper(ScaninngDocumentActivity.this, ScaninngDocumentActivity.this);
            DocumentScanTask documentScanTask = new DocumentScanTask(ScaninngDocumentActivity.this, ScaninngDocumentActivity.this);
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogHelper.activity);
            builder.setMessage(dialogHelper.activity.getResources().getString(R.string.exit_scanning_msg))
                    .setCancelable(false)
                    .setPositiveButton("YES", new RetryClickListener(dialogHelper, documentScanTask))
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
        // Each group counts its size minus one, so groups of sizes 1, 2 and 4 give 0 + 1 + 3 = 4.
        // With no groups the count text is left untouched and the show-files card is hidden.
        if (AppState.allDocumentGroups.size() > 0) {
            int itemCount = 0;
            for (int i = 0; i < AppState.allDocumentGroups.size(); i++) {
                AudioGroup audioGroup = AppState.allDocumentGroups.get(i);
                if (audioGroup.items.size() > 1) {
                    itemCount += audioGroup.items.size() - 1;
                }
            }
            scanCountText.setText("" + itemCount);
        } else
            showFilesCard.setVisibility(View.GONE);
        scanningLayout.setVisibility(View.GONE);
        completeLayout.setVisibility(View.VISIBLE);
        // From here on the back button leaves the screen normally.
        scanFinished = true;

        // The listener is attached even when the card was just hidden.
        showFilesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent duplicate = new Intent(ScaninngDocumentActivity.this, DuplicateDocumentsActivity.class);
                duplicate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                duplicate.putExtra("tS", "documents");
                startActivity(duplicate);
                // Interstitial on every third opening
                if (shouldShowInterstitial() && AppState.documentAdCount % 3 == 0) {
                    showInterstitialAd();
                }
                AppState.documentAdCount++;
                // The scanning screen closes once the results screen has been started.
                finish();
            }
        });
    }
}
