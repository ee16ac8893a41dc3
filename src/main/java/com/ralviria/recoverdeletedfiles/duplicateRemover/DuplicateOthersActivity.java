/*
 * Shows groups of duplicate "other" files and lets the user select and delete them. onCreate wires
 * the views and starts DuplicateRescanTask. Its background step either sorts
 * AppState.allOtherGroups on the first visit or narrows the groups by filterMap, then rebuilds the
 * selection into groupList. Its UI step shows that list or an empty layout. The static fields and
 * AppState.selectedOthers/selectedOthersSize hold state that outlives the activity and is shared
 * with it, and the label updates go through the static instance, so onCreate must set instance
 * before the task runs. onPause saves the scroll position and onResume restores it.
 */
package com.ralviria.recoverdeletedfiles.duplicateRemover;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import app.adapters.DuplicateGroupAdapter;
import app.model.record.ScannedFile;
import app.model.record.VideoGroup;
import app.dialog.listeners.DuplicateDialogHelper;
import app.callbacks.ItemListener;
import app.ui.selection.OthersSelectAllListener;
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
 * Passes itself as the listener argument to DuplicateGroupAdapter and to
 * DuplicateDialogHelper.showDeleteConfirmation, so the callbacks below can drive its labels.
 */
public class DuplicateOthersActivity extends BaseActivity implements ItemListener, View.OnClickListener {
    /**
     * Groups currently shown. This stays null until the rescan task assigns it, and buildGroups
     * and onItemChanged both test it for null before walking it.
     */
    public static List<VideoGroup> allGroups = null;
    /**
     * Only the keys are read, as group names compared without case. An empty map, or one the same
     * size as AppState.otherFilters, means no narrowing.
     */
    public static HashMap<Object, Object> filterMap = new HashMap<>();
    /**
     * Source list for filtering. It is assigned only on the first-visit path, and because it is
     * static a later visit reuses whatever an earlier one stored.
     */
    public static List<VideoGroup> filteredGroups = null;
    /**
     * Every runOnUiThread post goes through this reference. onCreate sets it and onBackPressed
     * clears it. While it is null, each post throws inside a try and the label update is dropped.
     */
    public static DuplicateOthersActivity instance = null;
    /**
     * -1 means no position has been saved. Both fields are static, so a new instance of the screen
     * restores where the last one stopped.
     */
    public static int savedPosition = -1;
    public static int savedOffset = -1;
    public static RecyclerView recyclerView = null;
    public DuplicateGroupAdapter adapter;
    public CardView deleteCard;
    public LinearLayout exceptionLayout;
    /**
     * List handed to the adapter in onPostExecute. Its size decides whether the list or the empty
     * layout is shown.
     */
    public List<VideoGroup> groupList;
    public LinearLayoutManager layoutManager;
    public LinearLayout noDuplicateLayout;
    public AppCompatCheckBox selectCheck;
    public Context context = null;
    /**
     * Both values come from AppState and are passed into each DuplicateGroupAdapter this class
     * creates.
     */
    public ImageLoader imageLoader = AppState.getImageLoader();
    public DisplayImageOptions displayOptions = AppState.getDisplayOptions();

    /**
     * doInBackground runs off the UI thread and only fills groupList and the shared selection.
     * onPostExecute runs on the UI thread and binds the result to the views.
     */
    public class DuplicateRescanTask extends AsyncTask<String, String, String> {

        public String doInBackground(String... strArr) {
            List<VideoGroup> list;
            // The first-visit flag defaults to true and is cleared at once, so this sorting path
            // runs once per stored preference. dateUp, dateDown, nameUp and nameDown each pick a
            // sort from DuplicateDialogHelper. Any other value leaves allGroups and filteredGroups
            // as they were, and execution still reaches buildGroups(true) below.
            if (DuplicateOthersActivity.this.context.getSharedPreferences("duplicateFileRemoverPref", Context.MODE_PRIVATE).getBoolean("OTHER_RESCAN_ENTER_PAGE_FIRST_TIME", true)) {
                PrefsHelper.setOtherRescanFirstTime(DuplicateOthersActivity.this.context, false);
                String sortOrder = PrefsHelper.getSortOrder(DuplicateOthersActivity.this.context);
                if (sortOrder.equalsIgnoreCase("dateUp")) {
                    List<VideoGroup> list2 = AppState.allOtherGroups;
                    DuplicateDialogHelper.sortOtherSetsOldestFirst(list2);
                    // allGroups and filteredGroups both end up referring to AppState.allOtherGroups
                    // itself, not to copies, so later filtering starts from the sorted global
                    // list.
                    DuplicateOthersActivity.allGroups = list2;
                    List<VideoGroup> list3 = AppState.allOtherGroups;
                    DuplicateDialogHelper.sortOtherSetsOldestFirst(list3);
                    DuplicateOthersActivity.filteredGroups = list3;
                } else if (PrefsHelper.getSortOrder(DuplicateOthersActivity.this.context).equalsIgnoreCase("dateDown")) {
                    List<VideoGroup> list4 = AppState.allOtherGroups;
                    DuplicateDialogHelper.sortOtherSetsNewestFirst(list4);
                    DuplicateOthersActivity.allGroups = list4;
                    List<VideoGroup> list5 = AppState.allOtherGroups;
                    DuplicateDialogHelper.sortOtherSetsNewestFirst(list5);
                    DuplicateOthersActivity.filteredGroups = list5;
                } else if (PrefsHelper.getSortOrder(DuplicateOthersActivity.this.context).equalsIgnoreCase("nameUp")) {
                    List<VideoGroup> list6 = AppState.allOtherGroups;
                    DuplicateDialogHelper.sortOtherSetsByPathDesc(list6);
                    DuplicateOthersActivity.allGroups = list6;
                    List<VideoGroup> list7 = AppState.allOtherGroups;
                    DuplicateDialogHelper.sortOtherSetsByPathDesc(list7);
                    DuplicateOthersActivity.filteredGroups = list7;
                } else if (PrefsHelper.getSortOrder(DuplicateOthersActivity.this.context).equalsIgnoreCase("nameDown")) {
                    List<VideoGroup> list8 = AppState.allOtherGroups;
                    DuplicateDialogHelper.sortOtherSetsByPath(list8);
                    DuplicateOthersActivity.allGroups = list8;
                    List<VideoGroup> list9 = AppState.allOtherGroups;
                    DuplicateDialogHelper.sortOtherSetsByPath(list9);
                    DuplicateOthersActivity.filteredGroups = list9;
                }
            } else {
                // Keep only the groups whose name is a key of the active filter
                if (DuplicateOthersActivity.filterMap.size() == AppState.otherFilters.size() || DuplicateOthersActivity.filterMap.size() <= 0) {
                    list = DuplicateOthersActivity.filteredGroups;
                } else {
                    ArrayList arrayList = new ArrayList();
                    for (Map.Entry<Object, Object> entry : DuplicateOthersActivity.filterMap.entrySet()) {
                        String str = (String) entry.getKey();
                        for (int i2 = 0; i2 < DuplicateOthersActivity.filteredGroups.size(); i2++) {
                            VideoGroup videoGroup = DuplicateOthersActivity.filteredGroups.get(i2);
                            if (videoGroup.name.equalsIgnoreCase(str)) {
                                arrayList.add(videoGroup);
                            }
                        }
                    }
                    list = arrayList;
                }
                DuplicateOthersActivity.allGroups = list;
                // On the first visit after a filter is applied, the flag is cleared and control
                // falls through to buildGroups(true), which selects every file but the first.
                // Later visits keep the per-group state instead.
                if (DuplicateOthersActivity.this.context.getSharedPreferences("duplicateFileRemoverPref", Context.MODE_PRIVATE).getBoolean("ENTER_OTHERS_PAGE_AFTER_APPLY_FILTER", true)) {
                    DuplicateOthersActivity.this.context.getSharedPreferences("duplicateFileRemoverPref", Context.MODE_PRIVATE).edit().putBoolean("ENTER_OTHERS_PAGE_AFTER_APPLY_FILTER", false).commit();
                } else {
                    // Rebuild the selection from each group's stored flag; the first file of a group is never selected
                    DuplicateOthersActivity duplicateOthersActivity = DuplicateOthersActivity.this;
                    ArrayList arrayList2 = new ArrayList();
                    AppState.selectedOthers.clear();
                    AppState.selectedOthersSize = 0L;
                    if (DuplicateOthersActivity.allGroups != null) {
                        for (int i3 = 0; i3 < DuplicateOthersActivity.allGroups.size(); i3++) {
                            VideoGroup videoGroup2 = DuplicateOthersActivity.allGroups.get(i3);
                            videoGroup2.expanded = videoGroup2.expanded;
                            ArrayList<ScannedFile> arrayList3 = new ArrayList<>();
                            for (int i4 = 0; i4 < videoGroup2.items.size(); i4++) {
                                ScannedFile scannedFile = videoGroup2.items.get(i4);
                                if (i4 == 0) {
                                    scannedFile.selected = false;
                                } else {
                                    // A group's expanded flag decides whether its non-first files
                                    // are counted into AppState.selectedOthers and its size total.
                                    if (videoGroup2.expanded) {
                                        AppState.selectedOthers.add(scannedFile);
                                        AppState.addSelectedOtherSize(scannedFile.length);
                                    }
                                    // Queues one size-label post for each non-first file. Each
                                    // post reads the running total when it runs.
                                    duplicateOthersActivity.onItemsCleared();
                                    scannedFile.selected = videoGroup2.expanded;
                                }
                                arrayList3.add(scannedFile);
                            }
                            videoGroup2.items = arrayList3;
                            arrayList2.add(videoGroup2);
                        }
                    }
                    duplicateOthersActivity.onItemsCleared();
                    // Recomputes the duplicate count label from allGroups, which was rebuilt
                    // above.
                    duplicateOthersActivity.onItemChanged(null, null, 0, null);
                    duplicateOthersActivity.groupList = arrayList2;
                    DuplicateOthersActivity.this.onItemsCleared();
                    // Returning here skips buildGroups below, which would otherwise reset the
                    // selection just rebuilt from the stored flags.
                    return null;
                }
            }
            // Reached on the first visit and on the first visit after a filter. Every file except
            // the first in each group is selected.
            DuplicateOthersActivity duplicateOthersActivity2 = DuplicateOthersActivity.this;
            duplicateOthersActivity2.groupList = duplicateOthersActivity2.buildGroups(true);
            return null;
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // groupList is non-null here, because every path through doInBackground assigns a list
            // before returning.
            if (DuplicateOthersActivity.this.groupList.size() != 0) {
                DuplicateOthersActivity.recyclerView.setVisibility(View.VISIBLE);
                DuplicateOthersActivity.this.noDuplicateLayout.setVisibility(View.GONE);
                // The delete frame is shown only together with a non-empty list.
                DuplicateOthersActivity.this.exceptionLayout.setVisibility(View.VISIBLE);
                DuplicateOthersActivity duplicateOthersActivity = DuplicateOthersActivity.this;
                duplicateOthersActivity.adapter = new DuplicateGroupAdapter(duplicateOthersActivity.context, DuplicateOthersActivity.instance, DuplicateOthersActivity.this, duplicateOthersActivity.groupList, duplicateOthersActivity.imageLoader, duplicateOthersActivity.displayOptions);
                // Refreshes the count label before the new adapter is attached.
                DuplicateOthersActivity.this.onItemChanged(null, null, 0, null);
                DuplicateOthersActivity.recyclerView.setAdapter(DuplicateOthersActivity.this.adapter);
                DuplicateOthersActivity.this.adapter.notifyDataSetChanged();
                return;
            }
            // With no groups, the list and the delete frame are hidden and the no-duplicate layout
            // is shown.
            DuplicateOthersActivity.recyclerView.setVisibility(View.GONE);
            DuplicateOthersActivity.this.noDuplicateLayout.setVisibility(View.VISIBLE);
            DuplicateOthersActivity.this.exceptionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * As an inner class it reaches the enclosing activity's findViewById. The grp_size label is
     * made visible on every run.
     */
    public class FileSizeRunnable implements Runnable {

        /**
         * Reads AppState.selectedOthersSize when it runs on the UI thread, not when it is posted, so
         * several queued posts all show the latest total.
         */
        @Override
        public void run() {
            TextView textView = (TextView) DuplicateOthersActivity.this.findViewById(R.id.grp_size);
            textView.setVisibility(View.VISIBLE);
            textView.setText("Files Size :" + AppState.formatSize(AppState.selectedOthersSize));
        }
    }

    /**
     * Rebuilds the selection and the adapter in one step. With selectAll true every file but the
     * first in each group is selected; with selectAll false the selection is cleared.
     */
    public static void setupAdapter(DuplicateOthersActivity duplicateOthersActivity, boolean selectAll) {
        duplicateOthersActivity.adapter = new DuplicateGroupAdapter(duplicateOthersActivity.context, instance, duplicateOthersActivity, duplicateOthersActivity.buildGroups(selectAll), duplicateOthersActivity.imageLoader, duplicateOthersActivity.displayOptions);
        recyclerView = duplicateOthersActivity.findViewById(R.id.recycler_view);
        // Replaces layoutManager as well, so onPause reads the scroll position from this new
        // manager.
        recyclerView.setLayoutManager(duplicateOthersActivity.layoutManager = new LinearLayoutManager(duplicateOthersActivity.context));
        recyclerView.setAdapter(duplicateOthersActivity.adapter);
        duplicateOthersActivity.adapter.notifyDataSetChanged();
        duplicateOthersActivity.onItemChanged(null, null, 0, null);
    }

    /**
     * Resets the global selection, then changes the groups in allGroups in place: each gets
     * expanded = selectAll and a fresh item list. For example, groups of 3 and 1 files with
     * selectAll true leave 2 files selected. A null allGroups yields an empty list.
     */
    public List<VideoGroup> buildGroups(boolean selectAll) {
        ArrayList arrayList = new ArrayList();
        AppState.selectedOthers.clear();
        AppState.selectedOthersSize = 0L;
        if (allGroups != null) {
            for (int i = 0; i < allGroups.size(); i++) {
                VideoGroup videoGroup = allGroups.get(i);
                videoGroup.expanded = selectAll;
                ArrayList arrayList2 = new ArrayList();
                for (int i2 = 0; i2 < videoGroup.items.size(); i2++) {
                    ScannedFile scannedFile = videoGroup.items.get(i2);
                    if (i2 == 0) {
                        scannedFile.selected = false;
                    } else {
                        if (selectAll) {
                            AppState.selectedOthers.add(scannedFile);
                            AppState.addSelectedOtherSize(scannedFile.length);
                        }
                        // Queues a size-label post for each non-first file, whichever way
                        // selectAll is set.
                        onItemsCleared();
                        scannedFile.selected = selectAll;
                    }
                    arrayList2.add(scannedFile);
                }
                videoGroup.items = arrayList2;
                arrayList.add(videoGroup);
            }
        }
        // This final post also covers lists where no group has a second file, so the label still
        // shows the reset total of zero.
        onItemsCleared();
        onItemChanged(null, null, 0, null);
        return arrayList;
    }

    @Override
    public void onItemChanged(String str, String str2, int i, Object obj) {
        // The arguments are ignored, and the count is rebuilt from allGroups on each call. For
        // groups of 3, 1 and 2 files, the label shows 2 + 0 + 1 = 3.
        List<VideoGroup> list = allGroups;
        if (list != null) {
            // Every group beyond its first file counts as a duplicate
            int i2 = 0;
            for (int i3 = 0; i3 < allGroups.size(); i3++) {
                VideoGroup videoGroup = allGroups.get(i3);
                // The size check also keeps an empty group from subtracting one from the total.
                if (videoGroup.items.size() > 1) {
                    i2 = (i2 + videoGroup.items.size()) - 1;
                }
            }
            try {
                // The post goes through the static instance rather than this, so it is silently
                // skipped once instance is null.
                instance.runOnUiThread(new DuplicateCountRunnable(this, i2));
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cardDelete) {
            // An empty selection only shows a message and never opens the delete dialog.
            if (AppState.selectedOthers.size() <= 0) {
                FileUtils.showMessage(this, getResources().getString(R.string.atleast_one));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH || FileUtils.getSdCardPath(this) == null || PrefsHelper.getTreeUri(this) != null) {
                deleteSelected();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dup_layout);
        // The banner is requested only when isNetworkAvailable reports a connection.
        if (isNetworkAvailable(this)) {
            loadBannerAd(R.id.rootViewGroup, getResources().getString(R.string.ad_dup_banner));
        }
        // The application context is what the preferences, PrefsHelper calls and the adapter
        // receive.
        this.context = getApplicationContext();
        // instance must be assigned before the task starts, because the task's label updates post
        // through it.
        instance = this;
        AppState.setupImageLoader(this.imageLoader, this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.noDuplicateLayout = (LinearLayout) findViewById(R.id.ll_no_duplicate);
        this.exceptionLayout = (LinearLayout) findViewById(R.id.delete_exception_frame_layout);
        this.deleteCard = (CardView) findViewById(R.id.cardDelete);
        ImageView imageView = (ImageView) findViewById(R.id.btnRescan);
        ImageView imageView2 = (ImageView) findViewById(R.id.btnHome);
        this.selectCheck = (AppCompatCheckBox) findViewById(R.id.selectCheck);
        this.deleteCard.setOnClickListener(this);
        // Toggling the select-all box is handled by OthersSelectAllListener, which is given this
        // activity.
        this.selectCheck.setOnCheckedChangeListener(new OthersSelectAllListener(this));
        TextView textView = (TextView) findViewById(R.id.toolbar_title);
        Resources resources = getResources();
        textView.setText(resources.getString(R.string.title_dup_others));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        this.layoutManager = linearLayoutManager;
        recyclerView.setLayoutManager(linearLayoutManager);
        try {
            // A fresh task starts on every onCreate. Any exception thrown while starting it is
            // swallowed.
            new DuplicateRescanTask().execute("");
        } catch (Exception unused) {
        }
    }

    public final void deleteSelected() {
        DuplicateDialogHelper duplicateDialogHelper;
        String str;
        ArrayList<ScannedFile> arrayList;
        long j;
        List<VideoGroup> list;
        String str2;
        // The two branches pass the same data and differ only in singular or plural wording.
        if (AppState.selectedOthers.size() == 1) {
            duplicateDialogHelper = new DuplicateDialogHelper(this.context, instance);
            arrayList = AppState.selectedOthers;
            j = AppState.selectedOthersSize;
            list = AppState.allOtherGroups;
            str = "Do you want to delete selected file?";
            str2 = "Removing duplicate, please wait...";
        } else {
            duplicateDialogHelper = new DuplicateDialogHelper(this.context, instance);
            arrayList = AppState.selectedOthers;
            j = AppState.selectedOthersSize;
            list = AppState.allOtherGroups;
            str = "Do you want to delete selected files?";
            str2 = "Removing duplicates, please wait...";
        }
        // The dialog receives the shared selection, its total size, AppState.allOtherGroups and
        // this activity. The remaining slots are passed as null.
        duplicateDialogHelper.showDeleteConfirmation(str, str2, null, null, null, null, arrayList, j, null, null, null, null, list, null, null, null, null, this);
    }

    @Override
    public void onItemsCleared() {
        try {
            // Only posts the size label through instance. Nothing is cleared here despite the
            // callback's name.
            instance.runOnUiThread(new FileSizeRunnable());
        } catch (Exception unused) {
        }
    }

    @Override
    public void onItemRemoved(final int i) {
        try {
            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Adds i to the stored count on the UI thread. With a stored 5 and i = 2, the
                    // count becomes 7.
                    int foundCount = PrefsHelper.getCount(DuplicateOthersActivity.this.context) + i;
                    PrefsHelper.setCount(DuplicateOthersActivity.this.context, foundCount);
                }
            });
        } catch (Exception unused) {
        }
    }

    @Override
    public void onItemAdded(int i) {
        try {
            // Shows i directly as the label value, replacing whatever onItemChanged last computed.
            instance.runOnUiThread(new DuplicateCountRunnable(this, i));
        } catch (Exception unused) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 432 is the request code this screen uses for the document tree picker. Any other result,
        // including a cancel, is ignored.
        if (requestCode == 432 && resultCode == RESULT_OK) {
            // The name of the chosen tree is checked with FileUtils.isParentStorageDir. On a match
            // the URI is saved and deletion is retried, which now passes the tree-URI test in
            // onClick.
            if (FileUtils.isParentStorageDir(this.context, DocumentFile.fromTreeUri(instance, intent.getData()).getName())) {
                PrefsHelper.saveTreeUri(this.context, String.valueOf(intent.getData()));
                deleteSelected();
                return;
            }
            Context context = this.context;
            Toast.makeText(context, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
            // Reopens the picker with the same code, so the result returns here again. This
            // repeats until an accepted folder is chosen or the picker is cancelled.
            startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), 432);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing instance stops later runOnUiThread posts from reaching this finished screen.
        instance = null;
        finish();
    }

    public void onButtonClicked(View view) {
        int id = view.getId();
        // btnRescan opens ScaninngOtherActivity, brought to the front if already running, then
        // closes this screen through onBackPressed. imgBack only closes it. btnHome returns to
        // MainActivity with CLEAR_TOP. Any other id is ignored.
        if (id != R.id.btnHome) {
            if (id != R.id.btnRescan) {
                if (id != R.id.imgBack) {
                    return;
                }
            } else {
                Intent intent = new Intent(this, ScaninngOtherActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
            }
            onBackPressed();
            return;
        }
        Intent intent2 = new Intent(this, MainActivity.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent2, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_4, menu);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when nothing is
        // shown, and onResume then skips restoring.
        savedPosition = this.layoutManager.findFirstVisibleItemPosition();
        View childAt = recyclerView.getChildAt(0);
        // The offset is measured inside the padding. A first child at top 40 with top padding 16
        // saves 24, and no child saves 0.
        savedOffset = childAt == null ? 0 : childAt.getTop() - recyclerView.getPaddingTop();
    }

    @Override
    public void onResume() {
        super.onResume();
        int i = savedPosition;
        // Scrolls back to the saved item and offset, including a position saved by an earlier
        // instance of this screen.
        if (i != -1) {
            this.layoutManager.scrollToPositionWithOffset(i, savedOffset);
        }
    }
}
