package com.prinefen.middle.ui.platform.coeus.fragment.matrix;

import static org.junit.Assert.assertEquals;

import app.connection.DeviceConnect;
import app.connection.MatrixDeviceRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Matrix mode from the home card: the stand-ins on the router are found and get a session each. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MatrixDiscoveryTest {

    private final MatrixScreens app = new MatrixScreens();

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void enteringMatrixModeOpensOneSessionPerAnnouncedDevice() throws Exception {
        app.standIn(1, "CS_X50_012001");
        app.standIn(2, "CS_P65_012002");
        app.enterMatrix();

        MatrixScreens.waitFor(() -> connected("CS_X50_012001") && connected("CS_P65_012002"));
        assertEquals("127.0.12.2", MatrixDeviceRegistry.deviceMap.get("CS_P65_012002").getIp());
        assertEquals("P65", MatrixDeviceRegistry.deviceMap.get("CS_P65_012002").getType());
    }

    private static boolean connected(String deviceNo) {
        DeviceConnect session = MatrixDeviceRegistry.sessionMap.get(deviceNo);
        return session != null && session.getConnected() && session.channel != null;
    }
}
