package app.model.record;

import java.io.Serializable;

/**
 * Same fields as ScannedFile, but the two types are not interchangeable.
 * length holds the byte length and modifiedTime the last-modified date (ms).
 */
public class ThumbnailRecord implements Serializable {
    public int count;
    public int kind;
    public long length;
    public String path;
    public long modifiedTime;
    public boolean selected;
    /** 1-based index of this record's group in AppState.allDocumentGroups. */
    public int groupNumber;
    /** Unique within the group. */
    public int id;
}
