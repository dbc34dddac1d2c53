/*
 * Dialog button action that moves the settings fragment to the matrix list destination and then
 * dismisses the captured dialog. The MaterialDialog argument is only checked for null.
 */
package app.matrix;

import androidx.navigation.fragment.NavHostFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

//导航到列表Action实现
public final class NavigateToListAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final MatrixSettingFragment settingFragment;
    public final MaterialDialog dialog;

    public NavigateToListAction(MatrixSettingFragment settingFragment, MaterialDialog dialog) {
        super(1);
        this.settingFragment = settingFragment;  // 直接赋值
        this.dialog = dialog;
    }
    @Override public Unit invoke(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Navigation runs before dismissal. findNavController throws IllegalStateException if the
        // fragment has no NavController, and the dialog then stays open.
        NavHostFragment.findNavController(this.settingFragment).navigate(R.id.action_matrixSettingFragment_to_matrixListFragment, null);
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
