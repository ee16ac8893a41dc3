package app.options;

/**
 * Marks a class that holds a set of options.
 */
public interface Option {
}
