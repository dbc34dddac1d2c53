package app.matrix;

import androidx.navigation.fragment.NavHostFragment;

import app.dialog.ConfirmDialog;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

//导航到列表Action实现
public final class NavigateToListAction extends Lambda implements Function1<Object, Object> {
    /**
     * Confirm handler that leaves the settings screen for the matrix list.
     */
    public final MatrixSettingFragment settingFragment;
    public final ConfirmDialog dialog;

    public NavigateToListAction(MatrixSettingFragment settingFragment, ConfirmDialog dialog) {
        super(1);
        this.settingFragment = settingFragment;  // 直接赋值
        this.dialog = dialog;
    }
    @Override public Object invoke(Object it) {
        Intrinsics.h((ConfirmDialog)it, "it");
        // Navigation happens first, and the captured dialog is dismissed after it.
        android.support.v4.media.a_2.b(NavHostFragment.G0(this.settingFragment), R.id.action_matrixSettingFragment_to_matrixListFragment, null);
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
