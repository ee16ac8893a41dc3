package app.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.callbacks.ActionCallback;
import app.util.PrefsHelper;
import app.utils.AppState;

/**
 * Shared duplicate scan. It walks the external storage, keeps the files of one category (by
 * lower-cased extension), and groups exact copies: same byte length first, then the same MD5 of the
 * content. Hidden entries (names starting with ".") and Android/data and Android/obb are skipped.
 * Progress goes to the callback as ("scanning", count) and then ("sorting"); the groups are
 * published into the category's AppState list on the UI thread and onCancel() reports the end. A
 * scan that is cancelled, or whose stop flag (PrefsHelper.setFlag) is set, publishes nothing.
 *
 * @param <G> the category's group class
 */
public abstract class DuplicateScanTask<G> extends AsyncTask<Void, Void, DuplicateScanTask.ScanResult<G>> {
    public static final Set<String> IMAGE_EXTENSIONS = new HashSet<>(Arrays.asList("jpg", "jpeg", "png"));
    public static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "divx", "mov", "mp4", "wmv", "m4v", "avi", "flv", "vob", "asf", "3gp"));
    public static final Set<String> AUDIO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp3", "m4a", "aac", "wav", "ogg", "opus", "flac", "amr", "wma", "mid"));
    public static final Set<String> DOCUMENT_EXTENSIONS = new HashSet<>(Arrays.asList(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "odt", "ods", "odp", "csv", "epub"));

    private static final long REPORT_INTERVAL_MS = 200;

    /**
     * The running scan per callback, so ActionLauncher can stop it.
     */
    private static final Map<ActionCallback, DuplicateScanTask<?>> RUNNING = new IdentityHashMap<>();

    public Context activity;
    public ActionCallback value;

    private int found;
    private long lastReport;

    public DuplicateScanTask(Context activity, ActionCallback value) {
        this.activity = activity;
        this.value = value;
    }

    /**
     * Cancels the scan running for this callback, if any.
     */
    public static void stop(ActionCallback callback) {
        DuplicateScanTask<?> task;
        synchronized (RUNNING) {
            task = RUNNING.remove(callback);
        }
        if (task != null) {
            task.cancel(true);
        }
    }

    /**
     * Whether a file with this lower-cased extension (without the dot) belongs to the category.
     */
    protected abstract boolean accepts(String extension);

    /**
     * Builds the group for one set of identical files (runs in the background).
     */
    protected abstract G makeGroup(List<File> files, int groupNumber, String name);

    /**
     * Puts the result into the category's shared state (runs on the UI thread).
     */
    protected abstract void publish(ScanResult<G> result);

    /**
     * Groups, their distinct names, every path of the category found, and the number of copies
     * beyond the first of each group.
     */
    public static class ScanResult<G> {
        public final List<G> groups = new ArrayList<>();
        public final List<String> names = new ArrayList<>();
        public final List<String> paths = new ArrayList<>();
        public int duplicates;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        PrefsHelper.setFlag(activity, false);
        synchronized (RUNNING) {
            RUNNING.put(value, this);
        }
    }

    @Override
    protected ScanResult<G> doInBackground(Void... voids) {
        List<File> files = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        walk(root, root, files);
        if (isStopped()) {
            return null;
        }
        value.onFilesDeleted("scanning", String.valueOf(found));
        value.onFilesDeleted("sorting");

        Map<Long, List<File>> byLength = new LinkedHashMap<>();
        for (File file : files) {
            Long length = file.length();
            List<File> same = byLength.get(length);
            if (same == null) {
                same = new ArrayList<>();
                byLength.put(length, same);
            }
            same.add(file);
        }
        List<List<File>> sets = new ArrayList<>();
        for (List<File> sameLength : byLength.values()) {
            if (sameLength.size() < 2) {
                continue;
            }
            Map<String, List<File>> byDigest = new LinkedHashMap<>();
            for (File file : sameLength) {
                String digest = digest(file);
                if (isStopped()) {
                    return null;
                }
                if (digest == null) {
                    continue;
                }
                List<File> same = byDigest.get(digest);
                if (same == null) {
                    same = new ArrayList<>();
                    byDigest.put(digest, same);
                }
                same.add(file);
            }
            for (List<File> same : byDigest.values()) {
                if (same.size() > 1) {
                    sets.add(same);
                }
            }
        }
        Collections.sort(sets, (a, b) -> a.get(0).getPath().compareTo(b.get(0).getPath()));

        ScanResult<G> result = new ScanResult<>();
        Set<String> seenNames = new HashSet<>();
        for (File file : files) {
            result.paths.add(file.getPath());
        }
        for (int i = 0; i < sets.size(); i++) {
            List<File> set = sets.get(i);
            String name = set.get(0).getParentFile().getName();
            result.groups.add(makeGroup(set, i + 1, name));
            if (seenNames.add(name.toLowerCase(Locale.ROOT))) {
                result.names.add(name);
            }
            result.duplicates += set.size() - 1;
        }
        return isStopped() ? null : result;
    }

    @Override
    protected void onPostExecute(ScanResult<G> result) {
        unregister();
        if (result == null || isStopped()) {
            return;
        }
        publish(result);
        value.onCancel();
    }

    @Override
    protected void onCancelled() {
        unregister();
    }

    /**
     * Replaces the content of a shared list, keeping the list object.
     */
    protected static <T> void replace(List<T> target, List<T> content) {
        target.clear();
        target.addAll(content);
    }

    private void unregister() {
        synchronized (RUNNING) {
            if (RUNNING.get(value) == this) {
                RUNNING.remove(value);
            }
        }
    }

    private boolean isStopped() {
        return isCancelled() || PrefsHelper.isActivityDestroyed(activity);
    }

    private void walk(File root, File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (isStopped()) {
                return;
            }
            String name = child.getName();
            if (name.startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (!isAppPrivate(root, child)) {
                    walk(root, child, out);
                }
            } else if (child.length() > 0 && accepts(AppState.getFileExtension(name).toLowerCase(Locale.ROOT))) {
                out.add(child);
                found++;
                long now = System.currentTimeMillis();
                if (now - lastReport >= REPORT_INTERVAL_MS) {
                    lastReport = now;
                    value.onFilesDeleted("scanning", String.valueOf(found));
                }
            }
        }
    }

    private static boolean isAppPrivate(File root, File dir) {
        File android = new File(root, "Android");
        return dir.equals(new File(android, "data")) || dir.equals(new File(android, "obb"));
    }

    /**
     * Hex MD5 of the file's content, or null when it cannot be read (or the scan was stopped).
     */
    private String digest(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (isCancelled()) {
                    return null;
                }
                md.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
