/*
 * ThreadLocal that creates a separate Random the first time each thread calls get.
 */
package app.random;

import java.util.Random;

/** One Random per thread. */
public final class Storage extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
