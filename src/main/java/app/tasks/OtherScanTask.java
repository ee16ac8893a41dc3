/*
 * Supplies the catch-all category of the duplicate scan: accepts takes any extension missing from
 * the image, video, audio and document sets, makeGroup wraps one list of files as a VideoGroup of
 * ScannedFile entries, and publish copies the result into the other-files state of AppState and
 * PrefsHelper.
 */
package app.tasks;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.ActionCallback;
import app.core.ui.actions.SaveInfo;
import app.model.record.VideoGroup;
import app.model.record.ScannedFile;
import app.util.PrefsHelper;
import app.utils.AppState;

import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateOthersActivity;

/**
 * Duplicate scan of other files (every file outside the image, video, audio and document
 * sets), published into AppState.allOtherGroups.
 */
public class OtherScanTask extends SaveInfo {

    public OtherScanTask(Context activity, ActionCallback value) {
        super(activity, value);
    }

    @Override
    protected boolean accepts(String extension) {
        // The category is the complement of the four sets, so an extension added to any of them
        // leaves this category with no change here.
        return !IMAGE_EXTENSIONS.contains(extension) && !VIDEO_EXTENSIONS.contains(extension)
                && !AUDIO_EXTENSIONS.contains(extension) && !DOCUMENT_EXTENSIONS.contains(extension);
    }

    @Override
    protected VideoGroup makeGroup(List<File> files, int groupNumber, String name) {
        VideoGroup group = new VideoGroup();
        group.items = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            ScannedFile record = new ScannedFile();
            record.path = file.getPath();
            record.length = file.length();
            record.modifiedTime = file.lastModified();
            record.groupNumber = groupNumber;
            // Ids count from 1 per group; count below is the group number, for example 2 for the
            // second group.
            record.id = i + 1;
            group.items.add(record);
        }
        group.name = name;
        group.count = groupNumber;
        group.expanded = false;
        return group;
    }

    @Override
    protected void publish(ScanResult<VideoGroup> result) {
        // The lists are final fields, so they are refilled in place for the screens that hold
        // them.
        replace(AppState.allOtherGroups, result.groups);
        replace(AppState.otherFilters, result.names);
        replace(AppState.otherList, result.paths);
        AppState.otherScanTime = System.currentTimeMillis();
        PrefsHelper.otherCount = result.duplicates;
        PrefsHelper.otherGroupId = "";
        DuplicateOthersActivity.filterMap.clear();
        PrefsHelper.setOtherRescanFirstTime(activity, true);
    }
}
