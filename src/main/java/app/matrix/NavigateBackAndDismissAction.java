/*
 * Holds a fragment and a dialog captured at construction and acts on them when the dialog invokes
 * it; the argument passed in is used only for the null check.
 */
package app.matrix;

import androidx.navigation.fragment.NavHostFragment;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixConsoleFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Dialog callback for MatrixConsoleFragment that calls navigateUp() on the fragment's NavController, then
 * dismisses the captured dialog.
 */
public final class NavigateBackAndDismissAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    @Override
    public Unit invoke(MaterialDialog value) {
        Intrinsics.checkNotNullParameter(value, "it");
        // Navigation runs before the dismiss, so the dialog closes only after navigateUp returns;
        // findNavController throws if the fragment has no NavController.
        NavHostFragment.findNavController(this.fragment).navigateUp();
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }

    public final MatrixConsoleFragment fragment;
    public final MaterialDialog dialog;

    public NavigateBackAndDismissAction(final MatrixConsoleFragment fragment, final MaterialDialog dialog) {
        // Declares arity 1 to Kotlin's Lambda base.
        super(1);
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
