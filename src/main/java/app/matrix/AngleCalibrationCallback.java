/*
 * A single-method callback that is handed an AngleCalibrationFragment through onCalibrated.
 */
package app.matrix;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.AngleCalibrationFragment;

public interface AngleCalibrationCallback {
    void onCalibrated(AngleCalibrationFragment angleCalibrationFragment);
}
