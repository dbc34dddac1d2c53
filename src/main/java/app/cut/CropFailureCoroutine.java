/*
 * Coroutine body launched on the main dispatcher by CutCallback.onLoadEnd that tells the user the
 * cut failed by showing an error toast. As in the other coroutines here, create makes a new
 * instance tied to the same fragment, invoke runs it immediately, and invokeSuspend finishes in
 * one step without suspending.
 */
package app.cut;


import com.prinefen.middle.R;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import androidx.fragment.app.FragmentActivity;
import kotlin.ResultKt;
import toast.ToastBuilder;
import toast.ToastConfig;

@DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.offline.MatrixCutFragment$doCut$1$1$1$onFailure$1", f = "MatrixCutFragment.kt", l = {}, m = "invokeSuspend")
public final class CropFailureCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MatrixCutFragment fragment;

    public CropFailureCoroutine(MatrixCutFragment fragment, Continuation<? super CropFailureCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CropFailureCoroutine(fragment, (Continuation) completion);
    }

    @Override
    public Object invoke(Object value, Object completion) {
        return ((CropFailureCoroutine) (Object) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);

        // The message comes from the fragment's resources, so the fragment must still be attached
        // when this body runs on the main thread.
        String message = fragment.getResources().getString(R.string.matrix_cut_fail);
        Intrinsics.checkNotNullExpressionValue(message, "resources.getString(R.string.matrix_cut_fail)");

        FragmentActivity activity = fragment.getActivity();
        // A null result from getActivity() throws NullPointerException here, and the prompt is not shown.
        Intrinsics.checkNotNull(activity);
        ToastBuilder toast = new ToastBuilder(activity);
        ToastConfig config = ToastConfig.getInstance();
        // Both durations are written before show is called, so the toast is shown with these
        // values.
        config.animationDuration = 1000;
        config.displayDuration = 2000;
        // Shows the failure text with the error icon, passing the same 103 and false that
        // CutNameAction passes for its error prompt.
        toast.show(R.drawable.ic_prompt_error, 103, message, false);

        return Unit.INSTANCE;
    }

}
