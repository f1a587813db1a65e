/*
 * Lazy sequence pairing a source with a predicate and the boolean its results must match; each
 * iterator() call starts a fresh FilteringIterator.
 */
package util.sequences;

import java.util.Iterator;

import functions.UnaryFunction;

public final class FilteringSequence<T> implements Sequence<T> {
    public final Sequence<T> source;
    /**
     * True keeps elements the predicate accepts, false keeps those it rejects.
     */
    public final boolean expected;
    public final UnaryFunction<T, Boolean> predicate;

    public FilteringSequence(Sequence<? extends T> sourceSequence, boolean predicateResultExpectedValue, UnaryFunction<? super T, Boolean> sequencePredicate) {
        this.source = (Sequence<T>) sourceSequence;
        this.expected = predicateResultExpectedValue;
        this.predicate = (UnaryFunction<T, Boolean>) sequencePredicate;
    }

    @Override
    public Iterator<T> iterator() {
        return new FilteringIterator(this);
    }

}
