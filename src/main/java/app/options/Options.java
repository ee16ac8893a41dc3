/*
 * Implements Option; its constructor accepts a boolean flag but keeps nothing.
 */
package app.options;

public class Options implements Option {

    public Options(boolean useRs) {

    }

}
