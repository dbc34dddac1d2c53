package com.prinefen.middle.ui.platform.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.prinefen.middle.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;

import app.databinding.TextPairBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules the web pages rest on: storage asked for, a bad video refused, a failed download kept out, the chat
 * page and page videos fullscreen, the mall page's image chooser answered.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebPageRulesTest {

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void resourceMallAsksForStorageWhenShown() {
        ResourceWebViewFragment page = ResourceMallTest.openFromHome();
        String[] asked = shadowOf(page.requireActivity()).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[asked.length - 1]);
    }

    @Test
    public void badVideoFromThePageSavesNothingAndSaysSo() {
        ResourceWebViewFragment page = ResourceMallTest.openFromHome();
        ResourceWebViewFragment.VideoSaveBridge bridge = (ResourceWebViewFragment.VideoSaveBridge) shadowOf(page.webView).getJavascriptInterface("android");
        bridge.videoUrlCallback("bad", "data:video/mp4;base64,@@not base64@@");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "3DHOLO").listFiles().length);
        assertEquals(page.getString(R.string.save_video_fail), shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void downloadTheServerRefusesLeavesNoFileAndANotificationSaysItFailed() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.13.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        ResourceWebViewFragment page = ResourceMallTest.openFromHome();
        String url = "http://127.0.13.1:" + server.getAddress().getPort() + "/gone.mp4";
        shadowOf(page.webView).getDownloadListener().onDownloadStart(url, "", "", "video/mp4", 100);
        TextPairBinding offer = DataBindingUtil.getBinding(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        offer.valueView.performClick();

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        String failed = page.getString(R.string.web_download_failed);
        String text = "";
        for (int i = 0; i < 200 && !failed.equals(text); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Notification shown = shadowOf(notifications).getAllNotifications().get(0);
            text = String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        assertEquals(failed, text);
        assertFalse(new File(ResourceWebViewFragment.resourceDir, "gone.mp4").exists());
    }

    @Test
    public void chatPageAndPageVideosGoFullscreenAndOtherPagesLeaveIt() {
        System.setProperty("web.chat.host", "127.0.13.1");
        ResourceWebViewFragment page = ResourceMallTest.openFromHome();
        Window window = page.requireActivity().getWindow();
        page.webViewClient.onPageFinished(page.webView, "https://127.0.13.1/cps4/chatIndex?id=1");
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        page.webViewClient.onPageFinished(page.webView, page.url);
        assertEquals(0, window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View video = new View(page.requireContext());
        boolean[] hidden = {false};
        page.webChromeClient.onShowCustomView(video, () -> hidden[0] = true);
        assertTrue(video.getParent() == window.getDecorView());
        page.webChromeClient.onHideCustomView();
        assertTrue(hidden[0] && video.getParent() == null);
    }

    @Test
    public void resourceMallPageGetsTheImagePickedForIt() {
        ResourceWebViewFragment page = ResourceMallTest.openFromHome();
        Uri[][] answer = new Uri[1][];
        page.webChromeClient.onShowFileChooser(page.webView, value -> answer[0] = value, null);
        Intent chooser = shadowOf(page.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri picked = Uri.parse("content://media/external/images/media/9");
        shadowOf(page.requireActivity()).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, answer[0][0]);
    }
}
