/*
 * Dialog button callback that dismisses the captured dialog and then finishes the captured
 * activity, closing the screen. The dialog passed to invoke is only null-checked.
 */
package app.matrix.add;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissAndFinishLambda extends Lambda implements Function1 {
    public final MaterialDialog dialog;
    public final MatrixAddActivity activity;

    public DismissAndFinishLambda(MaterialDialog dialog, MatrixAddActivity matrixAddActivity) {
        super(1);
        this.dialog = dialog;
        this.activity = matrixAddActivity;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((MaterialDialog) obj, "it");
        this.dialog.dismiss();
        // Dismissing first removes the dialog's window before its host activity goes away.
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
