package app.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.model.record.AudioGroup;
import app.model.record.FileGroup;
import app.model.record.FileRecord;
import app.model.record.ImageGroup;
import app.model.record.MediaInfoRecord;
import app.model.record.OtherGroup;
import app.model.record.ScanSession;
import app.model.record.ScannedFile;
import app.model.record.ThumbnailRecord;
import app.model.record.VideoGroup;
import app.util.FileUtils;
import app.util.PrefsHelper;

/**
 * Shared state of the duplicate remover. Each category has one group list (filled by its scan
 * task, shown by its list screen, trimmed by DuplicateDeleteTask), one selection with its byte
 * total and one list of group names for the filter. The lists are never replaced, only cleared and
 * refilled, because the screens keep references to them.
 */
public class AppState {
    public static final List<ImageGroup> allImageGroups = new ArrayList<>();
    public static final List<OtherGroup> allVideoGroups = new ArrayList<>();
    public static final List<FileGroup> allAudioGroups = new ArrayList<>();
    public static final List<AudioGroup> allDocumentGroups = new ArrayList<>();
    public static final List<VideoGroup> allOtherGroups = new ArrayList<>();

    public static final ArrayList<MediaInfoRecord> selectedImages = new ArrayList<>();
    public static final ArrayList<ScanSession> selectedVideos = new ArrayList<>();
    public static final ArrayList<FileRecord> selectedAudios = new ArrayList<>();
    public static final ArrayList<ThumbnailRecord> selectedDocuments = new ArrayList<>();
    public static final ArrayList<ScannedFile> selectedOthers = new ArrayList<>();

    /**
     * Byte totals of the selections above.
     */
    public static long selectedImagesSize, selectedVideosSize, selectedAudiosSize, selectedDocumentsSize, selectedOthersSize;

    /**
     * Distinct group (folder) names of the last scan, offered by the filter.
     */
    public static final ArrayList<String> imageFilters = new ArrayList<>();
    public static final ArrayList<String> videoFilters = new ArrayList<>();
    public static final ArrayList<String> audioFilters = new ArrayList<>();
    public static final ArrayList<String> documentFilters = new ArrayList<>();
    public static final ArrayList<String> otherFilters = new ArrayList<>();

    /**
     * Paths of the category's files found by the last scan, with the time that scan finished;
     * "Rescan" clears both.
     */
    public static final ArrayList<String> imageList = new ArrayList<>();
    public static final ArrayList<String> videoList = new ArrayList<>();
    public static final ArrayList<String> audioList = new ArrayList<>();
    public static final ArrayList<String> documentList = new ArrayList<>();
    public static final ArrayList<String> otherList = new ArrayList<>();
    public static long imageScanTime, videoScanTime, audioScanTime, documentScanTime, otherScanTime;

    public static final ArrayList<ThumbnailRecord> pendingDocuments = new ArrayList<>();

    public static String singleImageLabel = "Duplicate Image Deleted";
    public static String multipleImagesLabel = "Duplicate Images Deleted";
    public static String singleVideoLabel = "Duplicate Video Deleted";
    public static String multipleVideosLabel = "Duplicate Videos Deleted";
    public static String singleOtherLabel = "Duplicate File Deleted";
    public static String multipleOthersLabel = "Duplicate Files Deleted";

    /**
     * "Show files" taps per category; an interstitial may follow every third one.
     */
    public static int imageAdCount, videoAdCount, audioAdCount, documentAdCount, otherAdCount;

    /**
     * In-memory copy of the running count stored by PrefsHelper.setCount.
     */
    public static int deletedCount;

    private static final ImageLoader imageLoader = ImageLoader.getInstance();
    private static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .considerExifParams(true)
            .build();

    public static void addSelectedImageSize(long bytes) {
        selectedImagesSize += bytes;
    }

    public static void addSelectedVideoSize(long bytes) {
        selectedVideosSize += bytes;
    }

    public static void addSelectedAudioSize(long bytes) {
        selectedAudiosSize += bytes;
    }

    public static void addSelectedDocumentSize(long bytes) {
        selectedDocumentsSize += bytes;
    }

    public static void addSelectedOtherSize(long bytes) {
        selectedOthersSize += bytes;
    }

    public static void setCount(int count) {
        deletedCount = count;
    }

    /**
     * The loader every duplicate list shows its thumbnails with.
     */
    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }

    /**
     * Initialises the loader once; later calls do nothing.
     */
    public static void setupImageLoader(ImageLoader loader, Context context) {
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /**
     * Human-readable size, e.g. "820 B", "1.5 MB".
     */
    public static String formatSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = Math.max(bytes, 0);
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("#,##0.#").format(value) + " " + units[unit];
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /**
     * Extension without the dot, or "" when the name has none.
     */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Play length of a video or audio file as "mm:ss". Throws when the file has no readable
     * duration.
     */
    public static String getVideoDuration(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.fromFile(new File(path)));
            long seconds = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            return String.format("%02d:%02d", seconds / 60, seconds % 60);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Deletes a file. On the removable storage, when a tree for it was picked, the delete goes
     * through that tree (walking the path below the storage root); otherwise the file is deleted
     * directly.
     */
    public static boolean deleteFile(Activity activity, Context context, String path) {
        String sdCardPath = FileUtils.getSdCardPath(context);
        String treeUri = PrefsHelper.getTreeUri(context);
        if (sdCardPath != null && treeUri != null && path.startsWith(sdCardPath + "/")) {
            DocumentFile document = DocumentFile.fromTreeUri(context, Uri.parse(treeUri));
            for (String segment : path.substring(sdCardPath.length() + 1).split("/")) {
                if (document == null) {
                    break;
                }
                if (!segment.isEmpty()) {
                    document = document.findFile(segment);
                }
            }
            return document != null && document.delete();
        }
        return new File(path).delete();
    }
}
