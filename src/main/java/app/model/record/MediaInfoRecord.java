package app.model.record;

import java.io.Serializable;

/**
 * Fields are primitives and Strings, so default serialization covers all of them.
 * length holds the byte length and modifiedTime the last-modified date (ms).
 */
public class MediaInfoRecord implements Serializable {
    public long length;
    public int type;
    public boolean selected;
    public String title;
    public long modifiedTime;
    public int width;
    public String path;
    /** 1-based index of this record's group in AppState.allImageGroups. */
    public int groupNumber;
    /** Unique within the group. */
    public int id;
}
