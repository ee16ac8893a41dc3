/*
 * Named, collapsible group of ThumbnailRecord items, with a count field kept apart from the list.
 */
package app.model.record;

import java.util.List;

public class AudioGroup {
    public int count;
    public List<ThumbnailRecord> items;
    public String name;
    public boolean expanded;
}
