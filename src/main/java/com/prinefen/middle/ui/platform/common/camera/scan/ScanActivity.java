package com.prinefen.middle.ui.platform.common.camera.scan;

import android.os.Bundle;

import androidx.databinding.f_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.c0_2;
import androidx.fragment.app.j0_2;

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

        f_2.e(this, R.layout.activity_scan);

        // There is no savedInstanceState check here, so every onCreate adds a new ScanFragment,
        // including after recreation.
        c0_2 fragmentManager = getSupportFragmentManager();
        j0_2 fragmentTransaction = new a_2(fragmentManager);

        fragmentTransaction.f(R.id.scan_container, new ScanFragment());
        fragmentTransaction.c();
    }
}
