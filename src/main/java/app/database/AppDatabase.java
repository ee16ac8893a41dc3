package app.database;

import android.content.Context;

/**
 * The shared database object DatabaseHolder creates; it holds the context it was made with.
 */
public class AppDatabase {
    public final Context context;

    public AppDatabase(Context context) {
        this.context = context;
    }
}
