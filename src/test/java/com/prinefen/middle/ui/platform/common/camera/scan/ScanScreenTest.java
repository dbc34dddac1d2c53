package com.prinefen.middle.ui.platform.common.camera.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.prinefen.middle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;

import launcher.Launcher;
import scan.ScanFragment;

/** The scan screen puts its scan page, the camera preview with the scan line, into its container. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScanScreenTest {

    /** The camera's session keeps the repeating request it was given (Robolectric's keeps none). */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class ShadowPreviewSession extends ShadowCameraCaptureSessionImpl {
        static CaptureRequest repeating;

        @Implementation
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            repeating = request;
            return 1;
        }
    }

    /** The scan screen, its page shown and its preview surface ready. */
    private static ScanFragment openScan(ActivityController<ScanActivity> controller) {
        Launcher.addCamera();
        ScanActivity scan = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ScanFragment page = (ScanFragment) scan.getSupportFragmentManager().findFragmentById(R.id.scan_container);
        SurfaceTexture texture = new SurfaceTexture(0);
        page.binding.texturePreview.setSurfaceTexture(texture);
        page.binding.texturePreview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 640, 480);
        for (int i = 0; i < 3; i++) {
            shadowOf(page.backgroundHandler.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void scanScreenShowsThePreviewAndScanLineButOpensNoCameraWithoutItsPermission() {
        ScanFragment page = openScan(Robolectric.buildActivity(ScanActivity.class));
        assertTrue(page.binding.texturePreview.isShown());
        assertTrue(page.binding.previewImage.isShown());
        assertNull(page.cameraDevice);
    }

    @Test
    @Config(shadows = ShadowPreviewSession.class)
    public void withTheCameraPermissionTheBackCameraPreviewsOnTheTextureViewUntilThePageGoes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class);
        ScanFragment page = openScan(controller);
        assertEquals("0", page.cameraDevice.getId());
        Surface target = ShadowPreviewSession.repeating.getTargets().iterator().next();
        assertEquals(page.binding.texturePreview.getSurfaceTexture(), shadowOf(target).getSurfaceTexture());

        controller.pause();
        assertNull(page.cameraDevice);
    }
}
