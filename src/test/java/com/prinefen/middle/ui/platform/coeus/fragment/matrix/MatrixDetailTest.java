package com.prinefen.middle.ui.platform.coeus.fragment.matrix;

import static org.junit.Assert.assertFalse;

import com.prinefen.middle.model.MatrixDeviceModel;
import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.detail.MatrixDetailFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.MatrixRepository;
import app.databinding.MatrixItemBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** A saved matrix's detail shows which of its devices are online. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MatrixDetailTest {

    private final MatrixScreens app = new MatrixScreens();

    @After
    public void stop() {
        app.stop();
    }

    static MatrixModel savedMatrix(String name, String... deviceNos) {
        List<MatrixDeviceModel> devices = new ArrayList<>();
        for (int i = 0; i < deviceNos.length; i++) {
            MatrixDeviceModel device = new MatrixDeviceModel();
            device.setDeviceNo(deviceNos[i]);
            device.setWidth(i + 1);
            device.setHeight(1);
            device.setIndex(i + 1);
            device.setChecked(true);
            devices.add(device);
        }
        MatrixModel matrix = new MatrixModel(name, deviceNos[0].split("_")[1], deviceNos.length, 1, devices, false, 0, 0, 0, 480);
        new MatrixRepository().saveAll(RuntimeEnvironment.getApplication(), Collections.singletonList(matrix));
        return matrix;
    }

    /** Enters matrix mode and opens the one saved matrix's detail from its row's icon. */
    private MatrixDetailFragment openDetail() throws Exception {
        MatrixListFragment list = (MatrixListFragment) app.enterMatrix();
        MatrixScreens.waitFor(() -> list.binding.recyclerView.getChildCount() == 1);
        MatrixItemBinding row = (MatrixItemBinding) androidx.databinding.DataBindingUtil.getBinding(list.binding.recyclerView.getChildAt(0));
        MatrixScreens.click(row.iconImage);
        return (MatrixDetailFragment) app.shown();
    }

    @Test
    public void theDeviceThatAnswersIsOnlineAndTheOtherOffline() throws Exception {
        app.standIn(1, "CS_X50_012001");
        savedMatrix("Wall", "CS_X50_012001", "CS_X50_012002");
        MatrixDetailFragment detail = openDetail();
        MatrixScreens.waitFor(() -> detail.matrixModel.deviceList.get(0).getOnline());
        assertFalse(detail.matrixModel.deviceList.get(1).getOnline());
    }

    @Test
    public void aDeviceThatStopsAnsweringTurnsOffline() throws Exception {
        app.standIn(1, "CS_X50_012001");
        savedMatrix("Wall", "CS_X50_012001");
        MatrixDetailFragment detail = openDetail();
        MatrixScreens.waitFor(() -> detail.matrixModel.deviceList.get(0).getOnline());
        app.standIns.get(0).stop();
        MatrixScreens.waitFor(() -> !detail.matrixModel.deviceList.get(0).getOnline());
    }
}
