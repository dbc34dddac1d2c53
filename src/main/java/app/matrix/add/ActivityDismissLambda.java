package app.matrix.add;

import app.functional.UnitValue;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;

public final class ActivityDismissLambda extends y8.g_2 implements x8.l_2 {
    public final MatrixAddActivity activity;
    public final p1.d_2 dialog;

    public ActivityDismissLambda(MatrixAddActivity activity, p1.d_2 dialog) {
        super(1);
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Refreshes the matrix before dismissing, so the refresh runs while the dialog is still
     * showing.
     */
    @Override
    public Object i(Object obj) {
        t.d_2.h((p1.d_2) obj, "it");
        this.activity.refreshMatrix();
        this.dialog.dismiss();
        return UnitValue.UNIT;
    }
}
