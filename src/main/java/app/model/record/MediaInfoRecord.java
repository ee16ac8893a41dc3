package app.model.record;

import java.io.Serializable;

/**
 * Fields are primitives and Strings, so default serialization covers all of them.
 */
public class MediaInfoRecord implements Serializable {
    public long dateAdded;
    public int type;
    public boolean selected;
    public String title;
    public long size;
    public int width;
    public String path;
}
