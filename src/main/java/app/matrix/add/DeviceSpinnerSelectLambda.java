/*
 * Selection listener for the matrix type spinner. Choosing a type resets device state: the status
 * text goes back to "0", the device list and device spinner are emptied, and the mode spinner text
 * is cleared. It then stores the chosen type name on the current matrix, sets visibleFlag to
 * whether supportedModels contains it, and clears the device registry.
 */
package app.matrix.add;

import androidx.recyclerview.widget.RecyclerView;

import app.connection.MatrixDeviceRegistry;
import app.databinding.MatrixAddBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;
import java.util.List;
import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;

/**
 * Arguments arrive as old index, old text, new index and new text. Only the new index picks the
 * type; the new text is just null-checked.
 */
public final class DeviceSpinnerSelectLambda extends Lambda<Unit> implements Function4<Object, Object, Object, Object, Unit> {
    public final MatrixAddActivity activity;

    public DeviceSpinnerSelectLambda(MatrixAddActivity matrixAddActivity) {
        super(4);
        this.activity = matrixAddActivity;
    }

    @Override
    public Unit invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        ((Number) obj).intValue();
        String oldText = (String) obj2;
        int newIndex = ((Number) obj3).intValue();
        String newText = (String) obj4;
        Intrinsics.checkNotNullParameter(newText, "newItem");

        MatrixAddViewModel viewModel = activity.viewModel;
        if (viewModel != null) {
            viewModel.statusText.postValue("0");
            // One empty list is shared by the activity's device list and the spinner adapter.
            List empty = CollectionsKt.emptyList();
            activity.deviceList = empty;
            DeviceSpinnerAdapter adapter = this.activity.deviceSpinnerAdapter;
            if (adapter != null) {
                // setItems sends no notification, so notifyDataSetChanged follows on the same
                // adapter to redraw the dropdown.
                adapter.setItems(empty);
                RecyclerView.Adapter rvAdapter = this.activity.deviceSpinnerAdapter;
                if (rvAdapter != null) {
                    rvAdapter.notifyDataSetChanged();
                    MatrixAddBinding activeBinding = activity.mBinding;
                    if (activeBinding != null) {
                        activeBinding.spinnerMode.setText("");
                        // The type name comes from typeNames by the new index, not from the
                        // spinner text. An index past the end of that list throws.
                        String str = activity.typeNames.get(newIndex);
                        MatrixAddViewModel vm = activity.viewModel;
                        if (vm != null) {
                            MatrixModel matrixModel = vm.matrix.getValue();
                            // When the matrix has no value yet, the type is not stored, but the
                            // rest of the reset still runs.
                            if (matrixModel != null) {
                                matrixModel.setType(str);
                            }
                            MatrixAddViewModel vm2 = activity.viewModel;
                            if (vm2 != null) {
                                vm2.visibleFlag.postValue(activity.supportedModels.contains(str));
                                // postValue delivers the flag on the main thread later, while the
                                // registry is cleared right away.
                                MatrixDeviceRegistry.instance.clear();
                                return Unit.INSTANCE;
                            }
                            // A missing activity property stops the reset with an exception naming
                            // it, after the earlier steps have already run.
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("deviceSpinnerAdapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("deviceSpinnerAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
