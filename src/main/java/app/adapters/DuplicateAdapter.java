/*
 * Binds duplicate-document groups, AudioGroup holding ThumbnailRecord files, for
 * BaseDuplicateAdapter, which draws every row and runs the selection logic, reaching this class
 * only through the accessor overrides. Selection changes go to AppState.selectedDocuments and the
 * document byte total, and each checkbox change ends in listener.onComplete(). Tapping a row
 * starts PreviewDocumentActivity with the ThumbnailRecord under the "documentFile" extra.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralviria.recoverdeletedfiles.duplicateRemover.PreviewDocumentActivity;

import java.util.List;

import app.callbacks.ProgressListener;
import app.model.record.AudioGroup;
import app.model.record.ThumbnailRecord;
import app.utils.AppState;

/**
 * Duplicate documents, shown with the file placeholder.
 */
public class DuplicateAdapter extends BaseDuplicateAdapter<AudioGroup, ThumbnailRecord> {
    /**
     * onSelectionChanged calls this without a null check, so a null listener fails on the first
     * checkbox toggle.
     */
    public ProgressListener listener;

    public DuplicateAdapter(Context context, Activity activity, ProgressListener listener, List<AudioGroup> groups,
                            ImageLoader imageLoader, DisplayImageOptions displayOptions) {
        // A non-zero placeholder makes bindFiles set R.drawable.dup_file on every row instead of
        // loading a thumbnail through imageLoader.
        super(context, activity, groups, imageLoader, displayOptions, PreviewDocumentActivity.class, "documentFile", R.drawable.dup_file);
        this.listener = listener;
    }

    @Override public List<ThumbnailRecord> itemsOf(AudioGroup group) { return group.items; }
    @Override public String nameOf(AudioGroup group) { return group.name; }
    /**
     * The group's expanded field holds its select-all flag: the group box reads it, and each file
     * toggle rewrites it.
     */
    @Override public boolean isGroupSelected(AudioGroup group) { return group.expanded; }
    @Override public void setGroupSelected(AudioGroup group, boolean selected) { group.expanded = selected; }
    @Override public String pathOf(ThumbnailRecord file) { return file.path; }
    @Override public long bytesOf(ThumbnailRecord file) { return file.length; }
    @Override public long dateOf(ThumbnailRecord file) { return file.modifiedTime; }
    @Override public boolean isSelected(ThumbnailRecord file) { return file.selected; }
    @Override public void setSelected(ThumbnailRecord file, boolean selected) { file.selected = selected; }
    @Override public List<ThumbnailRecord> selection() { return AppState.selectedDocuments; }
    @Override public void addSelectedSize(long bytes) { AppState.addSelectedDocumentSize(bytes); }
    @Override public void onSelectionChanged() { listener.onComplete(); }
}
