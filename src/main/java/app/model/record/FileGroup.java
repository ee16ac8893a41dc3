/*
 * Named, collapsible group of FileRecord entries, with a count field kept apart from the list.
 */
package app.model.record;

import java.util.List;

public class FileGroup {
    public int count;
    public List<FileRecord> files;
    public String name;
    public boolean expanded;
}
