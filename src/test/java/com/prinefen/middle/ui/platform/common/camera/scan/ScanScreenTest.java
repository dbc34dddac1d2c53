package com.prinefen.middle.ui.platform.common.camera.scan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prinefen.middle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import scan.ScanFragment;

/** The scan screen puts its scan page, the camera preview with the scan line, into its container. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScanScreenTest {

    @Test
    public void scanScreenShowsThePreviewAndScanLine() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ScanFragment page = (ScanFragment) scan.getSupportFragmentManager().findFragmentById(R.id.scan_container);
        assertTrue(page.binding.texturePreview.isShown());
        assertTrue(page.binding.previewImage.isShown());
    }
}
