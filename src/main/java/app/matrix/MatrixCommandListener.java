package app.matrix;

import app.shape.CoroutineBuilders;
import app.toast.AppUtils;
import app.upload.CommandBuilder;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.GlobalScope;

/**
 * Handles the warm/cold color spinner by building a device-type command and sending it from a
 * coroutine.
 */
public final class MatrixCommandListener extends Lambda implements Function4<Object, Object, Object, Object, Object> {
    public final MatrixSettingFragment settingFragment;

    public MatrixCommandListener(MatrixSettingFragment settingFragment) {
        super(4);
        this.settingFragment = settingFragment;
    }

    @Override
    public Object invoke(Object oldIndex, Object oldItem, Object newIndex, Object newItem) {
        ((Number)oldIndex).intValue();
        String oldText = (String)oldItem;
        int newPosition = ((Number)newIndex).intValue();
        Intrinsics.h((String) newItem, "newItem");
        MatrixSettingFragment setting = this.settingFragment;
        // One programmatic change is swallowed here and the flag cleared.
        if (setting.couldWarmColorReceived) {
            setting.couldWarmColorReceived = false;
        } else {
            try {
                // The zero-based index is passed as decimal text.
                String command = CommandBuilder.build(setting.getDeviceTypeCode(), newPosition + "");
                String encoded = setting.stylePresenter.encodeText(command);
                // GlobalScope is not cancelled with the fragment, so sending continues after the
                // fragment is gone.
                CoroutineBuilders.launch(GlobalScope.INSTANCE, null, 0, new WarmColorCoroutine(setting, encoded, null), 3, null);
            } catch (Exception e) {
                // On any failure to build or encode, the message is toasted and sendShuffle is
                // sent instead.
                e.printStackTrace();
                AppUtils.showCenteredToast(this.settingFragment.H(), e.getMessage(), 1);
                this.settingFragment.stylePresenter.sendShuffle();
            }
        }
        return Unit.INSTANCE;
    }
}
