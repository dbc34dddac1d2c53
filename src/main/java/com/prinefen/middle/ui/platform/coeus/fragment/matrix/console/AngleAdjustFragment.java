/*
 * An angle-adjust console for matrix devices. It binds itself, a fragment-scoped
 * MatrixDeviceViewModel and the base's image move controller into one layout, and wires the seek
 * bar for angle changes. Its main-looper handler accepts a message only when msg.obj equals the
 * channel id of the device currently selected in the spinner. A 20022 result with state 1 copies
 * the device's media info into the controller and posts it to deviceState. The device add, update
 * and remove callbacks rebind the device, and adding one also republishes the selection.
 */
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
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelId;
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

public final class AngleAdjustFragment extends HiltMatrixBaseFragment {

    public SeekBarBinding mBinding;
    public MatrixDeviceViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The handler is registered before the view is built and unregistered in onDestroyView.
        HandlerRegistry.register(handler);
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        viewModel = viewModelProvider.get(MatrixDeviceViewModel.class);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_angle_adjust, container, false);
        mBinding.setSecondModel(this);
        mBinding.setFirstModel(viewModel);
        mBinding.setLifecycleOwner(AngleAdjustFragment.this);
        // The included layout goes to the base before super.onCreateView runs, and the seek bar
        // and third model are bound only after it, so this order must be kept.
        setBaseBinding(mBinding.includedLayout);
        super.onCreateView(inflater, container, savedInstanceState);
        bindAngleSeekBar(mBinding.seekBar);
        mBinding.setThirdModel(getImageMoveController());
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HandlerRegistry.unregister(handler);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Object object = msg.obj;
            DeviceSpinnerHelper deviceSpinnerHelper = getDeviceSpinnerHelper();
            MatrixDeviceModel selected = deviceSpinnerHelper.selectedDevice;
            // The selection colour is refreshed on every message, even on those dropped by the
            // device filter below.
            deviceSpinnerHelper.updateSelectedColor(selected);
            MatrixDeviceRegistry matrixDeviceRegistry = MatrixDeviceRegistry.instance;
            // With no selected device or no device number, the session is looked up under "".
            String deviceNo = (selected == null || selected.getDeviceNo() == null) ? "" : selected.getDeviceNo();
            DeviceConnect deviceConnect = matrixDeviceRegistry.getSession(deviceNo);
            ChannelHandlerContext channelContext;
            Channel channel;
            ChannelId channelId;
            String deviceId;
            // If any link from session to channel id is null, deviceId becomes null.
            if (deviceConnect != null && (channelContext = deviceConnect.channel) != null
                    && (channel = channelContext.channel()) != null
                    && (channelId = channel.id()) != null) {
                deviceId = channelId.asLongText();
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
                    // A missing key reads as 0, so the result is ignored unless the state is
                    // exactly 1.
                    int obtainSetting = msg.getData().getInt("GET_SETTING_STATE");
                    if (obtainSetting == 1) {
                        SettingArmModel settingArm = (deviceId == null) ? null : matrixDeviceRegistry.getChannel(deviceId);
                        MediaInfo mediaInfo = (settingArm == null) ? null : settingArm.settingModel;

                        if (mediaInfo != null) {
                            ResolutionPointConfig imageMoveController = getImageMoveController();
                            // The setting's durationMs and sizeBytes are copied into the
                            // controller's pendingIndex and selectedIndex.
                            imageMoveController.pendingIndex = mediaInfo.durationMs;
                            imageMoveController.selectedIndex = mediaInfo.sizeBytes;
                        }
                        // This is assigned even when mediaInfo is null, which clears the base's
                        // selected device.
                        selectedDevice = mediaInfo;
                        viewModel.deviceState.postValue(mediaInfo);
                    }
                    break;
            }
        }
    };

    /**
     * The third model is rebound so the layout uses whatever instance getImageMoveController
     * returns after bindDevice.
     */
    @Override
    public void onDeviceAdded(MatrixDeviceModel device) {
        bindDevice(device);
        mBinding.setThirdModel(getImageMoveController());
        viewModel.selectedDevice.postValue(device);
    }

    @Override
    public void onDeviceUpdated(@NonNull MatrixDeviceModel device) {
        bindDevice(device);
    }

    @Override
    public void onDeviceRemoved(@NonNull MatrixDeviceModel device) {
        // The device state is reset to an empty MediaInfo before the removed device is passed to
        // bindDevice.
        viewModel.deviceState.postValue(new MediaInfo());
        bindDevice(device);
    }
}
