/*
 * Deletes the duplicate files the user picked in one media category on a background thread, then
 * rebuilds that category's duplicate screen and reports the result. The constructor takes five
 * matching sets of inputs for images, videos, audio, documents and others: the picked records,
 * their groups and a callback. The first non-null picked list decides which category every later
 * step handles. onPreExecute shows a progress dialog that cannot be cancelled, and doInBackground
 * deletes each picked file and drops it from its group. onPostExecute re-sorts and re-filters that
 * category's groups, which are held in static fields of AppState and the activity. It then
 * rebuilds AppState's selection, installs a new adapter on the activity's static recyclerView and
 * opens a summary dialog.
 */
package app.dialog.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import app.adapters.DuplicateAdapter;
import app.adapters.DuplicateAudioAdapter;
import app.adapters.DuplicateGroupAdapter;
import app.adapters.DuplicateImageAdapter;
import app.adapters.DuplicateVideoAdapter;
import app.callbacks.ItemListener;
import app.callbacks.ProgressListener;
import app.callbacks.RestoreListener;
import app.callbacks.ResultListener;
import app.callbacks.ScanListener;
import app.model.record.AudioGroup;
import app.model.record.FileGroup;
import app.model.record.FileRecord;
import app.model.record.ImageGroup;
import app.model.record.MediaInfoRecord;
import app.model.record.OtherGroup;
import app.model.record.ScanSession;
import app.model.record.ScannedFile;
import app.model.record.ThumbnailRecord;
import app.model.record.VideoGroup;
import app.utils.AppState;
import app.util.PrefsHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateAudiosActivity;
import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateDocumentsActivity;
import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateImageActivity;
import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateOthersActivity;
import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateVideosActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All three AsyncTask type arguments are Void: the task takes no parameters, publishes no progress
 * and returns nothing. All of its input arrives through the constructor. An AsyncTask instance can
 * be executed only once, so each delete action needs a new task.
 */
public class DuplicateDeleteTask extends AsyncTask<Void, Void, Void> {
    /**
     * Used for the sort preference, for file deletion and as the context handed to the new adapter
     * and the result dialog helper.
     */
    public Context context;
    /**
     * Hosts the progress dialog and is passed to image loader setup, file deletion, the adapters
     * and the result dialog helper.
     */
    public Activity activity;
    /**
     * Computed by the caller and never changed here. It is only formatted into the "Memory
     * Released : " line of the result dialog.
     */
    public long freedBytes;
    /**
     * Taken from AppState in the constructor and set up for the activity in onPreExecute. It is
     * then passed to whichever adapter onPostExecute builds, together with displayOptions.
     */
    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;
    /**
     * Created in onPreExecute. onPostExecute checks whether it is still showing before it does
     * anything else.
     */
    public ProgressDialog progressDialog;
    public String loadingMessage;
    /**
     * Each count is the size of its picked list when the task was built, or 0 when that list was
     * null. A count of 1 picks the singular message and any other value, including 0, picks the
     * plural one. The count is also the number shown in the result dialog.
     */
    public int imageCount = 0;
    public int videoCount = 0;
    public int audioCount = 0;
    public int documentCount = 0;
    public int otherCount = 0;

    /**
     * Each record's groupNumber is its group's 1-based position in imageGroups, and its id
     * identifies the matching entry inside that group's items.
     */
    public ArrayList<MediaInfoRecord> imageList;
    public List<ImageGroup> imageGroups;
    /**
     * Fired once for every non-first file while the image selection is rebuilt, and handed to the
     * result dialog when images are the active category. It is also passed into the image, video
     * and audio adapters.
     */
    public ScanListener imageListener;

    /**
     * Video inputs: picked records with 1-based groupNumber and id, the groups they point into,
     * and the callback fired during the video rebuild.
     */
    public ArrayList<ScanSession> videoList;
    public List<OtherGroup> videoGroups;
    public RestoreListener videoListener;

    /**
     * Audio inputs follow the same layout, except that audio groups hold their records in a field
     * named files rather than items.
     */
    public ArrayList<FileRecord> audioList;
    public List<FileGroup> audioGroups;
    public ResultListener audioListener;

    /**
     * Document inputs follow the same groupNumber/id layout. documentListener is fired during the
     * rebuild and is the only callback the document adapter receives.
     */
    public ArrayList<ThumbnailRecord> documentList;
    public List<AudioGroup> documentGroups;
    public ProgressListener documentListener;

    /**
     * Inputs for other file types, handled last in every else-if chain.
     */
    public ArrayList<ScannedFile> otherList;
    public List<VideoGroup> otherGroups;
    public ItemListener otherListener;

    /**
     * A null picked list leaves its field null and its count at zero. Only the first non-null list
     * in the order images, videos, audio, documents, others is ever processed. The group lists and
     * listeners are stored without a null check. doInBackground calls get on the active category's
     * group list, so that list must not be null.
     */
    public DuplicateDeleteTask(Context context, Activity activity, ScanListener imageListener, RestoreListener videoListener,
                               ResultListener audioListener, ProgressListener documentListener, ItemListener otherListener,
                               String loadingMessage, ArrayList<MediaInfoRecord> imageList, ArrayList<ScanSession> videoList,
                               ArrayList<FileRecord> audioList, ArrayList<ThumbnailRecord> documentList, ArrayList<ScannedFile> othersList,
                               long freedBytes, List<ImageGroup> imageList2, List<OtherGroup> videoList2, List<FileGroup> audioList2,
                               List<AudioGroup> documentList1, List<VideoGroup> othersList2) {
        this.context = context;
        this.activity = activity;
        this.loadingMessage = loadingMessage;
        this.freedBytes = freedBytes;

        // The field keeps the caller's list reference, not a copy. The count is fixed now, but
        // doInBackground later walks whatever the list holds at that time.
        if (imageList != null) {
            this.imageList = imageList;
            imageCount = imageList.size();
        }
        if (videoList != null) {
            this.videoList = videoList;
            videoCount = videoList.size();
        }
        if (audioList != null) {
            this.audioList = audioList;
            audioCount = audioList.size();
        }
        if (documentList != null) {
            this.documentList = documentList;
            documentCount = documentList.size();
        }
        if (othersList != null) {
            this.otherList = othersList;
            otherCount = othersList.size();
        }
        // The group lists are stored as given. doInBackground edits their group objects in place,
        // so the caller sees those removals.
        this.imageGroups = imageList2;
        this.videoGroups = videoList2;
        this.audioGroups = audioList2;
        this.documentGroups = documentList1;
        this.otherGroups = othersList2;
        // The loader is fetched here but set up for the activity only in onPreExecute, before any
        // adapter is built.
        this.imageLoader = AppState.getImageLoader();
        this.displayOptions = AppState.getDisplayOptions();
        this.imageListener = imageListener;
        this.videoListener = videoListener;
        this.audioListener = audioListener;
        this.documentListener = documentListener;
        this.otherListener = otherListener;
    }

    /**
     * AsyncTask runs this on the main thread before doInBackground starts, so the dialog is
     * visible for the whole deletion.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Sets up the shared image loader with the activity before any adapter is built in
        // onPostExecute.
        AppState.setupImageLoader(imageLoader, activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(loadingMessage);
        // With cancelling disabled, back presses do not close the dialog. It stays up until
        // onPostExecute dismisses it, which is the state that method's isShowing check expects.
        progressDialog.setCancelable(false);
        if (progressDialog != null)
            progressDialog.show();
    }

    // Deletes the chosen files and removes them from their duplicate groups.
    @Override
    public Void doInBackground(Void... voids) {
        // The same loop counters serve every branch. i walks the picked list and j walks the
        // entries of one group.
        int i, j;
        // This is an else-if chain, so if several picked lists are non-null, only the first in the
        // order images, videos, audio, documents, others is deleted.
        if (imageList != null) {
            List<ImageGroup> mediaSets = imageGroups;
            for (i = 0; i < imageList.size(); i++) {
                MediaInfoRecord mediaInfoRecord = imageList.get(i);
                // groupNumber is 1-based, so a record with groupNumber 3 is looked up with
                // mediaSets.get(2). A value of 0, or one above the list size, makes get throw
                // IndexOutOfBoundsException.
                int folderId = mediaInfoRecord.groupNumber;
                int groupId = mediaInfoRecord.id;
                ImageGroup documentSet = mediaSets.get(folderId - 1);
                int groupId2 = documentSet.count;
                List<MediaInfoRecord> filterDocumentSets = documentSet.items;
                // Entries are matched by id inside the chosen group, not by path. For each match,
                // the file at the group entry's own path is deleted and that entry is removed from
                // the group's list.
                for (j = 0; j < filterDocumentSets.size(); j++) {
                    MediaInfoRecord documentRecord = filterDocumentSets.get(j);
                    if (documentRecord.id == groupId) {
                        String filePath = documentRecord.path;
                        // Runs on the AsyncTask worker thread and receives both the activity and
                        // the context.
                        AppState.deleteFile(activity, context, filePath);
                        // remove(Object) takes out the first element equal to this record. It
                        // changes the group's list in place, so any other holder of that list sees
                        // the removal.
                        filterDocumentSets.remove(documentRecord);
                    }
                }
                // Assigns the same, now shortened list back to the group.
                documentSet.items = filterDocumentSets;
                documentSet.expanded = documentSet.expanded;
            }
        } else if (videoList != null) {
            // Same steps as the image branch for video groups: 1-based groupNumber lookup, then an
            // id match inside items, deletion and in-place removal.
            List<OtherGroup> mediaSets = videoGroups;
            for (i = 0; i < videoList.size(); i++) {
                ScanSession mediaInfoRecord = videoList.get(i);
                int folderId = mediaInfoRecord.groupNumber;
                int mediaId = mediaInfoRecord.id;
                OtherGroup documentSet = mediaSets.get(folderId - 1);
                int groupId2 = documentSet.count;
                List<ScanSession> filterDocumentSets = documentSet.items;
                for (j = 0; j < filterDocumentSets.size(); j++) {
                    ScanSession documentRecord = filterDocumentSets.get(j);
                    if (documentRecord.id == mediaId) {
                        String filePath = documentRecord.path;
                        AppState.deleteFile(activity, context, filePath);
                        filterDocumentSets.remove(documentRecord);
                    }
                }
                documentSet.items = filterDocumentSets;
                documentSet.expanded = documentSet.expanded;
            }
        } else if (audioList != null) {
            // Audio branch: identical lookup and removal, but the group keeps its entries in
            // files.
            List<FileGroup> mediaSets = audioGroups;
            for (i = 0; i < audioList.size(); i++) {
                FileRecord mediaInfoRecord = audioList.get(i);
                int folderId = mediaInfoRecord.groupNumber;
                int groupId = mediaInfoRecord.id;
                FileGroup documentSet = mediaSets.get(folderId - 1);
                List<FileRecord> filterDocumentSets = documentSet.files;
                for (j = 0; j < filterDocumentSets.size(); j++) {
                    FileRecord documentRecord = filterDocumentSets.get(j);
                    if (documentRecord.id == groupId) {
                        String filePath = documentRecord.path;
                        AppState.deleteFile(activity, context, filePath);
                        filterDocumentSets.remove(documentRecord);
                    }
                }
                documentSet.files = filterDocumentSets;
                documentSet.expanded = documentSet.expanded;
            }
        } else if (documentList != null) {
            // Document branch: same groupNumber-then-id lookup over the group's items.
            List<AudioGroup> mediaSets = documentGroups;
            for (i = 0; i < documentList.size(); i++) {
                ThumbnailRecord mediaInfoRecord = documentList.get(i);
                int folderId = mediaInfoRecord.groupNumber;
                int groupId = mediaInfoRecord.id;
                AudioGroup documentSet = mediaSets.get(folderId - 1);
                List<ThumbnailRecord> filterDocumentSets = documentSet.items;
                for (j = 0; j < filterDocumentSets.size(); j++) {
                    ThumbnailRecord documentRecord = filterDocumentSets.get(j);
                    if (documentRecord.id == groupId) {
                        String filePath = documentRecord.path;
                        AppState.deleteFile(activity, context, filePath);
                        filterDocumentSets.remove(documentRecord);
                    }
                }
                documentSet.items = filterDocumentSets;
                documentSet.expanded = documentSet.expanded;
            }
        } else if (otherList != null) {
            // Other-files branch, reached only when the four lists above are all null.
            List<VideoGroup> mediaSets = otherGroups;
            for (i = 0; i < otherList.size(); i++) {
                ScannedFile mediaInfoRecord = otherList.get(i);
                int folderId = mediaInfoRecord.groupNumber;
                int groupId = mediaInfoRecord.id;
                VideoGroup documentSet = mediaSets.get(folderId - 1);
                List<ScannedFile> filterDocumentSets = documentSet.items;
                for (j = 0; j < filterDocumentSets.size(); j++) {
                    ScannedFile documentRecord = filterDocumentSets.get(j);
                    if (documentRecord.id == groupId) {
                        String filePath = documentRecord.path;
                        AppState.deleteFile(activity, context, filePath);
                        filterDocumentSets.remove(documentRecord);
                    }
                }
                documentSet.items = filterDocumentSets;
                documentSet.expanded = documentSet.expanded;
            }
        }
        // Nothing is returned; onPostExecute reads the task's fields and the static state instead.
        return null;
    }

    // Re-sorts and re-filters the remaining groups, rebinds the list and shows the result dialog.
    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The rebuild and the result dialog happen only while the progress dialog is still up. If
        // it is no longer showing, the task ends here with no screen refresh.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
            int i, j;
            DuplicateDialogHelper utils;
            // Each branch sets number, message, memory, utils and totalCount. The final else
            // returns early, so the dialog call after the chain sees them all assigned.
            String number = null;
            String message;
            String memory;
            // All five listener slots start null and each branch fills only its own. The result
            // dialog therefore receives exactly one non-null listener, matching the active
            // category.
            ScanListener scanListener = null;
            RestoreListener restoreListener = null;
            ResultListener resultListener = null;
            ProgressListener progressListener = null;
            ItemListener itemListener = null;
            int totalCount;
            if (imageList != null) {
                List<ImageGroup> sortedGroups;
                // The sort preference is compared without regard to case. "dateUp" uses the
                // oldest-first helper, "dateDown" newest-first, "nameUp" the ByPathDesc helper and
                // "nameDown" the ByPath helper. If the value matches none of these, visibleGroups
                // keeps its earlier contents.
                String order = PrefsHelper.getSortOrder(context);
                if (order.equalsIgnoreCase("dateUp")) {
                    sortedGroups = AppState.allImageGroups;
                    // The helper's result is not assigned, so the new order comes from changes to
                    // AppState.allImageGroups itself. That same list object then becomes the
                    // activity's visibleGroups.
                    DuplicateDialogHelper.sortImageSetsOldestFirst(sortedGroups);
                    DuplicateImageActivity.visibleGroups = sortedGroups;
                } else if (PrefsHelper.getSortOrder(context).equalsIgnoreCase("dateDown")) {
                    sortedGroups = AppState.allImageGroups;
                    DuplicateDialogHelper.sortImageSetsNewestFirst(sortedGroups);
                    DuplicateImageActivity.visibleGroups = sortedGroups;
                } else if (PrefsHelper.getSortOrder(context).equalsIgnoreCase("nameUp")) {
                    sortedGroups = AppState.allImageGroups;
                    DuplicateDialogHelper.sortImageSetsByPathDesc(sortedGroups);
                    DuplicateImageActivity.visibleGroups = sortedGroups;
                } else if (PrefsHelper.getSortOrder(context).equalsIgnoreCase("nameDown")) {
                    sortedGroups = AppState.allImageGroups;
                    DuplicateDialogHelper.sortImageSetsByPath(sortedGroups);
                    DuplicateImageActivity.visibleGroups = sortedGroups;
                }
                // Filtering applies only when some, but not all, filters are checked. With 5 known
                // filters, checking 2 narrows the list, while checking 0 or all 5 keeps every
                // sorted group.
                if (DuplicateImageActivity.filterMap.size() != AppState.imageFilters.size() &&
                        DuplicateImageActivity.filterMap.size() > 0) {
                    List<ImageGroup> selectedModels = new ArrayList<>();
                    // Groups are collected in the map's iteration order, and within one key in
                    // their current order. A group whose name matches no checked key, ignoring
                    // case, is left out.
                    for (Map.Entry<Object, Object> entry : DuplicateImageActivity.filterMap.entrySet()) {
                        String str = (String) entry.getKey();
                        for (i = 0; i < DuplicateImageActivity.visibleGroups.size(); i++) {
                            ImageGroup mediaGroupModel = DuplicateImageActivity.visibleGroups.get(i);
                            if (mediaGroupModel.name.equalsIgnoreCase(str)) {
                                selectedModels.add(mediaGroupModel);
                            }
                        }
                    }
                    DuplicateImageActivity.visibleGroups = selectedModels;
                }
                // These locals shadow the fields for the rest of the branch. The sort preference
                // above still reads the field context, because these lines come after it.
                Context context = this.context;
                Activity activity = this.activity;
                ScanListener listener = imageListener;
                ResultListener audioListener = this.audioListener;
                boolean isSelectAll;
                List<ImageGroup> duplicates = new ArrayList<>();
                // The global selection and its byte total are emptied first, so after the loop
                // they count only files still shown on screen.
                AppState.selectedImages.clear();
                AppState.selectedImagesSize = 0L;
                if (DuplicateImageActivity.visibleGroups != null) {
                    for (int index = 0; index < DuplicateImageActivity.visibleGroups.size(); index++) {
                        ImageGroup mediaGroupModel = DuplicateImageActivity.visibleGroups.get(index);
                        // The group's expanded flag is read as a select-all switch for the group's
                        // later files and written back unchanged.
                        isSelectAll = mediaGroupModel.expanded;
                        mediaGroupModel.expanded = isSelectAll;
                        List<MediaInfoRecord> filteredModelArrayList = new ArrayList<>();
                        for (j = 0; j < mediaGroupModel.items.size(); j++) {
                            MediaInfoRecord model = mediaGroupModel.items.get(j);
                            // The first file of each group is the copy that is kept, so it is
                            // forced unselected. Every later file takes the group's expanded flag
                            // and, if that is set, is added to the selection with its size.
                            if (j == 0) {
                                model.selected = false;
                            } else {
                                if (isSelectAll) {
                                    AppState.selectedImages.add(model);
                                    AppState.addSelectedImageSize(model.length);
                                }
                                // Called once for every non-first file, whether or not it ends up
                                // selected. A group of 4 files triggers 3 calls.
                                listener.onScanStarted();
                                model.selected = isSelectAll;
                            }
                            // Every file, including the kept first one, goes into the new list in
                            // its original order. The group ends up holding the same objects in a
                            // fresh list.
                            filteredModelArrayList.add(model);
                        }
                        // Only groups that passed the sort and filter steps reach duplicates,
                        // which is the exact list the new adapter shows.
                        mediaGroupModel.items = filteredModelArrayList;
                        duplicates.add(mediaGroupModel);
                    }
                }
                // A fresh adapter replaces the old one instead of updating it, and receives the
                // image, video and audio listeners with the shared loader and options.
                DuplicateImageAdapter adapter = new DuplicateImageAdapter(context, activity, listener, videoListener, audioListener, duplicates, imageLoader, displayOptions);
                // Reads the activity's static recyclerView, so that screen must have created it
                // before this runs.
                DuplicateImageActivity.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                utils = new DuplicateDialogHelper(context, activity);
                // With imageCount 1 the singular label from AppState is used. With 0 or 2 or more,
                // the plural label is used.
                if (imageCount == 1) {
                    message = AppState.singleImageLabel;
                } else {
                    message = AppState.multipleImagesLabel;
                }
                number = String.valueOf(imageCount);
                // The byte total supplied by the caller is formatted by AppState.formatSize after
                // a fixed prefix.
                memory = "Memory Released : " + AppState.formatSize(freedBytes);
                // Images report to the result dialog through imageListener only, and totalCount
                // repeats the image count.
                scanListener = imageListener;
                totalCount = imageCount;
            } else if (videoList != null) {
                List<OtherGroup> sortedGroups;
                String order = PrefsHelper.getSortOrder(context);
                // Same sort mapping as the image branch, applied to AppState.allVideoGroups. The
                // sorted list becomes DuplicateVideosActivity.duplicateGroups.
                if (order.equalsIgnoreCase("dateUp")) {
                    sortedGroups = AppState.allVideoGroups;
                    DuplicateDialogHelper.sortVideoSetsOldestFirst(sortedGroups);
                    DuplicateVideosActivity.duplicateGroups = sortedGroups;
                } else if (PrefsHelper.getSortOrder(context).equalsIgnoreCase("dateDown")) {
                    sortedGroups = AppState.allVideoGroups;
                    DuplicateDialogHelper.sortVideoSetsNewestFirst(sortedGroups);
                    DuplicateVideosActivity.duplicateGroups = sortedGroups;
                } else if (PrefsHelper.getSortOrder(context).equalsIgnoreCase("nameUp")) {
                    sortedGroups = AppState.allVideoGroups;
                    DuplicateDialogHelper.sortVideoSetsByPathDesc(sortedGroups);
                    DuplicateVideosActivity.duplicateGroups = sortedGroups;
                } else if (PrefsHelper.getSortOrder(context).equalsIgnoreCase("nameDown")) {
                    sortedGroups = AppState.allVideoGroups;
                    DuplicateDialogHelper.sortVideoSetsByPath(sortedGroups);
                    DuplicateVideosActivity.duplicateGroups = sortedGroups;
                }
                // Same partial-filter rule, using the video activity's Filter_array against
                // AppState.videoFilters.
                if (DuplicateVideosActivity.Filter_array.size() != AppState.videoFilters.size() &&
                        DuplicateVideosActivity.Filter_array.size() > 0) {
                    List<OtherGroup> otherScanSessions = new ArrayList<>();
                    for (Map.Entry<Object, Object> entry : DuplicateVideosActivity.Filter_array.entrySet()) {
                        String str = (String) entry.getKey();
                        for (i = 0; i < DuplicateVideosActivity.duplicateGroups.size(); i++) {
                            OtherGroup otherScanSession = DuplicateVideosActivity.duplicateGroups.get(i);
                            if (otherScanSession.name.equalsIgnoreCase(str)) {
                                otherScanSessions.add(otherScanSession);
                            }
                        }
                    }
                    DuplicateVideosActivity.duplicateGroups = otherScanSessions;
                }

                Context context = this.context;
                Activity activity = this.activity;
                ScanListener listener = imageListener;
                ResultListener audioListener = this.audioListener;
                List<OtherGroup> duplicates = new ArrayList<>();
                // The video selection and its size are reset so that the loop below rebuilds them
                // from the surviving files.
                AppState.selectedVideos.clear();
                AppState.selectedVideosSize = 0L;
                if (DuplicateVideosActivity.duplicateGroups != null) {
                    for (int index = 0; index < DuplicateVideosActivity.duplicateGroups.size(); index++) {
                        OtherGroup otherScanSession = DuplicateVideosActivity.duplicateGroups.get(index);
                        otherScanSession.expanded = otherScanSession.expanded;
                        List<ScanSession> scanSessions = new ArrayList<>();
                        for (j = 0; j < otherScanSession.items.size(); j++) {
                            ScanSession scanSession = otherScanSession.items.get(j);
                            // Unlike images, the first file is only left out of the rebuilt
                            // selection; its selected flag is not cleared. Later files keep their
                            // own selected flag rather than taking the group's expanded flag.
                            if (j != 0) {
                                // A video group of 3 files where only the second is flagged adds
                                // just that file and its length. The first file's flag is ignored
                                // even when it is set.
                                if (scanSession.selected) {
                                    AppState.selectedVideos.add(scanSession);
                                    AppState.addSelectedVideoSize(scanSession.length);
                                }
                                // Fired once for every non-first video file, selected or not.
                                videoListener.onRestoreDone();
                            }
                            scanSession.selected = scanSession.selected;
                            scanSessions.add(scanSession);
                        }
                        otherScanSession.items = scanSessions;
                        duplicates.add(otherScanSession);
                    }
                }
                // The video adapter takes videoListener in the first listener position, followed
                // by imageListener and audioListener.
                DuplicateVideoAdapter adapter = new DuplicateVideoAdapter(context, activity, videoListener, listener, audioListener, duplicates, imageLoader, displayOptions);
                DuplicateVideosActivity.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                utils = new DuplicateDialogHelper(context, activity);
                if (videoCount == 1) {
                    message = AppState.singleVideoLabel;
                } else {
                    message = AppState.multipleVideosLabel;
                }
                number = String.valueOf(videoCount);
                memory = "Memory Released : " + AppState.formatSize(freedBytes);
                // Videos report to the result dialog through videoListener.
                restoreListener = videoListener;
                totalCount = videoCount;
            } else if (audioList != null) {
                // Grabbed before sorting; this listener is fired for every non-first audio file
                // and passed first to the audio adapter.
                ResultListener audioListener = this.audioListener;
                List<FileGroup> sortedGroups;
                String order = PrefsHelper.getSortOrder(context);
                // Same sort mapping as the other branches, over AppState.allAudioGroups, stored in
                // DuplicateAudiosActivity.filteredGroups.
                if (order.equalsIgnoreCase("dateUp")) {
                    sortedGroups = AppState.allAudioGroups;
                    DuplicateDialogHelper.sortAudioSetsOldestFirst(sortedGroups);
                    DuplicateAudiosActivity.filteredGroups = sortedGroups;
                } else if (PrefsHelper.getSortOrder(context).equalsIgnoreCase("dateDown")) {
                    sortedGroups = AppState.allAudioGroups;
                    DuplicateDialogHelper.sortAudioSetsNewestFirst(sortedGroups);
                    DuplicateAudiosActivity.filteredGroups = sortedGroups;
                } else if (PrefsHelper.getSortOrder(context).equalsIgnoreCase("nameUp")) {
                    sortedGroups = AppState.allAudioGroups;
                    DuplicateDialogHelper.sortAudioSetsByPathDesc(sortedGroups);
                    DuplicateAudiosActivity.filteredGroups = sortedGroups;
                } else if (PrefsHelper.getSortOrder(context).equalsIgnoreCase("nameDown")) {
                    sortedGroups = AppState.allAudioGroups;
                    DuplicateDialogHelper.sortAudioSetsByPath(sortedGroups);
                    DuplicateAudiosActivity.filteredGroups = sortedGroups;
                }
                // Partial-filter rule, comparing the audio activity's checkedNames with
                // AppState.audioFilters.
                if (DuplicateAudiosActivity.checkedNames.size() != AppState.audioFilters.size() &&
                        DuplicateAudiosActivity.checkedNames.size() > 0) {
                    List<FileGroup> selectedModels = new ArrayList<>();
                    for (Map.Entry<Object, Object> entry : DuplicateAudiosActivity.checkedNames.entrySet()) {
                        String str = (String) entry.getKey();
                        for (i = 0; i < DuplicateAudiosActivity.filteredGroups.size(); i++) {
                            FileGroup audioSetModel = DuplicateAudiosActivity.filteredGroups.get(i);
                            if (audioSetModel.name.equalsIgnoreCase(str)) {
                                selectedModels.add(audioSetModel);
                            }
                        }
                    }
                    DuplicateAudiosActivity.filteredGroups = selectedModels;
                }
                Context context = this.context;
                Activity activity = this.activity;
                ScanListener listener = imageListener;
                List<FileGroup> duplicates = new ArrayList<>();
                // Resets the audio selection before the surviving files are counted again.
                AppState.selectedAudios.clear();
                AppState.selectedAudiosSize = 0L;
                if (DuplicateAudiosActivity.filteredGroups != null) {
                    for (int index = 0; index < DuplicateAudiosActivity.filteredGroups.size(); index++) {
                        FileGroup fileGroup = DuplicateAudiosActivity.filteredGroups.get(index);
                        fileGroup.expanded = fileGroup.expanded;
                        List<FileRecord> audioSetModels = new ArrayList<>();
                        for (j = 0; j < fileGroup.files.size(); j++) {
                            FileRecord mediaModel = fileGroup.files.get(j);
                            if (j != 0) {
                                // Audio files after the first keep the selected flag they already
                                // had. Only the flagged ones are added, with their length added to
                                // the running audio size.
                                if (mediaModel.selected) {
                                    AppState.selectedAudios.add(mediaModel);
                                    AppState.addSelectedAudioSize(mediaModel.length);
                                }
                                // Called once for every non-first audio file, regardless of its
                                // flag.
                                audioListener.onFinished();
                            }
                            mediaModel.selected = mediaModel.selected;
                            audioSetModels.add(mediaModel);
                        }
                        fileGroup.files = audioSetModels;
                        duplicates.add(fileGroup);
                    }
                }
                DuplicateAudioAdapter adapter = new DuplicateAudioAdapter(context, activity, audioListener, listener, videoListener, duplicates, imageLoader, displayOptions);
                DuplicateAudiosActivity.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                utils = new DuplicateDialogHelper(context, activity);
                // Audio uses fixed English text for its messages rather than labels from AppState.
                if (audioCount == 1) {
                    message = "Duplicate Audio Deleted";
                } else {
                    message = "Duplicate Audios Deleted";
                }
                number = String.valueOf(audioCount);
                memory = "Memory Released : " + AppState.formatSize(freedBytes);
                // The field audioListener, not a local, is what the result dialog receives for
                // audio.
                resultListener = this.audioListener;
                totalCount = audioCount;
            } else if (documentList != null) {
                List<AudioGroup> sortedGroups;
                String order = PrefsHelper.getSortOrder(context);
                // Same sort mapping, applied to AppState.allDocumentGroups and stored in
                // DuplicateDocumentsActivity.groups.
                if (order.equalsIgnoreCase("dateUp")) {
                    sortedGroups = AppState.allDocumentGroups;
                    DuplicateDialogHelper.sortDocumentSetsOldestFirst(sortedGroups);
                    DuplicateDocumentsActivity.groups = sortedGroups;
                } else if (PrefsHelper.getSortOrder(context).equalsIgnoreCase("dateDown")) {
                    sortedGroups = AppState.allDocumentGroups;
                    DuplicateDialogHelper.sortDocumentSetsNewestFirst(sortedGroups);
                    DuplicateDocumentsActivity.groups = sortedGroups;
                } else if (PrefsHelper.getSortOrder(context).equalsIgnoreCase("nameUp")) {
                    sortedGroups = AppState.allDocumentGroups;
                    DuplicateDialogHelper.sortDocumentSetsByPathDesc(sortedGroups);
                    DuplicateDocumentsActivity.groups = sortedGroups;
                } else if (PrefsHelper.getSortOrder(context).equalsIgnoreCase("nameDown")) {
                    sortedGroups = AppState.allDocumentGroups;
                    DuplicateDialogHelper.sortDocumentSetsByPath(sortedGroups);
                    DuplicateDocumentsActivity.groups = sortedGroups;
                }
                // Partial-filter rule, comparing the document activity's selectedNames with
                // AppState.documentFilters.
                if (DuplicateDocumentsActivity.selectedNames.size() != AppState.documentFilters.size() &&
                        DuplicateDocumentsActivity.selectedNames.size() > 0) {
                    List<AudioGroup> documentSets = new ArrayList<>();
                    for (Map.Entry<Object, Object> entry : DuplicateDocumentsActivity.selectedNames.entrySet()) {
                        String str = (String) entry.getKey();
                        for (i = 0; i < DuplicateDocumentsActivity.groups.size(); i++) {
                            AudioGroup documentSet = DuplicateDocumentsActivity.groups.get(i);
                            if (documentSet.name.equalsIgnoreCase(str)) {
                                documentSets.add(documentSet);
                            }
                        }
                    }
                    int selectedSize = documentSets.size();
                    DuplicateDocumentsActivity.groups = documentSets;
                }
                Context context = this.context;
                Activity activity = this.activity;
                List<AudioGroup> duplicates = new ArrayList<>();
                // Resets the document selection and byte total before the rebuild.
                AppState.selectedDocuments.clear();
                AppState.selectedDocumentsSize = 0L;
                if (DuplicateDocumentsActivity.groups != null) {
                    for (int index = 0; index < DuplicateDocumentsActivity.groups.size(); index++) {
                        AudioGroup documentSet = DuplicateDocumentsActivity.groups.get(index);
                        documentSet.expanded = documentSet.expanded;
                        List<ThumbnailRecord> recordArrayList = new ArrayList<>();
                        for (j = 0; j < documentSet.items.size(); j++) {
                            ThumbnailRecord model = documentSet.items.get(j);
                            if (j != 0) {
                                // Only flagged documents after the first are added back to the
                                // selection along with their length.
                                if (model.selected) {
                                    AppState.selectedDocuments.add(model);
                                    AppState.addSelectedDocumentSize(model.length);
                                }
                                // Fired once for every non-first document.
                                documentListener.onComplete();
                            }
                            model.selected = model.selected;
                            recordArrayList.add(model);
                        }
                        documentSet.items = recordArrayList;
                        duplicates.add(documentSet);
                    }
                }
                // The document adapter receives documentListener as its only listener.
                DuplicateAdapter adapter = new DuplicateAdapter(context, activity, documentListener, duplicates, imageLoader, displayOptions);
                DuplicateDocumentsActivity.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                utils = new DuplicateDialogHelper(context, activity);
                if (documentCount == 1) {
                    // Both document messages end in ": ".
                    message = "Duplicate Document Cleaned: ";
                } else {
                    message = "Duplicate Documents Cleaned: ";
                }
                number = String.valueOf(documentCount);
                memory = "Memory Released : " + AppState.formatSize(freedBytes);
                progressListener = documentListener;
                totalCount = documentCount;
            } else if (otherList != null) {
                // Holds otherListener. It is this value that is fired for every non-first file and
                // given to the group adapter.
                ItemListener audioListener = otherListener;
                List<VideoGroup> sortedGroups;
                String order = PrefsHelper.getSortOrder(context);
                // Same sort mapping over AppState.allOtherGroups, stored in
                // DuplicateOthersActivity.allGroups.
                if (order.equalsIgnoreCase("dateUp")) {
                    sortedGroups = AppState.allOtherGroups;
                    DuplicateDialogHelper.sortOtherSetsOldestFirst(sortedGroups);
                    DuplicateOthersActivity.allGroups = sortedGroups;
                } else if (PrefsHelper.getSortOrder(context).equalsIgnoreCase("dateDown")) {
                    sortedGroups = AppState.allOtherGroups;
                    DuplicateDialogHelper.sortOtherSetsNewestFirst(sortedGroups);
                    DuplicateOthersActivity.allGroups = sortedGroups;
                } else if (PrefsHelper.getSortOrder(context).equalsIgnoreCase("nameUp")) {
                    sortedGroups = AppState.allOtherGroups;
                    DuplicateDialogHelper.sortOtherSetsByPathDesc(sortedGroups);
                    DuplicateOthersActivity.allGroups = sortedGroups;
                } else if (PrefsHelper.getSortOrder(context).equalsIgnoreCase("nameDown")) {
                    sortedGroups = AppState.allOtherGroups;
                    DuplicateDialogHelper.sortOtherSetsByPath(sortedGroups);
                    DuplicateOthersActivity.allGroups = sortedGroups;
                }
                // Partial-filter rule, comparing the filterMap of the screen for other files with
                // AppState.otherFilters.
                if (DuplicateOthersActivity.filterMap.size() != AppState.otherFilters.size() &&
                        DuplicateOthersActivity.filterMap.size() > 0) {
                    List<VideoGroup> selectedModels = new ArrayList<>();
                    for (Map.Entry<Object, Object> entry : DuplicateOthersActivity.filterMap.entrySet()) {
                        String str = (String) entry.getKey();
                        for (i = 0; i < DuplicateOthersActivity.allGroups.size(); i++) {
                            VideoGroup audioDocumentSetModel = DuplicateOthersActivity.allGroups.get(i);
                            if (audioDocumentSetModel.name.equalsIgnoreCase(str)) {
                                selectedModels.add(audioDocumentSetModel);
                            }
                        }
                    }
                    DuplicateOthersActivity.allGroups = selectedModels;
                }
                Context context = this.context;
                Activity activity = this.activity;
                List<VideoGroup> duplicates = new ArrayList<>();
                // Resets the selection for other files before counting the surviving flagged ones
                // again.
                AppState.selectedOthers.clear();
                AppState.selectedOthersSize = 0L;
                if (DuplicateOthersActivity.allGroups != null) {
                    for (int index = 0; index < DuplicateOthersActivity.allGroups.size(); index++) {
                        VideoGroup audioDocumentSetModel = DuplicateOthersActivity.allGroups.get(index);
                        audioDocumentSetModel.expanded = audioDocumentSetModel.expanded;
                        List<ScannedFile> scannedFiles = new ArrayList<>();
                        for (j = 0; j < audioDocumentSetModel.items.size(); j++) {
                            ScannedFile scannedFile = audioDocumentSetModel.items.get(j);
                            if (j != 0) {
                                // Later files keep their own flag. Only flagged ones join the
                                // selection and add their length to the size.
                                if (scannedFile.selected) {
                                    AppState.selectedOthers.add(scannedFile);
                                    AppState.addSelectedOtherSize(scannedFile.length);
                                }
                                // Called once for every non-first file in the group.
                                audioListener.onItemsCleared();
                            }
                            scannedFile.selected = scannedFile.selected;
                            scannedFiles.add(scannedFile);
                        }
                        audioDocumentSetModel.items = scannedFiles;
                        duplicates.add(audioDocumentSetModel);
                    }
                }
                DuplicateGroupAdapter adapter = new DuplicateGroupAdapter(context, activity, audioListener, duplicates, imageLoader, displayOptions);
                DuplicateOthersActivity.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                utils = new DuplicateDialogHelper(context, activity);
                // Singular label for exactly one file; plural for 0 or more than one.
                if (otherCount == 1) {
                    message = AppState.singleOtherLabel;
                } else {
                    message = AppState.multipleOthersLabel;
                }
                number = String.valueOf(otherCount);
                memory = "Memory Released : " + AppState.formatSize(freedBytes);
                itemListener = otherListener;
                totalCount = otherCount;
            } else {
                // Reached only when every picked list was null. The progress dialog has already
                // been dismissed, and no list or result dialog is shown.
                return;
            }
            // Receives the count as text, the chosen message, the memory line, the five listener
            // slots (only the active category's set) and the numeric count.
            utils.showCleanupResultDialog(number, message, memory, scanListener, restoreListener, resultListener, progressListener, itemListener, totalCount);
        }
    }
}
