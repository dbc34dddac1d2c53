/*
 * Dialog button callback whose only effect is dismissing the dialog captured at construction. The
 * argument must be non-null but is otherwise ignored, and Unit is returned.
 */
package app.matrix.add;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissLambda extends Lambda implements Function1 {
    public final MaterialDialog dialog;

    public DismissLambda(MaterialDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object obj) {
        MaterialDialog it = (MaterialDialog) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
