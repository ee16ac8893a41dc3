package app.model.record;

import java.io.Serializable;

/**
 * Serializable, with only primitive and String fields, so default serialization applies.
 * time holds the byte length and id the last-modified date (ms); recordId is the record's id.
 */
public class ScanSession implements Serializable {
    public int count;
    public long id;
    public String path;
    public boolean selected;
    public int status;
    public long time;
    /** 1-based index of this record's group in AppState.allVideoGroups. */
    public int groupNumber;
    /** Unique within the group (id holds the date). */
    public int recordId;
}
