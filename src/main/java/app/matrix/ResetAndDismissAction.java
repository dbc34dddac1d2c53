/*
 * Dialog button action that sends a standby command through the setting fragment's
 * DeviceController and then dismisses the captured dialog. The dialog passed to invoke must be
 * non-null but is otherwise unused.
 */
package app.matrix;

import com.afollestad.materialdialogs.MaterialDialog;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResetAndDismissAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    public final MaterialDialog dialog;

    public final MatrixSettingFragment fragment;

    public ResetAndDismissAction(MatrixSettingFragment fragment, MaterialDialog dialog) {
        super(1);
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // stylePresenter is read when the button is pressed, so a controller that bindDevice
        // swapped in later is the one used.
        this.fragment.stylePresenter.sendStandby();
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
