/*
 * Base for resolver holders: keeps a required, non-null executor and offers a close that does
 * nothing.
 */
package app.resolver;

import io.netty.util.concurrent.EventExecutor;

import java.io.Closeable;
import java.util.Objects;

public abstract class ResolverBase<T>
        implements Closeable {

    public final EventExecutor executor;

    public ResolverBase(EventExecutor executor) {
        this.executor = Objects.requireNonNull(executor, "executor");
    }

    @Override
    public void close() {

    }
}
