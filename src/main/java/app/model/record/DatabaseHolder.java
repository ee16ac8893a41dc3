/*
 * Keeps a static Context and lazily builds one shared AppDatabase from it. The constructor must
 * run before getDatabase, because until then the static context is null.
 */
package app.model.record;

import android.content.Context;

import app.database.AppDatabase;

public class DatabaseHolder {
    public static AppDatabase database;
    public static Context context;

    public DatabaseHolder(Context context) {
        DatabaseHolder.context = context;
    }

    // Lazily creates the shared database instance
    public static AppDatabase getDatabase() {
        if (database == null) {
            database = new AppDatabase(context);
        }
        return database;
    }
}
