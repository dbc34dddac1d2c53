package com.prinefen.middle.ui.platform.coeus.fragment.matrix;

import static org.junit.Assert.assertEquals;

import androidx.databinding.DataBindingUtil;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixConsoleFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;

import app.databinding.MatrixItemBinding;
import app.databinding.MatrixListBinding4;
import device.standin.CoeusDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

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
        MatrixItemBinding row = DataBindingUtil.getBinding(list.binding.recyclerView.getChildAt(0));
        MatrixScreens.click(row.listToolbar);
        MatrixConsoleFragment console = (MatrixConsoleFragment) app.shown();
        MatrixScreens.waitFor(() -> console.getMPlayListAdapter().items.size() == 2);
        return console;
    }

    @Test
    public void thePickedDevicesPlaylistShowsAndTheSwitchStopsIt() throws Exception {
        CoeusDevice first = app.standIn(1, "CS_X50_012001");
        CoeusDevice second = app.standIn(2, "CS_X50_012002");
        MatrixConsoleFragment console = openConsole(app);
        assertEquals("welcome.mp4", console.getMPlayListAdapter().items.get(0).name);

        CoeusDevice picked = console.deviceSpinnerHelper.selectedDevice.getDeviceNo().equals(first.deviceNo) ? first : second;
        MatrixScreens.waitFor(() -> console.viewModel.statusLiveData.getValue() != null
                && console.viewModel.statusLiveData.getValue().isChecked);
        MatrixScreens.click(console.mBinding.bottomNavBinding.firstLayout);
        MatrixScreens.waitFor(() -> picked.power == 0);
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
}
