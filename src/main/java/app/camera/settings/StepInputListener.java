/*
 * Click handler for the step-down button. It lowers the fragment's exposure time by its step,
 * never below 15,000,000, and refreshes the display.
 */
package app.camera.settings;

import android.view.View;
import android.widget.EditText;

import com.prinefen.middle.R;

public final class StepInputListener implements View.OnClickListener {

    public final CameraSettingsFragment owner;

    @Override
    public final void onClick(View view) {
        CameraSettingsFragment fragment = this.owner;
        String[] permissions = CameraSettingsFragment.permissions;
        EditText stepText = fragment.getView().findViewById(R.id.et_step);
        // A non-zero integer in the step field becomes the new step; zero or unparsable text keeps
        // the previous step.
        try {
            int step = Integer.valueOf(stepText.getText().toString());
            if (step != 0) fragment.exposureStep = step;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long exposureTime = fragment.exposureTime;
        long min = 15000000;
        // With step 100,000: 21,000,000 becomes 20,900,000, and 15,050,000 becomes 15,000,000
        // instead of 14,950,000.
        if (exposureTime > min)
            exposureTime = Math.max(min, exposureTime - fragment.exposureStep);
        else exposureTime = min;
        fragment.exposureTime = exposureTime;
        fragment.updateExposureDisplay();
    }

    public StepInputListener(CameraSettingsFragment owner, int i) {
        this.owner = owner;
    }
}
