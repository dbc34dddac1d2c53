package com.prinefen.middle.ui.platform.coeus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.prinefen.middle.R;
import com.prinefen.middle.model.PlayerListModel;
import com.prinefen.middle.ui.activity.MainActivity;
import com.prinefen.middle.ui.home.HomeFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.CoeusFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.playlist.CoeusPlayerListFragment;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import adapter.MenuAdapter;
import app.databinding.PlayerListBinding;
import app.databinding.PlayerListItemBinding2;
import device.standin.CoeusDevice;
import device.standin.DeviceStandIn;
import io.netty.channel.ChannelHandlerContext;
import state.AppContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The single-device playlist as a user runs it: the phone on the device's Wi-Fi, home card 1,
 * then the playlist screen against the Coeus device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CoeusPlaylistTest {
    static final String DEVICE = "127.0.11.1";

    private DeviceStandIn standIn;
    private CoeusDevice device;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        System.setProperty("device.address", DEVICE);
        standIn = DeviceStandIn.start(DEVICE, "X50_202300001", "127.0.0.1");
        device = (CoeusDevice) standIn.protocol;
    }

    @After
    public void stop() {
        closeApp(controller, standIn);
    }

    /**
     * Ends the app (the single-device screen stops reconnecting and closes what it opened) and
     * the stand-in; the stand-in keeps the connections it accepted, so the phone drops its link.
     */
    static void closeApp(ActivityController<MainActivity> controller, DeviceStandIn standIn) {
        try {
            // the replies still on their way are handled while the link is up
            for (int i = 0; i < 10; i++) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            if (controller != null) {
                controller.pause().stop().destroy();
            }
        } finally {
            standIn.stop();
            ChannelHandlerContext link = AppContainer.AppHolder.INSTANCE.channelContext;
            if (link != null) {
                link.channel().close().syncUninterruptibly();
            }
            until(() -> !AppContainer.AppHolder.INSTANCE.onlineState.getValue());
        }
    }

    /** Joins the phone to the device's Wi-Fi, opens the single-device card and waits for the list. */
    static CoeusPlayerListFragment openPlaylist(MainActivity activity) {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("FAN_X50_0001");
        try {
            shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_navHost);
        RecyclerView cards = ((HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).mBinding.deviceRecycler;
        ((MenuAdapter.MenuHolder) cards.findViewHolderForAdapterPosition(0)).binding.cardMenu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CoeusFragment coeus = (CoeusFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        Fragment shown = ((NavHostFragment) coeus.getChildFragmentManager().findFragmentById(R.id.coeus_navHost))
                .getChildFragmentManager().getPrimaryNavigationFragment();
        CoeusPlayerListFragment playlist = (CoeusPlayerListFragment) shown;
        until(() -> playlist.mPlayListAdapter.items.size() == 2 && AppContainer.AppHolder.INSTANCE.connected.getValue());
        return playlist;
    }

    /** Runs the app until cond holds, for at most 10 s. */
    static void until(BooleanSupplier cond) {
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private CoeusPlayerListFragment open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return openPlaylist(activity);
    }

    @Test
    public void connectsAndShowsTheDevicesPlaylistOnline() {
        CoeusPlayerListFragment playlist = open();
        assertEquals("welcome.mp4", playlist.mPlayListAdapter.items.get(0).name);
        assertEquals("logo.mp4", playlist.mPlayListAdapter.items.get(1).name);
        until(() -> playlist.binding.rowA.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, playlist.binding.rowA.getVisibility());
        assertEquals(View.GONE, playlist.binding.rowB.getVisibility());
        assertEquals(activity.getString(R.string.device_connected), playlist.binding.nameText.getText().toString());
    }

    @Test
    public void thePlaySwitchStartsStopsAndStartsTheDeviceAgain() {
        device.power = 0;
        CoeusPlayerListFragment playlist = open();
        playlist.binding.switchView.performClick();
        until(() -> device.power == 1 && AppContainer.AppHolder.INSTANCE.checkedState.getValue());
        assertEquals(1, device.power);

        playlist.binding.switchView.performClick();
        until(() -> device.power == 0 && !AppContainer.AppHolder.INSTANCE.checkedState.getValue());
        assertEquals(0, device.power);
        playlist.binding.switchView.performClick();
        until(() -> device.power == 1);
        assertEquals(1, device.power);
    }

    @Test
    public void aTappedRowPlaysOnTheDeviceWithNoError() {
        CoeusPlayerListFragment playlist = open();
        until(() -> playlist.binding.switchView.isChecked());
        PlayerListItemBinding2 row = DataBindingUtil.getBinding(playlist.baseBinding.dragList.getChildAt(1));
        row.itemLayout.performClick();
        until(() -> playlist.mPlayListAdapter.items.get(1).playing);
        assertEquals(1, device.current);
        assertTrue(playlist.mPlayListAdapter.items.get(1).playing);
        assertNotEquals(activity.getString(R.string.tip_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReloadedListKeepsTheRowTheDevicePlays() {
        device.current = 1;
        device.playing = 1;
        CoeusPlayerListFragment playlist = open();
        PlayerListModel shown = playlist.mPlayListAdapter.items.get(1);
        ((PlayerListBinding) playlist.baseBinding).autoLlEdit.performClick();
        until(() -> playlist.mPlayListAdapter.items.get(1) != shown && playlist.mPlayListAdapter.items.get(1).playing);
        assertTrue(playlist.mPlayListAdapter.items.get(1).playing);
        assertEquals(1, playlist.mPlayListAdapter.items.get(0).currentIndex);
    }

    @Test
    public void deletingTheSelectedEntryRemovesItOnTheDevice() {
        CoeusPlayerListFragment playlist = open();
        playlist.mPlayListAdapter.items.get(1).checked = true;
        playlist.initViews();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(confirm, WhichButton.POSITIVE).performClick();
        until(() -> playlist.mPlayListAdapter.items.size() == 1);
        assertEquals(1, device.playlist.size());
        assertEquals("welcome.mp4", device.playlist.get(0).name);
        assertEquals(activity.getString(R.string.tip_del_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAddedImageIsConvertedAndFetchedByTheDevice() throws Exception {
        // the phone's storage path holds 22222, across whose bytes the frame's size marker also stands
        ShadowEnvironment.setExternalStoragePublicDirectory(RuntimeEnvironment.getTempDirectory().create("phone22222"));
        File image = new File(Files.createTempDirectory("coeus").toFile(), "sunset.png");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=red:s=64x64",
                "-frames:v", "1", image.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric's MediaPlayer reads no file: the clip made from an image lasts 15 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        CoeusPlayerListFragment playlist = open();

        playlist.binding.includeLayout.footerLayout.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        playlist.onMenuItemClick(menu.getMenu().findItem(R.id.item_image));
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog name = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(name, WhichButton.POSITIVE).performClick();

        until(() -> device.playlist.size() == 3);
        assertEquals(3, device.playlist.size());
        assertTrue(device.playlist.get(2).name.startsWith("sunset"));
        until(() -> playlist.mPlayListAdapter.items.size() == 3);
        assertEquals(3, playlist.mPlayListAdapter.items.size());
    }

    @Test
    public void renamingAnEntryRenamesItOnTheDevice() {
        CoeusPlayerListFragment playlist = open();
        playlist.onItemRemoved(1);
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.tv_content).setText("intro");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        until(() -> "intro.mp4".equals(playlist.mPlayListAdapter.items.get(1).name));
        assertEquals("intro.mp4", device.playlist.get(1).name);
        assertEquals(activity.getString(R.string.edit_name_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyOrDuplicateNameIsRefusedAndNothingIsRenamed() throws Exception {
        CoeusPlayerListFragment playlist = open();
        playlist.onItemRemoved(1);
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.<EditText>findViewById(R.id.tv_content).setText("");
        edit.findViewById(R.id.tv_ok).performClick();
        assertEquals(activity.getString(R.string.check_name_tips_notnull), ShadowToast.getTextOfLatestToast());

        edit.<EditText>findViewById(R.id.tv_content).setText("welcome");
        edit.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.tip_namerepeat),
                refused.<TextView>findViewById(android.R.id.message).getText().toString());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("logo.mp4", device.playlist.get(1).name);
    }

    @Test
    public void aDeleteTheDeviceRefusesShowsTheFailureToast() {
        CoeusPlayerListFragment playlist = open();
        playlist.mPlayListAdapter.items.get(1).checked = true;
        device.playlist.remove(1);
        playlist.initViews();
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        until(() -> activity.getString(R.string.tip_del_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.tip_del_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDraggedEntryIsMovedOnTheDevice() {
        CoeusPlayerListFragment playlist = open();
        playlist.onItemMoved(0, 1);
        until(() -> "logo.mp4".equals(playlist.mPlayListAdapter.items.get(0).name));
        assertEquals("logo.mp4", device.playlist.get(0).name);
        assertEquals(activity.getString(R.string.tip_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLoopCountRaisedOnARowIsKeptByTheDevice() {
        CoeusPlayerListFragment playlist = open();
        shadowOf(Looper.getMainLooper()).idle();
        PlayerListItemBinding2 row = DataBindingUtil.getBinding(playlist.baseBinding.dragList.getChildAt(1));
        row.timeText.performClick();
        until(() -> device.playlist.get(1).count == 2);
        assertEquals(2, device.playlist.get(1).count);
    }
}
