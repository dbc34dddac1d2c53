/*
 * Async step that reads the request body as a string through QueryExecutor and keeps it in value.
 * It reports completion through callback.onError, where null means success.
 */
package app.task;

import app.request.QueryExecutor;

import com.koushikdutta.async.DataEmitter;

import app.callback.ErrorCallback;

import app.async.BlockingFuture;
import app.async.CancellableFuture;
import app.async.ResultCallback;

public class StringStep implements TaskStep<String> {

    /**
     * Stays null until the query completes, and on a failed query it holds whatever result came
     * with the error.
     */
    public String value;
    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void run(DataEmitter ctx, ErrorCallback callback) {
        CancellableFuture<String> query = new QueryExecutor().execute(ctx);
        ((BlockingFuture<String>)query).setCallback(new ResultCallback<String>() {
            @Override
            public void onComplete(Exception error, String result) {
                value = result;
                callback.onError(error);
            }
        });
    }

    @Override
    public String toString() {
        // Returns value as is, so it can be null before completion.
        return value;
    }
}
