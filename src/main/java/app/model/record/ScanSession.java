package app.model.record;

import java.io.Serializable;

/**
 * Serializable, with only primitive and String fields, so default serialization applies.
 */
public class ScanSession implements Serializable {
    public int count;
    public long id;
    public String path;
    public boolean selected;
    public int status;
    public long time;
}
