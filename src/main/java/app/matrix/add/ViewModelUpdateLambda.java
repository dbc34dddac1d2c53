package app.matrix.add;

import app.functional.UnitValue;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;

public final class ViewModelUpdateLambda extends y8.g_2 implements x8.r_2 {
    public final MatrixAddActivity activity;

    public ViewModelUpdateLambda(MatrixAddActivity matrixAddActivity) {
        super(4);
        this.activity = matrixAddActivity;
    }

    /**
     * Only the new item is used, and it becomes the view model's type key. Both indices and the
     * old item are ignored.
     */
    @Override
    public Object m(Object obj, Object obj2, Object obj3, Object obj4) {
        ((Number) obj).intValue();
        String oldValue = (String) obj2;
        ((Number) obj3).intValue();
        String newValue = (String) obj4;
        t.d_2.h(newValue, "newItem");

        MatrixAddViewModel viewModel = this.activity.viewModel;
        if (viewModel != null) {
            viewModel.typeKey.k(newValue);
            return UnitValue.UNIT;
        }
        t.d_2.n("viewModel");
        throw null;
    }
}
