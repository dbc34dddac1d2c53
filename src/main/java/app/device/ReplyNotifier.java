package app.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Base of the reply handlers: hands a parsed reply to the screens as a Message (what, data, and
 * as obj the id text of the channel it came on) sent to every Handler in HandlerRegistry.
 */
public abstract class ReplyNotifier {

    public void dispatch(int what, Bundle data, String channelId) {
        for (Handler handler : HandlerRegistry.handlers) {
            Message message = handler.obtainMessage(what, channelId);
            message.setData(data);
            message.sendToTarget();
        }
    }

    public void sendResult(int what, Bundle data, String channelId) {
        dispatch(what, data, channelId);
    }
}
