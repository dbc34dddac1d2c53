package com.prinefen.middle.ui.platform.coeus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.prinefen.middle.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.databinding.ProgressBaseBinding;
import app.playlist.VideoResourceAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The rules of the video resources list and player: an empty or failed list says so, mobile data asks before a
 * download, the player keeps its place.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoResourcesRulesTest {

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private VideoResourceActivity listServing(int status, String list) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.13.2", 0), 0);
        server.createContext("/3dMagicResource/", exchange -> {
            byte[] body = list.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("web.resource.host", "127.0.13.2:" + server.getAddress().getPort());
        return Robolectric.buildActivity(VideoResourceActivity.class).setup().get();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void emptyFailedOrUnreachableListSaysSo() throws Exception {
        VideoResourceActivity empty = listServing(200, "[]");
        String noData = empty.getString(R.string.video_resource_err_nodata);
        idleUntil(() -> noData.contentEquals(empty.binding.titleText.getText()));
        assertEquals(noData, empty.binding.titleText.getText().toString());
        server.stop(0);

        // An HTTP error is a failed read, whatever its body.
        VideoResourceActivity refused = listServing(500, "[]");
        String fail = refused.getString(R.string.video_resource_err_getdatafail);
        idleUntil(() -> fail.contentEquals(refused.binding.titleText.getText()));
        assertEquals(fail, refused.binding.titleText.getText().toString());
        server.stop(0);

        VideoResourceActivity failed = Robolectric.buildActivity(VideoResourceActivity.class).setup().get();
        idleUntil(() -> fail.contentEquals(failed.binding.titleText.getText()));
        assertEquals(fail, failed.binding.titleText.getText().toString());
    }

    @Test
    public void downloadOnMobileDataAsksFirst() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        VideoResourceActivity activity = listServing(200, "[\"clip.mp4\"]");
        idleUntil(() -> activity.binding.footerLayout.getVisibility() == View.GONE);
        VideoResourceAdapter adapter = (VideoResourceAdapter) activity.binding.videoGrid.getAdapter();
        ProgressBaseBinding row = DataBindingUtil.getBinding(adapter.getView(0, null, activity.binding.videoGrid));
        row.executePendingBindings();
        row.playIcon.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(adapter.downloadQueue.isEmpty());
    }

    @Test
    public void playerHidesItsLoadingWhenPreparedAndKeepsItsPlaceAcrossRecreation() {
        Intent play = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("path", "/sdcard/clip.mp4");
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, play).setup();
        VideoPlayActivity player = controller.get();
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(View.GONE, player.binding.controlsLayout.getVisibility());

        player.videoView.seekTo(4000);
        VideoPlayActivity again = controller.recreate().get();
        assertEquals("/sdcard/clip.mp4", shadowOf(again.videoView).getVideoPath());
        assertEquals(4000, again.videoView.getCurrentPosition());
    }
}
