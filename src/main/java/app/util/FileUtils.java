package app.util;

import android.content.Context;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * Storage helpers for the delete flow: the removable SD-card root and the check of the folder
 * picked for write access (request 432).
 */
public class FileUtils {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Root of the removable storage (e.g. "/storage/1234-5678"), or null when there is none. The
     * first app-specific directory is on the primary storage; any further one lies on a removable
     * volume and is cut at its "/Android/" part.
     */
    public static String getSdCardPath(Context context) {
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] == null) {
                continue;
            }
            String path = dirs[i].getAbsolutePath();
            int cut = path.indexOf("/Android/");
            if (cut > 0) {
                return path.substring(0, cut);
            }
        }
        return null;
    }

    /**
     * True only when the picked tree is the removable storage root itself: the tree's name (as
     * DocumentFile reports it for a volume root) equals the root folder's name.
     */
    public static boolean isParentStorageDir(Context context, String pickedTreeName) {
        String sdCardPath = getSdCardPath(context);
        return sdCardPath != null && pickedTreeName != null
                && new File(sdCardPath).getName().equals(pickedTreeName);
    }
}
