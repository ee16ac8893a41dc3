/*
 * Supplies the document category of the duplicate scan: accepts keeps extensions from the document
 * set, makeGroup wraps one list of files as an AudioGroup of ThumbnailRecord entries, and publish
 * copies the result into the document state of AppState and PrefsHelper.
 */
package app.tasks;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.ActionCallback;
import app.core.ui.actions.RetryInfo;
import app.model.record.AudioGroup;
import app.model.record.ThumbnailRecord;
import app.util.PrefsHelper;
import app.utils.AppState;

import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateDocumentsActivity;

/**
 * Duplicate scan of documents, published into AppState.allDocumentGroups.
 */
public class DocumentScanTask extends RetryInfo {

    public DocumentScanTask(Context activity, ActionCallback value) {
        super(activity, value);
    }

    @Override
    protected boolean accepts(String extension) {
        return DOCUMENT_EXTENSIONS.contains(extension);
    }

    @Override
    protected AudioGroup makeGroup(List<File> files, int groupNumber, String name) {
        AudioGroup group = new AudioGroup();
        group.items = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            ThumbnailRecord record = new ThumbnailRecord();
            record.path = file.getPath();
            // Length and modification time are read from disk when the group is built.
            record.length = file.length();
            record.modifiedTime = file.lastModified();
            record.groupNumber = groupNumber;
            record.id = i + 1;
            group.items.add(record);
        }
        group.name = name;
        // count receives the group number and not the file count, so the fifth group holds 5 even
        // when it has only two files.
        group.count = groupNumber;
        group.expanded = false;
        return group;
    }

    @Override
    protected void publish(ScanResult<AudioGroup> result) {
        // The document lists are final fields, so they are refilled in place.
        replace(AppState.allDocumentGroups, result.groups);
        replace(AppState.documentFilters, result.names);
        replace(AppState.documentList, result.paths);
        AppState.documentScanTime = System.currentTimeMillis();
        PrefsHelper.documentCount = result.duplicates;
        PrefsHelper.documentGroupId = "";
        DuplicateDocumentsActivity.selectedNames.clear();
        // Stores the DOCUMENT_RESCAN_ENTER_PAGE_FIRST_TIME flag in the settings file that the list
        // screens read directly.
        PrefsHelper.setDocumentRescanFirstTime(activity, true);
    }
}
