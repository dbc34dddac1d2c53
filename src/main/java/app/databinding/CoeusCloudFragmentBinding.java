/*
 * Keeps a settings screen's views in step with LiveData held by a CoeusCloudViewModel and an
 * AppContainer, and turns the screen's clicks and check changes into calls on a
 * CoeusCloudFragment. Each observed LiveData and each setter sets one bit in mDirtyFlags.
 * executeBindings later takes and clears those bits under a lock, reads only the LiveData whose
 * bits are set, re-registers their observers and writes only the affected views. Text fields and
 * one checkbox write user edits back into the view model through the inverse listeners. Click and
 * check forwarders call onViewClick and onItemChecked with a fixed source id that selects the
 * action, and every action does nothing until setFragment has supplied a fragment.
 */
package app.databinding;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.navigation.Navigation;

import app.ui.listener.CheckedChangeListener;
import app.ui.listener.ClickListener;
import app.device.DeviceController;
import app.ui.device.TipsDialogFragment;
import state.AppContainer;
import app.toast.AppUtils;
import app.toast.HexUtils;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.cloud.CoeusCloudFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.cloud.CoeusCloudViewModel;
import com.prinefen.middle.ui.platform.common.webview.CloudActivity;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.zhy.autolayout.AutoLinearLayout;

public class CoeusCloudFragmentBinding extends CoeusCloudBinding implements ClickListener.ClickCallback, CheckedChangeListener.CheckedChangeCallback {

    /**
     * Maps layout view ids that carry no binding expression to their slot in the array that
     * mapBindings fills, so the constructor can pick those views out at slots 22 to 29 alongside
     * the bound views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.autoLinearLayout, 22);
        sViewsWithIds.put(R.id.im_back, 23);
        sViewsWithIds.put(R.id.view, 24);
        sViewsWithIds.put(R.id.long_connect, 25);
        sViewsWithIds.put(R.id.tv_long_connect_cloud, 26);
        sViewsWithIds.put(R.id.long_connect_btn, 27);
        sViewsWithIds.put(R.id.serverSpinner, 28);
        sViewsWithIds.put(R.id.ll_wifi_info, 29);
    }

    // InverseBindingListeners for bindings
    public InverseBindingListener mboundView16androidTextAttrChanged = new InverseBindingListener() {
        // Runs from the text watcher attached in executeBindings whenever nameInput's text
        // changes. It copies the text into savedAccount, which executeBindings observes as slot 2
        // (bit 0x4). TextViewBindingAdapter.setText leaves a field alone when its text already
        // matches, so the round trip back into nameInput does not disturb typing. With no view
        // model set, the edit stays only in the view.
        @Override
        public void onChange() {
            // cloud account text -> viewModel.savedAccount
            String callbackArg_0 = TextViewBindingAdapter.getTextString(nameInput);
            CoeusCloudViewModel viewModel = CoeusCloudFragmentBinding.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> viewModelCloudAccount = viewModel.savedAccount;
                if (viewModelCloudAccount != null) {
                    viewModelCloudAccount.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same round trip for urlInput into savedPassword, which executeBindings observes as slot 13
     * (bit 0x2000).
     */
    public InverseBindingListener mboundView17androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // cloud password text -> viewModel.savedPassword
            String callbackArg_0 = TextViewBindingAdapter.getTextString(urlInput);
            CoeusCloudViewModel viewModel = CoeusCloudFragmentBinding.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> viewModelCloudPassword = viewModel.savedPassword;
                if (viewModelCloudPassword != null) {
                    viewModelCloudPassword.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Attached to mboundView14 together with mCallback7, so one tap both writes connectEnabled
     * here and reaches onItemChecked with source 7. connectEnabled is slot 5 (bit 0x20), which
     * feeds setChecked back to the same box.
     */
    public InverseBindingListener mboundView14androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // checkbox state -> viewModel.connectEnabled
            boolean callbackArg_0 = mboundView14.isChecked();
            CoeusCloudViewModel viewModel = CoeusCloudFragmentBinding.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<Boolean> viewModelConnectEnabled = viewModel.connectEnabled;
                if (viewModelConnectEnabled != null) {
                    viewModelConnectEnabled.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies userInput's text into wifiName (slot 4, bit 0x10). onViewClick case 9 reads wifiName
     * from the view model rather than from the view, so this listener is what makes a typed name
     * count.
     */
    public InverseBindingListener mboundView11androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // wifi name text -> viewModel.wifiName
            String callbackArg_0 = TextViewBindingAdapter.getTextString(userInput);
            CoeusCloudViewModel viewModel = CoeusCloudFragmentBinding.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> viewModelWifiName = viewModel.wifiName;
                if (viewModelWifiName != null) {
                    viewModelWifiName.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies passwordInput's text into wifiPassword (slot 9, bit 0x200), the value case 9 checks
     * against the eight-character minimum.
     */
    public InverseBindingListener mboundView12androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // wifi password text -> viewModel.wifiPassword
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
            CoeusCloudViewModel viewModel = CoeusCloudFragmentBinding.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> viewModelWifiPassword = viewModel.wifiPassword;
                if (viewModelWifiPassword != null) {
                    viewModelWifiPassword.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Pending-work bits, read and changed only inside synchronized(this). Slot n of an observed
     * LiveData sets bit 1<<n, so slots 0 to 14 use 0x1 through 0x4000. Bit 0x8000 means a new
     * presenter, 0x10000 a new fragment, 0x20000 a new viewModel and 0x40000 a full rebind. The
     * initial -1 marks every bit pending until the constructor's invalidateAll replaces it.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout mboundView1;
    /**
     * Views taken from bindings slots that are not handed to the base class. Each is tagged null
     * in the constructor and gets its listener, text or visibility in executeBindings.
     */
    public final TextView mboundView10;
    public final CheckBox mboundView14;
    public final LinearLayout mboundView15;
    public final Button mboundView19;
    public final LinearLayout mboundView3;
    public final AutoLinearLayout mboundView6;
    public final Switch mboundView7;
    // listeners
    public final View.OnClickListener mCallback4;
    /**
     * Forwarders built in the constructor. The integer each receives is the source id that
     * onViewClick or onItemChecked switches on. Ids 5 and 7 are check-change forwarders and the
     * rest are click forwarders. executeBindings attaches them to views only during a full rebind.
     */
    public final View.OnClickListener mCallback8;
    public final CompoundButton.OnCheckedChangeListener mCallback5;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback9;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback10;
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback3;
    public final CompoundButton.OnCheckedChangeListener mCallback7;

    /**
     * mapBindings walks root's view tree and fills a 30-slot array with the bound views and the
     * views listed in sViewsWithIds; the private constructor then unpacks it by slot.
     */
    public CoeusCloudFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, null, sViewsWithIds));
    }

    private CoeusCloudFragmentBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 15 reserves the base class's LiveData observer slots, matching slots 0 to 14 used by
        // onFieldChange and updateLiveDataRegistration. Each cast must match the view type at that
        // slot in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 15
                , (AutoLinearLayout) bindings[22]
                , (Button) bindings[4]
                , (Button) bindings[21]
                , (Button) bindings[5]
                , (EditText) bindings[16]
                , (EditText) bindings[17]
                , (ImageView) bindings[23]
                , (ImageView) bindings[18]
                , (ImageView) bindings[13]
                , (LinearLayout) bindings[20]
                , (AutoLinearLayout) bindings[8]
                , (AutoLinearLayout) bindings[2]
                , (LinearLayout) bindings[29]
                , (LinearLayout) bindings[25]
                , (AutoLinearLayout) bindings[27]
                , (PowerSpinnerView) bindings[28]
                , (TextView) bindings[9]
                , (TextView) bindings[26]
                , (View) bindings[24]
                , (EditText) bindings[11]
                , (EditText) bindings[12]
        );
        // Clearing the tags removes the layout's binding markers from the views that carry
        // expressions, leaving their tags free.
        this.cancelButton.setTag(null);
        this.saveButton.setTag(null);
        this.deleteButton.setTag(null);
        this.nameInput.setTag(null);
        this.urlInput.setTag(null);
        this.iconPaste.setTag(null);
        this.iconClear.setTag(null);
        this.containerLayout.setTag(null);
        this.optionsLayout.setTag(null);
        this.bottomLayout.setTag(null);
        // Slot 0 is the layout root; it is cleared here but not kept in a field.
        final ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView14 = (CheckBox) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView19 = (Button) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (AutoLinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (Switch) bindings[7];
        this.mboundView7.setTag(null);
        this.hintLabel.setTag(null);
        this.userInput.setTag(null);
        this.passwordInput.setTag(null);
        // Storing this binding in the root's dataBinding tag lets DataBindingUtil find it again
        // from the view.
        root.setTag(R.id.dataBinding, this);
        // The forwarders must exist before invalidateAll, because the first executeBindings
        // attaches these fields to the views.
        mCallback4 = new ClickListener(this, 4);
        mCallback8 = new ClickListener(this, 8);
        mCallback5 = new CheckedChangeListener(this, 5);
        mCallback1 = new ClickListener(this, 1);
        mCallback9 = new ClickListener(this, 9);
        mCallback2 = new ClickListener(this, 2);
        mCallback10 = new ClickListener(this, 10);
        mCallback6 = new ClickListener(this, 6);
        mCallback3 = new ClickListener(this, 3);
        mCallback7 = new CheckedChangeListener(this, 7);
        // Marks a full rebind for the first pass. Listeners and text watchers are attached only
        // when bit 0x40000 is set, so without this call the views would never forward clicks or
        // edits.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, dropping other pending bits. No update is lost, because every
        // mask tested in executeBindings contains 0x40000.
        synchronized (this) {
            mDirtyFlags = 0x40000L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so several
        // invalidations before the next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts as pending, including 0x10000 from setFragment, which no view
        // update depends on.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Called by the base class's LiveData observers. localFieldId is the slot that executeBindings
     * passed to updateLiveDataRegistration, and the handler names do not always match what the
     * slot holds: slot 0 is viewModel.bindEnabled, 1 loginEnabled, 6 wifiSaved, 7
     * credentialsValid, 8 accountIconRes, 10 password, 11 account, 12 iconVisible and 14
     * wifiIconRes. Each case sets that slot's bit and returns true to ask for a rebind; an unknown
     * slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLongConnectOn((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeViewModelShowLongConnect((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onChangeViewModelCloudAccount((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3:
                return onChangeAppContainerConnected((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4:
                return onChangeViewModelWifiName((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5:
                return onChangeViewModelCloudChecked((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 6:
                return onChangeViewModelShowCloudCheck((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 7:
                return onChangeViewModelShowDeviceInfo((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 8:
                return onChangeViewModelCloudPasswordIcon((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 9:
                return onChangeViewModelWifiPassword((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 10:
                return onChangeViewModelDetailText((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 11:
                return onChangeViewModelInfoText((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 12:
                return onChangeViewModelShowCloudAccount((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 13:
                return onChangeViewModelCloudPassword((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 14:
                return onChangeViewModelWifiPasswordIcon((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, the whole-value change a LiveData observer reports, sets bit 0x1; any other
     * fieldId is ignored. Bit 0x1 drives mboundView7's checked state. The fourteen handlers below
     * follow the same pattern, each with its own bit.
     */
    private boolean onChangeViewModelLongConnectOn(androidx.lifecycle.MutableLiveData viewModelLongConnectOn, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    /**
     * Bit 0x2 (loginEnabled) controls the visibility of both bottomLayout and mboundView6.
     */
    private boolean onChangeViewModelShowLongConnect(androidx.lifecycle.MutableLiveData viewModelShowLongConnect, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeViewModelCloudAccount(androidx.lifecycle.MutableLiveData viewModelCloudAccount, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    /**
     * Bit 0x8 belongs to AppContainer.connected. Its mask 0x48008 is the only one tied to the
     * presenter bit 0x8000 instead of the viewModel bit.
     */
    private boolean onChangeAppContainerConnected(androidx.lifecycle.MutableLiveData appContainerConnected, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onChangeViewModelWifiName(androidx.lifecycle.MutableLiveData viewModelWifiName, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    /**
     * Bit 0x20 belongs to connectEnabled, which the checkbox's inverse listener also writes.
     */
    private boolean onChangeViewModelCloudChecked(androidx.lifecycle.MutableLiveData viewModelConnectEnabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean onChangeViewModelShowCloudCheck(androidx.lifecycle.MutableLiveData viewModelShowCloudCheck, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }

    private boolean onChangeViewModelShowDeviceInfo(androidx.lifecycle.MutableLiveData viewModelShowDeviceInfo, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }

    /**
     * Bit 0x100 (accountIconRes) chooses the drawable shown in iconPaste.
     */
    private boolean onChangeViewModelCloudPasswordIcon(androidx.lifecycle.MutableLiveData viewModelCloudPasswordIcon, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
    }

    private boolean onChangeViewModelWifiPassword(androidx.lifecycle.MutableLiveData viewModelWifiPassword, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        return true;
    }

    private boolean onChangeViewModelDetailText(androidx.lifecycle.MutableLiveData viewModelDetailText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        return true;
    }

    private boolean onChangeViewModelInfoText(androidx.lifecycle.MutableLiveData viewModelInfoText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        return true;
    }

    private boolean onChangeViewModelShowCloudAccount(androidx.lifecycle.MutableLiveData viewModelShowCloudAccount, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        return true;
    }

    private boolean onChangeViewModelCloudPassword(androidx.lifecycle.MutableLiveData viewModelCloudPassword, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        return true;
    }

    /**
     * Bit 0x4000 (wifiIconRes) chooses the drawable shown in iconClear.
     */
    private boolean onChangeViewModelWifiPasswordIcon(androidx.lifecycle.MutableLiveData viewModelWifiPasswordIcon, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4000L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a LiveData change that arrives while views are
        // being written sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Each mask below combines one value's bit with its owner's bit (presenter 0x8000 or
        // viewModel 0x20000) and the full-rebind bit 0x40000. Replacing the owner or calling
        // invalidateAll therefore re-reads and re-registers every value that owner holds.
        AppContainer appContainer = this.presenter;
        CoeusCloudViewModel viewModel = this.viewModel;
        // 0x48008 is 0x40000 | 0x8000 | 0x8, so connected is recomputed after a full rebind, a new
        // presenter or a change to connected itself.
        long connectedDirty = dirtyFlags & 0x48008L;
        int unconnectedVisibility;
        if (connectedDirty != 0L) {
            LiveData connectedLive = appContainer != null ? appContainer.connected : null;
            // Re-registering under slot 3 moves the observer to the current presenter's LiveData.
            // Passing null, when presenter or connected is null, drops the observer.
            updateLiveDataRegistration(3, connectedLive);
            // safeUnbox turns a null Boolean into false, so a null presenter or an unset value
            // counts as not connected.
            boolean connected = ViewDataBinding.safeUnbox(connectedLive != null ? (Boolean) connectedLive.getValue() : null);
            if (connectedDirty != 0L) {
                dirtyFlags |= connected ? 4194304L : 2097152L;
            }
            // 8 is View.GONE and 0 is View.VISIBLE: containerLayout is hidden while connected and
            // shown otherwise.
            unconnectedVisibility = connected ? 8 : 0;
        } else {
            unconnectedVisibility = 0;
        }
        String cloudAccount;
        String detailText;
        String cloudPassword;
        int modeVisibility;
        String wifiPassword;
        int deviceInfoVisibility;
        String infoText;
        int wifiPasswordIcon;
        int cloudPasswordIcon;
        boolean cloudChecked;
        String wifiName;
        int longConnectVisibility;
        boolean longConnectOn;
        int cloudAccountVisibility;
        int cloudCheckVisibility;
        // 0x67ff7 covers every viewModel-backed bit (0x1 to 0x4000 except 0x8) plus the viewModel
        // and full-rebind bits. When none is set, the defaults in the else branch are never
        // written, because each view update below is guarded by a mask contained in this one.
        if ((0x67ff7L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x60001L) != 0L) {
                LiveData longConnectLive = viewModel != null ? viewModel.bindEnabled : null;
                updateLiveDataRegistration(0, longConnectLive);
                // Slot 0 is bindEnabled; its value becomes mboundView7's checked state.
                longConnectOn = ViewDataBinding.safeUnbox(longConnectLive != null ? (Boolean) longConnectLive.getValue() : null);
            } else {
                longConnectOn = false;
            }
            long showLongConnectDirty = dirtyFlags & 0x60002L;
            if (showLongConnectDirty != 0L) {
                LiveData showLongConnectLive = viewModel != null ? viewModel.loginEnabled : null;
                updateLiveDataRegistration(1, showLongConnectLive);
                boolean showLongConnect = ViewDataBinding.safeUnbox(showLongConnectLive != null ? (Boolean) showLongConnectLive.getValue() : null);
                if (showLongConnectDirty != 0L) {
                    dirtyFlags |= showLongConnect ? 1048576L : 524288L;
                }
                // loginEnabled true shows mboundView6 and hides bottomLayout; false gives
                // longConnectVisibility 8 and modeVisibility 0, swapping them. Both are written in
                // the same block, so the two views are never shown together.
                longConnectVisibility = showLongConnect ? 0 : 8;
                boolean hideLongConnect = !showLongConnect;
                if ((dirtyFlags & 0x60002L) != 0L) {
                    dirtyFlags |= hideLongConnect ? 16777216L : 8388608L;
                }
                modeVisibility = hideLongConnect ? 0 : 8;
            } else {
                modeVisibility = 0;
                longConnectVisibility = 0;
            }
            if ((dirtyFlags & 0x60004L) != 0L) {
                LiveData cloudAccountLive = viewModel != null ? viewModel.savedAccount : null;
                updateLiveDataRegistration(2, cloudAccountLive);
                // Strings are passed on unchanged, including null.
                cloudAccount = cloudAccountLive != null ? (String) cloudAccountLive.getValue() : null;
            } else {
                cloudAccount = null;
            }
            if ((dirtyFlags & 0x60010L) != 0L) {
                LiveData wifiNameLive = viewModel != null ? viewModel.wifiName : null;
                updateLiveDataRegistration(4, wifiNameLive);
                wifiName = wifiNameLive != null ? (String) wifiNameLive.getValue() : null;
            } else {
                wifiName = null;
            }
            if ((dirtyFlags & 0x60020L) != 0L) {
                LiveData cloudCheckedLive = viewModel != null ? viewModel.connectEnabled : null;
                updateLiveDataRegistration(5, cloudCheckedLive);
                // connectEnabled sets the checkbox's checked state; null reads as unchecked.
                cloudChecked = ViewDataBinding.safeUnbox(cloudCheckedLive != null ? (Boolean) cloudCheckedLive.getValue() : null);
            } else {
                cloudChecked = false;
            }
            long showCloudCheckDirty = dirtyFlags & 0x60040L;
            if (showCloudCheckDirty != 0L) {
                LiveData showCloudCheckLive = viewModel != null ? viewModel.wifiSaved : null;
                updateLiveDataRegistration(6, showCloudCheckLive);
                boolean showCloudCheck = ViewDataBinding.safeUnbox(showCloudCheckLive != null ? (Boolean) showCloudCheckLive.getValue() : null);
                if (showCloudCheckDirty != 0L) {
                    dirtyFlags |= showCloudCheck ? 1073741824L : 536870912L;
                }
                // wifiSaved false hides the checkbox mboundView14 (GONE); true shows it.
                cloudCheckVisibility = !showCloudCheck ? 8 : 0;
            } else {
                cloudCheckVisibility = 0;
            }
            long showDeviceInfoDirty = dirtyFlags & 0x60080L;
            if (showDeviceInfoDirty != 0L) {
                LiveData showDeviceInfoLive = viewModel != null ? viewModel.credentialsValid : null;
                updateLiveDataRegistration(7, showDeviceInfoLive);
                boolean showDeviceInfo = ViewDataBinding.safeUnbox(showDeviceInfoLive != null ? (Boolean) showDeviceInfoLive.getValue() : null);
                if (showDeviceInfoDirty != 0L) {
                    dirtyFlags |= showDeviceInfo ? 67108864L : 33554432L;
                }
                // credentialsValid shows or hides optionsLayout the same way.
                deviceInfoVisibility = !showDeviceInfo ? 8 : 0;
            } else {
                deviceInfoVisibility = 0;
            }
            if ((dirtyFlags & 0x60100L) != 0L) {
                LiveData cloudPasswordIconLive = viewModel != null ? viewModel.accountIconRes : null;
                updateLiveDataRegistration(8, cloudPasswordIconLive);
                // accountIconRes holds a drawable resource id; a null value unboxes to 0.
                cloudPasswordIcon = ViewDataBinding.safeUnbox(cloudPasswordIconLive != null ? (Integer) cloudPasswordIconLive.getValue() : null);
            } else {
                cloudPasswordIcon = 0;
            }
            if ((dirtyFlags & 0x60200L) != 0L) {
                LiveData wifiPasswordLive = viewModel != null ? viewModel.wifiPassword : null;
                updateLiveDataRegistration(9, wifiPasswordLive);
                wifiPassword = wifiPasswordLive != null ? (String) wifiPasswordLive.getValue() : null;
            } else {
                wifiPassword = null;
            }
            if ((dirtyFlags & 0x60400L) != 0L) {
                // Slot 10 reads viewModel.password for mboundView10, and slot 11 below reads
                // viewModel.account for hintLabel. These are separate LiveData from savedPassword
                // and savedAccount, which feed the editable fields.
                LiveData detailTextLive = viewModel != null ? viewModel.password : null;
                updateLiveDataRegistration(10, detailTextLive);
                detailText = detailTextLive != null ? (String) detailTextLive.getValue() : null;
            } else {
                detailText = null;
            }
            if ((dirtyFlags & 0x60800L) != 0L) {
                LiveData infoTextLive = viewModel != null ? viewModel.account : null;
                updateLiveDataRegistration(11, infoTextLive);
                infoText = infoTextLive != null ? (String) infoTextLive.getValue() : null;
            } else {
                infoText = null;
            }
            long showCloudAccountDirty = dirtyFlags & 0x61000L;
            if (showCloudAccountDirty != 0L) {
                LiveData showCloudAccountLive = viewModel != null ? viewModel.iconVisible : null;
                updateLiveDataRegistration(12, showCloudAccountLive);
                boolean showCloudAccount = ViewDataBinding.safeUnbox(showCloudAccountLive != null ? (Boolean) showCloudAccountLive.getValue() : null);
                if (showCloudAccountDirty != 0L) {
                    dirtyFlags |= showCloudAccount ? 268435456L : 134217728L;
                }
                // iconVisible shows or hides mboundView15; onItemChecked source 7 sets it true
                // when the box is checked.
                cloudAccountVisibility = !showCloudAccount ? 8 : 0;
            } else {
                cloudAccountVisibility = 0;
            }
            if ((dirtyFlags & 0x62000L) != 0L) {
                LiveData cloudPasswordLive = viewModel != null ? viewModel.savedPassword : null;
                updateLiveDataRegistration(13, cloudPasswordLive);
                cloudPassword = cloudPasswordLive != null ? (String) cloudPasswordLive.getValue() : null;
            } else {
                cloudPassword = null;
            }
            if ((dirtyFlags & 0x64000L) != 0L) {
                LiveData wifiPasswordIconLive = viewModel != null ? viewModel.wifiIconRes : null;
                updateLiveDataRegistration(14, wifiPasswordIconLive);
                wifiPasswordIcon = ViewDataBinding.safeUnbox(wifiPasswordIconLive != null ? (Integer) wifiPasswordIconLive.getValue() : null);
            } else {
                wifiPasswordIcon = 0;
            }
        } else {
            cloudPassword = null;
            cloudChecked = false;
            cloudAccountVisibility = 0;
            cloudAccount = null;
            longConnectVisibility = 0;
            cloudPasswordIcon = 0;
            wifiPasswordIcon = 0;
            detailText = null;
            longConnectOn = false;
            cloudCheckVisibility = 0;
            deviceInfoVisibility = 0;
            modeVisibility = 0;
            wifiName = null;
            infoText = null;
            wifiPassword = null;
        }
        // Only a full rebind attaches listeners and watchers, so they are set once after
        // construction. A later setViewModel or setFragment does not re-attach them; the listeners
        // read the current viewModel and fragment fields each time they fire. mboundView7 gets no
        // inverse listener, so toggling the switch never writes bindEnabled back.
        if ((dirtyFlags & 0x40000L) != 0L) {
            this.cancelButton.setOnClickListener(mCallback3);
            this.saveButton.setOnClickListener(mCallback10);
            this.deleteButton.setOnClickListener(mCallback4);
            // The three nulls leave the before-, on- and after-change hooks unset; only the
            // inverse listener reacts to edits.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, mboundView16androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.urlInput, null, null, null, mboundView17androidTextAttrChanged);
            this.iconPaste.setOnClickListener(mCallback8);
            this.iconClear.setOnClickListener(mCallback6);
            this.mboundView1.setOnClickListener(mCallback1);
            // One change event on the checkbox reaches both onItemChecked with source 7 and the
            // write-back to connectEnabled.
            CompoundButtonBindingAdapter.setListeners(this.mboundView14, mCallback7, mboundView14androidCheckedAttrChanged);
            this.mboundView19.setOnClickListener(mCallback9);
            this.mboundView3.setOnClickListener(mCallback2);
            CompoundButtonBindingAdapter.setListeners(this.mboundView7, mCallback5, null);
            TextViewBindingAdapter.setTextWatcher(this.userInput, null, null, null, mboundView11androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, mboundView12androidTextAttrChanged);
        }
        // nameInput shows savedAccount and urlInput shows savedPassword; the inverse listeners
        // write to these same LiveData.
        if ((dirtyFlags & 0x60004L) != 0L) {
            TextViewBindingAdapter.setText(this.nameInput, cloudAccount);
        }
        if ((dirtyFlags & 0x62000L) != 0L) {
            TextViewBindingAdapter.setText(this.urlInput, cloudPassword);
        }
        if ((dirtyFlags & 0x60100L) != 0L) {
            ImageView cloudPasswordEye = this.iconPaste;
            // The drawable id comes from accountIconRes, which onViewClick case 8 switches between
            // eyes_open and eyes_close.
            cloudPasswordEye.setImageDrawable(cloudPasswordEye.getResources().getDrawable(cloudPasswordIcon));
        }
        if ((dirtyFlags & 0x64000L) != 0L) {
            ImageView wifiPasswordEye = this.iconClear;
            wifiPasswordEye.setImageDrawable(wifiPasswordEye.getResources().getDrawable(wifiPasswordIcon));
        }
        if ((0x48008L & dirtyFlags) != 0L) {
            this.containerLayout.setVisibility(unconnectedVisibility);
        }
        if ((dirtyFlags & 0x60080L) != 0L) {
            this.optionsLayout.setVisibility(deviceInfoVisibility);
        }
        // Both views depend on loginEnabled alone, so they share one mask and always change
        // together.
        if ((dirtyFlags & 0x60002L) != 0L) {
            this.bottomLayout.setVisibility(modeVisibility);
            this.mboundView6.setVisibility(longConnectVisibility);
        }
        if ((dirtyFlags & 0x60400L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView10, detailText);
        }
        if ((dirtyFlags & 0x60020L) != 0L) {
            // CompoundButtonBindingAdapter.setChecked does nothing when the box already has that
            // state, which stops a loop with the checkbox's inverse listener.
            CompoundButtonBindingAdapter.setChecked(this.mboundView14, cloudChecked);
        }
        if ((dirtyFlags & 0x60040L) != 0L) {
            // Visibility and checked state of mboundView14 come from different LiveData (wifiSaved
            // and connectEnabled), so each has its own mask.
            this.mboundView14.setVisibility(cloudCheckVisibility);
        }
        if ((dirtyFlags & 0x61000L) != 0L) {
            this.mboundView15.setVisibility(cloudAccountVisibility);
        }
        if ((dirtyFlags & 0x60001L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView7, longConnectOn);
        }
        // hintLabel shows viewModel.account; mboundView10 above shows viewModel.password.
        if ((0x60800L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.hintLabel, infoText);
        }
        if ((dirtyFlags & 0x60010L) != 0L) {
            TextViewBindingAdapter.setText(this.userInput, wifiName);
        }
        if ((dirtyFlags & 0x60200L) != 0L) {
            TextViewBindingAdapter.setText(this.passwordInput, wifiPassword);
        }
    }

    /**
     * Receives clicks from the ClickListener fields. Source ids map to views as follows: 1
     * mboundView1, 2 mboundView3, 3 cancelButton, 4 deleteButton, 6 iconClear, 8 iconPaste, 9
     * mboundView19, 10 saveButton. Every case does nothing while fragment is null.
     */
    @Override
    public final void onViewClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                CoeusCloudFragment fragment = this.fragment;
                if (fragment != null) {
                    // navigateUp looks up the NavController from the clicked view, so the view
                    // must sit inside a navigation host.
                    Navigation.findNavController(view).navigateUp();
                }
                break;
            }
            case 2: {
                CoeusCloudFragment fragment = this.fragment;
                if (fragment != null) {
                    // Toggles llWifiInfo. When it is GONE (8), it becomes VISIBLE and statusLabel
                    // shows collapse; otherwise it becomes GONE and the label shows expand. An
                    // INVISIBLE (4) panel takes the else path and ends up GONE.
                    int visibility = 8;
                    int textRes;
                    if (fragment.binding.llWifiInfo.getVisibility() == 8) {
                        textRes = R.string.collapse;
                        visibility = 0;
                    } else {
                        textRes = R.string.expand;
                    }
                    fragment.binding.llWifiInfo.setVisibility(visibility);
                    fragment.binding.statusLabel.setText(fragment.getContext().getResources().getString(textRes));
                }
                break;
            }
            case 3: {
                CoeusCloudFragment fragment = this.fragment;
                if (fragment != null) {
                    // cancelButton passes 0 and deleteButton, in case 4, passes 1 to
                    // connectToDevice.
                    fragment.connectToDevice(0);
                }
                break;
            }
            case 4: {
                CoeusCloudFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.connectToDevice(1);
                }
                break;
            }
            case 6: {
                CoeusCloudFragment fragment = this.fragment;
                if (fragment != null) {
                    // Focus moves to passwordInput before the toggle, so the cursor placed
                    // afterwards lands in the field being changed.
                    fragment.binding.passwordInput.requestFocus();
                    CoeusCloudViewModel viewModel = fragment.viewModel;
                    EditText passwordText;
                    TransformationMethod method;
                    // wifiPasswordVisible is a plain view-model field, not LiveData, and flips on
                    // every click. The eye drawable in iconClear follows wifiIconRes through slot
                    // 14.
                    if (viewModel.wifiPasswordVisible) {
                        viewModel.wifiPasswordVisible = false;
                        viewModel.setWifiIconRes(R.drawable.eyes_close);
                        passwordText = fragment.binding.passwordInput;
                        method = PasswordTransformationMethod.getInstance();
                    } else {
                        viewModel.wifiPasswordVisible = true;
                        viewModel.setWifiIconRes(R.drawable.eyes_open);
                        passwordText = fragment.binding.passwordInput;
                        method = HideReturnsTransformationMethod.getInstance();
                    }
                    // PasswordTransformationMethod masks the text and
                    // HideReturnsTransformationMethod shows it. The cursor is then placed after
                    // the last character, for example at 8 for an eight-character password.
                    passwordText.setTransformationMethod(method);
                    int length = fragment.binding.passwordInput.getText().toString().length();
                    fragment.binding.passwordInput.setSelection(length);
                }
                break;
            }
            // Same toggle for urlInput, using cloudPasswordVisible and accountIconRes, with the
            // eye shown in iconPaste.
            case 8: {
                CoeusCloudFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.binding.urlInput.requestFocus();
                    CoeusCloudViewModel viewModel = fragment.viewModel;
                    EditText passwordText;
                    TransformationMethod method;
                    if (viewModel.cloudPasswordVisible) {
                        viewModel.cloudPasswordVisible = false;
                        viewModel.setAccountIconRes(R.drawable.eyes_close);
                        passwordText = fragment.binding.urlInput;
                        method = PasswordTransformationMethod.getInstance();
                    } else {
                        viewModel.cloudPasswordVisible = true;
                        viewModel.setAccountIconRes(R.drawable.eyes_open);
                        passwordText = fragment.binding.urlInput;
                        method = HideReturnsTransformationMethod.getInstance();
                    }
                    passwordText.setTransformationMethod(method);
                    int length = fragment.binding.urlInput.getText().toString().length();
                    fragment.binding.urlInput.setSelection(length);
                }
                break;
            }
            case 9: {
                CoeusCloudFragment fragment = this.fragment;
                if (fragment != null) {
                    // The keyboard is hidden before any check, so it closes even when a check
                    // fails.
                    AppUtils.hideKeyboard(fragment.getContext(), fragment.binding.getRoot());
                    // When not connected, a toast shows and nothing is validated or sent.
                    if (!fragment.pageState.connected.getValue().booleanValue()) {
                        AppUtils.showCenteredToastResId(fragment.getContext(), R.string.unconnected_hint, 0);
                        break;
                    }
                    String wifiName = fragment.viewModel.wifiName.getValue();
                    String wifiPassword = fragment.viewModel.wifiPassword.getValue();
                    boolean wifiValid;
                    // Wi-Fi rules: the name must be non-empty, and the password may be empty or at
                    // least 8 characters. For example, "" passes, "abc" is rejected with
                    // wifi_pwd_length, and "abcdefgh" passes.
                    if (TextUtils.isEmpty(wifiName)) {
                        AppUtils.showCenteredToastResId(fragment.getContext(), R.string.wifi_name_length, 0);
                        wifiValid = false;
                    } else if (TextUtils.isEmpty(wifiPassword) || wifiPassword.length() >= 8) {
                        wifiValid = true;
                    } else {
                        AppUtils.showCenteredToastResId(fragment.getContext(), R.string.wifi_pwd_length, 0);
                        wifiValid = false;
                    }
                    if (!wifiValid) {
                        break;
                    }
                    // A null connectEnabled counts as unchecked and falls through to bindCloudAccount.
                    if (fragment.viewModel.connectEnabled.getValue() != null && fragment.viewModel.connectEnabled.getValue().booleanValue()) {
                        String account = fragment.viewModel.savedAccount.getValue();
                        String password = fragment.viewModel.savedPassword.getValue();
                        boolean accountValid;
                        if (!AppUtils.isEmpty(account) && !AppUtils.isEmpty(password)) {
                            if (account.length() < 3) {
                                AppUtils.showCenteredToastResId(fragment.getContext(), R.string.account_length, 0);
                                accountValid = false;
                            } else if (!account.matches("[a-zA-Z0-9_\\u4e00-\\u9fa5]+")) {
                                AppUtils.showCenteredToastResId(fragment.getContext(), R.string.cloud_account_reg, 0);
                                accountValid = false;
                            } else if (password.length() < 8) {
                                AppUtils.showCenteredToastResId(fragment.getContext(), R.string.account_pwd_length, 0);
                                accountValid = false;
                            } else if (password.matches("[0-9a-zA-Z_]{1,}")) {
                                accountValid = true;
                            } else {
                                AppUtils.showCenteredToastResId(fragment.getContext(), R.string.cloud_account_password_reg, 0);
                                accountValid = false;
                            }
                        } else {
                            AppUtils.showCenteredToastResId(fragment.getContext(), R.string.cloud_account_pwd_empty, 0);
                            accountValid = false;
                        }
                        if (!accountValid) {
                            break;
                        }
                        // account JSON framed between the F1F2F3 header and the F4F5F6 trailer, command 0x28
                        byte[] bytes = ("{\"uname\":\"" + account + "\",\"upwd\":\"" + password + "\"}").getBytes();
                        int length = bytes.length;
                        // Two length fields come from HexUtils.getByte with arguments 16 and 8;
                        // each is written with %02x right after the command.
                        int lengthByte16 = HexUtils.getByte(length, 16);
                        int lengthByte8 = HexUtils.getByte(length, 8);
                        // HexUtils.checksumHex computes the checksum from command 40, the length
                        // and the payload, and its hex string is appended as returned.
                        String checksum = HexUtils.checksumHex(40, length, bytes);
                        // Frame order: header, command 40 written as 28, the two length fields,
                        // payload hex, checksum, trailer. The hex string is converted back to
                        // bytes before sending.
                        String packet = new StringBuilder("F1F2F3")
                                .append(String.format("%02x", Integer.valueOf(40)))
                                .append(String.format("%02x", Integer.valueOf(lengthByte16)))
                                .append(String.format("%02x", Integer.valueOf(lengthByte8))).append(HexUtils.bytesToHex(bytes))
                                .append(checksum).append("F4F5F6").toString();
                        DeviceController controller = fragment.deviceManager;
                        // sendFrame receives the finished bytes; this handler does not wait for
                        // any reply.
                        controller.sendFrame(HexUtils.hexStringToBytes(packet));
                        // When the cloud box is checked, only the account packet is sent and
                        // bindCloudAccount is skipped; the break leaves the whole case.
                        break;
                    }
                    // Reached only after the Wi-Fi checks pass while connectEnabled is null or
                    // false.
                    fragment.bindCloudAccount(true);
                }
                break;
            }
            case 10: {
                CoeusCloudFragment fragment = this.fragment;
                if (fragment != null) {
                    // The reverse of case 9: CloudActivity opens only while not connected, and
                    // while connected a download_package_tips toast shows instead.
                    if (fragment.pageState.connected.getValue().booleanValue()) {
                        AppUtils.showCenteredToastResId(fragment.getContext(), R.string.download_package_tips, 0);
                        break;
                    }
                    fragment.startActivity(new Intent(fragment.getActivity(), CloudActivity.class));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Receives check changes from the CheckedChangeListener fields: source 5 is the switch
     * mboundView7 and 7 the checkbox mboundView14. Other ids are ignored, and nothing happens
     * while fragment is null.
     */
    @Override
    public final void onItemChecked(int sourceId, CompoundButton button, boolean checked) {
        if (sourceId != 5) {
            if (sourceId == 7) {
                CoeusCloudFragment fragment = this.fragment;
                if (fragment != null) {
                    // On uncheck, the inverse listener has already written false to
                    // connectEnabled. This branch only opens a TipsDialogFragment with
                    // unbound_cloud_tips, built with the fragment and its child fragment manager.
                    if (!checked) {
                        String tips = fragment.getContext().getResources().getString(R.string.unbound_cloud_tips);
                        TipsDialogFragment dialog = new TipsDialogFragment(0, "CloudFragment", 2, fragment, fragment.getChildFragmentManager());
                        dialog.showTips(dialog, fragment.getContext(), tips);
                    } else {
                        // Checking sets connectEnabled (also written by the inverse listener) and
                        // iconVisible true; the latter shows mboundView15 on the next pass.
                        fragment.viewModel.setConnectEnabled(true);
                        fragment.viewModel.setIconVisible(true);
                    }
                }
            }
        } else {
            CoeusCloudFragment fragment = this.fragment;
            if (fragment != null) {
                // longConnecting is set before any check, so it becomes true even when the feature
                // check below fails.
                fragment.longConnecting = true;
                if (!AppUtils.isFeatureEnabled()) {
                    AppUtils.showCenteredToastResId(fragment.getContext(), R.string.device_unconnected, 0);
                } else if (!checked || !fragment.viewModel.bindEnabled.getValue().booleanValue()) {
                    // Sends 1 for checked and 0 for unchecked. Unchecking always sends 0, but
                    // checking sends only while bindEnabled is false: with bindEnabled true, a
                    // user checking the switch sends nothing.
                    fragment.deviceManager.sendSourceSelect(checked ? 1 : 0);
                }
            }
        }
    }

    /**
     * Variable ids 23, 12 and 15 select viewModel, fragment and presenter, the same ids the
     * setters pass to notifyPropertyChanged. Any other id returns false, and a value of the wrong
     * type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((CoeusCloudViewModel) variable);
        } else if (12 == variableId) {
            setFragment((CoeusCloudFragment) variable);
        } else if (15 == variableId) {
            setPresenter((AppContainer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CoeusCloudViewModel viewModel) {
        // The field is set before the bit. Because 0x20000 is in every viewModel mask, the next
        // executeBindings re-reads and re-registers all fourteen viewModel slots against the new
        // object.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(23);
        requestRebind();
    }

    @Override
    public void setFragment(CoeusCloudFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 0x10000 appears in no mask in executeBindings, so a new fragment causes no view
            // updates; the fragment is read only when a click or check arrives.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public void setPresenter(AppContainer appContainer) {
        this.presenter = appContainer;
        synchronized (this) {
            // Bit 0x8000 is part of mask 0x48008 only, so a new presenter re-registers slot 3 and
            // updates containerLayout and nothing else.
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

}
