/*
 * Sets a view's background to a given drawable as a coroutine body. This lets a caller decode an
 * image on one thread and apply it on the dispatcher it launches with, which is the main
 * dispatcher in CommonUploadFragment.setBackgroundImage. invoke and create each build a fresh
 * instance with the same view and drawable.
 */
package app.matrix.cut;

import android.graphics.drawable.Drawable;
import android.view.View;

final class BackgroundImageCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    private final View targetView;
    private final Drawable backgroundDrawable;

    /**
     * Builds a fresh instance and runs its body at once, returning Unit without suspending.
     */
    @Override
    public Object invoke(Object scope, Object completion) {
        BackgroundImageCoroutine coroutine = new BackgroundImageCoroutine(this.targetView, this.backgroundDrawable, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * Rethrows a failed result before touching the view; a null drawable clears the background.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        this.targetView.setBackground(this.backgroundDrawable);
        return kotlin.Unit.INSTANCE;
    }

    BackgroundImageCoroutine(View targetView, Drawable backgroundDrawable, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.targetView = targetView;
        this.backgroundDrawable = backgroundDrawable;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new BackgroundImageCoroutine(this.targetView, this.backgroundDrawable, completion);
    }
}
