/*
 * Holds a fixed arity for subclasses, which cannot change after construction.
 */
package runtime;

/** Base of the function objects, which know how many arguments they take. */
public abstract class FunctionBase {
    public final int arity;

    public FunctionBase(int arity) {
        this.arity = arity;
    }
}
