/*
 * A one-argument function that dismisses the dialog captured at construction. The invoke argument
 * is only cast and null-checked, so an argument that is not a dialog throws ClassCastException.
 */
package app.matrix.ui;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogAction extends Lambda implements Function1 {
    public final MaterialDialog dialog;
    public DismissDialogAction(MaterialDialog $dialog) {
        super(1);
        this.dialog = $dialog;
    }

    @Override
    public Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((MaterialDialog)it, "it");
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
