/*
 * Coroutine body that refreshes the activity's device spinner and then tells its list adapter that
 * all data changed. invoke builds a fresh copy bound to the same activity and runs its body at
 * once, and create does the same for the coroutine machinery. The body has no suspension point, so
 * it finishes in one call. Because it updates views and a RecyclerView adapter, it must run on the
 * main thread.
 */
package app.matrix.add;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;

@DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity$onDeviceChecked$future$1$1", f = "MatrixAddActivity.kt", l = {}, m = "invokeSuspend")
public final class DeviceRefreshCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MatrixAddActivity activity;

    public DeviceRefreshCoroutine(MatrixAddActivity matrixAddActivity, Continuation<? super DeviceRefreshCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = matrixAddActivity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        Continuation continuation = completion;
        MatrixAddActivity matrixAddActivity = this.activity;
        // Each call runs on a new instance that holds the given continuation, leaving this one
        // untouched.
        DeviceRefreshCoroutine deviceRefreshCoroutine = new DeviceRefreshCoroutine(matrixAddActivity, continuation);
        Unit unitValue = Unit.INSTANCE;
        deviceRefreshCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        MatrixAddActivity matrixAddActivity = this.activity;
        return (Continuation<Unit>) (Continuation) new DeviceRefreshCoroutine(matrixAddActivity, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here before any view is touched.
        ResultKt.throwOnFailure(obj);
        this.activity.updateDeviceSpinner();
        RecyclerView.Adapter adapter = this.activity.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        }
        // The activity sets up adapter; running before that throws an exception naming the
        // property.
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }
}
