/*
 * Static helpers for three jobs: building an ad request with no options set, mapping an audio file
 * path to its album art content URI through the MediaStore, and opening an app's store listing.
 */
package app.media;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.android.gms.ads.AdRequest;

public class MediaHelper {

    public static AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return new AdRequest(builder);
    }

    public static Uri getAlbumArtUri(Context context, String path) {
        Uri localUri = null;
        long albumId = 0;
        Uri artworkUri = Uri.parse("content://media/external/image/albumart");

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID };
        String selection = MediaStore.Audio.Media.DATA + "=? ";
        String[] selectionArgs = { path };
        // Matches rows whose DATA column equals the given path exactly, and only the first
        // matching row is read.
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int albumIdIndex = cursor.getColumnIndex("album_id");
                albumId = cursor.getLong(albumIdIndex);

                localUri = ContentUris.withAppendedId(artworkUri, albumId);
            }
            cursor.close();
        }

        // Stays null when the query returns no cursor or no row matches, so callers must handle a
        // null URI.
        return localUri;
    }

    public static void openInPlayStore(Context context, String applicationId) {
        try {
            // The market scheme is tried first; if starting it throws, for example because nothing
            // handles that scheme, the web listing URL is opened instead. NEW_TASK lets this start
            // from a context that is not an activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationId)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + applicationId)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

}
