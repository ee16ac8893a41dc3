package app.model.record;

import java.io.Serializable;

/**
 * Same fields as ScannedFile, but the two types are not interchangeable.
 */
public class ThumbnailRecord implements Serializable {
    public int count;
    public int kind;
    public long modifiedTime;
    public String path;
    public long size;
    public boolean selected;
}
