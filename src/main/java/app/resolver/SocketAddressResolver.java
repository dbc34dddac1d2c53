/*
 * Contract for resolvers that check, test and asynchronously resolve socket addresses; close is
 * redeclared without Closeable's checked IOException.
 */
package app.resolver;

import io.netty.util.concurrent.Future;

import java.io.Closeable;
import java.net.SocketAddress;

public interface SocketAddressResolver<T extends SocketAddress> extends Closeable {

    boolean isSupported(SocketAddress address);

    boolean isResolved(SocketAddress address);

    Future<T> resolve(SocketAddress address);

    @Override
    void close();

}
