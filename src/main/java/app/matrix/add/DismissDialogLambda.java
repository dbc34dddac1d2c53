/*
 * Dialog button callback that dismisses the dialog given at construction. The dialog argument of
 * invoke is null-checked but not used, and the call always returns Unit.
 */
package app.matrix.add;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogLambda extends Lambda implements Function1 {
    public final MaterialDialog dialog;

    public DismissDialogLambda(MaterialDialog confirmDialog) {
        super(1);
        this.dialog = confirmDialog;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((MaterialDialog) obj, "it");
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
