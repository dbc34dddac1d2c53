/*
 * Activity that inflates the scan layout through data binding and puts a fresh ScanFragment into
 * the scan container. The fragment does all of the work. The activity only supplies the container
 * and the transaction.
 */
package com.prinefen.middle.ui.platform.common.camera.scan;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prinefen.middle.R;

import base.BaseActivity;

import scan.ScanFragment;

/**
 * 摄像头
 */
public class ScanActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding object that DataBindingUtil returns is not kept. The layout only needs to be
        // inflated so that scan_container exists before the transaction.
        DataBindingUtil.setContentView(this, R.layout.activity_scan);

        // There is no savedInstanceState check here: after recreation a new ScanFragment replaces
        // the restored one.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // replace removes whatever fragment already sits in the container. That leaves a single
        // ScanFragment there.
        fragmentTransaction.replace(R.id.scan_container, new ScanFragment());
        fragmentTransaction.commit();
    }
}
