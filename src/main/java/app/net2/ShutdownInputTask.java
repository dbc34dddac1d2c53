/*
 * Runnable that calls doShutdownInput on the stored channel with the stored promise, so a shutdown
 * can be queued on an executor.
 */
package app.net2;

import w7.ResultPromise;

public class ShutdownInputTask implements Runnable {

    public final NioSocketChannel channel;
    public final ResultPromise promise;

    public ShutdownInputTask(NioSocketChannel channel, ResultPromise promise) {
        this.channel = channel;
        this.promise = promise;
    }

    @Override
    public void run() {
        channel.doShutdownInput(promise);
    }
}
