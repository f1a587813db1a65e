/*
 * Sequence with no elements, shared as the single INSTANCE and handing out the shared no-elements
 * iterator every time.
 */
package util.sequences;

import java.util.Iterator;

import collections.NoElementsIterator;

public final class EmptySequence implements Sequence {
    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public Iterator iterator() {
        return NoElementsIterator.INSTANCE;
    }
}
