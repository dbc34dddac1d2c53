package app.ui.playlist;

import dialogs.ConfirmDialog;

import functions.ActionCallback;

/**
 * Closes the captured dialog and ignores the argument passed to invoke.
 */
public final class DismissHandler implements ActionCallback {
    public final ConfirmDialog dialog;

    public DismissHandler(final ConfirmDialog alert) {
        this.dialog = alert;
    }

    @Override
    public final Object invoke(final Object o) {
        final ConfirmDialog alert = this.dialog;
        alert.dismiss();
        return null;
    }
}
