package com.prinefen.middle.ui.platform.coeus.fragment.matrix.console;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.connection.DeviceConnectManager;
import app.connection.DeviceSession;
import app.connection.MatrixSettingSession;
import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;

import app.matrix.AngleSeekListener;
import app.matrix.CattySpinnerListener;
import app.matrix.CommandSpinnerListener;
import app.matrix.DeviceSpinnerHelper;
import app.matrix.HiltMatrixSettingFragment;
import app.matrix.MatrixSettingViewModel;
import app.matrix.PositionSpinnerListener;
import app.matrix.ReloadDeviceListRoutine;
import app.matrix.SpeedSpinnerListener;
import app.matrix.YProgressSeekListener;
import app.matrix.ZProgressSeekListener;

import app.di.component.AppConfig;

import app.databinding.MatrixSettingBinding;

import h9.o0_2;

import app.upload.MatrixSettingConfig;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.playlist.ActionClickListener;

import app.device.HandlerRegistry;

import m8.j_2;

import m9.ToastBuilder;
import m9.ToastConfig;

import app.ui.device.DeviceClickListener;

import q.MatchBalanceConfig;

import r5.AppContainer;

import w7.e_2;
import w7.k_2;
import w7.l_2;

public class MatrixSettingFragment extends HiltMatrixSettingFragment {
    public static final int DEFAULT_INDEX = 0;
    public final String tag = "MatrixSettingFragment";
    public MatrixSettingBinding binding;
    public MatrixSettingViewModel viewModel;
    public final AppContainer settingLiveData = AppContainer.Holder.INSTANCE;

    public int lastMotorSpeed = -1;
    public boolean settingStateReceived;
    public boolean couldWarmColorReceived;
    public boolean motorSpeedPending;
    public boolean motorSpeedReceived;
    public boolean modeReceived;
    public MatchBalanceConfig colorConfig;
    public long lastUpdateTime;
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object obj = msg.obj;
            DeviceSpinnerHelper spinnerHelper = getDeviceSpinnerHelper();
            MatrixDeviceModel currentDevice = spinnerHelper.selectedDevice;
            spinnerHelper.updateSelection(currentDevice);
            DeviceConnectManager manager = DeviceConnectManager.INSTANCE;
            String currentDeviceId;
            if (currentDevice == null || (currentDeviceId = currentDevice.deviceId) == null) {
                currentDeviceId = "";
            }
            DeviceSession deviceSession = manager.getDeviceSession(currentDeviceId);
            k_2 connection;
            e_2 channel;
            l_2 channelId;
            String sessionId;
            if (deviceSession != null && (connection = deviceSession.connection) != null
                    && (channel = connection.a()) != null && (channelId = channel.F()) != null) {
                sessionId = channelId.Q();
            } else {
                sessionId = null;
            }
            // only messages of the currently selected device's session are handled
            if (!Objects.equals(obj, sessionId)) {
                return;
            }
            if (msg.what == 35) {
                int motorSpeed = msg.getData().getInt("ELECTRIC_MOTOR_SPEED_LEVEL");
                // only levels 1 and 2 map to spinner positions
                if (motorSpeed != 1 && motorSpeed != 2) {
                    return;
                }
                motorSpeedReceived = true;
                // Level 1 maps to spinner position 0 and level 2 to position 1.
                int position = motorSpeed - 1;
                binding.spinSpeed.r.c(position);
                // A speed report shows a toast only when it answers a set request; unsolicited
                // reports just update the spinner.
                if (!motorSpeedPending) {
                    return;
                }
                // Cleared before the comparison so that each request produces exactly one toast,
                // even if more reports follow.
                motorSpeedPending = false;
                // The result counts as a success only when the reported position equals the one
                // requested; the initial -1 never matches a position.
                if (lastMotorSpeed == position) {
                    Activity activity = getActivity();
                    String message = activity.getResources().getString(R.string.set_success);
                    ToastBuilder _toastBuilder = new ToastBuilder(getActivity());
                    ToastConfig toastConfig = ToastConfig.getInstance();
                    toastConfig.animationDuration = 1000;
                    toastConfig.displayDuration = 2000L;
                    _toastBuilder.show(R.drawable.ic_prompt_success, 101, message, false);
                } else {
                    Activity activity = getActivity();
                    String message = activity.getResources().getString(R.string.set_fail);
                    ToastBuilder _toastBuilder = new ToastBuilder(getActivity());
                    ToastConfig toastConfig = ToastConfig.getInstance();
                    toastConfig.animationDuration = 1000;
                    toastConfig.displayDuration = 2000L;
                    _toastBuilder.show(R.drawable.ic_prompt_error, 103, message, false);
                }
                return;
            }
            if (msg.what == 85) {
                modeReceived = true;
                binding.spinCommand.r.c(msg.getData().getInt("mode"));
                return;
            }
            if (msg.what == 20060) {
                // If there is no session, colorConfig is set to null rather than kept from the
                // previous device.
                MatrixSettingSession matchBalanceSession = sessionId != null ? manager.getMatrixSession(sessionId) : null;
                colorConfig = (matchBalanceSession != null ? matchBalanceSession.balanceConfig : null);
                return;
            }
            if (msg.what == 20022) {
                // Any state value other than 1 leaves the current settingConfig and the UI
                // untouched.
                if (msg.getData().getInt("GET_SETTING_STATE") != 1) {
                    return;
                }
                MatrixSettingSession currentMatrixSession = sessionId != null ? manager.getMatrixSession(sessionId) : null;
                MatrixSettingConfig deviceInfo = (currentMatrixSession != null ? currentMatrixSession.settingConfig : null);
                // Assigned before the null check, so a session without a config clears the
                // previous device's settings.
                settingConfig = deviceInfo;
                if (deviceInfo == null) {
                    return;
                }
                settingLiveData.checkedLive.k(deviceInfo.isChecked);
                String path = deviceInfo.thumbnailPath;
                settingLiveData.thumbnailPathLive.k(path != null ? path : "");
                settingStateReceived = true;
                binding.spinCommandModal.r.c(deviceInfo.retryCount);
                viewModel.selectedDeviceLive.k(deviceInfo);
                return;
            }
            if (msg.what == 20068) {
                stylePresenter.refresh();
                return;
            }
            if (msg.what == 62) {
                couldWarmColorReceived = true;
                binding.spinCatty.r.c(msg.getData().getInt("GET_COULD_WARM_COLOR"));
                return;
            }
            if (msg.what == 61) {
                if (msg.getData().getInt("SET_COULD_WARM_COLOR") != 1) {
                    Activity activity = getActivity();
                    String message = activity.getResources().getString(R.string.set_fail);
                    ToastBuilder _toastBuilder = new ToastBuilder(getActivity());
                    ToastConfig toastConfig = ToastConfig.getInstance();
                    toastConfig.animationDuration = 1000;
                    toastConfig.displayDuration = 2000L;
                    _toastBuilder.show(R.drawable.ic_prompt_error, 103, message, false);
                    // On a failed set, the warm color control is rolled back to match the device.
                    stylePresenter.restoreWarmColor();
                    return;
                }
                Activity activity = getActivity();
                String message = activity.getResources().getString(R.string.set_success);
                ToastBuilder _toastBuilder = new ToastBuilder(getActivity());
                ToastConfig toastConfig = ToastConfig.getInstance();
                toastConfig.animationDuration = 1000;
                toastConfig.displayDuration = 2000L;
                _toastBuilder.show(R.drawable.ic_prompt_success, 101, message, false);
                return;
            }
            if (msg.what == 82) {
                if (msg.getData().getBoolean("isSuccess")) {
                    Activity activity = getActivity();
                    String message = activity.getResources().getString(R.string.set_success);
                    ToastBuilder _toastBuilder = new ToastBuilder(getActivity());
                    ToastConfig toastConfig = ToastConfig.getInstance();
                    toastConfig.animationDuration = 1000;
                    toastConfig.displayDuration = 2000L;
                    _toastBuilder.show(R.drawable.ic_prompt_success, 101, message, false);
                } else {
                    // On failure the controls are rolled back before the error toast is shown.
                    stylePresenter.restoreSettings();
                    Activity activity = getActivity();
                    String message = activity.getResources().getString(R.string.set_fail);
                    ToastBuilder _toastBuilder = new ToastBuilder(getActivity());
                    ToastConfig toastConfig = ToastConfig.getInstance();
                    toastConfig.animationDuration = 1000;
                    toastConfig.displayDuration = 2000L;
                    _toastBuilder.show(R.drawable.ic_prompt_error, 103, message, false);
                }
                return;
            }
            if (msg.what == 83) {
                if (msg.getData().getBoolean("isSuccess", false)) {
                    Activity activity = getActivity();
                    String message = activity.getResources().getString(R.string.tip_success);
                    ToastBuilder _toastBuilder = new ToastBuilder(getActivity());
                    ToastConfig toastConfig = ToastConfig.getInstance();
                    toastConfig.animationDuration = 1000;
                    toastConfig.displayDuration = 2000L;
                    _toastBuilder.show(R.drawable.ic_prompt_success, 101, message, false);
                    DeviceSpinnerHelper helper = getDeviceSpinnerHelper();
                    MatrixDeviceModel deviceInfo = helper.selectedDevice;
                    String deviceId = (deviceInfo != null ? deviceInfo.deviceId : null);
                    if (deviceId == null) {
                        deviceId = "";
                    }
                    // The current device is closed and the selection cleared before the device
                    // list is reloaded.
                    manager.closeCurrentDevice(deviceId);
                    helper.selectedDevice = null;
                    helper.spinner.m();
                    e4.e_2.n(o0_2.h, null, 0, new ReloadDeviceListRoutine(helper, null), 3, null);
                } else {
                    stylePresenter.restoreSettings();
                    Activity activity = getActivity();
                    String message = activity.getResources().getString(R.string.tip_error);
                    ToastBuilder _toastBuilder = new ToastBuilder(getActivity());
                    ToastConfig toastConfig = ToastConfig.getInstance();
                    toastConfig.animationDuration = 1000;
                    toastConfig.displayDuration = 2000L;
                    _toastBuilder.show(R.drawable.ic_prompt_error, 103, message, false);
                }
            }
        }
    };

    @Override
    public void onDeviceAdded(MatrixDeviceModel _device) {
        // With no device selected, the type is null and is passed as-is to all three model checks.
        String type = getDeviceTypeCode();
        viewModel.isP65Only.k(j_2.x(AppConfig.modelNamesP65Only, type));
        viewModel.isP65Multiple.k(j_2.x(AppConfig.modelNamesP65Pair, type));
        // The config is reset to an empty one before rebinding, so no settings from the previously
        // shown device remain visible.
        viewModel.selectedDeviceLive.k(new MatrixSettingConfig());
        viewModel.isG65.k(j_2.x(AppConfig.modelNamesG65Group, type));
        bindDevice(_device);
    }

    @Override
    public void onDeviceRemoved(MatrixDeviceModel _device) {
        viewModel.selectedDeviceLive.k(new MatrixSettingConfig());
        bindDevice(_device);
    }

    @Override
    public void onDeviceUpdated(MatrixDeviceModel _device) {
        bindDevice(_device);
    }

    @Override
    public void onText(String text) {
        // The spinner selection is cleared first and then the view is unbound from any device.
        getDeviceSpinnerHelper().reset();
        bindDevice(null);
        viewModel.selectedDeviceLive.k(new MatrixSettingConfig());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment instance can outlive its view, so these flags are reset on every view
        // creation and state from a previous device is dropped.
        settingStateReceived = couldWarmColorReceived = motorSpeedPending = motorSpeedReceived = modeReceived = false;
        // -1 marks "no speed requested"; it can never equal a spinner position of 0 or 1.
        lastMotorSpeed = -1;
        // Registered before the binding exists. The handler runs on the main looper, so it cannot
        // fire until this method has returned and the binding is set.
        HandlerRegistry.register(handler);
        binding = MatrixSettingBinding.inflate(inflater, container, false);
        viewModel = new ViewModelProvider(this).get(MatrixSettingViewModel.class);
        binding.setViewModel(viewModel);
        binding.setFragment(this);
        binding.setType(1);
        binding.setLifecycleOwner(this);
        viewModel.ready.k(false);
        binding.titleBar.primaryButton.setOnClickListener(new ActionClickListener(this, 3));
        binding.titleBar.secondaryButton.setOnClickListener(new DeviceClickListener(this, 2));
        binding.sbAngle.setOnProgressChangedListener(new AngleSeekListener(this));
        binding.sbY.setOnProgressChangedListener(new YProgressSeekListener(this));
        binding.sbZ.setOnProgressChangedListener(new ZProgressSeekListener(this));
        binding.spinCommand.r.c(DEFAULT_INDEX);
        binding.spinCommand.setTextColor(Color.parseColor("#FF1684AF"));
        binding.spinCommand.setOnSpinnerItemSelectedListener(new CommandSpinnerListener(this));
        binding.spinSpeed.r.c(DEFAULT_INDEX);
        binding.spinSpeed.setTextColor(Color.parseColor("#FF1684AF"));
        binding.spinSpeed.setOnSpinnerItemSelectedListener(new SpeedSpinnerListener(this));
        binding.spinCommandModal.r.c(DEFAULT_INDEX);
        binding.spinCommandModal.setTextColor(Color.parseColor("#FF1684AF"));
        binding.spinCommandModal.setOnSpinnerItemSelectedListener(new PositionSpinnerListener(this));
        binding.spinCatty.r.c(DEFAULT_INDEX);
        binding.spinCatty.setTextColor(Color.parseColor("#FF1684AF"));
        binding.spinCatty.setOnSpinnerItemSelectedListener(new CattySpinnerListener(this));
        // Assigned before the super call, because moving it after would leave baseBinding unset
        // while super.onCreateView runs.
        this.baseBinding = binding.deviceSelect;
        super.onCreateView(inflater, container, savedInstanceState);
        bindAngleSeekBar(binding.sbAngle);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so that later messages do not reach a
        // handler whose binding belongs to a destroyed view.
        HandlerRegistry.unregister(handler);
    }

    /**
     * Retrieves the device type code from the device UID (unique identifier).
     *
     * @return The upper-cased second "_"-separated part of the device UID, or null if the device UID is empty.
     */
    public final String getDeviceTypeCode() {
        DeviceSpinnerHelper helper = getDeviceSpinnerHelper();
        MatrixDeviceModel _selectedDevice = helper.selectedDevice;
        helper.updateSelection(_selectedDevice);
        String _deviceUid = _selectedDevice != null ? _selectedDevice.deviceId : null;

        if (TextUtils.isEmpty(_deviceUid)) {
            return null;
        }
        String _typeCode = null;
        List<String> _list = null;
        if (_deviceUid != null) {
            // Splits on "_", so for an id "ab_g65_01" the second part "g65" becomes "G65".
            _list = g9.l_2.c0(_deviceUid, new String[]{"_"}, false, 0, 6);
        }
        if (_list != null) {
            String _part = _list.get(1);
            if (_part != null) {
                // Locale.ROOT keeps the upper-casing independent of the device language; in a
                // Turkish locale, for example, "i" would otherwise become a dotted capital I.
                _typeCode = _part.toUpperCase(Locale.ROOT);
            }
        }
        return _typeCode;
    }

    /**
     * Forwards the current Y seek bar position unchanged.
     */
    public final void applyYProgress() {
        int value = binding.sbY.getProgress();
        stylePresenter.updateYProgress(value);
    }

    /**
     * Forwards the current Z seek bar position unchanged.
     */
    public final void applyZProgress() {
        int value = binding.sbZ.getProgress();
        stylePresenter.updateZProgress(value);
    }
}
