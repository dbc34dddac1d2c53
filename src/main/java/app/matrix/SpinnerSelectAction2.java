/*
 * Dialog action that dismisses the captured dialog, sets the fragment's motorSpeedReceived flag,
 * and selects the stored index on the binding's spinnerFourth.
 */
package app.matrix;

import app.databinding.MatrixSettingBinding;
import com.afollestad.materialdialogs.MaterialDialog;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SpinnerSelectAction2 extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    public final MaterialDialog $dialog;

    public final MatrixSettingFragment this$0;

    public final int val$index;

    public SpinnerSelectAction2(MaterialDialog dialog, MatrixSettingFragment settingFragment, int index) {
        super(1);
        this.$dialog = dialog;
        this.this$0 = settingFragment;
        this.val$index = index;
    }

    @Override
    public Unit invoke(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.$dialog.dismiss();
        this.this$0.motorSpeedReceived = true;
        // With no binding, the action throws UninitializedPropertyAccessException after the dialog
        // is already dismissed and the flag already set.
        MatrixSettingBinding binding = this.this$0.binding;
        if (binding != null) {
            binding.spinnerFourth.selectItemByIndex(this.val$index);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }
}
