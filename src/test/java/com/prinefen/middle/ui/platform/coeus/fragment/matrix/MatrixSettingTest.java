package com.prinefen.middle.ui.platform.coeus.fragment.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.AngleAdjustFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.AngleCalibrationFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.ColorTestFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixConsoleFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;

import app.connection.MatrixDeviceRegistry;
import app.databinding.ColorTestBinding2;
import app.databinding.DeviceItemBinding2;
import app.databinding.MatrixSettingFragmentBinding;
import app.matrix.UploadState;
import app.upload.UploadStatus;
import device.standin.CoeusDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A matrix device's settings, reached from the console's settings tab. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MatrixSettingTest {

    private final MatrixScreens app = new MatrixScreens();
    private CoeusDevice picked;
    private CoeusDevice first;
    private CoeusDevice second;
    /** The running state the stand-ins start in (1 running, 0 stopped). */
    private int power = 1;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theAngleDraggedIsSentToTheDevice() throws Exception {
        MatrixSettingFragment settings = openSettings();
        MatrixScreens.click(((MatrixSettingFragmentBinding) settings.binding).layoutCalibrate);
        AngleAdjustFragment angle = (AngleAdjustFragment) app.shown();
        MatrixScreens.waitFor(() -> angle.selectedDevice != null);
        SeekBar bar = angle.mBinding.seekBar;
        bar.setProgress(200);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        MatrixScreens.waitFor(() -> picked.settings[3] == 200);
        assertEquals(0, picked.settings[2]);
    }

    @Test
    public void theCalibrationPictureIsFetchedByEachDevice() throws Exception {
        // the phone's storage path holds 22222, across whose bytes the frame's size marker also stands
        ShadowEnvironment.setExternalStoragePublicDirectory(RuntimeEnvironment.getTempDirectory().create("phone22222"));
        MatrixSettingFragment settings = openSettings("P65");
        MatrixScreens.click(((MatrixSettingFragmentBinding) settings.binding).layoutCalibrate);
        AngleCalibrationFragment calibration = (AngleCalibrationFragment) app.shown();
        MatrixScreens.waitFor(() -> calibration.matrixModel != null);
        // Robolectric's MediaPlayer knows no file's length: the clip's 15 seconds are told to it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        MatrixScreens.click(calibration.binding.button);

        MatrixScreens.waitFor(() -> UploadState.uploadStatus.getValue() != null);
        assertEquals(UploadStatus.SUCCESS, UploadState.uploadStatus.getValue());
        assertEquals(Integer.valueOf(100), UploadState.lastProgress.getValue());
        assertEquals("[csAnglePic.jpg.mp4]", first.angleFiles.toString());
        assertEquals("[csAnglePic.jpg.mp4]", second.angleFiles.toString());
    }

    @Test
    public void theColourTestSendsTheLevelToTheDevicePickedAndRefreshed() throws Exception {
        MatrixSettingFragment settings = openSettings();
        MatrixScreens.click(((MatrixSettingFragmentBinding) settings.binding).layoutSingleDevice);
        ColorTestFragment colour = (ColorTestFragment) app.shown();
        // the drop-down lists every device heard (no matrix is named): one picked, the device bar's
        // refresh tapped to link the page to it, then Send
        MatrixScreens.waitFor(() -> colour.getDeviceSpinnerHelper().deviceList.size() == 2);
        boolean secondFirst = colour.getDeviceSpinnerHelper().deviceList.get(0).getDeviceNo().equals(second.deviceNo);
        colour.binding.includeBar.spinner.selectItemByIndex(secondFirst ? 0 : 1);
        MatrixScreens.click(((DeviceItemBinding2) colour.binding.includeBar).refreshLayout);
        colour.binding.etInput.setText("60");
        colour.binding.rgOptions.check(R.id.rb2);
        MatrixScreens.click(((ColorTestBinding2) colour.binding).sendButton);
        MatrixScreens.waitFor(() -> second.warmColor.equals("{\"color\":\"0\"},{\"r\":\"33\",\"g\":\"16\",\"b\":\"20\",\"l\":\"60\"}"));
    }

    @Test
    public void anEmptyColourLevelIsNotSent() throws Exception {
        MatrixSettingFragment settings = openSettings();
        MatrixScreens.click(((MatrixSettingFragmentBinding) settings.binding).layoutSingleDevice);
        ColorTestFragment colour = (ColorTestFragment) app.shown();
        String before = second.warmColor;
        colour.binding.etInput.setText("");
        MatrixScreens.click(((ColorTestBinding2) colour.binding).sendButton);
        assertSame(colour, app.shown());
        assertEquals(before, second.warmColor);
    }

    private MatrixSettingFragment openSettings() throws Exception {
        return openSettings("X50");
    }

    private MatrixSettingFragment openSettings(String type) throws Exception {
        first = app.standIn(1, "CS_" + type + "_012001");
        second = app.standIn(2, "CS_" + type + "_012002");
        first.power = power;
        second.power = power;
        MatrixConsoleFragment console = MatrixConsoleTest.openConsole(app, first.deviceNo, second.deviceNo);
        picked = console.deviceSpinnerHelper.selectedDevice.getDeviceNo().equals(first.deviceNo) ? first : second;
        MatrixScreens.click(console.mBinding.bottomNavBinding.thirdLayout);
        MatrixSettingFragment settings = (MatrixSettingFragment) app.shown();
        MatrixScreens.waitFor(() -> settings.selectedDevice != null && settings.selectedDevice.isChecked == (power == 1));
        return settings;
    }

    @Test
    public void theTimerPickedIsSentToTheDevice() throws Exception {
        MatrixSettingFragment settings = openSettings();
        settings.binding.spinnerThird.selectItemByIndex(2);
        MatrixScreens.waitFor(() -> picked.settings[5] == 2);
    }

    @Test
    public void theMotorModeIsRefusedWhileTheDeviceRuns() throws Exception {
        MatrixSettingFragment settings = openSettings();
        ShadowDialog.reset();
        settings.binding.spinnerSecond.selectItemByIndex(1);
        MatrixScreens.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(300);
        assertEquals(0, picked.mode);
    }

    @Test
    public void theMotorSpeedPickedReachesEveryStoppedDevice() throws Exception {
        power = 0;
        MatrixSettingFragment settings = openSettings("P65");
        MatrixScreens.waitFor(((MatrixSettingFragmentBinding) settings.binding).layoutColor::isShown);
        settings.binding.spinnerFirst.selectItemByIndex(1);
        MatrixScreens.waitFor(() -> first.motorSpeed == 2 && second.motorSpeed == 2);
        // the devices' answer shown before the screen goes (a late one would find no activity)
        MatrixScreens.waitFor(() -> !settings.motorSpeedPending);
    }

    @Test
    public void theWarmOrColdColourPickedIsSentToTheDevice() throws Exception {
        MatrixSettingFragment settings = openSettings("P65");
        MatrixScreens.waitFor(((MatrixSettingFragmentBinding) settings.binding).layoutSpeed::isShown);
        settings.binding.spinnerFourth.selectItemByIndex(0);
        MatrixScreens.waitFor(() -> picked.warmColor.equals("{\"color\":\"0\"}"));
    }

    @Test
    public void theAngleArrowAndTheYAndZBarsAreSentToTheDevice() throws Exception {
        MatrixSettingFragment settings = openSettings();
        MatrixSettingFragmentBinding binding = (MatrixSettingFragmentBinding) settings.binding;
        int angle = binding.seekBarFirst.getProgress();
        MatrixScreens.click(binding.ivArrowRightLight);
        MatrixScreens.waitFor(() -> picked.settings[3] == angle + 1);
        binding.seekBarSecond.setProgress(20);
        shadowOf(binding.seekBarSecond).getOnSeekBarChangeListener().onStopTrackingTouch(binding.seekBarSecond);
        binding.seekBarThird.setProgress(3);
        shadowOf(binding.seekBarThird).getOnSeekBarChangeListener().onStopTrackingTouch(binding.seekBarThird);
        MatrixScreens.waitFor(() -> picked.settings[1] == 20 && picked.settings[11] == 3);
        // each bar's arrows sit in its row and move it: Z down, then up (each once the device's
        // settings, read back after a change, have reached the bar: a late read-back would move it)
        assertSame(binding.seekBarFirst.getParent(), binding.ivArrowLeftLight.getParent());
        assertSame(binding.seekBarFirst.getParent(), binding.ivArrowRightLight.getParent());
        assertSame(binding.seekBarSecond.getParent(), binding.ivArrowLeftVolume.getParent());
        assertSame(binding.seekBarSecond.getParent(), binding.ivArrowRightVolume.getParent());
        assertSame(binding.seekBarThird.getParent(), binding.ivArrowAngle.getParent());
        assertSame(binding.seekBarThird.getParent(), binding.ivBack.getParent());
        MatrixScreens.idleFor(1000);
        MatrixScreens.click(binding.ivArrowAngle);
        MatrixScreens.waitFor(() -> picked.settings[11] == 2);
        MatrixScreens.idleFor(1000);
        MatrixScreens.click(binding.ivBack);
        MatrixScreens.waitFor(() -> picked.settings[11] == 3);
        // the bottom bar's Playlist goes back to the console
        MatrixScreens.click(binding.titleBar.secondLayout);
        assertTrue(app.shown() instanceof MatrixConsoleFragment);
    }

    @Test
    public void eachRowShowsForTheModelsItIsFor() throws Exception {
        // an M80 has warm/cold (P65 and M80) and motor mode (G65 group), no environment (P65 only)
        MatrixSettingFragment settings = openSettings("M80");
        MatrixSettingFragmentBinding binding = (MatrixSettingFragmentBinding) settings.binding;
        MatrixScreens.waitFor(() -> binding.layoutSpeed.isShown() && binding.layoutOrientation.isShown());
        assertFalse(binding.layoutColor.isShown());
        assertTrue(binding.ivColorArrow.isShown());
    }

    @Test
    public void standbyStopsTheDeviceAndLetsItGo() throws Exception {
        MatrixSettingFragment settings = openSettings();
        MatrixScreens.click(((MatrixSettingFragmentBinding) settings.binding).ivColorArrow);
        MatrixScreens.dialogButton(R.id.md_button_positive);
        MatrixScreens.waitFor(() -> picked.power == 0);
        MatrixScreens.waitFor(() -> !MatrixDeviceRegistry.deviceMap.containsKey(picked.deviceNo));
    }
}
