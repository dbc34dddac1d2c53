/*
 * A developer screen. It shows the Wi-Fi SSID prefix and a read-only single-chip test log, and
 * toasts the results of setting the Wi-Fi info and the cloud domain. The handler is registered in
 * onCreate and unregistered in onDestroy. onStart loads the SSID prefix, submits the SECONDARY
 * startup task when DeveloperLogHandler is not connected, and installs this activity as its log
 * listener. onStop removes that listener only if it is still this activity, and onDestroy closes
 * the log session.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.developer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.prinefen.middle.R;
import com.skydoves.powerspinner.PowerSpinnerView;

import base.BaseActivity;
import state.AppContainer;
import app.databinding.DeveloperBinding;
import app.device.DeveloperLogHandler;
import io.netty.channel.ChannelHandlerContext;
import app.device.DeviceController;
import app.device.HandlerRegistry;
import app.device.StartupTask;
import app.ffmpeg.FfmpegOptionHandler;
import app.toast.AppUtils;

import java.util.Arrays;
import java.util.List;

public class DeveloperActivity extends BaseActivity implements DeveloperLogHandler.LogListener {
    public static final int DEFAULT_COUNT = 0;
    public DeveloperBinding binding;
    public DeveloperViewModel viewModel;
    public AppContainer appContainer = AppContainer.AppHolder.INSTANCE;
    public DeviceController deviceManager = new DeviceController(appContainer.channelContext);
    /**
     * This numbers the single-chip log entries. It is pre-incremented, so the first entry is 1,
     * and it keeps counting for the activity's lifetime.
     */
    public int messageCount;
    
    /**
     * The prefix keeps the SSID up to and including its last underscore: "AB_CD_9" has its last
     * "_" at index 5 and yields "AB_CD_". An SSID with no underscore gives lastIndexOf -1 and so
     * substring(0, 0), an empty prefix.
     */
    public final void loadWifiPrefix() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String wifiSsid = AppUtils.getWifiSsid(wifiManager);
        int startIndex = wifiSsid.lastIndexOf("_");
        String wifiPrefix = wifiSsid.substring(0, startIndex + 1);
        viewModel.wifiPrefix.setValue(wifiPrefix);
    }

    @Override
    public void onBackPressed() {
        // The registered back callbacks run first, and then the activity finishes whatever they
        // did.
        getOnBackPressedDispatcher().onBackPressed();
        finish();
    }

    @SuppressLint("HandlerLeak")
    public Handler debugHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive before onCreate has set the binding and view model are dropped.
            if (binding == null || viewModel == null) {
                return;
            }
            int tipResId;
            switch (msg.what) {
                // single chip test output
                case 20065:
                    String[] commandTest = msg.getData().getStringArray("SINGLE_CHIP_TEST");
                    // For example, with two earlier entries and the array {"a","b"}, this builds
                    // "3：[a, b]" using a full-width colon.
                    String txtMessage = ++messageCount + "：" + Arrays.toString(commandTest);
                    String lastTxt = viewModel.singleChipLog.getValue() + "\n";
                    // If singleChipLog holds "", the text appended is "\n3：[a, b]\n", so each
                    // entry is preceded by a blank line.
                    txtMessage = lastTxt + txtMessage + "\n";
                    EditText editText = binding.inputEdit;
                    editText.setSelection(editText.getText().length(), editText.getText().length());
                    editText.getText().append(txtMessage);
                    // The key listener was cleared in onCreate so the field cannot be typed into,
                    // but this keeps its text selectable for copying.
                    editText.setTextIsSelectable(true);
                    break;
                // wifi info set result
                case 20029:
                    int wifiState = msg.getData().getInt("SET_WIFI_INFO_STATE");
                    // Only state 1 shows success; any other value, including 0 from a missing key,
                    // shows the error toast.
                    tipResId = wifiState == 1 ? R.string.tip_success : R.string.tip_error;
                    AppUtils.showCenteredToastResId(getApplicationContext(), tipResId, Toast.LENGTH_SHORT);
                    break;
                // cloud domain set result
                case 20047:
                    int domainState = msg.getData().getInt("SET_CLOUD_DOMAIN_STATE");
                    tipResId = (domainState == 1) ? R.string.tip_success : R.string.tip_error;
                    AppUtils.showCenteredToastResId(getApplicationContext(), tipResId, Toast.LENGTH_SHORT);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is registered before the binding exists, which is why handleMessage checks for a
        // null binding and view model.
        HandlerRegistry.register(debugHandler);
        Window window = this.getWindow();
        // On Lollipop and newer, the content is laid out behind a transparent status bar; older
        // versions fall back to the translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置状态栏颜色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            //设置透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // When the soft keyboard opens, the window pans instead of resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_coues_developer);
        // Unlike the debug fragment's view model, this one comes from a ViewModelProvider, so it
        // survives configuration changes.
        viewModel = new ViewModelProvider(this).get(DeveloperViewModel.class);
        binding.setViewModel(viewModel);
        binding.setActivity(DeveloperActivity.this);
        binding.setLifecycleOwner(DeveloperActivity.this);
        binding.inputEdit.setKeyListener(null);

        // The first item is preselected. Later selections go to FfmpegOptionHandler.optionInstance.
        List<String> itemList = Arrays.asList("P65-720", "P65-1024");
        PowerSpinnerView spinner = binding.spinner;
        spinner.setItems(itemList);
        spinner.setText(itemList.get(0));
        spinner.setOnSpinnerItemSelectedListener(FfmpegOptionHandler.optionInstance);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The log session is closed on destroy, while the listener itself was already cleared in
        // onStop.
        ChannelHandlerContext logSession = DeveloperLogHandler.getInstance().session;
        if (logSession != null) {
            logSession.close();
        }
        HandlerRegistry.unregister(debugHandler);
    }

    @Override
    public void onStart() {
        super.onStart();
        loadWifiPrefix();
        // A SECONDARY task is submitted on each start while there is no live connection.
        if (!DeveloperLogHandler.getInstance().connected) {
            DeveloperLogHandler.executor.execute(StartupTask.SECONDARY);
        }
        DeveloperLogHandler.getInstance().listener = this;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Other instances may have replaced the listener, so it is cleared only when it still
        // points at this activity.
        if (DeveloperLogHandler.getInstance().listener == this) {
            DeveloperLogHandler.getInstance().listener = null;
        }
    }
}
