/*
 * Base for asynchronous socket-address resolvers that accept one address type. The type is fixed
 * at construction through a matcher. resolve checks the type, returns already-resolved addresses
 * at once and otherwise hands a fresh promise to the subclass's doResolve.
 */
package app.resolver;

import io.netty.util.concurrent.EventExecutor;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.Promise;

import io.netty.util.internal.TypeParameterMatcher;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.channels.UnsupportedAddressTypeException;
import java.util.Objects;

public abstract class AbstractSocketAddressResolver<T extends SocketAddress>
        implements SocketAddressResolver<T> {

    public final EventExecutor executor;
    public final TypeParameterMatcher typeChecker;

    public AbstractSocketAddressResolver(EventExecutor executor, Class<? extends T> addressType) {
        this.executor = Objects.requireNonNull(executor, "executor");
        typeChecker = TypeParameterMatcher.get(addressType);
    }

    @Override
    public boolean isSupported(SocketAddress address) {
        return typeChecker.match(address);
    }

    @Override
    public final boolean isResolved(SocketAddress address) {
        // An address of another type is an error here, while resolve reports the same case as a
        // failed future.
        if (!typeChecker.match(address)) {
            throw new UnsupportedAddressTypeException();
        }

        return !((InetSocketAddress) address).isUnresolved();
    }

    @Override
    public final Future<T> resolve(SocketAddress address) {
        Objects.requireNonNull(address, "address");
        if (!typeChecker.match(address)) {
            // The wrong address type is reported through the returned future rather than thrown to
            // the caller.
            return executor.newFailedFuture(new UnsupportedAddressTypeException());
        }

        // An address that needs no lookup is returned unchanged as a completed future.
        if (isResolved(address)) {
            @SuppressWarnings("unchecked")
            final T cast = (T) address;
            return executor.newSucceededFuture(cast);
        }

        try {
            final Promise<T> promise = executor.newPromise();

            doResolve((T) address, promise);
            return promise;
        } catch (Exception e) {
            return executor.newFailedFuture(e);
        }
    }

    /**
     * Implementations must eventually complete the given promise with success or failure.
     */
    public abstract void doResolve(T unresolvedAddress, Promise<T> promise);

}
