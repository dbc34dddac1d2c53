package app.matrix.ui;

import x8.l_2;

/**
 * The dialog captured at construction is dismissed whatever argument is passed.
 */
public final class DismissDialogAction extends y8.g_2 implements l_2 {
    public final p1.d_2 dialog;
    public DismissDialogAction(p1.d_2 $dialog) {
        super(1);
        this.dialog = $dialog;
    }

    @Override
    public Object i(Object it) {
        t.d_2.h((p1.d_2)it, "it");
        this.dialog.dismiss();
        return l8.i_2.a;
    }
}
