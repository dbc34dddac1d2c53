/*
 * Shared group that creates InetSocketAddress resolvers for an executor, storing each new resolver
 * in a lazily filled holder. Each call builds its own holder, so the check always finds the slot
 * empty and a new resolver is made per call.
 */
package app.resolver;

import concurrent.EventExecutor;

import java.net.InetSocketAddress;

public final class InetSocketAddressResolverGroup extends AddressResolverGroup<InetSocketAddress> {

    public static final InetSocketAddressResolverGroup INSTANCE = new InetSocketAddressResolverGroup();

    @Override
    public SocketAddressResolver<InetSocketAddress> newResolver(EventExecutor executor) {
        LazyResolverHolder holder = new LazyResolverHolder(executor);
        SocketAddressResolver resolver = holder.resolver;

        // double-checked lazy creation of the resolver
        if (resolver == null) {
            synchronized (holder) {
                resolver = holder.resolver;
                if (resolver == null) {
                    resolver = new InetSocketAddressResolver(holder.executor, holder);
                    holder.resolver = resolver;
                }
            }
        }
        return resolver;
    }
}
