package app.ui.advanced;

import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionFragment;

import callback.ActionCallback;
import dialog.ConfirmDialog;

public final class DismissOnlyAction implements ActionCallback {
    /**
     * Holds no state, so one shared instance serves every dialog.
     */
    public static final DismissOnlyAction INSTANCE = new DismissOnlyAction();
    @Override
    public final Object invoke(Object obj) {
        int i = AdvancedOptionFragment.DEFAULT_MODE;
        ((ConfirmDialog) obj).dismiss();
        return null;
    }
}
