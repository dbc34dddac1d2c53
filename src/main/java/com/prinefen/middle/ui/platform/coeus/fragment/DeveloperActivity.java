/*
 * A developer debug screen: it shows a data-bound layout, collects socket output into a text log
 * held in DeveloperViewModel, and lets the user send raw hex, Wi-Fi query/config and test commands
 * to a device. Log text arrives two ways: as Handler messages posted by SocketEventDispatcher, and
 * through appendLog when DebugSocketClient calls this activity as its listener. The layout calls
 * the public methods through binding.setActivity. onCreate registers the handler, onStart connects
 * the debug client and sets the listener, and onDestroy undoes both.
 */
package com.prinefen.middle.ui.platform.coeus.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.base.BaseUtils;
import com.prinefen.middle.ui.platform.coeus.socket.CoeusCommandLine;
import com.prinefen.middle.ui.platform.coeus.socket.CoeusSocketHandler;
import com.prinefen.middle.ui.platform.coeus.socket.DebugSocketClient;
import com.prinefen.middle.ui.platform.coeus.socket.SocketEventDispatcher;
import com.prinefen.middle.ui.platform.coeus.viewmodel.DeveloperViewModel;

import java.util.Arrays;
import java.util.Objects;

import main.core.lib.databinding.FragmentCouesDeveloperBinding;
import main.core.lib.util.codec.HexUtils;

public class DeveloperActivity extends AppCompatActivity implements DebugSocketClient.Listener {

    private FragmentCouesDeveloperBinding binding;
    private DeveloperViewModel viewModel;
    /**
     * Numbers only the entries logged by the handler, not those from appendLog, and is not reset
     * by clearLog.
     */
    private int messageCount;

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // arg1 equal to 1 shows the success toast; any other value shows the error toast.
                case 20029:
                    BaseUtils.showToast(getApplicationContext(), (msg.arg1 == 1 ? R.string.tip_success : R.string.tip_error), Toast.LENGTH_SHORT);
                    break;
                case 20047:
                    BaseUtils.showToast(getApplicationContext(), (msg.arg1 == 1 ? R.string.tip_success : R.string.tip_error), Toast.LENGTH_SHORT);
                    break;
                case 20065:
                    Bundle bundle = msg.getData();
                    String[] data = bundle.getStringArray("data");
                    // Pre-incremented, so the first entry reads "1：[a, b]" for a data array of "a"
                    // and "b".
                    String log = ++messageCount + "：" + Arrays.toString(data);
                    // Each entry is wrapped in newlines after the existing log, which leaves a
                    // blank line between consecutive entries.
                    log = viewModel.getLog().d() + "\n" + log + "\n";
                    viewModel.setLog(log);
                    break;
            }
        }
    };

    /**
     * Keeps the current SSID up to and including its last underscore. "X_12" gives "X_", and an
     * SSID with no underscore gives "" because lastIndexOf returns -1.
     */
    private void applyWifiPrefix() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        String s1 = BaseUtils.getWifiSsid(wifiManager);
        String s2 = s1.substring(0, s1.lastIndexOf("_") + 1);
        viewModel.setWifiPrefix(s2);
    }

    public void clearLog(){
        viewModel.setLog("");
    }

    public void clearInput(){
        viewModel.setInputText("");
    }

    public void close() {
        finish();
    }

    public void sendContent() {
        if (!CoeusSocketHandler.getInstance().isConnected()) {
            Toast.makeText(this, "设备未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!DebugSocketClient.getInstance().isConnected()) {
            Toast.makeText(this, "8902端口未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // Null or empty input is rejected before the hex conversion is attempted.
        if (viewModel.getInputText().d() == null || Objects.equals(viewModel.getInputText().d(), "")) {
            Toast.makeText(this, "发送内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The typed text is treated as hex, and the bytes go out over the debug client, not the
        // device command path.
        byte[] command = HexUtils.hexToBytes(viewModel.getInputText().d());
        DebugSocketClient.getInstance().send(command);
    }

    public void sendWifiQuery() {
        if (!CoeusSocketHandler.getInstance().isConnected()) {
            BaseUtils.showToast(this, R.string.device_unconnected, Toast.LENGTH_SHORT);
            return;
        }
        // Only the device connection is required here, and the address is trimmed before it is
        // used.
        String address = viewModel.getAddress().d().trim();
        CoeusCommandLine.sendCommand(address, 0x101E);
    }

    public void sendWifiConfig() {
        if (!CoeusSocketHandler.getInstance().isConnected()) {
            BaseUtils.showToast(this, R.string.device_unconnected, Toast.LENGTH_SHORT);
            return;
        }
        // The prefix is derived lazily only when none is stored. If the SSID has no underscore, it
        // stays empty and the next check stops with a toast.
        if (BaseUtils.isEmpty(viewModel.getWifiPrefix().d())) {
            applyWifiPrefix();
        }
        String ssid = viewModel.getWifiPrefix().d();
        if (BaseUtils.isEmpty(ssid)) {
            BaseUtils.showTextToast(this, "wifi错误", Toast.LENGTH_SHORT);
            return;
        }
        String pass = viewModel.getWifiNumber().d();
        if (BaseUtils.isEmpty(pass)) {
            BaseUtils.showTextToast(this, "请输入数字部分", Toast.LENGTH_SHORT);
            return;
        }
        // The prefix plus the typed digits forms the name sent, e.g. "X_" + "12" gives "X_12".
        String value = ssid + pass;
        CoeusCommandLine.sendWifiName(value);
    }

    public void sendTestCommand() {
        if (!CoeusSocketHandler.getInstance().isConnected()) {
            Toast.makeText(this, "设备未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!DebugSocketClient.getInstance().isConnected()) {
            Toast.makeText(this, "8902端口未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // A fixed frame that is sent through CoeusCommandLine once both connection checks pass.
        String value = "F1F2F311010113F4F5F6";
        byte[] command = HexUtils.hexToBytes(value);
        CoeusCommandLine.sendRawCommand(command);
    }

    @Override
    public void appendLog(String content) {
        // Called as the DebugSocketClient listener; these lines get no counter, unlike handler
        // entries.
        viewModel.setLog(viewModel.getLog().d() + "\n" + content + "\n");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_coues_developer);
        viewModel = new ViewModelProvider(this).get(DeveloperViewModel.class);
        binding.setViewModel(viewModel);
        binding.setActivity(this);
        binding.setLifecycleOwner(this);
        // From here on, dispatcher events reach messageHandler for the life of this activity.
        SocketEventDispatcher.getInstance().setHandler(messageHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is detached from the dispatcher before its queue is cleared, so no queued
        // message runs against the destroyed activity.
        SocketEventDispatcher.getInstance().setHandler(null);
        messageHandler.removeCallbacksAndMessages(null);
        DebugSocketClient.getInstance().setListener(null);
        DebugSocketClient.getInstance().disconnect();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a Wi-Fi change made while the screen was hidden updates the
        // prefix.
        applyWifiPrefix();

        if (!DebugSocketClient.getInstance().isConnected()) {
            // Connects only when needed, but the listener is set again on each start.
            DebugSocketClient.getInstance().connect("DeveloperFragment");
        }
        DebugSocketClient.getInstance().setListener(this);
    }

}
