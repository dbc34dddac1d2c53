/*
 * Camera settings screen where the user sets an exposure time with a seek bar, a typed value or a
 * step-down button, and where camera, audio and storage permissions are requested through
 * PermissionDialogFragment. Every control writes the shared exposureTime field and then calls
 * updateExposureDisplay, so the text and the bar agree. initCameraControls looks views up through
 * getView, so it must run after the view exists. The permission requests here use code 1, and
 * onRequestPermissionsResult answers a denied or interrupted request with another dialog.
 */
package app.camera.settings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Range;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinefen.middle.R;

import app.playlist.ClickDispatcher;

public class CameraSettingsFragment extends Fragment implements View.OnTouchListener {
    /**
     * The four permissions requested together; onRequestPermissionsResult compares the number of
     * results against this array's length.
     */
    public static final String[] permissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Starting value. onResume restores this same number.
     */
    public long exposureTime = 21000000;
    public SeekBar isoSeekBar;
    public TextView isoText;

    /**
     * Amount one press of the step-down button subtracts; StepInputListener replaces it with any
     * non-zero integer typed into the step field.
     */
    public int exposureStep = 100000;

    /**
     * Returns false and hides the camera options panel when the camera reports no exposure time
     * range; otherwise it wires the controls and returns true. The reported range is only checked
     * for presence; the bar gets its own fixed bounds.
     */
    public boolean initCameraControls(CameraCharacteristics characteristics) {
        Range<Long> exposureRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
        if (exposureRange == null) {
            View camOptions = getView().findViewById(R.id.cameraOptions);
            camOptions.setVisibility(View.GONE);
            return false;
        }
        SeekBar seekBar = isoSeekBar = getView().findViewById(R.id.iso_seekbar);
        TextView iso = isoText = getView().findViewById(R.id.iso_tv);
        iso.setText(exposureTime + "");
        // The bar spans 15,000,000 to 65,000,000; the starting 21,000,000 lies inside, so the int
        // cast below keeps its value.
        seekBar.setMax(65000000);
        seekBar.setMin(15000000);
        seekBar.setProgress((int) exposureTime);
        ((EditText) getView().findViewById(R.id.et_step)).setText(100000 + "");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // A drag stores the new position. updateExposureDisplay then sets that same
                // progress back, which ProgressBar treats as no change, so no second callback
                // follows.
                exposureTime = i;
                CameraSettingsFragment f;
                long l = (f = CameraSettingsFragment.this).exposureTime;
                f.updateExposureDisplay();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Step-down button: StepInputListener subtracts exposureStep and stops at 15,000,000.
        getView().findViewById(R.id.decs_et).setOnClickListener(new StepInputListener(CameraSettingsFragment.this, 15000000));
        // The increase button goes to ClickDispatcher, built with this fragment, 65,000,000 and 2.
        getView().findViewById(R.id.inc_et).setOnClickListener(new ClickDispatcher(CameraSettingsFragment.this, 65000000, 2));
        ((EditText) getView().findViewById(R.id.et_set)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit parses the whole field. Empty, non-numeric or out-of-int-range text
                // throws NumberFormatException, which is only printed, so exposureTime keeps its
                // last value. A typed 30000000 becomes the new time and moves the bar. A value
                // past the bar's bounds stays in exposureTime while the bar shows its clamped end.
                try {
                    int i = Integer.valueOf(s.toString());
                    CameraSettingsFragment f;
                    long l = (f = CameraSettingsFragment.this).exposureTime = i;
                    f.updateExposureDisplay();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    /**
     * Returns true if the check passes for any entry. Returns false for an empty array or when the
     * fragment has no host.
     */
    public boolean hasAnyPermission(String[] permissions) {
        // The loop body is the if alone, so the final return runs only after every entry has been
        // checked; one permission needing a rationale is enough for true.
        for (String permission : permissions)
            if (shouldShowRequestPermissionRationale(permission))
                return true;
            return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the time to the starting value noted on the field.
        exposureTime = 21000000L;
    }

    public void updateExposureDisplay() {
        // Callers change exposureTime first and then call this; isoText and isoSeekBar must
        // already be set by initCameraControls.
        isoText.setText("" + exposureTime);
        isoSeekBar.setProgress((int) exposureTime);
    }

    public void requestCameraPermissions() {

        String message;
        PermissionDialogFragment.DialogCallback callback;
        // If a rationale is due for any permission, the dialog explains and
        // PermissionRequestCallback asks again. Otherwise AppSettingsCallback in mode 0 opens the
        // app's system settings.
        if (hasAnyPermission(permissions)) {
            message = getString(R.string.permission_request);
            callback = new PermissionRequestCallback(this, 0);
        } else {
            message = getString(R.string.camera_permission);
            callback = new AppSettingsCallback(this, 0);
        }
        PermissionDialogFragment fragment =
                PermissionDialogFragment.newInstance(
                        message, callback);
        fragment.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode != 1)
            return;
        // A full-length result is scanned for its first denial; if all four are granted, no dialog
        // is shown.
        if (grantResults.length == CameraSettingsFragment.permissions.length) {
            for (int result : grantResults)
                if (result != PackageManager.PERMISSION_GRANTED) {
                    String message;
                    PermissionDialogFragment.DialogCallback callback;
                    // Here permissions is the array the system passed back, which hides the static
                    // one. With no rationale due for any of them, the dialog only informs and gets
                    // a null callback; otherwise its callback asks again.
                    if (!hasAnyPermission(permissions)) {
                        callback = null;
                        message = getString(R.string.camera_permission);
                    } else {
                        message = getString(R.string.permission_request);
                        callback = new PermissionRequestCallback(this, 1);
                    }
                    PermissionDialogFragment fragment =
                            PermissionDialogFragment.newInstance(
                                    message, callback);
                    fragment.show(getChildFragmentManager(), "dialog");
                    // Returning after the first denial keeps it to one dialog.
                    return;
                }
        } else {
            // A result whose length differs from the four requested, such as an empty one from an
            // interrupted request, gets AppSettingsCallback in mode 1, which requests the
            // permissions again instead of opening settings.
            String message = getString(R.string.permission_request);
            PermissionDialogFragment.DialogCallback callback = new AppSettingsCallback(this, 1);
            PermissionDialogFragment fragment =
                    PermissionDialogFragment.newInstance(
                            message, callback);
            fragment.show(getChildFragmentManager(), "dialog");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }
}
