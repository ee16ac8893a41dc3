/*
 * Declares an empty interface that requires no methods of its implementers.
 */
package app.contracts;

public interface Contract {
}
