/*
 * Applies a drawable as a view's background inside a coroutine, so a caller can decode the image
 * first and then post only the view change to the main dispatcher. invoke builds a fresh instance
 * through create, carrying the same view and drawable, and runs invokeSuspend at once; the body
 * never suspends.
 */
package app.cut;

import android.graphics.drawable.Drawable;
import android.view.View;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

@DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.offline.MatrixCutFragment$setBackGroundImg$1",
    f = "MatrixCutFragment.kt", l = {}, m = "invokeSuspend")
public final class BackgroundSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final View view;
    public final Drawable drawable;

    public BackgroundSetter(View view, Drawable drawable, Continuation<? super BackgroundSetter> completion) {
        super(2, (Continuation) completion);
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new BackgroundSetter(view, drawable,
            (Continuation<? super BackgroundSetter>) completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((BackgroundSetter) (Object) create(p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in as the result is rethrown before the view is touched; if the
        // drawable is null, setBackground removes any existing background.
        ResultKt.throwOnFailure(result);
        view.setBackground(drawable);
        return Unit.INSTANCE;
    }
}
