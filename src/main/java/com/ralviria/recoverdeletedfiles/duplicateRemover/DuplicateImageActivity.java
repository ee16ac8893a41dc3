/*
 * Shows the groups of duplicate images held in AppState.allImageGroups in a RecyclerView and lets
 * the user pick copies to delete. onCreate wires the views and starts DuplicateLoadTask. On the
 * first entry the task sorts the groups by the saved order and selects every item but the first in
 * each group. On later entries it filters allGroups by the keys of filterMap and restores each
 * group's selection from its expanded flag. The selection lives in the static
 * AppState.selectedImages and selectedImagesSize, and the ScanListener callbacks post the size and
 * count labels onto the UI thread. The delete card opens a DuplicateDialogHelper confirmation,
 * onActivityResult handles the storage tree picker, and onPause/onResume keep the scroll position
 * in static fields.
 */
package com.ralviria.recoverdeletedfiles.duplicateRemover;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import app.adapters.DuplicateImageAdapter;
import app.model.record.ImageGroup;
import app.model.record.MediaInfoRecord;
import app.utils.AppState;
import app.util.FileUtils;
import app.util.PrefsHelper;
import app.dialog.listeners.DuplicateDialogHelper;
import app.callbacks.ScanListener;
import app.ui.selection.ImageSelectAllListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.ralviria.recoverdeletedfiles.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuplicateImageActivity extends BaseActivity implements ScanListener, View.OnClickListener {
    /**
     * Static and reassigned by both onCreate and setupAdapter, so it always refers to the last
     * view looked up by either.
     */
    public static  RecyclerView recyclerView;
    /**
     * Groups currently shown after filtering; it stays null until the load task assigns it, and
     * applySelection and onFileFound skip their loops while it is null.
     */
    public static List<ImageGroup> visibleGroups;
    /**
     * Set in onCreate and cleared in onBackPressed; it is the context for adapters, dialogs and
     * runOnUiThread, and the callbacks below wrap their use of it in try/catch so a null instance
     * is swallowed.
     */
    public static DuplicateImageActivity instance=null;
    /**
     * Together with savedScrollPosition this is -1 until onPause first runs, which tells onResume
     * there is nothing to restore; being static, the values outlive one activity instance.
     */
    public static int savedScrollOffset = -1;
    public static int savedScrollPosition = -1;

    public DisplayImageOptions displayOptions;
    public ImageLoader imageLoader;
    public List<ImageGroup> groupList;
    public DuplicateImageAdapter adapter;
    public Context context;
    public LinearLayout noDuplicateLayout;
    public LinearLayout exceptionFrameLayout;
    public AppCompatCheckBox selectCheckBox;
    public LinearLayoutManager layoutManager;
    /**
     * Keys are compared with group names; an empty map, or one the same size as
     * AppState.imageFilters, means no filtering.
     */
    public static HashMap<Object, Object> filterMap = new HashMap();;
    /**
     * Assigned only on the first-entry path of the load task; the filter path reads it as the full
     * unfiltered list.
     */
    public static List<ImageGroup> allGroups;

    public CardView deleteCard;

    public DuplicateImageActivity() {
        // Set in the constructor so imageLoader is ready before onCreate passes it to
        // AppState.setupImageLoader.
        this.imageLoader = AppState.getImageLoader();
        this.displayOptions = AppState.getDisplayOptions();
    }

    /**
     * Rebuilds the list with every group's selection set to isSelectAll, attaches a new layout
     * manager, then calls onFileFound with nulls just to replace the group count from
     * applySelection with the item count.
     */
    public static void setupAdapter(DuplicateImageActivity activity, boolean isSelectAll) {
        DuplicateVideosActivity videoListActivity = new DuplicateVideosActivity();
        DuplicateAudiosActivity audioListActivity = new DuplicateAudiosActivity();
        // The adapter receives freshly constructed video and audio activity objects rather than
        // running instances.
        activity.adapter = new DuplicateImageAdapter(instance, instance, activity, videoListActivity,  audioListActivity, activity.applySelection(isSelectAll), activity.imageLoader, activity.displayOptions);
        recyclerView =   activity.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(activity.layoutManager = new LinearLayoutManager(instance));
        recyclerView.setAdapter(activity.adapter);
        activity.adapter.notifyDataSetChanged();
        activity.onFileFound(null, null, 0, null);
    }


    /**
     * Rebuilds every visible group with item 0 left unchecked, so one copy of each group is always
     * kept. Only items from index 1 on are selected and have their sizes added to
     * AppState.selectedImagesSize. With select-all on, groups of 3 and 2 items give 2 + 1 = 3 selected
     * items.
     */
    public List<ImageGroup> applySelection(boolean isSelectAllChecked) {
        List<ImageGroup> updatedGroups = new ArrayList<>();
        // Cleared first so that rebuilding the selection never adds an item or its size twice.
        AppState.selectedImages.clear();
        AppState.selectedImagesSize = 0L;

        if (visibleGroups != null) {
            for (int i = 0; i < visibleGroups.size(); ++i) {
                ImageGroup group = visibleGroups.get(i);
                // The expanded flag records the group's selected state; the load task reads it
                // back on later entries to restore the same selection.
                group.expanded = isSelectAllChecked;

                ArrayList<MediaInfoRecord> updatedItems = new ArrayList();
                for (int j = 0; j < group.items.size(); ++j) {
                    MediaInfoRecord item = (MediaInfoRecord) group.items.get(j);
                    if (j == 0) {
                        item.selected = false;
                    } else {
                        if (isSelectAllChecked) {
                            AppState.selectedImages.add(item);
                            AppState.addSelectedImageSize(item.length);
                        }
                        // Called once per non-first item, so each call posts another size-label
                        // refresh to the UI thread.
                        this.onScanStarted();
                        item.selected = isSelectAllChecked;
                    }
                    updatedItems.add(item);
                }

                group.items = updatedItems;
                updatedGroups.add(group);
            }
        }

        // Reports the number of groups, not items: groups of 3 and 2 show 2 here until onFileFound
        // later replaces it with 3.
        this.onScanProgress(updatedGroups.size());
        this.onScanStarted();
        return updatedGroups;
    }

    @Override
    public void onFileFound(String filePath, String fileName, int fileSize, Object item) {
        if (this.visibleGroups != null) {
            int totalFileCount = 0;

            for (int i = 0; i < this.visibleGroups.size(); ++i) {
                ImageGroup group = (ImageGroup) this.visibleGroups.get(i);
                if (group.items.size() > 1) {
                    totalFileCount += group.items.size() - 1;
                }
            }

            this.onScanProgress(totalFileCount);
        }
    }

    @Override
    public void onClick(View v) {

        // Only the delete card is handled; other views reach onButtonClicked instead.
        if (v.getId() == R.id.cardDelete) {

            if (AppState.selectedImages.size() <= 0) {
                FileUtils.showMessage(DuplicateImageActivity.this, getResources().getString(R.string.atleast_one));
            } else {
                // The dialog opens when the API level is at least KITKAT_WATCH, or no SD card path
                // is found, or a tree Uri is already saved; when none of these holds, the click
                // does nothing.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) || (FileUtils.getSdCardPath(DuplicateImageActivity.this) == null) || (PrefsHelper.getTreeUri(DuplicateImageActivity.this) != null)) {
                    showDeleteDialog();
                }
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dup_layout);
        // Assigned before loadBannerAd and setupImageLoader, which receive it as their context.
        instance = this;



        // region : Setup Ads
        if(isNetworkAvailable(instance))
        {
            // The banner is requested only while a network is available.
            loadBannerAd(R.id.rootViewGroup, getResources().getString(R.string.ad_dup_banner));
        }
        context = getApplicationContext();
        AppState.setupImageLoader(imageLoader, instance);
        // endregion


        recyclerView = findViewById(R.id.recycler_view);
        noDuplicateLayout = findViewById(R.id.ll_no_duplicate);
        exceptionFrameLayout = findViewById(R.id.delete_exception_frame_layout);

        ((TextView) findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.title_dup_images));

        deleteCard = (CardView) findViewById(R.id.cardDelete);

        ImageView btnRescan = (ImageView) findViewById(R.id.btnRescan);

        ImageView btnHome = (ImageView) findViewById(R.id.btnHome);

        selectCheckBox = (AppCompatCheckBox) findViewById(R.id.selectCheck);

        deleteCard.setOnClickListener(this);



        selectCheckBox.setOnCheckedChangeListener(new ImageSelectAllListener(this));

        // Kept in a field because onPause and onResume read it to save and restore the scroll.
        layoutManager = new LinearLayoutManager(instance);
        recyclerView.setLayoutManager(layoutManager);

        // region : LoadData
        try {
            // A new task is started on each onCreate, and any exception thrown by execute is
            // swallowed.
            DuplicateLoadTask loadTask = new DuplicateLoadTask();
            loadTask.execute("");
        } catch (Exception ex) {
        }
        // endregion
    }


    /**
     * doInBackground decides groupList and updates the shared AppState selection off the main
     * thread, and onPostExecute shows the result on the main thread. Label changes made during the
     * background work go through onScanStarted and onScanProgress, which post to runOnUiThread.
     */
    public class DuplicateLoadTask extends AsyncTask<String, Integer, String> {

        DuplicateLoadTask() {
        }

        @Override
        public String doInBackground(String... params) {


            SharedPreferences prefs = getSharedPreferences("duplicateFileRemoverPref", Context.MODE_PRIVATE);
            // Defaults to true, so the sorted, fully selected path runs until this key becomes
            // false; PrefsHelper.setImageRescanFirstTime is called with false before sorting.
            final boolean isRescanFirstTime = prefs.getBoolean("IMAGE_RESCAN_ENTER_PAGE_FIRST_TIME", true);

            if (isRescanFirstTime) {
                PrefsHelper.setImageRescanFirstTime(DuplicateImageActivity.this, false);
                if(PrefsHelper.getSortOrder(DuplicateImageActivity.this).equalsIgnoreCase("dateUp"))
                {
                    // visibleGroups and allGroups both point at the shared AppState.allImageGroups list,
                    // so each sort reorders that one list in place and the second call sorts it
                    // again. If the saved order matches none of the four values, both keep
                    // whatever they held before.
                    List<ImageGroup> imageGroup = AppState.allImageGroups;
                    DuplicateDialogHelper.sortImageSetsOldestFirst(imageGroup);
                    visibleGroups = imageGroup;
                    allGroups = AppState.allImageGroups;
                    DuplicateDialogHelper.sortImageSetsOldestFirst(allGroups);
                }
                else if(PrefsHelper.getSortOrder(DuplicateImageActivity.this).equalsIgnoreCase("dateDown"))
                {
                    List<ImageGroup> imageGroup = AppState.allImageGroups;
                    DuplicateDialogHelper.sortImageSetsNewestFirst(imageGroup);
                    visibleGroups = imageGroup;
                    allGroups = AppState.allImageGroups;
                    DuplicateDialogHelper.sortImageSetsNewestFirst(allGroups);
                }
                else if(PrefsHelper.getSortOrder(DuplicateImageActivity.this).equalsIgnoreCase("nameUp"))
                {
                    List<ImageGroup> imageGroup = AppState.allImageGroups;
                    // nameUp calls sortImageSetsByPathDesc, while nameDown below calls
                    // sortImageSetsByPath.
                    DuplicateDialogHelper.sortImageSetsByPathDesc(imageGroup);
                    visibleGroups = imageGroup;
                    allGroups = AppState.allImageGroups;
                    DuplicateDialogHelper.sortImageSetsByPathDesc(allGroups);
                }
                else if(PrefsHelper.getSortOrder(DuplicateImageActivity.this).equalsIgnoreCase("nameDown"))
                {
                    List<ImageGroup> imageGroup = AppState.allImageGroups;
                    DuplicateDialogHelper.sortImageSetsByPath(imageGroup);
                    visibleGroups = imageGroup;
                    allGroups = AppState.allImageGroups;
                    DuplicateDialogHelper.sortImageSetsByPath(allGroups);
                }
            }else{

                List<ImageGroup> filterImageGroup = new ArrayList<>();
                // If AppState.imageFilters has 4 entries and filterMap has 4, or has none, all
                // groups are shown. With 2 keys, only groups whose names match them are kept,
                // ordered by HashMap iteration and then by position in allGroups.
                if(filterMap.size() == AppState.imageFilters.size() || filterMap.size() <= 0)
                {
                    // This points at allGroups itself, not a copy, so later changes to these
                    // groups also change allGroups.
                    filterImageGroup =  allGroups;
                }
                else
                {
                    for (Map.Entry<Object, Object> mEntry : filterMap.entrySet()) {
                        String keyFolder = (String) mEntry.getKey();
                        for( int i =0; i<allGroups.size();i++) {
                            ImageGroup imageGroup = (ImageGroup) allGroups.get(i);
                            if(imageGroup.name.equalsIgnoreCase(keyFolder))
                            {
                                filterImageGroup.add(imageGroup);
                            }
                        }

                    }
                }
                visibleGroups = filterImageGroup;

                SharedPreferences pref = getSharedPreferences("duplicateFileRemoverPref", Context.MODE_PRIVATE);
                // On the first entry after a filter is applied the flag is cleared and control
                // falls through to applySelection(true), selecting everything; later entries take
                // the else branch and keep each group's earlier selection.
                boolean isFirstTimeToApplyFilter = pref.getBoolean("ENTER_IMAGE_PAGE_AFTER_APPLY_FILTER", true);

                if(isFirstTimeToApplyFilter)
                {
                    SharedPreferences pref2 = getSharedPreferences("duplicateFileRemoverPref", Context.MODE_PRIVATE);
                    // commit writes synchronously, which is acceptable here because this runs on
                    // the background thread.
                    pref2.edit().putBoolean("ENTER_IMAGE_PAGE_AFTER_APPLY_FILTER", false).commit();
                }
                else
                {
                    // rebuild the selection, keeping each group's own selected state
                    List<ImageGroup> updatedGroups = new ArrayList<>();
                    AppState.selectedImages.clear();
                    AppState.selectedImagesSize = 0L;
                    if (visibleGroups != null) {
                        for (int i = 0; i < visibleGroups.size(); ++i) {
                            ImageGroup group = visibleGroups.get(i);
                            ArrayList<MediaInfoRecord> updatedItems = new ArrayList<>();
                            for (int j = 0; j < group.items.size(); ++j) {
                                MediaInfoRecord item = group.items.get(j);
                                if (j == 0) {
                                    item.selected = false;
                                } else {
                                    // Follows the same rule as applySelection: item 0 stays
                                    // unselected, and the rest follow the group's expanded flag
                                    // instead of a single select-all value.
                                    if (group.expanded) {
                                        AppState.selectedImages.add(item);
                                        AppState.addSelectedImageSize(item.length);
                                    }
                                    onScanStarted();
                                    item.selected = group.expanded;
                                }
                                updatedItems.add(item);
                            }
                            group.items = updatedItems;
                            updatedGroups.add(group);
                        }
                    }
                    // As in applySelection, the label first shows the group count until
                    // onPostExecute recounts the items.
                    onScanProgress(updatedGroups.size());
                    onScanStarted();
                    groupList = updatedGroups;
                    DuplicateImageActivity.this.onScanStarted();

                    // Returning here skips the applySelection(true) call below, so the restored
                    // selection is not overwritten.
                    return null;
                }


            }
            // Reached on the first entry, whatever the sort order, and on the first entry after
            // applying a filter.
            groupList = applySelection(true);
            return null;
        }


        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // Runs on the main thread and replaces the group count with the number of removable
            // copies.
            onFileFound(null, null, 0, null);

            // Both background paths assign a new list, so groupList is non-null here; an empty
            // list shows the no-duplicate layout instead.
            if (groupList.size() != 0) {

                recyclerView.setVisibility(View.VISIBLE);
                exceptionFrameLayout.setVisibility(View.VISIBLE);
                // A new adapter is built on each load, passing the same imageLoader and
                // displayOptions taken in the constructor.
                adapter = new DuplicateImageAdapter(instance, instance, DuplicateImageActivity.this,new DuplicateVideosActivity(),new DuplicateAudiosActivity(), groupList,imageLoader, displayOptions);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            else {

                recyclerView.setVisibility(View.GONE);
                noDuplicateLayout.setVisibility(View.VISIBLE);
                exceptionFrameLayout.setVisibility(View.GONE);
            }
        }
    }




    /**
     * Only the message texts differ between the two calls, chosen by whether exactly one image is
     * selected. Both pass the selected images, their total size, the full AppState.allImageGroups
     * list and this activity, with null in the remaining slots.
     */
    public final void showDeleteDialog() {
        if (AppState.selectedImages.size() == 1) {
            new DuplicateDialogHelper(context, instance).showDeleteConfirmation(
                    "Do you want to delete selected image?",
                    "Removing duplicate image, please wait...",
                    AppState.selectedImages,
                    null,
                    null,
                    null,
                    null,
                    AppState.selectedImagesSize,
                    AppState.allImageGroups,
                    null,
                    null,
                    null,
                    null,
                    this,
                    null,
                    null,
                    null,
                    null
            );
        } else {
            new DuplicateDialogHelper(context, instance).showDeleteConfirmation(
                    "Do you want to delete selected images?",
                    "Removing duplicate images, please wait...",
                    AppState.selectedImages,
                    null,
                    null,
                    null,
                    null,
                    AppState.selectedImagesSize,
                    AppState.allImageGroups,
                    null,
                    null,
                    null,
                    null,
                    this,
                    null,
                    null,
                    null,
                    null
            );
        }
    }

    @Override
    public void onScanStarted() {
        try {
            instance.runOnUiThread(new UpdateSizeRunnable());
        } catch (Exception ex) {
        }
    }


    public class UpdateSizeRunnable implements Runnable {
        public void run() {
            // Reads AppState.selectedImagesSize when it runs, so a queued update shows the latest total
            // rather than the value at posting time.
            TextView tvSize = (TextView) findViewById(R.id.grp_size);
            tvSize.setVisibility(View.VISIBLE);
            tvSize.setText("Files Size :" + AppState.formatSize(AppState.selectedImagesSize));
        }
    }

    @Override
    public void onScanProgress(int progress) {
        try {
            instance.runOnUiThread(new Runnable() {
                public void run() {
                    ((TextView) findViewById(R.id.grp_count)).setText("Files Found : " +  progress);
                }
            });
        } catch (Exception ex) {
        }

    }

    @Override
    public void onScanError(final int i) {
        try {
            instance.runOnUiThread(new Runnable() {
                public final void run() {
                    int counter = PrefsHelper.getCount(instance) + i;
                    AppState.setCount(counter);
                    PrefsHelper.setCount(instance, counter);
                }
            });
        }
        catch (Exception e) {

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 432 && resultCode == RESULT_OK) {
            // The Uri is saved only when FileUtils accepts the chosen folder's name as the parent
            // storage directory; the delete dialog then reopens with the same selection.
            if (FileUtils.isParentStorageDir(instance, DocumentFile.fromTreeUri(instance, data.getData()).getName())) {
                PrefsHelper.saveTreeUri(instance, String.valueOf(data.getData()));
                showDeleteDialog();
                return;
            }
            Toast.makeText(instance, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
            // Relaunches the picker with the same request code, so the user keeps being asked
            // until a valid folder is chosen or the picker is cancelled.
            startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), 432);
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared so the static field stops referring to this activity; callbacks that arrive
        // afterward fall into their catch blocks.
        instance = null;
        finish();
    }

    /**
     * Home reopens MainActivity with CLEAR_TOP and finishes this screen, Rescan opens the scanning
     * screen, and back closes this one.
     */
    public void onButtonClicked(View view) {

        switch (view.getId()) {
            case R.id.btnHome:
                Intent goMainIntent = new Intent(this, MainActivity.class);
                goMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goMainIntent, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
                this.finish();
                break;
            case R.id.btnRescan:
                Intent scanningPage = new Intent(this, ScanningImageActivity.class);
                // REORDER_TO_FRONT brings an existing scanning activity forward instead of
                // stacking a new one.
                scanningPage.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(scanningPage, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
                // falls through to close this screen
            case R.id.imgBack:
                onBackPressed();
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the settings_1 menu; returning true makes it show.
        getMenuInflater().inflate(R.menu.settings_1, menu);
        return true;
    }


    public void onPause() {
        super.onPause();
        // Saves the first visible position and the pixel offset of its top edge below the padding:
        // a child at top 40 with padding 16 gives 24. With no child on screen the offset is 0.
        savedScrollPosition = layoutManager.findFirstVisibleItemPosition();
        View view = recyclerView.getChildAt(0);
        savedScrollOffset = view != null ? view.getTop() - recyclerView.getPaddingTop() : 0;
    }


    public void onResume() {
        super.onResume();
        int i = savedScrollPosition;
        // Skipped while the position is still -1, meaning nothing was saved yet.
        if (i != -1) {
            layoutManager.scrollToPositionWithOffset(i, savedScrollOffset);
        }
    }

}
