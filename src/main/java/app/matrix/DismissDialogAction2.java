/*
 * Kotlin one-argument function object that dismisses the dialog captured at construction; the
 * dialog passed to invoke is only checked for null.
 */
package app.matrix;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogAction2 extends Lambda implements Function1 {

    @Override
    public Object invoke(Object value) {
        // Throws if the argument is null or is not a MaterialDialog.
        Intrinsics.checkNotNullParameter((MaterialDialog) value, "it");
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }

    public final MaterialDialog dialog;

    public DismissDialogAction2(MaterialDialog dialog) {
        super(1);
        this.dialog = dialog;
    }
}
