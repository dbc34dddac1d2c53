/*
 * One click listener class serves several screens. The kind picks the action, target is cast to
 * the matching type, and position carries an int argument. Kinds 0 and 1 select the given position
 * in a spinner adapter, kind 2 steps a camera fragment's exposure time, and any other kind
 * forwards the click to a banner adapter. If the kind and target don't match, the click fails with
 * ClassCastException.
 */
package app.playlist;

import android.view.View;
import android.widget.EditText;

import com.prinefen.middle.R;
import com.youth.banner.adapter.BannerAdapter;

import app.camera.settings.CameraSettingsFragment;

import app.matrix.add.DeviceSpinnerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Row index for kinds 0 and 1 and for the default case. For kind 2 it is the upper limit of
     * the exposure time.
     */
    public final int position;
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int effective;
        switch (this.kind) {
            case 0:
                MatrixDeviceAdapter adapter = (MatrixDeviceAdapter) this.target;
                int index = this.position;
                // Throws if the adapter is null, before any selection happens.
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                adapter.notifyItemSelected(index);
                return;
            case 1:
                DeviceSpinnerAdapter spinnerAdapter = (DeviceSpinnerAdapter) this.target;
                int itemIndex = this.position;
                Intrinsics.checkNotNullParameter(spinnerAdapter, "this$0");
                spinnerAdapter.notifyItemSelected(itemIndex);
                return;
            case 2:
                CameraSettingsFragment fragment = (CameraSettingsFragment) this.target;
                // Widened to long so it can be compared with exposureTime.
                long maxExposure = this.position;
                String[] permissions = CameraSettingsFragment.permissions;
                EditText editText = (EditText) fragment.getView().findViewById(R.id.et_step);
                try {
                    // Reads the step typed in et_step. Text that is not an integer throws and is
                    // only logged, and a value of 0 is ignored, so in both cases the previous
                    // exposureStep stays.
                    effective = Integer.valueOf(editText.getText().toString());
                    if (effective != 0) {
                        fragment.exposureStep = effective;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long computed = fragment.exposureTime;
                // Example: exposureTime 60, step 20 and limit 100 give 80. Once exposureTime has
                // reached 100, it is set to exactly 100.
                if (computed < maxExposure) {
                    computed += fragment.exposureStep;
                } else {
                    computed = maxExposure;
                }
                fragment.exposureTime = computed;
                // Refreshes the display only after the new value is stored.
                fragment.updateExposureDisplay();
                return;
            // Every kind other than 0, 1 and 2 lands here and passes the bound position and the
            // clicked view to the banner's item click handler.
            default:
                ((BannerAdapter<?, ?>) this.target).onItemClick(this.position, view);
                return;
        }
    }
}
