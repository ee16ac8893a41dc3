package app.lib.common.core;

public final class LogTags {

    /**
     * The tag Logger writes every line under.
     */
    public static final String tag = "RecoverDeletedFiles";
}
