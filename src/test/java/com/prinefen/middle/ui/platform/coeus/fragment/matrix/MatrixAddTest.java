package com.prinefen.middle.ui.platform.coeus.fragment.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;

import java.util.List;

import app.data.MatrixRepository;
import app.databinding.MatrixAddBindingImpl;
import app.databinding.MatrixListBinding2;
import device.standin.CoeusDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Creating a matrix: a 2 x 1 grid of P65 stand-ins, each told its cell, saved to matrix_list.json. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MatrixAddTest {

    private final MatrixScreens app = new MatrixScreens();

    @After
    public void stop() {
        app.stop();
    }

    /** Opens the add screen from the list, picks type P65 and types the name and size. */
    private MatrixAddActivity openAdd(int width, int height) throws Exception {
        MatrixListFragment list = (MatrixListFragment) app.enterMatrix();
        MatrixScreens.click(((MatrixListBinding2) list.binding).ivAdd);
        MatrixAddActivity add = app.started(MatrixAddActivity.class);
        add.mBinding.spinnerSource.selectItemByIndex(6);
        MatrixScreens.idle();
        add.mBinding.etAddress.setText("Wall");
        add.mBinding.etPort.setText(String.valueOf(width));
        add.mBinding.etName.setText(String.valueOf(height));
        MatrixScreens.idle();
        return add;
    }

    /** Gives the next grid cell the first device the device list offers. */
    private static void assign(MatrixAddActivity add, int cell) throws Exception {
        // the spinner's own list, which the screen fills on the main thread after deviceList
        MatrixScreens.waitFor(() -> add.getDeviceSpinnerAdapter().devices.size() > 0);
        add.mBinding.spinnerMode.selectItemByIndex(0);
        MatrixScreens.idle();
        MatrixScreens.click(add.mBinding.rvList.findViewHolderForAdapterPosition(cell).itemView);
    }

    @Test
    public void eachDeviceIsToldItsCellAndTheMatrixIsSaved() throws Exception {
        CoeusDevice first = app.standIn(1, "CS_P65_012001");
        CoeusDevice second = app.standIn(2, "CS_P65_012002");
        MatrixAddActivity add = openAdd(2, 1);
        assign(add, 0);
        assign(add, 1);
        MatrixScreens.waitFor(() -> first.config[7] == 2 && second.config[7] == 2);
        assertEquals(3, first.config[5] + second.config[5]);          // columns 1 and 2
        assertEquals(1, first.config[8]);                             // one row

        MatrixScreens.click(((MatrixAddBindingImpl) add.mBinding).mboundView15);   // save
        MatrixScreens.dialogButton(R.id.md_button_positive);
        List<MatrixModel> saved = new MatrixRepository().loadAll(RuntimeEnvironment.getApplication());
        assertEquals(1, saved.size());
        assertEquals("Wall", saved.get(0).name);
        assertEquals("P65", saved.get(0).type);
        assertEquals(2, saved.get(0).deviceList.size());
        assertTrue(saved.get(0).deviceList.get(0).getDeviceNo().startsWith("CS_P65_01200"));
    }

    @Test
    public void aCellLeftEmptyIsNotSaved() throws Exception {
        app.standIn(1, "CS_P65_012001");
        MatrixAddActivity add = openAdd(2, 1);
        assign(add, 0);
        ShadowDialog.reset();
        MatrixScreens.click(((MatrixAddBindingImpl) add.mBinding).mboundView15);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(add.getString(R.string.matrix_add_save_bind_device), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new MatrixRepository().loadAll(RuntimeEnvironment.getApplication()).size());
    }
}
