package com.prinefen.middle.ui.platform.coeus.fragment.matrix.console;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.prinefen.middle.model.MatrixDeviceModel;

import channel.Channel;
import channel.ChannelContext;
import channel.ChannelId;
import app.connection.DeviceConnect;
import app.connection.MatrixDeviceRegistry;
import app.connection.SettingArmModel;
import app.databinding.SeekBarBinding;
import app.device.HandlerRegistry;
import app.matrix.DeviceSpinnerHelper;
import app.matrix.HiltMatrixBaseFragment;
import app.matrix.MatrixDeviceViewModel;
import app.matrix.ResolutionPointConfig;
import app.upload.MediaInfo;

import java.util.Objects;

/**
 * Angle adjustment page for matrix devices. The handler acts only on messages whose obj matches
 * the channel id of the selected device's session.
 */
public final class AngleAdjustFragment extends HiltMatrixBaseFragment {

    public SeekBarBinding mBinding;
    public MatrixDeviceViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering this early works because the handler uses the main looper. Nothing is
        // handled until this method returns on the main thread.
        HandlerRegistry.register(handler);
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        viewModel = viewModelProvider.get(MatrixDeviceViewModel.class);

        LayoutInflater layoutInflater = LayoutInflater.from(J());
        mBinding = SeekBarBinding.inflate(layoutInflater, container, false);
        mBinding.setSecondModel(this);
        mBinding.setViewModel(viewModel);
        mBinding.setLifecycleOwner(AngleAdjustFragment.this);
        // The device selector binding is set before super.onCreateView. The seek bar and third
        // model are bound only after it.
        setBaseBinding(mBinding.deviceSelect);
        super.onCreateView(inflater, container, savedInstanceState);
        bindAngleSeekBar(mBinding.sbAngle);
        mBinding.setThirdModel(getImageMoveController());
        return mBinding.getRoot();
    }

    @Override
    public void h0() {
        super.h0();
        HandlerRegistry.unregister(handler);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Object object = msg.obj;
            DeviceSpinnerHelper deviceSpinnerHelper = getDeviceSpinnerHelper();
            MatrixDeviceModel selected = deviceSpinnerHelper.getSelectedDevice();
            deviceSpinnerHelper.updateSelectedColor(selected);
            MatrixDeviceRegistry matrixDeviceRegistry = MatrixDeviceRegistry.INSTANCE;
            // A missing selection or device number looks up the session under an empty key.
            String deviceNo = (selected == null || selected.deviceNo == null) ? "" : selected.deviceNo;
            DeviceConnect deviceConnect = matrixDeviceRegistry.getSession(deviceNo);
            ChannelContext channelContext;
            Channel channel;
            ChannelId channelId;
            String deviceId;
            // A null anywhere in the session, channel context, channel or channel id chain leaves
            // deviceId null.
            if (deviceConnect != null && (channelContext = deviceConnect.getChannel()) != null
                    && (channel = channelContext.getChannel()) != null
                    && (channelId = channel.getChannelId()) != null) {
                deviceId = channelId.getId();
            } else {
                deviceId = null;
            }
            // only handle messages for the currently selected device
            if (!Objects.equals(object, deviceId)) {
                return;
            }
            switch (msg.what) {
                case 20060:
                    if (deviceId != null) {
                        matrixDeviceRegistry.getChannel(deviceId);
                    }
                    break;
                case 20022:
                    // Only state 1 is acted on. Other states leave the page unchanged.
                    int obtainSetting = msg.getData().getInt("GET_SETTING_STATE");
                    if (obtainSetting == 1) {
                        SettingArmModel settingArm = (deviceId == null) ? null : matrixDeviceRegistry.getChannel(deviceId);
                        MediaInfo mediaInfo = (settingArm == null) ? null : settingArm.getSettingModel();

                        if (mediaInfo != null) {
                            ResolutionPointConfig imageMoveController = getImageMoveController();
                            // The index pair is updated only when setting data is present.
                            imageMoveController.updateIndexPair(mediaInfo.getDurationMs(), mediaInfo.getSizeBytes());
                        }
                        // Both are set even when mediaInfo is null, which clears the previous
                        // setting.
                        selectedDevice = mediaInfo;
                        viewModel.deviceState.k(mediaInfo);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDeviceAdded(MatrixDeviceModel device) {
        bindDevice(device);
        mBinding.setThirdModel(getImageMoveController());
        viewModel.selectedDevice.k(device);
    }

    @Override
    public void onDeviceUpdated(@NonNull MatrixDeviceModel device) {
        bindDevice(device);
    }

    @Override
    public void onDeviceRemoved(@NonNull MatrixDeviceModel device) {
        // Removal resets deviceState to an empty MediaInfo, not null.
        viewModel.deviceState.k(new MediaInfo());
        bindDevice(device);
    }
}
