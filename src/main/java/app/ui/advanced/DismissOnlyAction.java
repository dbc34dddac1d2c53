/*
 * Dialog action that only closes the MaterialDialog it is given; it holds no state, so one shared
 * INSTANCE serves every caller.
 */
package app.ui.advanced;

import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionFragment;

import kotlin.jvm.functions.Function1;
import com.afollestad.materialdialogs.MaterialDialog;

public final class DismissOnlyAction implements Function1 {
    public static final DismissOnlyAction INSTANCE = new DismissOnlyAction();
    @Override
    public final Object invoke(Object obj) {
        int i = AdvancedOptionFragment.DEFAULT_MODE;
        ((MaterialDialog) obj).dismiss();
        return null;
    }
}
