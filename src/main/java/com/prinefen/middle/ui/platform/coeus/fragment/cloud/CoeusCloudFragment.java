/*
 * Drives a settings screen that collects Wi-Fi and cloud account credentials and sends them to a
 * connected device through DeviceController. Replies from the device arrive as Messages on
 * uiHandler, which is registered with HandlerRegistry while the view exists. Each message code
 * updates the view model, shows a toast or tip dialog, or sends a follow-up command. Four
 * TextWatchers built by createInputWatcher limit the length and characters of the inputs and
 * trigger the Wi-Fi name suggestion popup. Credentials are written to preferences in
 * saveAccountInfo and read back in restoreSavedAccount, and the layout reads them through the
 * shared CoeusCloudViewModel.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.cloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.R;

import app.toast.AppUtils;
import app.toast.HexUtils;

import app.databinding.ListBinding;
import app.databinding.CoeusCloudBinding;

import app.di.component.AppConfig;

import app.device.DeviceController;
import app.device.HandlerRegistry;

import app.playlist.EditorItemAdapter;

import app.ui.device.TipsDialogFragment;
import app.ui.device.InputPopupWindow;

import cloud.ui.FocusListener;
import cloud.ui.InjectableCloudFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import state.AppContainer;

public class CoeusCloudFragment extends InjectableCloudFragment
        implements TipsDialogFragment.TipsCallback {

    /**
     * Shared singleton state whose channelContext is read once when deviceManager is constructed;
     * onCreateView also binds it to the layout as the presenter.
     */
    public AppContainer pageState = AppContainer.AppHolder.INSTANCE;
    public CoeusCloudBinding binding;
    public CoeusCloudViewModel viewModel;
    public DeviceController deviceManager = new DeviceController(pageState.channelContext);
    public InputPopupWindow wifiPopup;
    /**
     * Cleared by connectToDevice and read when a long-connect reply is toasted.
     */
    public boolean longConnecting = false;
    /**
     * Set just before the handler selects a spinner item in code, so the spinner listener skips
     * that one event instead of applying the host and sending it back to the device; cleared by
     * the listener and again in onResume.
     */
    public boolean suppressSpinnerEvent = false;

    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 20022:
                    // Bind is enabled only when the shared media info reports an error code of
                    // exactly 1.
                    viewModel.bindEnabled.setValue(AppContainer.AppHolder.INSTANCE.mediaInfo.errorCode == 1);
                    viewModel.loginEnabled.setValue(AppUtils.isVersionAtLeast150());
                    updateBindButtonVisibility();
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    deviceManager.sendResume();
                    break;
                case 20060:
                    restoreSavedAccount();
                    break;
                case 20032:
                    String accountTmp = msg.getData().getString("account");
                    String pwd = msg.getData().getString("pwd");
                    viewModel.account.setValue(accountTmp);
                    viewModel.password.setValue(pwd);
                    viewModel.credentialsValid.setValue(!AppUtils.isEmpty(accountTmp) && !AppUtils.isEmpty(pwd));
                    break;
                case 20048:
                    // A state of 1 means the device accepted the cloud account; any other value,
                    // including the 0 that Bundle.getInt returns for a missing key, leads to the
                    // failure toast.
                    boolean accountStatus = msg.getData().getInt("SET_CLOUD_ACCOUNTINFO_STATE") == 1;
                    bindCloudAccount(accountStatus);
                    break;
                case 20043:
                    // A value of 1 picks the success string and any other value the failure
                    // string; a refresh request follows either way.
                    int connectCloud = msg.getData().getInt("SET_LONG_CONNECT_CLOUD");
                    AppUtils.showCenteredToastResId(getContext(),
                        longConnecting ? (connectCloud == 1 ? R.string.long_cloud_success : R.string.long_cloud_fail) :
                                       (connectCloud == 1 ? R.string.long_cloud_success : R.string.long_cloud_fail), Toast.LENGTH_SHORT);
                    deviceManager.sendRefresh();
                    break;
                case 20064:
                    // Guarded because getResources and getChildFragmentManager need an attached
                    // fragment, so a reply that arrives after detaching is dropped.
                    if (isAdded())
                    {
                        int connectState = msg.getData().getInt("CONNECT_CLOUD_STATE");
                        String errorMsg = connectState == 1 ? getResources().getString(
                                        R.string.cloud_connect_cloud_tip)
                                : getResources().getString(R.string.tip_error);
                        TipsDialogFragment tips = new TipsDialogFragment(1, "CloudFragment",
                                2, CoeusCloudFragment.this, getChildFragmentManager());
                        tips.showTips(tips, getContext(), errorMsg);
                    }

                    break;
                case 20066:
                    // The payload is a JSON string whose domain field maps to a spinner index
                    // through AppConfig.hostIds; if the map has no index for the looked-up domain,
                    // the spinner stays as it is.
                    String domain = msg.getData().getString("domain");
                    try {
                        JSONObject jsonObject = new JSONObject(domain);
                        domain = jsonObject.getString("domain");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        domain = "";
                    }
                    Integer index = AppConfig.hostIds.get(domain);
                    if (index == null) {
                        break;
                    }
                    // The flag must be set before selectItemByIndex so the selection this call
                    // triggers is not echoed back to the device as a host change.
                    suppressSpinnerEvent = true;
                    binding.regionSpinner.selectItemByIndex(index);
                    break;
            }
        }
    };

    // WiFi Name
    public InputPopupWindow.SelectionListener wifiItemListener = new InputPopupWindow.SelectionListener() {
        @Override
        public void onItemSelected(String item) {
            // the tapped Wi-Fi name goes into the field the popup serves
            EditText input = wifiPopup.inputView;
            input.setText(item);
            input.setSelection(item.length());
            input.clearFocus();
            wifiPopup.dismiss();
        }
    };
    /**
     * Wi-Fi name and password watchers allow up to 32 bytes and no whitespace characters.
     */
    public TextWatcher wifiNameWatcher = createInputWatcher(32, "\\S+", R.string.cloud_wifi_tip, R.string.wifi_max_length);
    // WiFi Password
    public TextWatcher wifiPwdWatcher = createInputWatcher(32, "\\S+", R.string.cloud_wifi_tip, R.string.wifi_max_length);
    /**
     * Lengths are counted in bytes, so with Android's UTF-8 default a 10-character Chinese account
     * name already uses 30 of its 40 bytes.
     */
    public TextWatcher accountWatcher = createInputWatcher(40, "[a-zA-Z0-9_\\u4e00-\\u9fa5]+", R.string.cloud_account_reg, R.string.edit_text_max_length);
    // ACCOUNT PWD
    public TextWatcher accountPwdWatcher = createInputWatcher(60, "[0-9a-zA-Z_]{1,}", R.string.cloud_account_password_reg, R.string.edit_text_max_length);
    /**
     * Shared by every watcher, so only one afterTextChanged body runs at a time.
     */
    public final Object textLock = new Object();


    /**
     * The style id comes from the static TipsDialogFragment.instance, not from the dialog passed
     * in. Style 0 wipes the saved cloud account and password, writes that to preferences at once
     * and disables connect; style 1 only dismisses; any other style returns without dismissing.
     */
    @Override
    public void onCancel(DialogFragment dialog) {
        // Handle fragment behavior based on its style ID
        int styleId = TipsDialogFragment.instance.styleId;
        if (styleId == 0) {
            viewModel.savedAccount.setValue("");
            viewModel.savedPassword.setValue("");

            saveAccountInfo();

            viewModel.setConnectEnabled(false);
            viewModel.setIconVisible(false);
        } else if (styleId != 1) {
            return;
        }

        dialog.dismiss();
    }

    /**
     * Mirrors onCancel: style 0 re-enables connect and the icon and dismisses, style 1 only
     * dismisses, and other styles leave the dialog open.
     */
    @Override
    public void onConfirm(DialogFragment dialog) {
        // Handle fragment behavior based on its style ID
        int styleId = TipsDialogFragment.instance.styleId;
        if (styleId == 0) {
            viewModel.setConnectEnabled(true);
            viewModel.setIconVisible(true);
        } else if (styleId != 1) {
            return;
        }

        dialog.dismiss();
    }

    public static final int ZERO = 0;

    /**
     * On success builds one frame from the current Wi-Fi name and password: a fixed header, type
     * 16 written as two hex digits, a length, the text bytes in hex, a 01 byte, a checksum, and a
     * fixed trailer. The checksum is computed from the type, the length, and the 01 byte followed
     * by the text. For a 30-byte text the length is 31, written "1f".
     */
    public final void bindCloudAccount(boolean accountStatus)
    {
        if (accountStatus){
            String wifiInfoData = "{wifi:\"" + viewModel.wifiName.getValue() + "\"},{pw:\"" + viewModel.wifiPassword.getValue() + "\"}";
            byte[] infoData = wifiInfoData.getBytes();
            int dataLength = infoData.length + 1; // length of data plus 1 for the type field
            String hexLength = String.format("%02x", dataLength);
            int type = 16;
            String crc = HexUtils.checksumHexOfBytes(type, infoData.length + 1, HexUtils.concatBytes(HexUtils.hexStringToBytes("01"), infoData)); // +1 for data (0x01)
            String dataHex = HexUtils.bytesToHex(infoData);
            String hexString = "F1F2F3" + String.format("%02x", type) + hexLength + dataHex + "01" + crc + "F4F5F6";
            deviceManager.sendFrame(HexUtils.hexStringToBytes(hexString));

        }else {
            AppUtils.showCenteredToastResId(getContext(), R.string.bind_cloud_accoun_fail,Toast.LENGTH_SHORT);
        }
    }

    /**
     * Wi-Fi name and password always come back from preferences; the cloud account, the saved flag
     * and the enabled connect button and icon come back only when the token compares at least
     * "143".
     */
    public final void restoreSavedAccount()
    {
        String bindInfoTmp = AppUtils.getPreference("wifi_account",getContext());
        String bindPwdTmp = AppUtils.getPreference("wifi_pwd",getContext());
        viewModel.wifiName.setValue(bindInfoTmp);
        viewModel.wifiPassword.setValue(bindPwdTmp);

        if (AppUtils.isVersionAtLeast(AppUtils.getToken(), "143")) {
            viewModel.wifiSaved.setValue(Boolean.TRUE);
            viewModel.setConnectEnabled(true);
            viewModel.setIconVisible(true);

            String accountInfoTmp = AppUtils.getPreference("cloud_account",getContext());
            String accountPwdTmp = AppUtils.getPreference("cloud_pwd",getContext());
            viewModel.savedAccount.setValue(accountInfoTmp);
            viewModel.savedPassword.setValue(accountPwdTmp);
        }
    }

    public final void updateBindButtonVisibility()
    {
        // The bottom bar is shown only for a token of at least "142"; the handler calls this again
        // after a device reply, so the check follows the current token.
        int visibility = AppUtils.isVersionAtLeast(AppUtils.getToken(), "142") ? View.VISIBLE : View.GONE;
        binding.bottomLayout.setVisibility(visibility);
    }

    /**
     * Lists scanned SSIDs that contain the trimmed Wi-Fi input (case-sensitive), or every
     * non-empty SSID when the input is blank, keeping duplicates. It returns early unless the
     * Wi-Fi name field has focus, so edits in the other three fields that reach here through their
     * watchers show nothing.
     */
    public void showWifiSuggestions() {
        EditText wifiEdit = binding.userInput;
        if (!wifiEdit.hasFocus()) {
            return;
        }

        String input = wifiEdit.getText().toString().trim();
        ArrayList<String> matches = new ArrayList<>();
        WifiManager mWifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> nearbyWifis = mWifiManager.getScanResults();

        if (TextUtils.isEmpty(input)) {
            for (ScanResult net : nearbyWifis) {
                if (!TextUtils.isEmpty(net.SSID)) {
                    matches.add(net.SSID);
                }
            }
        } else {
            for (ScanResult net : nearbyWifis) {
                if (!TextUtils.isEmpty(net.SSID) && net.SSID.contains(input)) {
                    matches.add(net.SSID);
                }
            }
        }

        // 关闭已打开的窗口
        if (wifiPopup != null) {
            // Dismissed before any new result is shown, so a search with no matches leaves no
            // popup open.
            wifiPopup.dismiss();
        }

        // 显示新的Popup
        if (matches.size() > 0) {
            wifiPopup = new InputPopupWindow(wifiEdit.getWidth(), matches, wifiEdit, getContext(), wifiItemListener);
            ListBinding popupBinding = DataBindingUtil.inflate(LayoutInflater.from(wifiPopup.context),
                    R.layout.popupwindow_editor, null, false);
            wifiPopup.setContentView(popupBinding.getRoot());
            wifiPopup.setWidth(wifiPopup.index);
            wifiPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            wifiPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            wifiPopup.setOutsideTouchable(true);
            wifiPopup.showAsDropDown(wifiPopup.inputView);
            // The adapter gets the popup's own item list and listener, so a tap reaches
            // wifiItemListener and fills the field the popup serves.
            EditorItemAdapter adapter = new EditorItemAdapter(wifiPopup.context, wifiPopup.items, wifiPopup.listener);
            RecyclerView recyclerView = popupBinding.rvList;
            recyclerView.setLayoutManager(new LinearLayoutManager(wifiPopup.context));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Wi-Fi values are written even when null, while the cloud account and password are written
     * only when set; called from onDestroyView and when a style 0 tip is cancelled.
     */
    public final void saveAccountInfo() {
        AppUtils.savePreference("wifi_account",viewModel.wifiName.getValue(),getContext());
        AppUtils.savePreference("wifi_pwd",viewModel.wifiPassword.getValue(),getContext());
        if (viewModel.savedAccount.getValue() != null) {
            AppUtils.savePreference("cloud_account",viewModel.savedAccount.getValue(),getContext());
        }
        if (viewModel.savedPassword.getValue() != null) {
            AppUtils.savePreference("cloud_pwd",viewModel.savedPassword.getValue(),getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Paired with the unregister in onDestroyView, so device replies reach this fragment only
        // while its view exists.
        HandlerRegistry.register(uiHandler);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coues_cloud, container, false);
        // Scoped to this fragment, so its values survive configuration changes but not the
        // fragment itself.
        viewModel = new ViewModelProvider(this).get(CoeusCloudViewModel.class);
        binding.setFragment(this);
        binding.setViewModel(viewModel);
        binding.setPresenter(pageState);
        binding.setLifecycleOwner(this);

        viewModel.setWifiIconRes(R.drawable.eyes_close);
        viewModel.setAccountIconRes(R.drawable.eyes_close);

        // 监听输入框的焦点变化
        binding.userInput.setOnFocusChangeListener(new FocusListener(this));


        // Parse string as color
        binding.regionSpinner.setTextColor(Color.parseColor("#FF1684AF"));
        binding.regionSpinner.setItems(AppConfig.hosts);
        // Picking a region applies the host locally and then sends the new index to the device,
        // unless the change came from a device reply.
        binding.regionSpinner.setOnSpinnerItemSelectedListener(
                (oldIndex, oldItem, newIndex, newItem) -> {
                    if (suppressSpinnerEvent) {
                        suppressSpinnerEvent = false;
                        return;
                    }
                    AppUtils.applyHost(getContext(), newItem.toString());
                    deviceManager.sendHostSet(newIndex);
                }
        );

        updateBindButtonVisibility();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Credentials are persisted before the handler is removed.
        saveAccountInfo();
        HandlerRegistry.unregister(uiHandler);
    }

    @Override
    public void onResume() {
        super.onResume();

        deviceManager.sendResume();

        // Removing before adding keeps each watcher attached once, however often the fragment
        // resumes.
        binding.userInput.removeTextChangedListener(wifiNameWatcher);
        binding.passwordInput.removeTextChangedListener(wifiPwdWatcher);
        binding.nameInput.removeTextChangedListener(accountWatcher);
        binding.urlInput.removeTextChangedListener(accountPwdWatcher);
        binding.userInput.addTextChangedListener(wifiNameWatcher);
        binding.passwordInput.addTextChangedListener(wifiPwdWatcher);
        binding.nameInput.addTextChangedListener(accountWatcher);
        binding.urlInput.addTextChangedListener(accountPwdWatcher);

        restoreSavedAccount();

        // Device commands go out in the order resume, refresh, loop, and the last two each follow
        // a 300 ms pause on the main thread.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        deviceManager.sendRefresh();

        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Cleared here in case a flagged selection never produced a listener event.
        suppressSpinnerEvent = false;
        deviceManager.sendLoop();
    }

    /**
     * Each watcher edits whichever EditText holds focus, not necessarily the one that owns s. Over
     * the byte limit it shows maxLengthStr and drops the last character; setText fires the watcher
     * again, so pasting 35 ASCII bytes into a 32-byte field is cut one character per pass down to
     * 32. Otherwise text that fails the regex shows regexStr and has its spaces removed, so "ab c"
     * becomes "abc", while other rejected characters stay. Every text change also refreshes the
     * Wi-Fi suggestions.
     */
    public final TextWatcher createInputWatcher(final int maxLength, final String regex, final int regexStr, final int maxLengthStr) {
        return new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                synchronized (textLock) {
                    EditText input = (EditText) requireActivity().getWindow().getCurrentFocus();
                    String str = s.toString();
                    if (str.getBytes().length > maxLength) {
                        AppUtils.showTimedMessage(getContext(), maxLengthStr);
                        int len = str.length() > 1 ? (str.length() - 1) : str.length();
                        try {
                            input.setText(str.substring(0, len));
                            input.setSelection(len);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!AppUtils.isEmpty(regex) && !TextUtils.isEmpty(s)) {
                        if (!s.toString().matches(regex)) {
                            AppUtils.showTimedMessage(getContext(), regexStr);
                            str = str.replace(" ", "");
                            if (!str.equals(s.toString())) {
                                input.setText(str);
                                input.setSelection(str.length());
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showWifiSuggestions();
            }
        };
    }

    /**
     * Clears longConnecting first; the source-select command is sent only when
     * AppUtils.isFeatureEnabled holds, otherwise only a not-connected toast is shown.
     */
    public void connectToDevice(int flag) {
        longConnecting = false;

        if (AppUtils.isFeatureEnabled()) {
            deviceManager.sendSourceSelect(flag);
        } else {
            AppUtils.showCenteredToastResId(getContext(), R.string.device_unconnected, Toast.LENGTH_SHORT);
        }
    }
}
