/*
 * Walks external storage on a background task, collects every file whose path ends in one of the
 * listed video extensions into videoItems, and then shows them in a two-column grid through
 * RecoveryResultAdapter. The user ticks items one by one through the adapter or all at once
 * through the checkbox, and the recover button starts a second background task. That task copies
 * each selected file into saveFolderPath and asks the media scanner to index each copy. The flags
 * scanFinished and restoreFinished gate the screen: select-all taps work only when both are true,
 * and recovery starts only after the scan and never during another restore. A back press asks for
 * confirmation while either task runs, and onChanged keeps the selected count in countText
 * current.
 */
package com.ralviria.recoverdeletedfiles.recovery;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.BaseActivity;
import app.listeners.MediaScanListener;
import app.callbacks.ChangeListener;
import app.dialog.listeners.DuplicateDialogHelper;
import app.model.SelectableItem;
import app.recovered.ui.RecoveryResultAdapter;
import app.recovered.ui.VideoCountUpdater;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.ralviria.recoverdeletedfiles.SupportApplication;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Scans external storage for video files, lists them and copies the selected
 * ones into the app's Videos folder.
 */
public class RecoverableVideosActivity extends BaseActivity implements ChangeListener {
    public static final String TAG = RecoverableVideosActivity.class.getSimpleName();
    /**
     * Filled on the scan thread and handed to the adapter when the scan ends. The restore loop
     * reads the selection flag from the adapter and the path from this list at the same index, so
     * both must keep the same order and length.
     */
    public List<SelectableItem> videoItems = new ArrayList<>();
    // Task
    public AsyncTask scanTask;
    public AsyncTask restoreTask;
    public RecoveryResultAdapter adapter;
    public String saveFolderPath;
    /**
     * Starts false so that recovery and a plain back press stay blocked until the scan's
     * onPostExecute sets it.
     */
    public boolean scanFinished = false;
    /**
     * Starts true because no restore is running yet; RestoreVideosTask clears it in onPreExecute
     * and sets it again in onPostExecute.
     */
    public boolean restoreFinished = true;
    public Context context;
    public LinearLayout loadingLayout;
    // User Interface
    public TextView countText, selectAllText;
    public ImageView backButton;
    // Result List Shown
    public static RecyclerView resultList;
    public RecoverableVideosActivity activity;

    /**
     * Only flips the checkbox and the label. The checkbox's change listener then calls
     * setAllChecked, so the items follow, e.g. unchecked becomes checked, the label reads
     * "Un-Select All" and every item is marked selected.
     */
    public static void toggleSelectAll(RecoverableVideosActivity ac, CheckBox selectAll) {
        if (selectAll.isChecked()) {
            selectAll.setChecked(false);
            ac.selectAllText.setText("Select All");
        } else {
            selectAll.setChecked(true);
            ac.selectAllText.setText("Un-Select All");
        }
    }

    /**
     * Depth-first recursive walk. listFiles returns null for unreadable folders, and those are
     * skipped. Matching is a case-sensitive suffix test on the absolute path, so "clip.mp4" is
     * kept but "clip.MP4" is not.
     */
    public void scanDirectory(String directoryName) {
        File[] filesAndDirs;
        filesAndDirs = new File(directoryName).listFiles();
        if (filesAndDirs != null) {
            for (File file : filesAndDirs) {
                // Checked before each entry and at every recursion level, so a cancel from the
                // exit dialog unwinds the whole walk quickly.
                if (scanTask.isCancelled())
                    break;

                if (file.isDirectory()) {
                    scanDirectory(file.getPath());
                } else {
                    String path = file.getAbsolutePath();
                    if ((path.endsWith(".divx")) || (path.endsWith(".mov")) || (path.endsWith(".mp4")) || (path.endsWith(".wmv")) || (path.endsWith(".m4v")) || (path.endsWith(".avi")) || (path.endsWith(".flv")) || (path.endsWith(".mov")) || (path.endsWith(".vob")) || (path.endsWith(".asf")) || (path.endsWith(".3gp")) || (path.endsWith(".3gp"))) {
                        videoItems.add(new SelectableItem(path, false));
                        // Views may only be touched on the main thread, so each hit posts a count
                        // update. The size is read when the Runnable runs, so it can already
                        // include later hits.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final TextView text = findViewById(R.id.textScanCount);
                                text.setText("" + videoItems.size());
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_photo_recovery);
        context = this;
        activity = (RecoverableVideosActivity) context;

        if (isNetworkAvailable(this)) {
            loadBannerAd(R.id.rootViewGroup, getResources().getString(R.string.ad_recovery_banner));
        }

        resultList = findViewById(R.id.scan_result_list);
        // Ends with "/" because the restore task appends the file name directly, giving e.g.
        // "<storage root>/<app name>/Videos/clip.mp4".
        saveFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(com.wang.avi.R.string.app_name) + "/Videos/";
        RelativeLayout mainLayout = findViewById(R.id.blurLayout);
        loadingLayout = findViewById(R.id.linearLoading);
        // Stays hidden until a task's onPreExecute shows it.
        loadingLayout.setVisibility(View.GONE);
        selectAllText = findViewById(R.id.toolbar_select);
        countText = findViewById(R.id.txtCount);
        resultList.setHasFixedSize(true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Video Recovery");
        Animation slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        backButton = findViewById(R.id.imgBack);
        LinearLayout selectAllLinear = findViewById(R.id.llSelectAll);


        boolean hasReadPermission, hasWritePermission;
        hasReadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        hasWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        // Scans only with both storage permissions. Otherwise the launcher activity is started and
        // scanFinished stays false, so a back press here shows the exit dialog and finishing
        // cancels nothing, since scanTask is null.
        if (hasReadPermission && hasWritePermission) {
            // Assigned before it starts: the walk on the background thread reads scanTask.
            (scanTask = new ScanVideosTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            // Without storage permissions, relaunch the app's launcher activity
            final Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(i);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view)
            {
                RecoverableVideosActivity.this.onBackClick(view);
            }
        });

        // Perform Recovery
        findViewById(R.id.btnRecover).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view)
            {
                RecoverableVideosActivity.this.performRecovery(view);
            }
        });

        final CheckBox checkAll = findViewById(R.id.checkAll);
        // Fires both on direct taps and on setChecked calls from toggleSelectAll, so every path
        // that selects all goes through setAllChecked.
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RecoverableVideosActivity.this.setAllChecked(isChecked);
            }
        });
        // Taps are ignored while a scan or restore runs, so the selection cannot change under the
        // restore loop.
        selectAllLinear.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                if (restoreFinished && scanFinished)
                    toggleSelectAll(RecoverableVideosActivity.this, checkAll);
            }
        });

        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restoreFinished && scanFinished) {
                    toggleSelectAll(RecoverableVideosActivity.this, checkAll);
                }
            }
        });
    }

    /**
     * Sets every item's flag, then sets the adapter again so that all visible cells redraw with
     * the new state, and finally refreshes the count through onChanged.
     */
    public void setAllChecked(boolean isChecked) {
        if (isChecked)
            for (int i = 0; i < videoItems.size(); i++)
                videoItems.get(i).selected = true;
        else
            for (int i = 0; i < videoItems.size(); i++)
                videoItems.get(i).selected = false;
        resultList.setAdapter(adapter);
        onChanged();
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; only YES or NO closes it.
     */
    public void showExitDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(RecoverableVideosActivity.this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // A restore cannot start before the scan ends, so at most one task is
                        // active and this branch order picks it. cancel(true) makes isCancelled
                        // true, which both background loops check.
                        if (scanTask != null && !scanFinished)
                            scanTask.cancel(true);
                        else if (restoreTask != null && !restoreFinished)
                            restoreTask.cancel(true);
                        finish();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.setTitle(getResources().getString(R.string.exit_scanning_title));
        alert.show();
    }

    @Override
    public void onChanged() {
        try {
            if (adapter != null) {
                int numSelected = adapter.countSelected();
                String selectionText = String.format(getResources().getString(R.string.string_img_count), numSelected);
                countText.setText(selectionText);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (!scanFinished) {
            showExitDialog(getResources().getString(R.string.exit_scanning_msg));
        } else if (!restoreFinished) {
            showExitDialog(getResources().getString(R.string.exit_restoring_msg));
        } else
            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * onPreExecute swaps the list for the loading view, doInBackground walks from the storage
     * root, and onPostExecute builds the grid on the main thread. The returned 0 is not used.
     */
    public class ScanVideosTask extends AsyncTask<Void, String, Long> {
        public final RecoverableVideosActivity activity = RecoverableVideosActivity.this;

        @Override
        public void onPreExecute() {
            try {
                scanFinished = false;
                findViewById(R.id.llView).setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.textScanning)).setText("Scanning.....");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Long doInBackground(Void... voids) {
            scanDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
            return 0L;
        }

        @Override
        public void onPostExecute(Long aLong) {
            try {
                scanFinished = true;
                // The layout manager and adapter are attached only here, so the list stays empty
                // until the walk has finished.
                resultList.setLayoutManager(new GridLayoutManager(activity, 2));
                adapter = new RecoveryResultAdapter(activity, videoItems, true);
                // Lets the adapter call onChanged when the user toggles a single item.
                adapter.listener = activity;
                resultList.setAdapter(adapter);
                // The Handler is created in onPostExecute on the main thread, so VideoCountUpdater
                // runs there one second later.
                new Handler().postDelayed(new VideoCountUpdater(this), 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the selected files on a background thread. failed counts IOExceptions, so the final
     * report can subtract them from the selected count; result is returned unchanged as "".
     */
    public class RestoreVideosTask extends AsyncTask<String, String, String> {
        public String result = "";
        public int failed = 0;

        @Override
        public void onPreExecute() {
            restoreFinished = false;
            findViewById(R.id.llView).setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.textScanning)).setText("Restoring.....");

        }

        @Override
        public String doInBackground(String... strings) {
            // With nothing selected nothing is copied, and onPostExecute shows the "at least one"
            // toast instead.
            if (adapter.countSelected() != 0) {
                // Holds only names used in this run, so names already in the folder from an
                // earlier run are not checked.
                Set<String> names = new HashSet<>();
                for (int i = 0; i < videoItems.size() && !restoreTask.isCancelled(); i++) {
                    if (adapter.items.get(i).selected) {
                        File from = new File(videoItems.get(i).path);
                        try {
                            // The target keeps the source's file name. A later selected file with
                            // the same name in another folder gets a numbered name, so neither
                            // copy is lost. A failed copy is logged, counted and the loop continues.
                            String name = from.getName();
                            // E.g. three selected files named a.mp4 from different folders are
                            // saved as a.mp4, 1_a.mp4 and 2_a.mp4.
                            for (int n = 1; !names.add(name); n++) {
                                name = n + "_" + from.getName();
                            }
                            FileUtils.copyFile(from, new File(saveFolderPath + name));

                            String pathsToScan[] = new String[1];
                            pathsToScan[0] = new File(saveFolderPath + name).getAbsolutePath();
                            // Indexes the new copy so that gallery apps can list it; the scan runs
                            // asynchronously and reports to the shared listener.
                            MediaScannerConnection.scanFile(activity, pathsToScan, null, MediaScanListener.INSTANCE);
                        } catch (IOException e) {
                            e.printStackTrace();
                            failed++;
                        }
                    }
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(String s) {
            // The count shown below is the number of copies that succeeded.
            loadingLayout.setVisibility(View.GONE);
            restoreFinished = true;
            try {
                // The selection is still intact here because the reset runs after the report, e.g.
                // 5 selected with 1 failed reports 4.
                if (adapter.countSelected() != 0) {
                    // The application's initialized flag picks between the rating dialog, which
                    // also gets the save folder, and a plain message.
                    if (SupportApplication.initialized)
                        new DuplicateDialogHelper(context, activity).showRatingCleanupDialog("" + (adapter.countSelected() - failed), "Files Recovered", "Recovered Videos", saveFolderPath, true);
                    else
                        showMessage((adapter.countSelected() - failed) + " Files Recovered");
                    // reset UI
                    setAllChecked(false);
                    ((CheckBox) findViewById(R.id.checkAll)).setChecked(false);
                    selectAllText.setText("Select All");
                } else
                    Toast.makeText(activity, "" + getResources().getString(R.string.atleast_one), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Guards the button: while scanning or restoring it only shows a message, so only one
     * RestoreVideosTask runs at a time.
     */
    public void performRecovery(View view) {
        if (!scanFinished)
            showMessage("Scanning is in progress...");
        else if (restoreFinished) {
            // Assigned before it starts: doInBackground reads restoreTask.
            (restoreTask = new RestoreVideosTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else
            showMessage("Restoring is in progress...");
    }
}
