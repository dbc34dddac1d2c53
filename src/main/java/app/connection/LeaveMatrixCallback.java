package app.connection;

import androidx.activity.OnBackPressedCallback;

import app.matrix.cut.CutState;
import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.MatrixFragment;
import t.Intrinsics;

public final class LeaveMatrixCallback extends OnBackPressedCallback {

    public final MatrixFragment fragment;

    public LeaveMatrixCallback(MatrixFragment fragment) {
        // The callback is enabled from creation, so it intercepts every back press until it is
        // disabled.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        // Ask for confirmation while a cut or an upload is still running
        if (
                Intrinsics.areEqual(CutState.isCutting.d(), true) ||
                        Intrinsics.areEqual(CutState.uploading.d(), true)) {
            // A null state value is unequal to true, so it counts as idle and exits without
            // asking.
            final var context = fragment.J();
            // checkNotNull throws if context is null.
            Intrinsics.checkNotNull(context);
            var style = p1.e_2.a;
            final var dialog = new p1.d_2(context, style);
            p1.d_2.j(dialog, R.string.leave_matrix, null, 2);
            p1.d_2.c(dialog, R.string.leave_matrix_msg, null, null, 6);
            p1.d_2.g(dialog, R.string.confirm, null, it -> {
                Intrinsics.checkNotNullParameter(it, "it");
                // The dialog is dismissed before leaving, so it is not left showing over the
                // exited matrix.
                dialog.dismiss();
                fragment.exitMatrix();
                return l8.i_2.a;
            }, 2);
            p1.d_2.e(dialog, R.string.dialog_cancel, null, it -> {
                Intrinsics.checkNotNullParameter(it, "it");
                dialog.dismiss();
                return l8.i_2.a;
            }, 2);
            dialog.a(false);
            dialog.i = false;
            dialog.show();
        } else {
            // With no cut or upload running, the matrix is left immediately without a prompt.
            fragment.exitMatrix();
        }
    }
}
