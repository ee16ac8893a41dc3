/*
 * Builds the dialogs shown around deleting duplicate files, and provides in-place sorters for the
 * duplicate groups. A delete confirmation passes the first non-null selection list, with the group
 * list for the same item type, to a DuplicateDeleteTask. The cleanup popups then do one of two
 * things for the category picked by the first non-null listener: report the removal back to the
 * screen, or clear that category's scan results and relaunch its scanning activity. Those paths
 * read and write static state shared with other screens: counters and group ids in PrefsHelper,
 * result lists and scan times in AppState, and the group lists held by the duplicate activities.
 * The static sort methods reorder the items inside each group by modification time or by file
 * name, without creating new lists.
 */
package app.dialog.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;

import app.callbacks.ItemListener;
import app.callbacks.ProgressListener;
import app.callbacks.RestoreListener;
import app.callbacks.ResultListener;
import app.callbacks.ScanListener;
import app.media.MediaHelper;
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

import app.util.PrefsHelper;
import app.utils.AppState;
import app.util.FileUtils;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateAudiosActivity;
import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateDocumentsActivity;
import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateImageActivity;
import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateOthersActivity;
import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateVideosActivity;
import com.ralviria.recoverdeletedfiles.duplicateRemover.ScaninngAudioActivity;
import com.ralviria.recoverdeletedfiles.duplicateRemover.ScaninngDocumentActivity;
import com.ralviria.recoverdeletedfiles.duplicateRemover.ScaninngOtherActivity;
import com.ralviria.recoverdeletedfiles.duplicateRemover.ScanningImageActivity;
import com.ralviria.recoverdeletedfiles.duplicateRemover.ScanningVideoActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Helper class that shows dialogs specific to the duplicate-remover screens —
 * delete confirmations and result popups — and sorts the duplicate groups.
 */
public class DuplicateDialogHelper {

    /**
     * Passed to every DuplicateDeleteTask and used to build the slide animation when a rescan
     * starts.
     */
    public Context context;
    /**
     * Used to build and inflate every dialog, to read and write preferences, to launch the
     * scanning screens and to finish the current screen on rescan.
     */
    public Activity activity;

    /**
     * Both references are stored as given with no null check, and every dialog method depends on
     * activity.
     */
    public DuplicateDialogHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    // --- Confirms and runs a delete of the selected items.
    public void showDeleteConfirmation(String msg, String volume,
            ArrayList<MediaInfoRecord> imageUriList, ArrayList<ScanSession> otherSelectedList,
            ArrayList<FileRecord> prefaceList, ArrayList<ThumbnailRecord> videoUriList,
            ArrayList<ScannedFile> audioSelectedList, long freespc,
            List<ImageGroup> imageGroupsArrayList, List<OtherGroup> otherGroupsArrayList,
            List<FileGroup> documentGroupsArrayList, List<AudioGroup> audioGroupsArrayList,
            List<VideoGroup> videoGroupsArrayList,
            ScanListener scanListener, RestoreListener restoreListener, ResultListener resultListener,
            ProgressListener progressListener, ItemListener itemListener) {
        // The builder is given the activity, so the dialog attaches to that activity's window.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        // With setCancelable(false), the back key and touches outside do not close the dialog; the
        // user must press YES or NO.
        alertDialogBuilder
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The confirmation is dismissed before any task is created, so it
                                // is gone whether or not a list matches below.
                                dialog.dismiss();

                                // Only one category is deleted per confirmation. The selection
                                // lists are checked in this order: MediaInfoRecord, ScanSession,
                                // FileRecord, ThumbnailRecord, then ScannedFile. The first
                                // non-null list wins, so callers pass null for the others. If all
                                // five are null, YES only closes the dialog. An empty but non-null
                                // list still starts a task.
                                if (imageUriList != null) {
                                    // Each task receives every listener, the volume string and
                                    // freespc, plus exactly one selection list and one group list
                                    // with the rest null. The argument positions tell the task
                                    // which kind of item it is deleting.
                                    new DuplicateDeleteTask(context, activity, scanListener, restoreListener, resultListener, progressListener, itemListener, volume, imageUriList, null, null, null, null, freespc, imageGroupsArrayList, null, null, null, null).execute();
                                } else if (otherSelectedList != null) {
                                    // ScanSession items belong to OtherGroup, as the sorters below
                                    // show, so the ScanSession selection travels with
                                    // otherGroupsArrayList.
                                    new DuplicateDeleteTask(context, activity, scanListener, restoreListener, resultListener, progressListener, itemListener, volume, null, otherSelectedList, null, null, null, freespc, null, otherGroupsArrayList, null, null, null).execute();
                                } else if (prefaceList != null) {
                                    // FileRecord items live in FileGroup.files, so
                                    // documentGroupsArrayList is the matching group list for this
                                    // selection.
                                    new DuplicateDeleteTask(context, activity, scanListener, restoreListener, resultListener, progressListener, itemListener, volume, null, null, prefaceList, null, null, freespc, null, null, documentGroupsArrayList, null, null).execute();
                                } else if (videoUriList != null) {
                                    // AudioGroup items are ThumbnailRecord, as the sorters below
                                    // show. So the ThumbnailRecord selection is paired with
                                    // audioGroupsArrayList; the pairing follows the item type, not
                                    // the parameter names.
                                    new DuplicateDeleteTask(context, activity, scanListener, restoreListener, resultListener, progressListener, itemListener, volume, null, null, null, videoUriList, null, freespc, null, null, null, audioGroupsArrayList, null).execute();
                                } else if (audioSelectedList != null) {
                                    // VideoGroup items are ScannedFile, so the ScannedFile
                                    // selection is paired with videoGroupsArrayList.
                                    new DuplicateDeleteTask(context, activity, scanListener, restoreListener, resultListener, progressListener, itemListener, volume, null, null, null, null, audioSelectedList, freespc, null, null, null, null, videoGroupsArrayList).execute();
                                }
                            }
                        })
                .setNegativeButton("NO", new DismissListener());

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        int deletedCount = AppState.deletedCount;
        // show it
        alertDialog.setTitle("Delete Confirmation");
        // The title is set on the created dialog before show(), so it appears together with the
        // message.
        alertDialog.show();
    }

    /**
     * Shared NO handler. Its only effect is to close the dialog, so no task starts and the
     * selection lists stay as they were.
     */
    public class DismissListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
        }
    }

    /**
     * The NO button of the scan screens' exit dialog: like DismissListener, it only closes the
     * dialog and the scan goes on.
     */
    public class NoClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
        }
    }

    // --- Cleanup info popup with a rate-us button and a "rated" flag; the rescan button is hidden.
    public void showRatingCleanupDialog(String strCount, String strCleanMsg, String memoryTitle, String strDeleteLblPrim, boolean isFreeSpace) {
        // Shows the cleanup result with an OK button and, optionally, a rate button. It changes no
        // counters or lists and calls no listeners, and its rescan button is hidden.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null parent because the dialog supplies the container through setView.
        // Both result popups use this same layout, so it must contain every id looked up here.
        final View view = inflater.inflate(R.layout.deleted_info_popup, null);
        builder.setView(view);
        builder.setCancelable(false);
        TextView cleaned_count = (TextView) view.findViewById(R.id.cleaned_count);
        TextView cleaned_msg = (TextView) view.findViewById(R.id.cleaned_msg);
        RatingBar rating_bar = (RatingBar) view.findViewById(R.id.ratingBar);
        Button dialogBtnRateUs = (Button) view.findViewById(R.id.dlgBtnRateUs);
        LinearLayout rating_layout = (LinearLayout) view.findViewById(R.id.layoutRating);
        TextView cleaned_memory = (TextView) view.findViewById(R.id.cleaned_memory);
        TextView memoryregaintitle = (TextView) view.findViewById(R.id.memoryregaintitle);
        // The caller supplies the heading text, unlike showCleanupResultDialog, which keeps the
        // layout's own heading.
        memoryregaintitle.setText(memoryTitle);
        ImageView okbtn = (ImageView) view.findViewById(R.id.dialogButtonok);
        boolean isRated = PrefsHelper.getBoolean(activity,"is_rated_old",false);
        // Here the rating row and rate button depend only on isFreeSpace: true hides both, and
        // false leaves them as the layout defines them.
        if (isFreeSpace) {
            rating_layout.setVisibility(View.GONE);
            dialogBtnRateUs.setVisibility(View.GONE);
        }
        cleaned_count.setText(strCount);
        cleaned_msg.setText(strCleanMsg);
        cleaned_memory.setText(strDeleteLblPrim);
        // The dialog is created after the texts are filled in, and the click handlers below
        // capture it so each can dismiss it.
        final AlertDialog dialog = builder.create();
        Button rescanbtn = (Button) view.findViewById(R.id.dialogButtonrescan);
        // With rescan hidden and the dialog not cancelable, OK and the rate button are the only
        // ways to close this popup.
        rescanbtn.setVisibility(View.GONE);
        // The rate button shows a thank-you message, opens the store page for this app's own
        // package, closes the popup, and then stores "is_rated_old" as true.
        // showCleanupResultDialog reads that flag to hide its own rating row from then on.
        dialogBtnRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileUtils.showMessage(activity, "Thanks for your rating :)");
                MediaHelper.openInPlayStore(activity, activity.getPackageName());
                dialog.dismiss();
                PrefsHelper.putBoolean(activity,"is_rated_old",true);
            }
        });
        // OK only closes the popup; no shared state changes.
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // --- Cleanup-result popup for the duplicate screens.
    public void showCleanupResultDialog(String strCount, String strCleanMsg, String strDeleteLblPrim, ScanListener scanListener, RestoreListener restoreListener, ResultListener resultListener, ProgressListener progressListener, ItemListener itemListener, int cnt) {
        final AlertDialog.Builder builder;
        // Same layout as the rating popup. Here the buttons also update shared counters and notify
        // whichever screen listener was passed.
        builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View view = inflater.inflate(R.layout.deleted_info_popup, null);
        builder.setView(view);
        builder.setCancelable(false);
        TextView cleaned_count = (TextView) view.findViewById(R.id.cleaned_count);
        TextView cleaned_msg = (TextView) view.findViewById(R.id.cleaned_msg);
        RatingBar rating_bar = (RatingBar) view.findViewById(R.id.ratingBar);
        Button dialogBtnRateUs = (Button) view.findViewById(R.id.dlgBtnRateUs);
        LinearLayout rating_layout = (LinearLayout) view.findViewById(R.id.layoutRating);
        // The flag defaults to false, so users who have never pressed a rate button see the rating
        // row. Once either popup's rate button sets the flag, the row and the rate button are
        // hidden here.
        boolean isRated = PrefsHelper.getBoolean(activity,"is_rated_old",false);
        if (isRated) {
            rating_layout.setVisibility(View.GONE);
            dialogBtnRateUs.setVisibility(View.GONE);
        }
        cleaned_count.setText(strCount);
        cleaned_msg.setText(strCleanMsg);
        TextView cleaned_memory = (TextView) view.findViewById(R.id.cleaned_memory);
        cleaned_memory.setText(strDeleteLblPrim);
        // Created before the handlers are attached, so each handler can dismiss this instance.
        final AlertDialog dialog = builder.create();
        ImageView okbtn = (ImageView) view.findViewById(R.id.dialogButtonok);
        dialogBtnRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileUtils.showMessage(activity, "Thanks for your rating :)");
                MediaHelper.openInPlayStore(activity, activity.getPackageName());
                dialog.dismiss();
                PrefsHelper.putBoolean(activity,"is_rated_old",true);
            }
        });
        // OK applies the deletion to the screen. The first non-null listener, checked in the order
        // scanListener, restoreListener, resultListener, progressListener, itemListener, picks
        // which activity's static group list and which PrefsHelper counter and group id are used.
        // That listener then receives four calls in a fixed order: the remaining group count, then
        // cnt, then an update with null and zero arguments, then a final call. With no listener,
        // OK only dismisses.
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scanListener != null) {
                    // Example: with 10 groups in DuplicateImageActivity.visibleGroups and cnt 3,
                    // remaining is 7 and PrefsHelper.imageCount falls by 3. onScanProgress then
                    // receives 7 and onScanError receives 3. The size is read when OK is pressed,
                    // so remaining reflects the list as it stands at that moment.
                    int size = DuplicateImageActivity.visibleGroups.size();
                    int remaining = size - cnt;
                    // No lower bound is applied, so a cnt larger than the stored counter leaves it
                    // negative.
                    PrefsHelper.imageCount -= cnt;
                    // Emptying the stored group id is the same reset the rescan path applies, so
                    // no group stays recorded for images after the popup closes.
                    PrefsHelper.imageGroupId = "";
                    scanListener.onScanProgress(remaining);
                    scanListener.onScanError(cnt);
                    scanListener.onFileFound(null, null, 0, null);
                    scanListener.onScanStarted();
                } else if (restoreListener != null) {
                    // Same steps as the image branch, using
                    // DuplicateVideosActivity.duplicateGroups and the video counter and group id;
                    // the four restore callbacks follow the same order.
                    int size = DuplicateVideosActivity.duplicateGroups.size();
                    int remaining = size - cnt;
                    PrefsHelper.videoCount -= cnt;
                    PrefsHelper.videoGroupId = "";
                    restoreListener.onRestoreStarted(remaining);
                    restoreListener.onRestoreProgress(cnt);
                    restoreListener.onRestored(null, null, 0, null);
                    restoreListener.onRestoreDone();
                } else if (resultListener != null) {
                    // Here the group id is cleared before the counter drops, the reverse of the
                    // first two branches. Both are independent static writes, so the end state is
                    // the same.
                    int size = DuplicateAudiosActivity.filteredGroups.size();
                    int remaining = size - cnt;
                    PrefsHelper.audioGroupId = "";
                    PrefsHelper.audioCount -= cnt;
                    resultListener.onCountChanged(remaining);
                    resultListener.onPositionChanged(cnt);
                    resultListener.onItemUpdated(null, null, 0, null);
                    resultListener.onFinished();
                } else if (progressListener != null) {
                    // Document branch: DuplicateDocumentsActivity.groups supplies the size, and
                    // the document counter and group id are updated before the progress callbacks
                    // run.
                    int size = DuplicateDocumentsActivity.groups.size();
                    int remaining = size - cnt;
                    PrefsHelper.documentGroupId = "";
                    PrefsHelper.documentCount -= cnt;
                    progressListener.onStepChanged(remaining);
                    progressListener.onProgressChanged(cnt);
                    progressListener.onStatusChanged(null, null, 0, null);
                    progressListener.onComplete();
                } else if (itemListener != null) {
                    // Other-files branch: DuplicateOthersActivity.allGroups supplies the size, and
                    // itemListener receives the remaining count, cnt, the empty update and the
                    // final call.
                    int size = DuplicateOthersActivity.allGroups.size();
                    int remaining = size - cnt;
                    PrefsHelper.otherGroupId = "";
                    PrefsHelper.otherCount -= cnt;
                    itemListener.onItemAdded(remaining);
                    itemListener.onItemRemoved(cnt);
                    itemListener.onItemChanged(null, null, 0, null);
                    itemListener.onItemsCleared();
                }
                // Reached after any branch and when no listener is set, so OK always closes the
                // popup.
                dialog.dismiss();
            }
        });
        Button rescanbtn = (Button) view.findViewById(R.id.dialogButtonrescan);
        // Rescan discards the current results for one category and reopens that category's
        // scanning screen.
        rescanbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = null;
                // Same listener priority as OK. For the chosen category, the AppState result list
                // is cleared, its scan time is zeroed, and its PrefsHelper group id and counter
                // are reset. The listener's count callback then receives 0, and only after that is
                // the matching scanning intent built.
                if (scanListener != null) {
                    AppState.imageList.clear();
                    AppState.imageScanTime = 0;
                    PrefsHelper.imageGroupId = "";
                    PrefsHelper.imageCount = 0;
                    scanListener.onScanError(0);
                    in = new Intent(activity, ScanningImageActivity.class);
                } else if (restoreListener != null) {
                    // Video results and the video timer are reset exactly as the image branch does
                    // for images, so the next scan starts from an empty list.
                    AppState.videoList.clear();
                    AppState.videoScanTime = 0;
                    PrefsHelper.videoGroupId = "";
                    PrefsHelper.videoCount = 0;
                    restoreListener.onRestoreProgress(0);
                    in = new Intent(activity, ScanningVideoActivity.class);
                } else if (resultListener != null) {
                    // The audio branch resets its list, time, id and counter; it differs from the
                    // others only in the screen it opens and the callback that receives 0.
                    AppState.audioList.clear();
                    AppState.audioScanTime = 0;
                    PrefsHelper.audioGroupId = "";
                    PrefsHelper.audioCount = 0;
                    resultListener.onPositionChanged(0);
                    in = new Intent(activity, ScaninngAudioActivity.class);
                } else if (progressListener != null) {
                    // The document branch clears the document list and timer and opens the
                    // document scanning screen.
                    AppState.documentList.clear();
                    AppState.documentScanTime = 0;
                    PrefsHelper.documentGroupId = "";
                    PrefsHelper.documentCount = 0;
                    progressListener.onProgressChanged(0);
                    in = new Intent(activity, ScaninngDocumentActivity.class);
                } else if (itemListener != null) {
                    // The other-files branch clears its list and timer and opens the other-files
                    // scanning screen.
                    AppState.otherList.clear();
                    AppState.otherScanTime = 0;
                    PrefsHelper.otherGroupId = "";
                    PrefsHelper.otherCount = 0;
                    itemListener.onItemRemoved(0);
                    in = new Intent(activity, ScaninngOtherActivity.class);
                } else {
                    // Without a listener there is no category and the intent is still null.
                    // Returning here keeps setFlags and startActivity from running on a null
                    // intent.
                    dialog.dismiss();
                    return;
                }
                // The new screen starts with FLAG_ACTIVITY_NEW_TASK and a slide-in-left,
                // slide-out-right transition whose bundle is built from context.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(in, ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
                // The results screen is finished after the scan screen is launched, so it is
                // removed from the back stack and its cleared data is not shown again.
                activity.finish();
                // Dismissed after the navigation calls, so the dialog closes together with the
                // finishing screen.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Takes FileGroup lists and sorts each group's files list by modifiedTime, newest first.
     * Collections.sort works in place and is stable, so files with equal times keep their earlier
     * relative order. The argument itself is returned, so callers see the new order in the list
     * they passed. A null list throws NullPointerException; an empty list is returned unchanged.
     */
    public static List<FileGroup> sortAudioSetsNewestFirst(List<FileGroup> imageRemoveDuplicateListss) {
        for (int i = 0; i < imageRemoveDuplicateListss.size(); i++) {
            List<FileRecord> imagess = imageRemoveDuplicateListss.get(i).files;
            // Date.compareTo orders by millisecond value. Putting o2 first reverses that order, so
            // times 100, 300 and 200 become 300, 200, 100.
            Collections.sort(imagess, new Comparator<FileRecord>() {
                public int compare(FileRecord o1, FileRecord o2) {
                    return new Date(o2.modifiedTime).compareTo(new Date(o1.modifiedTime));
                }
            });
            // Storing the sorted list back writes the same reference the loop read, so the group
            // is unchanged apart from the new order.
            imageRemoveDuplicateListss.get(i).files = imagess;
        }
        return imageRemoveDuplicateListss;
    }

    /**
     * Same in-place stable sort as the newest-first method, but with o1 and o2 in natural order,
     * so the oldest time comes first. A null argument skips the loop and null is returned.
     */
    public static List<FileGroup> sortAudioSetsOldestFirst(List<FileGroup> imageRemoveDuplicateListss) {
        if (imageRemoveDuplicateListss != null) {
            for (int i = 0; i < imageRemoveDuplicateListss.size(); i++) {
                List<FileRecord> imagess = imageRemoveDuplicateListss.get(i).files;
                Collections.sort(imagess, new Comparator<FileRecord>() {
                    public int compare(FileRecord o1, FileRecord o2) {
                        // For times 100, 300 and 200, the order becomes 100, 200, 300.
                        return new Date(o1.modifiedTime).compareTo(new Date(o2.modifiedTime));
                    }
                });
                imageRemoveDuplicateListss.get(i).files = imagess;
            }
        }
        return imageRemoveDuplicateListss;
    }

    /**
     * Orders by the file name AppState.getFileName returns for each path, ascending. Files with equal
     * keys keep their previous relative order, since Collections.sort is stable.
     */
    public static List<FileGroup> sortAudioSetsByPath(List<FileGroup> imageRemoveDuplicateListss) {
        if (imageRemoveDuplicateListss != null) {
            for (int i = 0; i < imageRemoveDuplicateListss.size(); i++) {
                // A null files list inside one group makes Collections.sort throw, and groups
                // after it are left unsorted.
                List<FileRecord> imagess = imageRemoveDuplicateListss.get(i).files;
                Collections.sort(imagess, new Comparator<FileRecord>() {
                    public int compare(FileRecord o1, FileRecord o2) {
                        // Each comparison calls AppState.getFileName twice, so a sort of n files
                        // derives names many more than n times rather than once per file.
                        return AppState.getFileName(o1.path).compareTo(AppState.getFileName(o2.path));
                    }
                });
                imageRemoveDuplicateListss.get(i).files = imagess;
            }
        }
        return imageRemoveDuplicateListss;
    }

    /**
     * No null check: a null list throws NullPointerException. The keys come from AppState.getFileName,
     * as in the ascending variant, with the operands swapped to sort descending.
     */
    public static List<FileGroup> sortAudioSetsByPathDesc(List<FileGroup> imageRemoveDuplicateListss) {
        for (int i = 0; i < imageRemoveDuplicateListss.size(); i++) {
            List<FileRecord> imagess = imageRemoveDuplicateListss.get(i).files;
            Collections.sort(imagess, new Comparator<FileRecord>() {
                public int compare(FileRecord o1, FileRecord o2) {
                    // The second item's name is the receiver here, so the larger name comes first,
                    // the reverse of the ascending variant.
                    return AppState.getFileName(o2.path).compareTo(AppState.getFileName(o1.path));
                }
            });
            imageRemoveDuplicateListss.get(i).files = imagess;
        }
        return imageRemoveDuplicateListss;
    }

    /**
     * Takes AudioGroup lists, whose items are ThumbnailRecord. The key is the modifiedTime field,
     * wrapped in a Date, so items are ordered newest first.
     */
    public static List<AudioGroup> sortDocumentSetsNewestFirst(List<AudioGroup> videoRemoveDuplicateListss) {
        for (int i = 0; i < videoRemoveDuplicateListss.size(); i++) {
            // The loop reads the items field of each AudioGroup, so a null items list throws from
            // Collections.sort.
            List<ThumbnailRecord> imagess = videoRemoveDuplicateListss.get(i).items;

            Collections.sort(imagess, new Comparator<ThumbnailRecord>() {

                public int compare(ThumbnailRecord o1, ThumbnailRecord o2) {
                    // Newest first: a larger millisecond value sorts earlier, so times 100, 300
                    // and 200 become 300, 200, 100.
                    return new Date(o2.modifiedTime).compareTo(new Date(o1.modifiedTime));
                }
            });

            videoRemoveDuplicateListss.get(i).items = imagess;
        }
        return videoRemoveDuplicateListss;
    }

    /**
     * Same date key as the method above, oldest first; a null list is returned as null.
     */
    public static List<AudioGroup> sortDocumentSetsOldestFirst(List<AudioGroup> videoRemoveDuplicateListss) {
        if (videoRemoveDuplicateListss != null) {
            for (int i = 0; i < videoRemoveDuplicateListss.size(); i++) {
                // Groups are processed in list order; their own order in the outer list is never
                // changed, only the items inside each one.
                List<ThumbnailRecord> imagess = videoRemoveDuplicateListss.get(i).items;

                Collections.sort(imagess, new Comparator<ThumbnailRecord>() {

                    public int compare(ThumbnailRecord o1, ThumbnailRecord o2) {
                        // o1 is the receiver here, giving ascending time; equal times keep their
                        // earlier order because the sort is stable.
                        return new Date(o1.modifiedTime).compareTo(new Date(o2.modifiedTime));
                    }
                });

                videoRemoveDuplicateListss.get(i).items = imagess;
            }
        }
        return videoRemoveDuplicateListss;
    }

    /**
     * Ascending by AppState.getFileName of each item's path; a null list is returned as null.
     */
    public static List<AudioGroup> sortDocumentSetsByPath(List<AudioGroup> videoRemoveDuplicateListss) {
        if (videoRemoveDuplicateListss != null) {
            for (int i = 0; i < videoRemoveDuplicateListss.size(); i++) {
                List<ThumbnailRecord> imagess = videoRemoveDuplicateListss.get(i).items;

                Collections.sort(imagess, new Comparator<ThumbnailRecord>() {

                    public int compare(ThumbnailRecord o1, ThumbnailRecord o2) {
                        // Ascending by name; stable, so items whose names compare equal keep their
                        // earlier relative order.
                        return AppState.getFileName(o1.path).compareTo(AppState.getFileName(o2.path));
                    }
                });

                videoRemoveDuplicateListss.get(i).items = imagess;
            }
        }
        return videoRemoveDuplicateListss;
    }

    /**
     * Descending by AppState.getFileName of the path; a null list throws NullPointerException.
     */
    public static List<AudioGroup> sortDocumentSetsByPathDesc(List<AudioGroup> videoRemoveDuplicateListss) {
        for (int i = 0; i < videoRemoveDuplicateListss.size(); i++) {
            List<ThumbnailRecord> imagess = videoRemoveDuplicateListss.get(i).items;

            Collections.sort(imagess, new Comparator<ThumbnailRecord>() {

                public int compare(ThumbnailRecord o1, ThumbnailRecord o2) {
                    // Operands are swapped relative to the ascending variant, so the larger name
                    // comes first.
                    return AppState.getFileName(o2.path).compareTo(AppState.getFileName(o1.path));
                }
            });

            videoRemoveDuplicateListss.get(i).items = imagess;
        }
        return videoRemoveDuplicateListss;
    }

    /**
     * Takes VideoGroup lists, whose items are ScannedFile. The order is by the modifiedTime field,
     * newest first, and a null list throws.
     */
    public static List<VideoGroup> sortOtherSetsNewestFirst(List<VideoGroup> audioRemoveDuplicateListss) {
        for (int i = 0; i < audioRemoveDuplicateListss.size(); i++) {
            // Each VideoGroup's items list of ScannedFile is sorted where it lives; nothing is
            // copied.
            List<ScannedFile> imagess = audioRemoveDuplicateListss.get(i).items;

            Collections.sort(imagess, new Comparator<ScannedFile>() {

                public int compare(ScannedFile o1, ScannedFile o2) {
                    // o2 is the receiver, so a larger time sorts first: 100, 300, 200 become 300,
                    // 200, 100.
                    return new Date(o2.modifiedTime).compareTo(new Date(o1.modifiedTime));
                }
            });

            audioRemoveDuplicateListss.get(i).items = imagess;
        }
        return audioRemoveDuplicateListss;
    }

    /**
     * Oldest date first; a null list is returned as null.
     */
    public static List<VideoGroup> sortOtherSetsOldestFirst(List<VideoGroup> videoRemoveDuplicateListss) {
        if (videoRemoveDuplicateListss != null) {
            for (int i = 0; i < videoRemoveDuplicateListss.size(); i++) {
                // The null check covers only the outer list; a null items field in any group still
                // throws.
                List<ScannedFile> imagess = videoRemoveDuplicateListss.get(i).items;

                Collections.sort(imagess, new Comparator<ScannedFile>() {

                    public int compare(ScannedFile o1, ScannedFile o2) {
                        // Ascending time; for 100, 300 and 200 the result is 100, 200, 300.
                        return new Date(o1.modifiedTime).compareTo(new Date(o2.modifiedTime));
                    }
                });

                videoRemoveDuplicateListss.get(i).items = imagess;
            }
        }
        return videoRemoveDuplicateListss;
    }

    /**
     * Ascending by AppState.getFileName of the path; a null list is returned as null.
     */
    public static List<VideoGroup> sortOtherSetsByPath(List<VideoGroup> videoRemoveDuplicateListss) {
        if (videoRemoveDuplicateListss != null) {
            for (int i = 0; i < videoRemoveDuplicateListss.size(); i++) {
                List<ScannedFile> imagess = videoRemoveDuplicateListss.get(i).items;

                Collections.sort(imagess, new Comparator<ScannedFile>() {

                    public int compare(ScannedFile o1, ScannedFile o2) {
                        // Ascending name order derived through AppState.getFileName for both
                        // operands.
                        return AppState.getFileName(o1.path).compareTo(AppState.getFileName(o2.path));
                    }
                });

                videoRemoveDuplicateListss.get(i).items = imagess;
            }
        }
        return videoRemoveDuplicateListss;
    }

    /**
     * Descending by AppState.getFileName of the path; a null list throws.
     */
    public static List<VideoGroup> sortOtherSetsByPathDesc(List<VideoGroup> videoRemoveDuplicateListss) {
        for (int i = 0; i < videoRemoveDuplicateListss.size(); i++) {
            List<ScannedFile> imagess = videoRemoveDuplicateListss.get(i).items;

            Collections.sort(imagess, new Comparator<ScannedFile>() {

                public int compare(ScannedFile o1, ScannedFile o2) {
                    // Descending name order; the outer group order is kept, only items within each
                    // group move.
                    return AppState.getFileName(o2.path).compareTo(AppState.getFileName(o1.path));
                }
            });

            videoRemoveDuplicateListss.get(i).items = imagess;
        }
        return videoRemoveDuplicateListss;
    }

    /**
     * Takes ImageGroup lists, whose items are MediaInfoRecord. The order is by the modifiedTime
     * field, newest first, and a null list throws.
     */
    public static List<ImageGroup> sortImageSetsNewestFirst(List<ImageGroup> imageRemoveDuplicateListss) {
        for (int i = 0; i < imageRemoveDuplicateListss.size(); i++) {
            // Reads each ImageGroup's items list of MediaInfoRecord and sorts it in place.
            List<MediaInfoRecord> imagess = imageRemoveDuplicateListss.get(i).items;
            Collections.sort(imagess, new Comparator<MediaInfoRecord>() {
                public int compare(MediaInfoRecord o1, MediaInfoRecord o2) {
                    // o2 is the receiver, so the newest time leads: 100, 300, 200 become 300, 200,
                    // 100.
                    return new Date(o2.modifiedTime).compareTo(new Date(o1.modifiedTime));
                }
            });
            imageRemoveDuplicateListss.get(i).items = imagess;
        }
        return imageRemoveDuplicateListss;
    }

    /**
     * Oldest date first; a null list is returned as null.
     */
    public static List<ImageGroup> sortImageSetsOldestFirst(List<ImageGroup> imageRemoveDuplicateListss) {
        if (imageRemoveDuplicateListss != null) {
            for (int i = 0; i < imageRemoveDuplicateListss.size(); i++) {
                List<MediaInfoRecord> imagess = imageRemoveDuplicateListss.get(i).items;
                Collections.sort(imagess, new Comparator<MediaInfoRecord>() {
                    public int compare(MediaInfoRecord o1, MediaInfoRecord o2) {
                        // o1 is the receiver, so the oldest time leads; equal times stay in their
                        // earlier order.
                        return new Date(o1.modifiedTime).compareTo(new Date(o2.modifiedTime));
                    }
                });
                imageRemoveDuplicateListss.get(i).items = imagess;
            }
        }
        return imageRemoveDuplicateListss;
    }

    /**
     * Ascending by AppState.getFileName of the path; a null list is returned as null.
     */
    public static List<ImageGroup> sortImageSetsByPath(List<ImageGroup> imageRemoveDuplicateListss) {
        if (imageRemoveDuplicateListss != null) {
            for (int i = 0; i < imageRemoveDuplicateListss.size(); i++) {
                List<MediaInfoRecord> imagess = imageRemoveDuplicateListss.get(i).items;
                Collections.sort(imagess, new Comparator<MediaInfoRecord>() {
                    public int compare(MediaInfoRecord o1, MediaInfoRecord o2) {
                        // Ascending by derived file name; a null items list in any group throws.
                        return AppState.getFileName(o1.path).compareTo(AppState.getFileName(o2.path));
                    }
                });
                imageRemoveDuplicateListss.get(i).items = imagess;
            }
        }
        return imageRemoveDuplicateListss;
    }

    /**
     * Descending by AppState.getFileName of the path; a null list throws.
     */
    public static List<ImageGroup> sortImageSetsByPathDesc(List<ImageGroup> imageRemoveDuplicateListss) {
        for (int i = 0; i < imageRemoveDuplicateListss.size(); i++) {
            List<MediaInfoRecord> imagess = imageRemoveDuplicateListss.get(i).items;
            Collections.sort(imagess, new Comparator<MediaInfoRecord>() {
                public int compare(MediaInfoRecord o1, MediaInfoRecord o2) {
                    // Operands swapped, so the larger name sorts first within each ImageGroup.
                    return AppState.getFileName(o2.path).compareTo(AppState.getFileName(o1.path));
                }
            });
            imageRemoveDuplicateListss.get(i).items = imagess;
        }
        return imageRemoveDuplicateListss;
    }

    /**
     * Takes OtherGroup lists, whose items are ScanSession. The key is the modifiedTime field
     * wrapped in a Date, so the newest comes first, and a null list throws.
     */
    public static List<OtherGroup> sortVideoSetsNewestFirst(List<OtherGroup> imageRemoveDuplicateListss) {
        for (int i = 0; i < imageRemoveDuplicateListss.size(); i++) {
            // Reads each OtherGroup's items list of ScanSession and sorts it in place.
            List<ScanSession> imagess = imageRemoveDuplicateListss.get(i).items;
            Collections.sort(imagess, new Comparator<ScanSession>() {
                public int compare(ScanSession o1, ScanSession o2) {
                    return new Date(o2.modifiedTime).compareTo(new Date(o1.modifiedTime));
                }
            });
            imageRemoveDuplicateListss.get(i).items = imagess;
        }
        return imageRemoveDuplicateListss;
    }

    /**
     * Takes OtherGroup lists, whose items are ScanSession, and sorts each group's items by
     * modifiedTime, oldest first, in place and stably. A null list skips the loop and is returned
     * as null.
     */
    public static List<OtherGroup> sortVideoSetsOldestFirst(List<OtherGroup> imageRemoveDuplicateListss) {
        if (imageRemoveDuplicateListss != null) {
            for (int i = 0; i < imageRemoveDuplicateListss.size(); i++) {
                List<ScanSession> imagess = imageRemoveDuplicateListss.get(i).items;
                Collections.sort(imagess, new Comparator<ScanSession>() {
                    public int compare(ScanSession o1, ScanSession o2) {
                        // o1 is the receiver, so times 100, 300 and 200 become 100, 200, 300.
                        return new Date(o1.modifiedTime).compareTo(new Date(o2.modifiedTime));
                    }
                });
                imageRemoveDuplicateListss.get(i).items = imagess;
            }
        }
        return imageRemoveDuplicateListss;
    }

    /**
     * Ascending by AppState.getFileName of the path; a null list is returned as null.
     */
    public static List<OtherGroup> sortVideoSetsByPath(List<OtherGroup> imageRemoveDuplicateListss) {
        if (imageRemoveDuplicateListss != null) {
            for (int i = 0; i < imageRemoveDuplicateListss.size(); i++) {
                List<ScanSession> imagess = imageRemoveDuplicateListss.get(i).items;
                Collections.sort(imagess, new Comparator<ScanSession>() {
                    public int compare(ScanSession o1, ScanSession o2) {
                        // Ascending by derived file name within each OtherGroup; the groups' own
                        // order is not changed.
                        return AppState.getFileName(o1.path).compareTo(AppState.getFileName(o2.path));
                    }
                });
                imageRemoveDuplicateListss.get(i).items = imagess;
            }
        }
        return imageRemoveDuplicateListss;
    }

    /**
     * Descending by AppState.getFileName of the path; a null list throws.
     */
    public static List<OtherGroup> sortVideoSetsByPathDesc(List<OtherGroup> imageRemoveDuplicateListss) {
        for (int i = 0; i < imageRemoveDuplicateListss.size(); i++) {
            List<ScanSession> imagess = imageRemoveDuplicateListss.get(i).items;
            Collections.sort(imagess, new Comparator<ScanSession>() {
                public int compare(ScanSession o1, ScanSession o2) {
                    // Descending by derived file name; with no null check on the outer list, a
                    // null argument throws before any group is sorted.
                    return AppState.getFileName(o2.path).compareTo(AppState.getFileName(o1.path));
                }
            });
            imageRemoveDuplicateListss.get(i).items = imagess;
        }
        return imageRemoveDuplicateListss;
    }
}
