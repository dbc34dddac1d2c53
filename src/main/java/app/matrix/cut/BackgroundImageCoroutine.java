package app.matrix.cut;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Holds a view and a drawable so the background is set apart from where the bitmap was decoded.
 */
final class BackgroundImageCoroutine extends r8.h_2 implements x8.p {
    private final View targetView;
    private final Drawable backgroundDrawable;

    @Override
    public Object f(Object scope, Object completion) {
        BackgroundImageCoroutine coroutine = new BackgroundImageCoroutine(this.targetView, this.backgroundDrawable, (p8.d_2) completion);
        l8.i_2 unit = l8.i_2.a;
        coroutine.o(unit);
        return unit;
    }

    @Override
    public final Object o(Object result) {
        e0.n_2.r(result);
        // A null drawable clears the background.
        this.targetView.setBackground(this.backgroundDrawable);
        return l8.i_2.a;
    }

    BackgroundImageCoroutine(View targetView, Drawable backgroundDrawable, p8.d_2 completion) {
        super(2, completion);
        this.targetView = targetView;
        this.backgroundDrawable = backgroundDrawable;
    }

    @Override
    public final p8.d_2<l8.i_2> a(Object value, p8.d_2<?> completion) {
        return (p8.d_2<l8.i_2>) (p8.d_2) new BackgroundImageCoroutine(this.targetView, this.backgroundDrawable, completion);
    }
}
