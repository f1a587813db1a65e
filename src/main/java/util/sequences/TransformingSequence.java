/*
 * Lazy mapped view of a source sequence: each iterator() call wraps a new source iterator and
 * applies the transform to each element as next() is called.
 */
package util.sequences;

import java.util.Iterator;

import functions.UnaryFunction;

public final class TransformingSequence<T,R> implements Sequence<R> {
    public final Sequence<T> source;
    public final UnaryFunction<T,R> transform;

    public TransformingSequence(Sequence<? extends T> sequence, UnaryFunction<? super T, ? extends R> transformer) {
        this.source = (Sequence<T>) sequence;
        this.transform = (UnaryFunction<T,R>) transformer;
    }

    @Override
    public Iterator<R> iterator() {
        return new Iterator<R>() {
            public final Iterator<T> iterator = TransformingSequence.this.source.iterator();

            @Override
            public R next() {
                // The transform runs on every next call and nothing is cached, so exhaustion
                // errors come straight from the source iterator.
                return transform.apply(iterator.next());
            }

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }
}
