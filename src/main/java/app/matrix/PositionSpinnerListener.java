/*
 * Handles selections in one spinner of the settings screen. A set settingStateReceived flag skips
 * one selection; otherwise the zero-based index goes straight to stylePresenter.sendTimer. Unlike
 * the mode and environment listeners, there is no checked-device guard and no throttle.
 */
package app.matrix;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;

import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import kotlin.jvm.internal.Intrinsics;

public final class PositionSpinnerListener implements OnSpinnerItemSelectedListener<Object> {
    public final MatrixSettingFragment settingFragment;

    public PositionSpinnerListener(MatrixSettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override public void onItemSelected(int index, Object oldItem, int newIndex, Object text) {
        ((Number)index).intValue();
        String oldText = (String)oldItem;
        int newPosition = ((Number)newIndex).intValue();
        Intrinsics.checkNotNullParameter((String) text, "newItem");
        MatrixSettingFragment setting = this.settingFragment;
        // Clearing the flag means only one selection is skipped.
        if (setting.settingStateReceived) {
            setting.settingStateReceived = false;
        } else {
            setting.stylePresenter.sendTimer(newPosition);
        }
        return;
    }
}
