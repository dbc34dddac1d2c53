package com.prinefen.middle.ui.platform.coeus.fragment.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.base.DragListView;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixConsoleFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;

import java.util.Arrays;

import app.databinding.MatrixItemBinding;
import app.databinding.MatrixListBinding4;
import device.standin.CoeusDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The console of a saved matrix: a device's playlist, play/stop, delete on every device. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MatrixConsoleTest {

    private final MatrixScreens app = new MatrixScreens();

    @After
    public void stop() {
        app.stop();
    }

    static MatrixConsoleFragment openConsole(MatrixScreens app) throws Exception {
        return openConsole(app, "CS_X50_012001", "CS_X50_012002");
    }

    static MatrixConsoleFragment openConsole(MatrixScreens app, String... deviceNos) throws Exception {
        MatrixDetailTest.savedMatrix("Wall", deviceNos);
        MatrixListFragment list = (MatrixListFragment) app.enterMatrix();
        MatrixScreens.waitFor(() -> list.binding.recyclerView.getChildCount() == 1);
        // the devices online before the console opens: it asks the picked one for its playlist
        // when it is picked, or when its link comes up after the console has listened for it
        MatrixScreens.waitFor(() -> Arrays.stream(deviceNos).allMatch(OnlineCutTest::connected));
        MatrixItemBinding row = DataBindingUtil.getBinding(list.binding.recyclerView.getChildAt(0));
        MatrixScreens.click(row.listToolbar);
        MatrixConsoleFragment console = (MatrixConsoleFragment) app.shown();
        MatrixScreens.waitFor(() -> console.getMPlayListAdapter().items.size() == 2);
        return console;
    }

    @Test
    public void thePickedDevicesPlaylistShowsAndTheSwitchStopsItAndStartsItAgain() throws Exception {
        CoeusDevice first = app.standIn(1, "CS_X50_012001");
        CoeusDevice second = app.standIn(2, "CS_X50_012002");
        MatrixConsoleFragment console = openConsole(app);
        assertEquals("welcome.mp4", console.getMPlayListAdapter().items.get(0).name);

        CoeusDevice picked = console.deviceSpinnerHelper.selectedDevice.getDeviceNo().equals(first.deviceNo) ? first : second;
        MatrixScreens.waitFor(() -> console.viewModel.statusLiveData.getValue() != null
                && console.viewModel.statusLiveData.getValue().isChecked);
        MatrixScreens.click(console.mBinding.bottomNavBinding.firstLayout);
        MatrixScreens.waitFor(() -> picked.power == 0);
        // the stop's reply has the console read the device's state again: the switch now starts it
        MatrixScreens.waitFor(() -> !console.viewModel.statusLiveData.getValue().isChecked);
        MatrixScreens.click(console.mBinding.bottomNavBinding.firstLayout);
        MatrixScreens.waitFor(() -> picked.power == 1);
        assertEquals(1, picked.power);
    }

    @Test
    public void aCheckedEntryIsDeletedOnEveryDeviceOfTheMatrix() throws Exception {
        CoeusDevice first = app.standIn(1, "CS_X50_012001");
        CoeusDevice second = app.standIn(2, "CS_X50_012002");
        MatrixConsoleFragment console = openConsole(app);
        MatrixScreens.waitFor(() -> console.deviceSpinnerHelper.spinnerAdapter.items.size() == 2);

        // edit mode, the first entry checked, "Delete selected", OK (every device of the matrix)
        MatrixListBinding4 list = (MatrixListBinding4) console.mBinding.playerListBinding;
        MatrixScreens.click(list.menuLayout);
        MatrixScreens.click(list.dragList.findViewById(R.id.item_check));
        MatrixScreens.click(list.matrixRower);
        MatrixScreens.dialogButton(R.id.md_button_positive);
        MatrixScreens.waitFor(() -> first.playlist.size() == 1 && second.playlist.size() == 1);
        assertEquals("logo.mp4", first.playlist.get(0).name);
        assertEquals("logo.mp4", second.playlist.get(0).name);
    }

    @Test
    public void theSwitchStartsAStoppedDevice() throws Exception {
        CoeusDevice first = app.standIn(1, "CS_X50_012001");
        CoeusDevice second = app.standIn(2, "CS_X50_012002");
        first.power = 0;
        second.power = 0;
        MatrixConsoleFragment console = openConsole(app);
        CoeusDevice picked = console.deviceSpinnerHelper.selectedDevice.getDeviceNo().equals(first.deviceNo) ? first : second;
        MatrixScreens.waitFor(() -> console.viewModel.statusLiveData.getValue() != null
                && console.viewModel.statusLiveData.getValue().thumbnailPath != null);
        MatrixScreens.click(console.mBinding.bottomNavBinding.firstLayout);
        MatrixScreens.waitFor(() -> picked.power == 1);
    }

    @Test
    public void aCheckedEntryIsDeletedOnTheCurrentDeviceOnlyWithTheBoxOff() throws Exception {
        CoeusDevice first = app.standIn(1, "CS_X50_012001");
        CoeusDevice second = app.standIn(2, "CS_X50_012002");
        MatrixConsoleFragment console = openConsole(app);
        CoeusDevice picked = console.deviceSpinnerHelper.selectedDevice.getDeviceNo().equals(first.deviceNo) ? first : second;
        CoeusDevice other = picked == first ? second : first;

        MatrixListBinding4 list = (MatrixListBinding4) console.mBinding.playerListBinding;
        MatrixScreens.click(list.menuLayout);
        MatrixScreens.click(list.dragList.findViewById(R.id.item_check));
        MatrixScreens.click(list.matrixRower);
        MatrixScreens.click(ShadowDialog.getLatestDialog().findViewById(R.id.md_checkbox_prompt));
        MatrixScreens.dialogButton(R.id.md_button_positive);
        MatrixScreens.waitFor(() -> picked.playlist.size() == 1);
        assertEquals("logo.mp4", picked.playlist.get(0).name);
        assertEquals(2, other.playlist.size());
    }

    @Test
    @Config(qualifiers = "h1500dp") // a screen tall enough for the list to show both rows
    public void aRowDraggedInEditModeIsMovedOnTheDevice() throws Exception {
        CoeusDevice first = app.standIn(1, "CS_X50_012001");
        CoeusDevice second = app.standIn(2, "CS_X50_012002");
        MatrixConsoleFragment console = openConsole(app);
        CoeusDevice picked = console.deviceSpinnerHelper.selectedDevice.getDeviceNo().equals(first.deviceNo) ? first : second;

        MatrixListBinding4 list = (MatrixListBinding4) console.mBinding.playerListBinding;
        MatrixScreens.click(list.menuLayout);
        DragListView rows = list.dragList;
        float x = rows.getWidth() - 2;
        float from = rows.getChildAt(0).getTop() + 2;
        float to = rows.getChildAt(1).getTop() + 2;
        long down = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        Thread.sleep(550);
        // held half a second, then moved down a row in small steps and let go
        for (int step = 1; step <= 4; step++) {
            float y = from + (to - from) * step / 4;
            rows.dispatchTouchEvent(MotionEvent.obtain(down, down + 550 + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, x, to, 0));
        MatrixScreens.waitFor(() -> "logo.mp4".equals(picked.playlist.get(0).name));
        MatrixScreens.waitFor(() -> "logo.mp4".equals(console.getMPlayListAdapter().items.get(0).name));
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void aDragCancelledByTheSystemTakesItsFloatingRowAway() throws Exception {
        app.standIn(1, "CS_X50_012001");
        app.standIn(2, "CS_X50_012002");
        MatrixConsoleFragment console = openConsole(app);

        MatrixListBinding4 list = (MatrixListBinding4) console.mBinding.playerListBinding;
        MatrixScreens.click(list.menuLayout);
        DragListView rows = list.dragList;
        float x = rows.getWidth() - 2;
        float from = rows.getChildAt(0).getTop() + 2;
        float to = rows.getChildAt(1).getTop() + 2;
        long down = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        Thread.sleep(550);
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down + 570, MotionEvent.ACTION_MOVE, x, from + 1, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down + 590, MotionEvent.ACTION_MOVE, x, to, 0));
        // a parent that takes the gesture over sends CANCEL in place of UP
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down + 610, MotionEvent.ACTION_CANCEL, x, to, 0));
        assertNull(rows.dragImageView);
        assertEquals(View.VISIBLE, rows.getChildAt(1).getVisibility());
    }
}
