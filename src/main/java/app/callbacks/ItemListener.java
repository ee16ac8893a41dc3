/*
 * Callback contract for item additions, changes, removals and a full clear.
 */
package app.callbacks;

public interface ItemListener {
    void onItemAdded(int i);

    void onItemChanged(String str, String str2, int i, Object obj);

    void onItemRemoved(int i);

    void onItemsCleared();
}
