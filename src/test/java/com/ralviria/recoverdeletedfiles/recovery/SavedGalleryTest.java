/*
 * Tests the gallery of recovered files opened from the Restored card: files are seeded under the
 * app-name folder's Images and Videos subfolders, then the gallery is opened and checked for
 * listing, opening, sharing and deleting. The helpers reach each tab's view through
 * gallery.pagerAdapter.fragments, so they only see a tab after its fragment and its view exist.
 * Tests also read or set the adapters' static lists, RecoveredImageAdapter.files and
 * VideoAdapter.videoFiles, which the full-screen and preview screens index by the position extra.
 */
package com.ralviria.recoverdeletedfiles.recovery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.recovered.ui.RecoveredImageAdapter;
import app.recovered.ui.VideoAdapter;
import app.start.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recovered-files gallery, opened from the Restored card. */
@RunWith(RobolectricTestRunner.class)
public class SavedGalleryTest {

    /**
     * Puts a file where recovery stores its copies, reusing RecoveryTest.write so the content is
     * the relative path.
     */
    static File saved(String folder, String name) throws Exception {
        return RecoveryTest.write(RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/" + folder + "/" + name);
    }

    static View page(SavedGallery gallery, int tab) {
        // Returns null while a tab's fragment is not registered; getView may still be null before
        // its view is created.
        return gallery.pagerAdapter.fragments.get(tab) == null ? null : gallery.pagerAdapter.fragments.get(tab).getView();
    }

    /**
     * A tab has read its folder once its list has an adapter or its empty layout is visible.
     */
    static boolean fetched(SavedGallery gallery, int tab) {
        View page = page(gallery, tab);
        return page != null && (((RecyclerView) page.findViewById(R.id.rvAlreadyBackup)).getAdapter() != null
                || page.findViewById(R.id.linearNoRec).getVisibility() == View.VISIBLE);
    }

    /** Opens the gallery from the Restored card and waits until both tabs have listed their folder. */
    static SavedGallery openGallery() throws Exception {
        SavedGallery gallery = (SavedGallery) RecoveryTest.open(R.id.cardRestored);
        AppStart.waitUntil(() -> fetched(gallery, 0) && fetched(gallery, 1));
        return gallery;
    }

    static RecyclerView list(SavedGallery gallery, int tab) {
        return page(gallery, tab).findViewById(R.id.rvAlreadyBackup);
    }

    /**
     * Empty means both the no-files layout is visible and the list is GONE, not just one of them.
     */
    static boolean empty(SavedGallery gallery, int tab) {
        return page(gallery, tab).findViewById(R.id.linearNoRec).getVisibility() == View.VISIBLE
                && list(gallery, tab).getVisibility() == View.GONE;
    }

    /**
     * Reads the message view of the latest dialog, so it only works for dialogs that have
     * android.R.id.message.
     */
    static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void answerYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the click lets the dismissal and any work it posts finish before
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shared file's FileProvider URI, checked by asking the provider for its name and size. */
    static void assertSharesFile(Activity from, String type, File file) throws Exception {
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(from).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(from.getPackageName() + ".provider", uri.getAuthority());
        // Querying the provider for OpenableColumns proves the URI resolves to that exact file, by
        // name and size.
        try (Cursor c = from.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(file.getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void restoredCard_listsPhotosAndVideos_tapOpensFullScreenImageAndVideoPreview() throws Exception {
        // The text file is not listed, so Photos shows 2 rows and Videos 1.
        saved("Images", "a.jpg");
        saved("Images", "b.png");
        saved("Images", "notes.txt");
        File video = saved("Videos", "v.mp4");

        SavedGallery gallery = openGallery();
        TabLayout tabs = gallery.findViewById(R.id.saved_gallery_tabs);
        assertEquals("Photos", tabs.getTabAt(0).getText());
        assertEquals("Videos", tabs.getTabAt(1).getText());
        assertEquals(2, list(gallery, 0).getAdapter().getItemCount());
        assertEquals(1, list(gallery, 1).getAdapter().getItemCount());

        // The row's name is read before tapping, then matched against the file at the position
        // extra the full-screen screen receives.
        View photoRow = RecoveryTest.row(list(gallery, 0), 1);
        String name = ((TextView) photoRow.findViewById(R.id.fileName)).getText().toString();
        photoRow.performClick();
        Activity full = AppStart.follow(gallery);
        assertEquals(FullScreenRecoveredImageActivity.class, full.getClass());
        assertEquals(name, RecoveredImageAdapter.files.get(full.getIntent().getIntExtra("position", -1)).getName());
        full.findViewById(R.id.imgBack).performClick();
        assertTrue(full.isFinishing());

        tabs.getTabAt(1).select();
        RecoveryTest.row(list(gallery, 1), 0).performClick();
        RecoveredVideoPreviewActivity preview = (RecoveredVideoPreviewActivity) AppStart.follow(gallery);
        assertEquals(video.getAbsolutePath(), shadowOf(preview.videoView).getVideoPath());
        preview.findViewById(R.id.layoutShare).performClick();
        assertSharesFile(preview, "video/*", video);
    }

    /** Share in the video preview once its list is gone, as after a process restart, only says so. */
    @Test
    public void videoPreviewShareWithoutItsList_showsAMessage() {
        // Clearing the static list stands for it being lost; Share then toasts something_wrong and
        // starts nothing.
        VideoAdapter.videoFiles = null;
        Activity preview = Robolectric.buildActivity(RecoveredVideoPreviewActivity.class, new Intent().putExtra("position", 0)).setup().get();
        preview.findViewById(R.id.layoutShare).performClick();
        assertEquals(preview.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void photoRow_sharesThroughFileProvider_deleteAsksThenRemovesFileUntilEmpty() throws Exception {
        saved("Images", "a.jpg");
        saved("Images", "b.png");
        SavedGallery gallery = openGallery();
        RecyclerView photos = list(gallery, 0);

        View row = RecoveryTest.row(photos, 0);
        // Files are taken from the adapter's own list, because its order decides which file row 0
        // shows.
        File first = RecoveredImageAdapter.files.get(0);
        File second = RecoveredImageAdapter.files.get(1);
        row.findViewById(R.id.llShare).performClick();
        assertSharesFile(gallery, "image/*", first);

        row.findViewById(R.id.llDelete).performClick();
        assertEquals(gallery.getString(R.string.delete_recovered), message());
        // After the first delete one row remains and the empty state stays hidden; deleting the
        // last row shows it.
        answerYes();
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(1, photos.getAdapter().getItemCount());
        assertFalse(empty(gallery, 0));

        RecoveryTest.row(photos, 0).findViewById(R.id.llDelete).performClick();
        answerYes();
        assertFalse(second.exists());
        assertTrue(empty(gallery, 0));
    }

    @Test
    public void toolbarDelete_asksThenDeletesEveryFileOfTheShownTab() throws Exception {
        File[] images = {saved("Images", "a.jpg"), saved("Images", "b.png")};
        File[] videos = {saved("Videos", "v.mp4"), saved("Videos", "w.3gp")};
        SavedGallery gallery = openGallery();

        page(gallery, 0).findViewById(R.id.toolbar_delete).performClick();
        assertEquals(gallery.getString(R.string.string_deleteAll_recovery), message());
        answerYes();
        answerYes(); // the Photos tab asks a second time
        // Gives delayed work half a second of looper time, then polls until the Photos page shows
        // its empty state.
        RecoveryTest.idle(500);
        AppStart.waitUntil(() -> empty(gallery, 0));
        for (File f : images) {
            assertFalse(f.exists());
        }
        // Videos survive, so the toolbar delete only clears the tab that is shown.
        for (File f : videos) {
            assertTrue(f.exists());
        }

        ((TabLayout) gallery.findViewById(R.id.saved_gallery_tabs)).getTabAt(1).select();
        page(gallery, 1).findViewById(R.id.toolbar_delete).performClick();
        answerYes();
        RecoveryTest.idle(500);
        AppStart.waitUntil(() -> empty(gallery, 1));
        for (File f : videos) {
            assertFalse(f.exists());
        }
    }
}
