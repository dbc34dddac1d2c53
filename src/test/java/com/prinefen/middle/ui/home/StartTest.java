package com.prinefen.middle.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.activity.MainActivity;
import com.prinefen.middle.ui.platform.coeus.fragment.CoeusFragment;
import com.prinefen.middle.ui.platform.common.webview.CloudActivity;
import com.prinefen.middle.ui.platform.common.webview.DocWebViewFragment;

import adapter.MenuAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The app starts under MainApplication to the home screen, and each home card opens its area. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    private MainActivity activity;

    private NavHostFragment start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_navHost);
    }

    /** Taps the home card at position and returns the fragment on show afterwards. */
    private Fragment tap(NavHostFragment host, int position) {
        RecyclerView recycler = ((HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).mBinding.deviceRecycler;
        MenuAdapter.MenuHolder holder = (MenuAdapter.MenuHolder) recycler.findViewHolderForAdapterPosition(position);
        holder.binding.cardMenu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void homeShowsItsFiveCardsAndEachOpensItsArea() {
        NavHostFragment host = start();
        NavController controller = host.getNavController();
        assertEquals(R.id.homeFragment, controller.getCurrentDestination().getId());
        HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(5, home.mBinding.deviceRecycler.getAdapter().getItemCount());

        int[] fragments = {R.id.coeusFragment, R.id.matrixFragment, 0, R.id.resourceWebViewFragment, 0};
        Class<?>[] activities = {null, null, CloudActivity.class, null, DocWebViewFragment.class};
        for (int position = 0; position < 5; position++) {
            tap(host, position);
            if (fragments[position] != 0) {
                assertEquals(fragments[position], controller.getCurrentDestination().getId());
                controller.popBackStack();
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                Intent started = shadowOf(activity).getNextStartedActivity();
                assertEquals(activities[position].getName(), started.getComponent().getClassName());
            }
        }
    }

    @Test
    public void theSingleDeviceScreenGetsItsInjectedFields() {
        CoeusFragment coeus = (CoeusFragment) tap(start(), 0);
        assertNotNull(coeus.connectionHelper);
    }
}
