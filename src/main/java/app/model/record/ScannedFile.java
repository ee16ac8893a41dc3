package app.model.record;

import java.io.Serializable;

/**
 * Same fields as ThumbnailRecord, but the two types are not interchangeable.
 */
public class ScannedFile implements Serializable {
    public int count;
    public int kind;
    public long modifiedTime;
    public String path;
    public long size;
    public boolean selected;
}
