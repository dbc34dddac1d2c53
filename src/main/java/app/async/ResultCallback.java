/*
 * Receives the outcome of finished work as an exception together with a result.
 */
package app.async;

public interface ResultCallback<T> {
    void onComplete(Exception e, T result);
}
