package app.ui.playlist;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function1;

/**
 * kind为0时不做任何事，否则关闭传入的对话框
 *
 * @see DismissHandler
 */
public final class DismissOrNoopHandler implements Function1 {
    public final int kind;

    /**
     * 不会做任何事
     */
    public static final DismissOrNoopHandler NOOP = new DismissOrNoopHandler(0);
    /**
     * 关闭传入的对话框
     */
    public static final DismissOrNoopHandler DISMISS = new DismissOrNoopHandler(1);

    public DismissOrNoopHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object o) {
        int kind = this.kind;
        if (kind != 0) {
            // The dialog comes from the argument here, not from a field. Any nonzero kind
            // therefore needs a MaterialDialog argument, or the cast fails.
            MaterialDialog it2 = (MaterialDialog) o;
            it2.dismiss();
        }
        return null;
    }
}
