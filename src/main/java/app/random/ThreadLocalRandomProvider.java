package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import random.AbstractRandom;
import intrinsics.Intrinsics;

public final class ThreadLocalRandomProvider extends AbstractRandom {

    @Override
    public Random getRandom() {
        // Fetched on every call because a ThreadLocalRandom belongs to the thread that obtained
        // it.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current()");
        return current;
    }
}
