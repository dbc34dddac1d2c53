/*
 * A single-method callback that is handed an AngleAdjustFragment through onAngleAdjusted.
 */
package app.matrix;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.AngleAdjustFragment;

public interface AngleAdjustCallback {
    void onAngleAdjusted(AngleAdjustFragment angleAdjustFragment);
}
