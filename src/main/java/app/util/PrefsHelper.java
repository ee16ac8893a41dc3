package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the duplicate remover, kept in the "duplicateFileRemoverPref" file that the list
 * screens also read directly (the *_RESCAN_ENTER_PAGE_FIRST_TIME and ENTER_*_PAGE_AFTER_APPLY_FILTER
 * keys), plus a few in-memory per-category counters.
 */
public class PrefsHelper {
    public static final String PREF_NAME = "duplicateFileRemoverPref";
    public static final String KEY_SORT_ORDER = "SORT_ORDER";
    public static final String KEY_TREE_URI = "TREE_URI";
    public static final String KEY_DELETED_COUNT = "DELETED_COUNT";
    public static final String KEY_SCAN_STOPPED = "SCAN_STOPPED";

    /**
     * Number of duplicates left per category; lowered by the delete dialog, reset on rescan.
     */
    public static int imageCount, videoCount, audioCount, documentCount, otherCount;
    public static String imageGroupId = "", videoGroupId = "", audioGroupId = "", documentGroupId = "", otherGroupId = "";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Group sort order: "dateUp", "dateDown", "nameUp" or "nameDown". Oldest first by default, so
     * the kept first copy of a group is the oldest one.
     */
    public static String getSortOrder(Context context) {
        return prefs(context).getString(KEY_SORT_ORDER, "dateUp");
    }

    public static void setImageRescanFirstTime(Context context, boolean value) {
        putBoolean(context, "IMAGE_RESCAN_ENTER_PAGE_FIRST_TIME", value);
    }

    public static void setVideoRescanFirstTime(Context context, boolean value) {
        putBoolean(context, "VIDEO_RESCAN_ENTER_PAGE_FIRST_TIME", value);
    }

    public static void setAudioRescanFirstTime(Context context, boolean value) {
        putBoolean(context, "AUDIO_RESCAN_ENTER_PAGE_FIRST_TIME", value);
    }

    public static void setDocumentRescanFirstTime(Context context, boolean value) {
        putBoolean(context, "DOCUMENT_RESCAN_ENTER_PAGE_FIRST_TIME", value);
    }

    public static void setOtherRescanFirstTime(Context context, boolean value) {
        putBoolean(context, "OTHER_RESCAN_ENTER_PAGE_FIRST_TIME", value);
    }

    /**
     * SAF tree URI of the removable storage root, or null when none was picked.
     */
    public static String getTreeUri(Context context) {
        return prefs(context).getString(KEY_TREE_URI, null);
    }

    public static void saveTreeUri(Context context, String treeUri) {
        prefs(context).edit().putString(KEY_TREE_URI, treeUri).apply();
    }

    public static void clearTreeUri(Context context) {
        prefs(context).edit().remove(KEY_TREE_URI).apply();
    }

    /**
     * Running count of deleted duplicates.
     */
    public static int getCount(Context context) {
        return prefs(context).getInt(KEY_DELETED_COUNT, 0);
    }

    public static void setCount(Context context, int count) {
        prefs(context).edit().putInt(KEY_DELETED_COUNT, count).apply();
    }

    /**
     * Stop flag: true once the user left a running scan. Stored, so any context may read it; a
     * scan clears it when it starts.
     */
    public static boolean isActivityDestroyed(Context context) {
        return prefs(context).getBoolean(KEY_SCAN_STOPPED, false);
    }

    public static void setFlag(Context context, boolean stopped) {
        prefs(context).edit().putBoolean(KEY_SCAN_STOPPED, stopped).commit();
    }
}
