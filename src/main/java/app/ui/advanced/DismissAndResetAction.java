/*
 * Dialog action that closes the MaterialDialog it receives and then calls sendStandby on the
 * fragment's device client. A null fragment makes requireNonNull throw before anything is
 * dismissed or sent.
 */
package app.ui.advanced;

import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionFragment;

import kotlin.jvm.functions.Function1;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Objects;

public final class DismissAndResetAction implements Function1 {
    public DismissAndResetAction(AdvancedOptionFragment fragment) {
        this.fragment = fragment;
    }
    public final AdvancedOptionFragment fragment;
    @Override
    public final Object invoke(Object obj) {
        AdvancedOptionFragment advancedOptionFragment = this.fragment;
        int i = AdvancedOptionFragment.DEFAULT_MODE;
        Objects.requireNonNull(advancedOptionFragment);
        ((MaterialDialog) obj).dismiss();
        advancedOptionFragment.deviceClient.sendStandby();
        return null;
    }
}
