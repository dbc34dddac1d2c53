package app.task;

import v4.RequestContext;

import app.callback.ErrorCallback;

/**
 * A unit of work run against a request context; completion is reported through the given error
 * callback.
 */
public interface TaskStep<T> {
    boolean isAsync();
    void run(RequestContext ctx, ErrorCallback callback);
}
