/*
 * Shows a color test screen for the matrix console. It inflates a data-bound layout, exposes
 * itself to the binding, and passes the included bar binding to the base class before the base's
 * onCreateView runs. The device add, remove and update callbacks do nothing, and deviceData is
 * never written in this class.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.matrix.console;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import app.databinding.ColorTestBinding;

import app.matrix.MatrixBaseFragment;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;

public final class ColorTestFragment extends MatrixBaseFragment {

    public ColorTestBinding binding;

    public final MutableLiveData<MatrixDeviceModel> deviceData = new MutableLiveData<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_color_test, container, false);
        binding.setFragment(this);
        binding.setLifecycleOwner(this);
        setBaseBinding(binding.includeBar);
        super.onCreateView(inflater, container, savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onDeviceAdded(MatrixDeviceModel device) {
    }


    @Override
    public void onDeviceRemoved(MatrixDeviceModel device) {
    }

    @Override
    public void onDeviceUpdated(MatrixDeviceModel device) {
    }
}
