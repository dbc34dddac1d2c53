package com.prinefen.middle.ui.platform.common.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.activity.MainActivity;
import com.prinefen.middle.ui.home.HomeFragment;
import com.prinefen.middle.ui.platform.common.webview.ResourceMallTest;

import java.io.File;
import java.nio.file.Files;

import app.photo.Camera2PhotoFragment;
import app.video.CameraVideoFragment;
import app.video.VideoPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The camera screen, opened from the home screen's scan icon: its pages, the switch between them, the videos taken. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CameraScreenTest {

    private static Fragment shown(CameraActivity camera) {
        shadowOf(Looper.getMainLooper()).idle();
        return camera.getSupportFragmentManager().findFragmentById(R.id.camera_container);
    }

    @Test
    public void cameraFromHomeAsksItsPermissionsSwitchesPagesAndShowsTheVideosTaken() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_navHost);
        ((HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).mBinding.emptyIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(camera).getLastRequestedPermission().requestedPermissions);
        Fragment video = shown(camera);
        assertTrue(video instanceof CameraVideoFragment);

        new app.ui.device.ActionClickListener(video, 4).onClick(null);
        Fragment photo = shown(camera);
        assertTrue(photo instanceof Camera2PhotoFragment);
        new app.ui.device.ActionClickListener(photo, 3).onClick(null);
        video = shown(camera);
        assertTrue(video instanceof CameraVideoFragment);

        File taken = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "3dMagicVideo");
        taken.mkdirs();
        byte[] clip = ResourceMallTest.makeVideo(camera.getCacheDir());
        Files.write(new File(taken, "VID_1.mp4").toPath(), clip);
        new app.playlist.ActionClickListener(video, 5).onClick(null);
        VideoPagerFragment gallery = (VideoPagerFragment) shown(camera);
        assertEquals(1, gallery.adapter.getItemCount());
    }
}
