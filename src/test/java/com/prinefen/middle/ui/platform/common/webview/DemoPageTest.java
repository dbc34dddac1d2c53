package com.prinefen.middle.ui.platform.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.prinefen.middle.R;

import java.io.File;

import app.ui.device.TipsDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The 3D demo page: a video the page hands over is transcoded into Pictures/3DHOLO and the page says so. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DemoPageTest {

    @Test
    public void videoFromTheDemoPageIsSavedAndTheTipSaysSo() throws Exception {
        UnityActivity page = Robolectric.buildActivity(UnityActivity.class).setup().get();
        assertTrue(shadowOf(page.binding.webView).getLastLoadedUrl().startsWith("https://"));
        byte[] video = ResourceMallTest.makeVideo(RuntimeEnvironment.getApplication().getCacheDir());
        UnityActivity.VideoSaveBridge bridge = (UnityActivity.VideoSaveBridge) shadowOf(page.binding.webView).getJavascriptInterface("android");
        bridge.videoUrlCallback("made", "data:video/mp4;base64," + Base64.encodeToString(video, Base64.NO_WRAP));
        shadowOf(Looper.getMainLooper()).idle();

        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "3DHOLO").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("VID_\\d{8}_\\d+\\.mp4"));
        assertTrue(TipsDialogFragment.instance.getDialog().isShowing());
        TextView tip = TipsDialogFragment.instance.dialogView.findViewById(R.id.tips);
        assertEquals(page.getString(R.string.save_video_topicture), tip.getText().toString());
    }
}
