/*
 * Confirm-button action for a refused motor-mode change. It dismisses the dialog, then reselects
 * the stored index in the binding's second spinner. It sets modeReceived first, so that
 * SpeedSpinnerListener skips the selection event this reselection raises.
 */
package app.matrix;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;

import app.databinding.MatrixSettingBinding;
import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SpinnerSelectAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final MaterialDialog dialog;
    public final MatrixSettingFragment settingFragment;
    public final int position;   // 定义position字段

    public SpinnerSelectAction(MaterialDialog dialog, MatrixSettingFragment settingFragment, int position) {
        super(1);
        this.dialog = dialog;
        this.settingFragment = settingFragment;
        this.position = position;  // 赋值
    }

    @Override
    public Unit invoke(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        dialog.dismiss();
        settingFragment.modeReceived = true;

        // 设置Spinner选中项
        MatrixSettingBinding binding = settingFragment.binding;
        // A null binding ends the action with UninitializedPropertyAccessException. By then the
        // dialog is already dismissed and modeReceived is already true.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        binding.spinnerSecond.selectItemByIndex(position);  // 使用position字段

        return Unit.INSTANCE;
    }
}
