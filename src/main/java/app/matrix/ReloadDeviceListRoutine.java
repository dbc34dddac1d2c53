/*
 * Coroutine body that always reloads the helper's matrix, unlike updateDeviceList, which reloads
 * only on a size mismatch. While holding the helper's monitor, it loads the matrix by its current
 * name or by matrixName and notifies the callback. It then copies the matrix's devices, or all
 * registry devices, sorts them by id and re-attaches state listeners. Finally it posts the list to
 * the spinner through updateDeviceSpinner.
 */
package app.matrix;

import app.connection.MatrixDeviceRegistry;
import com.prinefen.middle.model.MatrixDeviceModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
        c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.DeviceSpinnerHelper$updateDeviceListAfterClearPosition$1",
        f = "DeviceSpinnerHelper.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ReloadDeviceListRoutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DeviceSpinnerHelper helper;

    public ReloadDeviceListRoutine(DeviceSpinnerHelper helper, Continuation completion) {
        super(2, completion);
        this.helper = helper;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each create call yields a fresh routine bound to the same helper, since a routine
        // instance runs only once.
        return (Continuation<Unit>) (Continuation) new ReloadDeviceListRoutine(this.helper, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        CoroutineScope coroutineScope = (CoroutineScope) p1;
        Continuation completion = (Continuation) p2;
        ReloadDeviceListRoutine routine = new ReloadDeviceListRoutine(this.helper, completion);
        Unit unitValue = Unit.INSTANCE;
        routine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        // Locks the helper itself, the same monitor updateDeviceList's routine uses, so the two
        // reloads run one at a time.
        synchronized (this.helper) {
            String name;
            // The loaded matrix's name wins over matrixName; matrixName is used only when no
            // matrix or no name is present.
            if (helper.matrixModel == null || (name = helper.matrixModel.name) == null) {
                name = helper.matrixName;
            }
            helper.matrixModel = helper.scope.getMatrix(helper.context, name);
            // The callback is notified even when getMatrix returns null.
            helper.callback.onMatrixUpdated(helper.matrixModel);

            List<MatrixDeviceModel> tmp = null;

            // A loaded matrix with a null deviceList leaves the previous helper list in place.
            if (helper.matrixModel != null &&
                    (helper.matrixModel != null ? helper.matrixModel.deviceList : null) != null) {

                List<MatrixDeviceModel> sourceList = (helper.matrixModel != null ? helper.matrixModel.deviceList : null);
                if (sourceList != null) {
                    // Copying keeps the in-place sort below from reordering the matrix model's own
                    // list.
                    tmp = new ArrayList<>(sourceList);
                } else {
                    tmp = new ArrayList<>();
                }

                helper.deviceList = (ArrayList) tmp;
            }

            // without a matrix, fall back to all known devices
            if (helper.matrixModel == null) {
                helper.deviceList = new ArrayList<>(((MatrixDeviceRegistry) MatrixDeviceRegistry.instance).getDevices());
            }

            List<MatrixDeviceModel> deviceList = helper.deviceList;

            ArrayList<MatrixDeviceModel> arrayList = helper.deviceList;
            if (arrayList.size() > 1) {
                // Sorts in place by id; lists of zero or one element are left as they are.
                CollectionsKt.sortWith(deviceList, new DeviceListComparator<>());
            }

            // Refreshes each model's session and online flag. The state listener is rebound to
            // this helper on every call.
            for (MatrixDeviceModel model : helper.deviceList) {
                DeviceSpinnerHelper.attachStateListener(helper, model);
            }

            // Posts the rebuilt list to the spinner on the main dispatcher.
            helper.updateDeviceSpinner();

            return Unit.INSTANCE;
        }
    }
}
