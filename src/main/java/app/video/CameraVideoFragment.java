package app.video;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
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
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.common.camera.AutoFitTextureView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import app.playlist.ActionClickListener;

/**
 * The video-recording page of the camera screen (camera_container); holds one shared instance.
 * The camera's preview on the AutoFitTextureView; Record films into Pictures/3dMagicVideo with
 * MediaRecorder until Stop.
 */
public class CameraVideoFragment extends Fragment implements TextureView.SurfaceTextureListener {

    public static final String VIDEO_EXTENSION = ".mp4";

    /** Screen rotation to the recording's orientation hint. */
    public static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    public static CameraVideoFragment instance;

    public AutoFitTextureView textureView;
    public Button recordButton;
    public Handler backgroundHandler;
    public CameraDevice cameraDevice;
    public CameraCaptureSession previewSession;
    public Size videoSize;
    public MediaRecorder mediaRecorder;
    public boolean isRecording;
    public String videoPath;
    private Surface previewSurface;

    /** Held from openCamera until the camera's open callback arrives, so closeCamera waits for it. */
    private final Semaphore cameraOpenCloseLock = new Semaphore(1);

    public static CameraVideoFragment getInstance() {
        if (instance == null) {
            instance = new CameraVideoFragment();
        }
        return instance;
    }

    public final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            startPreview(false);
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
        return inflater.inflate(R.layout.fragment_camera_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        textureView = view.findViewById(R.id.camera_texture);
        recordButton = view.findViewById(R.id.camera_record);
        recordButton.setOnClickListener(v -> {
            if (isRecording) {
                stopRecordingVideo();
            } else {
                startPreview(true);
            }
        });
        view.findViewById(R.id.camera_switch).setOnClickListener(new app.ui.device.ActionClickListener(this, 4));
        view.findViewById(R.id.camera_gallery).setOnClickListener(new ActionClickListener(this, 5));
    }

    @Override
    public void onResume() {
        super.onResume();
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
        if (isRecording) {
            stopRecordingVideo();
        }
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
            videoSize = map.getOutputSizes(MediaRecorder.class)[0];
            textureView.setSize(videoSize.getWidth(), videoSize.getHeight());
            mediaRecorder = new MediaRecorder();
            manager.openCamera(cameraId, stateCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            cameraOpenCloseLock.release();
            e.printStackTrace();
        }
    }

    public void closeCamera() {
        cameraOpenCloseLock.acquireUninterruptibly();
        closePreviewSession();
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        cameraOpenCloseLock.release();
    }

    public void closePreviewSession() {
        if (previewSession != null) {
            previewSession.close();
            previewSession = null;
        }
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
    }

    /** A new session on the preview; when record, also on the recorder, which starts once it runs. */
    public void startPreview(boolean record) {
        if (cameraDevice == null) {
            return;
        }
        closePreviewSession();
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            texture.setDefaultBufferSize(videoSize.getWidth(), videoSize.getHeight());
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(record ? CameraDevice.TEMPLATE_RECORD : CameraDevice.TEMPLATE_PREVIEW);
            List<Surface> surfaces = new ArrayList<>();
            previewSurface = new Surface(texture);
            surfaces.add(previewSurface);
            if (record) {
                setUpMediaRecorder();
                surfaces.add(mediaRecorder.getSurface());
            }
            for (Surface surface : surfaces) {
                builder.addTarget(surface);
            }
            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    previewSession = session;
                    try {
                        session.setRepeatingRequest(builder.build(), null, backgroundHandler);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                    if (record) {
                        getActivity().runOnUiThread(() -> {
                            mediaRecorder.start();
                            isRecording = true;
                            recordButton.setText(R.string.camera_stop);
                        });
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), R.string.cannot_video, Toast.LENGTH_SHORT).show());
                }
            }, backgroundHandler);
        } catch (CameraAccessException | IOException e) {
            e.printStackTrace();
        }
    }

    /** The recording goes to Pictures/3dMagicVideo/VID_time.mp4, H.264 with AAC sound. */
    public void setUpMediaRecorder() throws IOException {
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "3dMagicVideo");
        dir.mkdirs();
        videoPath = new File(dir, "VID_" + System.currentTimeMillis() + VIDEO_EXTENSION).getPath();
        mediaRecorder.setOutputFile(videoPath);
        mediaRecorder.setVideoEncodingBitRate(10000000);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOrientationHint(ORIENTATIONS.get(getActivity().getWindowManager().getDefaultDisplay().getRotation()));
        mediaRecorder.prepare();
    }

    public void stopRecordingVideo() {
        isRecording = false;
        recordButton.setText(R.string.camera_video);
        mediaRecorder.stop();
        mediaRecorder.reset();
        Toast.makeText(getActivity(), getString(R.string.camera_saved, videoPath), Toast.LENGTH_SHORT).show();
        startPreview(false);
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
