/*
 * Generic interface for a function that takes no argument.
 */
package functions;

/** A function of no argument. */
public interface ValueSupplier<T> {
    T get();
}
