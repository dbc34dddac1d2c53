/*
 * Drives an angle calibration screen for a matrix device. It makes sure a calibration image exists
 * in app storage, inflates a data-bound layout tied to a CalibrationViewModel and the shared
 * UploadState, and listens for device messages on the main thread. The handler is registered in
 * onCreateView and unregistered in onDestroyView. In between, it accepts only messages whose obj
 * matches the channel id of the selected device, and copies that device's reported settings into
 * the image move controller and the view model. Device add, remove and update callbacks rebind the
 * selected device and refresh the bound state.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.matrix.console;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.connection.DeviceConnect;
import app.connection.MatrixDeviceRegistry;
import app.connection.SettingArmModel;
import app.connection.UploadCallbackHandler;

import app.databinding.AngleCalibrationBinding;

import app.device.HandlerRegistry;

import app.matrix.CalibrationViewModel;
import app.matrix.DeviceSpinnerHelper;
import app.matrix.HiltAngleCalibrationFragment;
import app.matrix.ResolutionPointConfig;
import app.matrix.UploadState;

import app.upload.MediaInfo;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelId;

import kotlin.io.ByteStreamsKt;

public final class AngleCalibrationFragment extends HiltAngleCalibrationFragment {

    public static final int INITIAL_VALUE = 0;

    public final String TAG = "AngleCalibrationFragmen";

    public final String imageName = "csAnglePic.jpg";

    public AngleCalibrationBinding binding;

    public CalibrationViewModel viewModel;

    public String imagePath;

    /**
     * Upload progress and results reach the screen through UploadState, which the layout binds in
     * onCreateView.
     */
    public final UploadCallbackHandler uploadCallback = new UploadCallback();

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The image is copied from the app assets into the files directory only when absent,
            // so later resumes reuse the copy and just refresh imagePath.
            File file = new File(getContext().getFilesDir(), imageName);
            if (!file.exists()) {
                file.createNewFile();
                try (InputStream inputStream = getContext().getAssets().open(imageName);
                     FileOutputStream fos = new FileOutputStream(file)) {
                    // The initial capacity is at least 8 KiB: an asset reporting 3000 available
                    // bytes starts at 8192, and one reporting 20000 starts at 20000.
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream(Math.max(8 * 1024, inputStream.available()));
                    ByteStreamsKt.copyTo(inputStream, outputStream, 8 * 1024);
                    fos.write(outputStream.toByteArray());
                }
            }
            imagePath = file.getAbsolutePath();
        } catch (IOException e) {
            // Rethrows the IOException unwrapped, although onResume declares no checked
            // exceptions.
            throw sneakyThrow(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before the view is built so device messages reach this handler; onDestroyView
        // removes it.
        HandlerRegistry.register(handler);
        String matrixName = null;
        if (getArguments() != null) {
            matrixName = getArguments().getString("matrixName");
        }
        Context context = getContext();
        Objects.requireNonNull(context);
        this.matrixModel = this.coroutineScope.getMatrix(context, matrixName);
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_angle_calibration, container, false);
        this.viewModel = new ViewModelProvider(this).get(CalibrationViewModel.class);
        binding.setLifecycleOwner(this);
        binding.setFragment(this);
        binding.setUploadState(UploadState.instance);
        binding.setViewModel(viewModel);
        // The spinner binding is handed to the base class before its onCreateView runs, while the
        // seek bar and resolution point are bound only after it returns.
        setBaseBinding(this.binding.deviceSpinner);
        super.onCreateView(inflater, container, savedInstanceState);
        bindAngleSeekBar(binding.seekBar);
        binding.setResolutionPoint(getImageMoveController());
        return binding.getRoot();
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object tag = msg.obj;
            DeviceSpinnerHelper deviceSpinnerHelper = getDeviceSpinnerHelper();
            MatrixDeviceModel dev = deviceSpinnerHelper.selectedDevice;
            deviceSpinnerHelper.updateSelectedColor(dev);
            MatrixDeviceRegistry matrixDeviceRegistry = MatrixDeviceRegistry.instance;
            String deviceId = dev != null && dev.getDeviceNo() != null ? dev.getDeviceNo() : "";
            DeviceConnect session = matrixDeviceRegistry.getSession(deviceId);
            ChannelHandlerContext link;
            Channel channel;
            ChannelId key;
            String channelId;
            // Walks session, context, channel and id with null checks, and any missing link leaves
            // channelId null.
            if (session != null && (link = session.channel) != null && (channel = link.channel()) != null
                    && (key = channel.id()) != null) {
                channelId = key.asLongText();
            } else {
                channelId = null;
            }
            // Messages tagged for any other channel are dropped; with no resolved channel, only a
            // message whose obj is null passes.
            if (!Objects.equals(tag, channelId)) {
                return;
            }
            int what = msg.what;
            switch (what) {
                // 获取信息
                case 20022: {
                    // Only a state flag of 1 updates the settings; any other value leaves
                    // everything as it was.
                    if (msg.getData().getInt("GET_SETTING_STATE") == 1) {
                        SettingArmModel settingArmModel = channelId != null ? matrixDeviceRegistry.getChannel(channelId) : null;
                        MediaInfo data = settingArmModel != null ? settingArmModel.settingModel : null;
                        if (data != null) {
                            ResolutionPointConfig resolutionMove = getImageMoveController();
                            // The reported settings seed the controller's two indices before the
                            // view model is updated.
                            resolutionMove.pendingIndex = data.durationMs;
                            resolutionMove.selectedIndex = data.sizeBytes;
                        }
                        // Assigned even when no settings were found, so a missing SettingArmModel
                        // clears the previous value.
                        selectedDevice = data;
                        AngleCalibrationFragment.this.viewModel.deviceState.setValue(data);
                    }
                }
                break;
                case 20060:
                    if (channelId != null) {
                        matrixDeviceRegistry.getChannel(channelId);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HandlerRegistry.unregister(handler);
    }

    @Override
    public void onDeviceAdded(MatrixDeviceModel device) {
        this.bindDevice(device);
        binding.setResolutionPoint(this.getImageMoveController());
        viewModel.selectedDevice.setValue(device);
    }

    @Override
    public void onDeviceRemoved(MatrixDeviceModel device) {
        // The displayed state is reset to an empty MediaInfo before the device is rebound.
        viewModel.deviceState.setValue(new MediaInfo());
        this.bindDevice(device);
    }

    @Override
    public void onDeviceUpdated(MatrixDeviceModel device) {
        bindDevice(device);
    }

    // 抛出受检异常而无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked at run time, so the checked exception leaves
        // unchanged; the declared RuntimeException is never returned and only lets callers write
        // throw.
        throw (T) thrown;
    }
}
