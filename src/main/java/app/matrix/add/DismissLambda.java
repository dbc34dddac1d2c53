package app.matrix.add;

import app.functional.UnitValue;

public final class DismissLambda extends y8.g_2 implements x8.l_2 {
    public final p1.d_2 dialog;

    public DismissLambda(p1.d_2 dialog) {
        super(1);
        this.dialog = dialog;
    }

    /**
     * Dismisses the captured dialog. The argument is only null-checked.
     */
    @Override
    public Object i(Object obj) {
        p1.d_2 it = (p1.d_2) obj;
        t.d_2.h(it, "it");
        this.dialog.dismiss();
        return UnitValue.UNIT;
    }
}
