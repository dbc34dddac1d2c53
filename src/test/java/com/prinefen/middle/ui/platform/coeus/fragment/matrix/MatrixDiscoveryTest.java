package com.prinefen.middle.ui.platform.coeus.fragment.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.activity.MainActivity;
import com.prinefen.middle.ui.home.HomeFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adapter.MenuAdapter;
import app.connection.DeviceConnect;
import app.connection.MatrixDeviceRegistry;
import device.standin.DeviceStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Matrix mode from the home card: the stand-ins on the router are found and get a session each. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MatrixDiscoveryTest {

    private final List<DeviceStandIn> standIns = new ArrayList<>();

    @After
    public void stop() {
        standIns.forEach(DeviceStandIn::stop);
    }

    @Test
    public void enteringMatrixModeOpensOneSessionPerAnnouncedDevice() throws Exception {
        System.setProperty("discovery.target", "127.0.12.9");
        standIns.add(DeviceStandIn.start("127.0.12.1", "CS_X50_012001", "127.0.0.1"));
        standIns.add(DeviceStandIn.start("127.0.12.2", "CS_P65_012002", "127.0.0.1"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_navHost);
        RecyclerView cards = ((HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).mBinding.deviceRecycler;
        ((MenuAdapter.MenuHolder) cards.findViewHolderForAdapterPosition(1)).binding.cardMenu.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        waitFor(() -> connected("CS_X50_012001") && connected("CS_P65_012002"));
        assertEquals("127.0.12.2", MatrixDeviceRegistry.deviceMap.get("CS_P65_012002").getIp());
        assertEquals("P65", MatrixDeviceRegistry.deviceMap.get("CS_P65_012002").getType());
    }

    private static boolean connected(String deviceNo) {
        DeviceConnect session = MatrixDeviceRegistry.sessionMap.get(deviceNo);
        return session != null && session.getConnected() && session.channel != null;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }
}
