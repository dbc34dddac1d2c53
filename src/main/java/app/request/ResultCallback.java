package app.request;

import app.async.BlockingFuture;
import app.callback.ErrorCallback;
import v4.j_2;

public class ResultCallback implements ErrorCallback {
    public final BlockingFuture future;
    public final j_2 result;

    public ResultCallback(JsonParserUtil jsonParserUtil, BlockingFuture future, j_2 response) {
        this.future = future;
        this.result = response;
    }

    /**
     * A non-null exception fails the future. Null means success, and the shared response buffer
     * becomes the value.
     */
    @Override
    public void onError(Exception exception) {
        if (exception != null) {
            future.complete(exception, null);
            return;
        }
        // If setting the value throws, that exception fails the future instead.
        try {
            future.setValue(result);
        } catch (Exception e) {
            future.complete(e, null);
        }
    }
}
