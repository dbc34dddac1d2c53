/*
 * Callback contract for receiving a MatrixSettingFragment instance.
 */
package app.matrix;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;

public interface SettingFragmentListener {
    void bindSettingFragment(MatrixSettingFragment matrixSettingFragment);
}
