/*
 * A future that is also the callback for a raw result of type F. An error or a parse exception
 * completes it with that exception, a success goes to the subclass's parseResponse, and results
 * arriving after a cancel are ignored.
 */
package app.async;

import org.json.JSONException;

public abstract class JsonFuture<T, F> extends BlockingFuture<T> implements ResultCallback<F> {
    @Override
    public void onComplete(Exception e, F result) {
        if (isCancelled())
            return;
        if (e != null) {
            complete(e, null);
            return;
        }
        try {
            parseResponse(result);
        } catch (Exception ex) {
            complete(ex, null);
        }
    }

    public abstract void parseResponse(F response) throws JSONException;
}
