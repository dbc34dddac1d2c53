/*
 * Joins Cancellable with Future, so one object offers both cancel methods.
 */
package app.async;

import java.util.concurrent.Future;

public interface CancellableFuture<T> extends Cancellable, Future<T> {
}
