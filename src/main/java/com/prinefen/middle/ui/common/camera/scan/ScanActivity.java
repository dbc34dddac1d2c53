package com.prinefen.middle.ui.common.camera.scan;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prinefen.middle.R;

import activity.BaseActivity;

import v4.ScanFragment;

/** An activity that hosts the scan fragment. */
public class ScanActivity extends BaseActivity {

  /** Sets the layout and places a ScanFragment in the scan container. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DataBindingUtil.setContentView(this, R.layout.activity_scan);

    // The container R.id.scan_container must exist in activity_scan, which is set just above. A
    // new ScanFragment is placed on every onCreate call.
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.scan_container, new ScanFragment());
    fragmentTransaction.commit();
  }

}
