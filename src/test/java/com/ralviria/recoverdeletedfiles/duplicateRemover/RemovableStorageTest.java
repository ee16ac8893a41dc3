/*
 * Checks, under Robolectric, that deleting from the duplicate list goes through a document tree
 * once one has been picked for the storage root. A shadow gives the context a second external
 * files folder. VolumeProvider, registered under AUTHORITY, answers document queries and
 * deleteDocument calls straight from the real folders and records each deleted id. The single test
 * feeds folder-picker results to the image list and checks that only the root is accepted and
 * stored. It then confirms a delete and compares the provider's record, and finally deletes a file
 * outside the volume to see that the provider is not called.
 */
package com.ralviria.recoverdeletedfiles.duplicateRemover;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import com.fast.photo.video.recovery.remove.duplicates.files.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.PrefsHelper;
import app.utils.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Removable storage (issue 6): the picked folder is kept only when it is the storage root, and a
 * delete of a file on it goes through the picked tree. Robolectric has one storage volume and no
 * storage provider, so the test gives the device a second volume (its root is the external
 * storage folder the scan walks) and serves that volume's tree from the real folders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemovableStorageTest.SecondVolume.class)
public class RemovableStorageTest {
    /**
     * Authority of VolumeProvider; tree URIs built with it route document calls to that provider.
     */
    static final String AUTHORITY = "test.volume.documents";

    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class SecondVolume extends ShadowContextImpl {
        @Override
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            // The first entry is the usual app folder; the second sits under external storage and
            // poses as the app folder on a second volume.
            return new File[]{getExternalFilesDir(type), new File(Environment.getExternalStorageDirectory(), "Android/data/app/files")};
        }
    }

    /**
     * The volume's documents as the system's storage provider serves them, over the real folders
     * (a document's id is its path); records the deleted ones.
     */
    public static class VolumeProvider extends ContentProvider {
        /**
         * Static so the test can read it after the app's calls; it outlives a single test, so the
         * test clears it first.
         */
        static final List<String> deleted = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            File file = new File(DocumentsContract.getDocumentId(uri));
            // The document id is a file path; a URI ending in /children asks for the folder's
            // listing, and any other URI asks for the document itself.
            boolean children = uri.getPath().endsWith("/children");
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File doc : children ? file.listFiles() : new File[]{file}) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    // Every column except the display name gets the path, so a document id read
                    // back from a row is again a path.
                    row[i] = projection[i].equals(Document.COLUMN_DISPLAY_NAME) ? doc.getName() : doc.getPath();
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The target arrives as a URI in the extras; any method other than deleteDocument
            // fails the test.
            String id = DocumentsContract.getDocumentId(extras.getParcelable(DocumentsContract.EXTRA_URI));
            assertEquals("android:deleteDocument", method);
            deleted.add(id);
            new File(id).delete();
            return null;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static Uri tree(File folder) {
        // The folder's path serves as both the tree id and its root document id.
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, folder.getPath());
    }

    @Test
    public void onlyTheStorageRootIsKept_deletesOnItGoThroughTheTree_othersThroughFile() throws Exception {
        // The provider is created under AUTHORITY, and the static record is cleared before the app
        // can call it.
        Robolectric.buildContentProvider(VolumeProvider.class).create(AUTHORITY);
        VolumeProvider.deleted.clear();
        // Reuses the list test's permission grant and file helpers.
        new DuplicateListTest().grant();
        File root = Environment.getExternalStorageDirectory();
        File kept = DuplicateListTest.put("Pictures/k.jpg", 500, 1000);
        File copy = DuplicateListTest.put("Pictures/m.jpg", 500, 2000);
        DuplicateImageActivity list = (DuplicateImageActivity) DuplicateListTest.openList(R.id.layoutPhotos);

        // A picked Pictures folder is not the storage root, so the screen shows a toast, starts
        // the tree picker again and stores no tree.
        list.onActivityResult(432, Activity.RESULT_OK, new Intent().setData(tree(kept.getParentFile())));
        assertEquals("Please select parent external storage dir", ShadowToast.getTextOfLatestToast());
        Intent picker = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        assertNull(PrefsHelper.getTreeUri(list));

        // Picking the root stores its tree URI, and the delete confirmation is then up for confirm
        // to accept.
        list.onActivityResult(432, Activity.RESULT_OK, new Intent().setData(tree(root)));
        assertEquals(tree(root).toString(), PrefsHelper.getTreeUri(list));
        DuplicateListTest.confirm();
        assertTrue(kept.exists());
        assertFalse(copy.exists());
        // The copy was removed through the provider's deleteDocument, with its path as id.
        assertEquals(List.of(copy.getPath()), VolumeProvider.deleted);

        // A file in the cache folder lies outside the volume's root: deleteFile must still return
        // true and remove it, without a new provider call.
        File off = new File(list.getCacheDir(), "off.jpg");
        assertTrue(off.createNewFile());
        assertTrue(AppState.deleteFile(list, list, off.getPath()));
        assertFalse(off.exists());
        assertEquals(1, VolumeProvider.deleted.size());
    }
}
