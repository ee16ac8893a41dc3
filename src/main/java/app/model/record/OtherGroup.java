/*
 * Named, collapsible group of ScanSession items, with a count field kept apart from the list.
 */
package app.model.record;

import java.util.List;

public class OtherGroup {
    public int count;
    public List<ScanSession> items;
    public String name;
    public boolean expanded;
}
