/*
 * Pairs an executor with a volatile slot for a lazily created address resolver.
 */
package app.resolver;

import io.netty.util.concurrent.EventExecutor;

public class LazyResolverHolder extends ResolverBase {

    public volatile SocketAddressResolver resolver;

    public LazyResolverHolder(EventExecutor executor) {
        super(executor);
    }
}
