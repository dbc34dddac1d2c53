package com.prinefen.middle.ui.platform.weilaidaye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.activity.MainActivity;
import com.prinefen.middle.ui.home.HomeFragment;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.WldyFragment;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListFragment;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.setting.WldySettingFragment;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.uploadbin.UploadBinFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import adapter.MenuAdapter;
import app.databinding.FragmentUploadBinBinding;
import app.databinding.SettingBinding;
import app.databinding.SettingFragmentBinding;
import app.image.PlayerViewModel;
import app.toast.AppUtils;
import app.ui.device.TipsDialogFragment;
import device.standin.WldyDeviceStandIn;
import launcher.MediaStoreStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import javax.imageio.ImageIO;

/** The WLDY jobs from the start: home, a CS_V network, the single-device card, the WLDY screens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WldyJobsTest {
    private static final String ADDRESS = "127.0.14.1";
    private WldyDeviceStandIn standIn;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private final PlayerViewModel state = PlayerViewModel.Holder.instance;

    @Before
    public void startDevice() throws Exception {
        System.setProperty("device.address", ADDRESS);
        standIn = WldyDeviceStandIn.start(ADDRESS, 20, "welcome.bin", "风扇.bin", "three.bin");
    }

    @After
    public void stopDevice() throws Exception {
        // The screens unregister their handlers and receivers, which outlive the test otherwise.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (state.channel != null) {
            state.channel.close().sync();
        }
        state.channel = null;
        state.deviceModel = "";
        state.online.setValue(false);
        state.powerStatus.setValue(false);
        standIn.stop();
    }

    /** Joins the phone to a WLDY device's network, starts the app and taps the single-device card. */
    private WldyPlayerListFragment enter() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("CS_V50_0001");
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifiManager).setConnectionInfo(info);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_navHost);
        RecyclerView recycler = ((HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).mBinding.deviceRecycler;
        ((MenuAdapter.MenuHolder) recycler.findViewHolderForAdapterPosition(0)).binding.cardMenu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WldyFragment wldy = (WldyFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        NavHostFragment inner = (NavHostFragment) wldy.getChildFragmentManager().findFragmentById(R.id.wldy_navHost);
        return (WldyPlayerListFragment) inner.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void enteringConnectsAndShowsTheDevicesList() throws Exception {
        WldyPlayerListFragment list = enter();
        await(() -> state.online.getValue());
        await(() -> list.playerListAdapter.items.size() == 3);
        assertEquals(activity.getString(R.string.device_connected), list.binding.emptyText.getText().toString());
        // the hello's answer (0xF0, sent 300 ms after the link is up) gives the model
        await(() -> "20".equals(state.getDeviceModel()));
        // The device plays on by itself: asked once the link is up, the switch shows it.
        await(() -> list.binding.autoPlaySwitch.isChecked());
    }

    @Test
    public void aDeviceThatDropsIsShownOfflineAndOnlineWithItsListWhenBack() throws Exception {
        WldyPlayerListFragment list = enter();
        await(() -> list.playerListAdapter.items.size() == 3);
        standIn.stop();
        await(() -> !state.online.getValue() && list.playerListAdapter.items.isEmpty());
        assertEquals(activity.getString(R.string.device_unconnected), list.binding.emptyText.getText().toString());
        // Switched on again (one file fewer): the link is retried and the list asked for afresh.
        standIn = WldyDeviceStandIn.start(ADDRESS, 20, "welcome.bin", "风扇.bin");
        await(() -> state.online.getValue());
        await(() -> list.playerListAdapter.items.size() == 2);
    }

    /** The view id in the list's row at index. */
    private static View row(WldyPlayerListFragment list, int index, int id) {
        View row = list.binding.playlistView.getChildAt(index);
        return id == 0 ? row : row.findViewById(id);
    }

    private static boolean shown(WldyPlayerListFragment list, int index, int id) {
        return list.binding.playlistView.getChildCount() > index && row(list, index, id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void playlistPausesPlaysPlaysByNameAndTogglesAutoPlay() throws Exception {
        WldyPlayerListFragment list = enter();
        // The device plays its first file: that row shows the pause button.
        await(() -> shown(list, 0, R.id.iv_pause));
        row(list, 0, R.id.iv_pause).performClick();
        await(standIn::paused);
        row(list, 0, R.id.iv_play).performClick();
        await(() -> !standIn.paused());
        row(list, 2, 0).performClick();
        await(() -> standIn.current() == 2);
        await(() -> shown(list, 2, R.id.iv_pause));
        await(() -> list.binding.autoPlaySwitch.isChecked());
        list.binding.autoPlaySwitch.performClick();
        await(() -> !standIn.autoPlay());
        list.binding.autoPlaySwitch.performClick();
        await(() -> standIn.autoPlay() && state.powerStatus.getValue());
    }

    @Test
    public void checkedEntriesAreDeletedAndADragReorders() throws Exception {
        WldyPlayerListFragment list = enter();
        await(() -> list.binding.playlistView.getChildCount() == 3);
        // The list is asked for again a few times after it came; a check on a row lasts once it is still.
        for (int i = 0; i < 80; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        list.binding.headerLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(list, 0, R.id.cb).performClick();
        list.binding.iconDelete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TipsDialogFragment.instance.getDialog().findViewById(R.id.tv_ok).performClick();
        await(() -> standIn.names().equals(Arrays.asList("风扇.bin", "three.bin")));
        await(() -> list.playerListAdapter.items.size() == 2);
        list.playerListAdapter.onItemMove(0, 1);
        await(() -> standIn.names().equals(Arrays.asList("three.bin", "风扇.bin")));
        await(() -> "1. three".contentEquals(((TextView) row(list, 0, R.id.tv_name)).getText()));
    }

    @Test
    public void selectAllInEditModeDeletesEveryEntry() throws Exception {
        WldyPlayerListFragment list = enter();
        await(() -> list.binding.playlistView.getChildCount() == 3);
        for (int i = 0; i < 80; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        list.binding.headerLayout.performClick();
        list.binding.selectAllCheck.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) row(list, 2, R.id.cb)).isChecked());
        list.binding.iconDelete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TipsDialogFragment.instance.getDialog().findViewById(R.id.tv_ok).performClick();
        // One after another, each once the device confirmed the one before.
        await(() -> standIn.names().isEmpty());
    }

    @Test
    public void settingsAreSentAndReadBack() throws Exception {
        enter();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_navHost);
        WldyFragment wldy = (WldyFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        await(() -> state.online.getValue());
        wldy.binding.bottomNav.findViewById(R.id.wldySettingFragment).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        NavHostFragment inner = (NavHostFragment) wldy.getChildFragmentManager().findFragmentById(R.id.wldy_navHost);
        SettingBinding settings = ((WldySettingFragment) inner.getChildFragmentManager().getPrimaryNavigationFragment()).binding;
        // What the device holds shows: speed 5, level 300, volume 8, breath light on, auto start off.
        await(() -> settings.brightnessSeekBar.getProgress() == 5 && settings.volumeSeekBar.getProgress() == 300
                && settings.progressSeekBar.getProgress() == 8);
        await(() -> settings.soundSwitch.isChecked() && !settings.pushSwitch.isChecked());
        settings.headerLayout.performClick();
        seek(settings.volumeSeekBar, 200);
        seek(settings.progressSeekBar, 12);
        settings.pushSwitch.performClick();
        settings.soundSwitch.performClick();
        ((SettingFragmentBinding) settings).firstActionIcon.performClick();
        await(() -> Arrays.equals(new int[]{6, 200, 0, 1, 12, 1}, standIn.settings()));
        await(() -> settings.pushSwitch.isChecked() && !settings.soundSwitch.isChecked());
        assertEquals("6", settings.cacheText.getText().toString());
        await(() -> activity.getString(R.string.at32_setting_mode_1).equals(settings.languageText.getText().toString()));
    }

    /** A user's drag of the seek bar to value. */
    private static void seek(SeekBar bar, int value) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(value);
        listener.onProgressChanged(bar, value, true);
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void aPickedImageIsNamedCutToFramesAndUploaded() throws Exception {
        WldyPlayerListFragment list = enter();
        await(() -> list.playerListAdapter.items.size() == 3);
        File picture = File.createTempFile("picture", ".jpeg");
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(8, 8, 32, 32);
        ImageIO.write(image, "jpeg", picture);
        list.binding.toolbarLayout.performClick();
        list.onMenuItemClick(new RoboMenuItem(R.id.item_image));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) list.fileNameDialog.findViewById(R.id.tv_content)).setText("clip");
        list.fileNameDialog.findViewById(R.id.tv_ok).performClick();
        await(() -> standIn.names().contains("clip.bin"));
        await(() -> list.playerListAdapter.items.size() == 4);
    }

    /** Picks launcher/media/wall.mp4 from the phone's videos; the name dialog opens. */
    private void pickVideo(WldyPlayerListFragment list) {
        list.onMenuItemClick(new RoboMenuItem(R.id.item_video));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("video/*", picker.intent.getType());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(MediaStoreStandIn.addVideo(new File("launcher/media/wall.mp4").getAbsoluteFile())));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedVideoIsCutToFramesAndUploaded() throws Exception {
        WldyPlayerListFragment list = enter();
        await(() -> list.playerListAdapter.items.size() == 3);
        MediaStoreStandIn.register();
        list.binding.toolbarLayout.performClick();
        pickVideo(list);
        // The name offered is the file's, found through the media database.
        assertEquals("wall", ((EditText) list.fileNameDialog.findViewById(R.id.tv_content)).getText().toString());
        list.fileNameDialog.findViewById(R.id.tv_ok).performClick();
        await(() -> standIn.names().contains("wall.bin"));
        await(() -> list.playerListAdapter.items.size() == 4);
        // One second at ten frames a second: ten frames went into the .bin.
        assertTrue(new File(AppUtils.getAppStorageDir(activity) + "/tmp/foo-00010.jpeg").exists());
    }

    @Test
    public void aVideoInTheListIsRenamedAndCutAgain() throws Exception {
        WldyPlayerListFragment list = enter();
        await(() -> list.playerListAdapter.items.size() == 3);
        MediaStoreStandIn.register();
        pickVideo(list);
        list.fileNameDialog.findViewById(R.id.tv_ok).performClick();
        await(() -> list.playerListAdapter.items.size() == 4);
        // The same video again: its name is in the list, so it is renamed and cut under the new name.
        pickVideo(list);
        list.fileNameDialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(activity.getString(R.string.tip_namerepeat), ShadowToast.getTextOfLatestToast());
        ((EditText) list.fileNameDialog.findViewById(R.id.tv_content)).setText("hall");
        list.fileNameDialog.findViewById(R.id.tv_ok).performClick();
        await(() -> list.playerListAdapter.items.size() == 5);
        // Cut afresh: the same frames, nothing of the first cut.
        assertEquals(standIn.length("wall.bin"), standIn.length("hall.bin"));
    }

    /** From the settings tab to the batch upload screen. */
    private FragmentUploadBinBinding openUploadBin() throws Exception {
        enter();
        await(() -> state.online.getValue());
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_navHost);
        WldyFragment wldy = (WldyFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        wldy.binding.bottomNav.findViewById(R.id.wldySettingFragment).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        NavHostFragment inner = (NavHostFragment) wldy.getChildFragmentManager().findFragmentById(R.id.wldy_navHost);
        ((SettingFragmentBinding) ((WldySettingFragment) inner.getChildFragmentManager().getPrimaryNavigationFragment()).binding).extraActionIcon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return (FragmentUploadBinBinding) ((UploadBinFragment) inner.getChildFragmentManager().getPrimaryNavigationFragment()).mbinding;
    }

    /** Taps the add button and picks a .bin file of that name and size. */
    private void pickBin(FragmentUploadBinBinding upload, String name, int size) throws Exception {
        File bin = new File(Files.createTempDirectory("bins").toFile(), name);
        Files.write(bin.toPath(), new byte[size]);
        upload.mboundView1.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bin)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void binFilesPickedOneAfterAnotherAreUploaded() throws Exception {
        FragmentUploadBinBinding upload = openUploadBin();
        pickBin(upload, "one.bin", 50000);
        pickBin(upload, "two.bin", 50000);
        await(() -> standIn.names().containsAll(Arrays.asList("one.bin", "two.bin")));
        await(() -> upload.recyclerView.getAdapter().getItemCount() == 2 && !upload.mboundView2.isShown());
        UploadBinFragment screen = (UploadBinFragment) upload.fragment;
        assertEquals("成功", screen.fileItems.get(0).status);
        assertEquals("成功", screen.fileItems.get(1).status);
        assertEquals(100, screen.fileItems.get(1).rate);
    }

    @Test
    public void backFromTheBatchUploadReturnsToTheSettings() throws Exception {
        openUploadBin();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_navHost);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof WldyFragment);
        NavHostFragment inner = (NavHostFragment) shown.getChildFragmentManager().findFragmentById(R.id.wldy_navHost);
        assertTrue(inner.getChildFragmentManager().getPrimaryNavigationFragment() instanceof WldySettingFragment);
    }

    // The rules the jobs rest on.

    @Test
    public void aFileTheDeviceRefusesFailsAndTheQueueGoesOn() throws Exception {
        FragmentUploadBinBinding upload = openUploadBin();
        UploadBinFragment screen = (UploadBinFragment) upload.fragment;
        pickBin(upload, "three.bin", 50000);
        pickBin(upload, "four.bin", 50000);
        await(() -> standIn.names().contains("four.bin"));
        assertEquals("失败:82", screen.fileItems.get(0).status);
        assertEquals(1, Collections.frequency(standIn.names(), "three.bin"));
    }

    @Test
    public void anUploadRefusedMidWayFailsAndTheQueueGoesOn() throws Exception {
        FragmentUploadBinBinding upload = openUploadBin();
        UploadBinFragment screen = (UploadBinFragment) upload.fragment;
        // The device's store can't be written past 40,000 bytes: a 50,000-byte file's first block
        // (35,700 bytes) goes in, its second is refused.
        standIn.wornFrom = 40000;
        pickBin(upload, "big.bin", 50000);
        pickBin(upload, "small.bin", 1000);
        await(() -> standIn.names().contains("small.bin"));
        assertEquals("失败:83", screen.fileItems.get(0).status);
        // Blocks went before the refusal: the file's progress moved.
        assertTrue(screen.fileItems.get(0).rate > 0);
        assertFalse(standIn.names().contains("big.bin"));
    }

    @Test
    public void aNameInTheListIsRefusedAndANameStopsAt30Bytes() throws Exception {
        WldyPlayerListFragment list = enter();
        await(() -> list.playerListAdapter.items.size() == 3);
        File picture = new File(Files.createTempDirectory("pictures").toFile(), "abcdefghijabcdefghijabcdefghijklmno.jpeg");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpeg", picture);
        list.onMenuItemClick(new RoboMenuItem(R.id.item_image));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = list.fileNameDialog.findViewById(R.id.tv_content);
        // The picked file's own name, 35 bytes, is offered cut to 30.
        assertEquals("abcdefghijabcdefghijabcdefghij", name.getText().toString());
        name.setText("three");
        list.fileNameDialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(activity.getString(R.string.tip_namerepeat), ShadowToast.getTextOfLatestToast());
        assertTrue(list.fileNameDialog.isShowing());
        // Typed on past 30 bytes, the field keeps the first 30 and says so.
        name.setText("abcdefghijabcdefghijabcdefghij");
        name.append("k");
        assertEquals(activity.getString(R.string.edit_text_max_length), ShadowToast.getTextOfLatestToast());
        list.fileNameDialog.findViewById(R.id.tv_ok).performClick();
        await(() -> standIn.names().contains("abcdefghijabcdefghijabcdefghij.bin"));
    }
}
