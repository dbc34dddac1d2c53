/*
 * Synchronous TaskStep that routes the end of the connection to the error handler and discards any
 * data the connection emits.
 */
package app.net;

import app.callback.ErrorCallback;
import app.task.TaskStep;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.DataCallback;

public class SimpleRequestTask implements TaskStep<Void> {
    public SimpleRequestTask(String sessionId) {

    }

    @Override
    public boolean isAsync() {
        return false;
    }

    @Override
    public void run(DataEmitter connection, ErrorCallback errorHandler) {
        connection.setEndCallback(errorHandler::onError);
        // With NullDataCallback set, each incoming chunk is dropped rather than read.
        connection.setDataCallback(new DataCallback.NullDataCallback());
    }
}
