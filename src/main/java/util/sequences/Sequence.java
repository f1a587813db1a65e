/*
 * Has a single method, so a lambda that returns an iterator can serve as a Sequence.
 */
package util.sequences;

import java.util.Iterator;

/** A lazily computed series of values. */
public interface Sequence<T> {
    Iterator<T> iterator();
}
