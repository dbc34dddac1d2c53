/*
 * Spinner selection listener that posts the newly selected text to the view model's typeKey. The
 * indices and the old text are read only to cast them.
 */
package app.matrix.add;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;

public final class ViewModelUpdateLambda extends Lambda<Unit> implements Function4<Object, Object, Object, Object, Unit> {
    public final MatrixAddActivity activity;

    public ViewModelUpdateLambda(MatrixAddActivity matrixAddActivity) {
        super(4);
        this.activity = matrixAddActivity;
    }

    @Override
    public Unit invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        ((Number) obj).intValue();
        String oldValue = (String) obj2;
        ((Number) obj3).intValue();
        String newValue = (String) obj4;
        Intrinsics.checkNotNullParameter(newValue, "newItem");

        MatrixAddViewModel viewModel = this.activity.viewModel;
        if (viewModel != null) {
            // postValue hands the value to observers on the main thread later, so it can be called
            // from any thread.
            viewModel.typeKey.postValue(newValue);
            return Unit.INSTANCE;
        }
        // A listener that fires before the activity sets viewModel throws an exception naming that
        // property.
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
