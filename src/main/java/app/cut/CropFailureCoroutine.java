package app.cut;

import androidx.fragment.app.s_2;

import com.prinefen.middle.R;

import e0.n_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.offline.Tab1CutFragment$doCut$1$1$1$onFailure$1", f = "Tab1CutFragment.kt", l = {}, m = "invokeSuspend")
public final class CropFailureCoroutine extends SuspendLambda implements Function2 {

    public final Tab1CutFragment fragment;

    public CropFailureCoroutine(Tab1CutFragment fragment, Continuation<? super CropFailureCoroutine> completion) {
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
        n_2.r(value);

        Tab1CutFragment _f5 = fragment;
        String _fail2 = _f5.getResources().getString(R.string.matrix_cut_fail);
        Intrinsics.g(_fail2, "resources.getString(R.string.matrix_cut_fail)");

        s_2 anon = _f5.H();
        // A null result from H() throws NullPointerException here, and the prompt is not shown.
        Intrinsics.checkNotNull(anon);
        m9.b_2 tb = new m9.b_2(anon);
        m9.a_2 config =
          m9.a_2.a();
        config.a = 1000;
        config.b = 2000;
        // Uses the same icon and arguments as the read-failure prompt in CutNameAction; only the
        // message differs.
        tb.d(R.drawable.ic_prompt_error, 103, _fail2, false);

        return Unit.INSTANCE;
    }

}
