/*
 * Inflates activity_scan through data binding without keeping the binding, and sets up a
 * ScanFragment in scan_container on a fresh start only.
 */
package com.prinefen.middle.ui.platform.coeus.camera;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.prinefen.middle.R;

public class ScanActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_scan);

        // A recreated activity skips this block, so no second ScanFragment is made.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().i();
            fragmentTransaction.n(R.id.scan_container, new ScanFragment());
            fragmentTransaction.f();
        }
    }
}
