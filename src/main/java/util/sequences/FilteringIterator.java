/*
 * Iterator that skips source elements until the predicate's result equals the sequence's expected
 * flag, so one class serves both keep-if-true and keep-if-false filtering. It looks one element
 * ahead, caches it, and tracks readiness in state.
 */
package util.sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator implements Iterator {
    public final FilteringSequence sequence;
    public final Iterator iterator;
    public int state = -1;
    public Object nextItem;

    public FilteringIterator(FilteringSequence sequence) {
        this.sequence = sequence;
        this.iterator = sequence.source.iterator();
        this.state = -1;
    }


    public final void computeNext() {
        boolean atLeastOneNext = false;
        while (true) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                Object predicateResult = sequence.predicate.apply(element);
                boolean shouldBeIncluded = (boolean) predicateResult;
                // With expected false, an element whose predicate returns false is kept; for
                // example NullPredicate with false yields only non-null elements.
                if (shouldBeIncluded == (sequence.expected)) {
                    this.nextItem = element;
                    atLeastOneNext = true;
                    break;
                }
            } else {
                // Running out of source elements ends iteration for good, since state becomes 0
                // and is never reset.
                atLeastOneNext = false;
                break;
            }
        }
        this.state = atLeastOneNext ? 1 : 0;
    }

    @Override
    public boolean hasNext() {
        if (state == -1) {
            computeNext();
        }
        return state == 1;
    }

    @Override
    public Object next() {
        if (state == -1) {
            computeNext();
        }
        if(this.state == 0 ) {
            throw new NoSuchElementException();
        }
        Object it = this.nextItem;
        this.nextItem = null;
        // Back to -1 so the next call looks ahead again.
        state = -1;
        return it;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
