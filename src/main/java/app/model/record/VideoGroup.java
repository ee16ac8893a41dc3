/*
 * Named, collapsible group of ScannedFile items, with a count field kept apart from the list.
 */
package app.model.record;

import java.util.List;

public class VideoGroup {
    public int count;
    public List<ScannedFile> items;
    public String name;
    public boolean expanded;
}
