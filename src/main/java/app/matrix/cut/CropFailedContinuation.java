package app.matrix.cut;

import app.toast.AppUtils;

import h9.z_2;

/**
 * Shows the cut-failure toast with the fragment's context. It keeps the fragment so that copies
 * made by a(...) use the same host.
 */
@r8.e_2(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.MatrixCutingFragment$upload$1$1$onFailure$1", f = "MatrixCutingFragment.kt", l = {}, m = "invokeSuspend")
public final class CropFailedContinuation extends r8.h_2 implements x8.p {
    public final MatrixCuttingFragment fragment;

    @Override
    public Object f(final Object o, final Object o_2) {
        final z_2 scope = (z_2) o;
        final p8.d_2 continuation = (p8.d_2) o_2;
        MatrixCuttingFragment host;
        // The new instance is discarded. f shows the toast itself, using the same fragment.
        new CropFailedContinuation(host = this.fragment, continuation);
        final l8.i_2 unit = l8.i_2.a;
        e0.n_2.r(unit);
        AppUtils.showCenteredToastResId(host.J(), com.prinefen.middle.R.string.matrix_cut_fail, 1);
        return unit;
    }

    public CropFailedContinuation(final MatrixCuttingFragment fragment, final p8.d_2<? super CropFailedContinuation> continuation) {
        super(2, (p8.d_2) continuation);
        this.fragment = fragment;
    }

    @Override
    public final p8.d_2<l8.i_2> a(final Object o, final p8.d_2<?> continuation) {
        // Passes the fragment on so the copy's toast targets the same host.
        return (p8.d_2<l8.i_2>) (p8.d_2) new CropFailedContinuation(this.fragment, (p8.d_2) continuation);
    }

    @Override
    public final Object o(final Object o) {
        e0.n_2.r(o);
        AppUtils.showCenteredToastResId(this.fragment.J(), com.prinefen.middle.R.string.matrix_cut_fail, 1);
        return l8.i_2.a;
    }
}
