/*
 * Holds two public static int arrays, of two and one values.
 */
package app.listeners;

public final class ResourceIds {

    public static final int[] attrsPrimary = {
            2130903759,
            2130903760};

    public static final int[] attrsSecondary = {
            2130903761};
}
