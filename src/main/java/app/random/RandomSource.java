/*
 * Supplies random ints through an abstract source; DEFAULT is a serializable source that forwards
 * each call to IMPLEMENTATION, which is chosen once when the class initializes.
 */
package app.random;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RandomSource {

  public abstract int nextInt();

  /** Serializable source that delegates to {@link #IMPLEMENTATION}. */
  public static final class SerializableRandomSource extends RandomSource implements Serializable {
    public SerializableRandomSource(DefaultConstructorMarker marker) {}

    @Override
    public int nextInt() {
      return RandomSource.IMPLEMENTATION.nextInt();
    }
  }

  public static final SerializableRandomSource DEFAULT = new SerializableRandomSource(null);
  /**
   * DEFAULT reads this field only when nextInt runs, not while DEFAULT is being constructed.
   */
  public static final RandomSource IMPLEMENTATION = t3.PlatformImplementations.IMPLEMENTATIONS.defaultRandom();
}
