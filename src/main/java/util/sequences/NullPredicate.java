/*
 * Predicate returning Boolean true exactly when its argument is null, shared through INSTANCE.
 */
package util.sequences;

import functions.UnaryFunction;
import runtime.FunctionBase;

public final class NullPredicate extends FunctionBase implements UnaryFunction {
    public static final NullPredicate INSTANCE = new NullPredicate();

    @Override
    public Object apply(Object obj) {
        return obj == null;
    }

    public NullPredicate() {
        super(1);
    }
}
