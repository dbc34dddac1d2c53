package app.matrix.add;

import androidx.recyclerview.widget.RecyclerView;

import app.functional.UnitValue;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;

/**
 * Coroutine body run after a device is checked. It refreshes the device spinner and then the
 * device list.
 */
@r8.e_2(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity$onDeviceChecked$future$1$1", f = "MatrixAddActivity.kt", l = {}, m = "invokeSuspend")
public final class DeviceRefreshCoroutine extends r8.h_2 implements x8.p {
    public final MatrixAddActivity activity;

    public DeviceRefreshCoroutine(MatrixAddActivity matrixAddActivity, p8.d_2<? super DeviceRefreshCoroutine> continuation) {
        super(2, (p8.d_2) continuation);
        this.activity = matrixAddActivity;
    }

    // Invoke entry. It builds a fresh instance bound to the given continuation and runs its body
    // at once.
    @Override
    public Object f(Object obj, Object obj2) {
        h9.z_2 coroutineScope = (h9.z_2) obj;
        p8.d_2 continuation = (p8.d_2) obj2;
        MatrixAddActivity matrixAddActivity = this.activity;
        DeviceRefreshCoroutine deviceRefreshCoroutine = new DeviceRefreshCoroutine(matrixAddActivity, continuation);
        UnitValue unitValue = UnitValue.UNIT;
        deviceRefreshCoroutine.o(unitValue);
        return unitValue;
    }

    @Override
    public final p8.d_2<UnitValue> a(Object obj, p8.d_2<?> continuation) {
        MatrixAddActivity matrixAddActivity = this.activity;
        return (p8.d_2<UnitValue>) (p8.d_2) new DeviceRefreshCoroutine(matrixAddActivity, (p8.d_2) continuation);
    }

    @Override
    public final Object o(Object obj) {
        e0.n_2.r(obj);
        // The spinner is refreshed before the list adapter is notified.
        this.activity.updateDeviceSpinner();
        RecyclerView.Adapter adapter = this.activity.adapter;
        // If the adapter was never set, an exception naming it is thrown.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return UnitValue.UNIT;
        }
        t.d_2.n("adapter");
        throw null;
    }
}
