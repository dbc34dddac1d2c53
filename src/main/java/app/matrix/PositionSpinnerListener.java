package app.matrix;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Forwards the new zero-based index to sendTimer when the timer spinner changes.
 */
public final class PositionSpinnerListener extends Lambda implements Function4<Object, Object, Object, Object, Object> {
    public final MatrixSettingFragment settingFragment;

    public PositionSpinnerListener(MatrixSettingFragment settingFragment) {
        super(4);
        this.settingFragment = settingFragment;
    }

    @Override public Object invoke(Object index, Object oldItem, Object newIndex, Object text) {
        ((Number)index).intValue();
        String oldText = (String)oldItem;
        int newPosition = ((Number)newIndex).intValue();
        Intrinsics.h((String) text, "newItem");
        MatrixSettingFragment setting = this.settingFragment;
        // While the flag is set, one change is swallowed and the flag cleared, so no timer command
        // goes out.
        if (setting.settingStateReceived) {
            setting.settingStateReceived = false;
        } else {
            setting.stylePresenter.sendTimer(newPosition);
        }
        return Unit.INSTANCE;
    }
}
