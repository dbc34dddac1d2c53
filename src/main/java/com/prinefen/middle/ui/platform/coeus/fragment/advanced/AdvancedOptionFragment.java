/*
 * Drives the advanced settings screen of a connected controller: three dropdowns (warm colour,
 * mode, motor speed), a router WiFi dialog and a spinner of devices found on the LAN. onCreateView
 * registers uiHandler with HandlerRegistry, inflates the binding and attaches
 * AdvancedOptionViewModel as a lifecycle observer. onViewCreated resets the "reported" flags and
 * installs a SpeedModeCallback on each dropdown. onResume sends a timed series of queries through
 * deviceClient and starts broadcast discovery. Device replies arrive as Messages on uiHandler,
 * which moves the dropdowns, updates ViewModel LiveData and shows result toasts; onDestroyView
 * unregisters the handler and onStop closes the discovery socket.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.advanced;

import android.widget.ArrayAdapter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;


import com.prinefen.middle.R;
import com.prinefen.middle.model.BroadcastDeviceModel;
import com.zhy.autolayout.AutoLinearLayout;

import app.di.component.AppConfig;

import state.AppContainer;

import app.databinding.AdvancedOptionBinding;

import app.device.BroadcastDeviceList;
import app.device.BroadcastDiscovery;
import app.device.DeviceController;
import app.device.HandlerRegistry;

import java.net.DatagramSocket;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;


import toast.ToastBuilder;
import toast.ToastConfig;

import app.ui.advanced.HiltAdvancedOptionFragment;
import app.ui.advanced.SpeedModeCallback;

import app.upload.MediaInfo;

import app.toast.AppUtils;
import app.toast.HexUtils;

/**
 * 主控高级选项
 */
public class AdvancedOptionFragment extends HiltAdvancedOptionFragment implements BroadcastDiscovery.DiscoveryListener {
    public static final int DEFAULT_MODE = 0;

    /**
     * Assigned in onCreateView; the handler's dropdown cases dereference it, so they depend on a
     * created view.
     */
    public AdvancedOptionBinding binding;

    public AdvancedOptionViewModel viewModel;
    /**
     * Holds the discovery started in onResume; onStop closes its socket and clears the field.
     */
    public BroadcastDiscovery socketClient;
    /**
     * Last list passed to onDevicesFound, in the same order as the entries shown in spinner.
     */
    public List<BroadcastDeviceModel> devices;
    public int selectedIndex;
    /**
     * Cached from binding.spinner in onCreateView; onDevicesFound replaces its adapter.
     */
    public Spinner spinner;

    public boolean modeSet = false; // 已收到下位机回传的模式
    public boolean awaitingMotorSpeed = false; // 用户主动设置速度后，等待下位机回传
    public boolean motorSpeedSet = false;     // 已收到下位机回传的速度
    /**
     * Reset to -1 in onViewCreated; the handler compares it with the reported level minus one, so
     * index 0 matches level 1 and index 1 matches level 2.
     */
    public int requestedMotorLevel = -1;      // 用户设置的速度索引，用于与下位机回传比对
    public boolean warmColorSet = false; // 已收到下位机回传的冷暖色
    public int pendingValue;

    /**
     * Built when the field is initialised, from the shared AppContainer channel context; every
     * command this screen sends goes through it.
     */
    public DeviceController deviceClient = new DeviceController(AppContainer.AppHolder.INSTANCE.channelContext);

    /**
     * Shared application state; onViewCreated reads its mediaInfo to pick which layouts to hide.
     */
    public AppContainer session;

    public AdvancedOptionFragment() {
        this.lastActionTime = 0;
        this.session = AppContainer.AppHolder.INSTANCE;
    }

    public long lastActionTime;

    /**
     * 消息处理
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle;
            // msg.what selects the reply type and any code not listed is ignored; because the
            // Handler is bound to the main Looper, every case runs on the UI thread and may touch
            // views directly.
            switch (msg.what) {
                // 电机速度响应
                case 35:
                    // Motor speed reply: only levels 1 and 2 are accepted, any other value changes
                    // nothing. The dropdown index is level minus one, so level 2 selects index 1.
                    bundle = msg.getData();
                    int data = bundle.getInt("ELECTRIC_MOTOR_SPEED_LEVEL");
                    if (data == 1 || data == 2) {
                        motorSpeedSet = true;
                        binding.thirdSpinner.selectItemByIndex(data - 1);

                        // A toast appears only while a user-set speed is pending; the flag is
                        // cleared first, so a later unprompted report toasts nothing. If index 1
                        // was requested and the device reports 2, then 2 - 1 = 1 matches and
                        // success is shown, while a report of 1 shows failure.
                        if (awaitingMotorSpeed) {
                            awaitingMotorSpeed = false;
                            if (requestedMotorLevel == (data - 1)) {
                                String message = getActivity().getString(R.string.set_success);
                                ToastBuilder toast = new ToastBuilder(getActivity());
                                ToastConfig config = ToastConfig.getInstance();
                                // The config from getInstance gets a 1000 ms animation and 2000 ms
                                // display before show is called; every toast in this handler pairs
                                // code 101 with the success icon and 103 with the error icon.
                                config.animationDuration = 1000;
                                config.displayDuration = 2000L;
                                toast.show(R.drawable.ic_prompt_success, 101, message, false);
                            } else {
                                String message = getActivity().getString(R.string.set_fail);
                                ToastBuilder toast = new ToastBuilder(getActivity());
                                ToastConfig config = ToastConfig.getInstance();
                                config.animationDuration = 1000;
                                config.displayDuration = 2000L;
                                toast.show(R.drawable.ic_prompt_error, 103, message, false);
                            }
                        }
                    }
                    break;

                // 冷暖色回传
                case 62:
                    // Warm colour report: the value is used directly as the firstSpinner index,
                    // with no offset, unlike the motor speed case.
                    warmColorSet = true;

                    bundle = msg.getData();
                    int warmColor = bundle.getInt("GET_COULD_WARM_COLOR");
                    binding.firstSpinner.selectItemByIndex(warmColor);
                    break;
                // 冷暖色设置结果
                case 61:
                    bundle = msg.getData();
                    // Only 1 counts as success; any other value shows failure and sends
                    // sendShuffle again, the same request that onResume issues.
                    int isSuccess = bundle.getInt("SET_COULD_WARM_COLOR");
                    if (isSuccess == 1) {
                        String message = getActivity().getString(R.string.set_success);
                        ToastBuilder toast = new ToastBuilder(getActivity());
                        ToastConfig config = ToastConfig.getInstance();
                        config.animationDuration = 1000;
                        config.displayDuration = 2000L;
                        toast.show(R.drawable.ic_prompt_success, 101, message, false);
                    } else {
                        String message = getActivity().getString(R.string.set_fail);
                        ToastBuilder toast = new ToastBuilder(getActivity());
                        ToastConfig config = ToastConfig.getInstance();
                        config.animationDuration = 1000;
                        config.displayDuration = 2000L;
                        toast.show(R.drawable.ic_prompt_error, 103, message, false);
                        deviceClient.sendShuffle();
                    }
                    break;

                // 设置结果
                case 82:
                    bundle = msg.getData();
                    // On failure sendEqualizer is sent before the error toast; success only shows
                    // the toast.
                    boolean successful = bundle.getBoolean("isSuccess");
                    if (successful) {
                        String message = getActivity().getString(R.string.set_success);
                        ToastBuilder toast = new ToastBuilder(getActivity());
                        ToastConfig config = ToastConfig.getInstance();
                        config.animationDuration = 1000;
                        config.displayDuration = 2000L;
                        toast.show(R.drawable.ic_prompt_success, 101, message, false);
                    } else {
                        deviceClient.sendEqualizer();
                        String message = getActivity().getString(R.string.set_fail);
                        ToastBuilder toast = new ToastBuilder(getActivity());
                        ToastConfig config = ToastConfig.getInstance();
                        config.animationDuration = 1000;
                        config.displayDuration = 2000L;
                        toast.show(R.drawable.ic_prompt_error, 103, message, false);
                    }
                    break;
                case 83:
                    bundle = msg.getData();
                    // Defaults to false, so a reply without the key is treated as failure; this
                    // case uses the tip_ strings instead of set_ strings.
                    boolean succeeded = bundle.getBoolean("isSuccess", false);
                    if (succeeded) {
                        String message = getActivity().getString(R.string.tip_success);
                        ToastBuilder toast = new ToastBuilder(getActivity());
                        ToastConfig config = ToastConfig.getInstance();
                        config.animationDuration = 1000;
                        config.displayDuration = 2000L;
                        toast.show(R.drawable.ic_prompt_success, 101, message, false);
                    } else {
                        deviceClient.sendEqualizer();
                        String message = getActivity().getString(R.string.tip_error);
                        ToastBuilder toast = new ToastBuilder(getActivity());
                        ToastConfig config = ToastConfig.getInstance();
                        config.animationDuration = 1000;
                        config.displayDuration = 2000L;
                        toast.show(R.drawable.ic_prompt_error, 103, message, false);
                    }
                    break;
                // 模式回传
                case 85:
                    // Mode report: the value is used directly as the secondSpinner index.
                    modeSet = true;
                    bundle = msg.getData();
                    int modeValue = bundle.getInt("mode");
                    binding.secondSpinner.selectItemByIndex(modeValue);
                    break;

                // 全控
                case 51:
                    bundle = msg.getData();
                    // Only 1 sets fastStopEnabled to true; any other value sets it to false.
                    int allCtrlState = bundle.getInt("SET_ALL_CONTROL_STATE");
                    viewModel.fastStopEnabled.setValue(allCtrlState == 1);
                    break;
                case 20060:
                    // Recomputes the same flag that the ViewModel sets in its onCreate.
                    boolean required = AppUtils.isVersionAtLeast150();
                    viewModel.allControlEnabled.setValue(required);
                    break;

                case 20022:
                    // Re-derives all the model-based flags from the current session media info.
                    viewModel.refreshFeatures();
                    break;
                // 路由器WiFi
                case 20067:
                    bundle = msg.getData();
                    String routerWifiJson = bundle.getString("router_wifi");

                    // Both start empty; if parsing throws, whatever was not read stays empty, so a
                    // readable ssid with no key still opens the dialog with the ssid filled in.
                    String account = "";
                    String password = "";
                    try {
                        JSONObject json = new JSONObject(routerWifiJson);
                        account = json.getString("ssid");
                        password = json.getString("key");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showRouterWifiDialog(account, password);
                    break;
                case 20037:
                    // Information dialog with only a confirm button that has no action.
                    AlertDialog.Builder passwordTips = new AlertDialog.Builder(getContext());
                    passwordTips.setTitle(getContext().getResources().getString(R.string.tip_wifipsw));
                    passwordTips.setIcon(android.R.drawable.ic_dialog_info);
                    passwordTips.setMessage(R.string.update_wifi_password_ok);
                    passwordTips.setPositiveButton(R.string.dialog_sure, null);
                    passwordTips.show();
                    break;
                // 路由器WiFi设置结果
                case 20041:
                    AppUtils.showCenteredToastResId(getContext(), R.string.tip_success, Toast.LENGTH_SHORT);
                    break;
                // Both codes show the same error toast.
                case 20036:
                case 20040:
                    AppUtils.showCenteredToastResId(getContext(), R.string.tip_error, Toast.LENGTH_SHORT);
                    break;

                // 快速停止设置结果
                case 20068:
                    bundle = msg.getData();
                    int state = bundle.getInt("SET_FAST_STOP_STATE");
                    // State 1 picks the success text and anything else the error text; sendRefresh
                    // is sent in both cases.
                    int tip1 = (state == 1) ? R.string.tip_success : R.string.tip_error;
                    AppUtils.showCenteredToastResId(getContext(), tip1, Toast.LENGTH_SHORT);
                    deviceClient.sendRefresh();
                    break;

                // 控制不匹配
                case 57:
                    // A duration of 1 is the value of Toast.LENGTH_LONG.
                    AppUtils.showCenteredToastResId(getActivity(), R.string.control_match_hint, 1);
                    break;

                // 网控
                case 58:
                    AppUtils.showCenteredToastResId(getActivity(), R.string.network_control_hint, 1);
                    break;
            }
        }
    };

    /**
     * 显示路由WiFi设置对话框
     *
     * @param account  WiFi账号
     * @param password WiFi密码
     */
    public final void showRouterWifiDialog(String account, String password) {
        final EditText ssidText = new EditText(getContext());
        ssidText.setWidth(400);
        ssidText.setSingleLine(true);
        ssidText.setText(account);

        final EditText passwordText = new EditText(getContext());
        passwordText.setWidth(400);
        passwordText.setSingleLine(true);
        passwordText.setText(password);

        final TextView ssidTips = new TextView(getContext());
        final TextView passwordTips = new TextView(getContext());
        ssidTips.setText(R.string.account);
        passwordTips.setText(R.string.psw);

        LinearLayout dialogLayout = new AutoLinearLayout(getContext());
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setPadding(50, 50, 50, 50);
        dialogLayout.addView(ssidTips);
        dialogLayout.addView(ssidText);
        dialogLayout.addView(passwordTips);
        dialogLayout.addView(passwordText);

        AlertDialog.Builder passwordTips1 = new AlertDialog.Builder(getContext());
        passwordTips1.setTitle(getContext().getResources().getString(R.string.tip_routerwifi));
        passwordTips1.setIcon(android.R.drawable.ic_dialog_info);
        passwordTips1.setView(dialogLayout);
        passwordTips1.setNegativeButton(R.string.dialog_cancel, null);
        // The buttons are set on the created dialog instead of the builder so their listeners can
        // capture dialog.
        final AlertDialog dialog = passwordTips1.create();

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                String ssid = ssidText.getText().toString();
                String psw = passwordText.getText().toString();
                // Both fields must be non-empty; otherwise nothing is sent and a toast asks for
                // both. setDialogShowing receives false in that branch and true when a frame is
                // sent.
                if (!AppUtils.isEmpty(ssid) && !AppUtils.isEmpty(psw)) {
                    AppUtils.setDialogShowing(dialog, true);
                    AppUtils.hideKeyboard(AdvancedOptionFragment.this.getContext(), ssidTips);
                    AppUtils.hideKeyboard(AdvancedOptionFragment.this.getContext(), passwordTips);

                    // 帧格式：F1F2F3 + 命令 + 长度 + 数据 + 校验 + F4F5F6
                    byte[] bytes = ("{\"ssid\":\"" + ssid.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"key\":\"" + psw.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}").getBytes();
                    // Length counts encoded bytes, not characters. For ssid "ab" and key "cd" the
                    // payload {"ssid":"ab","key":"cd"} is 24 bytes, giving lengthHex "0018".
                    int length = bytes.length;
                    String lengthHex = String.format("%04x", Integer.valueOf(length));
                    String checksum = HexUtils.checksum(28, length, bytes);
                    // Command 28 is written as "1c", so that example frame is F1F2F3 1c 0018, then
                    // the 24 payload bytes as hex, then the checksum HexUtils derived from
                    // command, length and bytes, then F4F5F6.
                    deviceClient.sendFrame(HexUtils.hexToBytes(new StringBuilder("F1F2F3")
                            .append(String.format("%02x", Integer.valueOf(28))).append(lengthHex)
                            .append(HexUtils.bytesToHex(bytes)).append(checksum).append("F4F5F6").toString()));
                } else {
                    AppUtils.setDialogShowing(dialog, false);
                    AppUtils.showCenteredToastResId(AdvancedOptionFragment.this.getContext(), R.string.account_pwd_not_empty, Toast.LENGTH_SHORT);
                }
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                // Cancel hides the keyboard only when some view in the activity window currently
                // has focus.
                AppUtils.setDialogShowing(dialog, true);
                View focus = AdvancedOptionFragment.this.getActivity().getWindow().getCurrentFocus();
                if (!AppUtils.isEmpty(focus)) {
                    AppUtils.hideKeyboard(AdvancedOptionFragment.this.getContext(), focus);
                }
            }
        });
        // Touching outside does not close the dialog; only its buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 初始化视图
     *
     * @param inflater           布局填充器
     * @param container          父容器
     * @param savedInstanceState 保存的实例状态
     * @return 返回根视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering before the binding exists still works because messages are handled on the
        // main thread, which is busy running this method, so no message is processed before
        // binding is assigned.
        super.onCreateView(inflater, container, savedInstanceState);

        // 注册消息处理Handler
        HandlerRegistry.register(uiHandler);

        // 初始化数据绑定
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coeus_advanced_option, container, false);

        // 初始化ViewModel
        viewModel = new ViewModelProvider(this).get(AdvancedOptionViewModel.class);

        // 数据绑定
        binding.setFragment(this);
        binding.setViewModel(viewModel);
        // Makes the bound LiveData values update the layout only while this fragment's lifecycle
        // is active.
        binding.setLifecycleOwner(this);

        // 添加ViewModel生命周期观察者
        getLifecycle().addObserver(viewModel);
        // The fragment lifecycle is already CREATED here, so the addObserver call above delivers
        // ON_CREATE at once and the ViewModel's onCreate has run before this line.
        spinner = binding.spinner;
        return binding.getRoot();
    }

    /**
     * 视图创建完成后调用
     *
     * @param view               根视图
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 初始化电机速度
        awaitingMotorSpeed = false;
        // Each new view clears the "reported" flags and the pending speed request, and every
        // dropdown starts at index 0 until the device reports a value.
        motorSpeedSet = false;
        requestedMotorLevel = -1;

        binding.thirdSpinner.selectItemByIndex(0);
        binding.thirdSpinner.setTextColor(Color.parseColor("#FF1684AF"));
        // The second argument tells the listener which dropdown it serves: 0 here, 2 for warm
        // colour, 1 for mode.
        binding.thirdSpinner.setOnSpinnerItemSelectedListener(new SpeedModeCallback(this, 0));

        // 初始化冷暖色
        warmColorSet = false;
        binding.firstSpinner.selectItemByIndex(0);
        binding.firstSpinner.setTextColor(Color.parseColor("#FF1684AF"));
        binding.firstSpinner.setOnSpinnerItemSelectedListener(new SpeedModeCallback(this, 2));

        // 初始化模式
        modeSet = false;
        binding.secondSpinner.selectItemByIndex(0);
        binding.secondSpinner.setTextColor(Color.parseColor("#FF1684AF"));
        binding.secondSpinner.setOnSpinnerItemSelectedListener(new SpeedModeCallback(this, 1));

        // 根据型号设置布局可见性
        MediaInfo info = session.mediaInfo;
        // When mediaInfo is null both layouts keep their layout-file visibility. Matching here
        // uses thumbnailPath as is, while the ViewModel upper-cases it first.
        List<String> modelNameX65Only2 = AppConfig.modelNameX65Only2;
        List<String> modelNamesX50G50 = AppConfig.modelNamesX50G50;
        if (info != null) {
            int layout1 = modelNameX65Only2.contains(info.thumbnailPath) ? View.GONE : View.VISIBLE;
            binding.containerLayout.setVisibility(layout1);

            int layout2 = modelNamesX50G50.contains(info.thumbnailPath) ? View.GONE : View.VISIBLE;
            binding.autoLayout.setVisibility(layout2);
        }
    }

    /**
     * 发现设备回调
     *
     * @param devices 设备列表
     */
    @Override
    public void onDevicesFound(List<BroadcastDeviceModel> devices) {
        // Entry i of the spinner is devices.get(i).deviceNo, so a spinner position indexes devices
        // directly.
        this.devices = devices;
        String[] names = new String[devices.size()];
        for (int i = 0; i < devices.size(); i++) {
            names[i] = devices.get(i).deviceNo;
        }
        // The adapter is swapped through runOnUiThread so the view is changed on the main thread;
        // requireActivity and requireContext throw IllegalStateException once the fragment is
        // detached.
        requireActivity().runOnUiThread(() -> {
            // the LAN list spinner shows the found device numbers
            ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        });
    }

    /**
     * 注销消息处理Handler
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView; each newly created view registers the
        // handler again.
        HandlerRegistry.unregister(uiHandler);
    }

    /**
     * 查询设备状态并开始设备发现
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Commands are sent 300 ms apart; onResume runs on the main thread, so the three
            // sleeps hold it for at least 900 ms and uiHandler handles no reply until they end.
            deviceClient.sendRepeat();
            Thread.sleep(300);
            deviceClient.sendShuffle();
            Thread.sleep(300);
            // Command 51 is built as hex text by HexUtils.buildCommand and converted to bytes
            // before sending.
            deviceClient.sendFrame(HexUtils.hexToBytes(HexUtils.buildCommand(51, 1, new int[]{0})));

            // 创建设备发现客户端
            BroadcastDiscovery discovery = new BroadcastDeviceList();
            // Discovery results come back through onDevicesFound on this fragment. Any exception
            // in this block skips every later step, so a failure here means sendEqualizer is never
            // sent.
            discovery.start(this);
            socketClient = discovery;

            Thread.sleep(300);
            deviceClient.sendEqualizer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭设备发现的Socket
     */
    @Override
    public void onStop() {
        super.onStop();
        if (socketClient != null) {
            // Closing the socket ends discovery; onResume creates a new discovery each time it
            // runs.
            DatagramSocket socket = socketClient.socket;
            socket.close();
            socketClient = null;
        }
    }
}
