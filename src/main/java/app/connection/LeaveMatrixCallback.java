/*
 * Handles the back press on the matrix screen. When CutState reports a cut or an upload in
 * progress, it shows a modal confirmation and calls the fragment's exitMatrix only on confirm;
 * otherwise it exits at once. The callback is created enabled, so it intercepts back presses as
 * soon as it is registered.
 */
package app.connection;

import androidx.activity.OnBackPressedCallback;

import app.matrix.cut.CutState;
import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.MatrixFragment;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class LeaveMatrixCallback extends OnBackPressedCallback {

    public final MatrixFragment fragment;

    public LeaveMatrixCallback(MatrixFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        // Ask for confirmation while a cut or an upload is still running
        if (
                Intrinsics.areEqual(CutState.isCutting.getValue(), true) ||
                        Intrinsics.areEqual(CutState.isUploading.getValue(), true)) {
            final var context = fragment.getContext();
            // Fails fast if the fragment has no context, since Fragment.getContext returns null
            // when the fragment is detached.
            Intrinsics.checkNotNull(context);
            var style = ModalDialog.INSTANCE;
            final var dialog = new MaterialDialog(context, style);
            dialog.title(R.string.leave_matrix, null);
            dialog.message(R.string.leave_matrix_msg, null, null);
            dialog.positiveButton(R.string.confirm, null, it -> {
                Intrinsics.checkNotNullParameter(it, "it");
                dialog.dismiss();
                fragment.exitMatrix();
                return Unit.INSTANCE;
            });
            // Cancel only closes the dialog, and the user stays on the matrix screen.
            dialog.negativeButton(R.string.dialog_cancel, null, it -> {
                Intrinsics.checkNotNullParameter(it, "it");
                dialog.dismiss();
                return Unit.INSTANCE;
            });
            // Neither the back key nor a tap outside can dismiss the dialog, so the user must pick
            // one of the two buttons.
            dialog.cancelable(false);
            dialog.cancelOnTouchOutside(false);
            dialog.show();
        } else {
            fragment.exitMatrix();
        }
    }
}
