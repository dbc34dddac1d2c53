/*
 * Hosts a screen whose bottom navigation bar is bound to the child NavHost wldy_navHost, and ties
 * a ConnectionManager to the fragment's lifecycle. onCreateView turns on auto-reconnect and
 * registers this fragment in MainApplication.listeners and as a local broadcast receiver;
 * onDestroy undoes all three. onStart calls connect, and the WLDY_CONNECT_ACTION broadcast calls
 * it again. The screen leaves through navigateUp when onResume finds the Wi-Fi SSID is not a CS
 * version, or when onText gets text that does not start with CS_V.
 */
package com.prinefen.middle.ui.platform.weilaidaye.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.prinefen.middle.MainApplication;
import com.prinefen.middle.R;

import device.session.ConnectionManager;

import app.databinding.WldyFragmentBinding;

import app.fragment.BaseHiltFragment;

import app.image.PlayerViewModel;

import app.receiver.StateBroadcaster;
import app.receiver.TextCallback;

import app.ui.device.TipsDialogFragment;

import app.toast.AppUtils;

import java.util.HashSet;
import java.util.Objects;

public class WldyFragment extends BaseHiltFragment implements TipsDialogFragment.TipsCallback, TextCallback {

  public StateBroadcaster receiver;
  public WldyFragmentViewModel viewModel;
  public ConnectionManager connector;
  public WldyFragmentBinding binding;

  public NavController navController;

  @Override public void onConfirm(DialogFragment dialog) { dialog.dismiss(); }

  @Override
  public void onCancel(DialogFragment dialog) {
    dialog.dismiss();
  }

  /**
   * Shared PlayerViewModel.Holder.instance, read once when the fragment is constructed.
   */
  public PlayerViewModel settings = PlayerViewModel.Holder.instance;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ((HashSet) MainApplication.listeners).add(this);

    // connector must already be set before this line dereferences it. Setting autoReconnect here
    // and clearing it in onDestroy limits reconnection to this fragment's life.
    connector.autoReconnect = true;
    viewModel = new ViewModelProvider(this).get(WldyFragmentViewModel.class);
    binding = (WldyFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_wldy_main, container, false);
    binding.setViewModel(viewModel);
    binding.setFragment(this);

    // onCreateView can run again on the same instance without onDestroy in between. Removing the
    // earlier receiver first stops two receivers handling each broadcast.
    if (receiver != null) {
      LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }
    receiver = new WldyBroadcastReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.prinefen.middle.WLDY_SETTING");
    intentFilter.addAction("com.prinefen.middle.WLDY_CONNECT_ACTION");
    LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
    // The NavHost is looked up in the child fragment manager and used without a null check, so the
    // layout must contain it as a child of this fragment.
    NavHostFragment navHostFragment =
            (NavHostFragment) getChildFragmentManager().findFragmentById(R.id.wldy_navHost);
    navController = navHostFragment.getNavController();
    BottomNavigationView navView = binding.bottomNav;
    navView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    // Links tab taps to navController, so selecting a bottom tab navigates to the matching
    // destination.
    NavigationUI.setupWithNavController(navView, navController);
    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    connector.autoReconnect = false;
    // Unregisters the receiver and removes this listener so no callbacks reach the destroyed
    // fragment.
    if (receiver != null) {
      LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }
    ((HashSet) MainApplication.listeners).remove(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The SSID is read through the application-context WifiManager; AppUtils.isCsVersion decides
    // whether it qualifies.
    WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    String wifi = AppUtils.getWifiSsid(wifiManager);
    if (!AppUtils.isCsVersion(wifi)) {
      NavHostFragment.findNavController(this).navigateUp();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Connects each time the fragment starts.
    connector.connect();
  }

  // Leaves this screen unless the reported version starts with "CS_V"
  @Override
  public void onText(String text) {
    if (TextUtils.isEmpty(text) || !text.startsWith("CS_V")) {
      try {
        // findNavController throws IllegalStateException when no NavController is found, so the
        // catch keeps a late callback from crashing.
        NavHostFragment.findNavController(this).navigateUp();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Inner class so it can reach this fragment's connector and settings.
   */
  public class WldyBroadcastReceiver extends StateBroadcaster {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action == null) {
        return;
      }
      if ("com.prinefen.middle.WLDY_SETTING".equals(action)) {
        // A missing extra reads as 0. Only a non-zero version reaches the requireNonNull check,
        // which throws NullPointerException if settings is null.
        int version = intent.getIntExtra("version", 0);
        if (version != 0) {
          Objects.requireNonNull(settings);
        }
      } else if ("com.prinefen.middle.WLDY_CONNECT_ACTION".equals(action)) {
        // Explicit connect request from a broadcast, in addition to the call in onStart.
        connector.connect();
      }
    }
  }
}
