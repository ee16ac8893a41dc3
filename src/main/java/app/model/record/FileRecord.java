package app.model.record;

import java.io.Serializable;

/**
 * Only primitives and a String, so default serialization covers every field.
 */
public class FileRecord implements Serializable {
    public String path;
    public int kind;
    public long length;
    public long modifiedTime;
    public int count;
    public boolean selected;
}
