package app.matrix;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.afollestad.materialdialogs.MaterialDialog;

// 关闭弹框Action实现
public final class DismissDialogAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    /**
     * Dismisses the captured dialog; the argument must be a MaterialDialog but is otherwise unused.
     */
    public final MaterialDialog dialog;

    public DismissDialogAction(MaterialDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(MaterialDialog confirmDialog) {
        Intrinsics.checkNotNullParameter(confirmDialog, "it");
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
