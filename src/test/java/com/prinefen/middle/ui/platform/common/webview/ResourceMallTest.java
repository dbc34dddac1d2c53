package com.prinefen.middle.ui.platform.common.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.activity.MainActivity;
import com.prinefen.middle.ui.home.HomeFragment;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import adapter.MenuAdapter;
import app.databinding.TextPairBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The resource mall page, opened from the home card: a download the page offers, a video the page hands over. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ResourceMallTest {

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    static ResourceWebViewFragment openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_navHost);
        HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        ((MenuAdapter.MenuHolder) home.mBinding.deviceRecycler.findViewHolderForAdapterPosition(3)).binding.cardMenu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ResourceWebViewFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Waits up to 20 s, running the main looper, until the file holds size bytes. */
    static void waitFor(File file, long size) throws InterruptedException {
        for (int i = 0; i < 400 && !(file.exists() && file.length() == size); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public static byte[] makeVideo(File dir) throws Exception {
        File video = new File(dir, "made.mp4");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=1:size=64x64:rate=10",
                "-pix_fmt", "yuv420p", video.getAbsolutePath()).redirectErrorStream(true).redirectOutput(new File(dir, "ffmpeg.log")).start();
        assertEquals(0, ffmpeg.waitFor());
        return Files.readAllBytes(video.toPath());
    }

    @Test
    public void downloadOfferedByThePageIsSavedToTheResourceFolderWithItsNotification() throws Exception {
        byte[] body = new byte[50_000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.13.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ResourceWebViewFragment page = openFromHome();
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().contains("/resouce_mall.html?os=android&language="));

        String url = "http://127.0.13.1:" + server.getAddress().getPort() + "/clip.mp4";
        shadowOf(page.webView).getDownloadListener().onDownloadStart(url, "", "", "video/mp4", body.length);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextPairBinding offer = DataBindingUtil.getBinding(popup.getContentView());
        assertEquals("clip.mp4", offer.mLabel);
        offer.valueView.performClick();

        File saved = new File(ResourceWebViewFragment.resourceDir, "clip.mp4");
        waitFor(saved, body.length);
        assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("clip.mp4", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));
    }

    @Test
    public void videoHandedOverByThePageIsTranscodedIntoThe3dHoloFolderAndScanned() throws Exception {
        ResourceWebViewFragment page = openFromHome();
        byte[] video = makeVideo(RuntimeEnvironment.getApplication().getCacheDir());
        ResourceWebViewFragment.VideoSaveBridge bridge = (ResourceWebViewFragment.VideoSaveBridge) shadowOf(page.webView).getJavascriptInterface("android");
        bridge.videoUrlCallback("made", "data:video/mp4;base64," + Base64.encodeToString(video, Base64.NO_WRAP));
        shadowOf(Looper.getMainLooper()).idle();

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "3DHOLO");
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("VID_\\d{8}_\\d+\\.mp4"));
        assertTrue(saved[0].length() > 0);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Uri.fromFile(saved[0]), broadcasts.get(broadcasts.size() - 1).getData());
    }
}
