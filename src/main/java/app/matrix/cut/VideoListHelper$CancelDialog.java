package app.matrix.cut;

import app.dialog.ConfirmDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * This is the negative-button handler. Auto-dismiss is off, so this call is what closes the dialog
 * on cancel.
 */
public final class VideoListHelper$CancelDialog extends Lambda<Unit> implements Function1<ConfirmDialog, Unit> {
    public final ConfirmDialog dialog;

    @Override
    public Unit invoke(ConfirmDialog it) {
        dialog.dismiss();
        return Unit.INSTANCE;
    }

    public VideoListHelper$CancelDialog(ConfirmDialog dialog) {
        super(1);
        this.dialog = dialog;
    }
}
