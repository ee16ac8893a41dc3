/*
 * Named, collapsible group of MediaInfoRecord items, with a count field kept apart from the list.
 */
package app.model.record;

import java.util.List;

public class ImageGroup {
    public int count;
    public List<MediaInfoRecord> items;
    public String name;
    public boolean expanded;
}
