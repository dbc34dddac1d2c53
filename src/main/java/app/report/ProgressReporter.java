package app.report;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.device.HandlerRegistry;

/**
 * Base of the WLDY reply handlers: hands a parsed reply to the screens as a Message (what, data,
 * obj) sent to every Handler in HandlerRegistry.
 */
public abstract class ProgressReporter {

    public void reportProgress(int what, Bundle data, Object obj) {
        for (Handler handler : HandlerRegistry.handlers) {
            Message message = handler.obtainMessage(what, obj);
            message.setData(data);
            message.sendToTarget();
        }
    }
}
