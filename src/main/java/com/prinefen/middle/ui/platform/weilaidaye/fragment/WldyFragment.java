package com.prinefen.middle.ui.platform.weilaidaye.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.m_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import broadcast.LocalBroadcastSender;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.prinefen.middle.MainApplication;
import com.prinefen.middle.R;

import device.session.ConnectionManager;

import app.databinding.WldyFragmentBinding;

import app.fragment.BaseHiltFragment;

import navigation.ViewBinder;

import app.image.PlayerViewModel;

import app.receiver.StateBroadcaster;
import app.receiver.TextCallback;

import strings.StringUtils;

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

  @Override public void onConfirm(m_2 dialog) { dialog.G0(false, false, false); }

  @Override
  public void onCancel(m_2 dialog) {
    dialog.G0(false, false, false);
  }

  public PlayerViewModel settings = PlayerViewModel.Holder.instance;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    e0(savedInstanceState);
    ((HashSet) MainApplication.listeners).add(this);

    connector.autoReconnect = true;
    viewModel = new ViewModelProvider(this).get(WldyFragmentViewModel.class);
    binding = (WldyFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wldy_main, container, false, null);
    binding.setViewModel(viewModel);
    binding.setFragment(this);
    binding.setCallback(this);

    receiver = new WldyBroadcastReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.prinefen.middle.WLDY_SETTING");
    intentFilter.addAction("com.prinefen.middle.WLDY_CONNECT_ACTION");
    LocalBroadcastSender.getInstance(J()).registerReceiver(receiver, intentFilter);
    NavHostFragment navHostFragment =
            (NavHostFragment) I().E(R.id.wldy_navHost);
    navController = navHostFragment.getNavController();
    BottomNavigationView navView = binding.bottomNav;
    navView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    ViewBinder.bind(navView, navController);
    return binding.e_4;
  }

  @Override
  public void g0() {
    J = true;
    connector.autoReconnect = false;
    if (receiver != null) {
      LocalBroadcastSender.getInstance(J()).unregisterReceiver(receiver);
    }
    ((HashSet) MainApplication.listeners).remove(this);
  }

  @Override
  public void o0() {
    J = true;
    WifiManager wifiManager = (WifiManager) J().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    String wifi = AppUtils.getWifiSsid(wifiManager);
    if (!AppUtils.isCsVersion(wifi)) {
      NavHostFragment.findNavController(this).g();
    }
  }

  @Override
  public void q0() {
    J = true;
    connector.connect();
  }

  // Leaves this screen unless the reported version starts with "CS_V"
  @Override
  public void onText(String text) {
    if (StringUtils.isEmpty(text) || !text.startsWith("CS_V")) {
      try {
        NavHostFragment.findNavController(this).g();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public class WldyBroadcastReceiver extends StateBroadcaster {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action == null) {
        return;
      }
      if ("com.prinefen.middle.WLDY_SETTING".equals(action)) {
        int version = intent.getIntExtra("version", 0);
        if (version != 0) {
          Objects.requireNonNull(settings);
        }
      } else if ("com.prinefen.middle.WLDY_CONNECT_ACTION".equals(action)) {
        connector.connect();
      }
    }
  }
}
