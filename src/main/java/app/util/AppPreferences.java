package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the "app_preferences" file, the one PromoAppsSyncThread stores the promo list
 * and its sync time in.
 */
public class AppPreferences {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored text, or null when the key is not set.
     */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static boolean getBoolean(Context context, String key, Boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
