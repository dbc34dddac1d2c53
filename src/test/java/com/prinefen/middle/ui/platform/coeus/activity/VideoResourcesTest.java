package com.prinefen.middle.ui.platform.coeus.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.databinding.ProgressBaseBinding;
import app.playlist.VideoResourceAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The video resources list: the host's list shown, a video downloaded, then played from the phone. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoResourcesTest {

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void listedVideoIsDownloadedAndThenPlayedFromThePhone() throws Exception {
        byte[] clip = "not really a video, but its bytes".getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.13.1", 0), 0);
        server.createContext("/3dMagicResource/", exchange -> {
            boolean list = exchange.getRequestURI().getPath().endsWith("list.json");
            byte[] body = list ? "[\"clip.mp4\"]".getBytes(StandardCharsets.UTF_8) : clip;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("web.resource.host", "127.0.13.1:" + server.getAddress().getPort());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        VideoResourceActivity activity = Robolectric.buildActivity(VideoResourceActivity.class).setup().get();
        idleUntil(() -> activity.binding.footerLayout.getVisibility() == View.GONE);
        VideoResourceAdapter adapter = (VideoResourceAdapter) activity.binding.videoGrid.getAdapter();
        assertEquals("clip.mp4", adapter.getItem(0));

        ProgressBaseBinding row = DataBindingUtil.getBinding(adapter.getView(0, null, activity.binding.videoGrid));
        row.executePendingBindings();
        row.playIcon.performClick();
        File saved = new File(adapter.resourceDir, "clip.mp4");
        idleUntil(() -> !adapter.loading && saved.length() == clip.length);
        assertArrayEquals(clip, Files.readAllBytes(saved.toPath()));

        row.pauseIcon.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(saved.getAbsolutePath(), play.getStringExtra("path"));
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        assertEquals(saved.getAbsolutePath(), shadowOf(player.videoView).getVideoPath());
    }
}
