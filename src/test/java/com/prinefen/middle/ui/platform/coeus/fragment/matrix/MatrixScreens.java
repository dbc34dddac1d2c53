package com.prinefen.middle.ui.platform.coeus.fragment.matrix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.activity.MainActivity;
import com.prinefen.middle.ui.home.HomeFragment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adapter.MenuAdapter;
import app.connection.MatrixDeviceRegistry;
import app.matrix.AngleUploadTask;
import app.matrix.UploadState;
import app.matrix.cut.CutState;
import app.upload.UploadTask;
import device.standin.CoeusDevice;
import device.standin.DeviceStandIn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the matrix tests share: stand-ins on 127.0.12.x (or another net), the app started and the matrix card tapped. */
final class MatrixScreens {
    final List<DeviceStandIn> standIns = new ArrayList<>();
    MainActivity activity;
    private ActivityController<MainActivity> controller;
    MatrixFragment matrix;
    /** The loopback net of this test class's stand-ins; host 9 is the discovery target. */
    String net = "127.0.12.";

    CoeusDevice standIn(int host, String deviceNo) throws IOException {
        System.setProperty("discovery.target", net + "9");
        DeviceStandIn standIn = DeviceStandIn.start(net + host, deviceNo, "127.0.0.1");
        standIns.add(standIn);
        return (CoeusDevice) standIn.protocol;
    }

    /** Starts the app and taps the matrix card; returns the fragment on show in the matrix area. */
    Fragment enterMatrix() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_navHost);
        RecyclerView cards = ((HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).mBinding.deviceRecycler;
        ((MenuAdapter.MenuHolder) cards.findViewHolderForAdapterPosition(1)).binding.cardMenu.performClick();
        idle();
        matrix = (MatrixFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown();
    }

    /** The fragment on show in the matrix area's own nav host. */
    Fragment shown() {
        NavHostFragment inner = (NavHostFragment) matrix.getChildFragmentManager().findFragmentById(R.id.matrix_Host);
        return inner.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The activity the app started last, built and shown. */
    <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        T started = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return started;
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Taps the latest dialog's button (md_button_positive ...). */
    static void dialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(id));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the links' answers in flight reach the screen for a while. */
    static void idleFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Stops the stand-ins, then leaves the app (matrix mode closes its discovery socket). */
    void stop() {
        // an upload task's timer runs on the app's shared scheduler until its task ends (a failed
        // one's, or one started after its 100, never does): one firing between tests posts to
        // CutState's LiveData while no looper runs, and the lost post blocks every later post
        CutState.uploadTasks.forEach(UploadTask::cancelTimer);
        UploadState.uploadTasks.forEach(AngleUploadTask::cancelTimer);
        standIns.forEach(DeviceStandIn::stop);
        // the sessions see their devices go before the registry is cleared: a late one would
        // otherwise take the next test's device of the same number out of the registry
        try {
            for (int i = 0; i < 40 && !MatrixDeviceRegistry.sessionMap.isEmpty(); i++) {
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (controller != null) {
            // the devices' last answers reach the screen that asked for them, not one already gone
            idle();
            controller.pause().stop().destroy();
            idle();
        }
        MatrixDeviceRegistry.instance.clear();
    }
}
