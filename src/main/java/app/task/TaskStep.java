/*
 * Contract for a request-processing step that runs against a DataEmitter and reports completion
 * through an ErrorCallback.
 */
package app.task;

import com.koushikdutta.async.DataEmitter;

import app.callback.ErrorCallback;

public interface TaskStep<T> {
    boolean isAsync();
    void run(DataEmitter ctx, ErrorCallback callback);
}
