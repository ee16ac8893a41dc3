/*
 * Binds the "others" duplicate groups, VideoGroup holding ScannedFile files, for
 * BaseDuplicateAdapter. The base class draws the rows and handles selection, while the overrides
 * here route it to AppState.selectedOthers and the others byte total and report each change
 * through listener.onItemsCleared(). Tapping a row starts PreviewOthersActivity with the
 * ScannedFile under the "otherFiles" extra.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralviria.recoverdeletedfiles.duplicateRemover.PreviewOthersActivity;

import java.util.List;

import app.callbacks.ItemListener;
import app.model.record.ScannedFile;
import app.model.record.VideoGroup;
import app.utils.AppState;

/**
 * Duplicate files of the "others" category, shown with the file placeholder.
 */
public class DuplicateGroupAdapter extends BaseDuplicateAdapter<VideoGroup, ScannedFile> {
    /**
     * Invoked with no null check after every checkbox change, so a null listener fails on the
     * first toggle.
     */
    public ItemListener listener;

    public DuplicateGroupAdapter(Context context, Activity activity, ItemListener listener, List<VideoGroup> groups,
                                 ImageLoader imageLoader, DisplayImageOptions displayOptions) {
        // dup_file is a non-zero placeholder, so no thumbnail is loaded from the file path.
        super(context, activity, groups, imageLoader, displayOptions, PreviewOthersActivity.class, "otherFiles", R.drawable.dup_file);
        this.listener = listener;
    }

    @Override public List<ScannedFile> itemsOf(VideoGroup group) { return group.items; }
    @Override public String nameOf(VideoGroup group) { return group.name; }
    @Override public boolean isGroupSelected(VideoGroup group) { return group.expanded; }
    /**
     * expanded is the group's select-all flag, which is set true only while every file after the
     * first is selected.
     */
    @Override public void setGroupSelected(VideoGroup group, boolean selected) { group.expanded = selected; }
    @Override public String pathOf(ScannedFile file) { return file.path; }
    @Override public long bytesOf(ScannedFile file) { return file.length; }
    @Override public long dateOf(ScannedFile file) { return file.modifiedTime; }
    @Override public boolean isSelected(ScannedFile file) { return file.selected; }
    @Override public void setSelected(ScannedFile file, boolean selected) { file.selected = selected; }
    /**
     * The list is a static field of AppState, so select adds to and removes from one list shared
     * by every instance of this adapter.
     */
    @Override public List<ScannedFile> selection() { return AppState.selectedOthers; }
    @Override public void addSelectedSize(long bytes) { AppState.addSelectedOtherSize(bytes); }
    @Override public void onSelectionChanged() { listener.onItemsCleared(); }
}
