package app.matrix.add;

import app.functional.UnitValue;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;

public final class DismissAndFinishLambda extends y8.g_2 implements x8.l_2 {
    public final p1.d_2 dialog;
    public final MatrixAddActivity activity;

    public DismissAndFinishLambda(p1.d_2 dialog, MatrixAddActivity matrixAddActivity) {
        super(1);
        this.dialog = dialog;
        this.activity = matrixAddActivity;
    }

    /**
     * The argument is only null-checked; the captured dialog is dismissed before the activity
     * finishes.
     */
    @Override
    public Object i(Object obj) {
        t.d_2.h((p1.d_2) obj, "it");
        this.dialog.dismiss();
        this.activity.finish();
        return UnitValue.UNIT;
    }
}
