package app.matrix.cut;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * This is the negative-button handler. Auto-dismiss is off, so this call is what closes the dialog
 * on cancel.
 */
public final class VideoListHelper$CancelDialog extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final MaterialDialog dialog;

    @Override
    public Unit invoke(MaterialDialog it) {
        dialog.dismiss();
        return Unit.INSTANCE;
    }

    public VideoListHelper$CancelDialog(MaterialDialog dialog) {
        super(1);
        this.dialog = dialog;
    }
}
