/*
 * Supplies the calling thread's ThreadLocalRandom as the backing Random of a Kotlin platform
 * random, so each thread draws from its own generator.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.AbstractPlatformRandom;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomProvider extends AbstractPlatformRandom {

    @Override
    public Random getImpl() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current()");
        return current;
    }
}
