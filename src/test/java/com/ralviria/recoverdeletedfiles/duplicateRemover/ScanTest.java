/*
 * Runs each duplicate category's scan from the label screen's cards under Robolectric. It checks
 * the groups left in the static AppState lists, the scan screen's texts, the stored flags and the
 * hand-off to the list screen. CATS pairs each category with its card, extension, group list and
 * list screen. It also holds two extractors that read a group's name and records and a record's
 * group number, id, size and path, so one loop checks all five. setUp empties the static group
 * lists and the storage folder before every test, since both outlive a single test, and write
 * gives every file the same length, so only their opening text tells copies apart.
 */
package com.ralviria.recoverdeletedfiles.duplicateRemover;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.ralviria.recoverdeletedfiles.DuplicateLabelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;
import java.util.function.Function;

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
import app.start.AppStart;
import app.util.PrefsHelper;
import app.utils.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The five duplicate scans (issue 5), from DuplicateLabelActivity's cards. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** One category's wiring: card, extension, list, list screen, pref key, group and record fields. */
    private static final class Cat {
        /**
         * Category name, used as the assertion message and as the prefix of its stored rescan
         * flag.
         */
        final String key;
        final int card;
        final String ext;
        /**
         * The AppState list the category's scan fills; setUp clears it.
         */
        final List<?> groups;
        final Class<? extends Activity> listScreen;
        final Function<Object, Object[]> group;  // {name, records}
        final Function<Object, Object[]> record; // {groupNumber, id, bytes, path}

        Cat(String key, int card, String ext, List<?> groups, Class<? extends Activity> listScreen,
            Function<Object, Object[]> group, Function<Object, Object[]> record) {
            this.key = key; this.card = card; this.ext = ext; this.groups = groups;
            this.listScreen = listScreen; this.group = group; this.record = record;
        }
    }

    /**
     * The casts follow each category's own group and record types; a mismatch would throw
     * ClassCastException inside apply.
     */
    private static final List<Cat> CATS = Arrays.asList(
            new Cat("IMAGE", R.id.layoutPhotos, "jpg", AppState.allImageGroups, DuplicateImageActivity.class,
                    g -> new Object[]{((ImageGroup) g).name, ((ImageGroup) g).items},
                    r -> { MediaInfoRecord m = (MediaInfoRecord) r; return new Object[]{m.groupNumber, m.id, m.length, m.path}; }),
            new Cat("VIDEO", R.id.layoutVideo, "mp4", AppState.allVideoGroups, DuplicateVideosActivity.class,
                    g -> new Object[]{((OtherGroup) g).name, ((OtherGroup) g).items},
                    r -> { ScanSession s = (ScanSession) r; return new Object[]{s.groupNumber, s.id, s.length, s.path}; }),
            new Cat("AUDIO", R.id.layoutMusic, "mp3", AppState.allAudioGroups, DuplicateAudiosActivity.class,
                    g -> new Object[]{((FileGroup) g).name, ((FileGroup) g).files},
                    r -> { FileRecord f = (FileRecord) r; return new Object[]{f.groupNumber, f.id, f.length, f.path}; }),
            new Cat("DOCUMENT", R.id.layoutDocs, "pdf", AppState.allDocumentGroups, DuplicateDocumentsActivity.class,
                    g -> new Object[]{((AudioGroup) g).name, ((AudioGroup) g).items},
                    r -> { ThumbnailRecord t = (ThumbnailRecord) r; return new Object[]{t.groupNumber, t.id, t.length, t.path}; }),
            new Cat("OTHER", R.id.layoutOthers, "zip", AppState.allOtherGroups, DuplicateOthersActivity.class,
                    g -> new Object[]{((VideoGroup) g).name, ((VideoGroup) g).items},
                    r -> { ScannedFile s = (ScannedFile) r; return new Object[]{s.groupNumber, s.id, s.length, s.path}; }));

    /**
     * Every written file is exactly this many bytes, so size alone cannot tell the -copy files
     * from the -diff one.
     */
    private static final int LENGTH = 24;

    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        AppState.allImageGroups.clear();
        AppState.allVideoGroups.clear();
        AppState.allAudioGroups.clear();
        AppState.allDocumentGroups.clear();
        AppState.allOtherGroups.clear();
        // Removes everything under external storage but keeps the folder, and mkdirs then makes
        // sure it exists.
        delete(root);
        root.mkdirs();
    }

    @Test
    public void eachCardScansItsCategoryIntoOneGroupAndShowsIt() throws Exception {
        for (Cat cat : CATS) {
            // Per category, two identical files in First and Second and one same-sized file with
            // different content in Third.
            write("First/same." + cat.ext, cat.ext + "-copy");
            write("Second/same." + cat.ext, cat.ext + "-copy");
            write("Third/other." + cat.ext, cat.ext + "-diff");
        }
        DuplicateLabelActivity label = label(true);
        for (Cat cat : CATS) {
            // Cards are opened one after another from the same label screen, and each scan must
            // reach its completion panel before the checks.
            Activity screen = open(label, cat);
            AppStart.waitUntil(() -> shown(screen, R.id.layoutComplete));

            // The two -copy files form a single group named First, and the -diff file is left out.
            assertEquals(cat.key, 1, cat.groups.size());
            Object[] group = cat.group.apply(cat.groups.get(0));
            assertEquals(cat.key, "First", group[0]);
            List<?> records = (List<?>) group[1];
            assertEquals(cat.key, 2, records.size());
            List<String> paths = new ArrayList<>();
            for (Object r : records) {
                Object[] f = cat.record.apply(r);
                // Each record has group number 1 and a length of LENGTH that matches the file on
                // disk.
                assertEquals(cat.key, 1, ((Number) f[0]).intValue());
                assertEquals(cat.key, (long) LENGTH, ((Number) f[2]).longValue());
                assertEquals(cat.key, (long) LENGTH, new File((String) f[3]).length());
                paths.add(new File((String) f[3]).getParentFile().getName());
            }
            // Records come in folder order, First before Second, and carry distinct ids.
            assertEquals(cat.key, Arrays.asList("First", "Second"), paths);
            assertNotEquals(cat.key, cat.record.apply(records.get(0))[1], cat.record.apply(records.get(1))[1]);

            assertEquals(cat.key, "1", text(screen, R.id.tvScanCount));
            // After the scan, tvScanCount reads 1 and the category's first-time flag is stored as
            // true in duplicateFileRemoverPref.
            assertTrue(cat.key, app.getSharedPreferences("duplicateFileRemoverPref", 0)
                    .getBoolean(cat.key + "_RESCAN_ENTER_PAGE_FIRST_TIME", false));
            // Show Files is visible here because a group exists, and its click opens the
            // category's list screen.
            assertTrue(cat.key, shown(screen, R.id.showFiles));
            screen.findViewById(R.id.showFiles).performClick();
            assertEquals(cat.key, cat.listScreen, AppStart.follow(screen).getClass());
        }
    }

    @Test
    public void withoutDuplicatesShowFilesIsHidden() throws Exception {
        for (Cat cat : CATS) {
            // Same length, different opening text: no duplicates, so no group and a hidden Show
            // Files.
            write("First/a." + cat.ext, cat.ext + "-aaaa");
            write("Second/b." + cat.ext, cat.ext + "-bbbb");
        }
        DuplicateLabelActivity label = label(true);
        for (Cat cat : CATS) {
            Activity screen = open(label, cat);
            AppStart.waitUntil(() -> shown(screen, R.id.layoutComplete));
            assertTrue(cat.key, cat.groups.isEmpty());
            assertFalse(cat.key, shown(screen, R.id.showFiles));
        }
    }

    @Test
    public void withoutPermissionACardRequestsItWithCode35() throws Exception {
        DuplicateLabelActivity label = label(false);
        for (Cat cat : CATS) {
            label.findViewById(cat.card).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each card asks for the storage permission with request code 35.
            assertEquals(cat.key, 35, shadowOf(label).getLastRequestedPermission().requestCode);
            // The loop empties the started-intent queue, so no intent from this card is left for
            // the next one.
            for (Intent i; (i = shadowOf(label).getNextStartedActivity()) != null; ) {
                assertNull(cat.key, i.getComponent()); // only the permission request, no scan screen
            }
        }
    }

    /**
     * The scan thread is held back until the dialog is answered, so the scan is surely running
     * (started, not finished) when Back is pressed.
     */
    @Test
    public void backAsksYesStopsTheScanNoKeepsItAndTheNextScanReportsAgain() throws Exception {
        for (Cat cat : CATS) {
            write("First/same." + cat.ext, cat.ext + "-copy");
            write("Second/same." + cat.ext, cat.ext + "-copy");
            write("Third/other." + cat.ext, cat.ext + "-diff");
        }
        List<Runnable> held = new ArrayList<>();
        // AsyncTask work is parked in held for the whole test, so each scan is queued but not yet
        // run when Back is pressed.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        DuplicateLabelActivity label = label(true);
        for (Cat cat : CATS) {
            Activity stopped = open(label, cat);
            // Yes on the Back dialog finishes the screen, marks the activity destroyed in prefs
            // and cancels the parked scan task.
            answerBack(stopped, DialogInterface.BUTTON_POSITIVE);
            assertTrue(cat.key, PrefsHelper.isActivityDestroyed(app));
            assertTrue(cat.key, stopped.isFinishing());
            assertTrue(cat.key, ((Future<?>) held.get(0)).isCancelled()); // that scan itself is stopped
            // A cancelled FutureTask returns at once when run, so no groups appear and the
            // completion panel stays hidden.
            runHeld(held);
            assertTrue(cat.key, cat.groups.isEmpty());
            assertFalse(cat.key, shown(stopped, R.id.layoutComplete));

            Activity again = open(label, cat);
            // Opening the card again clears the destroyed flag.
            assertFalse(cat.key, PrefsHelper.isActivityDestroyed(app));
            // No only closes the dialog; the parked scan is then run to its end and reports its
            // result.
            answerBack(again, DialogInterface.BUTTON_NEGATIVE);
            assertFalse(cat.key, again.isFinishing());
            runHeld(held);
            AppStart.waitUntil(() -> shown(again, R.id.layoutComplete));
            // tvCount shows 3, and the group list is filled again.
            assertEquals(cat.key, "3", text(again, R.id.tvCount));
            assertEquals(cat.key, 1, cat.groups.size());
        }
    }

    private DuplicateLabelActivity label(boolean permitted) {
        // Permissions are set on the application before the label screen is built, since the cards
        // check them on click.
        if (permitted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(DuplicateLabelActivity.class).setup().get();
    }

    private static Activity open(Activity label, Cat cat) throws InterruptedException {
        label.findViewById(cat.card).performClick();
        // Idling lets the click's queued work run before following into the screen it started.
        shadowOf(Looper.getMainLooper()).idle();
        return AppStart.follow(label);
    }

    private static void answerBack(Activity screen, int button) {
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The Back prompt is expected as the most recent dialog and must be showing before its
        // button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /** Runs the held scan threads to their end, then lets their results reach the main looper. */
    private static void runHeld(List<Runnable> held) throws InterruptedException {
        for (Runnable r : held) {
            // Each held task runs on its own thread, and the test waits for it at most 20 seconds.
            Thread t = new Thread(r);
            t.start();
            t.join(20000);
        }
        // Clearing held readies it for the next scan's task, and idling then delivers the results
        // posted to the main looper.
        held.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(Activity a, int id) {
        // isShown is true only when the view and all its ancestors are visible and attached to a
        // window.
        return a.findViewById(id).isShown();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A file of LENGTH bytes whose content starts with the given text. */
    private void write(String path, String start) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[LENGTH];
        byte[] head = start.getBytes();
        // Bytes past the head stay zero, so files with the same opening text are identical; the
        // head must fit within LENGTH bytes for arraycopy.
        System.arraycopy(head, 0, bytes, 0, head.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /**
     * Deletes everything beneath dir depth first, so each folder is empty when it is removed, but
     * leaves dir itself; a missing folder gives null children and is skipped.
     */
    private static void delete(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                child.delete();
            }
        }
    }
}
