/*
 * Smallest contract for work that can be cancelled and then queried for that state.
 */
package app.async;

public interface Cancellable {
    boolean cancel();

    boolean isCancelled();
}
