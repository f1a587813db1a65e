/*
 * One shared IMPLEMENTATIONS instance; its defaultRandom builds a new StorageRandom on every call
 * and caches none.
 */
package t3;

import app.random.RandomSource;
import app.random.StorageRandom;

/** The platform's implementations: the default random source is a per-thread Random. */
public class PlatformImplementations {
    public static final PlatformImplementations IMPLEMENTATIONS = new PlatformImplementations();

    public RandomSource defaultRandom() {
        return new StorageRandom();
    }
}
