package app.adapters;

import android.app.Activity;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralviria.recoverdeletedfiles.duplicateRemover.PreviewPhotosActivity;

import java.util.List;

import app.callbacks.RestoreListener;
import app.callbacks.ResultListener;
import app.callbacks.ScanListener;
import app.model.record.ImageGroup;
import app.model.record.MediaInfoRecord;
import app.utils.AppState;

/**
 * Duplicate images. Only the ScanListener is used; the other two listeners may be null.
 */
public class DuplicateImageAdapter extends BaseDuplicateAdapter<ImageGroup, MediaInfoRecord> {
    /**
     * Used after every selection change without a null check.
     */
    public ScanListener listener;

    /**
     * restoreListener and resultListener are accepted but dropped.
     */
    public DuplicateImageAdapter(Context context, Activity activity, ScanListener listener, RestoreListener restoreListener,
                                 ResultListener resultListener, List<ImageGroup> groups, ImageLoader imageLoader,
                                 DisplayImageOptions displayOptions) {
        // Placeholder 0 selects the thumbnail branch in bindFiles, so imageLoader and
        // displayOptions must be non-null for this adapter.
        super(context, activity, groups, imageLoader, displayOptions, PreviewPhotosActivity.class, "imageItem", 0);
        this.listener = listener;
    }

    @Override public List<MediaInfoRecord> itemsOf(ImageGroup group) { return group.items; }
    @Override public String nameOf(ImageGroup group) { return group.name; }
    @Override public boolean isGroupSelected(ImageGroup group) { return group.expanded; }
    @Override public void setGroupSelected(ImageGroup group, boolean selected) { group.expanded = selected; }
    @Override public String pathOf(MediaInfoRecord file) { return file.path; }
    @Override public long bytesOf(MediaInfoRecord file) { return file.length; }
    /**
     * bindFiles reads this as epoch milliseconds through new Date(...) and shows it in the "MMM dd
     * yyyy" pattern.
     */
    @Override public long dateOf(MediaInfoRecord file) { return file.modifiedTime; }
    @Override public boolean isSelected(MediaInfoRecord file) { return file.selected; }
    @Override public void setSelected(MediaInfoRecord file, boolean selected) { file.selected = selected; }
    @Override public List<MediaInfoRecord> selection() { return AppState.selectedImages; }
    @Override public void addSelectedSize(long bytes) { AppState.addSelectedImageSize(bytes); }
    @Override public void onSelectionChanged() { listener.onScanStarted(); }
}
