/*
 * Pairs a file path with its checkbox state for the recovery result list.
 */
package app.model;

public class SelectableItem {
    public String path;
    public boolean selected;

    public SelectableItem(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }
}
