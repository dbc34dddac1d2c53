package app.matrix;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.afollestad.materialdialogs.MaterialDialog;

// 关闭弹框Action实现
public final class DismissDialogAction extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * Dismisses the captured dialog; the argument must be a MaterialDialog but is otherwise unused.
     */
    public final MaterialDialog dialog;

    public DismissDialogAction(MaterialDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object confirmDialog) {
        Intrinsics.checkNotNullParameter((MaterialDialog) confirmDialog, "it");
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
