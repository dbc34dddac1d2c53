package app.connection;

import w7.ChannelContext;

/**
 * Start hook, plus a completion hook that receives the channel context.
 */
public interface ResultCallback {
    void onStart();

    void onComplete(ChannelContext channel);
}
