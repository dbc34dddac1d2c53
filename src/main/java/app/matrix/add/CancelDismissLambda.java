package app.matrix.add;

import app.functional.UnitValue;

public final class CancelDismissLambda extends y8.g_2 implements x8.l_2 {
    public final p1.d_2 dialog;

    public CancelDismissLambda(p1.d_2 confirmDialog) {
        super(1);
        this.dialog = confirmDialog;
    }

    /**
     * Dismisses the captured dialog. The argument is only null-checked.
     */
    @Override
    public Object i(Object obj) {
        t.d_2.h((p1.d_2) obj, "it");
        this.dialog.dismiss();
        return UnitValue.UNIT;
    }
}
