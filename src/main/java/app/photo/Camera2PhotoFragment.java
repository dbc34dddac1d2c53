package app.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.common.camera.AutoFitTextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

import app.connection.DelayedAction;
import app.playlist.ActionClickListener;

/**
 * The photo page of the camera screen (camera_container): the camera's preview on the
 * AutoFitTextureView; the shutter saves a JPEG into Pictures/3dMagicPhoto. The switch from the
 * video page reuses currentInstance.
 */
public class Camera2PhotoFragment extends Fragment implements TextureView.SurfaceTextureListener, ImageReader.OnImageAvailableListener {

    public static final String JPEG_EXTENSION = ".jpg";

    /** Screen rotation to JPEG orientation. */
    public static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    public static Camera2PhotoFragment currentInstance;

    public static Activity hostActivity;

    public AutoFitTextureView textureView;
    public Handler backgroundHandler;
    public ImageReader imageReader;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public Size previewSize;

    /** Held from openCamera until the camera's open callback arrives, so closeCamera waits for it. */
    private final Semaphore cameraOpenCloseLock = new Semaphore(1);

    public final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            createCameraPreviewSession();
            cameraOpenCloseLock.release();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            cameraOpenCloseLock.release();
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            cameraOpenCloseLock.release();
            camera.close();
            cameraDevice = null;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_photo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        textureView = view.findViewById(R.id.camera_texture);
        view.findViewById(R.id.camera_shutter).setOnClickListener(v -> takePicture());
        view.findViewById(R.id.camera_switch).setOnClickListener(new app.ui.device.ActionClickListener(this, 3));
        view.findViewById(R.id.camera_gallery).setOnClickListener(new ActionClickListener(this, 4));
    }

    @Override
    public void onResume() {
        super.onResume();
        hostActivity = getActivity();
        HandlerThread thread = new HandlerThread("CameraBackground");
        thread.start();
        backgroundHandler = new Handler(thread.getLooper());
        if (textureView.isAvailable()) {
            openCamera();
        } else {
            textureView.setSurfaceTextureListener(this);
        }
    }

    @Override
    public void onPause() {
        closeCamera();
        backgroundHandler.getLooper().quitSafely();
        super.onPause();
    }

    /** Opens the first camera once the camera permission is granted (CameraActivity asks for it). */
    public void openCamera() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            cameraOpenCloseLock.acquireUninterruptibly();
            String cameraId = manager.getCameraIdList()[0];
            StreamConfigurationMap map = manager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size largest = map.getOutputSizes(ImageFormat.JPEG)[0];
            for (Size size : map.getOutputSizes(ImageFormat.JPEG)) {
                if (size.getWidth() * size.getHeight() > largest.getWidth() * largest.getHeight()) {
                    largest = size;
                }
            }
            imageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 2);
            imageReader.setOnImageAvailableListener(this, backgroundHandler);
            previewSize = map.getOutputSizes(SurfaceTexture.class)[0];
            textureView.setSize(previewSize.getWidth(), previewSize.getHeight());
            manager.openCamera(cameraId, stateCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            cameraOpenCloseLock.release();
            e.printStackTrace();
        }
    }

    public void closeCamera() {
        cameraOpenCloseLock.acquireUninterruptibly();
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        cameraOpenCloseLock.release();
    }

    /** The preview on the texture view; the session also holds the photo reader's surface. */
    public void createCameraPreviewSession() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(texture);
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    if (cameraDevice == null) {
                        return;
                    }
                    captureSession = session;
                    try {
                        session.setRepeatingRequest(builder.build(), null, backgroundHandler);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    hostActivity.runOnUiThread(new ToastRunnable(Camera2PhotoFragment.this, hostActivity, getString(R.string.cannot_photo)));
                }
            }, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /** The shutter: one still capture into the photo reader, turned as the screen is. */
    public void takePicture() {
        if (captureSession == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            builder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATIONS.get(rotation));
            captureSession.capture(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /** The photo taken: its JPEG bytes saved as Pictures/3dMagicPhoto/IMG_time.jpg. */
    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireNextImage();
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        image.close();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "3dMagicPhoto");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + JPEG_EXTENSION);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            hostActivity.runOnUiThread(new ToastRunnable(this, hostActivity, getString(R.string.camera_saved, file.getPath())));
        } catch (IOException e) {
            hostActivity.runOnUiThread(DelayedAction.TOAST_ACTION);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
