/*
 * Drives the duplicate-list screens end to end under Robolectric. Each test writes real files
 * under external storage, walks from a label-screen card through the scan screen to the list, and
 * ticks or unticks rows. It then deletes through the confirmation and checks the result dialog,
 * the totals and which files survive. The static helpers share that path: put creates files whose
 * content depends only on their length, openList reaches a loaded list, rows lays the RecyclerView
 * out so its children exist, and deleteAndConfirm chains the Delete click into confirm. grant runs
 * before every test and gives the storage permissions the cards need.
 */
package com.ralviria.recoverdeletedfiles.duplicateRemover;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import app.adapters.DuplicateAdapter;
import app.adapters.DuplicateAudioAdapter;
import app.adapters.DuplicateGroupAdapter;
import app.adapters.DuplicateVideoAdapter;
import app.model.record.FileRecord;
import app.model.record.ScanSession;
import app.model.record.ScannedFile;
import app.model.record.ThumbnailRecord;
import app.start.AppStart;
import app.util.PrefsHelper;
import app.utils.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The duplicate lists (issue 6): each category from the label screen through its real scan to its
 * list, the selection and its totals, deleting, the result dialog and its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class DuplicateListTest {
    /**
     * Base time for modification stamps; put adds a per-file age to it, so a larger age means a
     * newer file, and the lists order each group by these stamps.
     */
    static final long T = 1_600_000_000_000L;

    /**
     * Runs before each test; without read and write storage permission a label card requests
     * permission instead of opening a scan, as ScanTest checks.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A file under external storage: len bytes of one value (so equal lengths are copies), modified at T + age. */
    static File put(String path, int len, long age) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        byte[] content = new byte[len];
        // Every byte holds the length cast to a byte, so any two files of the same length are
        // byte-identical and fall into one duplicate group, while files of different lengths never
        // match.
        Arrays.fill(content, (byte) len);
        Files.write(file.toPath(), content);
        // The stamp sets the order within a group: the smallest age is the oldest file, which is
        // listed first and kept.
        file.setLastModified(T + age);
        return file;
    }

    /** Label card -> its scan screen -> completion panel -> "show files" -> the list screen. */
    static Activity openList(int card) throws Exception {
        Activity label = Robolectric.buildActivity(DuplicateLabelActivity.class).setup().get();
        label.findViewById(card).performClick();
        // AppStart.follow is used to get hold of the scan screen the card click started, so the
        // test can drive it.
        Activity scan = AppStart.follow(label);
        // The scan runs in the background, so showFiles is clicked only once the completion panel
        // is visible and the list opens on the finished scan.
        AppStart.waitUntil(() -> scan.findViewById(R.id.layoutComplete).getVisibility() == View.VISIBLE);
        scan.findViewById(R.id.showFiles).performClick();
        Activity list = AppStart.follow(scan);
        // The list's adapter is set only once its load ends; returning earlier would leave
        // getAdapter null for the callers' assertions.
        AppStart.waitUntil(() -> recycler(list).getAdapter() != null);
        return list;
    }

    static RecyclerView recycler(Activity list) {
        return list.findViewById(R.id.recycler_view);
    }

    /** The file rows of a group, after laying the list out. */
    static ViewGroup rows(Activity list, int group) {
        RecyclerView rv = recycler(list);
        // A RecyclerView creates no children until it is measured and laid out; the exact 480 by
        // 4000 size is tall enough that the few groups these tests build each get a child, so
        // getChildAt(group) matches the group index.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        // Each group item holds its file rows in llGroupItems, one child per file in list order.
        return rv.getChildAt(group).findViewById(R.id.llGroupItems);
    }

    static CheckBox box(Activity list, int group, int file) {
        // Index 0 is the group's kept oldest file; the copies follow it.
        return rows(list, group).getChildAt(file).findViewById(R.id.checkItem);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String size(Activity list) {
        // grp_size is read from the whole window; callers compare only its end with
        // AppState.formatSize, so any leading label text is ignored.
        return text(list.getWindow().getDecorView(), R.id.grp_size);
    }

    /** Delete -> YES in the confirmation -> the result dialog. */
    static Dialog deleteAndConfirm(Activity list) throws Exception {
        list.findViewById(R.id.cardDelete).performClick();
        // Idling the main looper lets the confirmation dialog show before confirm looks it up as
        // the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return confirm();
    }

    /** YES in the delete confirmation, then waits for the result dialog. */
    static Dialog confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result popup may appear after the click, so the wait ends only when the newest
        // dialog has a cleaned_count view; until then the latest dialog is still the confirmation.
        AppStart.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cleaned_count) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void images_scanListSelectDeleteResultAndCountsAfterOk() throws Exception {
        // Three 1000-byte camera copies aged 1000, 2000 and 3000 and two 300-byte picture copies
        // aged 4000 and 5000 are written out of order, so the list's own ordering is what gets
        // checked.
        File mid = put("DCIM/Camera/mid.jpg", 1000, 2000);
        File newest = put("DCIM/Camera/new.jpg", 1000, 3000);
        File oldest = put("DCIM/Camera/old.jpg", 1000, 1000);
        File keptB = put("Pictures/b.jpg", 300, 4000);
        File copyA = put("Pictures/a.jpg", 300, 5000);
        Activity list = openList(R.id.layoutPhotos);
        View root = list.getWindow().getDecorView();

        // groups in "dateUp" order: each group's oldest file first, and it is the kept copy
        assertEquals(2, recycler(list).getAdapter().getItemCount());
        ViewGroup camera = rows(list, 0);
        assertEquals(oldest.getPath(), text(camera.getChildAt(0), R.id.tvPath));
        assertEquals(mid.getPath(), text(camera.getChildAt(1), R.id.tvPath));
        assertEquals(newest.getPath(), text(camera.getChildAt(2), R.id.tvPath));
        assertEquals(keptB.getPath(), text(rows(list, 1).getChildAt(0), R.id.tvPath));
        // Found counts only duplicates beyond each kept file: 2 in the camera group plus 1 in the
        // pictures group makes 3.
        assertEquals("Files Found : 3", text(root, R.id.grp_count));
        // All non-kept copies start ticked, so the total is 1000 + 1000 + 300 = 2300 bytes; the
        // size text is passed as the failure message.
        assertTrue(size(list), size(list).endsWith(AppState.formatSize(2300)));
        // In both groups the first, kept row is unticked and disabled so it cannot be selected,
        // while the copies after it start ticked.
        for (int g = 0; g < 2; g++) {
            assertFalse(box(list, g, 0).isChecked());
            assertFalse(box(list, g, 0).isEnabled());
            assertTrue(box(list, g, 1).isChecked());
        }
        assertTrue(box(list, 0, 2).isChecked());

        // Unticking the newest camera copy drops 1000 bytes, leaving 1000 + 300 = 1300, and the
        // group's own box clears because not all its copies are ticked.
        box(list, 0, 2).performClick();
        assertTrue(size(list), size(list).endsWith(AppState.formatSize(1300)));
        assertFalse(((CheckBox) recycler(list).getChildAt(0).findViewById(R.id.checkGroup)).isChecked());

        // Only ticked rows go: mid and copyA are deleted, while the kept files and the unticked
        // newest stay, and the popup reports 2 files and 1300 released bytes.
        Dialog result = deleteAndConfirm(list);
        assertTrue(oldest.exists() && newest.exists() && keptB.exists());
        assertFalse(mid.exists() || copyA.exists());
        View popup = result.findViewById(R.id.cleaned_count).getRootView();
        assertEquals("2", text(popup, R.id.cleaned_count));
        assertEquals("Duplicate Images Deleted", text(popup, R.id.cleaned_msg));
        assertEquals("Memory Released : " + AppState.formatSize(1300), text(popup, R.id.cleaned_memory));

        // OK closes the popup and the list drops the deleted rows: one duplicate, newest, remains,
        // the total is 0, and the groups show 2 and 1 rows.
        result.findViewById(R.id.dialogButtonok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(result.isShowing());
        assertEquals("Files Found : 1", text(root, R.id.grp_count));
        assertTrue(size(list), size(list).endsWith(AppState.formatSize(0)));
        assertEquals(2, rows(list, 0).getChildCount());
        assertEquals(1, rows(list, 1).getChildCount());
    }

    /**
     * A category's own wiring: its adapter, its record in the preview extra, its byte field in the
     * size total (from the screen and from a file's box), deleting exactly the selection and never
     * the group's first (oldest) file, and the result dialog's Rescan, which clears the category's
     * cached paths and opens its own scan screen.
     */
    void category(int card, String ext, Class<?> adapter, Class<?> preview, String extra, Class<?> record,
                  Class<?> scanScreen, List<String> cachedPaths) throws Exception {
        // Three identical 700-byte files aged 3000, 1000 and 2000, so the list order is kept (b),
        // copy (c), unticked (a) at rows 0, 1 and 2.
        File unticked = put("Stuff/a." + ext, 700, 3000);
        File kept = put("Stuff/b." + ext, 700, 1000);
        File copy = put("Stuff/c." + ext, 700, 2000);
        Activity list = openList(card);
        // Each category brings its own adapter class, passed in by the test methods below.
        assertEquals(adapter, recycler(list).getAdapter().getClass());
        ViewGroup files = rows(list, 0);
        assertEquals(kept.getPath(), text(files.getChildAt(0), R.id.tvPath));
        assertEquals(unticked.getPath(), text(files.getChildAt(2), R.id.tvPath));
        // Both copies start ticked, 2 × 700 = 1400 bytes; unticking row 2 leaves 700.
        assertTrue(size(list), size(list).endsWith(AppState.formatSize(1400)));
        box(list, 0, 2).performClick();
        assertTrue(size(list), size(list).endsWith(AppState.formatSize(700)));

        // Tapping the copy's row starts its preview with the row's record as a serializable extra
        // under the category's key, and the preview is then built from that very intent.
        files.getChildAt(1).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(preview.getName(), open.getComponent().getClassName());
        assertTrue(record.isInstance(open.getSerializableExtra(extra)));
        // The check below passes for any non-content URI, but a content URI must carry
        // FLAG_GRANT_READ_URI_PERMISSION.
        Activity shown = Robolectric.buildActivity(preview.asSubclass(Activity.class), open).setup().get();
        shown.findViewById(R.id.openLayout).performClick();
        Intent view = shadowOf(shown).getNextStartedActivity();
        // a viewer can read a content URI only with the read grant
        assertTrue(!"content".equals(view.getScheme()) || (view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Only the ticked copy goes, releasing 700 bytes; the kept oldest file and the unticked
        // one remain.
        Dialog result = deleteAndConfirm(list);
        assertTrue(kept.exists() && unticked.exists());
        assertFalse(copy.exists());
        assertEquals("Memory Released : " + AppState.formatSize(700), text(result.findViewById(R.id.cleaned_count).getRootView(), R.id.cleaned_memory));
        // The category's cached path list, a static AppState list, holds paths before Rescan and
        // must be empty after it, and Rescan replaces the list screen with the category's scan
        // screen.
        assertFalse(cachedPaths.isEmpty());
        result.findViewById(R.id.dialogButtonrescan).performClick();
        assertTrue(cachedPaths.isEmpty());
        assertEquals(scanScreen.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void videos() throws Exception {
        // Videos use ScanSession records under the videoItem extra, cached in AppState.videoList.
        category(R.id.layoutVideo, "mp4", DuplicateVideoAdapter.class, PreviewVideoActivity.class, "videoItem",
                ScanSession.class, ScanningVideoActivity.class, AppState.videoList);
    }

    @Test
    public void audio() throws Exception {
        // Audio uses FileRecord records under the audioFile extra, cached in AppState.audioList.
        category(R.id.layoutMusic, "mp3", DuplicateAudioAdapter.class, PreviewAudioActivity.class, "audioFile",
                FileRecord.class, ScaninngAudioActivity.class, AppState.audioList);
    }

    @Test
    public void documents() throws Exception {
        // Documents use ThumbnailRecord records under the documentFile extra, cached in
        // AppState.documentList.
        category(R.id.layoutDocs, "pdf", DuplicateAdapter.class, PreviewDocumentActivity.class, "documentFile",
                ThumbnailRecord.class, ScaninngDocumentActivity.class, AppState.documentList);
    }

    @Test
    public void others() throws Exception {
        // Others use ScannedFile records under the otherFiles extra, cached in AppState.otherList.
        category(R.id.layoutOthers, "bin", DuplicateGroupAdapter.class, PreviewOthersActivity.class, "otherFiles",
                ScannedFile.class, ScaninngOtherActivity.class, AppState.otherList);
    }

    /** OK on the result dialog adds the deleted copies to the running deleted total. */
    @Test
    public void videosAndAudio_okAddsTheDeletedCopiesToTheDeletedTotal() throws Exception {
        int[] cards = {R.id.layoutVideo, R.id.layoutMusic};
        String[] exts = {"mp4", "mp3"};
        // Each pass writes two identical 600-byte files of its extension, one kept and one copy,
        // and OK must raise the stored count by that one copy.
        for (int c = 0; c < cards.length; c++) {
            put("Clips/a." + exts[c], 600, 1000);
            put("Clips/b." + exts[c], 600, 2000);
            Activity list = openList(cards[c]);
            // The count is read before deleting, so the check holds whatever earlier passes
            // stored.
            int before = PrefsHelper.getCount(list);
            deleteAndConfirm(list).findViewById(R.id.dialogButtonok).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(exts[c], before + 1, PrefsHelper.getCount(list));
        }
    }

    /** Back while a list still loads: the load, held until then, ends without the screen. */
    @Test
    public void backWhileTheListLoads() throws Exception {
        // Four 500-byte files with identical content for the video, audio and document scans.
        put("Clips/a.mp4", 500, 1000);
        put("Clips/a.mp3", 500, 1000);
        put("Clips/a.pdf", 500, 1000);
        put("Clips/b.pdf", 500, 2000);
        for (int card : new int[]{R.id.layoutVideo, R.id.layoutMusic, R.id.layoutDocs}) {
            Activity label = Robolectric.buildActivity(DuplicateLabelActivity.class).setup().get();
            label.findViewById(card).performClick();
            Activity scan = AppStart.follow(label);
            AppStart.waitUntil(() -> scan.findViewById(R.id.layoutComplete).getVisibility() == View.VISIBLE);
            List<Runnable> held = new ArrayList<>();
            // From here AsyncTask work goes into held instead of running, so the list's load
            // cannot finish before Back.
            ShadowPausedAsyncTask.overrideExecutor(held::add);
            scan.findViewById(R.id.showFiles).performClick();
            Activity list = AppStart.follow(scan);
            list.onBackPressed();
            // The parked loads run only after Back, and idling then delivers their results to a
            // screen that is already finishing; the test passes only if that raises nothing.
            for (Runnable load : held) {
                load.run();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(list.isFinishing());
            // Clearing the override lets the next card's scan run normally again.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    @Test
    public void nothingSelectedShowsMessage_rateUsOpensStorePage() throws Exception {
        // One 400-byte kept file and one copy of it.
        File kept = put("Pictures/x.jpg", 400, 1000);
        File copy = put("Pictures/y.jpg", 400, 2000);
        Activity list = openList(R.id.layoutPhotos);
        CheckBox selectAll = list.findViewById(R.id.selectCheck);
        // Two clicks on select-all leave every copy unticked, with a 0 total.
        selectAll.performClick();
        selectAll.performClick();
        assertFalse(box(list, 0, 1).isChecked());
        assertTrue(size(list), size(list).endsWith(AppState.formatSize(0)));
        // Delete with nothing ticked shows the atleast_one toast and opens no confirmation.
        list.findViewById(R.id.cardDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(list.getString(R.string.atleast_one), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // A third click ticks the copy again, so this delete goes through.
        selectAll.performClick();
        assertTrue(box(list, 0, 1).isChecked());
        Dialog result = deleteAndConfirm(list);
        assertTrue(kept.exists());
        assertFalse(copy.exists());
        // Rate Us opens the market details URI for this package, and after the looper runs,
        // is_rated_old is stored as true.
        result.findViewById(R.id.dlgBtnRateUs).performClick();
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + list.getPackageName(), store.getDataString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsHelper.getBoolean(list, "is_rated_old", false));
    }

    /** Tapping a file opens its preview: name, type and size, resolution, date, path; Open and Share. */
    @Test
    public void previewShowsDetails_opensAndShares() throws Exception {
        File kept = new File(Environment.getExternalStorageDirectory(), "Pictures/k.png");
        kept.getParentFile().mkdirs();
        // A real 3 by 2 PNG lets the preview read a resolution; the copy gets identical bytes and
        // a stamp one day later, which makes it row 1 of the group.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", kept);
        kept.setLastModified(T);
        File copy = new File(kept.getParentFile(), "z.png");
        Files.copy(kept.toPath(), copy.toPath());
        copy.setLastModified(T + 86_400_000L);
        Activity list = openList(R.id.layoutPhotos);
        // Row 1, the copy, is tapped, so the preview shows z.png's details.
        rows(list, 0).getChildAt(1).performClick();
        Activity preview = AppStart.follow(list);
        View root = preview.getWindow().getDecorView();
        assertEquals("z.png", text(root, R.id.fileName));
        // The type line joins the extension and the formatted size with " & ".
        assertEquals("png & " + AppState.formatSize(copy.length()), text(root, R.id.fileType));
        assertEquals("3 x 2", text(root, R.id.imageResolution));
        // The date is compared in the MMM dd yyyy form using the default locale and time zone.
        assertEquals(new SimpleDateFormat("MMM dd yyyy").format(new Date(T + 86_400_000L)), text(root, R.id.modifiedDate));
        assertEquals(copy.getPath(), text(root, R.id.path));

        preview.findViewById(R.id.openLayout).performClick();
        Intent view = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Open's data URI carries the file's own path.
        assertEquals(copy.getPath(), view.getData().getPath());
        preview.findViewById(R.id.shareLayout).performClick();
        // Share wraps an ACTION_SEND in a chooser; its stream is a content URI from the package's
        // .provider authority, ending in the file's path under storage.
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(preview.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Pictures/z.png"));
    }
}
