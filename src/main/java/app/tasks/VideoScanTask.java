/*
 * Supplies the video category of the duplicate scan: accepts keeps extensions from the video set,
 * makeGroup wraps one list of files as an OtherGroup of ScanSession entries, and publish copies
 * the result into the video state of AppState and PrefsHelper.
 */
package app.tasks;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.ActionCallback;
import app.core.ui.actions.DismissInfo;
import app.model.record.OtherGroup;
import app.model.record.ScanSession;
import app.util.PrefsHelper;
import app.utils.AppState;

import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateVideosActivity;

/**
 * Duplicate scan of videos, published into AppState.allVideoGroups.
 */
public class VideoScanTask extends DismissInfo {

    public VideoScanTask(Context activity, ActionCallback value) {
        super(activity, value);
    }

    @Override
    protected boolean accepts(String extension) {
        return VIDEO_EXTENSIONS.contains(extension);
    }

    @Override
    protected OtherGroup makeGroup(List<File> files, int groupNumber, String name) {
        OtherGroup group = new OtherGroup();
        group.items = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            ScanSession record = new ScanSession();
            record.path = file.getPath();
            record.length = file.length();
            record.modifiedTime = file.lastModified();
            record.groupNumber = groupNumber;
            // Ids count from 1 within each group, for example a three-file group numbered 6 yields
            // ids 1 to 3, all with groupNumber 6, and a count of 6.
            record.id = i + 1;
            group.items.add(record);
        }
        group.name = name;
        group.count = groupNumber;
        group.expanded = false;
        return group;
    }

    @Override
    protected void publish(ScanResult<OtherGroup> result) {
        replace(AppState.allVideoGroups, result.groups);
        replace(AppState.videoFilters, result.names);
        replace(AppState.videoList, result.paths);
        // The scan time is taken at the moment the result is published.
        AppState.videoScanTime = System.currentTimeMillis();
        PrefsHelper.videoCount = result.duplicates;
        // Clearing the group id and Filter_array drops any choices made against the previous
        // groups.
        PrefsHelper.videoGroupId = "";
        DuplicateVideosActivity.Filter_array.clear();
        PrefsHelper.setVideoRescanFirstTime(activity, true);
    }
}
