/*
 * Shows groups of duplicate documents and lets the user delete every copy except the first in each
 * group. onCreate sets the static instance and starts LoadDuplicatesTask. That task sorts or
 * filters the static group lists, marks non-first items as selected in AppState.selectedDocuments,
 * and then swaps the RecyclerView in for the empty-state layout, or the reverse. Label updates are
 * posted through instance with runOnUiThread, and any exception from that is swallowed. Deletion
 * goes through DuplicateDialogHelper, and older devices with an SD card may first need a storage
 * tree picked through onActivityResult.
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

import app.adapters.DuplicateAdapter;
import app.callbacks.ProgressListener;
import app.dialog.listeners.DuplicateDialogHelper;
import app.listeners.BaseActivity;
import app.model.record.AudioGroup;
import app.model.record.ThumbnailRecord;
import app.ui.selection.DocumentSelectAllListener;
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

public class DuplicateDocumentsActivity extends BaseActivity implements ProgressListener, View.OnClickListener {
    /**
     * Set in onCreate and cleared in onBackPressed. Callbacks post UI work through it, so a post
     * made after it is cleared throws inside a try and is ignored.
     */
    public static DuplicateDocumentsActivity instance;

    public ImageLoader imageLoader;
    public DuplicateAdapter adapter;
    public Context appContext;
    public CardView deleteCard;
    public LinearLayout noDuplicateLayout;
    public LinearLayout exceptionFrame;
    public DisplayImageOptions displayOptions;
    public static RecyclerView recyclerView;
    public AppCompatCheckBox selectAllCheck;
    /**
     * Result of LoadDuplicatesTask.doInBackground, read by onPostExecute.
     */
    public List<AudioGroup> displayedGroups;
    /**
     * Full group list, assigned only on the first-entry branch of LoadDuplicatesTask; the filter
     * branch reads it as its source.
     */
    public static List<AudioGroup> allGroups;
    /**
     * Current sorted or filtered groups that buildGroupList and onStatusChanged read. It may alias
     * allGroups and AppState.allDocumentGroups as the same list object.
     */
    public static List<AudioGroup> groups;
    public LinearLayoutManager layoutManager;
    /**
     * Keys are group names picked in the filter. Empty, or the same size as AppState.documentFilters,
     * means no filtering.
     */
    public static HashMap<Object, Object> selectedNames = new HashMap<>();
    /**
     * Static, so it survives this activity being recreated; -1 means no position was saved.
     * LinearLayoutManager also returns -1 when nothing is visible.
     */
    public static int savedScrollPosition = -1;
    public static int savedScrollOffset = -1;

    public DuplicateDocumentsActivity() {
        this.imageLoader = AppState.getImageLoader();
        this.displayOptions = AppState.getDisplayOptions();
    }

    /**
     * Rebuilds the adapter from buildGroupList(expand), which resets the whole selection. It then
     * installs a new layout manager and refreshes the found count.
     */
    public static void attachAdapter(DuplicateDocumentsActivity activity, boolean expand) {
        activity.adapter = new DuplicateAdapter(instance, instance, activity, activity.buildGroupList(expand), activity.imageLoader, activity.displayOptions);
        recyclerView = activity.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(activity.layoutManager = new LinearLayoutManager(instance));
        recyclerView.setAdapter(activity.adapter);
        activity.adapter.notifyDataSetChanged();
        activity.onStatusChanged(null, null, 0, null);
    }

    @Override
    public void onStatusChanged(String currentFile, String folder, int counter, Object io) {
        if (groups == null) return;
        int totalCount = 0;
        for (int i = 0; i < groups.size(); i++) {
            AudioGroup group = groups.get(i);
            if (group.items.size() > 1) {
                totalCount += group.items.size() - 1;
            }
        }
        try {
            instance.runOnUiThread(new FoundCountUpdater(this, totalCount));
        } catch (Exception ignored) {
        }
    }

    /**
     * Resets the selection, then for each group sets expanded to expand. The first item is always
     * left unselected as the kept copy, and every other item gets selected = expand. When expand
     * is true, those items go into AppState.selectedDocuments and their lengths are summed. With
     * expand true and items of length 10, 20 and 30, items two and three are selected for a total
     * of 50. The group objects are changed in place, so the returned list holds the same groups.
     */
    public List<AudioGroup> buildGroupList(boolean expand) {
        List<AudioGroup> result = new ArrayList<>();
        AppState.selectedDocuments.clear();
        AppState.selectedDocumentsSize = 0L;

        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                AudioGroup oldGroup = groups.get(i);
                oldGroup.expanded = expand;
                List<ThumbnailRecord> updatedItems = new ArrayList<>();

                for (int j = 0; j < oldGroup.items.size(); j++) {
                    ThumbnailRecord item = oldGroup.items.get(j);
                    if (j == 0) {
                        item.selected = false;
                    } else {
                        if (expand) {
                            AppState.selectedDocuments.add(item);
                            AppState.addSelectedDocumentSize(item.length);
                        }
                        // Posts a size-label refresh once for every non-first item, not just once
                        // at the end.
                        onComplete();
                        item.selected = expand;
                    }
                    updatedItems.add(item);
                }

                oldGroup.items = updatedItems;
                result.add(oldGroup);
            }
        }
        onComplete();
        onStatusChanged(null, null, 0, null);
        return result;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cardDelete) {
            if (AppState.selectedDocuments.size() > 0) {
                // Delete proceeds on API 20 and up, when there is no SD card path, or when a tree
                // URI is already stored; otherwise this method takes no action.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH
                        || FileUtils.getSdCardPath(this) == null
                        || PrefsHelper.getTreeUri(this) != null) {
                    deleteSelected();
                }
            } else {
                FileUtils.showMessage(this, getResources().getString(R.string.atleast_one));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dup_layout);

        if(isNetworkAvailable(this)) {
            loadBannerAd(R.id.rootViewGroup, getResources().getString(R.string.ad_dup_banner));
        }
        appContext = getApplicationContext();
        instance = this;

        AppState.setupImageLoader(imageLoader, this);

        TextView titleText = findViewById(R.id.toolbar_title);
        titleText.setText(getResources().getString(R.string.title_dup_docs));

        recyclerView = findViewById(R.id.recycler_view);
        noDuplicateLayout = findViewById(R.id.ll_no_duplicate);
        exceptionFrame = findViewById(R.id.delete_exception_frame_layout);
        deleteCard = findViewById(R.id.cardDelete);
        ImageView btnRescan = findViewById(R.id.btnRescan);
        ImageView btnHome = findViewById(R.id.btnHome);
        selectAllCheck = findViewById(R.id.selectCheck);

        deleteCard.setOnClickListener(this);
        selectAllCheck.setOnCheckedChangeListener(new DocumentSelectAllListener(this));

        layoutManager = new LinearLayoutManager(instance);
        recyclerView.setLayoutManager(layoutManager);
        try {
            // The single empty-string parameter is not read by doInBackground.
            new LoadDuplicatesTask().execute(new String[]{""});
        } catch (Exception e) {
        }
    }

    /**
     * Picks singular or plural wording when the selection count is exactly one. It passes the
     * selection, its summed size, the full group list and this activity as the listener.
     */
    public final void deleteSelected() {
        DuplicateDialogHelper dialogHelper;
        if (AppState.selectedDocuments.size() == 1) {
            dialogHelper = new DuplicateDialogHelper(appContext, instance);
            dialogHelper.showDeleteConfirmation("Do you want to delete selected document?", "Removing duplicate document, please wait...", null, null, null, AppState.selectedDocuments, null, AppState.selectedDocumentsSize, null, null, null, AppState.allDocumentGroups, null, null, null, null, this, null);
        } else {
            dialogHelper = new DuplicateDialogHelper(appContext, instance);
            dialogHelper.showDeleteConfirmation("Do you want to delete selected documents?", "Removing duplicate documents, please wait...", null, null, null, AppState.selectedDocuments, null, AppState.selectedDocumentsSize, null, null, null, AppState.allDocumentGroups, null, null, null, null, this, null);
        }
    }

    @Override
    public void onStepChanged(int percentage) {
        try {
            instance.runOnUiThread(new FoundCountUpdater(this, percentage));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onProgressChanged(int percent) {
        try {
            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PrefsHelper.clearTreeUri(DuplicateDocumentsActivity.instance);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 432 && resultCode == RESULT_OK) {
            DuplicateDocumentsActivity tokenHolder = instance;
            String selectedName = DocumentFile.fromTreeUri(tokenHolder, data.getData()).getName();
            boolean isRoot = FileUtils.isParentStorageDir(tokenHolder, selectedName);
            if (isRoot) {
                PrefsHelper.saveTreeUri(instance, String.valueOf(data.getData()));
                deleteSelected();
            } else {
                Toast.makeText(instance, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), 432);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        instance = null;
        finish();
    }

    /**
     * btnHome returns to MainActivity with CLEAR_TOP and finishes. btnRescan opens the scan screen
     * and then also goes back, which finishes this activity. imgBack just goes back, and any other
     * id returns without action.
     */
    public void onButtonClicked(View view) {
        int id = view.getId();
        if (id != R.id.btnHome) {
            if (id == R.id.btnRescan) {
                Intent fileIntent = new Intent(this, ScaninngDocumentActivity.class);
                fileIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(fileIntent, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
            } else if (id != R.id.imgBack) {
                return;
            }
            onBackPressed();
            return;
        }
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_3, menu);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        savedScrollPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = recyclerView.getChildAt(0);
        if (firstVisibleView == null) {
            savedScrollOffset = 0;
        } else {
            savedScrollOffset = firstVisibleView.getTop() - recyclerView.getPaddingTop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (savedScrollPosition != -1) {
            layoutManager.scrollToPositionWithOffset(savedScrollPosition, savedScrollOffset);
        }
    }

    @Override
    public void onComplete() {
        try {
            instance.runOnUiThread(new SizeTextUpdater());
        } catch (Exception ignored) {
        }
    }

    /**
     * Prepares the group list off the main thread; the returned string is always null and unused.
     */
    public class LoadDuplicatesTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {
            // The first-entry flag defaults to true and is cleared at once, so later runs take the
            // filter branch. The stored sort order picks one of four sorts applied to
            // AppState.allDocumentGroups, and groups and allGroups then point to that same list.
            // If the order matches none of the four, neither field is assigned here.
            if (DuplicateDocumentsActivity.this.getSharedPreferences("duplicateFileRemoverPref", MODE_PRIVATE).getBoolean("DOCUMENT_RESCAN_ENTER_PAGE_FIRST_TIME", true)) {
                PrefsHelper.setDocumentRescanFirstTime(DuplicateDocumentsActivity.this, false);
                String sortOrder = PrefsHelper.getSortOrder(DuplicateDocumentsActivity.this);
                if (sortOrder.equalsIgnoreCase("dateUp")) {
                    DuplicateDialogHelper.sortDocumentSetsOldestFirst(AppState.allDocumentGroups);
                    groups = AppState.allDocumentGroups;
                    DuplicateDialogHelper.sortDocumentSetsOldestFirst(AppState.allDocumentGroups);
                    allGroups = AppState.allDocumentGroups;
                } else if (PrefsHelper.getSortOrder(DuplicateDocumentsActivity.this).equalsIgnoreCase("dateDown")) {
                    DuplicateDialogHelper.sortDocumentSetsNewestFirst(AppState.allDocumentGroups);
                    groups = AppState.allDocumentGroups;
                    DuplicateDialogHelper.sortDocumentSetsNewestFirst(AppState.allDocumentGroups);
                    allGroups = AppState.allDocumentGroups;
                } else if (PrefsHelper.getSortOrder(DuplicateDocumentsActivity.this).equalsIgnoreCase("nameUp")) {
                    DuplicateDialogHelper.sortDocumentSetsByPathDesc(AppState.allDocumentGroups);
                    groups = AppState.allDocumentGroups;
                    DuplicateDialogHelper.sortDocumentSetsByPathDesc(AppState.allDocumentGroups);
                    allGroups = AppState.allDocumentGroups;
                } else if (PrefsHelper.getSortOrder(DuplicateDocumentsActivity.this).equalsIgnoreCase("nameDown")) {
                    DuplicateDialogHelper.sortDocumentSetsByPath(AppState.allDocumentGroups);
                    groups = AppState.allDocumentGroups;
                    DuplicateDialogHelper.sortDocumentSetsByPath(AppState.allDocumentGroups);
                    allGroups = AppState.allDocumentGroups;
                }
            } else {
                List<AudioGroup> updatedGroups;

                // No filtering when no names are picked or every filter is picked. Otherwise
                // groups are collected once per picked name, matched without regard to case, and
                // kept in map iteration order. For example, picking pdf and doc out of five
                // filters keeps only the groups with those names.
                if (selectedNames.size() == AppState.documentFilters.size() || selectedNames.size() <= 0) {
                    updatedGroups = allGroups;
                } else {
                    updatedGroups = new ArrayList<>();
                    for (Map.Entry<Object, Object> entry : selectedNames.entrySet()) {
                        String mediaName = (String) entry.getKey();
                        for (int j = 0; j < allGroups.size(); j++) {
                            AudioGroup group = allGroups.get(j);
                            if (group.name.equalsIgnoreCase(mediaName)) {
                                updatedGroups.add(group);
                            }
                        }
                    }
                    updatedGroups.size();
                }
                groups = updatedGroups;
                // This flag defaults to true. When true, it is stored as false and control falls
                // through to buildGroupList(true), which selects every duplicate. While false,
                // this block rebuilds the selection from each group's own expanded flag instead.
                if (!DuplicateDocumentsActivity.this.getSharedPreferences("duplicateFileRemoverPref", MODE_PRIVATE).getBoolean("ENTER_DOCUMENT_PAGE_AFTER_APPLY_FILTER", true)) {
                    // Rebuild the list keeping each group's own expanded state
                    List<AudioGroup> result = new ArrayList<>();
                    AppState.selectedDocuments.clear();
                    AppState.selectedDocumentsSize = 0L;
                    if (groups != null) {
                        for (int i = 0; i < groups.size(); i++) {
                            AudioGroup oldGroup = groups.get(i);
                            List<ThumbnailRecord> updatedItems = new ArrayList<>();
                            for (int j = 0; j < oldGroup.items.size(); j++) {
                                ThumbnailRecord item = oldGroup.items.get(j);
                                if (j == 0) {
                                    item.selected = false;
                                } else {
                                    // A group's expanded flag doubles as whether all its non-first
                                    // items are selected.
                                    if (oldGroup.expanded) {
                                        AppState.selectedDocuments.add(item);
                                        AppState.addSelectedDocumentSize(item.length);
                                    }
                                    onComplete();
                                    item.selected = oldGroup.expanded;
                                }
                                updatedItems.add(item);
                            }
                            oldGroup.items = updatedItems;
                            result.add(oldGroup);
                        }
                    }
                    onComplete();
                    onStatusChanged(null, null, 0, null);
                    displayedGroups = result;
                    onComplete();
                    return null;
                }
                DuplicateDocumentsActivity.this.getSharedPreferences("duplicateFileRemoverPref", MODE_PRIVATE).edit().putBoolean("ENTER_DOCUMENT_PAGE_AFTER_APPLY_FILTER", false).commit();
            }
            // Reached on first entry and when the filter flag was true; every duplicate starts
            // selected and every group expanded.
            displayedGroups = buildGroupList(true);
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (displayedGroups.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                noDuplicateLayout.setVisibility(View.VISIBLE);
                exceptionFrame.setVisibility(View.GONE);
                return;
            }
            recyclerView.setVisibility(View.VISIBLE);
            noDuplicateLayout.setVisibility(View.GONE);
            exceptionFrame.setVisibility(View.VISIBLE);
            adapter = new DuplicateAdapter(instance, instance, DuplicateDocumentsActivity.this, displayedGroups, imageLoader, displayOptions);
            onStatusChanged(null, null, 0, null);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An inner class, so findViewById resolves against the enclosing activity; it must run on the
     * UI thread.
     */
    public class SizeTextUpdater implements Runnable {
        @Override
        public void run() {
            TextView sizeText = findViewById(R.id.grp_size);
            sizeText.setVisibility(View.VISIBLE);
            sizeText.setText("File Size : " + AppState.formatSize(AppState.selectedDocumentsSize));
        }
    }
}
