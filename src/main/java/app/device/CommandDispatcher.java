/*
 * Routes a parsed frame, given as an array of two-character hex strings, to the CommandHandler
 * registered under its fourth element.
 */
package app.device;

import io.netty.channel.ChannelHandlerContext;

public class CommandDispatcher {
    public CommandRouter router;

    public void dispatch(String[] packet, ChannelHandlerContext ctx) {
        try {
            String commandId = packet[3];
            CommandRouter commandRouter = router;
            // The lookup key is upper-cased, so lower-case hex from the frame still matches an
            // upper-case key.
            String commandIdUpper = commandId.toUpperCase();
            CommandHandler handler = commandRouter.handlers.get(commandIdUpper);
            if (handler == null) {
                throw new NullPointerException("can not get a object by key " + commandIdUpper);
            }
            handler.handle(packet, ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
