/*
 * Builds values lazily from a seed supplier and a step function. Each iterator call starts a fresh
 * walk with its own state, so the supplier runs again for every iterator.
 */
package util.sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

import functions.UnaryFunction;
import functions.ValueSupplier;

/** The first value, then each next value computed from the one before, until one is null. */
public final class GeneratorSequence<T> implements Sequence<T> {
    public final ValueSupplier<T> getInitialValue;
    public final UnaryFunction<? super T, ? extends T> getNextValue;

    public GeneratorSequence(ValueSupplier<T> getInitialValue, UnaryFunction<? super T, ? extends T> getNextValue) {
        this.getInitialValue = getInitialValue;
        this.getNextValue = getNextValue;
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            /** -2: nothing computed yet; -1: next value not computed; 0: finished; 1: nextItem ready. */
            int state = -2;
            T nextItem;

            void computeNext() {
                // The seed is fetched only on the first computation, and later steps receive the
                // last value; a seed of 1 with a step that doubles below 8 and returns null
                // otherwise yields 1, 2, 4, 8.
                nextItem = state == -2 ? getInitialValue.get() : getNextValue.apply(nextItem);
                state = nextItem == null ? 0 : 1;
            }

            @Override
            public boolean hasNext() {
                if (state < 0) {
                    computeNext();
                }
                return state == 1;
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Setting -1 makes the next hasNext compute the following value, while repeated
                // hasNext calls without next keep state 1 and do not advance; once state is 0 the
                // step is never called again.
                state = -1;
                return nextItem;
            }
        };
    }
}
