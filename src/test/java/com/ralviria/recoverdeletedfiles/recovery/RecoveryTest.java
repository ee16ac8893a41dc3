/*
 * Robolectric tests that seed files under the shadowed external storage, open the photo or video
 * recovery screen from the label screen's cards, wait for its scan, and then drive selection, the
 * Recover button and the result dialog. The static helpers are also used by SavedGalleryTest.
 * write seeds a file, open grants storage and returns the started screen, scanned waits for the
 * grid, and assertCopied checks names and bytes of the copies. Work posted to the main looper only
 * runs when a test calls idle or waits, so each read of view state follows one of them.
 */
package com.ralviria.recoverdeletedfiles.recovery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.ralviria.recoverdeletedfiles.RecoveryLabelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import app.model.SelectableItem;
import app.start.AppStart;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo and video recovery, run from RecoveryLabelActivity's cards. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {

    /**
     * Each file's content is its own relative path in UTF-8, so every seeded file differs and a
     * copy can be traced back to the source it came from; writing an existing path overwrites it.
     */
    static File write(String relPath) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), relPath);
        // The result of mkdirs is ignored, so seeding a second file into a folder that already
        // exists still works.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), relPath.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Opens the label screen with storage granted, clicks the card and creates the screen it starts. */
    static Activity open(int cardId) throws Exception {
        // Granted before the label screen is built, so any permission check during creation or the
        // card click already sees storage allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Activity label = Robolectric.buildActivity(RecoveryLabelActivity.class).setup().get();
        label.findViewById(cardId).performClick();
        return AppStart.follow(label);
    }

    /**
     * Advances the main looper's clock by ms and runs every task due by then, including delayed
     * posts inside that window.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The row at pos after the list has laid out. */
    static View row(RecyclerView list, int pos) {
        // Rows are only bound after a layout pass, so without this idle
        // findViewHolderForAdapterPosition returns null and itemView throws; a position never laid
        // out fails the same way.
        idle(100);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Waits for the recovery screen's scan to fill its grid, and for the count updater. */
    static RecyclerView scanned(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.scan_result_list);
        AppStart.waitUntil(() -> list.getAdapter() != null);
        // The adapter being set means results arrived; the extra second of looper time lets
        // delayed updates, such as the selected count text, run before tests read them.
        idle(1000);
        return list;
    }

    static Dialog waitForNewDialog(Dialog previous) throws Exception {
        // Compares by identity, so the previous dialog, still the latest until a new one opens, is
        // never returned; passing null accepts the first dialog that is showing.
        AppStart.waitUntil(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * dir must hold exactly the sources' names, nothing more; both lists are sorted because
     * dir.list gives no order, and a missing dir makes list return null, failing at the sort.
     */
    static void assertCopied(File dir, File... sources) throws Exception {
        String[] names = dir.list();
        Arrays.sort(names);
        String[] expected = Arrays.stream(sources).map(File::getName).sorted().toArray(String[]::new);
        assertArrayEquals(expected, names);
        for (File src : sources) {
            assertArrayEquals(Files.readAllBytes(src.toPath()), Files.readAllBytes(new File(dir, src.getName()).toPath()));
        }
    }

    @Test
    public void photoRecovery_listsHiddenImages_togglesSelection_recoversSelectedIntoImages() throws Exception {
        // Three images in hidden folders are the only files the photo scan should list.
        Set<String> hidden = new HashSet<>(Arrays.asList(write("DCIM/.thumbs/a.jpg").getPath(),
                write("DCIM/.thumbs/b.png").getPath(), write(".cache/c.jpeg").getPath()));
        // A visible folder's image and a hidden folder's text file are both left out, so the count
        // below is 3, not 5.
        write("DCIM/shown.jpg");
        write("DCIM/.thumbs/notes.txt");

        RecoverablePhotosActivity photos = (RecoverablePhotosActivity) open(R.id.cardPhotoRecovery);
        RecyclerView list = scanned(photos);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(hidden, photos.items.stream().map(i -> i.path).collect(Collectors.toSet()));
        assertEquals("0 Selected", text(photos, R.id.txtCount));

        // A second click on the same row clears it again, taking the count from 1 back to 0.
        row(list, 0).performClick();
        assertTrue(photos.items.get(0).selected);
        assertEquals("1 Selected", text(photos, R.id.txtCount));
        row(list, 0).performClick();
        assertEquals("0 Selected", text(photos, R.id.txtCount));

        // Select All marks all three rows and flips the toolbar label; clicking the toolbar label
        // then clears every selection and flips it back.
        photos.findViewById(R.id.llSelectAll).performClick();
        assertEquals("3 Selected", text(photos, R.id.txtCount));
        assertEquals("Un-Select All", text(photos, R.id.toolbar_select));
        photos.findViewById(R.id.toolbar_select).performClick();
        assertEquals("0 Selected", text(photos, R.id.txtCount));
        assertEquals("Select All", text(photos, R.id.toolbar_select));

        row(list, 0).performClick();
        row(list, 2).performClick();
        assertEquals("2 Selected", text(photos, R.id.txtCount));
        // Paths are read from the items list, since the scan's order is not fixed by the test.
        File first = new File(photos.items.get(0).path);
        File third = new File(photos.items.get(2).path);

        photos.findViewById(R.id.btnRecover).performClick();
        // No dialog exists yet in this test, so null lets the first shown one be taken.
        Dialog result = waitForNewDialog(null);
        assertEquals("2", text(result, R.id.cleaned_count));
        assertEquals("Files Recovered", text(result, R.id.cleaned_msg));
        // Copies go to the app-name folder's Images subfolder, and the dialog shows that path with
        // a trailing slash.
        File images = new File(Environment.getExternalStorageDirectory(), photos.getString(R.string.app_name) + "/Images");
        assertEquals(images.getPath() + "/", text(result, R.id.cleaned_memory));
        assertCopied(images, first, third);
        // After recovering, the screen clears every selection and resets the count.
        assertEquals("0 Selected", text(photos, R.id.txtCount));
        for (SelectableItem item : photos.items) {
            assertFalse(item.selected);
        }

        result.findViewById(R.id.dialogButtonok).performClick();
        assertFalse(result.isShowing());
    }

    @Test
    public void recoverWithNothingSelectedToasts_backDuringScanAsksAndYesCancels() throws Exception {
        // Background tasks wait in this executor until the test runs them.
        PausedExecutorService tasks = new PausedExecutorService();
        // From here on AsyncTask work queues in tasks and only runs at runAll, which lets the test
        // hold a scan mid-way.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        write(".cache/a.jpg");

        RecoverablePhotosActivity done = (RecoverablePhotosActivity) open(R.id.cardPhotoRecovery);
        tasks.runAll();
        scanned(done);
        // Recover with nothing selected toasts atleast_one and leaves the screen open.
        done.findViewById(R.id.btnRecover).performClick();
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(done.getString(R.string.atleast_one), ShadowToast.getTextOfLatestToast());
        assertFalse(done.isFinishing());

        // This second screen's queued scan is never run, so it counts as still scanning when
        // Recover and Back are pressed.
        RecoverablePhotosActivity scanning = (RecoverablePhotosActivity) open(R.id.cardPhotoRecovery);
        scanning.findViewById(R.id.btnRecover).performClick();
        assertEquals("Scanning is in progress...", ShadowToast.getTextOfLatestToast());
        scanning.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(scanning.getString(R.string.exit_scanning_msg), text(ask, android.R.id.message));
        // The negative answer only closes the question; the screen keeps running.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(scanning.isFinishing());

        // Answering yes cancels scanTask and finishes the screen; running the queued work
        // afterwards still leaves scanComplete false, so a cancelled scan never counts as done.
        scanning.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanning.scanTask.isCancelled());
        assertTrue(scanning.isFinishing());
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scanning.scanComplete);
    }

    @Test
    public void videoRecovery_howItWorksThenRestore_listsVideoExtensions_recoversIntoVideos() throws Exception {
        // Nine extensions in a visible folder plus a .3gp in a hidden one make the 10 expected
        // rows; .mkv and .jpg must not be listed, although they sit in the same folder.
        String[] exts = {"divx", "mov", "mp4", "wmv", "m4v", "avi", "flv", "vob", "asf"};
        Set<String> videos = new HashSet<>();
        for (String ext : exts) {
            videos.add(write("Movies/clip." + ext).getPath());
        }
        videos.add(write(".hidden/clip.3gp").getPath());
        write("Movies/clip.mkv");
        write("Movies/still.jpg");

        // Built by hand instead of through open, because the video card shows a dialog before any
        // screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Activity label = Robolectric.buildActivity(RecoveryLabelActivity.class).setup().get();
        label.findViewById(R.id.cardVideoRecovery).performClick();
        // The first click shows the How it Works dialog, and OK closes it without starting any
        // screen.
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("How it Works?", text(info, R.id.memoryregaintitle));
        info.findViewById(R.id.dialogButtonok).performClick();
        assertFalse(info.isShowing());
        assertEquals(null, shadowOf(label).getNextStartedActivity());

        // The second click on the same card shows the dialog whose Restore button starts the video
        // screen.
        label.findViewById(R.id.cardVideoRecovery).performClick();
        Dialog restore = ShadowDialog.getLatestDialog();
        assertEquals("Restore", text(restore, R.id.dialogButtonrescan));
        restore.findViewById(R.id.dialogButtonrescan).performClick();
        RecoverableVideosActivity screen = (RecoverableVideosActivity) AppStart.follow(label);
        assertFalse(restore.isShowing());

        RecyclerView list = scanned(screen);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(videos, screen.videoItems.stream().map(i -> i.path).collect(Collectors.toSet()));

        screen.findViewById(R.id.llSelectAll).performClick();
        assertEquals("10 Selected", text(screen, R.id.txtCount));
        screen.findViewById(R.id.btnRecover).performClick();
        // The Restore dialog is still the latest one, so it is passed as previous to wait for the
        // result dialog.
        Dialog result = waitForNewDialog(restore);
        assertEquals("10", text(result, R.id.cleaned_count));
        assertEquals("Files Recovered", text(result, R.id.cleaned_msg));
        assertCopied(new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name) + "/Videos"),
                videos.stream().map(File::new).toArray(File[]::new));
        assertEquals("0 Selected", text(screen, R.id.txtCount));
    }

    /** Selected files of one name from different folders each keep a copy; a copy that fails is not counted. */
    @Test
    public void sameNamesKeepEveryCopy_aFailedCopyIsNotCounted() throws Exception {
        // Runs the same case for photos and videos in one test; the first pass's jpg files stay on
        // storage but are not videos.
        for (String kind : new String[]{"Images", "Videos"}) {
            String ext = kind.equals("Images") ? "jpg" : "mp4";
            // x exists in two folders and y in one, so Select All picks three files.
            write(".one/x." + ext);
            write(".two/x." + ext);
            write(".one/y." + ext);
            File dir = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/" + kind);
            // A directory at y's destination path makes writing y's copy fail; mkdirs returning
            // true shows the path was not there before.
            assertTrue(new File(dir, "y." + ext).mkdirs()); // y's copy cannot be written
            Activity screen;
            if (kind.equals("Images")) {
                screen = open(R.id.cardPhotoRecovery);
            } else {
                // The video card needs its info dialog answered before the second click offers
                // Restore.
                Activity label = Robolectric.buildActivity(RecoveryLabelActivity.class).setup().get();
                label.findViewById(R.id.cardVideoRecovery).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonok).performClick();
                label.findViewById(R.id.cardVideoRecovery).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonrescan).performClick();
                screen = AppStart.follow(label);
            }
            scanned(screen);
            screen.findViewById(R.id.llSelectAll).performClick();
            // Captured so the wait below skips this dialog and finds only the result dialog.
            Dialog before = ShadowDialog.getLatestDialog();
            screen.findViewById(R.id.btnRecover).performClick();
            // Three files selected minus y's failed copy gives a count of 2; kind names the
            // failing pass.
            assertEquals(kind, "2", text(waitForNewDialog(before), R.id.cleaned_count));
            Set<String> copies = new HashSet<>();
            // One x keeps its name and the other gets a 1_ prefix; since contents are source
            // paths, the set proves both sources were kept, whichever was copied first.
            for (String name : new String[]{"x." + ext, "1_x." + ext}) {
                copies.add(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
            }
            assertEquals(kind, new HashSet<>(Arrays.asList(".one/x." + ext, ".two/x." + ext)), copies);
        }
    }

    @Test
    public void ratingDialogAfterRecovery_rateUsOpensStorePageAndStoresRated() throws Exception {
        write(".cache/a.jpg");
        RecoverablePhotosActivity photos = (RecoverablePhotosActivity) open(R.id.cardPhotoRecovery);
        scanned(photos);
        photos.findViewById(R.id.llSelectAll).performClick();
        photos.findViewById(R.id.btnRecover).performClick();
        Dialog result = waitForNewDialog(null);

        View rateUs = result.findViewById(R.id.dlgBtnRateUs);
        // The result dialog shows a rate button once a recovery finishes.
        assertTrue(rateUs.isShown());
        rateUs.performClick();
        Intent store = shadowOf(photos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is opened for this app's own package id.
        assertEquals("market://details?id=" + photos.getPackageName(), store.getDataString());
        // Rating stores is_rated_old as true in the app's preferences and closes the dialog.
        assertTrue(photos.getSharedPreferences("duplicateFileRemoverPref", Context.MODE_PRIVATE).getBoolean("is_rated_old", false));
        assertFalse(result.isShowing());
    }
}
