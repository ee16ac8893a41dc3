/*
 * Callback contract for a cancel event and for the paths of deleted files.
 */
package app.callbacks;

public interface ActionCallback {
    void onCancel();

    void onFilesDeleted(String... strArr);
}
