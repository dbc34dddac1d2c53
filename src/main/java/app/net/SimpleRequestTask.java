package app.net;

import app.callback.ActionHandler;
import app.callback.ErrorCallback;
import app.task.TaskStep;
import v4.Connection;

public class SimpleRequestTask implements TaskStep<Void> {
    public SimpleRequestTask(String sessionId) {

    }

    @Override
    public boolean isAsync() {
        return false;
    }

    @Override
    public void run(Connection connection, ErrorCallback errorHandler) {
        // This step is synchronous and only wires the error callback and a default action handler
        // into the connection.
        connection.setErrorCallback(errorHandler);
        connection.setActionHandler(new ActionHandler.DefaultActionHandler());
    }
}
