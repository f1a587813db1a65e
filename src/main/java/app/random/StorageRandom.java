package app.random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

/** Random whose current {@link Random} instance is taken from {@code implStorage}. */
public final class StorageRandom extends BaseRandom {
  @Override
  public Random currentRandom() {
    Random random = implStorage.get();
    // Fails instead of returning null when the storage holds no value.
    Intrinsics.checkNotNullExpressionValue(random, "implStorage.get()");
    return random;
  }

  public final Storage implStorage = new Storage();

}
