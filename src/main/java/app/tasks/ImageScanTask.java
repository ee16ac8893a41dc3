/*
 * Supplies the image category of the duplicate scan: accepts keeps extensions from the image set,
 * makeGroup builds an ImageGroup of MediaInfoRecord entries with each image's pixel size as its
 * title, and publish copies the result into the image state of AppState and PrefsHelper.
 */
package app.tasks;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.ActionCallback;
import app.core.ui.actions.CancelInfo;
import app.model.record.ImageGroup;
import app.model.record.MediaInfoRecord;
import app.util.PrefsHelper;
import app.utils.AppState;

import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateImageActivity;

/**
 * Duplicate scan of images, published into AppState.allImageGroups.
 */
public class ImageScanTask extends CancelInfo {

    public ImageScanTask(Context activity, ActionCallback value) {
        super(activity, value);
    }

    @Override
    protected boolean accepts(String extension) {
        return IMAGE_EXTENSIONS.contains(extension);
    }

    @Override
    protected ImageGroup makeGroup(List<File> files, int groupNumber, String name) {
        ImageGroup group = new ImageGroup();
        group.items = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            MediaInfoRecord record = new MediaInfoRecord();
            record.path = file.getPath();
            record.length = file.length();
            record.modifiedTime = file.lastModified();
            // inJustDecodeBounds reads only the image header into the options, so no bitmap is
            // allocated and the returned value is not needed; even so, every file of every group
            // is opened here.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(record.path, bounds);
            // A file the decoder cannot read leaves a non-positive width or height, and its title
            // stays unset; a 4000 by 3000 photo gets "4000 x 3000".
            if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                record.title = bounds.outWidth + " x " + bounds.outHeight;
            }
            record.groupNumber = groupNumber;
            // Ids start at 1 within the group, while count below takes the group number instead of
            // the file count.
            record.id = i + 1;
            group.items.add(record);
        }
        group.name = name;
        group.count = groupNumber;
        group.expanded = false;
        return group;
    }

    @Override
    protected void publish(ScanResult<ImageGroup> result) {
        replace(AppState.allImageGroups, result.groups);
        replace(AppState.imageFilters, result.names);
        replace(AppState.imageList, result.paths);
        AppState.imageScanTime = System.currentTimeMillis();
        PrefsHelper.imageCount = result.duplicates;
        PrefsHelper.imageGroupId = "";
        DuplicateImageActivity.filterMap.clear();
        PrefsHelper.setImageRescanFirstTime(activity, true);
    }
}
