package app.matrix;

import app.callback.ActionCallback;
import app.check.Intrinsics;
import app.dialog.ConfirmDialog;
import app.functional.UnitValue;
import app.lambda.Lambda;

/**
 * Dialog callback that only dismisses the captured dialog; the argument is null-checked but
 * otherwise unused.
 */
public final class DismissDialogAction2 extends Lambda implements ActionCallback {

    @Override
    public Object invoke(Object value) {
        Intrinsics.checkNotNullParameter((ConfirmDialog) value, "it");
        this.dialog.dismiss();
        return UnitValue.UNIT;
    }

    public final ConfirmDialog dialog;

    public DismissDialogAction2(ConfirmDialog dialog) {
        super(1);
        this.dialog = dialog;
    }
}
