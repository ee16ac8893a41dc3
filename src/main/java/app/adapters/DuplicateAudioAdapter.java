/*
 * Binds duplicate-audio groups, FileGroup holding FileRecord files, for BaseDuplicateAdapter,
 * which draws the rows and keeps the selection by calling back into the overrides here. Each
 * checkbox change updates AppState.selectedAudios and the audio byte total, then calls
 * listener.onFinished(). Tapping a row opens PreviewAudioActivity with the FileRecord under the
 * "audioFile" extra.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralviria.recoverdeletedfiles.duplicateRemover.PreviewAudioActivity;

import java.util.List;

import app.callbacks.RestoreListener;
import app.callbacks.ResultListener;
import app.callbacks.ScanListener;
import app.model.record.FileGroup;
import app.model.record.FileRecord;
import app.utils.AppState;

/**
 * Duplicate audio files, shown with the music placeholder. Only the ResultListener is used; the
 * other two may be null.
 */
public class DuplicateAudioAdapter extends BaseDuplicateAdapter<FileGroup, FileRecord> {
    /**
     * Called without a null check after every selection change, so a null here fails on the first
     * toggle.
     */
    public ResultListener listener;

    /**
     * scanListener and restoreListener are accepted but neither stored nor passed on.
     */
    public DuplicateAudioAdapter(Context context, Activity activity, ResultListener listener, ScanListener scanListener,
                                 RestoreListener restoreListener, List<FileGroup> groups, ImageLoader imageLoader,
                                 DisplayImageOptions displayOptions) {
        // R.drawable.dup_music is non-zero, so every row shows this drawable and imageLoader loads
        // no thumbnails.
        super(context, activity, groups, imageLoader, displayOptions, PreviewAudioActivity.class, "audioFile", R.drawable.dup_music);
        this.listener = listener;
    }

    @Override public List<FileRecord> itemsOf(FileGroup group) { return group.files; }
    @Override public String nameOf(FileGroup group) { return group.name; }
    /**
     * expanded holds the group's select-all flag; bindGroupBox reads it, and each file toggle sets
     * it to whether every file after the first is selected.
     */
    @Override public boolean isGroupSelected(FileGroup group) { return group.expanded; }
    @Override public void setGroupSelected(FileGroup group, boolean selected) { group.expanded = selected; }
    @Override public String pathOf(FileRecord file) { return file.path; }
    /**
     * length feeds both the row's size text and the AppState byte total, so a wrong value skews
     * both.
     */
    @Override public long bytesOf(FileRecord file) { return file.length; }
    @Override public long dateOf(FileRecord file) { return file.modifiedTime; }
    @Override public boolean isSelected(FileRecord file) { return file.selected; }
    @Override public void setSelected(FileRecord file, boolean selected) { file.selected = selected; }
    @Override public List<FileRecord> selection() { return AppState.selectedAudios; }
    @Override public void addSelectedSize(long bytes) { AppState.addSelectedAudioSize(bytes); }
    @Override public void onSelectionChanged() { listener.onFinished(); }
}
