package app.model.record;

import java.io.Serializable;

/**
 * Same fields as ThumbnailRecord, but the two types are not interchangeable.
 * length holds the byte length and modifiedTime the last-modified date (ms).
 */
public class ScannedFile implements Serializable {
    public int count;
    public int kind;
    public long length;
    public String path;
    public long modifiedTime;
    public boolean selected;
    /** 1-based index of this record's group in AppState.allOtherGroups. */
    public int groupNumber;
    /** Unique within the group. */
    public int id;
}
