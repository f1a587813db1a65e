/*
 * Shared iterator that has no elements: it reports nothing left and throws if asked for more.
 */
package collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The iterator of an empty collection or sequence. */
public final class NoElementsIterator implements Iterator<Object> {
    /**
     * The iterator keeps no state, so a single shared instance serves every caller.
     */
    public static final NoElementsIterator INSTANCE = new NoElementsIterator();

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        // next() always throws, as the Iterator contract requires once hasNext is false.
        throw new NoSuchElementException();
    }
}
