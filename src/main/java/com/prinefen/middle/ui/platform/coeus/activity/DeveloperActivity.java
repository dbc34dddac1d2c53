/*
 * Debug screen for a connected device: it sends raw hex, a domain with port, a WiFi password, a
 * start command and a status request, and keeps a running log of what comes back. onCreate binds
 * the layout to DeveloperViewModel and this activity, builds a CommandSender, and registers
 * messageHandler with SocketManager so socket events turn into toasts or log lines. onStart opens
 * the ConnectionManager link if it is down and adds this activity as its data listener, and
 * onDestroy unregisters the handler and disconnects. Device list, selected index and auto-start
 * value arrive through setters and are read when sendStartCommand builds its text frame.
 */
package com.prinefen.middle.ui.platform.coeus.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.base.UiUtils;
import com.prinefen.middle.ui.platform.coeus.socket.CoeusCommandLine;
import com.prinefen.middle.ui.platform.coeus.socket.CoeusSocketHandler;
import com.prinefen.middle.ui.platform.coeus.socket.ConnectionManager;
import com.prinefen.middle.ui.platform.coeus.socket.CommandSender;
import com.prinefen.middle.ui.platform.coeus.socket.SocketManager;
import com.prinefen.middle.ui.platform.coeus.viewmodel.DeveloperViewModel;

import app.core.common.databinding.FragmentCouesDeveloperBinding;
import app.core.common.model.DeviceInfo;
import app.core.common.util.codec.HexUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 调试界面
 */
public class DeveloperActivity extends AppCompatActivity implements ConnectionManager.DataListener {

    private FragmentCouesDeveloperBinding binding;
    private DeveloperViewModel viewModel;
    /**
     * Created in onCreate and set to null in onDestroy; startCommander, stopCommander and
     * sendStartCommand use it directly, so they work only between those two calls.
     */
    private CommandSender commander;

    /**
     * Labels for the auto-start spinner, given to its adapter in onResume; position 0 is "no" and
     * 1 is "yes".
     */
    private String[] yesNoOptions = {"否", "是"};
    private Spinner deviceSpinner;
    /**
     * Stays null until setDevices runs; sendStartCommand treats null or empty as "no device
     * chosen".
     */
    private List<DeviceInfo> devices;
    /**
     * Used unchecked as an index into devices, so it must stay below devices.size() whenever the
     * list is non-empty.
     */
    private int selectedIndex;
    private int autoStart;

    /**
     * Numbers each log line added by the handler; clearInput empties the log but does not reset
     * it.
     */
    private int messageCount;
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Here and for 20047, arg1 equal to 1 shows the success tip and any other value
                // shows the error tip.
                case 20029:
                    UiUtils.showToast(getApplicationContext(), msg.arg1 == 1 ? R.string.tip_success : R.string.tip_error, Toast.LENGTH_SHORT);
                    break;

                case 20065:
                    String[] data = msg.getData().getStringArray("data");
                    // With messageCount at 4 and data {"a","b"}, the log gains a newline, then
                    // "5：[a, b]" and a trailing newline.
                    String dd = ++messageCount + "：" + Arrays.toString(data);
                    String s = viewModel.getLog().getValue() + "\n" + dd + "\n";
                    viewModel.setLog(s);
                    break;

                case 20047:
                    UiUtils.showToast(getApplicationContext(), msg.arg1 == 1 ? R.string.tip_success : R.string.tip_error, Toast.LENGTH_SHORT);
                    break;
            }
        }
    };

    private void refreshWifiSsid() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        String ssid = UiUtils.getWifiSsid(wifiManager);
        // Keeps everything up to and including the last underscore: "Dev_AB_12" gives "Dev_AB_",
        // and an SSID without an underscore gives an empty prefix because lastIndexOf returns -1.
        String prefix = ssid.substring(0, ssid.lastIndexOf("_") + 1);
        viewModel.setWifiPrefix(prefix);
    }

    /**
     * 停止命令发送器
     */
    public void stopCommander() {
        commander.stop();
    }

    public void setAutoStart(int autoStart) {
        this.autoStart = autoStart;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void sendContent() {
        // Checks run in order: device link, then the ConnectionManager link, then non-empty
        // content; the content is hex text turned into raw bytes.
        if (!CoeusSocketHandler.getInstance().isConnected()) {
            Toast.makeText(this, "设备未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ConnectionManager.getInstance().isConnected()) {
            Toast.makeText(this, "8902端口未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (viewModel.getContent().getValue() == null || Objects.equals(viewModel.getContent().getValue(), "")) {
            Toast.makeText(this, "发送内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        ConnectionManager.getInstance().sendMessage(HexUtils.hexToBytes(viewModel.getContent().getValue()));
    }

    public void sendQueryCommand() {
        if (!CoeusSocketHandler.getInstance().isConnected()) {
            UiUtils.showToast(this, R.string.device_unconnected, Toast.LENGTH_SHORT);
            return;
        }

        // Only the device link is checked here, and the trimmed domain is always paired with port
        // 4126.
        String domain = viewModel.getDomain().getValue().trim();
        int port = 4126;
        CoeusCommandLine.sendDomainPort(domain, port);
    }

    public void sendStartCommand() {
        String msg = "请选择设备";
        if (devices != null && devices.size() > 0) {
            String canonicalName = devices.get(selectedIndex).getCanonicalName();
            // Keeps the part after the last dot: "a.b.Dev" becomes "Dev", and a name without a dot
            // stays whole.
            int beginIndex = canonicalName.lastIndexOf(".");
            canonicalName = canonicalName.substring(beginIndex + 1);

            String bCnt = binding.countInput.getText().toString();
            // A blank count field falls back to 3.
            bCnt = TextUtils.isEmpty(bCnt) ? "3" : bCnt;

            // With autoStart 1, short name "Dev" and a blank count this yields
            // CS{"cmd":"252"},{"autoStart":"1","mId":"Dev","bCnt":"3","idle":"1"}SC.
            String k = "CS{\"cmd\":\"252\"},{" +
                    "\"autoStart\":\"" + autoStart + "\"," +
                    "\"mId\":\"" + canonicalName + "\"," +
                    "\"bCnt\":\"" + bCnt + "\"," +
                    "\"idle\":\"1\"" +
                    "}SC";
            commander.sendText(k);

            msg = "已发送";
        }

        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void sendWifiConfig() {
        if (!CoeusSocketHandler.getInstance().isConnected()) {
            UiUtils.showToast(this, R.string.device_unconnected, Toast.LENGTH_SHORT);
            return;
        }

        // refreshWifiSsid is called when the SSID is empty, then the SSID is read again and the
        // method stops if it is still empty.
        if (UiUtils.isEmpty(viewModel.getWifiSsid().getValue()))
            refreshWifiSsid();
        String wifiSsid = viewModel.getWifiSsid().getValue();
        if (UiUtils.isEmpty(wifiSsid)) {
            UiUtils.showMessage(this, "wifi错误", Toast.LENGTH_SHORT);
            return;
        }

        String wifiSuffix = viewModel.getWifiSuffix().getValue();
        if (UiUtils.isEmpty(wifiSuffix)) {
            UiUtils.showMessage(this, "请输入数字部分", Toast.LENGTH_SHORT);
            return;
        }
        // The password is the SSID followed by the typed digits: SSID "Dev_" and suffix "123" send
        // "Dev_123".
        String wifiPass = wifiSsid + wifiSuffix;

        CoeusCommandLine.sendWifiDefaultPassword(wifiPass);
    }

    public void sendStatusRequest() {
        if (!CoeusSocketHandler.getInstance().isConnected()) {
            Toast.makeText(this, "设备未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ConnectionManager.getInstance().isConnected()) {
            Toast.makeText(this, "8902端口未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same two link checks as sendContent, but the fixed frame goes out through
        // CoeusCommandLine rather than ConnectionManager.
        CoeusCommandLine.sendCommand(HexUtils.hexToBytes("F1F2F311010113F4F5F6"));
    }

    @Override
    public void onDataReceived(String data) {
        // Replaces the whole log with the received text, unlike the handler path, which appends.
        viewModel.setLog(data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        // API 21 and up draws behind a transparent status bar; API 19 and 20 use a translucent
        // one; older versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            w.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_coues_developer);
        viewModel = new ViewModelProvider(this).get(DeveloperViewModel.class);
        viewModel.setContext(this);
        binding.setViewModel(viewModel);
        binding.setActivity(this);
        binding.setLifecycleOwner(this);
        commander = new CommandSender(this, viewModel);
        SocketManager.getInstance().setMessageHandler(messageHandler);

        deviceSpinner = binding.deviceSpinner;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        commander = null;
        // The handler is unregistered before its queue is emptied, so nothing new can be posted
        // after the clear.
        SocketManager.getInstance().setMessageHandler(null);
        messageHandler.removeCallbacksAndMessages(null);
        ConnectionManager.getInstance().disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fresh adapter is set on every resume.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_spinner, yesNoOptions);
        binding.autoStartSpinner.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshWifiSsid();
        // 连接8902 命令
        if (!ConnectionManager.getInstance().isConnected()) {
            ConnectionManager.getInstance().connect("DeveloperFragment");
        }
        ConnectionManager.getInstance().addDataListener(this);
    }

    public void clearInput() {
        viewModel.setLog("");
    }

    public void clearOutput() {
        viewModel.setOutput("");
    }

    public void startCommander() {
        commander.start();
    }

    public void closeActivity() {
        finish();
    }

    public void setDevices(List<DeviceInfo> devices) {
        this.devices = devices;
        String[] s = new String[devices.size()];
        for (int i = 0; i < devices.size(); i++) {
            s[i] = devices.get(i).getName();
        }
        // The name array is built on the calling thread and only the adapter swap is posted to the
        // UI thread, so this may be called from a background thread.
        runOnUiThread(() -> {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(DeveloperActivity.this, R.layout.item_spinner, s);
            deviceSpinner.setAdapter(adapter);
        });
    }
}
