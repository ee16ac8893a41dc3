/*
 * Shows groups of duplicate videos in a RecyclerView so the user can pick the extra copies to
 * delete. On create, LoadGroupsTask runs in the background. When the preference flag
 * VIDEO_RESCAN_ENTER_PAGE_FIRST_TIME is set, the task clears it and points the static group lists
 * at AppState.allVideoGroups, sorted by the saved sort order; otherwise it narrows allGroups by
 * Filter_array. It then rebuilds the groups so that every copy except the first is selected, or so
 * that each group follows its stored expanded flag, and onPostExecute binds them to a
 * DuplicateVideoAdapter or shows the empty layout. The selection lives in AppState.selectedVideos
 * and selectedVideosSize, and the RestoreListener callbacks show it in the "Files Found" and
 * "Files Size" header texts on the UI thread. Deleting hands the selection to
 * DuplicateDialogHelper, and the scroll position is saved in onPause and restored in onResume.
 */
package com.ralviria.recoverdeletedfiles.duplicateRemover;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.BaseActivity;
import app.adapters.DuplicateVideoAdapter;
import app.callbacks.RestoreListener;
import app.dialog.listeners.DuplicateDialogHelper;
import app.model.record.OtherGroup;
import app.model.record.ScanSession;
import app.ui.selection.VideoSelectAllListener;
import app.utils.AppState;
import app.util.FileUtils;
import app.util.PrefsHelper;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralviria.recoverdeletedfiles.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Several fields are static, so their state outlives one instance and can be reached from other
 * classes; instance points at the live activity and is cleared in onBackPressed.
 */
public class DuplicateVideosActivity extends BaseActivity implements RestoreListener, View.OnClickListener {
    /**
     * Keys are compared case-insensitively against group names in LoadGroupsTask; an empty map, or
     * one with as many entries as AppState.videoFilters, means no filtering.
     */
    public static HashMap<Object, Object> Filter_array = new HashMap<>();
    /**
     * The groups currently shown, after sorting or filtering; buildGroups and onRestored read it
     * and do nothing with it when it is null.
     */
    public static List<OtherGroup> duplicateGroups;
    /**
     * Unfiltered source for the filter step; it is assigned only on the flagged first load, when
     * the sort order matches one of the four keys.
     */
    public static List<OtherGroup> allGroups;
    public static RecyclerView recyclerView;
    /**
     * -1 means nothing has been saved yet, so onResume skips the scroll restore.
     */
    public static int saved_scroll_offset = -1, saved_scroll_position = -1;
    public static DuplicateVideosActivity instance = null;
    public List<OtherGroup> groupList;
    public LinearLayoutManager layoutManager;
    public DuplicateVideoAdapter adapter;
    public ImageLoader imageLoader = AppState.getImageLoader();
    public CardView deleteCard;
    public AppCompatCheckBox selectCheck;
    public LinearLayout noDuplicateLayout, deleteExceptionFrame;
    public DisplayImageOptions displayOptions = AppState.getDisplayOptions();
    public Context appContext;

    /**
     * Rebuilds the list with every non-first copy selected or cleared according to selectAll,
     * installs a new adapter and layout manager, and then calls onRestored so "Files Found" shows
     * the count of deletable copies.
     */
    public static void setupAdapter(DuplicateVideosActivity activity, boolean selectAll) {
        // buildGroups is evaluated before the adapter is constructed, so the AppState selection
        // has already been reset and refilled when the adapter receives the items.
        activity.adapter = new DuplicateVideoAdapter(instance, instance, activity, new DuplicateImageActivity(), new DuplicateAudiosActivity(), activity.buildGroups(selectAll), activity.imageLoader, activity.displayOptions);
        recyclerView = activity.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(activity.layoutManager = new LinearLayoutManager(instance));
        recyclerView.setAdapter(activity.adapter);
        activity.adapter.notifyDataSetChanged();
        // This runs after buildGroups, which ends by showing the number of groups; onRestored
        // replaces that with the sum of (size - 1) over the groups.
        activity.onRestored(null, null, 0, null);
    }

    /**
     * Mutates every group in place: sets expanded to selectAll and replaces items with a copied
     * list. It also resets and then refills the global selection. Example: groups of 3 and 2 with
     * selectAll true select 2 + 1 = 3 sessions. A null duplicateGroups yields an empty list.
     */
    public List<OtherGroup> buildGroups(boolean selectAll) {
        ArrayList<OtherGroup> arrayList = new ArrayList<>();
        AppState.selectedVideos.clear();
        AppState.selectedVideosSize = 0;
        if (duplicateGroups != null) {
            for (int i = 0; i < duplicateGroups.size(); i++) {
                OtherGroup scanSessionGroup = duplicateGroups.get(i);
                scanSessionGroup.expanded = selectAll;
                ArrayList<ScanSession> arrayList2 = new ArrayList<>();
                for (int i2 = 0; i2 < scanSessionGroup.items.size(); i2++) {
                    ScanSession scanSession = scanSessionGroup.items.get(i2);
                    // Index 0 is the copy that survives deletion, so it is forced to unselected
                    // even when selectAll is true.
                    if (i2 == 0) {
                        scanSession.selected = false;
                    } else {
                        if (selectAll) {
                            AppState.selectedVideos.add(scanSession);
                            AppState.addSelectedVideoSize(scanSession.length);
                        }
                        // Posts a SizeUpdater to the UI thread for each non-first item; each one
                        // reads the running total only when it runs, so it may show a later value.
                        onRestoreDone();
                        scanSession.selected = selectAll;
                    }
                    arrayList2.add(scanSession);
                }
                scanSessionGroup.items = arrayList2;
                arrayList.add(scanSessionGroup);
            }
        }
        // This final refresh also runs when no group has a second item, so after the clear above
        // the size text shows the zero total.
        onRestoreDone();
        // This is the group count, not the file count; for groups of 3 and 2 it shows 2.
        onRestoreStarted(arrayList.size());
        return arrayList;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dup_layout);

        // The banner is requested only when a network is available; the rest of the screen does
        // not depend on it.
        if (isNetworkAvailable(this)) {
            loadBannerAd(R.id.rootViewGroup, getResources().getString(R.string.ad_dup_banner));
        }
        // instance must be set before setupImageLoader and LoadGroupsTask, which both read it.
        instance = this;
        appContext = getApplicationContext();

        AppState.setupImageLoader(imageLoader, instance);
        recyclerView = findViewById(R.id.recycler_view);
        noDuplicateLayout = findViewById(R.id.ll_no_duplicate);
        deleteExceptionFrame = findViewById(R.id.delete_exception_frame_layout);
        deleteCard = findViewById(R.id.cardDelete);
        ImageView btnRescan = findViewById(R.id.btnRescan);
        ImageView btnHome = findViewById(R.id.btnHome);
        selectCheck = findViewById(R.id.selectCheck);
        deleteCard.setOnClickListener(this);

        // Checking or unchecking the box is handled by VideoSelectAllListener, which is given this
        // activity.
        selectCheck.setOnCheckedChangeListener(new VideoSelectAllListener(this));

        layoutManager = new LinearLayoutManager(instance);
        recyclerView.setLayoutManager(layoutManager);
        try {
            // The string argument is ignored by doInBackground. Any exception thrown while
            // starting the task is swallowed, and the views then stay as the layout inflated them.
            new LoadGroupsTask().execute("");
        } catch (Exception unused) {
        }
    }

    @Override // app.callbacks.RestoreListener
    public void onRestored(String str, String str2, int i, Object obj) {
        if (duplicateGroups != null) {
            int i2 = 0;
            for (int i3 = 0; i3 < duplicateGroups.size(); i3++) {
                OtherGroup set = duplicateGroups.get(i3);
                if (set.items.size() > 1) {
                    i2 = i2 + set.items.size() - 1;
                }
            }
            onRestoreStarted(i2);
        }
    }

    @Override
    public void onRestoreStarted(final int count) {

        try {
            instance.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    TextView grp_count = (TextView) findViewById(R.id.grp_count);
                    grp_count.setText("Files Found : " + count);
                }
            });
        } catch (Exception unused) {
        }
    }

    @Override
    public void onRestoreDone() {

        try {
            instance.runOnUiThread(new SizeUpdater());
        } catch (Exception unused) {
        }
    }

    @Override
    public void onRestoreProgress(final int count) {

        try {
            instance.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    int c = PrefsHelper.getCount(DuplicateVideosActivity.instance) + count;
                    AppState.setCount(c);
                    PrefsHelper.setCount(DuplicateVideosActivity.instance, c);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cardDelete) {
            if (AppState.selectedVideos.size() <= 0) {
                FileUtils.showMessage(this, getResources().getString(R.string.atleast_one));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH || FileUtils.getSdCardPath(this) == null || PrefsHelper.getTreeUri(this) != null) {
                deleteSelected();
            }
        }
    }


    /**
     * Both branches make the same call, passing the selection, its total size and
     * AppState.allVideoGroups with this activity as a listener; only the singular or plural
     * message texts differ.
     */
    public final void deleteSelected() {

        DuplicateDialogHelper dialogHelper;
        if (AppState.selectedVideos.size() == 1) {
            dialogHelper = new DuplicateDialogHelper(appContext, instance);
            dialogHelper.showDeleteConfirmation("Do you want to delete selected video?", "Removing duplicate file, please wait...", null, AppState.selectedVideos, null, null, null, AppState.selectedVideosSize, null, AppState.allVideoGroups, null, null, null, null, this, null, null, null);
            return;
        }
        dialogHelper = new DuplicateDialogHelper(appContext, instance);
        dialogHelper.showDeleteConfirmation("Do you want to delete selected videos?", "Removing duplicate videos, please wait...", null, AppState.selectedVideos, null, null, null, AppState.selectedVideosSize, null, AppState.allVideoGroups, null, null, null, null, this, null, null, null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 432 && resultCode == RESULT_OK) {
            if (FileUtils.isParentStorageDir(instance, DocumentFile.fromTreeUri(instance, intent.getData()).getName())) {
                PrefsHelper.saveTreeUri(instance, String.valueOf(intent.getData()));
                deleteSelected();
                return;
            }
            Toast.makeText(instance, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), 432);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing instance makes later callbacks that go through instance.runOnUiThread throw,
        // and they catch that and skip their UI update.
        instance = null;
        finish();
    }

    public void onButtonClicked(View view) {
        int id = view.getId();
        if (id == R.id.btnHome) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
            finish();
        } else if (id == R.id.btnRescan) {
            Intent intent2 = new Intent(this, ScanningVideoActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent2, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
            // After the scan screen is started, this call finishes the activity and clears
            // instance.
            onBackPressed();
        } else if (id == R.id.imgBack) {
            onBackPressed();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.settings_2, menu);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the first visible position and its top offset from the padding; for example, a
        // child top of 40 with 16 padding gives 24.
        saved_scroll_position = layoutManager.findFirstVisibleItemPosition();
        View childAt = recyclerView.getChildAt(0);
        saved_scroll_offset = childAt != null ? childAt.getTop() - recyclerView.getPaddingTop() : 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        int i = saved_scroll_position;
        if (i != -1) {
            // The offset is reapplied so the same row sits at the same pixel distance from the top
            // as before the pause.
            layoutManager.scrollToPositionWithOffset(i, saved_scroll_offset);
        }
    }

    /**
     * Shows AppState.selectedVideosSize formatted by AppState.formatSize, reading the value when
     * it runs rather than when it is posted.
     */
    public class SizeUpdater implements Runnable {


        @Override
        public void run() {
            TextView grp_size = (TextView) findViewById(R.id.grp_size);
            grp_size.setVisibility(View.VISIBLE);
            grp_size.setText("Files Size : " + AppState.formatSize(AppState.selectedVideosSize));

        }
    }

    /**
     * The background step decides duplicateGroups and groupList, and onPostExecute binds groupList
     * on the UI thread; the result string is always null.
     */
    public class LoadGroupsTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... strings) {
            // The flag defaults to true and is cleared at once, so this sorting branch runs again
            // only after something sets the flag back.
            if (DuplicateVideosActivity.this.getSharedPreferences("duplicateFileRemoverPref", Context.MODE_PRIVATE).getBoolean("VIDEO_RESCAN_ENTER_PAGE_FIRST_TIME", true)) {
                PrefsHelper.setVideoRescanFirstTime(DuplicateVideosActivity.this, false);
                // Only the first comparison uses this local variable; each later branch reads the
                // preference again.
                String sortOrder = PrefsHelper.getSortOrder(DuplicateVideosActivity.this);
                if (sortOrder.equalsIgnoreCase("dateUp")) {
                    // duplicateGroups and allGroups both reference AppState.allVideoGroups, one shared
                    // list, so it is sorted in place twice. Any other sort value leaves both
                    // fields as they were, possibly null.
                    duplicateGroups = AppState.allVideoGroups;
                    DuplicateDialogHelper.sortVideoSetsOldestFirst(duplicateGroups);
                    allGroups = AppState.allVideoGroups;
                    DuplicateDialogHelper.sortVideoSetsOldestFirst(allGroups);
                } else if (PrefsHelper.getSortOrder(DuplicateVideosActivity.this).equalsIgnoreCase("dateDown")) {
                    duplicateGroups = AppState.allVideoGroups;
                    DuplicateDialogHelper.sortVideoSetsNewestFirst(duplicateGroups);
                    allGroups = AppState.allVideoGroups;
                    DuplicateDialogHelper.sortVideoSetsNewestFirst(allGroups);
                } else if (PrefsHelper.getSortOrder(DuplicateVideosActivity.this).equalsIgnoreCase("nameUp")) {
                    duplicateGroups = AppState.allVideoGroups;
                    DuplicateDialogHelper.sortVideoSetsByPathDesc(duplicateGroups);
                    allGroups = AppState.allVideoGroups;
                    DuplicateDialogHelper.sortVideoSetsByPathDesc(allGroups);
                } else if (PrefsHelper.getSortOrder(DuplicateVideosActivity.this).equalsIgnoreCase("nameDown")) {
                    duplicateGroups = AppState.allVideoGroups;
                    DuplicateDialogHelper.sortVideoSetsByPath(duplicateGroups);
                    allGroups = AppState.allVideoGroups;
                    DuplicateDialogHelper.sortVideoSetsByPath(allGroups);
                }
            } else {
                List arrayList;
                DuplicateVideosActivity activity = DuplicateVideosActivity.this;
                // Without an active filter the whole allGroups list is used. Otherwise, for each
                // key, every group whose name equals that key ignoring case is collected; the
                // groups come out in HashMap key order, and a group matching two keys would be
                // added twice.
                if (Filter_array.size() == AppState.videoFilters.size() || Filter_array.size() <= 0) {
                    arrayList = activity.allGroups;
                } else {
                    arrayList = new ArrayList();
                    for (Map.Entry entry : Filter_array.entrySet()) {
                        String str = (String) entry.getKey();
                        for (int i = 0; i < activity.allGroups.size(); i++) {
                            OtherGroup scanSessionGroup = activity.allGroups.get(i);
                            if (scanSessionGroup.name.equalsIgnoreCase(str)) {
                                arrayList.add(scanSessionGroup);
                            }
                        }
                    }
                }
                DuplicateVideosActivity.duplicateGroups = arrayList;
                // When the flag is true (the default), it is cleared and control falls through to
                // buildGroups(true), which selects every copy. When it is false, the branch below
                // rebuilds the groups from their stored state.
                if (DuplicateVideosActivity.this.getSharedPreferences("duplicateFileRemoverPref", Context.MODE_PRIVATE).getBoolean("ENTER_VIDEO_PAGE_AFTER_APPLY_FILTER", true)) {
                    // commit() writes synchronously, so the flag has been cleared before the
                    // rebuild continues.
                    DuplicateVideosActivity.this.getSharedPreferences("duplicateFileRemoverPref", Context.MODE_PRIVATE).edit().putBoolean("ENTER_VIDEO_PAGE_AFTER_APPLY_FILTER", false).commit();
                } else {
                    // Rebuild the groups keeping each group's own selection state
                    ArrayList<OtherGroup> keptGroups = new ArrayList<>();
                    AppState.selectedVideos.clear();
                    AppState.selectedVideosSize = 0;
                    if (DuplicateVideosActivity.duplicateGroups != null) {
                        for (int i = 0; i < DuplicateVideosActivity.duplicateGroups.size(); i++) {
                            OtherGroup scanSessionGroup = DuplicateVideosActivity.duplicateGroups.get(i);
                            ArrayList<ScanSession> sessions = new ArrayList<>();
                            for (int i2 = 0; i2 < scanSessionGroup.items.size(); i2++) {
                                ScanSession scanSession = scanSessionGroup.items.get(i2);
                                if (i2 == 0) {
                                    scanSession.selected = false;
                                } else {
                                    // expanded serves as each group's selection state; buildGroups
                                    // set it from selectAll on an earlier pass.
                                    if (scanSessionGroup.expanded) {
                                        AppState.selectedVideos.add(scanSession);
                                        AppState.addSelectedVideoSize(scanSession.length);
                                    }
                                    activity.onRestoreDone();
                                    scanSession.selected = scanSessionGroup.expanded;
                                }
                                sessions.add(scanSession);
                            }
                            scanSessionGroup.items = sessions;
                            keptGroups.add(scanSessionGroup);
                        }
                    }
                    activity.onRestoreDone();
                    // Shows the group count; onPostExecute later replaces it with the count of
                    // deletable copies.
                    activity.onRestoreStarted(keptGroups.size());
                    activity.groupList = keptGroups;
                    DuplicateVideosActivity.this.onRestoreDone();
                    // Returning here skips buildGroups(true), so the selection restored above is
                    // not overwritten.
                    return null;
                }
            }
            DuplicateVideosActivity DuplicateVideos_activity_message = DuplicateVideosActivity.this;
            // The sorting branch and the first pass after a filter both end here with every
            // non-first copy selected.
            DuplicateVideos_activity_message.groupList = DuplicateVideos_activity_message.buildGroups(true);
            return null;
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute((String) str);
            DuplicateVideosActivity.this.onRestored(null, null, 0, null);
            if (DuplicateVideosActivity.this.groupList.size() != 0) {
                DuplicateVideosActivity.recyclerView.setVisibility(View.VISIBLE);
                DuplicateVideosActivity.this.noDuplicateLayout.setVisibility(View.GONE);
                DuplicateVideosActivity.this.deleteExceptionFrame.setVisibility(View.VISIBLE);
                DuplicateVideosActivity activity = DuplicateVideosActivity.this;
                DuplicateVideosActivity context = instance;
                // The new adapter reuses the layout manager set in onCreate, so onResume can still
                // restore the scroll position through layoutManager.
                activity.adapter = new DuplicateVideoAdapter(context, context, activity, new DuplicateImageActivity(), new DuplicateAudiosActivity(), DuplicateVideosActivity.this.groupList, activity.imageLoader, activity.displayOptions);
                DuplicateVideosActivity.recyclerView.setAdapter(DuplicateVideosActivity.this.adapter);
                DuplicateVideosActivity.this.adapter.notifyDataSetChanged();
                return;
            }
            DuplicateVideosActivity.recyclerView.setVisibility(View.GONE);
            DuplicateVideosActivity.this.deleteExceptionFrame.setVisibility(View.GONE);
            DuplicateVideosActivity.this.noDuplicateLayout.setVisibility(View.VISIBLE);
        }
    }
}
