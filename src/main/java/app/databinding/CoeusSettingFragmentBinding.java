/*
 * Keeps a settings screen's switches, seek bars, texts and layouts in step with the LiveData
 * fields of CoeusSettingViewModel, and turns user actions into navigation, fragment calls and
 * device commands. The constructor maps the inflated views into fields, builds one listener per
 * action with an integer flag, and requests a full bind. executeBindings then reads only the
 * LiveData whose bits are set in mDirtyFlags and writes their values into views, while the inverse
 * listeners write user edits back into the same LiveData. onFieldChange, setViewModel, setFragment
 * and invalidateAll set those bits under the object lock, and executeBindings takes and clears
 * them in one step. Clicks, switch changes and released seek bars arrive in onViewClick,
 * onItemChecked and onSeekProgress, which act through the current fragment.
 */
package app.databinding;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.setting.CoeusSettingFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.setting.CoeusSettingViewModel;
import com.zhy.autolayout.AutoLinearLayout;

import app.di.component.AppConfig;
import app.session.DeviceBinding;
import state.AppContainer;
import java.util.Arrays;
import java.util.List;
import app.device.DeviceController;
import app.ui.device.TipsDialogFragment;
import app.ui.listener.CheckedChangeListener;
import app.ui.listener.ClickListener;
import app.ui.listener.SeekBarProxyListener;
import app.ui.listener.VolumeSeekListener;
import app.toast.AppUtils;
import concurrency.ExecutorHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds CoeusSettingViewModel LiveData to the settings views. It routes every listener callback to
 * the fragment by an integer flag, and every callback does nothing while fragment is null.
 */
public class CoeusSettingFragmentBinding extends CoeusSettingBaseBinding implements ClickListener.ClickCallback, CheckedChangeListener.CheckedChangeCallback, VolumeSeekListener.VolumeHost, SeekBarProxyListener.SeekBarCallback {

    // views that are only looked up by id, not bound
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Inverse half of the two-way text binding on etWifiNumber. The full bind attaches it as the
     * text watcher's after-change listener, and it copies the typed text into viewModel.hostName.
     * That write raises bit 0x80, and the next bind sets the same text back, which
     * TextViewBindingAdapter.setText skips when the text is unchanged, so the round trip ends
     * there. With no view model or a null field, the edit stays only in the view.
     */
    public InverseBindingListener hostNameAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(etWifiNumber);
            // The view model is read through this binding at call time, so a model set later by
            // setViewModel receives edits without the listener being attached again.
            CoeusSettingViewModel viewModel = CoeusSettingFragmentBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> hostName = viewModel.hostName;
                if (hostName != null) {
                    hostName.setValue(text);
                }
            }
        }
    };
    /**
     * Same pattern for firstSeekBar. Its progress goes into viewModel.brightness, the field that
     * executeBindings writes back into this bar under bit 0x2. SeekBarBindingAdapter calls it on
     * every progress change, not only when the user lets go.
     */
    public InverseBindingListener brightnessAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int progress = firstSeekBar.getProgress();
            CoeusSettingViewModel viewModel = CoeusSettingFragmentBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<Integer> brightness = viewModel.brightness;
                if (brightness != null) {
                    brightness.setValue(progress);
                }
            }
        }
    };
    /**
     * Copies secondSeekBar's progress into viewModel.currentLevel, bit 0x10. The value it sees is
     * already clamped to the max set from maxLevel.
     */
    public InverseBindingListener currentLevelAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int progress = secondSeekBar.getProgress();
            CoeusSettingViewModel viewModel = CoeusSettingFragmentBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<Integer> currentLevel = viewModel.currentLevel;
                if (currentLevel != null) {
                    currentLevel.setValue(progress);
                }
            }
        }
    };
    /**
     * Copies thirdSeekBar's progress into viewModel.volume, bit 0x1. This is the bar that the flag
     * 2 and flag 4 click cases step by one.
     */
    public InverseBindingListener volumeAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int progress = thirdSeekBar.getProgress();
            CoeusSettingViewModel viewModel = CoeusSettingFragmentBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<Integer> volume = viewModel.volume;
                if (volume != null) {
                    volume.setValue(progress);
                }
            }
        }
    };
    /**
     * Copies seventhText into viewModel.wifiPrefix, bit 0x20. Flag 21 in onViewClick reads that
     * field, so a prefix typed by hand is the one that gets sent.
     */
    public InverseBindingListener wifiPrefixAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(seventhText);
            CoeusSettingViewModel viewModel = CoeusSettingFragmentBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> wifiPrefix = viewModel.wifiPrefix;
                if (wifiPrefix != null) {
                    wifiPrefix.setValue(text);
                }
            }
        }
    };
    /**
     * Pending-work bitmask, guarded by synchronized(this). Bits 0x1 to 0x400 are the eleven
     * LiveData fields in onFieldChange order, 0x800 is a new view model, 0x1000 a new fragment and
     * 0x2000 a full rebind. Starting at -1 makes hasPendingBindings true before the first bind,
     * and the constructor's invalidateAll then narrows it to 0x2000.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout layoutCloud;
    public final LinearLayout layoutBluetooth;
    public final AutoLinearLayout layoutUpgrade;
    public final LinearLayout layoutAdvanced;
    public final LinearLayout layoutDebug;
    public final LinearLayout layoutHiddenTop;
    public final LinearLayout layoutDeveloper;
    public final LinearLayout layoutHiddenBottom;
    public final EditText etWifiNumber;
    public final Button btnApplyWifi;
    public final TextView tvLevelHint;
    // listeners
    public final View.OnClickListener onLevelDownClick;
    public final CompoundButton.OnCheckedChangeListener onEnabledChecked;
    public final View.OnClickListener onApplyWifiClick;
    public final View.OnClickListener onAdvancedClick;
    public final SeekBarBindingAdapter.OnProgressChanged onLevelProgressChanged;
    public final View.OnClickListener onAboutClick;
    public final SeekBarBindingAdapter.OnStopTrackingTouch onVolumeStopTracking;
    public final View.OnClickListener onBluetoothClick;
    public final View.OnClickListener onUpgradeClick;
    public final View.OnClickListener onVolumeUpClick;
    public final View.OnClickListener onBrightnessDownClick;
    public final View.OnClickListener onCloudClick;
    public final CompoundButton.OnCheckedChangeListener onAutoOpenChecked;
    public final SeekBarBindingAdapter.OnStopTrackingTouch onBrightnessStopTracking;
    public final CompoundButton.OnCheckedChangeListener onPlayModeChecked;
    public final View.OnClickListener onVolumeDownClick;
    public final SeekBarBindingAdapter.OnStopTrackingTouch onLevelStopTracking;
    public final View.OnClickListener onDebugClick;
    public final View.OnClickListener onBrightnessUpClick;
    public final View.OnClickListener onDeveloperClick;
    public final View.OnClickListener onLevelUpClick;
    public final View.OnClickListener onModeClick;

    static {
        // Each view listed here gets the given slot, 31 to 38, in the array from mapBindings.
        // These slots sit after 0 to 30, which the private constructor reads as bound views, and
        // that is why the array size is 39.
        sViewsWithIds.put(R.id.setting_main, 31);
        sViewsWithIds.put(R.id.iv_net_mode, 32);
        sViewsWithIds.put(R.id.scrollView, 33);
        sViewsWithIds.put(R.id.tv_light_hint, 34);
        sViewsWithIds.put(R.id.iv_mode, 35);
        sViewsWithIds.put(R.id.bluetoocth_mode_view, 36);
        sViewsWithIds.put(R.id.bluetoocth_mode, 37);
        sViewsWithIds.put(R.id.s_updateprogram, 38);
    }

    /**
     * mapBindings walks the inflated tree once and returns the 39-slot view array that the private
     * constructor casts from. Each slot number there must match the type it is cast to.
     */
    public CoeusSettingFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 39, null, sViewsWithIds));
    }

    /**
     * The 11 passed to super is the count of observed local fields, matching ids 0 to 10 in
     * updateLiveDataRegistration and onFieldChange. The views follow in the base class
     * constructor's parameter order, and inherited fields such as firstSeekBar and seventhText
     * used below are filled from them.
     */
    private CoeusSettingFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 11
            , (AutoLinearLayout) bindings[37]
            , (TextView) bindings[19]
            , (View) bindings[36]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[12]
            , (AutoLinearLayout) bindings[35]
            , (AutoLinearLayout) bindings[32]
            , (AutoLinearLayout) bindings[30]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[8]
            , (Switch) bindings[16]
            , (Switch) bindings[17]
            , (Switch) bindings[21]
            , (AutoLinearLayout) bindings[38]
            , (SeekBar) bindings[13]
            , (SeekBar) bindings[9]
            , (SeekBar) bindings[4]
            , (ScrollView) bindings[33]
            , (AutoLinearLayout) bindings[31]
            , (TextView) bindings[11]
            , (TextView) bindings[34]
            , (TextView) bindings[6]
            , (TextView) bindings[15]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[27]
            );
        // Clearing each bound view's tag removes the marker the layout used to find it, which
        // leaves the tag free for other use.
        firstText.setTag(null);
        firstLayout.setTag(null);
        secondLayout.setTag(null);
        fourthAutoLayout.setTag(null);
        thirdLayout.setTag(null);
        fourthLayout.setTag(null);
        ((AutoLinearLayout) bindings[0]).setTag(null);
        // Layouts declared here, unlike those held by the base class, only receive click listeners
        // or visibility in executeBindings.
        this.layoutCloud = (LinearLayout) bindings[1];
        this.layoutCloud.setTag(null);
        this.layoutBluetooth = (LinearLayout) bindings[18];
        this.layoutBluetooth.setTag(null);
        this.layoutUpgrade = (AutoLinearLayout) bindings[20];
        this.layoutUpgrade.setTag(null);
        this.layoutAdvanced = (LinearLayout) bindings[22];
        this.layoutAdvanced.setTag(null);
        this.layoutDebug = (LinearLayout) bindings[23];
        this.layoutDebug.setTag(null);
        this.layoutHiddenTop = (LinearLayout) bindings[24];
        this.layoutHiddenTop.setTag(null);
        this.layoutDeveloper = (LinearLayout) bindings[25];
        this.layoutDeveloper.setTag(null);
        this.layoutHiddenBottom = (LinearLayout) bindings[26];
        this.layoutHiddenBottom.setTag(null);
        // etWifiNumber is bound both ways with viewModel.hostName, through hostNameAttrChanged and
        // the write under 0x2880.
        this.etWifiNumber = (EditText) bindings[28];
        this.etWifiNumber.setTag(null);
        this.btnApplyWifi = (Button) bindings[29];
        this.btnApplyWifi.setTag(null);
        this.tvLevelHint = (TextView) bindings[7];
        this.tvLevelHint.setTag(null);
        firstSwitch.setTag(null);
        secondSwitch.setTag(null);
        thirdSwitch.setTag(null);
        firstSeekBar.setTag(null);
        secondSeekBar.setTag(null);
        thirdSeekBar.setTag(null);
        secondText.setTag(null);
        fourthText.setTag(null);
        fifthText.setTag(null);
        sixthText.setTag(null);
        fifthLayout.setTag(null);
        sixthLayout.setTag(null);
        seventhText.setTag(null);
        // Storing this binding on the root under R.id.dataBinding lets it be looked up from the
        // root view later.
        root.setTag(R.id.dataBinding, this);
        // listeners
        onLevelDownClick = new ClickListener(this, 5);
        // Every listener gets this binding as its callback plus a flag. The 22 flags run from 1 to
        // 22 with no repeats. Each click, checked and stop-tracking flag is a case label in
        // onViewClick, onItemChecked or onSeekProgress, so a new listener needs a matching case
        // there. The field names are not what decides the behaviour; the case bodies are.
        onEnabledChecked = new CheckedChangeListener(this, 17);
        onApplyWifiClick = new ClickListener(this, 21);
        onAdvancedClick = new ClickListener(this, 18);
        onLevelProgressChanged = new VolumeSeekListener(this, 6);
        onAboutClick = new ClickListener(this, 22);
        onVolumeStopTracking = new SeekBarProxyListener(this, 3);
        onBluetoothClick = new ClickListener(this, 15);
        onUpgradeClick = new ClickListener(this, 16);
        onVolumeUpClick = new ClickListener(this, 4);
        onBrightnessDownClick = new ClickListener(this, 9);
        onCloudClick = new ClickListener(this, 1);
        onAutoOpenChecked = new CheckedChangeListener(this, 13);
        onBrightnessStopTracking = new SeekBarProxyListener(this, 10);
        onPlayModeChecked = new CheckedChangeListener(this, 14);
        onVolumeDownClick = new ClickListener(this, 2);
        onLevelStopTracking = new SeekBarProxyListener(this, 7);
        onDebugClick = new ClickListener(this, 19);
        onBrightnessUpClick = new ClickListener(this, 11);
        onDeveloperClick = new ClickListener(this, 20);
        onLevelUpClick = new ClickListener(this, 8);
        onModeClick = new ClickListener(this, 12);
        // invalidateAll sets only bit 0x2000, which every mask in executeBindings includes, so the
        // first bind reads every LiveData and attaches every listener.
        invalidateAll();
    }

    /**
     * Every case reads fragment when the click happens and does nothing when it is null, so clicks
     * before setFragment or after it is cleared are dropped. The step cases change a seek bar by
     * one, stop at 0 or getMax without calling the fragment, and reach the bar through
     * fragment.binding. The navigation cases resolve the controller from the clicked view with
     * Navigation.findNavController.
     */
    @Override
    public final void onViewClick(int flag, View view) {
        switch (flag) {
            case 1: {
                CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
                if (fragment != null) {
                    // Flag 1, the cloud layout, uses the fragment only for the null check and
                    // navigates with no arguments.
                    Navigation.findNavController(view).navigate(R.id.action_coeusSettingFragment_to_coeusCloudFragment, null);
                }
                break;
            }
            case 2: {
                CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
                if (fragment != null) {
                    // Flag 2, on sixthLayout, steps thirdSeekBar down. Example: at progress 0 the
                    // result is -1, so the case breaks with no setProgress and no
                    // applyCornerProgress. At progress 5 the bar moves to 4 and
                    // applyCornerProgress runs.
                    SeekBar seekBar = fragment.binding.thirdSeekBar;
                    int progress = seekBar.getProgress() - 1;
                    if (progress < 0) {
                        break;
                    }
                    seekBar.setProgress(progress);
                    fragment.applyCornerProgress();
                }
                break;
            }
            case 4: {
                CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
                if (fragment != null) {
                    SeekBar seekBar = fragment.binding.thirdSeekBar;
                    // Flag 4, on fifthLayout, is the mirror step up. Example: with max 100, a
                    // click at 100 gives 101, which exceeds getMax, so nothing changes and the
                    // fragment is not called.
                    int progress = seekBar.getProgress() + 1;
                    if (progress > seekBar.getMax()) {
                        break;
                    }
                    seekBar.setProgress(progress);
                    fragment.applyCornerProgress();
                }
                break;
            }
            case 5: {
                CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
                if (fragment != null) {
                    // Flags 5 and 8 step secondSeekBar, whose max follows maxLevel, and call
                    // applyVolumeProgress only after a step that stays in range.
                    SeekBar seekBar = fragment.binding.secondSeekBar;
                    int progress = seekBar.getProgress() - 1;
                    if (progress < 0) {
                        break;
                    }
                    seekBar.setProgress(progress);
                    fragment.applyVolumeProgress();
                }
                break;
            }
            case 8: {
                CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
                if (fragment != null) {
                    SeekBar seekBar = fragment.binding.secondSeekBar;
                    int progress = seekBar.getProgress() + 1;
                    if (progress > seekBar.getMax()) {
                        break;
                    }
                    seekBar.setProgress(progress);
                    fragment.applyVolumeProgress();
                }
                break;
            }
            case 9: {
                CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
                if (fragment != null) {
                    // Flags 9 and 11 step firstSeekBar, the bar bound to brightness, and call
                    // applyBrightness after the move.
                    SeekBar seekBar = fragment.binding.firstSeekBar;
                    int progress = seekBar.getProgress() - 1;
                    if (progress < 0) {
                        break;
                    }
                    seekBar.setProgress(progress);
                    fragment.applyBrightness();
                }
                break;
            }
            case 11: {
                CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
                if (fragment != null) {
                    SeekBar seekBar = fragment.binding.firstSeekBar;
                    int progress = seekBar.getProgress() + 1;
                    if (progress > seekBar.getMax()) {
                        break;
                    }
                    seekBar.setProgress(progress);
                    fragment.applyBrightness();
                }
                break;
            }
            case 12: {
                CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
                if (fragment != null) {
                    // switch to the next mode in the table
                    String modeName = fragment.binding.fifthText.getText().toString();
                    List<String> modes = Arrays.asList(AppConfig.modeNames);
                    // Picks the entry after the current text in AppConfig.modeNames. Example: with
                    // four names and the text at index 3, (3 + 1) % 4 gives 0 and wraps to the
                    // first. Text not in the table gives indexOf -1 and index 0. Only the index
                    // goes to sendTimer; fifthText itself changes only when selectedOption is
                    // updated.
                    int next = (modes.indexOf(modeName) + 1) % modes.size();
                    fragment.deviceController.sendTimer(next);
                }
                break;
            }
            case 15: {
                CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
                if (fragment != null) {
                    NavController controller = Navigation.findNavController(view);
                    HashMap map = new HashMap<>();
                    map.put("deviceNo", null);
                    Bundle bundle = new Bundle();
                    // The map holds deviceNo with a null value, so containsKey is true and the
                    // bundle always carries a deviceNo key whose value is null.
                    if (map.containsKey("deviceNo")) {
                        bundle.putString("deviceNo", (String) map.get("deviceNo"));
                    }
                    controller.navigate(R.id.action_coeusSettingFragment_to_coeusBluetoothFragment,
                            bundle, null);
                }
                break;
            }
            case 16: {
                CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
                if (fragment != null) {
                    // Flags 16, 18, 19 and 20 each navigate by a fixed action with no arguments.
                    // navigate throws if the current destination has no such action.
                    Navigation.findNavController(view).navigate(R.id.action_coeusSettingFragment_to_coeusUpgradeDevicdeFragment, null);
                }
                break;
            }
            case 18: {
                CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
                if (fragment != null) {
                    Navigation.findNavController(view).navigate(R.id.action_coeusSettingFragment_to_advancedOptionFragment, null);
                }
                break;
            }
            case 19: {
                CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
                if (fragment != null) {
                    Navigation.findNavController(view).navigate(R.id.action_coeusSettingFragment_to_debugModeFragment, null);
                }
                break;
            }
            case 20: {
                CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
                if (fragment != null) {
                    Navigation.findNavController(view).navigate(R.id.action_coeusSettingFragment_to_developerActivity, null);
                }
                break;
            }
            case 21: {
                CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
                if (fragment != null) {
                    // Flag 21, on btnApplyWifi, checks in order that the device is online, that
                    // there is a wifi prefix and that there is a number. It sends only when all
                    // three pass; each failure shows a toast and stops. The online flag comes from
                    // the shared AppContainer holder, not from the view model.
                    if (!AppContainer.AppHolder.INSTANCE.onlineState.getValue()) {
                        AppUtils.showCenteredToastResId(fragment.getContext(), R.string.device_unconnected, 0);
                        break;
                    }
                    if (AppUtils.isEmpty(fragment.viewModel.wifiPrefix.getValue())) {
                        // The prefix is read again after loadWifiPrefix, so a value that call
                        // stores in wifiPrefix is used in this same click.
                        fragment.loadWifiPrefix();
                    }
                    String prefix = fragment.viewModel.wifiPrefix.getValue();
                    Context context;
                    String message;
                    if (AppUtils.isEmpty(prefix)) {
                        context = fragment.getContext();
                        message = "wifi\u9519\u8bef";
                    } else {
                        String number = fragment.viewModel.hostName.getValue();
                        if (!AppUtils.isEmpty(number)) {
                            // Example: prefix "AP-" and number "12" send "AP-12". The break then
                            // skips the shared toast below.
                            String wifiName = prefix + number;
                            fragment.deviceController.sendWifiCredentials(wifiName);
                            break;
                        }
                        context = fragment.getContext();
                        message = "\u8bf7\u8f93\u5165\u6570\u5b57\u90e8\u5206";
                    }
                    // Both failure branches end here with the same toast call; only the message
                    // text differs.
                    AppUtils.showCenteredToast(context, message, 0);
                }
                break;
            }
            case 22: {
                CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
                if (fragment != null) {
                    // about dialog with the firmware versions of the device
                    fragment.deviceController.sendReset();
                    DeviceBinding versions = fragment.deviceState.deviceBinding;
                    String empty = "";
                    String fpga;
                    String mcu;
                    String arm;
                    // A null deviceBinding gives three empty strings, so the MCU test below drops
                    // all version lines.
                    if (versions != null) {
                        fpga = versions.fpga;
                        mcu = versions.mcu;
                        arm = versions.arm;
                    } else {
                        arm = "";
                        fpga = "";
                        mcu = "";
                    }
                    // Version lines are added only when the MCU version is non-empty. With
                    // versions null, the message holds just the app version.
                    String versionText = !AppUtils.isEmpty(mcu)
                            ? new StringBuilder("\r\n\r\nFPGA:").append(fpga).append("\r\nARM:").append(arm).append("\r\nMCU:")
                            .append(mcu).toString() : empty;
                    // requireContext throws if the fragment is not attached, so the dialog is
                    // never built without a context.
                    Context context = fragment.requireContext();
                    // Check version fetches the version list off the main thread and answers the
                    // screen's handler: 20051 no list (no internet), 20052 newer version, 20053
                    // already newest.
                    DialogInterface.OnClickListener checkVersionListener = (d, which) -> ExecutorHolder.INSTANCE.execute(() -> {
                        // fetchVersionInfo runs on the executor thread. versionInfo and
                        // isUpdateRequired are read only after it returns, and the result reaches
                        // the screen only as a message to fragment.handler.
                        AppUtils.fetchVersionInfo();
                        Message message = fragment.handler.obtainMessage();
                        // The empty-list test comes first, so isUpdateRequired is asked only when
                        // a list was fetched.
                        message.what = AppUtils.isEmpty(AppUtils.versionInfo) ? 20051 : AppUtils.isUpdateRequired() ? 20052 : 20053;
                        message.sendToTarget();
                    });
                    // A null positive listener still dismisses the dialog on its button.
                    new AlertDialog.Builder(context)
                            .setTitle(fragment.getContext().getResources().getString(R.string.about))
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setMessage("\r\nAPP VERSION:2.0.8" + versionText)
                            .setPositiveButton(R.string.dialog_sure, null)
                            .setNegativeButton(R.string.btn_checkversion, checkVersionListener)
                            .show();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Flags 13, 14 and 17 come from firstSwitch, secondSwitch and thirdSwitch; any other flag
     * passes all tests and does nothing. The full bind attaches these listeners and later binds
     * call setChecked, so a LiveData change that flips a switch runs these callbacks just as a tap
     * does.
     */
    @Override
    public final void onItemChecked(int flag, CompoundButton view, boolean isChecked) {
        if (flag != 13) {
            if (flag != 14) {
                if (flag == 17) {
                    CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
                    if (fragment != null) {
                        // Only turning thirdSwitch on acts here: enabled is set true and a tips
                        // dialog shows the reset text. The switches have no inverse listener, so
                        // unchecking leaves viewModel.enabled at its last value.
                        if (isChecked) {
                            // Setting enabled raises bit 0x100. The next bind calls
                            // setChecked(true) on a switch that is already checked, which
                            // CompoundButtonBindingAdapter skips, so this callback does not run
                            // again.
                            fragment.viewModel.enabled.setValue(isChecked);
                            String content = fragment.getContext().getResources()
                                    .getString(R.string.dialog_reset_content);
                            TipsDialogFragment tips = new TipsDialogFragment(0, "ContentValues", 2, fragment, fragment.getChildFragmentManager());
                            tips.showTips(tips, fragment.getContext(), content);
                        }
                    }
                }
            } else {
                CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
                if (fragment != null) {
                    DeviceController controller = fragment.deviceController;
                    // Flag 14 passes the controller a one-element array holding 1 for checked or 0
                    // for unchecked, together with 14 and 1. IntArrayDispatcher decides what those
                    // numbers do.
                    IntArrayDispatcher.deliverArray(14, 1, new int[]{isChecked ? 1 : 0}, controller);
                }
            }
        } else {
            CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
            if (fragment != null) {
                // Flag 13 is firstSwitch, whose checked state is bound to autoOpen. It sends 1 or
                // 0 through sendVolume.
                fragment.deviceController.sendVolume(isChecked ? 1 : 0);
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means a LiveData change that arrives
        // during this pass sets a fresh bit and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CoeusSettingViewModel viewModel = CoeusSettingFragmentBinding.this.viewModel;
        boolean autoOpen;
        int levelHintVisibility;
        String selectedOption;
        String wifiPrefix;
        String hostName;
        String bluetoothStateText;
        int brightness;
        boolean enabled;
        boolean playMode;
        int hiddenBottomVisibility;
        String volumeText;
        int volume;
        int hiddenTopVisibility;
        String currentLevelText;
        int currentLevel;
        int maxLevel;
        String brightnessText;
        // 0x2fff covers every bit except 0x1000, so a pass caused only by setFragment skips all
        // reads. No view block below matches such a pass either, since none of their masks
        // includes 0x1000.
        if ((0x2fffL & dirtyFlags) != 0L) {
            // Each field's mask is its own bit plus 0x800 and 0x2000, so one LiveData change
            // rereads only that field while a new view model or a full rebind rereads all of them.
            // Example: a volume change sets 0x1, and 0x1 & 0x2801 is nonzero, so only this block
            // and the thirdSeekBar and sixthText writes run.
            if ((dirtyFlags & 0x2801L) != 0L) {
                LiveData<Integer> volumeData;
                if (viewModel != null) {
                    volumeData = viewModel.volume;
                } else {
                    volumeData = null;
                }
                // Moves the observer for local id 0 onto this LiveData and drops the one on the
                // previous model's field; a null LiveData only drops it. The same id comes back in
                // onFieldChange when the value changes.
                updateLiveDataRegistration(0, volumeData);
                Integer value;
                if (volumeData != null) {
                    value = volumeData.getValue();
                } else {
                    value = null;
                }
                // safeUnbox turns a missing value into 0, so the bar goes to 0 while the text
                // becomes null rather than "0".
                volume = ViewDataBinding.safeUnbox(value);
                volumeText = value != null ? value.toString() : null;
            } else {
                volumeText = null;
                volume = 0;
            }
            if ((dirtyFlags & 0x2802L) != 0L) {
                LiveData<Integer> brightnessData;
                if (viewModel != null) {
                    brightnessData = viewModel.brightness;
                } else {
                    brightnessData = null;
                }
                updateLiveDataRegistration(1, brightnessData);
                Integer value;
                if (brightnessData != null) {
                    value = brightnessData.getValue();
                } else {
                    value = null;
                }
                brightnessText = value != null ? value.toString() : null;
                brightness = ViewDataBinding.safeUnbox(value);
            } else {
                brightness = 0;
                brightnessText = null;
            }
            // Both hidden layouts are set to GONE on any pass that sees a new view model or a full
            // rebind, without consulting any LiveData. Other passes leave them alone, because the
            // visibility write below tests the same 0x2800 mask.
            long modelFlags = dirtyFlags & 0x2800L;
            if (modelFlags != 0L) {
                if (modelFlags != 0L) {
                    dirtyFlags |= 0x4000L;
                }
                if ((dirtyFlags & 0x2800L) != 0L) {
                    dirtyFlags |= 0x10000L;
                }
                hiddenBottomVisibility = View.GONE;
                hiddenTopVisibility = View.GONE;
            } else {
                hiddenBottomVisibility = 0;
                hiddenTopVisibility = 0;
            }
            if ((dirtyFlags & 0x2804L) != 0L) {
                LiveData<Boolean> autoOpenData;
                if (viewModel != null) {
                    autoOpenData = viewModel.autoOpen;
                } else {
                    autoOpenData = null;
                }
                // autoOpen drives only firstSwitch's checked state, and a missing value unboxes to
                // false.
                updateLiveDataRegistration(2, autoOpenData);
                autoOpen = ViewDataBinding.safeUnbox(autoOpenData != null ? autoOpenData.getValue() : null);
            } else {
                autoOpen = false;
            }
            if ((dirtyFlags & 0x2808L) != 0L) {
                LiveData<Boolean> playModeData;
                if (viewModel != null) {
                    playModeData = viewModel.playMode;
                } else {
                    playModeData = null;
                }
                updateLiveDataRegistration(3, playModeData);
                playMode = ViewDataBinding.safeUnbox(playModeData != null ? playModeData.getValue() : null);
            } else {
                playMode = false;
            }
            // This mask holds both currentLevel (0x10) and maxLevel (0x40) because the hint
            // depends on both, and both registrations are refreshed together.
            long levelFlags = dirtyFlags & 0x2850L;
            if (levelFlags != 0L) {
                LiveData<Integer> currentLevelData;
                LiveData<Integer> maxLevelData;
                if (viewModel != null) {
                    currentLevelData = viewModel.currentLevel;
                    maxLevelData = viewModel.maxLevel;
                } else {
                    currentLevelData = null;
                    maxLevelData = null;
                }
                updateLiveDataRegistration(4, currentLevelData);
                updateLiveDataRegistration(6, maxLevelData);
                Integer levelValue;
                if (currentLevelData != null) {
                    levelValue = currentLevelData.getValue();
                } else {
                    levelValue = null;
                }
                Integer maxValue = maxLevelData != null ? maxLevelData.getValue() : null;
                // The text is built only when currentLevel's own bit or a model or full bit is
                // set. A pass for maxLevel alone leaves it null, which is harmless because
                // fourthText is written only under 0x2810.
                currentLevelText = (dirtyFlags & 0x2810L) != 0L && levelValue != null ? levelValue.toString() : null;
                currentLevel = ViewDataBinding.safeUnbox(levelValue);
                maxLevel = ViewDataBinding.safeUnbox(maxValue);
                // the hint shows only above a level of 100
                int showHint = (maxLevel > 100 ? 1 : 0) & (currentLevel >= 100 ? 1 : 0);
                if (levelFlags != 0L) {
                    dirtyFlags |= showHint != 0 ? 2097152L : 1048576L;
                }
                if (showHint == 0) {
                    levelHintVisibility = View.GONE;
                } else {
                    levelHintVisibility = View.VISIBLE;
                }
            } else {
                currentLevel = 0;
                maxLevel = 0;
                currentLevelText = null;
                levelHintVisibility = 0;
            }
            if ((dirtyFlags & 0x2820L) != 0L) {
                LiveData<String> wifiPrefixData;
                if (viewModel != null) {
                    wifiPrefixData = viewModel.wifiPrefix;
                } else {
                    wifiPrefixData = null;
                }
                // wifiPrefix is kept as it is, null included, and written into seventhText under
                // 0x2820.
                updateLiveDataRegistration(5, wifiPrefixData);
                if (wifiPrefixData != null) {
                    wifiPrefix = wifiPrefixData.getValue();
                } else {
                    wifiPrefix = null;
                }
            } else {
                wifiPrefix = null;
            }
            if ((dirtyFlags & 0x2880L) != 0L) {
                LiveData<String> hostNameData;
                if (viewModel != null) {
                    hostNameData = viewModel.hostName;
                } else {
                    hostNameData = null;
                }
                updateLiveDataRegistration(7, hostNameData);
                if (hostNameData != null) {
                    hostName = hostNameData.getValue();
                } else {
                    hostName = null;
                }
            } else {
                hostName = null;
            }
            if ((dirtyFlags & 0x2900L) != 0L) {
                LiveData<Boolean> enabledData;
                if (viewModel != null) {
                    enabledData = viewModel.enabled;
                } else {
                    enabledData = null;
                }
                // enabled drives thirdSwitch. Setting it true also comes from onItemChecked flag
                // 17.
                updateLiveDataRegistration(8, enabledData);
                enabled = ViewDataBinding.safeUnbox(enabledData != null ? enabledData.getValue() : null);
            } else {
                enabled = false;
            }
            long breathModeFlags = dirtyFlags & 0x2a00L;
            if (breathModeFlags != 0L) {
                LiveData<Boolean> breathModeData;
                if (viewModel != null) {
                    breathModeData = viewModel.breathMode;
                } else {
                    breathModeData = null;
                }
                updateLiveDataRegistration(9, breathModeData);
                // A null breathMode unboxes to false and selects tip_bluetooth_state_2.
                boolean breathMode = ViewDataBinding.safeUnbox(breathModeData != null ? breathModeData.getValue() : null);
                if (breathModeFlags != 0L) {
                    dirtyFlags |= breathMode ? 524288L : 262144L;
                }
                Resources resources;
                int textId;
                if (breathMode) {
                    // The string is loaded from the resources of firstText, the view that shows
                    // it.
                    resources = firstText.getResources();
                    textId = R.string.tip_bluetooth_state_1;
                } else {
                    resources = firstText.getResources();
                    textId = R.string.tip_bluetooth_state_2;
                }
                bluetoothStateText = resources.getString(textId);
            } else {
                bluetoothStateText = null;
            }
            if ((dirtyFlags & 0x2c00L) != 0L) {
                LiveData<String> selectedOptionData;
                if (viewModel != null) {
                    selectedOptionData = viewModel.selectedOption;
                } else {
                    selectedOptionData = null;
                }
                // selectedOption becomes fifthText's text, which flag 12 in onViewClick reads back
                // to find the current mode.
                updateLiveDataRegistration(10, selectedOptionData);
                if (selectedOptionData != null) {
                    selectedOption = selectedOptionData.getValue();
                } else {
                    selectedOption = null;
                }
            } else {
                selectedOption = null;
            }
        } else {
            brightnessText = null;
            brightness = 0;
            hostName = null;
            bluetoothStateText = null;
            hiddenTopVisibility = 0;
            hiddenBottomVisibility = 0;
            currentLevel = 0;
            playMode = false;
            currentLevelText = null;
            autoOpen = false;
            levelHintVisibility = 0;
            maxLevel = 0;
            enabled = false;
            wifiPrefix = null;
            selectedOption = null;
            volumeText = null;
            volume = 0;
        }
        // The Bluetooth tip is written only under the same 0x2a00 mask that computed it, so a pass
        // without that bit never writes the null default.
        if ((dirtyFlags & 0x2a00L) != 0L) {
            TextViewBindingAdapter.setText(firstText, bluetoothStateText);
        }
        // Listeners are attached only on a full rebind, not on setViewModel (0x800). The callbacks
        // read fragment and viewModel through this binding when they run, so they follow a
        // replaced model or fragment without being attached again.
        if ((dirtyFlags & 0x2000L) != 0L) {
            firstLayout.setOnClickListener(onBrightnessUpClick);
            secondLayout.setOnClickListener(onBrightnessDownClick);
            fourthAutoLayout.setOnClickListener(onAboutClick);
            thirdLayout.setOnClickListener(onLevelUpClick);
            fourthLayout.setOnClickListener(onLevelDownClick);
            layoutCloud.setOnClickListener(onCloudClick);
            layoutBluetooth.setOnClickListener(onBluetoothClick);
            layoutUpgrade.setOnClickListener(onUpgradeClick);
            layoutAdvanced.setOnClickListener(onAdvancedClick);
            layoutDebug.setOnClickListener(onDebugClick);
            layoutDeveloper.setOnClickListener(onDeveloperClick);
            // Only the after-change slot is given, so the inverse listener runs once per edit,
            // after the text has changed.
            TextViewBindingAdapter.setTextWatcher(etWifiNumber, null, null, null, hostNameAttrChanged);
            btnApplyWifi.setOnClickListener(onApplyWifiClick);
            CompoundButtonBindingAdapter.setListeners(firstSwitch, onAutoOpenChecked, null);
            CompoundButtonBindingAdapter.setListeners(secondSwitch, onPlayModeChecked, null);
            CompoundButtonBindingAdapter.setListeners(thirdSwitch, onEnabledChecked, null);
            // Each bar gets a stop-tracking callback and an inverse listener. Only secondSeekBar
            // also gets a progress-changed listener. The LiveData follows every step of a drag,
            // while the fragment calls in onSeekProgress run only when the user lets go.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(firstSeekBar, null, onBrightnessStopTracking, null, brightnessAttrChanged);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(secondSeekBar, null, onLevelStopTracking, onLevelProgressChanged, currentLevelAttrChanged);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(thirdSeekBar, null, onVolumeStopTracking, null, volumeAttrChanged);
            fifthText.setOnClickListener(onModeClick);
            fifthLayout.setOnClickListener(onVolumeUpClick);
            sixthLayout.setOnClickListener(onVolumeDownClick);
            TextViewBindingAdapter.setTextWatcher(seventhText, null, null, null, wifiPrefixAttrChanged);
        }
        if ((dirtyFlags & 0x2800L) != 0L) {
            // The visibilities here are the GONE values computed under the same mask, never the 0
            // defaults.
            layoutHiddenTop.setVisibility(hiddenTopVisibility);
            layoutHiddenBottom.setVisibility(hiddenBottomVisibility);
        }
        if ((0x2880L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(etWifiNumber, hostName);
        }
        if ((0x2850L & dirtyFlags) != 0L) {
            tvLevelHint.setVisibility(levelHintVisibility);
        }
        if ((0x2804L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(firstSwitch, autoOpen);
        }
        if ((0x2808L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(secondSwitch, playMode);
        }
        if ((dirtyFlags & 0x2900L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(thirdSwitch, enabled);
        }
        if ((dirtyFlags & 0x2802L) != 0L) {
            SeekBarBindingAdapter.setProgress(firstSeekBar, brightness);
            TextViewBindingAdapter.setText(secondText, brightnessText);
        }
        if ((0x2840L & dirtyFlags) != 0L) {
            // The max is set before the progress so a level above the old max is not clamped.
            // Example: old max 100, new max 200, level 150. Setting progress first would store
            // 100.
            secondSeekBar.setMax(maxLevel);
        }
        if ((dirtyFlags & 0x2810L) != 0L) {
            // SeekBarBindingAdapter.setProgress skips an unchanged value, so the progress written
            // back after an inverse update does not fire the listeners again.
            SeekBarBindingAdapter.setProgress(secondSeekBar, currentLevel);
            TextViewBindingAdapter.setText(fourthText, currentLevelText);
        }
        if ((dirtyFlags & 0x2801L) != 0L) {
            // thirdSeekBar and sixthText show volume; the text is null when the value is missing,
            // while the bar shows 0.
            SeekBarBindingAdapter.setProgress(thirdSeekBar, volume);
            TextViewBindingAdapter.setText(sixthText, volumeText);
        }
        if ((dirtyFlags & 0x2c00L) != 0L) {
            TextViewBindingAdapter.setText(fifthText, selectedOption);
        }
        if ((dirtyFlags & 0x2820L) != 0L) {
            // Writing seventhText can run wifiPrefixAttrChanged, which stores the same string
            // back. The following pass finds the text equal and stops.
            TextViewBindingAdapter.setText(seventhText, wifiPrefix);
        }
    }

    /**
     * Maps local id n to bit 1 << n: 0 volume, 1 brightness, 2 autoOpen, 3 playMode, 4
     * currentLevel, 5 wifiPrefix, 6 maxLevel, 7 hostName, 8 enabled, 9 breathMode, 10
     * selectedOption. Only fieldId 0, the whole-value change a LiveData reports, sets a bit.
     * Returning true tells the base class to schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = true;
        switch (localFieldId) {
            case 0: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 1L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 1: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 2L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 2: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 4L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 3: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 8L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 4: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x10L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 5: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x20L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 6: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x40L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 7: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x80L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 8: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x100L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 9: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x200L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 10: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x400L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            // Ids above 10 are never registered in executeBindings, so they report no change.
            default:
                return false;
        }
    }

    /**
     * Flag 3 (thirdSeekBar) calls applyCornerProgress, 7 (secondSeekBar) calls applyVolumeProgress
     * and 10 (firstSeekBar) calls applyBrightness. These are the same calls the step buttons make,
     * so a drag and a click end in the same fragment method. Other flags and a null fragment do
     * nothing.
     */
    @Override
    public final void onSeekProgress(int flag, SeekBar seekBar) {
        if (flag != 3) {
            if (flag != 7) {
                if (flag == 10) {
                    CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
                    if (fragment != null) {
                        fragment.applyBrightness();
                    }
                }
            } else {
                CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
                if (fragment != null) {
                    fragment.applyVolumeProgress();
                }
            }
        } else {
            CoeusSettingFragment fragment = CoeusSettingFragmentBinding.this.fragment;
            if (fragment != null) {
                fragment.applyCornerProgress();
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the -1 start value and a fragment-only 0x1000 whose
        // pass binds nothing.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Dropping the other pending bits loses nothing, since 0x2000
            // alone matches every mask in executeBindings. requestRebind then schedules the pass
            // rather than running it here.
            mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * No check in executeBindings tests 0x1000, so this rebind changes no view. Every callback
     * reads fragment when it fires, so the new fragment takes effect without listeners being
     * attached again.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 12 and 23 are the variable ids that setFragment and setViewModel also pass to
        // notifyPropertyChanged. Any other id returns false, which tells the caller the variable
        // was not taken.
        boolean variableSet = true;
        if (12 == variableId) {
            setFragment((CoeusSettingFragment) variable);
        } else if (23 == variableId) {
            setViewModel((CoeusSettingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(CoeusSettingFragment fragment) {
        // The field is written before the bit and the rebind request, so click and seek callbacks
        // use the new fragment at once, before any pass runs.
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        // Observers registered for property 12 on this binding are told about the new fragment.
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public void setViewModel(CoeusSettingViewModel viewModel) {
        // The model is stored first because executeBindings reads this.viewModel. Bit 0x800 is in
        // every LiveData mask, so the next pass moves all eleven observers to the new model's
        // fields and rewrites every bound view, without attaching listeners again. With null, all
        // registrations drop and the views get defaults: seek bars at 0, switches off, texts null.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        // Observers of property 23 hear of the change before the rebind runs, since requestRebind
        // only schedules it.
        notifyPropertyChanged(23);
        requestRebind();
    }
}
