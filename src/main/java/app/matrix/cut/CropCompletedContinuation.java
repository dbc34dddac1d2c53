package app.matrix.cut;

import h9.z_2;

/**
 * Refreshes the whole shared adapter after a task is bound. It holds no state, so every instance
 * does the same work.
 */
@r8.e_2(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.MatrixCutingFragment$upload$1$1$onCropCompleted$1", f = "MatrixCutingFragment.kt", l = {}, m = "invokeSuspend")
public final class CropCompletedContinuation extends r8.h_2 implements x8.p {
    @Override
    public Object f(final Object o, final Object o_2) {
        final z_2 scope = (z_2) o;
        final p8.d_2 continuation = (p8.d_2) o_2;
        // The new instance is discarded. f runs the same body as o directly.
        new CropCompletedContinuation(continuation);
        final l8.i_2 unit = l8.i_2.a;
        e0.n_2.r(unit);
        final CommonUploadFragment companion = CommonUploadFragment.Companion;
        CommonUploadFragment.getAdapter().notifyDataSetChanged();
        return unit;
    }

    public CropCompletedContinuation(final p8.d_2<? super CropCompletedContinuation> continuation) {
        super(2, (p8.d_2) continuation);
    }

    @Override
    public final p8.d_2<l8.i_2> a(final Object o, final p8.d_2<?> continuation) {
        return (p8.d_2<l8.i_2>) (p8.d_2) new CropCompletedContinuation((p8.d_2) continuation);
    }

    @Override
    public final Object o(final Object o) {
        e0.n_2.r(o);
        final CommonUploadFragment companion = CommonUploadFragment.Companion;
        CommonUploadFragment.getAdapter().notifyDataSetChanged();
        return l8.i_2.a;
    }
}
