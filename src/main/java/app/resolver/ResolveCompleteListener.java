/*
 * Completes a caller's promise from a finished InetAddress lookup. On success it pairs the address
 * with the original port, for example port 8080 stays 8080; on failure it passes the cause on.
 */
package app.resolver;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.FutureListener;
import io.netty.util.concurrent.Promise;

import java.net.InetAddress;
import java.net.InetSocketAddress;

public class ResolveCompleteListener implements FutureListener{

    public final Promise promise;
    public final InetSocketAddress address;

    /**
     * The resolver argument is accepted but not stored.
     */
    public ResolveCompleteListener(InetSocketAddressResolver resolver,
                                   Promise promise,
                                   InetSocketAddress address){
        this.promise = promise;
        this.address = address;
    }

    @Override
    public void operationComplete(Future future) {
        if(future.isSuccess()) {
            // getNow is safe here because isSuccess guarantees the result is set.
            final InetAddress inetAddress = (InetAddress) future.getNow();
            this.promise.setSuccess(new InetSocketAddress(
                    inetAddress, this.address.getPort()
            ));
        } else {
            this.promise.setFailure(future.cause());
        }
    }
}
