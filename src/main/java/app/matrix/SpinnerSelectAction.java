package app.matrix;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;

import app.databinding.MatrixSettingBinding;
import app.dialog.ConfirmDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Confirm handler that puts the mode spinner back to the previous position.
 */
public final class SpinnerSelectAction extends Lambda implements Function1<Object, Object> {
    public final ConfirmDialog dialog;
    public final MatrixSettingFragment settingFragment;
    public final int position;   // 定义position字段

    public SpinnerSelectAction(ConfirmDialog dialog, MatrixSettingFragment settingFragment, int position) {
        super(1);
        this.dialog = dialog;
        this.settingFragment = settingFragment;
        this.position = position;  // 赋值
    }

    @Override
    public Object invoke(Object it) {
        Intrinsics.h((ConfirmDialog) it, "it");
        dialog.dismiss();
        // The flag is set before the selection changes, so SpeedSpinnerListener swallows that
        // change instead of sending a mode.
        settingFragment.modeReceived = true;

        // 设置Spinner选中项
        MatrixSettingBinding binding = settingFragment.binding;
        // The binding must exist here; throw null raises a NullPointerException.
        if (binding == null) {
            Intrinsics.n("mBinding");
            throw null;
        }
        binding.spinnerSecond.r.c(position);  // 使用position字段

        return Unit.INSTANCE;
    }
}
