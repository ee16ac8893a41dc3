/*
 * Supplies the audio category of the duplicate scan: accepts keeps files whose extension is in the
 * audio set, makeGroup turns one list of files into a FileGroup of FileRecord entries, and publish
 * moves a finished result into AppState and PrefsHelper.
 */
package app.task;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.ActionCallback;
import app.core.ui.actions.ConfirmInfo;
import app.model.record.FileGroup;
import app.model.record.FileRecord;
import app.util.PrefsHelper;
import app.utils.AppState;

import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateAudiosActivity;

/**
 * Duplicate scan of audio files, published into AppState.allAudioGroups.
 */
public class ScanTask extends ConfirmInfo {

    public ScanTask(Context activity, ActionCallback value) {
        super(activity, value);
    }

    @Override
    protected boolean accepts(String extension) {
        return AUDIO_EXTENSIONS.contains(extension);
    }

    @Override
    protected FileGroup makeGroup(List<File> files, int groupNumber, String name) {
        FileGroup group = new FileGroup();
        group.files = new ArrayList<>();
        // Ids start at 1 within each group, for example three files with groupNumber 4 get ids 1,
        // 2 and 3, all tagged group 4, and count becomes 4, which is the group number and not the
        // file count.
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            FileRecord record = new FileRecord();
            record.path = file.getPath();
            record.length = file.length();
            record.modifiedTime = file.lastModified();
            record.groupNumber = groupNumber;
            record.id = i + 1;
            group.files.add(record);
        }
        group.name = name;
        group.count = groupNumber;
        group.expanded = false;
        return group;
    }

    @Override
    protected void publish(ScanResult<FileGroup> result) {
        // The AppState lists are final, so these calls refill the objects that other screens
        // already hold instead of swapping them.
        replace(AppState.allAudioGroups, result.groups);
        replace(AppState.audioFilters, result.names);
        replace(AppState.audioList, result.paths);
        AppState.audioScanTime = System.currentTimeMillis();
        PrefsHelper.audioCount = result.duplicates;
        PrefsHelper.audioGroupId = "";
        DuplicateAudiosActivity.checkedNames.clear();
        PrefsHelper.setAudioRescanFirstTime(activity, true);
    }
}
