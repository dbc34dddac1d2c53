package app.matrix.add;

import androidx.recyclerview.widget.RecyclerView;

import app.connection.DeviceSyncManager;
import app.databinding.MatrixAddBinding;
import app.functional.UnitValue;
import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;

/**
 * Runs when a matrix type is picked. It clears the device selection, stores the new type and
 * resets the sync state.
 */
public final class DeviceSpinnerSelectLambda extends y8.g_2 implements x8.r_2 {
    public final MatrixAddActivity activity;

    public DeviceSpinnerSelectLambda(MatrixAddActivity matrixAddActivity) {
        super(4);
        this.activity = matrixAddActivity;
    }

    /**
     * Only the new index and new item are used. The old ones are ignored.
     */
    @Override
    public Object m(Object obj, Object obj2, Object obj3, Object obj4) {
        ((Number) obj).intValue();
        String oldText = (String) obj2;
        int newIndex = ((Number) obj3).intValue();
        String newText = (String) obj4;
        t.d_2.h(newText, "newItem");

        MatrixAddViewModel viewModel = activity.viewModel;
        if (viewModel != null) {
            // The status text and device list are reset before the type changes, so stale devices
            // of the old type are dropped.
            viewModel.statusText.k("0");
            m8.l_2 empty = m8.l_2.h;
            activity.deviceList = empty;
            DeviceSpinnerAdapter adapter = this.activity.deviceSpinnerAdapter;
            if (adapter != null) {
                adapter.b(empty);
                RecyclerView.Adapter rvAdapter = this.activity.deviceSpinnerAdapter;
                if (rvAdapter != null) {
                    rvAdapter.notifyDataSetChanged();
                    MatrixAddBinding activeBinding = activity.binding;
                    if (activeBinding != null) {
                        activeBinding.deviceText.setText("");
                        // newIndex must be within typeNames, or get throws.
                        String str = activity.typeNames.get(newIndex);
                        MatrixAddViewModel vm = activity.viewModel;
                        if (vm != null) {
                            MatrixModel matrixModel = vm.matrix.getValue();
                            if (matrixModel != null) {
                                matrixModel.setType(str);
                            }
                            MatrixAddViewModel vm2 = activity.viewModel;
                            if (vm2 != null) {
                                // The flag records whether the chosen type is among the supported
                                // models.
                                vm2.visibleFlag.k(activity.supportedModels.contains(str));
                                DeviceSyncManager.state.reset();
                                return UnitValue.UNIT;
                            }
                            // A null viewModel ends here with an exception. The string names the
                            // missing field.
                            t.d_2.n("viewModel");
                            throw null;
                        }
                        t.d_2.n("viewModel");
                        throw null;
                    }
                    t.d_2.n("mBinding");
                    throw null;
                }
                t.d_2.n("deviceSpinnerAdapter");
                throw null;
            }
            t.d_2.n("deviceSpinnerAdapter");
            throw null;
        }
        t.d_2.n("viewModel");
        throw null;
    }
}
