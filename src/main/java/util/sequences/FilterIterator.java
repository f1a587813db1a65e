/*
 * Lazily filtered iterator over a FilterSequence's source, pulling one element ahead and caching
 * it until next() hands it out.
 */
package util.sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilterIterator<T> implements Iterator<T> {
    public final FilterSequence sequence;
    public final Iterator iterator;
    /**
     * State -1 means not yet looked ahead, 1 means nextItem holds a ready element, 0 means
     * iteration is over.
     */
    public int state = -1;
    public T nextItem;

    public FilterIterator(FilterSequence filterSequence) {
        this.sequence = filterSequence;
        this.iterator = filterSequence.source.iterator();
        this.state = -1;
    }

    // ends the iteration at the first element that fails the predicate
    public final void computeNext() {
        if (iterator.hasNext()) {
            Object element = iterator.next();
            Object predicateResult = sequence.predicate.apply(element);
            // Unboxing throws NullPointerException if the predicate returns null.
            boolean shouldBeIncluded = (boolean) predicateResult;
            if (shouldBeIncluded) {
                this.state = 1;
                this.nextItem = (T) element;
                return;
            }
        }
        this.state = 0;
    }

    @Override
    public boolean hasNext() {
        // Only computes on -1, so repeated hasNext calls do not consume extra source elements.
        if (state == -1) {
            computeNext();
        }
        return state == 1;
    }

    @Override
    public T next() {
        if (state == -1) {
            computeNext();
        }
        if(this.state == 0 ) {
            throw new NoSuchElementException();
        }
        T it = this.nextItem;
        // Clearing the item and resetting to -1 lets the following call look ahead again.
        this.nextItem = null;
        state = -1;
        return it;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
