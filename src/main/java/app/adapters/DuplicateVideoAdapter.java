/*
 * Binds duplicate-video groups, OtherGroup holding ScanSession files, for BaseDuplicateAdapter.
 * Placeholder 0 makes each row load a thumbnail from the file's path through imageLoader.
 * Selection goes to AppState.selectedVideos and the video byte total, and each change ends in
 * listener.onRestoreDone(). A tap starts PreviewVideoActivity with the ScanSession under
 * "videoItem", which the Serializable bound on F allows as an Intent extra.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralviria.recoverdeletedfiles.duplicateRemover.PreviewVideoActivity;

import java.util.List;

import app.callbacks.RestoreListener;
import app.callbacks.ResultListener;
import app.callbacks.ScanListener;
import app.model.record.OtherGroup;
import app.model.record.ScanSession;
import app.utils.AppState;

/**
 * Duplicate videos. Only the RestoreListener is used; the other two listeners may be null.
 */
public class DuplicateVideoAdapter extends BaseDuplicateAdapter<OtherGroup, ScanSession> {
    /**
     * Called without a null check after every toggle.
     */
    public RestoreListener listener;

    /**
     * scanListener and resultListener are accepted but not kept.
     */
    public DuplicateVideoAdapter(Context context, Activity activity, RestoreListener listener, ScanListener scanListener,
                                 ResultListener resultListener, List<OtherGroup> groups, ImageLoader imageLoader,
                                 DisplayImageOptions displayOptions) {
        // Placeholder 0 means bindFiles calls imageLoader, so imageLoader and displayOptions must
        // not be null here.
        super(context, activity, groups, imageLoader, displayOptions, PreviewVideoActivity.class, "videoItem", 0);
        this.listener = listener;
    }

    @Override public List<ScanSession> itemsOf(OtherGroup group) { return group.items; }
    @Override public String nameOf(OtherGroup group) { return group.name; }
    @Override public boolean isGroupSelected(OtherGroup group) { return group.expanded; }
    /**
     * expanded carries the select-all flag; file toggles set it true only when every file after
     * the first is selected.
     */
    @Override public void setGroupSelected(OtherGroup group, boolean selected) { group.expanded = selected; }
    @Override public String pathOf(ScanSession file) { return file.path; }
    @Override public long bytesOf(ScanSession file) { return file.length; }
    @Override public long dateOf(ScanSession file) { return file.modifiedTime; }
    @Override public boolean isSelected(ScanSession file) { return file.selected; }
    @Override public void setSelected(ScanSession file, boolean selected) { file.selected = selected; }
    @Override public List<ScanSession> selection() { return AppState.selectedVideos; }
    /**
     * bytes is negative when select clears a file, since it passes minus the file's length.
     */
    @Override public void addSelectedSize(long bytes) { AppState.addSelectedVideoSize(bytes); }
    @Override public void onSelectionChanged() { listener.onRestoreDone(); }
}
