package com.prinefen.middle.ui.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.databinding.MainBinding;
import app.hilt.HiltBaseActivity;

import com.prinefen.middle.R;

/**
 * The app's start: hosts the main navigation graph (home first) in main_navHost.
 */
public class MainActivity extends HiltBaseActivity {
    public MainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
    }
}
