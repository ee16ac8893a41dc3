/*
 * Screen that lists groups of duplicate audio files and lets the user select and delete the extra
 * copies. onCreate wires the delete card and select-all checkbox, then starts LoadAudiosTask. In
 * the background the task sorts or filters AppState.allAudioGroups and marks every file after the
 * first in each group as selected, adding it to AppState.selectedAudios and its length to
 * AppState.selectedAudiosSize. On the UI thread it then hands the resulting groupList to a
 * DuplicateAudioAdapter. The static fields keep the group lists, filter keys, scroll position and
 * current instance across instances. The ResultListener callbacks post label updates through
 * instance, so it must be set before they run.
 */
package com.ralviria.recoverdeletedfiles.duplicateRemover;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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
import app.adapters.DuplicateAudioAdapter;
import app.callbacks.ResultListener;
import app.dialog.listeners.DuplicateDialogHelper;
import app.model.record.FileGroup;
import app.model.record.FileRecord;
import app.ui.selection.AudioSelectAllListener;
import app.utils.AppState;
import app.util.FileUtils;
import app.util.PrefsHelper;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralviria.recoverdeletedfiles.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DuplicateAudiosActivity extends BaseActivity implements ResultListener, View.OnClickListener {
    /**
     * Groups currently shown: either all groups or only those whose name matches a checkedNames
     * key. LoadAudiosTask sets it, and buildGroups and onItemUpdated read it.
     */
    public static List<FileGroup> filteredGroups;
    /**
     * Keys are group names compared case-insensitively with FileGroup.name; values are not read
     * here. An empty map, or one the same size as AppState.audioFilters, means no filtering.
     */
    public static HashMap<Object, Object> checkedNames = new HashMap<Object, Object>();
    /**
     * Unfiltered source for the filter pass. It is assigned only in the first-visit branch of
     * LoadAudiosTask, so later filter passes read whatever that branch left.
     */
    public static List<FileGroup> allGroups;

    /**
     * Static so that LoadAudiosTask.onPostExecute can toggle its visibility and attach the
     * adapter.
     */
    public static RecyclerView recyclerView;
    /**
     * Set in onCreate and cleared in onBackPressed. Used both as a Context and as the target of
     * every runOnUiThread post in this class.
     */
    public static DuplicateAudiosActivity instance;
    /**
     * Result of buildGroups or of the filter pass in LoadAudiosTask. onPostExecute reads its size,
     * so it must be assigned before that runs.
     */
    public List<FileGroup> groupList;
    public DuplicateAudioAdapter adapter;
    public LinearLayout noDuplicateLayout, exceptionFrame;

    public Context appContext;
    public ImageLoader imageLoader = AppState.getImageLoader();
    public DisplayImageOptions displayOptions = AppState.getDisplayOptions();

    public CardView deleteCard;
    public LinearLayoutManager layoutManager;
    /**
     * -1 means no scroll state has been saved yet. onPause writes both values and onResume
     * restores them; being static, they outlive a single instance.
     */
    public static int savedPosition = -1;
    public static int savedOffset = -1;
    public AppCompatCheckBox selectCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_dup_layout);


        // The banner is requested only when a network is available.
        if (isNetworkAvailable(this))
            loadBannerAd(R.id.rootViewGroup, getResources().getString(R.string.ad_dup_banner));

        // Set before setupImageLoader and before the task starts, since both of them and every
        // callback use instance.
        DuplicateAudiosActivity.instance = this;
        appContext = getApplicationContext();
        AppState.setupImageLoader(this.imageLoader, instance);

        noDuplicateLayout = findViewById(R.id.ll_no_duplicate);
        recyclerView = findViewById(R.id.recycler_view);
        exceptionFrame = findViewById(R.id.delete_exception_frame_layout);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.title_dup_audio));

        deleteCard = findViewById(R.id.cardDelete);
        ImageView btnRescan = findViewById(R.id.btnRescan);
        ImageView btnHome = findViewById(R.id.btnHome);

        selectCheckBox = findViewById(R.id.selectCheck);

        deleteCard.setOnClickListener(this);
        selectCheckBox.setOnCheckedChangeListener(new AudioSelectAllListener(this));


        // Kept in a field because onPause and onResume read the scroll position from it.
        layoutManager = new LinearLayoutManager(DuplicateAudiosActivity.instance);
        recyclerView.setLayoutManager(layoutManager);

        try {
            // doInBackground ignores its arguments, so the empty string only fills the varargs.
            // Any exception from starting the task is dropped.
            new LoadAudiosTask().execute(new String[]{""});
        } catch (Exception e) {
        }


    }


    @Override
    public void onPositionChanged(final int position) {
        try {
            DuplicateAudiosActivity.instance.runOnUiThread(
                    new Runnable() {
                        @Override
                        public final void run() {
                            // Adds the reported position to the stored count and writes the sum to
                            // both AppState and preferences. For example, a stored 5 and a
                            // position of 3 give 8.
                            int newPos = position + PrefsHelper.getCount(DuplicateAudiosActivity.instance);
                            AppState.setCount(newPos);
                            PrefsHelper.setCount(DuplicateAudiosActivity.instance, newPos);

                        }

                    });
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemUpdated(String action, String filePath, int folderPos, Object fileRemoved) {
        // All four arguments are ignored; the label is recomputed from filteredGroups. For
        // example, groups of sizes 3, 1 and 2 give 2 + 0 + 1 = 3.
        if (filteredGroups != null) {
            int totalDuplicates = 0;
            int i = 0;
            for (i = 0; i < filteredGroups.size(); i++) {

                FileGroup imageSet = filteredGroups.get(i);

                if (imageSet.files.size() > 1) {
                    // The first file of each group is kept, the rest count as duplicates
                    totalDuplicates += imageSet.files.size() - 1;
                }


            }
            onCountChanged(totalDuplicates);
        }

    }


    @Override
    public void onFinished() {

        try {
            // Posts the size label refresh, so this callback may be invoked from any thread.
            DuplicateAudiosActivity.instance.runOnUiThread(new SizeLabelUpdater());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.cardDelete) {

            // Delete is refused with a message while nothing is selected.
            if (AppState.selectedAudios.size() <= 0) {
                FileUtils.showMessage(DuplicateAudiosActivity.this, getResources().getString(R.string.atleast_one));
            } else {

                // On API 20 and above the dialog opens at once. Below that it opens only when no
                // SD card path is found or a tree URI is already stored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    confirmDelete();
                } else {
                    String sdDir = FileUtils.getSdCardPath(DuplicateAudiosActivity.this);
                    if (sdDir != null && PrefsHelper.getTreeUri(DuplicateAudiosActivity.this) == null) {

                    } else {
                        confirmDelete();
                    }
                }

            }


        }
    }


    public void onButtonClicked(View v) {
        switch (v.getId()) {
            case R.id.btnRescan:
                Intent in1 = new Intent(DuplicateAudiosActivity.instance, ScaninngAudioActivity.class);
                in1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(in1, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
            case R.id.imgBack:
                onBackPressed();
                return;
            // Clears the activities above MainActivity and finishes this screen.
            case R.id.btnHome:
                Intent in = new Intent(DuplicateAudiosActivity.instance, MainActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
                finish();
                return;
            default:
                return;
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_3, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_home) {
            Intent in = new Intent(DuplicateAudiosActivity.instance, MainActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            DuplicateAudiosActivity.instance.startActivity(in, ActivityOptionsCompat.makeCustomAnimation(DuplicateAudiosActivity.instance, R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
            DuplicateAudiosActivity.instance.finish();
            return true;
        } else if (id == R.id.action_rescan) {
            Intent in = new Intent(DuplicateAudiosActivity.instance, ScaninngAudioActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            DuplicateAudiosActivity.instance.startActivity(in, ActivityOptionsCompat.makeCustomAnimation(DuplicateAudiosActivity.instance, R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.selectAll) {
            reloadGroups(true);
            return true;
        } else if (item.getItemId() == R.id.deselectAll) {
            reloadGroups(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Once instance is null, any later post through it throws inside the callbacks' try blocks
        // and is swallowed there.
        DuplicateAudiosActivity.instance = null;
        finish();
    }

    @Override
    public void onCountChanged(final int totalDuplicates) {

        try {
            DuplicateAudiosActivity.instance.runOnUiThread(
                    new Runnable() {
                        public final void run() {
                            // Callers pass different totals: onItemUpdated passes duplicate files,
                            // while buildGroups and the filter pass pass group counts.
                            TextView textView = (TextView) DuplicateAudiosActivity.this.findViewById(R.id.grp_count);
                            textView.setText("Files Found : " + totalDuplicates);
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The flag sets each group's expanded state and decides whether its non-first files are
     * selected. The selection is cleared first, so the totals reflect only this pass. For example,
     * a group of three files with true selects files two and three and adds both lengths; the
     * first file is always left unselected. The same FileGroup objects are reused, each with its
     * file list replaced by a new LinkedList.
     */
    public List<FileGroup> buildGroups(boolean expanded) {
        LinkedList buildGroups = new LinkedList();
        AppState.selectedAudios.clear();
        AppState.selectedAudiosSize = 0;
        if (DuplicateAudiosActivity.filteredGroups != null) {


            for (int i = 0; i < DuplicateAudiosActivity.filteredGroups.size(); i++) {
                FileGroup imageSet = DuplicateAudiosActivity.filteredGroups.get(i);
                imageSet.expanded = expanded;
                List<FileRecord> arrayList = new LinkedList();
                for (int j = 0; j < imageSet.files.size(); j++) {
                    FileRecord record = imageSet.files.get(j);
                    if (j == 0) {
                        record.selected = false;
                    } else {
                        if (expanded) {
                            AppState.selectedAudios.add(record);
                            AppState.addSelectedAudioSize(record.length);
                        }
                        // Posts a size label refresh for each non-first file, whether or not it
                        // was selected.
                        onFinished();
                        record.selected = expanded;
                    }
                    arrayList.add(record);
                }
                imageSet.files = arrayList;
                buildGroups.add(imageSet);
            }
        }

        onFinished();
        // Sets the label to the number of groups; callers such as reloadGroups overwrite it
        // afterwards.
        onCountChanged(buildGroups.size());
        return buildGroups;
    }

    public final void reloadGroups(boolean selectAll) {
        // buildGroups runs first, as the adapter argument, so the selection is reset before the
        // adapter is created.
        adapter = new DuplicateAudioAdapter(DuplicateAudiosActivity.instance, DuplicateAudiosActivity.instance, this, new DuplicateImageActivity(), new DuplicateVideosActivity(), buildGroups(selectAll), imageLoader, displayOptions);
        recyclerView = findViewById(R.id.recycler_view);
        // A fresh layout manager replaces the field, so onPause and onResume then track this one.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(DuplicateAudiosActivity.instance));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Runs after buildGroups, so on the UI thread the label ends up showing the duplicate-file
        // total instead of the group count.
        onItemUpdated(null, null, 0, null);
    }




    /**
     * The two dialogs differ only in wording by selection count. Both pass the current selection,
     * its total size and AppState.allAudioGroups.
     */
    public final void confirmDelete() {

        if (AppState.selectedAudios.size() == 1) {
            new DuplicateDialogHelper(appContext, DuplicateAudiosActivity.instance).showDeleteConfirmation("Do you want to delete selected audio?", "Removing duplicate music, please wait...", null, null, AppState.selectedAudios, null, null, AppState.selectedAudiosSize, null, null, AppState.allAudioGroups, null, null, null, null, this, null, null);
        } else {
            new DuplicateDialogHelper(appContext, DuplicateAudiosActivity.instance).showDeleteConfirmation("Do you want to delete selected audios?", "Removing duplicate music, please wait...", null, null, AppState.selectedAudios, null, null, AppState.selectedAudiosSize, null, null, AppState.allAudioGroups, null, null, null, null, this, null, null);
        }
    }

    public void onResume() {
        super.onResume();

        // Restores the scroll position only after a pause has saved one.
        if (savedPosition != -1) {
            layoutManager.scrollToPositionWithOffset(savedPosition, savedOffset);
        }



    }
    public void onPause() {
        super.onPause();
        // The offset is the first visible child's top minus the list's top padding. For example, a
        // top of 40 and padding of 16 give 24; with no child it is 0.
        savedPosition = layoutManager.findFirstVisibleItemPosition();

        View topView = recyclerView.getChildAt(0);
        savedOffset = topView != null ? topView.getTop() - recyclerView.getPaddingTop() : 0;

    }

    /**
     * Handles the folder picker result. 432 is the same request code used when relaunching the
     * picker.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result is handled; any other result leaves the screen unchanged.
        if (requestCode == 432 && resultCode == RESULT_OK) {
            // If the chosen tree is the parent storage dir, its URI is stored and the dialog
            // reopens. Otherwise the user is told, and the picker relaunches with the same code
            // until a valid folder is picked or the picker is left.
            if (FileUtils.isParentStorageDir(DuplicateAudiosActivity.instance, DocumentFile.fromTreeUri(DuplicateAudiosActivity.instance, intent.getData()).getName())) {
                PrefsHelper.saveTreeUri(DuplicateAudiosActivity.instance, String.valueOf(intent.getData()));
                confirmDelete();
                return;
            }
            Toast.makeText(DuplicateAudiosActivity.instance, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();

            startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), 432);

        }
    }

    /**
     * Must run on the UI thread. It also makes the label visible.
     */
    public class SizeLabelUpdater implements Runnable {
        public void run() {
            TextView textView = (TextView) DuplicateAudiosActivity.this.findViewById(R.id.grp_size);
            textView.setVisibility(View.VISIBLE);
            // The total comes from AppState.selectedAudiosSize, formatted by AppState.formatSize.
            textView.setText("Files Size : " + AppState.formatSize(AppState.selectedAudiosSize));
        }
    }

    public class LoadAudiosTask extends AsyncTask<String, Void, String> {

        public String doInBackground(String... strArr) {
            // On the first visit, the flag is cleared at once so only that visit sorts.
            // filteredGroups and allGroups both end up referencing the single AppState.allAudioGroups
            // list, sorted in place.
            if (DuplicateAudiosActivity.this.getSharedPreferences("duplicateFileRemoverPref", Context.MODE_PRIVATE).getBoolean("AUDIO_RESCAN_ENTER_PAGE_FIRST_TIME", true)) {
                PrefsHelper.setAudioRescanFirstTime(DuplicateAudiosActivity.this, false);


                // Recognised values are dateUp, dateDown, nameUp and nameDown, compared
                // case-insensitively. Any other value leaves filteredGroups and allGroups as they
                // were.
                String sortOrder = PrefsHelper.getSortOrder(DuplicateAudiosActivity.this);
                if (sortOrder.equalsIgnoreCase("dateUp")) {
                    List<FileGroup> arrayList = AppState.allAudioGroups;
                    // Sorts the shared list in place, oldest first.
                    DuplicateDialogHelper.sortAudioSetsOldestFirst(arrayList);
                    DuplicateAudiosActivity.filteredGroups = arrayList;

                    List<FileGroup> arrayList2 = AppState.allAudioGroups;
                    DuplicateDialogHelper.sortAudioSetsOldestFirst(arrayList2);
                    DuplicateAudiosActivity.allGroups = arrayList2;

                } else if (PrefsHelper.getSortOrder(DuplicateAudiosActivity.this).equalsIgnoreCase("dateDown")) {
                    List<FileGroup> arrayList3 = AppState.allAudioGroups;
                    // Sorts the shared list in place, newest first.
                    DuplicateDialogHelper.sortAudioSetsNewestFirst(arrayList3);
                    DuplicateAudiosActivity.filteredGroups = arrayList3;

                    List<FileGroup> arrayList4 = AppState.allAudioGroups;
                    DuplicateDialogHelper.sortAudioSetsNewestFirst(arrayList4);
                    DuplicateAudiosActivity.allGroups = arrayList4;

                } else if (PrefsHelper.getSortOrder(DuplicateAudiosActivity.this).equalsIgnoreCase("nameUp")) {
                    List<FileGroup> arrayList5 = AppState.allAudioGroups;
                    // nameUp maps to sortAudioSetsByPathDesc and nameDown to sortAudioSetsByPath.
                    DuplicateDialogHelper.sortAudioSetsByPathDesc(arrayList5);

                    DuplicateAudiosActivity.filteredGroups = arrayList5;

                    List<FileGroup> arrayList6 = AppState.allAudioGroups;
                    DuplicateDialogHelper.sortAudioSetsByPathDesc(arrayList6);

                    DuplicateAudiosActivity.allGroups = arrayList6;
                } else if (PrefsHelper.getSortOrder(DuplicateAudiosActivity.this).equalsIgnoreCase("nameDown")) {
                    List<FileGroup> arrayList7 = AppState.allAudioGroups;
                    DuplicateDialogHelper.sortAudioSetsByPath(arrayList7);
                    DuplicateAudiosActivity.filteredGroups = arrayList7;

                    List<FileGroup> arrayList8 = AppState.allAudioGroups;
                    DuplicateDialogHelper.sortAudioSetsByPath(arrayList8);
                    DuplicateAudiosActivity.allGroups = arrayList8;

                }
            } else {
                List arrayList9;
                // Filtering is skipped when no names are checked or all of them are. For example,
                // two of three filters checked builds a new list of the groups matching either
                // key. The order follows the HashMap's iteration order.
                if (DuplicateAudiosActivity.checkedNames.size() == AppState.audioFilters.size() || DuplicateAudiosActivity.checkedNames.size() <= 0) {
                    arrayList9 = DuplicateAudiosActivity.allGroups;
                } else {
                    arrayList9 = new ArrayList();

                    for (Map.Entry<Object, Object> key : DuplicateAudiosActivity.checkedNames.entrySet()) {
                        String str = (String) key.getKey();

                        for (int i = 0; i < DuplicateAudiosActivity.allGroups.size(); i++) {
                            FileGroup imageSet = DuplicateAudiosActivity.allGroups.get(i);

                            if (imageSet.name.equalsIgnoreCase(str)) {
                                arrayList9.add(imageSet);
                            }
                        }
                    }
                }
                DuplicateAudiosActivity.filteredGroups = arrayList9;
                // The stored flag defaults to true when absent. While it is true, this block is
                // skipped, the flag is set to false, and buildGroups(true) below selects
                // everything. Once it is false, each group's current expanded state decides its
                // selection, and the task returns early.
                if (!DuplicateAudiosActivity.this.getSharedPreferences("duplicateFileRemoverPref", Context.MODE_PRIVATE).getBoolean("ENTER_AUDIO_PAGE_AFTER_APPLY_FILTER", true)) {
                    ArrayList arrayList10 = new ArrayList();
                    AppState.selectedAudios.clear();
                    AppState.selectedAudiosSize = 0;
                    if (DuplicateAudiosActivity.filteredGroups != null) {
                        for (int i2 = 0; i2 < DuplicateAudiosActivity.filteredGroups.size(); i2++) {
                            FileGroup imageSet2 = DuplicateAudiosActivity.filteredGroups.get(i2);
                            imageSet2.expanded = imageSet2.expanded;
                            List arrayList11 = new ArrayList();
                            for (int i3 = 0; i3 < imageSet2.files.size(); i3++) {
                                FileRecord imagePojo = imageSet2.files.get(i3);
                                if (i3 == 0) {
                                    imagePojo.selected = false;
                                } else {
                                    // Selection follows the group's expanded state. For example,
                                    // an expanded group of four selects three files and adds their
                                    // lengths.
                                    if (imageSet2.expanded) {
                                        AppState.selectedAudios.add(imagePojo);
                                        AppState.addSelectedAudioSize(imagePojo.length);
                                    }
                                    DuplicateAudiosActivity.this.onFinished();
                                    imagePojo.selected = imageSet2.expanded;
                                }
                                arrayList11.add(imagePojo);
                            }
                            imageSet2.files = arrayList11;
                            arrayList10.add(imageSet2);
                        }
                    }
                    DuplicateAudiosActivity.this.onFinished();
                    // Reports the number of groups; onPostExecute later replaces this with the
                    // duplicate-file count.
                    DuplicateAudiosActivity.this.onCountChanged(arrayList10.size());
                    DuplicateAudiosActivity.this.groupList = arrayList10;
                    DuplicateAudiosActivity.this.onFinished();

                    return null;
                }
                // commit writes synchronously, which is acceptable here because this runs off the
                // UI thread.
                DuplicateAudiosActivity.this.getSharedPreferences("duplicateFileRemoverPref", Context.MODE_PRIVATE).edit().putBoolean("ENTER_AUDIO_PAGE_AFTER_APPLY_FILTER", false).commit();
            }
            // Reached on the first visit and on the first entry after a filter; it selects every
            // non-first file.
            DuplicateAudiosActivity.this.groupList = DuplicateAudiosActivity.this.buildGroups(true);
            return null;
        }

        /**
         * Runs on the UI thread. The count is recomputed first, then either the list or the empty
         * layout is shown.
         */
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            DuplicateAudiosActivity.this.onItemUpdated(null, null, 0, null);

            // A non-empty list shows the recycler and the exception frame; an empty one hides both
            // and shows the no-duplicate layout.
            if (DuplicateAudiosActivity.this.groupList.size() != 0) {
                DuplicateAudiosActivity.recyclerView.setVisibility(View.VISIBLE);
                DuplicateAudiosActivity.this.noDuplicateLayout.setVisibility(View.GONE);
                DuplicateAudiosActivity.this.exceptionFrame.setVisibility(View.VISIBLE);
                // The adapter wraps groupList, the same FileGroup objects held in filteredGroups.
                DuplicateAudiosActivity.this.adapter = new DuplicateAudioAdapter(DuplicateAudiosActivity.instance, DuplicateAudiosActivity.instance, DuplicateAudiosActivity.this, new DuplicateImageActivity(), new DuplicateVideosActivity(), DuplicateAudiosActivity.this.groupList, DuplicateAudiosActivity.this.imageLoader, DuplicateAudiosActivity.this.displayOptions);
                DuplicateAudiosActivity.recyclerView.setAdapter(DuplicateAudiosActivity.this.adapter);
                DuplicateAudiosActivity.this.adapter.notifyDataSetChanged();
                return;
            }
            DuplicateAudiosActivity.recyclerView.setVisibility(View.GONE);
            DuplicateAudiosActivity.this.exceptionFrame.setVisibility(View.GONE);
            DuplicateAudiosActivity.this.noDuplicateLayout.setVisibility(View.VISIBLE);
        }
    }
}
