/*
 * Kotlin callback that closes the MaterialDialog captured at construction; it ignores its argument
 * and returns null.
 */
package app.ui.playlist;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function1;

public final class DismissHandler implements Function1 {
    public final MaterialDialog dialog;

    public DismissHandler(final MaterialDialog alert) {
        this.dialog = alert;
    }

    @Override
    public final Object invoke(final Object o) {
        final MaterialDialog alert = this.dialog;
        alert.dismiss();
        return null;
    }
}
