package app.model.record;

import java.io.Serializable;

/**
 * Fields are primitives and Strings, so default serialization covers all of them.
 * Despite their names, dateAdded holds the byte length and size the last-modified date (ms).
 */
public class MediaInfoRecord implements Serializable {
    public long dateAdded;
    public int type;
    public boolean selected;
    public String title;
    public long size;
    public int width;
    public String path;
    /** 1-based index of this record's group in AppState.allImageGroups. */
    public int groupNumber;
    /** Unique within the group. */
    public int id;
}
