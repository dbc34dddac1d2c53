/*
 * Dialog button callback that refreshes the matrix on the captured activity and then dismisses the
 * captured dialog. The dialog handed to invoke is only null-checked.
 */
package app.matrix.add;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityDismissLambda extends Lambda implements Function1 {
    public final MatrixAddActivity activity;
    public final MaterialDialog dialog;

    public ActivityDismissLambda(MatrixAddActivity activity, MaterialDialog dialog) {
        super(1);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((MaterialDialog) obj, "it");
        // The refresh runs first, and the dialog that gets dismissed is the one captured at
        // construction, not the argument.
        this.activity.refreshMatrix();
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
