/*
 * Builds sequences from an iterator or from a seed and a successor function.
 */
package util.sequences;

import java.util.Iterator;

import extensions.ExtensionsBase;
import functions.UnaryFunction;
import functions.ValueSupplier;
import runtime.FunctionBase;

public class SequenceBuilderKt extends ExtensionsBase {
    /**
     * Every iterator() call returns the same iterator, so the wrapped sequence holds one pass of
     * elements; the result is wrapped in ConstrainedSequence.
     */
    public static final <T> Sequence<T> asSequence(final Iterator<? extends T> it) {
        Sequence<T> seq = new Sequence<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) it;
            }
        };
        return (seq instanceof ConstrainedSequence) ? seq : new ConstrainedSequence<T>(seq);
    }

    public static final <T> Sequence<T> generateSequence(final T seed, UnaryFunction<? super T, ? extends T> successor) {
        ValueSupplier<T> nextFunction = new SeedFunction<T>(seed);
        // A null seed yields the shared empty sequence; otherwise the seed is supplied through
        // SeedFunction to GeneratorSequence together with the successor.
        return (seed == null ? (Sequence<T>) EmptySequence.INSTANCE : new GeneratorSequence<T>(nextFunction, successor));
    }

    private static final class SeedFunction<T> extends FunctionBase implements ValueSupplier<T> {
        private final T seed;

        SeedFunction(T t) {
           super(0);
            this.seed = t;
        }

        @Override
        public final T get() {
            return this.seed;
        }

    }
}
