package app.matrix;

import androidx.navigation.fragment.NavHostFragment;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixConsoleFragment;

import app.callback.ActionCallback;
import app.check.Intrinsics;
import app.dialog.ConfirmDialog;
import app.functional.UnitValue;
import app.lambda.Lambda;

/**
 * Dialog callback for MatrixConsoleFragment that calls g() on the fragment's NavController, then
 * dismisses the captured dialog.
 */
public final class NavigateBackAndDismissAction extends Lambda implements ActionCallback {

    @Override
    public Object invoke(Object value) {
        Intrinsics.checkNotNullParameter((ConfirmDialog) value, "it");
        // Navigation runs before the dismiss; the dialog passed in is only null-checked.
        NavHostFragment.findNavController(this.fragment).g();
        this.dialog.dismiss();
        return UnitValue.UNIT;
    }

    public final MatrixConsoleFragment fragment;
    public final ConfirmDialog dialog;

    public NavigateBackAndDismissAction(final MatrixConsoleFragment fragment, final ConfirmDialog dialog) {
        super(1);
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
