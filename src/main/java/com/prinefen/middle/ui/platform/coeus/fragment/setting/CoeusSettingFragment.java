/*
 * Runs the device settings screen. onCreateView registers handler with HandlerRegistry, binds the
 * layout to a CoeusSettingViewModel and adds that model as a lifecycle observer; onDestroyView
 * unregisters the handler. Commands go out through deviceController, which is built from the
 * AppContainer's channel, when seek bars are applied, on resume, and after some replies. Replies
 * arrive as Messages in handler, which shows toasts or dialogs, reloads the view model from
 * AppContainer's mediaInfo, or sends a follow-up command. TipsDialogFragment callbacks and bottom
 * navigation selections are also handled here.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prinefen.middle.R;


import app.di.component.AppConfig;

import app.device.DeviceController;
import app.device.HandlerRegistry;

import app.databinding.CoeusSettingBaseBinding;
import app.databinding.IntArrayDispatcher;

import app.settings.dialog.ButtonClickListener;
import app.settings.dialog.DismissClickListener;
import app.settings.dialog.HiltSettingFragment;

import state.AppContainer;

import app.ui.device.TipsDialogFragment;

import toast.ToastBuilder;
import toast.ToastConfig;

import app.upload.MediaInfo;

import app.toast.AppUtils;
import app.toast.HexUtils;

/**
 * CoeusSettingFragment：
 * - 显示并控制设备参数（亮度、音量等）。
 * - 监听设备返回的状态消息。
 */
public class CoeusSettingFragment extends HiltSettingFragment implements TipsDialogFragment.TipsCallback, BottomNavigationView.OnNavigationItemSelectedListener {

    public CoeusSettingBaseBinding binding;
    public CoeusSettingViewModel viewModel;
    public static final int DEFAULT_STATE = 0;

    /**
     * Same container the view model reads; its mediaInfo describes the connected device and is
     * read again on each use.
     */
    public AppContainer deviceState = AppContainer.AppHolder.INSTANCE;
    /**
     * Built once per fragment from the container's channelContext as it stands at construction.
     */
    public DeviceController deviceController = new DeviceController(deviceState.channelContext);

    @Override
    public void onConfirm(DialogFragment dialog) {
        TipsDialogFragment tipsDialog = (TipsDialogFragment) dialog;
        // The branch reads styleId from the static TipsDialogFragment.instance; when it equals
        // DEFAULT_STATE, confirming clears the view model's enabled flag.
        if(TipsDialogFragment.instance.styleId == DEFAULT_STATE){
            viewModel.setEnabled(false);
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        TipsDialogFragment tipsDialog = (TipsDialogFragment) dialog;
        if(TipsDialogFragment.instance.styleId == DEFAULT_STATE){
            // When cancelling with DEFAULT_STATE, a fixed int array is delivered through
            // deviceController instead.
            IntArrayDispatcher.deliverArray(15, 1, new int[]{1}, deviceController);
        }
        dialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // Registered before the view exists, so replies are handled from creation until
        // onDestroyView unregisters it.
        HandlerRegistry.register(handler);
        binding = CoeusSettingBaseBinding.inflate(inflater, container, false);
        viewModel = new ViewModelProvider(this).get(CoeusSettingViewModel.class);
        binding.setViewModel(viewModel);
        binding.setFragment(this);
        binding.setLifecycleOwner(this);

        // Observing lets the view model's ON_CREATE hook call loadState, which fills the fields
        // from the current device.
        getLifecycle().addObserver(viewModel);
        // Runs once here and again on each parameter-update reply.
        updateVisibility();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the SSID on each resume, so the prefix follows the current network.
        loadWifiPrefix();

        deviceController.sendLoop();
        // sendReset follows sendLoop after a 300 ms pause on the calling thread. An interrupt only
        // prints the trace, and the reset is still sent.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        deviceController.sendReset();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HandlerRegistry.unregister(handler);
    }

    @Override
    public boolean onNavigationItemSelected( MenuItem item) {
        NavController navController = NavHostFragment.findNavController(this);
        // The menu item id is used as the navigation target, so each item id must be a destination
        // or action in the graph; returning true marks the item as selected.
        navController.navigate(item.getItemId(), null, null);
        return true;
    }

    /**
     * 设备消息回调
     */
    public Handler handler = new Handler(Looper.myLooper()){

        public static final int ZERO = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 设置WiFi信息结果
                case 20029:
                    // Status 1 means success. Any other value, including a missing key (read as
                    // 0), shows the error text.
                    AppUtils.showCenteredToastResId(getContext(), msg.getData().getInt("SET_WIFI_INFO_STATE") == 1 ? R.string.tip_success : R.string.tip_error, ZERO);
                    break;
                // 恢复出厂设置结果
                case 20027:
                    AppUtils.showCenteredToastResId(getContext(), msg.getData().getInt("RECOVER_FACTORY_STATE") == 1 ? R.string.tip_success : R.string.tip_error, ZERO);
                    // After the factory-reset reply the view model's enabled flag is cleared,
                    // whether the reset succeeded or failed.
                    viewModel.setEnabled(false);
                    break;
                // 设备参数已更新
                case 20022:
                    // Reloads the model from AppContainer and then reapplies the model-based
                    // visibility.
                    viewModel.loadState();
                    updateVisibility();
                    break;
                // These six replies stay silent on success and show an error toast only when their
                // status is 0.
                case 20061:
                    if (msg.getData().getInt("PLAY_MODE_STATE") == 0) AppUtils.showCenteredToastResId(getContext(), R.string.tip_error, 1);
                    break;
                case 20062:
                    if (msg.getData().getInt("ATUO_OPEN_STATE") == 0) AppUtils.showCenteredToastResId(getContext(), R.string.tip_error, 1);
                    break;
                case 20063:
                    if (msg.getData().getInt("SET_BREATH_STATE") == 0) AppUtils.showCenteredToastResId(getContext(), R.string.tip_error, 1);
                    break;
                case 20044:
                    if (msg.getData().getInt("ADJUST_VOL_STATE") == 0) AppUtils.showCenteredToastResId(getContext(), R.string.tip_error, 1);
                    break;
                case 20046:
                    if (msg.getData().getInt("ADJUST_CORN_STATE") == 0) AppUtils.showCenteredToastResId(getContext(), R.string.tip_error, 1);
                    break;
                case 20045:
                    if (msg.getData().getInt("ADJUST_LIGHT_STATE") == 0) AppUtils.showCenteredToastResId(getContext(), R.string.tip_error, 1);
                    break;
                // 云端长连接设置结果
                case 20043: {
                    int result = msg.getData().getInt("SET_LONG_CONNECT_CLOUD");
                    // A result of 1 shows the success text and anything else shows the failure
                    // text; a refresh command is then sent whatever the result.
                    showCloudSettingError(result);

                    deviceController.sendRefresh();
                    break;
                }

                // 云端域名设置结果
                case 20047:
                    // Success and failure both use ToastBuilder, with the ToastConfig from
                    // getInstance set to 1000 ms animation and 2000 ms display; only the failure
                    // path first sends a loop command.
                    if (msg.getData().getInt("SET_CLOUD_DOMAIN_STATE") == 1) {
                        String info = getActivity().getString(R.string.tip_success);
                        FragmentActivity activity = getActivity();
                        ToastBuilder toast = new ToastBuilder(activity);
                        ToastConfig config = ToastConfig.getInstance();
                        config.animationDuration = 1000;
                        config.displayDuration = 2000L;
                        toast.show(R.drawable.ic_prompt_success, 101, info, false);
                    } else {
                        deviceController.sendLoop();
                        String info = getActivity().getString(R.string.tip_error);
                        FragmentActivity activity = getActivity();
                        ToastBuilder toast = new ToastBuilder(activity);
                        ToastConfig config = ToastConfig.getInstance();
                        config.animationDuration = 1000;
                        config.displayDuration = 2000L;
                        toast.show(R.drawable.ic_prompt_error, 103, info, false);
                    }
                    break;

                // WiFi密码修改提示
                case 20037: {
                    // Information only: the positive button has no listener, so pressing it just
                    // closes the dialog.
                    new AlertDialog.Builder(getContext())
                            .setTitle(getContext().getResources().getString(R.string.tip_wifipsw))
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setMessage(R.string.update_wifi_password_ok)
                            .setPositiveButton(R.string.dialog_sure, null)
                            .show();
                    break;
                }
                case 20052: {
                    // The download host comes from the app.download.host system property, with a
                    // built-in default; the apk path is fixed.
                    String appUrl = "https://" + System.getProperty("app.download.host", "downloads.appvendor.example") + "/app.apk";
                    // 发现新版本，是否更新
                    AppUtils.showConfirmDialog(
                            getContext(),
                            AppUtils.getVersionNotice(),
                            appUrl,
                            getContext().getResources().getString(R.string.tip_newversion),
                            getContext().getResources().getString(R.string.tip_updateversion),
                            getContext().getResources().getString(R.string.dialog_cancel));
                    break;
                }
                // 已是最新版本
                case 20053: {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(getContext().getResources().getString(R.string.btn_checkversion))
                            .setMessage(getContext().getResources().getString(R.string.tip_newest))
                            .setNegativeButton(getContext().getResources().getString(R.string.dialog_sure), DismissClickListener.INSTANCE);
                    builder.show();
                    break;
                }
                // 无网络
                case 20051: {
                    // The two version-check dialogs differ only in their message and dismiss
                    // listener.
                    AlertDialog.Builder builder =  new AlertDialog.Builder(getContext()).setTitle(getContext().getResources().getString(R.string.btn_checkversion))
                            .setMessage(getContext().getResources().getString(R.string.tip_nointernet))
                            .setNegativeButton(getContext().getResources().getString(R.string.dialog_sure), ButtonClickListener.DISMISS_SETTINGS);
                    builder.show();
                    break;
                }

                case 20060:
                    // Recomputes the version flag from the stored token before reloading, so the
                    // flag is set even when mediaInfo is null and loadState skips it.
                    viewModel.is150Model.setValue(AppUtils.isVersionAtLeast(AppUtils.getToken(), "150"));
                    viewModel.loadState();
                    break;
                case 20041:
                    AppUtils.showCenteredToastResId(getContext(), R.string.tip_success, ZERO);
                    break;
                case 20036:
                // Two reply codes share the generic error toast.
                case 20040:
                    AppUtils.showCenteredToastResId(getContext(), R.string.tip_error, ZERO);
                    break;
            }
        }
    };

    public final void updateVisibility(){
        // With no mediaInfo nothing changes and both views keep their last visibility. Otherwise
        // both are hidden when thumbnailPath is listed in AppConfig.modelNameX65Only.
        MediaInfo deviceInfo = deviceState.mediaInfo;
        if(deviceInfo != null){
            int visible = AppConfig.modelNameX65Only.contains(deviceInfo.thumbnailPath)
                    ? View.GONE : View.VISIBLE;
            binding.firstAutoLayout.setVisibility(visible);
            binding.separator.setVisibility(visible);
        }
    }

    /**
     * 按机型拆分进度值并发送调节指令
     */
    public void applyBrightness() {
        // One bar drives two device values, and how its progress is split depends on the model
        // string in mediaInfo.thumbnailPath.
        int seekMaxProgress = binding.firstSeekBar.getProgress();

        String fromModel = null;
        MediaInfo currentDevice = deviceState.mediaInfo;
        if(currentDevice != null){
            fromModel = currentDevice.thumbnailPath;
        }
        int lightProgress;
        int volumeProgress;
        // Models other than V50, X65 and X50 (compared upper-cased) take both values from
        // HexUtils.extractByte, called with 16 and 8.
        if(fromModel != null && !fromModel.toUpperCase().equals("V50") && !fromModel.toUpperCase().equals("X65") && !fromModel.toUpperCase().equals("X50")){
            lightProgress = HexUtils.extractByte(seekMaxProgress, 16);
            volumeProgress = HexUtils.extractByte(seekMaxProgress, 8);
        }else{
            // Those three models, and the case with no model, split the range at 255: a progress
            // of 300 gives light 45 and volume 255, while 200 gives light 0 and volume 200.
            if(seekMaxProgress > 255){
                lightProgress = seekMaxProgress - 255;
                volumeProgress = 255;
            }else{
                lightProgress = 0;
                volumeProgress = seekMaxProgress;
            }
        }
        // Both values go out together in one delayed-adjust command.
        deviceController.sendDelayAdjust(lightProgress, volumeProgress);
    }

    /**
     * 按进度条换算后发送亮度值
     */
    public void applyVolumeProgress() {
        SeekBar brightnessBar = binding.secondSeekBar;
        int progress = brightnessBar.getProgress();
        // Only a bar whose maximum is 120 is rescaled; with any other maximum the raw progress is
        // sent.
        if (brightnessBar.getMax() == 120) {
            double percent = 0.66;

            // Up to 100 the value is scaled by 0.66, so 50 becomes 33 and 100 becomes 66.
            if (progress <= 100) {
                progress = (int) (progress * percent);
            } else {
                // progress / 100 is integer division, so normal is 66 for every value from 101 to
                // 120. For example, 110 gives up = round(10 × 1.7 + 66) = 83, and since 83 is
                // under 100 it sends 84; 120 gives up = 100 and sends 100.
                double normal = progress / 100 * 66;
                int up = (int) Math.round(progress % 100 * 1.7 + normal);
                if (progress >= up && up < 100) {
                    progress = up + 1;
                } else {
                    progress = up;
                }
            }
        }

        deviceController.sendEffect(progress);
    }

    /**
     * 发送进度条的当前值
     */
    public void applyCornerProgress() {
        SeekBar cornerBar = binding.thirdSeekBar;
        int progress = cornerBar.getProgress();
        // Sent unscaled, unlike the other two bars.
        deviceController.sendLevel(progress);
    }

    /**
     * 加载WiFi名称前缀
     */
    public final void loadWifiPrefix() {
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);;
        String wifiName = AppUtils.getWifiSsid(wifiManager);
        // Keeps everything up to and including the last underscore: an SSID of ABC_12_XY gives
        // ABC_12_, and an SSID with no underscore gives an empty prefix.
        String prefix = wifiName.substring(0, wifiName.lastIndexOf("_") + 1);
        // setValue must run on the main thread, which is where onResume calls this.
        viewModel.wifiPrefix.setValue(prefix);
    }

    private void showCloudSettingError(int errcode) {
        int messageRes;

        // Only code 1 counts as success; 0 and every other value show the failure text.
        switch (errcode) {
            case 1:
                messageRes = R.string.long_cloud_success;
                break;
            case 0:
                messageRes = R.string.long_cloud_fail;
                break;

            default:
                messageRes = R.string.long_cloud_fail;
                break;
        }
        AppUtils.showCenteredToastResId(getContext(), messageRes, 0);
    }
}
