package com.prinefen.middle.ui.platform.coeus;

import static com.prinefen.middle.ui.platform.coeus.CoeusPlaylistTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.net.InetSocketAddress;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.activity.MainActivity;
import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.bluetooth.CoeusBluetoothFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.cloud.CoeusCloudFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.debugmode.DebugModeFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.developer.DeveloperActivity;
import com.prinefen.middle.ui.platform.coeus.fragment.playlist.CoeusPlayerListFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.setting.CoeusSettingFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.upgrade.CoeusUpgradeDevicdeFragment;

import app.databinding.AdvancedOptionBinding2;
import app.databinding.CoeusCloudFragmentBinding;
import app.databinding.CoeusSettingFragmentBinding;
import app.databinding.CoeusUpgradeDeviceFragmentBinding;
import app.databinding.UpgradeItemBinding;
import app.di.component.AppConfig;
import app.toast.AppUtils;
import app.databinding.DebugModeBinding2;
import app.databinding.DeveloperBinding2;
import device.standin.CoeusDevice;
import device.standin.DeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The single-device settings tab against the Coeus device stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CoeusSettingTest {
    private DeviceStandIn standIn;
    private CoeusDevice device;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        System.setProperty("device.address", CoeusPlaylistTest.DEVICE);
        standIn = DeviceStandIn.start(CoeusPlaylistTest.DEVICE, "X50_202300001", "127.0.0.1");
        device = (CoeusDevice) standIn.protocol;
    }

    @After
    public void stop() {
        CoeusPlaylistTest.closeApp(controller, standIn);
    }

    /** Opens the single-device screen, then its settings tab. */
    private CoeusSettingFragment openSettings() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        CoeusPlayerListFragment playlist = CoeusPlaylistTest.openPlaylist(activity);
        activity.findViewById(R.id.coeusSettingFragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = playlist.getParentFragmentManager().getPrimaryNavigationFragment();
        return (CoeusSettingFragment) shown;
    }

    @Test
    public void theBrightnessStepIsSentToTheDevice() {
        CoeusSettingFragment settings = openSettings();
        int before = settings.binding.secondSeekBar.getProgress();
        settings.binding.thirdLayout.performClick();
        until(() -> device.settings[1] == before + 1);
        assertEquals(before + 1, device.settings[1]);
    }

    @Test
    public void theDevicesSettingsAndVersionsAreShown() {
        device.settings[1] = 70; // brightness
        device.settings[3] = 30; // angle delay
        device.settings[4] = 1; // auto open
        device.settings[5] = 1; // play mode
        device.settings[11] = 9; // speed
        CoeusSettingFragmentBinding page = (CoeusSettingFragmentBinding) openSettings().binding;
        until(() -> page.secondSeekBar.getProgress() == 70);
        assertEquals(70, page.secondSeekBar.getProgress());
        assertEquals(30, page.firstSeekBar.getProgress());
        assertEquals(9, page.thirdSeekBar.getProgress());
        assertTrue(page.firstSwitch.isChecked());
        assertEquals(AppConfig.modeNames[1], page.fifthText.getText().toString());

        page.fourthAutoLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String about = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(about, about.contains("ARM:" + device.arm) && about.contains("MCU:" + device.mcu));
    }

    @Test
    public void theUpdateCheckOffersANewerAppOnly() throws Exception {
        File site = java.nio.file.Files.createTempDirectory("updates").toFile();
        HttpServer updates = HttpServer.create(new InetSocketAddress(CoeusPlaylistTest.DEVICE, 8081), 0);
        updates.createContext("/", exchange -> {
            File file = new File(site, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? java.nio.file.Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, file.isFile() ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        updates.start();
        System.setProperty("app.update.site", "http://" + CoeusPlaylistTest.DEVICE + ":8081");
        try {
            CoeusSettingFragmentBinding page = (CoeusSettingFragmentBinding) openSettings().binding;
            java.nio.file.Files.writeString(new File(site, "versions_en.xml").toPath(),
                    "<versions><code>209</code><number>2.0.9</number><content>Faster uploads</content></versions>");
            checkVersion(page);
            until(() -> answer() != null);
            assertEquals(activity.getString(R.string.tip_newversion) + "2.0.9", answer().getTitle());
            assertEquals("Faster uploads", answer().getMessage());
            ShadowAlertDialog.reset();

            java.nio.file.Files.writeString(new File(site, "versions_en.xml").toPath(),
                    "<versions><code>208</code><number>2.0.8</number><content>-</content></versions>");
            checkVersion(page);
            until(() -> answer() != null);
            assertEquals(activity.getString(R.string.tip_newest), answer().getMessage());
        } finally {
            updates.stop(0);
        }
    }

    private void checkVersion(CoeusSettingFragmentBinding page) {
        page.fourthAutoLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /** The dialog that answers the check (the about dialog is AppCompat's). */
    private static ShadowAlertDialog answer() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aSpeakerTheDeviceFindsIsConnected() {
        CoeusSettingFragment settings = openSettings();
        CoeusBluetoothFragment bluetooth = openFrom(settings, ((CoeusSettingFragmentBinding) settings.binding).layoutBluetooth);
        // the device is asked for its list 13 s into the search
        until(() -> bluetooth.adapter.items.size() == 2);
        until(() -> bluetooth.adapter.items.size() == 2);
        assertEquals("Speaker A", bluetooth.adapter.items.get(0).name);

        shadowOf(Looper.getMainLooper()).idle();
        View row = bluetooth.binding.deviceList.getChildAt(0);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        until(() -> "11:22:33:44:55:66".equals(device.connectedSpeaker));
        assertEquals("11:22:33:44:55:66", device.connectedSpeaker);
    }

    @Test
    public void theCommunicationTestIsAnsweredAndItsOutputCopied() {
        CoeusSettingFragment settings = openSettings();
        DebugModeFragment debug = openFrom(settings, ((CoeusSettingFragmentBinding) settings.binding).layoutDebug);
        ((DebugModeBinding2) debug.binding).sendButton.performClick();
        until(() -> String.valueOf(debug.viewModel.output.getValue()).contains(device.mcu));
        assertTrue(debug.viewModel.output.getValue().contains(device.mcu));

        debug.binding.tvSubtitle.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(debug.viewModel.output.getValue(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theAdvancedMotorSpeedIsSetOnTheDevice() {
        // The speed is refused while the device runs.
        device.power = 0;
        CoeusSettingFragment settings = openSettings();
        AdvancedOptionFragment advanced = openFrom(settings, ((CoeusSettingFragmentBinding) settings.binding).layoutAdvanced);
        advanced.binding.thirdSpinner.selectItemByIndex(2);
        until(() -> device.motorSpeed == 3);
        assertEquals(3, device.motorSpeed);
    }

    @Test
    public void theRouterWifiIsReadFromAndSetOnTheDevice() {
        device.settings[8] = 3; // an X56: X50 and G50 offer no router Wi-Fi
        device.routerSsid = "home";
        device.routerKey = "old-key";
        CoeusSettingFragment settings = openSettings();
        AdvancedOptionFragment advanced = openFrom(settings, ((CoeusSettingFragmentBinding) settings.binding).layoutAdvanced);
        View routerWifi = ((AdvancedOptionBinding2) advanced.binding).mboundView19;
        assertTrue(routerWifi.isShown());
        routerWifi.performClick();
        List<EditText> fields = new ArrayList<>();
        until(() -> ShadowDialog.getLatestDialog() != null && !editTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), fields).isEmpty());
        assertEquals("home", fields.get(0).getText().toString());
        assertEquals("old-key", fields.get(1).getText().toString());

        fields.get(0).setText("office");
        fields.get(1).setText("secret");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> activity.getString(R.string.tip_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("office", device.routerSsid);
        assertEquals("secret", device.routerKey);
        assertEquals(activity.getString(R.string.tip_success), ShadowToast.getTextOfLatestToast());
    }

    private static List<EditText> editTexts(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                editTexts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void theDeveloperPageRenamesTheDevicesWifi() throws Exception {
        DeveloperActivity developer = openDeveloper();
        DeveloperBinding2 page = (DeveloperBinding2) developer.binding;
        page.ssidEdit.setText("0042");
        page.connectButton.performClick();
        until(() -> "FAN_X50_0042".equals(device.apSsid));
        assertEquals("FAN_X50_0042", device.apSsid);
    }

    @Test
    public void theCloudSourceIsSelectedOnTheDevice() {
        CoeusSettingFragment settings = openSettings();
        CoeusCloudFragment cloud = openFrom(settings, ((CoeusSettingFragmentBinding) settings.binding).layoutCloud);
        cloud.binding.deleteButton.performClick();
        until(() -> device.longConnectCloud == 1);
        assertEquals(1, device.longConnectCloud);
    }

    @Test
    public void theCloudAccountsAreSentToTheDeviceAndSaved() {
        device.arm = "X50_1_4_3"; // firmware 1.4.3 on takes cloud accounts
        CoeusSettingFragment settings = openSettings();
        CoeusCloudFragment cloud = openFrom(settings, ((CoeusSettingFragmentBinding) settings.binding).layoutCloud);
        CoeusCloudFragmentBinding page = (CoeusCloudFragmentBinding) cloud.binding;
        // no other network in reach: nothing to suggest for the Wi-Fi name
        shadowOf((android.net.wifi.WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>());
        type(page.userInput, "home-net");
        type(page.passwordInput, "wifipass1");
        assertTrue(page.mboundView14.isShown() && page.mboundView14.isChecked());
        type(page.nameInput, "alice");
        type(page.urlInput, "cloudpass1");
        assertTrue(page.nameInput.isShown() && page.mboundView19.isShown());
        page.mboundView19.performClick();
        until(() -> "wifipass1".equals(device.cloudWifiPassword) && !device.cloudAccounts.isEmpty());
        assertEquals("home-net", device.cloudWifi);
        assertEquals("alice", device.cloudAccounts.get(0)[0]);
        assertEquals("cloudpass1", device.cloudAccounts.get(0)[1]);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("home-net", AppUtils.getPreference("wifi_account", activity));
        assertEquals("wifipass1", AppUtils.getPreference("wifi_pwd", activity));
        assertEquals("alice", AppUtils.getPreference("cloud_account", activity));
        assertEquals("cloudpass1", AppUtils.getPreference("cloud_pwd", activity));
    }

    @Test
    public void aCloudAccountWithADotIsRefusedWithoutLooping() {
        device.arm = "X50_1_4_3";
        CoeusSettingFragment settings = openSettings();
        CoeusCloudFragment cloud = openFrom(settings, ((CoeusSettingFragmentBinding) settings.binding).layoutCloud);
        CoeusCloudFragmentBinding page = (CoeusCloudFragmentBinding) cloud.binding;
        shadowOf((android.net.wifi.WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>());
        // a dot fails the account pattern: the rule is shown and the text is left as typed
        type(page.nameInput, "bob.smith");
        assertEquals("bob.smith", page.nameInput.getText().toString());
    }

    /** Types into a field as a user does: the field has the focus. */
    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    /** Downloads the X50 package (body) from the update host through the upgrade page. */
    private CoeusUpgradeDeviceFragmentBinding downloadFirmware(byte[] body) throws Exception {
        HttpServer updates = HttpServer.create(new InetSocketAddress(CoeusPlaylistTest.DEVICE, 8080), 0);
        updates.createContext("/Package/3D_APP_X50", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        updates.start();
        System.setProperty("update.site", "http://" + CoeusPlaylistTest.DEVICE + ":8080");
        try {
            CoeusSettingFragment settings = openSettings();
            ((CoeusSettingFragmentBinding) settings.binding).layoutUpgrade.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            CoeusUpgradeDevicdeFragment upgrade = (CoeusUpgradeDevicdeFragment) settings.getParentFragmentManager().getPrimaryNavigationFragment();
            CoeusUpgradeDeviceFragmentBinding page = (CoeusUpgradeDeviceFragmentBinding) upgrade.binding;
            page.rightTabText.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            UpgradeItemBinding x50 = DataBindingUtil.getBinding(upgrade.binding.deviceList.getChildAt(0));
            x50.radioButton.performClick();
            assertTrue(page.checkButton.isShown());
            page.checkButton.performClick();
            until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            File firmware = new File(AppUtils.getAppStorageDir(activity) + "/3DAPP_DIR/3D_APP_X50");
            until(firmware::exists);
            page.leftTabText.performClick();
            until(() -> page.uploadButton.isShown());
            return page;
        } finally {
            updates.stop(0);
        }
    }

    @Test
    public void aDownloadedFirmwarePackageIsFetchedByTheDevice() throws Exception {
        CoeusUpgradeDeviceFragmentBinding page = downloadFirmware("X50 firmware".getBytes());
        page.uploadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        until(() -> device.playlist.stream().anyMatch(entry -> entry.name.equals("3D_APP_X50")));
        assertTrue(device.playlist.stream().anyMatch(entry -> entry.name.equals("3D_APP_X50")));
    }

    @Test
    public void oldFirmwareTakesThePackageOnItsUpgradePort() throws Exception {
        device.arm = "X50_1_0_8"; // before 1.0.9 an X50 takes packages on 8903 only
        // the port's address as the setting gives it (an earlier test in this JVM may have set it)
        app.device.ThirdEndpoint.Holder.instance.address = new InetSocketAddress(CoeusPlaylistTest.DEVICE, 8903);
        CoeusUpgradeDeviceFragmentBinding page = downloadFirmware(new byte[10000]);
        page.uploadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        until(() -> activity.getString(R.string.app_upload_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.app_upload_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(10000, device.upgradeBytes);
        assertTrue(device.playlist.stream().noneMatch(entry -> entry.name.equals("3D_APP_X50")));
    }

    /** Taps a settings entry and gives the page it opens. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T openFrom(CoeusSettingFragment settings, View entry) {
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (T) settings.getParentFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void theDeveloperPageSetsTheServerAndSendsFramesWithTheLogOn8902() throws Exception {
        DeveloperActivity developer = openDeveloper();
        DeveloperBinding2 page = (DeveloperBinding2) developer.binding;
        page.passwordEdit.setText("10.0.0.5");
        page.portEdit.setText("4127");
        page.setPortButton.performClick();
        until(() -> "10.0.0.5".equals(device.cloudDomain) && "4127".equals(device.cloudPort));
        assertEquals("4127", device.cloudPort);

        // a raw frame typed in hex goes out on 8902 (brightness 42); the log port's bytes are shown
        until(() -> app.device.DeveloperLogHandler.getInstance().connected);
        page.commandEdit.setText("F1F2F308012A33F4F5F6");
        page.sendButton.performClick();
        until(() -> device.settings[1] == 42 && page.inputEdit.getText().toString().contains("f1f2f308"));
        assertEquals(42, device.settings[1]);
        assertTrue(page.inputEdit.getText().toString().contains("f1f2f308"));

        // the fixed chip-test frame goes out on 8900, its answer numbered in the log
        page.sendTestButton.performClick();
        until(() -> developer.messageCount == 1);
        assertEquals(1, developer.messageCount);
    }

    @Test
    public void anEmptyServerPortSendsTheDefaultPort() throws Exception {
        DeveloperActivity developer = openDeveloper();
        DeveloperBinding2 page = (DeveloperBinding2) developer.binding;
        page.passwordEdit.setText("10.0.0.6");
        page.portEdit.setText("");
        page.setPortButton.performClick();
        until(() -> "10.0.0.6".equals(device.cloudDomain) && "4126".equals(device.cloudPort));
        assertEquals("4126", device.cloudPort);
    }

    private DeveloperActivity openDeveloper() throws Exception {
        CoeusSettingFragment settings = openSettings();
        ((CoeusSettingFragmentBinding) settings.binding).layoutDeveloper.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        DeveloperActivity developer = (DeveloperActivity) Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(DeveloperActivity.class), started).setup().get();
        return developer;
    }

    @Test
    public void aConfirmedFactoryResetRestoresTheDevice() {
        device.settings[1] = 70;
        CoeusSettingFragmentBinding page = (CoeusSettingFragmentBinding) openSettings().binding;
        page.thirdSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        until(() -> device.settings[1] == 50 && activity.getString(R.string.tip_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, device.settings[1]);
        assertEquals(activity.getString(R.string.tip_success), ShadowToast.getTextOfLatestToast());
        assertTrue(!page.thirdSwitch.isChecked());
    }

    @Test
    public void theSpeedAngleDelayAutoOpenPlayModeAndBreathLightReachTheDevice() {
        CoeusSettingFragmentBinding page = (CoeusSettingFragmentBinding) openSettings().binding;
        until(() -> page.thirdSeekBar.getProgress() == 5);
        page.fifthLayout.performClick(); // speed up
        page.firstLayout.performClick(); // angle delay up
        page.firstSwitch.performClick(); // auto open
        page.secondSwitch.performClick(); // breath light
        page.fifthText.performClick(); // next play mode
        until(() -> device.settings[11] == 6 && device.settings[3] == 1 && device.settings[4] == 1
                && device.settings[6] == 1 && device.settings[5] == 1);
        assertEquals(6, device.settings[11]);
        assertEquals(1, device.settings[3]);
        assertEquals(1, device.settings[4]);
        assertEquals(1, device.settings[6]);
        assertEquals(1, device.settings[5]);
    }

    @Test
    public void theCloudServerIsReadAndSetAndTheCloudPageOpensOnlyOffline() {
        device.cloudDomain = AppConfig.hosts.get(1);
        CoeusSettingFragment settings = openSettings();
        CoeusCloudFragment cloud = openFrom(settings, ((CoeusSettingFragmentBinding) settings.binding).layoutCloud);
        CoeusCloudFragmentBinding page = (CoeusCloudFragmentBinding) cloud.binding;
        until(() -> page.regionSpinner.getSelectedIndex() == 1);
        assertEquals(1, page.regionSpinner.getSelectedIndex());
        page.regionSpinner.selectItemByIndex(0);
        until(() -> AppConfig.hosts.get(0).equals(device.cloudDomain) && "4126".equals(device.cloudPort));
        assertEquals("4126", device.cloudPort);
        assertEquals(AppConfig.hosts.get(0), AppUtils.getPreference("cloud_host", activity));

        page.saveButton.performClick();
        assertEquals(activity.getString(R.string.download_package_tips), ShadowToast.getTextOfLatestToast());
        standIn.stop();
        until(() -> !cloud.pageState.connected.getValue());
        page.saveButton.performClick();
        assertEquals(com.prinefen.middle.ui.platform.common.webview.CloudActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAdvancedPageShowsAndSetsTheColourAndMode() {
        device.warmColor = "{\"color\":\"1\"}";
        device.mode = 1;
        device.power = 0; // the mode is refused while the device runs
        CoeusSettingFragment settings = openSettings();
        AdvancedOptionFragment advanced = openFrom(settings, ((CoeusSettingFragmentBinding) settings.binding).layoutAdvanced);
        until(() -> advanced.binding.firstSpinner.getSelectedIndex() == 1 && advanced.binding.secondSpinner.getSelectedIndex() == 1);
        assertEquals(1, advanced.binding.firstSpinner.getSelectedIndex());
        assertEquals(1, advanced.binding.secondSpinner.getSelectedIndex());

        advanced.binding.firstSpinner.selectItemByIndex(2);
        advanced.binding.secondSpinner.selectItemByIndex(0);
        until(() -> device.warmColor.contains("\"2\"") && device.mode == 0);
        assertEquals("{\"color\":\"2\"}", device.warmColor);
        assertEquals(0, device.mode);
    }

    @Test
    public void thePlayerErrorReportIsShown() {
        CoeusSettingFragment settings = openSettings();
        DebugModeFragment debug = openFrom(settings, ((CoeusSettingFragmentBinding) settings.binding).layoutDebug);
        ((DebugModeBinding2) debug.binding).sendAltButton.performClick();
        until(() -> String.valueOf(debug.viewModel.output.getValue()).contains("received 01"));
        assertEquals(activity.getString(R.string.debug_mode_player_debug_result) + "received 01", debug.viewModel.output.getValue());
    }
}
