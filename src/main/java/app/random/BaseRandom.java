/*
 * Adapts a Random to RandomSource, leaving subclasses to choose which Random is used.
 */
package app.random;

import java.util.Random;

/** A RandomSource whose numbers come from the Random that {@link #currentRandom()} gives. */
public abstract class BaseRandom extends RandomSource {
    public abstract Random currentRandom();

    @Override
    public int nextInt() {
        // currentRandom is asked again on every call, so it may return a different Random each
        // time.
        return currentRandom().nextInt();
    }
}
