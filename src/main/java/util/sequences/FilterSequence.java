/*
 * Sequence that keeps a source and a predicate and gives each iterator() call a new FilterIterator
 * over them.
 */
package util.sequences;

import java.util.Iterator;

import functions.UnaryFunction;

public final class FilterSequence<T> implements Sequence<T> {

    public final Sequence<T> source;

    public final UnaryFunction<T, Boolean> predicate;

    public FilterSequence(Sequence<? extends T> sequence, UnaryFunction<? super T, Boolean> sequencePredicate) {
        super();
        // Unchecked casts narrow the wildcard types so FilterIterator can read them as plain
        // fields.
        source = (Sequence<T>) sequence;
        predicate = (UnaryFunction<T, Boolean>) sequencePredicate;
    }

    @Override
    public Iterator<T> iterator() {
        return new FilterIterator<T>(this);
    }
}
