package app.model.record;

import java.io.Serializable;

/**
 * Only primitives and a String, so default serialization covers every field.
 * length holds the byte length and modifiedTime the last-modified date (ms).
 */
public class FileRecord implements Serializable {
    public String path;
    public int kind;
    public long length;
    public long modifiedTime;
    public int count;
    public boolean selected;
    /** 1-based index of this record's group in AppState.allAudioGroups. */
    public int groupNumber;
    /** Unique within the group. */
    public int id;
}
