/*
 * Keeps a screen of four spinners and three seek bars in step with one matrix device, using
 * replies that arrive as Android Messages from device sessions. onCreateView inflates the data
 * binding, attaches a listener to each control and registers a main-looper handler with
 * HandlerRegistry, and onDestroyView removes that handler again. The handler first finds the
 * session of the device chosen in the spinner helper and drops any message whose obj is not that
 * session's channel id. It then branches on msg.what to move a spinner, store registry state, ask
 * stylePresenter to refresh or show a success or failure toast. The device added, removed, updated
 * and text callbacks blank the shown MediaInfo and rebind the device, and the added path also
 * posts which rows apply to the device's type code.
 */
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

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.connection.DeviceConnect;
import app.connection.MatrixDeviceRegistry;
import app.connection.SettingArmModel;
import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;

import app.matrix.EnvironmentSpinnerListener;
import app.matrix.MatrixCommandListener;
import app.matrix.DeviceSpinnerHelper;
import app.matrix.HiltMatrixSettingFragment;
import app.matrix.MatrixSettingSeekListener1;
import app.matrix.MatrixSettingSeekListener2;
import app.matrix.MatrixSettingSeekListener3;
import app.matrix.MatrixStateViewModel;
import app.matrix.PositionSpinnerListener;
import app.matrix.ReloadDeviceListRoutine;
import app.matrix.SpeedSpinnerListener;

import app.di.component.AppConfig;

import app.databinding.MatrixSettingBinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import app.upload.MediaInfo;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.playlist.ActionClickListener;

import app.device.HandlerRegistry;

import kotlin.text.StringsKt;

import toast.ToastConfig;
import toast.ToastBuilder;


import app.session.DeviceBinding;

import state.AppContainer;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelId;

public class MatrixSettingFragment extends HiltMatrixSettingFragment {
    /**
     * Index every spinner is set to in onCreateView, before any device report moves it.
     */
    public static final int DEFAULT_INDEX = 0;
    public final String tag = "MatrixSettingFragment";
    public MatrixSettingBinding binding;
    public MatrixStateViewModel viewModel;
    public final AppContainer settingLiveData = AppContainer.AppHolder.INSTANCE;

    /**
     * Speed position of the last request, on the same 0-based scale as spinnerFirst; -1 matches
     * neither position, so a pending reply compared against it is reported as a failure.
     */
    public int lastMotorSpeed = -1;
    /**
     * Each received flag turns true when the handler gets its report (20022, 62, 35 or 85) and is
     * cleared in onCreateView, so it tells whether that value has arrived since the view was
     * built.
     */
    public boolean settingStateReceived;
    public boolean couldWarmColorReceived;
    /**
     * While true, the next motor speed report of 1 or 2 is treated as the answer to a request: the
     * handler clears the flag and shows success only if the reported position equals
     * lastMotorSpeed.
     */
    public boolean motorSpeedPending;
    public boolean motorSpeedReceived;
    public boolean modeReceived;
    /**
     * Arm model of the current session, replaced on every 20060 message and null when the registry
     * holds nothing for the session id.
     */
    public DeviceBinding colorConfig;
    public long lastUpdateTime;
    /**
     * Bound to the main looper, so messages are handled one at a time on the UI thread; it
     * receives them only while registered with HandlerRegistry, from onCreateView until
     * onDestroyView.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object obj = msg.obj;
            DeviceSpinnerHelper spinnerHelper = getDeviceSpinnerHelper();
            MatrixDeviceModel currentDevice = spinnerHelper.selectedDevice;
            // updateSelectedColor runs before any filtering, so it is called for every message,
            // including ones dropped below.
            spinnerHelper.updateSelectedColor(currentDevice);
            MatrixDeviceRegistry manager = MatrixDeviceRegistry.instance;
            String currentDeviceId;
            // A missing device or device number becomes an empty id, so the registry lookup is
            // given a string rather than null.
            if (currentDevice == null || (currentDeviceId = currentDevice.getDeviceNo()) == null) {
                currentDeviceId = "";
            }
            DeviceConnect deviceSession = manager.getSession(currentDeviceId);
            ChannelHandlerContext connection;
            Channel channel;
            ChannelId channelId;
            String sessionId;
            // The session id is the long text form of the Netty channel id; if the session,
            // context, channel or id is missing it stays null.
            if (deviceSession != null && (connection = deviceSession.channel) != null
                    && (channel = connection.channel()) != null && (channelId = channel.id()) != null) {
                sessionId = channelId.asLongText();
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
                // Level 1 gives position 0 and level 2 gives position 1, the first and second
                // spinnerFirst entries.
                int position = motorSpeed - 1;
                // The spinner follows the report even when no request is pending.
                binding.spinnerFirst.selectItemByIndex(position);
                if (!motorSpeedPending) {
                    return;
                }
                motorSpeedPending = false;
                // If a request stored lastMotorSpeed 1 and the device reports level 2, position 1
                // matches and success is shown; a report of level 1 gives position 0 and shows
                // failure.
                if (lastMotorSpeed == position) {
                    Activity activity = getActivity();
                    String message = activity.getResources().getString(R.string.set_success);
                    ToastBuilder _toastBuilder = new ToastBuilder(getActivity());
                    ToastConfig toastConfig = ToastConfig.getInstance();
                    toastConfig.animationDuration = 1000;
                    toastConfig.displayDuration = 2000L;
                    // Toasts in this handler pair the success icon with code 101 and the error
                    // icon with code 103.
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
                // The reported mode is used directly as the spinnerSecond index.
                binding.spinnerSecond.selectItemByIndex(msg.getData().getInt("mode"));
                return;
            }
            if (msg.what == 20060) {
                // Without a session id no lookup is made and colorConfig becomes null.
                SettingArmModel matchBalanceSession = sessionId != null ? manager.getChannel(sessionId) : null;
                colorConfig = (matchBalanceSession != null ? matchBalanceSession.armModel : null);
                return;
            }
            if (msg.what == 20022) {
                // Any state value other than 1 leaves the current selectedDevice and the UI
                // untouched.
                if (msg.getData().getInt("GET_SETTING_STATE") != 1) {
                    return;
                }
                SettingArmModel currentMatrixSession = sessionId != null ? manager.getChannel(sessionId) : null;
                MediaInfo deviceInfo = (currentMatrixSession != null ? currentMatrixSession.settingModel : null);
                // selectedDevice is replaced before the null check, so a session without a
                // settingModel clears it to null and returns without touching the UI.
                selectedDevice = deviceInfo;
                if (deviceInfo == null) {
                    return;
                }
                // postValue hands the values to the main thread later, so observers see them after
                // this call returns rather than during it.
                settingLiveData.checkedState.postValue(deviceInfo.isChecked);
                String path = deviceInfo.thumbnailPath;
                // A null thumbnail path is posted as an empty string.
                settingLiveData.thumbnail.postValue(path != null ? path : "");
                settingStateReceived = true;
                // retryCount picks the spinnerThird entry directly.
                binding.spinnerThird.selectItemByIndex(deviceInfo.retryCount);
                viewModel.selectedDeviceLive.postValue(deviceInfo);
                return;
            }
            if (msg.what == 20068) {
                // Nothing in the message is read; it only triggers a presenter refresh.
                stylePresenter.sendRefresh();
                return;
            }
            if (msg.what == 62) {
                couldWarmColorReceived = true;
                binding.spinnerFourth.selectItemByIndex(msg.getData().getInt("GET_COULD_WARM_COLOR"));
                return;
            }
            if (msg.what == 61) {
                // Any result other than 1 counts as failure, including a missing key, which
                // Bundle.getInt reads as 0; the failure path also sends a shuffle to the
                // presenter.
                if (msg.getData().getInt("SET_COULD_WARM_COLOR") != 1) {
                    Activity activity = getActivity();
                    String message = activity.getResources().getString(R.string.set_fail);
                    ToastBuilder _toastBuilder = new ToastBuilder(getActivity());
                    ToastConfig toastConfig = ToastConfig.getInstance();
                    toastConfig.animationDuration = 1000;
                    toastConfig.displayDuration = 2000L;
                    _toastBuilder.show(R.drawable.ic_prompt_error, 103, message, false);
                    stylePresenter.sendShuffle();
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
                // A missing isSuccess key reads as false and takes the failure path, which also
                // asks the presenter to refresh.
                if (msg.getData().getBoolean("isSuccess")) {
                    Activity activity = getActivity();
                    String message = activity.getResources().getString(R.string.set_success);
                    ToastBuilder _toastBuilder = new ToastBuilder(getActivity());
                    ToastConfig toastConfig = ToastConfig.getInstance();
                    toastConfig.animationDuration = 1000;
                    toastConfig.displayDuration = 2000L;
                    _toastBuilder.show(R.drawable.ic_prompt_success, 101, message, false);
                } else {
                    stylePresenter.sendRefresh();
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
                    String deviceId = (deviceInfo != null ? deviceInfo.getDeviceNo() : null);
                    if (deviceId == null) {
                        deviceId = "";
                    }
                    // The device is dropped from the registry under its number, which is empty
                    // when nothing is selected; then the helper's selection and spinner are
                    // cleared and the list is reloaded in a GlobalScope coroutine that is not
                    // bound to this fragment's lifecycle.
                    manager.removeDevice(deviceId);
                    helper.selectedDevice = null;
                    helper.spinner.clearSelectedItem();
                    BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReloadDeviceListRoutine(helper, null));
                } else {
                    // On failure the device stays registered and selected; only a refresh and the
                    // error toast follow.
                    stylePresenter.sendRefresh();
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
        // The type code comes from the spinner helper's selected device, not from the argument,
        // and is null when that id is empty or has no underscore.
        String type = getDeviceTypeCode();
        // The binding shows the environment row by busy, the warm/cold row by connected and the
        // motor-mode row by saving.
        viewModel.busy.postValue(AppConfig.modelNamesP65Only.contains(type));
        viewModel.connected.postValue(AppConfig.modelNamesP65Pair.contains(type));
        // A blank MediaInfo is posted so the view drops the previous device's values until a 20022
        // report fills them in.
        viewModel.selectedDeviceLive.postValue(new MediaInfo());
        viewModel.saving.postValue(AppConfig.modelNamesG65Group.contains(type));
        bindDevice(_device);
    }

    @Override
    public void onDeviceRemoved(MatrixDeviceModel _device) {
        // Same blanking as for an added device, without updating the row flags.
        viewModel.selectedDeviceLive.postValue(new MediaInfo());
        bindDevice(_device);
    }

    @Override
    public void onDeviceUpdated(MatrixDeviceModel _device) {
        bindDevice(_device);
    }

    @Override
    public void onText(String text) {
        // The helper is reset first, then no device is bound and the shown MediaInfo is blanked.
        getDeviceSpinnerHelper().reset();
        bindDevice(null);
        viewModel.selectedDeviceLive.postValue(new MediaInfo());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment instance can outlive its view, so a rebuilt view starts as if no report or
        // request had been seen.
        settingStateReceived = couldWarmColorReceived = motorSpeedPending = motorSpeedReceived = modeReceived = false;
        lastMotorSpeed = -1;
        // Registering before binding exists does no harm: handleMessage runs on the main looper,
        // which is busy running this method, so no message is handled until binding and viewModel
        // are set.
        HandlerRegistry.register(handler);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_matrix_setting, container, false);
        viewModel = new ViewModelProvider(this).get(MatrixStateViewModel.class);
        binding.setViewModel(viewModel);
        binding.setFragment(this);
        binding.setSelectedValue(1);
        binding.setLifecycleOwner(this);
        // ready starts false for each new view.
        viewModel.ready.postValue(false);
        binding.titleBar.secondLayout.setOnClickListener(new ActionClickListener(this, 3));
        binding.titleBar.firstLayout.setOnClickListener(new app.ui.device.ActionClickListener(this, 2));
        binding.seekBarFirst.setOnProgressChangedListener(new MatrixSettingSeekListener1(this));
        binding.seekBarSecond.setOnProgressChangedListener(new MatrixSettingSeekListener2(this));
        binding.seekBarThird.setOnProgressChangedListener(new MatrixSettingSeekListener3(this));
        // Each spinner gets its initial index before its listener is attached, so that selection
        // happens before the listener is in place.
        binding.spinnerSecond.selectItemByIndex(DEFAULT_INDEX);
        binding.spinnerSecond.setTextColor(Color.parseColor("#FF1684AF"));
        binding.spinnerSecond.setOnSpinnerItemSelectedListener(new SpeedSpinnerListener(this));
        binding.spinnerFirst.selectItemByIndex(DEFAULT_INDEX);
        binding.spinnerFirst.setTextColor(Color.parseColor("#FF1684AF"));
        binding.spinnerFirst.setOnSpinnerItemSelectedListener(new EnvironmentSpinnerListener(this));
        binding.spinnerThird.selectItemByIndex(DEFAULT_INDEX);
        binding.spinnerThird.setTextColor(Color.parseColor("#FF1684AF"));
        binding.spinnerThird.setOnSpinnerItemSelectedListener(new PositionSpinnerListener(this));
        binding.spinnerFourth.selectItemByIndex(DEFAULT_INDEX);
        binding.spinnerFourth.setTextColor(Color.parseColor("#FF1684AF"));
        binding.spinnerFourth.setOnSpinnerItemSelectedListener(new MatrixCommandListener(this));
        // baseBinding is set before super.onCreateView so that call can use the control panel, and
        // bindAngleSeekBar runs only after it.
        this.baseBinding = binding.controlPanel;
        super.onCreateView(inflater, container, savedInstanceState);
        bindAngleSeekBar(binding.seekBarFirst);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops further messages from reaching the handler once the view and its
        // binding are gone.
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
        // Like the handler, this calls updateSelectedColor each time, so reading the type code
        // also touches the helper.
        helper.updateSelectedColor(_selectedDevice);
        String _deviceUid = _selectedDevice != null ? _selectedDevice.getDeviceNo() : null;

        // A null or empty id returns null before any split.
        if (TextUtils.isEmpty(_deviceUid)) {
            return null;
        }
        String _typeCode = null;
        List<String> _list = null;
        if (_deviceUid != null) {
            // Kotlin split with limit 0 keeps every piece; for example "ab_cd_ef" gives [ab, cd,
            // ef], and the second piece becomes "CD".
            _list = StringsKt.split(_deviceUid, new String[]{"_"}, false, 0);
        }
        // An id with no underscore yields a single piece, so the method returns null.
        if (_list != null && _list.size() > 1) {
            String _part = _list.get(1);
            if (_part != null) {
                // Locale.ROOT keeps the upper-casing the same whatever the device locale.
                _typeCode = _part.toUpperCase(Locale.ROOT);
            }
        }
        return _typeCode;
    }

    /**
     * Forwards the current Y seek bar position unchanged (0x08, the bar the binding fills from the light value).
     */
    public final void applyYProgress() {
        // The value is read from the bar when called, so the bar must already show the position to
        // send.
        int value = binding.seekBarSecond.getProgress();
        stylePresenter.sendEffect(value);
    }

    /**
     * Forwards the current Z seek bar position unchanged (0x07, the bar the binding fills from the volume value).
     */
    public final void applyZProgress() {
        // As with the Y bar, the current progress is read at call time and passed straight to
        // sendLevel.
        int value = binding.seekBarThird.getProgress();
        stylePresenter.sendLevel(value);
    }
}
