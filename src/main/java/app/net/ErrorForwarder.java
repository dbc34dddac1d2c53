/*
 * ErrorCallback that ignores the exception and calls onFailure on the MatrixAddBinding it was
 * built with.
 */
package app.net;

import app.callback.ErrorCallback;

public class ErrorForwarder implements ErrorCallback {
    public final MatrixAddBinding binding;

    public ErrorForwarder(MatrixAddBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onError(Exception e) {
        binding.onFailure();
    }
}
