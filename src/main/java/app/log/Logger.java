/*
 * Builds a log line from a format, optional arguments and an optional throwable, then writes it
 * through android.util.Log under the shared tag.
 */
package app.log;

import android.util.Log;

import app.lib.common.core.LogTags;

public final class Logger {

    public static volatile boolean enabled;

    public static void println(int priority, Throwable t, String format, Object... args) {

        if (args.length > 0) {
            format = String.format(format, args);
        }

        // A null format falls back to the throwable's message; the stack trace follows on a new
        // line.
        if (t != null) {
            format = String.format("%1$s\n%2$s", format != null ? format : t.getMessage(),
                    Log.getStackTraceString(t));
        }

        Log.println( priority, LogTags.tag, format );

    }


}
