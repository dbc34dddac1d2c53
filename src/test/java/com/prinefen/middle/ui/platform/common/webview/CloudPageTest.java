package com.prinefen.middle.ui.platform.common.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;

import androidx.appcompat.app.AlertDialog;

import com.prinefen.middle.ui.activity.MainActivity;
import com.prinefen.middle.ui.home.HomeFragment;

import androidx.navigation.fragment.NavHostFragment;

import com.prinefen.middle.R;

import adapter.MenuAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The cloud page, opened from the home card: the page's address, a file chosen for it, its exit. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CloudPageTest {

    /** Starts the app, taps the home card at position and returns the activity it started. */
    static <T extends Activity> T openFromHome(int position, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_navHost);
        HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        ((MenuAdapter.MenuHolder) home.mBinding.deviceRecycler.findViewHolderForAdapterPosition(position)).binding.cardMenu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        T page = Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private final Uri[][] answer = new Uri[1][];

    private AlertDialog askForAFile(CloudActivity page) {
        WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
        assertTrue(chrome.onShowFileChooser(page.webView, value -> answer[0] = value, null));
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void cloudPageFromHomeTakesAnAlbumFileAndExitsThroughItsBridge() throws Exception {
        System.setProperty("web.cloud.host", "127.0.13.1");
        CloudActivity page = openFromHome(2, CloudActivity.class);
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith("https://127.0.13.1/Cloud_H5/index.html?os=android&language="));

        askForAFile(page).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answer[0]);

        CloudActivity.CloudJsBridge bridge = (CloudActivity.CloudJsBridge) shadowOf(page.webView).getJavascriptInterface("android");
        bridge.exitCloudPlatform();
        assertTrue(page.isFinishing());
    }

    @Test
    public void photoWaitsForCameraPermissionAndDenialOffersTheAppSettings() {
        CloudActivity page = Robolectric.buildActivity(CloudActivity.class).setup().get();
        askForAFile(page).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(4, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        shadowOf(page).getNextStartedActivity();

        page.onRequestPermissionsResult(4, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(page).getNextStartedActivity().getAction());

        page.onRequestPermissionsResult(4, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.prinefen.middle.fileProvider", output.getAuthority());
        assertTrue(page.pendingPhotoPath.endsWith("_upload.png"));
    }

    @Test
    public void cameraDenialAnswersThePageSoItCanAskForAFileAgain() {
        CloudActivity page = Robolectric.buildActivity(CloudActivity.class).setup().get();
        boolean[] answeredEmpty = new boolean[1];
        WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
        assertTrue(chrome.onShowFileChooser(page.webView, value -> answeredEmpty[0] = value == null, null));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.onRequestPermissionsResult(4, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(answeredEmpty[0]);
    }
}
