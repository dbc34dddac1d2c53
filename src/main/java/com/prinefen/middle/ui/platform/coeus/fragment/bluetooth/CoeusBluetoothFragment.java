/*
 * Lists and connects Bluetooth devices reported by a remote unit over a framed command channel,
 * with all replies handled on a main-thread Handler. Lifecycle calls and user actions send frames
 * through a DeviceController built for the current deviceNo. Replies come back as Messages that
 * fill the device list, report connection results or refresh the switch state. startScan and the
 * handler share the static isScanning flag, while onCancel and the connect-result branch share the
 * static loadingDialog and the isConnecting and shouldShowTips flags. onCreateView must run first,
 * because it registers the handler, reads deviceNo and builds the adapter the handler writes to.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.bluetooth;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.dialog.BluetoothTimeoutListener;
import com.prinefen.middle.ui.dialog.CountDownView;

import app.toast.AppUtils;
import app.toast.HexUtils;

import app.upload.BluetoothDevice;
import app.upload.MediaInfo;

import app.databinding.CoeusBluetoothBaseBinding;

import app.connection.DeviceConnect;
import app.connection.MatrixDeviceRegistry;

import app.device.DeviceController;
import app.device.HandlerRegistry;

import app.playlist.BluetoothDeviceAdapter;

import app.ui.DividerDecoration;

import app.ui.device.CommonDialog;
import app.ui.device.CountDownAnimatorListener;
import app.ui.device.TipsDialogFragment;

import app.hilt3.CallbackBridge;
import app.hilt3.HiltBluetoothFragment;

import state.AppContainer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoeusBluetoothFragment extends HiltBluetoothFragment implements TipsDialogFragment.TipsCallback {
    // 是否在搜索中
    public static AtomicBoolean isScanning = new AtomicBoolean(false);
    /**
     * Starts true, is set to false when a connect result is handled, and is set back to true by
     * onCancel when a new connect begins.
     */
    public static volatile AtomicBoolean isConnecting = new AtomicBoolean(true);
    /**
     * When false, the connect result is handled without a toast; onCancel sets it back to true
     * before each connect.
     */
    public static volatile AtomicBoolean shouldShowTips = new AtomicBoolean(true);
    /**
     * While false, a switch-state message with value 1 empties the shown device list.
     */
    public boolean isSwitchOn;
    /**
     * Set to 1 on the first onStart, so the automatic scan runs at most once per fragment
     * instance.
     */
    public int resumeFlag;
    public static FragmentManager fragmentManager;
    @SuppressLint("StaticFieldLeak")
    public static CommonDialog loadingDialog;
    public DeviceController bluetoothController;
    public CoeusBluetoothBaseBinding binding;
    public String deviceNo;

    public BluetoothDeviceAdapter adapter;

    /**
     * The adapter holds this same list, and the scan-result branch clears and refills it in place.
     */
    public List<BluetoothDevice> deviceList = new ArrayList<>();

    public MutableLiveData<Boolean> isBluetoothEnabled = new MutableLiveData<>(false);

    public final Lock lock = new ReentrantLock();

    /**
     * Each started scan takes a new number, and the scan's timers compare against it so callbacks
     * from an older scan do nothing.
     */
    private final AtomicInteger scanGeneration = new AtomicInteger();

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 20035: {
                    LoadingDialog.cancel();
                    CoeusBluetoothFragment.isScanning.set(false);
                    // Sent before the payload is checked, so it goes out even when the list turns
                    // out to be empty or malformed.
                    bluetoothController.sendFrame(HexUtils.hexStringToBytes(HexUtils.buildCommand(33, 1, new int[]{0})));
                    String[] data = msg.getData().getStringArray("bluetoothList");
                    // Layout: entries 4 and 5 are the length, entry 6 is the default-selection
                    // flag, and entries from 7 on are payload bytes as hex.
                    if (data == null || data.length < 7) {
                        return;
                    }
                    int len1 = Integer.parseInt(data[4], 16) * 256;
                    int len2 = Integer.parseInt(data[5], 16);
                    // Big-endian length, for example "01" and "0A" give 256 + 10 = 266.
                    int len = len1 + len2;
                    int defaultState = Integer.parseInt(data[6], 16);
                    String s = "";
                    try {
                        // The length counts the flag byte, hence len - 1, and it is capped by the
                        // entries actually present; for example len 5 with 10 payload entries
                        // copies 4.
                        int count = Math.min(len - 1, data.length - 7);
                        for (int i = 0; i < count; i++) {
                            s += data[i + 7];
                        }
                        byte[] ss = HexUtils.hexStringToBytes(s);
                        s = new String(ss, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    // The payload is comma-separated JSON objects, and the brackets turn it into
                    // an array.
                    String header = "[" + s + "]";
                    // 创建一个Set来存储已经添加的MAC地址
                    Set<String> addedMacAddresses = new HashSet<>();
                    try {
                        JSONArray devices = new JSONArray(header);
                        // The list is cleared only after the text parses as an array, so
                        // unparsable text leaves the previous list shown.
                        deviceList.clear();
                        for (int i = 0; i < devices.length(); i++) {
                            JSONObject device = devices.getJSONObject(i);
                            String name = device.getString("name");
                            String mac = device.getString("mac");
                            // Only the first element is marked selected, and only when the flag
                            // byte is 1.
                            int isSelect = i == 0 && defaultState == 1 ? 1 : 0;
                            BluetoothDevice device1 = new BluetoothDevice(name, mac, isSelect);

                            // 检查MAC地址是否已经添加过
                            if (!addedMacAddresses.contains(mac)) {
                                addedMacAddresses.add(mac);
                                deviceList.add(device1);
                            }
                        }

                        adapter.items = deviceList;
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 获取蓝牙列表失败
                        AppUtils.showCenteredToastResId(getContext(), R.string.get_bluetooth_list_fail, Toast.LENGTH_LONG);
                    }
                    break;
                }
                case 20054: {
                    bluetoothController.sendRefresh();
                    if (!isSwitchOn) {
                        // 刷新状态
                        int count = msg.getData().getInt("BLUETOOTH_SWITCH_STATE");
                        if (count == 1) {
                            // Replaces the adapter's items with a new list and leaves deviceList
                            // untouched, so the next scan result restores the shared list.
                            adapter.items = new ArrayList<>();
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                case 20049: {
                    synchronized (lock) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        isConnecting.compareAndSet(true, false);
                        if (shouldShowTips.get()) {
                            int count = msg.getData().getInt("CANCEL_BLUETOOTH_STATE");
                            // A state of 0 reports failure, and any other value reports success.
                            int tips = count == 0 ? R.string.tip_bluetooth_fail : R.string.tip_bluetooth_success;
                            AppUtils.showCenteredToastResId(getContext(), tips, Toast.LENGTH_SHORT);
                        }
                    }
                    bluetoothController.sendPause();
                    break;
                }
                case 20022: {
                    refreshBluetoothState();
                    break;
                }
            }
        }
    };

    @Override
    public void onConfirm(DialogFragment dialog) {
        // 关闭对话框
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        // 关闭对话框
        dialog.dismiss();
        // 显示蓝牙加载动画
        TipsDialogFragment tipDialog = (TipsDialogFragment) dialog;
        // The dialog's title becomes the connect target carried in the frame payload.
        String data = tipDialog.title;
        Context context = tipDialog.getContext();
        shouldShowTips.compareAndSet(false, true);
        isConnecting.compareAndSet(false, true);
        // 按帧格式发送连接命令
        byte[] bytes = ("{" + data + "}").getBytes();
        String payload = HexUtils.encodePayload(34, 0, bytes);
        // Frame is header F1F2F3, the command as two hex digits (34 gives "22"), the encoded
        // length, the payload, and trailer F4F5F6.
        bluetoothController.sendFrame(HexUtils.hexStringToBytes(new StringBuilder("F1F2F3").append(String.format("%02x", 34))
                .append(HexUtils.encodeLength(bytes)).append(payload).append("F4F5F6").toString()));
        // 添加加载页面
        loadingDialog = new CommonDialog(context, R.style.dialog);
        loadingDialog.setCancelable(false);
        loadingDialog.message = context.getResources().getString(R.string.bluetooth_connect_tips);
        loadingDialog.show();

        CountDownView countDownView = loadingDialog.findViewById(R.id.countDownView);
        countDownView.setClickable(false);
        // countDownTime is in seconds, so for example 30 gives a 30000 ms linear sweep from 0 to
        // 100.
        long duration = countDownView.countDownTime * 1000;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 100.0F);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        animator.addUpdateListener(new CountDownAnimatorListener(countDownView));
        animator.start();
        animator.addListener(new BluetoothTimeoutListener(countDownView));
        countDownView.setAddCountDownListener(new CallbackBridge(this, context));
    }

    /**
     * Sends the start-search frame and shows a non-cancelable dialog on every call, but arms the
     * timeout only when no scan is running. A scan result clears isScanning and closes the dialog
     * earlier; otherwise the timers close it.
     */
    public final void startScan() {
        bluetoothController.sendFrame(HexUtils.hexStringToBytes(HexUtils.buildCommand(32, 1, new int[]{1})));
        // 添加搜素页面
        LoadingDialog pd = LoadingDialog.make(getActivity());
        pd.setCancelable(false);
        pd.setMessage(getResources().getString(R.string.bluetooth_search_tips));
        pd.show();
        // A repeated call while scanning shows the dialog and resends the frame, but reuses the
        // running scan's timers.
        if (!CoeusBluetoothFragment.isScanning.get()) {
            CoeusBluetoothFragment.isScanning.set(true);
            final int generation = scanGeneration.incrementAndGet();
            Timer tip5Timer = new Timer();
            tip5Timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // A newer scan has started since this one, so this timer must not pause it or
                    // close its dialog.
                    if (scanGeneration.get() != generation) {
                        return;
                    }
                    // 暂停搜索设备
                    bluetoothController.sendPause();
                    // 更新搜索状态
                    Timer abortTimer = new Timer();
                    // Runs 5000 ms after the 13000 ms pause, so an unanswered scan closes 18 s
                    // after it started.
                    abortTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (scanGeneration.get() != generation) {
                                return;
                            }
                            LoadingDialog.cancel();
                            CoeusBluetoothFragment.isScanning.set(false);
                        }
                    }, 5000);
                }
            }, 13000);
        }
    }

    /**
     * An empty deviceNo uses the app's default channel; otherwise it uses the registered session's
     * channel, or null when no session exists for that number.
     */
    public final DeviceController createController() {
        if (TextUtils.isEmpty(deviceNo)) {
            return new DeviceController(AppContainer.AppHolder.INSTANCE.channelContext);
        } else {
            DeviceConnect deviceConnect = MatrixDeviceRegistry.instance.getSession(deviceNo);
            return new DeviceController(deviceConnect != null ? deviceConnect.channel : null);
        }
    }

    /**
     * Rebuilds the controller, then uses the cached mediaInfo when present; without it the state
     * is requested from the device with a refresh frame.
     */
    public final void refreshBluetoothState() {
        bluetoothController = createController();
        MediaInfo data = AppContainer.AppHolder.INSTANCE.mediaInfo;
        if (data == null) {
            bluetoothController.sendRefresh();
        } else {
            boolean bluetoothState = data.isSelected;
            isBluetoothEnabled.setValue(bluetoothState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The handler is registered before the view is built, so frames can arrive as soon as this
        // returns. It is unregistered in onDestroyView.
        HandlerRegistry.register(handler);
        // Static, so it holds the manager of the most recently created view.
        fragmentManager = getParentFragmentManager();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coeus_bluetooth, container,
                false);
        adapter = new BluetoothDeviceAdapter(deviceList, this);
        RecyclerView recyclerView = binding.deviceList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        getContext();
        recyclerView.addItemDecoration(new DividerDecoration(1, Color.GRAY, 1));
        recyclerView.setAdapter(adapter);

        binding.setFragment(this);
        // deviceNo is read first, so the refresh targets the selected device (null means the
        // default device). onStart rebuilds the controller with the same value.
        deviceNo = getArguments().getString("deviceNo");
        refreshBluetoothState();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onCreateView, so no messages reach this handler after the
        // view is gone.
        HandlerRegistry.unregister(handler);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilt on every start so it uses the session currently registered for deviceNo.
        bluetoothController = createController();
        if (resumeFlag > 0) {
            return;
        }
        resumeFlag = 1;

        // The scan starts only if the enabled value is true at this moment.
        if (isBluetoothEnabled.getValue() != null && isBluetoothEnabled.getValue()) {
            startScan();
        }
    }
}
