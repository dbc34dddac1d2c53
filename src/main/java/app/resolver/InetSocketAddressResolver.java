/*
 * Resolves an InetSocketAddress's host name with InetAddress.getByName on the calling thread. The
 * lookup completes a temporary promise from the holder's executor. A ResolveCompleteListener then
 * copies that outcome onto the caller's promise, rebuilding the address with its original port.
 */
package app.resolver;

import io.netty.util.concurrent.EventExecutor;
import io.netty.util.concurrent.Promise;

import java.security.PrivilegedExceptionAction;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.util.Objects;

public class InetSocketAddressResolver extends AbstractSocketAddressResolver<InetSocketAddress> {

    public final ResolverBase resolverHolder;

    public InetSocketAddressResolver(EventExecutor executor,
                                     ResolverBase resolverHolder) {
        super(executor, InetSocketAddress.class);
        this.resolverHolder = resolverHolder;
    }

    @Override
    public void doResolve(InetSocketAddress unresolvedAddress, Promise promise) {
        final ResolverBase holder = this.resolverHolder;
        final String hostname = unresolvedAddress.getHostName();

        // The temporary promise carries only the InetAddress; the port is restored later by the
        // listener.
        Promise pTmp = holder.executor.newPromise();

        Objects.requireNonNull(pTmp, "promise");
        try {
            try {
                final InetAddress address;
                try {
                    // The lookup runs inside doPrivileged, and the wrapped cause is unwrapped so
                    // an unknown host lands in the UnknownHostException branch.
                    address = AccessController.doPrivileged((PrivilegedExceptionAction<InetAddress>) () -> InetAddress.getByName(hostname));
                } catch (PrivilegedActionException e) {
                    throw (UnknownHostException) e.getCause();
                }
                pTmp.setSuccess(address);
            } catch (UnknownHostException e) {
                pTmp.setFailure(e);
            }
        } catch (Exception e) {
            pTmp = pTmp.setFailure(e);
        }

        // The caller's promise is completed only when this listener runs on the temporary promise.
        pTmp.addListener(new ResolveCompleteListener(this,
                promise, unresolvedAddress));

    }

    @Override
    public void close() {
        // Closing releases nothing; the holder is only null-checked.
        final ResolverBase holder = this.resolverHolder;
        Objects.requireNonNull(holder);
    }
}
