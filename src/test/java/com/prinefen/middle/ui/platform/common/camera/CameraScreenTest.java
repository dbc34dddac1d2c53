package com.prinefen.middle.ui.platform.common.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.activity.MainActivity;
import com.prinefen.middle.ui.home.HomeFragment;
import com.prinefen.middle.ui.platform.common.webview.ResourceMallTest;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import launcher.Launcher;

import app.photo.Camera2PhotoFragment;
import app.photo.PhotoViewerFragment;
import app.video.CameraVideoFragment;
import app.video.VideoPagerFragment;
import app.video.VideoPlayFragment;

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
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/** The camera screen, opened from the home screen's scan icon: its pages, the switch between them, the photos and videos taken. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CameraScreenTest {

    /** The camera's sensor: the picture it takes is this JPEG (Robolectric's images carry no pixels). */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class ShadowSensorImage extends ShadowImageReader.ShadowSurfaceImage {
        static byte[] jpeg;

        @Implementation
        protected Image.Plane[] getPlanes() {
            return new Image.Plane[]{new Image.Plane() {
                public int getRowStride() {
                    return 0;
                }

                public int getPixelStride() {
                    return 0;
                }

                public ByteBuffer getBuffer() {
                    return ByteBuffer.wrap(jpeg);
                }
            }};
        }
    }

    private static Fragment shown(CameraActivity camera) {
        shadowOf(Looper.getMainLooper()).idle();
        return camera.getSupportFragmentManager().findFragmentById(R.id.camera_container);
    }

    /** Home, then its scan icon: the camera screen. With grant, the user allowed its permissions when asked. */
    private static ActivityController<CameraActivity> openCamera(boolean grant) {
        Launcher.addCamera();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_navHost);
        ((HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).mBinding.emptyIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(camera.get()).getLastRequestedPermission().requestedPermissions);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            camera.pause().resume();
        }
        return camera;
    }

    /** The screen shows the page's preview surface, and the camera's work on its thread is done. */
    private static void preview(TextureView view, Handler cameraThread) {
        SurfaceTexture texture = new SurfaceTexture(0);
        view.setSurfaceTexture(texture);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 640, 480);
        settle(cameraThread);
    }

    private static void settle(Handler cameraThread) {
        for (int i = 0; i < 3; i++) {
            shadowOf(cameraThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cameraFromHomeRecordsAVideoSwitchesPagesAndShowsTheVideosTaken() throws Exception {
        ActivityController<CameraActivity> controller = openCamera(true);
        CameraActivity camera = controller.get();
        CameraVideoFragment video = (CameraVideoFragment) shown(camera);
        preview(video.textureView, video.backgroundHandler);
        assertNotNull(video.previewSession);

        video.getView().findViewById(R.id.camera_record).performClick();
        settle(video.backgroundHandler);
        ShadowMediaRecorder recorder = shadowOf(video.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        File taken = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "3dMagicVideo");
        String path = recorder.getOutputPath();
        assertEquals(taken, new File(path).getParentFile());
        assertTrue(path.endsWith(".mp4"));
        video.getView().findViewById(R.id.camera_record).performClick();
        settle(video.backgroundHandler);
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, recorder.getState());
        assertEquals("Saved to " + path, ShadowToast.getTextOfLatestToast());

        video.getView().findViewById(R.id.camera_switch).performClick();
        Fragment photo = shown(camera);
        assertTrue(photo instanceof Camera2PhotoFragment);
        photo.getView().findViewById(R.id.camera_switch).performClick();
        assertTrue(shown(camera) instanceof CameraVideoFragment);

        // what the camera filmed, in the file the recorder was given
        Files.write(new File(path).toPath(), ResourceMallTest.makeVideo(camera.getCacheDir()));
        video.getView().findViewById(R.id.camera_gallery).performClick();
        VideoPagerFragment gallery = (VideoPagerFragment) shown(camera);
        assertEquals(1, gallery.adapter.getItemCount());

        // the video played from its thumbnail, and again once the screen is rebuilt (a rotation)
        gallery.adapter.binding.thumbnailView.performClick();
        assertEquals(path, shadowOf(((VideoPlayFragment) shown(camera)).binding.videoView).getVideoPath());
        camera = controller.recreate().get();
        VideoPlayFragment played = (VideoPlayFragment) shown(camera);
        assertEquals(path, shadowOf(played.binding.videoView).getVideoPath());
        assertEquals(Integer.valueOf(0), played.position);
    }

    @Test
    @Config(shadows = ShadowSensorImage.class)
    public void photoTakenIsSavedAsAJpegAndShownInThePhotoGallery() throws Exception {
        BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        picture.setRGB(10, 10, 0xff0000);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(picture, "jpg", jpeg);
        ShadowSensorImage.jpeg = jpeg.toByteArray();

        CameraActivity camera = openCamera(true).get();
        shown(camera).getView().findViewById(R.id.camera_switch).performClick();
        Camera2PhotoFragment photo = (Camera2PhotoFragment) shown(camera);
        preview(photo.textureView, photo.backgroundHandler);
        photo.getView().findViewById(R.id.camera_shutter).performClick();
        // the camera hands its picture to the photo reader
        Surface reader = photo.imageReader.getSurface();
        reader.unlockCanvasAndPost(reader.lockCanvas(null));
        settle(photo.backgroundHandler);

        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "3dMagicPhoto").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertArrayEquals(ShadowSensorImage.jpeg, Files.readAllBytes(saved[0].toPath()));
        assertEquals("Saved to " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
        photo.getView().findViewById(R.id.camera_gallery).performClick();
        assertEquals(1, ((PhotoViewerFragment) shown(camera)).adapter.getItemCount());
    }

    @Test
    @Config(shadows = ShadowSensorImage.class)
    public void noCameraOpensWithoutItsPermissionAndAPhotoThatCannotBeWrittenSaysSo() throws Exception {
        CameraActivity camera = openCamera(false).get();
        CameraVideoFragment video = (CameraVideoFragment) shown(camera);
        preview(video.textureView, video.backgroundHandler);
        assertNull(video.cameraDevice);

        ShadowSensorImage.jpeg = new byte[]{1};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        video.getView().findViewById(R.id.camera_switch).performClick();
        Camera2PhotoFragment photo = (Camera2PhotoFragment) shown(camera);
        preview(photo.textureView, photo.backgroundHandler);
        // a file where the photo folder should be
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "3dMagicPhoto");
        folder.getParentFile().mkdirs();
        Files.write(folder.toPath(), new byte[0]);
        photo.getView().findViewById(R.id.camera_shutter).performClick();
        Surface reader = photo.imageReader.getSurface();
        reader.unlockCanvasAndPost(reader.lockCanvas(null));
        settle(photo.backgroundHandler);
        assertEquals(camera.getString(R.string.fail_save_file), ShadowToast.getTextOfLatestToast());
    }
}
