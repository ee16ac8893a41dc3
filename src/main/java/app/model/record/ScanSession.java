package app.model.record;

import java.io.Serializable;

/**
 * Serializable, with only primitive and String fields, so default serialization applies.
 * length holds the byte length and modifiedTime the last-modified date (ms).
 */
public class ScanSession implements Serializable {
    public int count;
    public long modifiedTime;
    public String path;
    public boolean selected;
    public int status;
    public long length;
    /** 1-based index of this record's group in AppState.allVideoGroups. */
    public int groupNumber;
    /** Unique within the group. */
    public int id;
}
