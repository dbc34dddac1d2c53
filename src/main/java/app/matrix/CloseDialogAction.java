package app.matrix;

import app.dialog.ConfirmDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

//关闭弹框Action实现
public final class CloseDialogAction extends Lambda implements Function1<Object, Object> {
    /**
     * Dismisses the captured dialog; the argument must be a ConfirmDialog but is otherwise unused.
     */
    public final ConfirmDialog dialog;

    public CloseDialogAction(ConfirmDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object it) {
        Intrinsics.h((ConfirmDialog) it, "it");
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
