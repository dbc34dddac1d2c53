/*
 * Binds an advanced-options screen to an AdvancedOptionViewModel and an AdvancedOptionFragment.
 * Ten LiveData booleans from the view model drive section visibility and the state of two
 * switches. Clicks, switch toggles and a spinner selection are routed back to the fragment's
 * deviceClient and socketClient. mDirtyFlags is the shared state: setters and LiveData change
 * hooks set bits under the object lock and request a rebind, and executeBindings snapshots and
 * clears the bits, then touches only the views whose mask matches. Each listener object carries a
 * fixed index, the three callback methods switch on it to pick an action, and every action does
 * nothing until a fragment has been set.
 */
package app.databinding;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.navigation.Navigation;

import concurrency.ExecutorHolder;
import app.device.BroadcastDiscovery;
import app.ui.advanced.DismissAndResetAction;
import app.ui.advanced.DismissClickListener;
import app.ui.advanced.DismissOnlyAction;
import app.ui.advanced.WifiPasswordConfirmListener;
import app.ui.listener.CheckedChangeListener;
import app.ui.listener.ClickListener;
import app.ui.listener.ForwardingListener;
import app.toast.AppUtils;

import com.prinefen.middle.model.BroadcastDeviceModel;
import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionViewModel;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;

/**
 * Implements the three listener callback interfaces so each ClickListener, ForwardingListener and
 * CheckedChangeListener built in the constructor can call back here with its own index.
 */
public class AdvancedOptionBinding2 extends AdvancedOptionBinding implements ClickListener.ClickCallback, ForwardingListener.ActionHost, CheckedChangeListener.CheckedChangeCallback {

    /**
     * Maps layout ids of views that have no bound expressions to slots 20 to 26 of the array that
     * mapBindings fills, so the constructor can hand them to the superclass.
     */
    public static final SparseIntArray sViewIds;
    /**
     * Bits 0x1 to 0x200 mark LiveData registrations 0 to 9, 0x400 the fragment, 0x800 the view
     * model and 0x1000 a full rebind; the initial -1 sets all bits until the constructor's
     * invalidateAll replaces it with 0x1000.
     */
    public long mDirtyFlags = -1L;
    /**
     * Each mboundViewN holds the view mapped into slot N of the array, and each has either a
     * listener or a bound value attached in executeBindings.
     */
    public final LinearLayout mboundView1;
    public final ImageView mboundView10;
    public final LinearLayout mboundView11;
    public final ImageView mboundView12;
    public final Switch mboundView13;
    public final Button mboundView15;
    public final Button mboundView17;
    public final AutoLinearLayout mboundView18;
    public final AutoLinearLayout mboundView19;
    public final LinearLayout mboundView2;
    public final Switch mboundView3;
    public final LinearLayout mboundView4;
    public final LinearLayout mboundView5;
    public final LinearLayout mboundView6;
    public final LinearLayout mboundView7;
    public final ImageView mboundView8;
    public final LinearLayout mboundView9;
    /**
     * Each callback keeps the index its listener reports back; for example mCallback32 carries 8,
     * which onViewClick turns into broadcastToAll for mboundView15.
     */
    public final View.OnClickListener mCallback32;
    public final View.OnClickListener mCallback24;
    public final View.OnClickListener mCallback34;
    public final AdapterViewBindingAdapter.OnItemSelected mCallback27;
    public final View.OnClickListener mCallback25;
    public final View.OnClickListener mCallback35;
    public final CompoundButton.OnCheckedChangeListener mCallback30;
    public final CompoundButton.OnCheckedChangeListener mCallback31;
    public final View.OnClickListener mCallback33;
    public final View.OnClickListener mCallback26;
    public final View.OnClickListener mCallback29;
    public final View.OnClickListener mCallback28;

    public AdvancedOptionBinding2(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree into 27 slots: 0 to 19 come from the layout's tagged
        // views and 20 to 26 from sViewIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 27, null, sViewIds));
    }

    private AdvancedOptionBinding2(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The 10 is the number of observable slots, matching registration ids 0 to 9 used by
        // updateLiveDataRegistration in executeBindings.
        super(bindingComponent, view, 10, (Spinner) objects[16],
                (LinearLayout) objects[25],
                (AutoLinearLayout) objects[26],
                (ImageView) objects[20],
                (ImageView) objects[14],
                (ScrollView) objects[21],
                (PowerSpinnerView) objects[23],
                (PowerSpinnerView) objects[24],
                (PowerSpinnerView) objects[22]);
        // Clearing each view's tag removes the lookup tags left by the layout, so they do not stay
        // on the views.
        this.spinner.setTag(null);
        this.imageView.setTag(null);
        AutoLinearLayout mboundView0 = (AutoLinearLayout) objects[0];
        mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) objects[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (ImageView) objects[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (LinearLayout) objects[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (ImageView) objects[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (Switch) objects[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (Button) objects[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (Button) objects[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (AutoLinearLayout) objects[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (AutoLinearLayout) objects[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (LinearLayout) objects[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Switch) objects[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) objects[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) objects[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) objects[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) objects[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ImageView) objects[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (LinearLayout) objects[9];
        this.mboundView9.setTag(null);
        // Storing this binding under the dataBinding id on the root view lets DataBindingUtil find
        // it again from that view.
        view.setTag(com.prinefen.middle.R.id.dataBinding, this);
        // These indices must match the switch cases: 1, 3, 4, 5, 7, 8, 10, 11 and 12 in
        // onViewClick, 2 and 6 in onItemChecked, and 9 for the spinner's ForwardingListener.
        this.mCallback32 = new ClickListener(this, 8);
        this.mCallback24 = new ClickListener(this, 4);
        this.mCallback34 = new ClickListener(this, 11);
        this.mCallback27 = new ForwardingListener(this, 9);
        this.mCallback25 = new ClickListener(this, 5);
        this.mCallback35 = new ClickListener(this, 12);
        this.mCallback30 = new CheckedChangeListener(this, 6);
        this.mCallback31 = new CheckedChangeListener(this, 2);
        this.mCallback33 = new ClickListener(this, 10);
        this.mCallback26 = new ClickListener(this, 1);
        this.mCallback29 = new ClickListener(this, 7);
        this.mCallback28 = new ClickListener(this, 3);
        // Setting 0x1000 here makes the first executeBindings pass compute every value and attach
        // all listeners.
        invalidateAll();
    }

    /**
     * Receives clicks from the ClickListener callback inside the bound view.
     */
    @Override
    public final void onViewClick(int index, View view) {
        // True only when a fragment is bound; every case below checks it, so clicks that arrive
        // before setFragment are ignored.
        boolean booleanVariableFalse = this.fragment == null ? false : true;

        switch (index) {
            case 1: {
                if (booleanVariableFalse) {
                    // Index 1 belongs to mboundView1 and goes back one step in the NavController
                    // that owns the clicked view.
                    Navigation.findNavController(view).navigateUp();
                    break;
                }
                break;
            }
            case 3: {
                if (booleanVariableFalse) {
                    // Index 3 belongs to mboundView8.
                    this.fragment.deviceClient.queryState();
                    break;
                }
                break;
            }
            case 4: {
                if (booleanVariableFalse) {
                    // Index 4 belongs to mboundView10; it hands fixed arguments and the fragment's
                    // deviceClient to IntArrayDispatcher.deliverArray.
                    IntArrayDispatcher.deliverArray(58, 1, new int[]{1}, this.fragment.deviceClient);
                    break;
                }
                break;
            }
            case 5: {
                if (booleanVariableFalse) {
                    AdvancedOptionFragment fragment = this.fragment;
                    Context context = fragment.getContext();
                    // Index 5 belongs to mboundView12. Cancelable and cancelOnTouchOutside are
                    // both false, so the dialog closes only through its buttons; only the positive
                    // button runs DismissAndResetAction with the fragment.
                    MaterialDialog dialog = new MaterialDialog(context, ModalDialog.INSTANCE);
                    dialog.title(com.prinefen.middle.R.string.set_single_device, null);
                    dialog.message(com.prinefen.middle.R.string.set_singledevice_tips, null, null);
                    dialog.positiveButton(com.prinefen.middle.R.string.dialog_sure, null, new DismissAndResetAction(fragment));
                    dialog.negativeButton(com.prinefen.middle.R.string.dialog_cancel, null, DismissOnlyAction.INSTANCE);
                    dialog.cancelable(false);
                    dialog.cancelOnTouchOutside(false);
                    dialog.show();
                    break;
                }
                break;
            }
            case 7: {
                if (booleanVariableFalse) {
                    AdvancedOptionFragment fragment = this.fragment;
                    // Index 7 belongs to imageView. It inflates the help layout with no parent and
                    // shows it in a popup.
                    ImageViewBaseBinding helpBinding = (ImageViewBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(fragment.getContext()),
                            com.prinefen.middle.R.layout.item_help, null, false);
                    View helpRoot = helpBinding.getRoot();
                    // -1 width is MATCH_PARENT and -2 height is WRAP_CONTENT; true makes the popup
                    // focusable so it receives touches and the back key.
                    PopupWindow window = new PopupWindow(helpRoot, -1, -2, true);
                    window.setOutsideTouchable(true);
                    // 17 is Gravity.CENTER, so the popup is centred on the screen; the fragment's
                    // root view only supplies the window to attach to.
                    window.showAtLocation(fragment.binding.getRoot(), 17, 0, 0);
                    // Tapping the help image closes the popup through DismissClickListener, as
                    // does a touch outside it.
                    helpBinding.imageView.setOnClickListener(new DismissClickListener(window, 0));
                    break;
                }
                break;
            }
            case 8: {
                if (booleanVariableFalse) {
                    // Index 8 belongs to mboundView15.
                    this.fragment.socketClient.broadcastToAll();
                    break;
                }
                break;
            }
            case 10: {
                if (booleanVariableFalse) {
                    AdvancedOptionFragment fragment = this.fragment;
                    // Index 10 belongs to mboundView17 and sends to the device chosen in the
                    // spinner.
                    List<BroadcastDeviceModel> devices = fragment.devices;
                    FragmentActivity activity;
                    Resources resources;
                    int messageId;
                    // With a null or empty device list nothing is sent and only the select_device
                    // toast is shown.
                    if (devices != null && devices.size() > 0) {
                        // selectedIndex is the last position reported to onItemSelected, so the
                        // spinner rows must line up with fragment.devices.
                        String ip = fragment.devices.get(fragment.selectedIndex).ip;
                        // Keeps the text after the last dot, so an ip ending in ".23" gives "23";
                        // an ip without a dot gives lastIndexOf -1, plus one is 0, and the whole
                        // string is kept.
                        String lastOctet = ip.substring(ip.lastIndexOf(".") + 1);
                        BroadcastDiscovery discovery = fragment.socketClient;
                        for (String address : discovery.localBroadcastAddresses()) {
                            // One task per local broadcast address is queued on the shared
                            // executor; the sended toast below appears once the tasks are queued,
                            // not when the sends finish.
                            ExecutorHolder.EXECUTOR.execute(() -> discovery.send(lastOctet, address));
                        }
                        activity = fragment.getActivity();
                        resources = fragment.getContext().getResources();
                        messageId = com.prinefen.middle.R.string.sended;
                    } else {
                        activity = fragment.getActivity();
                        resources = fragment.getContext().getResources();
                        messageId = com.prinefen.middle.R.string.select_device;
                    }
                    // Both branches only choose the message; the toast call is shared and uses
                    // LENGTH_LONG.
                    Toast.makeText(activity, resources.getText(messageId), Toast.LENGTH_LONG).show();
                    break;
                }
                break;
            }
            case 11: {
                if (booleanVariableFalse) {
                    AdvancedOptionFragment fragment = this.fragment;
                    Context context = fragment.getContext();
                    // Index 11 belongs to mboundView18 and asks for a password in a single-line
                    // field.
                    EditText editText = new EditText(context);
                    editText.setSingleLine(true);
                    Context dialogContext = fragment.getContext();
                    AlertDialog dialog = new AlertDialog.Builder(dialogContext)
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle(fragment.getContext().getResources().getString(com.prinefen.middle.R.string.tip_wifipsw))
                            .setMessage(com.prinefen.middle.R.string.tip_wifipsw_tip)
                            .setView(editText)
                            .create();
                    // -2 and -1 are the negative and positive button slots of DialogInterface.
                    // Cancel clears the field and closes the dialog.
                    dialog.setButton(-2, fragment.getResources().getString(com.prinefen.middle.R.string.dialog_cancel),
                            (dialogInterface, which) -> {
                                editText.setText("");
                                dialog.dismiss();
                            });
                    // Confirm is handled by WifiPasswordConfirmListener, which receives the field
                    // and the dialog so it can read the text and close the dialog.
                    dialog.setButton(-1, fragment.getResources().getString(com.prinefen.middle.R.string.dialog_sure),
                            new WifiPasswordConfirmListener(fragment, editText, dialog));
                    // Touches outside the dialog do not close it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    break;
                }
                break;
            }
            case 12: {
                if (booleanVariableFalse) {
                    // Index 12 belongs to mboundView19; the branch depends on
                    // AppUtils.isOnlineMode().
                    if (AppUtils.isOnlineMode()) {
                        IntArrayDispatcher.deliverArray(44, 1, new int[]{1}, this.fragment.deviceClient);
                    } else {
                        this.fragment.showRouterWifiDialog("", "");
                    }
                    break;
                }
                break;
            }
        }
    }

    /**
     * Receives the device spinner's selection (source 9): the chosen row is the device that the
     * single-device command goes to.
     */
    @Override
    public final void onItemSelected(int sourceId, AdapterView<?> parent, View view, int position, long id) {
        // sourceId is not checked because mCallback27 is the only ForwardingListener, attached to
        // the spinner alone.
        if (this.fragment != null) {
            this.fragment.selectedIndex = position;
        }
    }

    /**
     * Receives callback events from the CheckedChangeListener callback inside the bound view.
     */
    @Override
    public final void onItemChecked(int index, CompoundButton button, boolean isChecked) {
        switch (index) {
            case 2: {
                // Index 2 belongs to the power switch mboundView3.
                boolean booleanVariableFalse = this.fragment == null ? false : true;
                if (booleanVariableFalse) {
                    // When AppUtils.isFeatureEnabled() is false, the user sees the
                    // device_unconnected toast and no command is sent.
                    if (!AppUtils.isFeatureEnabled()) {
                        AppUtils.showCenteredToastResId(this.fragment.getContext(), com.prinefen.middle.R.string.device_unconnected, 0);
                        // revert the switch while no device is connected
                        ((Switch) button).setChecked(!isChecked);
                    } else if (!isChecked || !this.fragment.viewModel.powerOn.getValue().booleanValue()) {
                        // Turning the switch on is skipped when powerOn already reads true, so
                        // moving the switch to on in executeBindings from powerOn does not send
                        // the state again. Turning it off sends 0 here.
                        this.fragment.deviceClient.setPowerState(isChecked ? 1 : 0);
                    }
                    break;
                }
                break;
            }
            case 6: {
                boolean booleanVariableFalse = this.fragment == null ? false : true;
                if (booleanVariableFalse) {
                    // Index 6 belongs to the fast-stop switch mboundView13; checked sends 1 and
                    // unchecked sends 2.
                    IntArrayDispatcher.deliverArray(51, 1, new int[]{isChecked ? 1 : 2}, this.fragment.deviceClient);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so changes that arrive during this pass
            // set new bits and cause another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The view model is read once, so the whole pass works from one instance even if
        // setViewModel runs meanwhile.
        AdvancedOptionViewModel viewModel = this.viewModel;
        int viewModelView7Visibility;
        boolean viewModelPowerOnChecked;
        int viewModelView4Visibility;
        int viewModelView6Visibility;
        boolean viewModelFastStopChecked;
        int viewModelView9Visibility;
        int viewModelView2Visibility;
        int viewModelView11Visibility;
        int viewModelView5Visibility;
        // 0x1bff covers bits 0 to 9, 0x800 and 0x1000 but not 0x400, so a change of fragment alone
        // updates no view; the fragment is read only when an event arrives.
        if ((dirtyFlags & 0x1bffL) != 0L) {
            // Each section mask is its own bit plus 0x800 and 0x1000; for example powerOn sets
            // 0x2, which matches 0x1802, as does a new view model or a full rebind.
            if ((dirtyFlags & 0x1801L) != 0L) {
                LiveData<Boolean> viewModelView7Visible = null;
                if (viewModel != null) {
                    viewModelView7Visible = viewModel.a80GroupModel;
                }
                // Registers slot 0 to observe this LiveData and drops any LiveData observed there
                // before; a null view model leaves the slot unobserved.
                updateLiveDataRegistration(0, viewModelView7Visible);
                // safeUnbox turns null into false, so a missing view model or an unset value hides
                // the section.
                boolean view7Shown = ViewDataBinding.safeUnbox(viewModelView7Visible != null ? viewModelView7Visible.getValue() : null);
                if ((dirtyFlags & 0x1801L) != 0L) {
                    dirtyFlags |= view7Shown ? 0x100000L : 0x80000L;
                }
                // 0 is View.VISIBLE and 8 is View.GONE.
                viewModelView7Visibility = view7Shown ? 0 : 8;
            } else {
                // This default is never written to a view, because the setter below uses the same
                // mask that was just found clear.
                viewModelView7Visibility = 0;
            }
            if ((dirtyFlags & 0x1802L) != 0L) {
                LiveData<Boolean> viewModelPowerOn = null;
                if (viewModel != null) {
                    viewModelPowerOn = viewModel.powerOn;
                }
                updateLiveDataRegistration(1, viewModelPowerOn);
                // powerOn sets the checked state of the power switch mboundView3.
                viewModelPowerOnChecked = ViewDataBinding.safeUnbox(viewModelPowerOn != null ? viewModelPowerOn.getValue() : null);
            } else {
                viewModelPowerOnChecked = false;
            }
            if ((dirtyFlags & 0x1824L) != 0L) {
                LiveData<Boolean> viewModelCouldWarmColor = null;
                LiveData<Boolean> viewModelAllControlEnabled = null;
                if (viewModel != null) {
                    viewModelCouldWarmColor = viewModel.couldWarmColor;
                    viewModelAllControlEnabled = viewModel.allControlEnabled;
                }
                updateLiveDataRegistration(2, viewModelCouldWarmColor);
                updateLiveDataRegistration(5, viewModelAllControlEnabled);
                Boolean couldWarmColorValue = viewModelCouldWarmColor != null ? viewModelCouldWarmColor.getValue() : null;
                Boolean allControlEnabledValue = viewModelAllControlEnabled != null ? viewModelAllControlEnabled.getValue() : null;
                boolean couldWarmColor = ViewDataBinding.safeUnbox(couldWarmColorValue);
                // mboundView2 is shown only when allControlEnabled and couldWarmColor are both
                // true, so it observes two slots, 2 and 5, and its mask 0x1824 has both bits.
                boolean view2Shown = ViewDataBinding.safeUnbox(allControlEnabledValue) & couldWarmColor;
                if ((dirtyFlags & 0x1824L) != 0L) {
                    dirtyFlags |= view2Shown ? 0x10000L : 0x8000L;
                }
                viewModelView2Visibility = view2Shown ? 0 : 8;
            } else {
                viewModelView2Visibility = 0;
            }
            if ((dirtyFlags & 0x1808L) != 0L) {
                LiveData<Boolean> viewModelMotorSpeedSupported = null;
                if (viewModel != null) {
                    viewModelMotorSpeedSupported = viewModel.motorSpeedSupported;
                }
                updateLiveDataRegistration(3, viewModelMotorSpeedSupported);
                boolean view4Shown = ViewDataBinding.safeUnbox(viewModelMotorSpeedSupported != null ? viewModelMotorSpeedSupported.getValue() : null);
                if ((dirtyFlags & 0x1808L) != 0L) {
                    dirtyFlags |= view4Shown ? 0x1000000L : 0x800000L;
                }
                viewModelView4Visibility = view4Shown ? 0 : 8;
            } else {
                viewModelView4Visibility = 0;
            }
            if ((dirtyFlags & 0x1810L) != 0L) {
                LiveData<Boolean> viewModelView6Visible = null;
                if (viewModel != null) {
                    viewModelView6Visible = viewModel.g65GroupModel;
                }
                updateLiveDataRegistration(4, viewModelView6Visible);
                boolean view6Shown = ViewDataBinding.safeUnbox(viewModelView6Visible != null ? viewModelView6Visible.getValue() : null);
                if ((dirtyFlags & 0x1810L) != 0L) {
                    dirtyFlags |= view6Shown ? 0x4000000L : 0x2000000L;
                }
                viewModelView6Visibility = view6Shown ? 0 : 8;
            } else {
                viewModelView6Visibility = 0;
            }
            if ((dirtyFlags & 0x1840L) != 0L) {
                LiveData<Boolean> viewModelView11Visible = null;
                if (viewModel != null) {
                    viewModelView11Visible = viewModel.wifiSupported;
                }
                updateLiveDataRegistration(6, viewModelView11Visible);
                boolean view11Shown = ViewDataBinding.safeUnbox(viewModelView11Visible != null ? viewModelView11Visible.getValue() : null);
                if ((dirtyFlags & 0x1840L) != 0L) {
                    dirtyFlags |= view11Shown ? 0x40000L : 0x20000L;
                }
                viewModelView11Visibility = view11Shown ? 0 : 8;
            } else {
                viewModelView11Visibility = 0;
            }
            if ((dirtyFlags & 0x1880L) != 0L) {
                LiveData<Boolean> viewModelFastStopEnabled = null;
                if (viewModel != null) {
                    viewModelFastStopEnabled = viewModel.fastStopEnabled;
                }
                updateLiveDataRegistration(7, viewModelFastStopEnabled);
                // fastStopEnabled sets the checked state of mboundView13.
                viewModelFastStopChecked = ViewDataBinding.safeUnbox(viewModelFastStopEnabled != null ? viewModelFastStopEnabled.getValue() : null);
            } else {
                viewModelFastStopChecked = false;
            }
            if ((dirtyFlags & 0x1900L) != 0L) {
                LiveData<Boolean> viewModelView9Visible = null;
                if (viewModel != null) {
                    viewModelView9Visible = viewModel.shortNameModel;
                }
                updateLiveDataRegistration(8, viewModelView9Visible);
                boolean view9Shown = ViewDataBinding.safeUnbox(viewModelView9Visible != null ? viewModelView9Visible.getValue() : null);
                if ((dirtyFlags & 0x1900L) != 0L) {
                    dirtyFlags |= view9Shown ? 0x4000L : 0x2000L;
                }
                viewModelView9Visibility = view9Shown ? 0 : 8;
            } else {
                viewModelView9Visibility = 0;
            }
            if ((dirtyFlags & 0x1a00L) != 0L) {
                LiveData<Boolean> viewModelView5Visible = null;
                if (viewModel != null) {
                    viewModelView5Visible = viewModel.heaterOptionShown;
                }
                updateLiveDataRegistration(9, viewModelView5Visible);
                boolean view5Shown = ViewDataBinding.safeUnbox(viewModelView5Visible != null ? viewModelView5Visible.getValue() : null);
                if ((dirtyFlags & 0x1a00L) != 0L) {
                    dirtyFlags |= view5Shown ? 0x400000L : 0x200000L;
                }
                viewModelView5Visibility = view5Shown ? 0 : 8;
            } else {
                viewModelView5Visibility = 0;
            }
        } else {
            // Reached only when the pending bits lie outside 0x1bff, which leaves just 0x400; no
            // setter below matches, so none of these defaults reach a view.
            viewModelView2Visibility = 0;
            viewModelView5Visibility = 0;
            viewModelView9Visibility = 0;
            viewModelView7Visibility = 0;
            viewModelPowerOnChecked = false;
            viewModelView4Visibility = 0;
            viewModelView6Visibility = 0;
            viewModelView11Visibility = 0;
            viewModelFastStopChecked = false;
        }
        // 0x1000 is set on a full rebind: listeners are attached only then
        if ((dirtyFlags & 0x1000L) != 0L) {
            // mCallback27 is assigned in the constructor, so the wrapping branch is the one taken;
            // the two nulls mean no handler for nothing-selected and no two-way binding.
            AdapterView spinner = this.spinner;
            AdapterViewBindingAdapter.OnItemSelected itemSelected = this.mCallback27;
            if (itemSelected == null) {
                spinner.setOnItemSelectedListener(null);
            } else {
                spinner.setOnItemSelectedListener(new AdapterViewBindingAdapter.OnItemSelectedComponentListener(itemSelected, null, null));
            }
            this.imageView.setOnClickListener(this.mCallback29);
            this.mboundView1.setOnClickListener(this.mCallback26);
            this.mboundView10.setOnClickListener(this.mCallback24);
            this.mboundView12.setOnClickListener(this.mCallback25);
            // Attaches the checked-change listener only; the null leaves out a two-way binding
            // update for the switch.
            CompoundButtonBindingAdapter.setListeners(this.mboundView13, this.mCallback30, null);
            this.mboundView15.setOnClickListener(this.mCallback32);
            this.mboundView17.setOnClickListener(this.mCallback33);
            this.mboundView18.setOnClickListener(this.mCallback34);
            this.mboundView19.setOnClickListener(this.mCallback35);
            CompoundButtonBindingAdapter.setListeners(this.mboundView3, this.mCallback31, null);
            this.mboundView8.setOnClickListener(this.mCallback28);
        }
        // Each write below uses the same mask as the value it writes, so only the sections whose
        // bits were dirty are touched.
        if ((dirtyFlags & 0x1840L) != 0L) {
            this.mboundView11.setVisibility(viewModelView11Visibility);
        }
        if ((dirtyFlags & 0x1880L) != 0L) {
            // The adapter changes the switch only when the value differs, and that change also
            // reaches onItemChecked index 6, which sends the fast-stop command.
            CompoundButtonBindingAdapter.setChecked(this.mboundView13, viewModelFastStopChecked);
        }
        if ((dirtyFlags & 0x1824L) != 0L) {
            this.mboundView2.setVisibility(viewModelView2Visibility);
        }
        if ((dirtyFlags & 0x1802L) != 0L) {
            // A change made here reaches onItemChecked index 2, where the powerOn check stops a
            // rebound on state from being sent again.
            CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelPowerOnChecked);
        }
        if ((dirtyFlags & 0x1808L) != 0L) {
            this.mboundView4.setVisibility(viewModelView4Visibility);
        }
        if ((dirtyFlags & 0x1a00L) != 0L) {
            this.mboundView5.setVisibility(viewModelView5Visibility);
        }
        if ((dirtyFlags & 0x1810L) != 0L) {
            this.mboundView6.setVisibility(viewModelView6Visibility);
        }
        if ((dirtyFlags & 0x1801L) != 0L) {
            this.mboundView7.setVisibility(viewModelView7Visibility);
        }
        if ((dirtyFlags & 0x1900L) != 0L) {
            this.mboundView9.setVisibility(viewModelView9Visibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock as the writers, so a bit set by another thread is seen.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x1000 is in every section mask and already causes
            // all values and listeners to be recomputed.
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration, and each handler sets bit 1
        // << id; for example id 5 sets 0x20.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelView7Visible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeViewModelPowerOn((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onChangeViewModelCouldWarmColor((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3:
                return onChangeViewModelMotorSpeedSupported((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4:
                return onChangeViewModelView6Visible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5:
                return onChangeViewModelAllControlEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 6:
                return onChangeViewModelView11Visible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 7:
                return onChangeViewModelFastStopEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 8:
                return onChangeViewModelView9Visible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 9:
                return onChangeViewModelView5Visible((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 12 and 23 are the binding ids of the fragment and view model variables; any other id
        // returns false so the caller knows the variable does not belong here.
        if (12 == variableId) {
            setFragment((AdvancedOptionFragment) variable);
        } else if (23 == variableId) {
            setViewModel((AdvancedOptionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(AdvancedOptionFragment fragment) {
        // The field is set before the flag and the rebind request, so a pass started by that
        // request sees the new fragment.
        this.fragment = fragment;
        synchronized (this) {
            // 0x400 is outside every section mask, so this triggers a pass that leaves the views
            // as they are.
            mDirtyFlags |= 0x400L;
        }
        // binding id of the fragment variable
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public void setViewModel(AdvancedOptionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x800 is in every section mask, so a new view model recomputes all sections and
            // moves every LiveData observation to it.
            mDirtyFlags |= 0x800L;
        }
        // binding id of the viewModel variable
        notifyPropertyChanged(23);
        requestRebind();
    }

    private boolean onChangeViewModelCouldWarmColor(androidx.lifecycle.MutableLiveData owner, int fieldId) {
        // Field id 0 is the LiveData value change; any other id is ignored and returns false so no
        // rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                // 0x4 is registration 2 and, with allControlEnabled's 0x20, feeds the mask 0x1824
                // that controls mboundView2.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelView5Visible(androidx.lifecycle.MutableLiveData owner, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x200 is registration 9 and matches the mask 0x1a00 that controls mboundView5.
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPowerOn(androidx.lifecycle.MutableLiveData owner, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x2 is registration 1 and matches the mask 0x1802 that sets the power switch.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelView7Visible(androidx.lifecycle.MutableLiveData owner, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x1 is registration 0 and matches the mask 0x1801 that controls mboundView7.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelView9Visible(androidx.lifecycle.MutableLiveData owner, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x100 is registration 8 and matches the mask 0x1900 that controls mboundView9.
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAllControlEnabled(androidx.lifecycle.MutableLiveData owner, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x20 is registration 5 and is the second input of the mask 0x1824 for
                // mboundView2.
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFastStopEnabled(androidx.lifecycle.MutableLiveData owner, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x80 is registration 7 and matches the mask 0x1880 that sets the fast-stop
                // switch.
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMotorSpeedSupported(androidx.lifecycle.MutableLiveData owner, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x8 is registration 3 and matches the mask 0x1808 that controls mboundView4.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelView6Visible(androidx.lifecycle.MutableLiveData owner, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x10 is registration 4 and matches the mask 0x1810 that controls mboundView6.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelView11Visible(androidx.lifecycle.MutableLiveData owner, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x40 is registration 6 and matches the mask 0x1840 that controls mboundView11.
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    static {
        // Filled once when the class loads, before any constructor call passes it to mapBindings;
        // the slot numbers must match the indices cast in the private constructor.
        sViewIds = new SparseIntArray();
        sViewIds.put(com.prinefen.middle.R.id.im_back, 20);
        sViewIds.put(com.prinefen.middle.R.id.scrollView, 21);
        sViewIds.put(com.prinefen.middle.R.id.spinner_speed, 22);
        sViewIds.put(com.prinefen.middle.R.id.spinner_color, 23);
        sViewIds.put(com.prinefen.middle.R.id.spinner_orientation, 24);
        sViewIds.put(com.prinefen.middle.R.id.edit_wifi_psw, 25);
        sViewIds.put(com.prinefen.middle.R.id.edit_wifi_router, 26);
    }
}
