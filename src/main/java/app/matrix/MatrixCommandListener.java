/*
 * Handles selections in the color spinner of the matrix settings screen. When
 * couldWarmColorReceived is set, one selection is skipped. Otherwise the index is wrapped in JSON,
 * so index 2 becomes {"color":"2"}. The JSON is encoded by the style presenter and sent to all
 * devices from a GlobalScope coroutine.
 */
package app.matrix;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.toast.AppUtils;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;

import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.GlobalScope;

public final class MatrixCommandListener implements OnSpinnerItemSelectedListener<Object> {
    public final MatrixSettingFragment settingFragment;

    public MatrixCommandListener(MatrixSettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onItemSelected(int oldIndex, Object oldItem, int newIndex, Object newItem) {
        ((Number)oldIndex).intValue();
        String oldText = (String)oldItem;
        int newPosition = ((Number)newIndex).intValue();
        Intrinsics.checkNotNullParameter((String) newItem, "newItem");
        MatrixSettingFragment setting = this.settingFragment;
        // A set flag skips exactly this one selection and is then cleared.
        if (setting.couldWarmColorReceived) {
            setting.couldWarmColorReceived = false;
        } else {
            try {
                // The zero-based index is passed as decimal text, as the device reports it back (62).
                String command = "{\"color\":\"" + newPosition + "\"}";
                String encoded = setting.stylePresenter.encodeText(command);
                // launch returns at once, so the catch covers only building, encoding and
                // launching. Send failures inside WarmColorCoroutine are not caught here.
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WarmColorCoroutine(setting, encoded, null));
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showCenteredToast(this.settingFragment.requireContext(), e.getMessage(), 1);
                this.settingFragment.stylePresenter.sendShuffle();
            }
        }
        return;
    }
}
