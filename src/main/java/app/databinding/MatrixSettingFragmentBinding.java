/*
 * Binds the matrix settings screen to its views, its view model and its fragment. Setters and
 * change handlers only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes
 * and clears those bits under the object lock, reads five LiveData fields of MatrixStateViewModel,
 * and pushes their values into switches, seek bars, layout visibility and the included title bar.
 * Every click goes through a ClickListener holding a fixed id back to onViewClick, which uses the
 * fragment set by setFragment to send device commands, move seek bars, navigate or open dialogs.
 * Click listeners are attached only in a pass where the full-refresh bit 0x400 is set.
 */
package app.databinding;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.connection.DeviceConnect;
import app.connection.MatrixDeviceRegistry;
import app.device.DeviceController;
import app.di.component.AppConfig;
import app.matrix.AboutUpdateRoutineKt;
import app.matrix.CloseDialogAction;
import app.matrix.DismissDialogAction;
import app.matrix.MatrixStateViewModel;
import app.matrix.NavigateToListAction;
import app.matrix.ResetAndDismissAction;
import app.toast.AppUtils;
import app.toast.HexUtils;
import app.ui.listener.ClickListener;
import app.upload.MediaInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.prinefen.middle.model.MatrixDeviceModel;
import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;
import com.xw.repo.BubbleSeekBar;

import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * Implements ClickCallback so that each ClickListener built in the constructor reports back to
 * onViewClick with its own id. The id, not the view or the listener's field name, selects the
 * action taken.
 */
public class MatrixSettingFragmentBinding extends MatrixSettingBinding implements app.ui.listener.ClickListener.ClickCallback {

    /**
     * Slot 1 (the header layout) includes common_selected_device, whose binding is stored at index
     * 25, and slot 24 (the footer layout) includes item_bottom_nav at index 26. The size 34
     * matches the bindings array that mapBindings fills.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These views are found by id rather than by binding tag and get indexes 27 to 33 in the
     * bindings array. They are passed to the superclass, but no bound value is written to them
     * here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(1, 
            new String[] {"common_selected_device"},
            new int[] {25},
            new int[] {com.prinefen.middle.R.layout.common_selected_device});
        sIncludes.setIncludes(24, 
            new String[] {"item_bottom_nav"},
            new int[] {26},
            new int[] {com.prinefen.middle.R.layout.item_bottom_nav});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.prinefen.middle.R.id.title, 27);
        sViewsWithIds.put(com.prinefen.middle.R.id.sc, 28);
        sViewsWithIds.put(com.prinefen.middle.R.id.spinner_playmode, 29);
        sViewsWithIds.put(com.prinefen.middle.R.id.spinner_speed, 30);
        sViewsWithIds.put(com.prinefen.middle.R.id.spinner_color, 31);
        sViewsWithIds.put(com.prinefen.middle.R.id.spinner_orientation, 32);
        sViewsWithIds.put(com.prinefen.middle.R.id.iv_arrow, 33);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivBack;
    /**
     * The three switches are both written and read: executeBindings sets their checked state from
     * the selected device, and their clicks send that state to the device through onViewClick.
     */
    @NonNull
    public final android.widget.Switch switchPower;
    @NonNull
    public final android.widget.Switch switchAutoMode;
    @NonNull
    public final android.widget.Switch switchFlip;
    @NonNull
    public final android.widget.LinearLayout layoutPlayMode;
    /**
     * layoutSpeed, layoutColor, layoutOrientation and layoutVersion follow connected, busy, saving
     * and ready in that order. Each is VISIBLE when its value is true and GONE when it is false,
     * null or has no view model behind it.
     */
    @NonNull
    public final android.widget.LinearLayout layoutSpeed;
    @NonNull
    public final android.widget.LinearLayout layoutColor;
    @NonNull
    public final android.widget.LinearLayout layoutOrientation;
    @NonNull
    public final android.widget.ImageView ivColorArrow;
    /**
     * layoutCalibrate is wired to callback id 1, which opens an angle screen or a tips dialog
     * depending on the matrix model.
     */
    @NonNull
    public final android.widget.LinearLayout layoutCalibrate;
    @NonNull
    public final android.widget.LinearLayout layoutVersion;
    @NonNull
    public final android.widget.ImageView ivVersionArrow;
    @NonNull
    public final android.widget.LinearLayout layoutCheckUpdate;
    @NonNull
    public final android.widget.LinearLayout layoutSingleDevice;
    /**
     * The four arrow images and ivArrowAngle get callback ids 2 to 6 in executeBindings. Ids 2 and
     * 3 call the fragment's angle methods, and 4 to 6 step a seek bar by one.
     */
    @NonNull
    public final android.widget.ImageView ivArrowLeftLight;
    @NonNull
    public final android.widget.ImageView ivArrowRightLight;
    @NonNull
    public final android.widget.ImageView ivArrowLeftVolume;
    @NonNull
    public final android.widget.ImageView ivArrowRightVolume;
    @NonNull
    public final android.widget.ImageView ivArrowAngle;
    // listeners
    public final android.view.View.OnClickListener mOnStartCalibrateClick;
    /**
     * Each listener only carries a callback id. What a click does is fixed by that id and by the
     * view the listener is attached to in executeBindings, as shown in the mapping there.
     */
    public final android.view.View.OnClickListener mOnAboutClick;
    public final android.view.View.OnClickListener mOnFlipClick;
    public final android.view.View.OnClickListener mOnArrowRightVolumeClick;
    public final android.view.View.OnClickListener mOnArrowLeftLightClick;
    public final android.view.View.OnClickListener mOnLayoutSetupClick;
    public final android.view.View.OnClickListener mOnArrowAngleClick;
    public final android.view.View.OnClickListener mOnArrowRightLightClick;
    public final android.view.View.OnClickListener mOnColorClick;
    public final android.view.View.OnClickListener mOnBackClick;
    public final android.view.View.OnClickListener mOnSingleDeviceClick;
    public final android.view.View.OnClickListener mOnVersionClick;
    public final android.view.View.OnClickListener mOnPlayModeClick;
    public final android.view.View.OnClickListener mOnAutoModeClick;
    public final android.view.View.OnClickListener mOnPowerClick;

    /**
     * mapBindings walks the inflated root and fills a 34-slot array by tag index, include slot and
     * sViewsWithIds. The private constructor then takes each view out of that array by its index.
     */
    public MatrixSettingFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    private MatrixSettingFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed local fields, matching localFieldId 0 to 6 handled in
        // onFieldChange.
        super(bindingComponent, root, 7
            , (app.databinding.ItemBottomNavBinding) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (app.databinding.DeviceSpinnerBinding) bindings[25]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.LinearLayout) bindings[24]
            , (com.xw.repo.BubbleSeekBar) bindings[4]
            , (com.xw.repo.BubbleSeekBar) bindings[7]
            , (com.xw.repo.BubbleSeekBar) bindings[10]
            , (android.widget.ScrollView) bindings[28]
            , (com.skydoves.powerspinner.PowerSpinnerView) bindings[31]
            , (com.skydoves.powerspinner.PowerSpinnerView) bindings[32]
            , (com.skydoves.powerspinner.PowerSpinnerView) bindings[29]
            , (com.skydoves.powerspinner.PowerSpinnerView) bindings[30]
            , (android.widget.TextView) bindings[27]
            );
        // Registers the included bindings as children, so that their changes reach onFieldChange
        // and their own bindings can run at the end of executeBindings.
        setContainedBinding(this.titleBar);
        // Clears the tag each bound view carried for lookup once the view has been taken from the
        // array.
        this.rootLayout.setTag(null);
        this.headerLayout.setTag(null);
        setContainedBinding(this.controlPanel);
        this.footerLayout.setTag(null);
        this.ivBack = (android.widget.ImageView) bindings[11];
        this.ivBack.setTag(null);
        this.switchPower = (android.widget.Switch) bindings[12];
        this.switchPower.setTag(null);
        this.switchAutoMode = (android.widget.Switch) bindings[13];
        this.switchAutoMode.setTag(null);
        this.switchFlip = (android.widget.Switch) bindings[14];
        this.switchFlip.setTag(null);
        this.layoutPlayMode = (android.widget.LinearLayout) bindings[15];
        this.layoutPlayMode.setTag(null);
        this.layoutSpeed = (android.widget.LinearLayout) bindings[16];
        this.layoutSpeed.setTag(null);
        this.layoutColor = (android.widget.LinearLayout) bindings[17];
        this.layoutColor.setTag(null);
        this.layoutOrientation = (android.widget.LinearLayout) bindings[18];
        this.layoutOrientation.setTag(null);
        this.ivColorArrow = (android.widget.ImageView) bindings[19];
        this.ivColorArrow.setTag(null);
        this.layoutCalibrate = (android.widget.LinearLayout) bindings[2];
        this.layoutCalibrate.setTag(null);
        this.layoutVersion = (android.widget.LinearLayout) bindings[20];
        this.layoutVersion.setTag(null);
        this.ivVersionArrow = (android.widget.ImageView) bindings[21];
        this.ivVersionArrow.setTag(null);
        this.layoutCheckUpdate = (android.widget.LinearLayout) bindings[22];
        this.layoutCheckUpdate.setTag(null);
        this.layoutSingleDevice = (android.widget.LinearLayout) bindings[23];
        this.layoutSingleDevice.setTag(null);
        this.ivArrowLeftLight = (android.widget.ImageView) bindings[3];
        this.ivArrowLeftLight.setTag(null);
        this.ivArrowRightLight = (android.widget.ImageView) bindings[5];
        this.ivArrowRightLight.setTag(null);
        this.ivArrowLeftVolume = (android.widget.ImageView) bindings[6];
        this.ivArrowLeftVolume.setTag(null);
        this.ivArrowRightVolume = (android.widget.ImageView) bindings[8];
        this.ivArrowRightVolume.setTag(null);
        this.ivArrowAngle = (android.widget.ImageView) bindings[9];
        this.ivArrowAngle.setTag(null);
        this.seekBarFirst.setTag(null);
        this.seekBarSecond.setTag(null);
        this.seekBarThird.setTag(null);
        // Stores this binding on the root view, so the binding can be found again from its root.
        setRootTag(root);
        // listeners
        mOnStartCalibrateClick = new app.ui.listener.ClickListener(this, 2);
        mOnAboutClick = new app.ui.listener.ClickListener(this, 14);
        mOnFlipClick = new app.ui.listener.ClickListener(this, 10);
        mOnArrowRightVolumeClick = new app.ui.listener.ClickListener(this, 5);
        mOnArrowLeftLightClick = new app.ui.listener.ClickListener(this, 3);
        mOnLayoutSetupClick = new app.ui.listener.ClickListener(this, 11);
        mOnArrowAngleClick = new app.ui.listener.ClickListener(this, 6);
        mOnArrowRightLightClick = new app.ui.listener.ClickListener(this, 4);
        mOnColorClick = new app.ui.listener.ClickListener(this, 12);
        mOnBackClick = new app.ui.listener.ClickListener(this, 7);
        mOnSingleDeviceClick = new app.ui.listener.ClickListener(this, 15);
        mOnVersionClick = new app.ui.listener.ClickListener(this, 13);
        mOnPlayModeClick = new app.ui.listener.ClickListener(this, 1);
        mOnAutoModeClick = new app.ui.listener.ClickListener(this, 9);
        mOnPowerClick = new app.ui.listener.ClickListener(this, 8);
        // Sets the full-refresh bit, so the first executeBindings attaches all listeners and reads
        // every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. This is enough because every mask tested in
                // executeBindings (0x676, 0x602, 0x604, 0x610, 0x620, 0x640, 0x480, 0x400)
                // includes 0x400.
                mDirtyFlags = 0x400L;
        }
        // Children are invalidated too, so the title bar and control panel also fully rebind on
        // the next pass.
        controlPanel.invalidateAll();
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit set or if either child still has
        // bindings to run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (controlPanel.hasPendingBindings()) {
            return true;
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable ids 20, 7 and 42 select selectedValue, fragment and viewModel. Any other id
        // returns false to tell the caller the variable was not handled. A value of the wrong type
        // fails with ClassCastException at the cast.
        if (20 == variableId) {
            setSelectedValue((Integer) variable);
        } else if (7 == variableId) {
            setFragment((MatrixSettingFragment) variable);
        } else if (42 == variableId) {
            setViewModel((MatrixStateViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setSelectedValue(@Nullable Integer SelectedValue) {
        // The value is stored as selectedValue. Flag 0x80 is picked up by the 0x480 mask, which passes
        // it, possibly null, to titleBar.setSelectedIndex.
        this.selectedValue = SelectedValue;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable MatrixSettingFragment Fragment) {
        // No section of executeBindings tests 0x100, so a new fragment triggers no view updates.
        // It only becomes the target that every click case reads.
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable MatrixStateViewModel ViewModel) {
        // 0x200 is part of every view model mask. A new view model therefore re-reads all five
        // LiveData fields and moves each observer slot to the new model's fields.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner on to both children. The LiveData registered in executeBindings is
        // observed through this owner, so updates arrive only while it is active.
        super.setLifecycleOwner(lifecycleOwner);
        controlPanel.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 1, 2, 4, 5 and 6 are the slots passed to updateLiveDataRegistration. Ids 0 and 3
        // belong to the two included bindings. Returning true means a dirty bit was set and a
        // rebind should follow.
        switch (localFieldId) {
            case 0 :
                return onChangeFooterBinding((app.databinding.ItemBottomNavBinding) object, fieldId);
            case 1 :
                return onChangeViewModelConnected((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSaving((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeContentBinding((app.databinding.DeviceSpinnerBinding) object, fieldId);
            case 4 :
                return onChangeViewModelSelectedDeviceLive((LiveData<MediaInfo>) object, fieldId);
            case 5 :
                return onChangeViewModelBusy((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelReady((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    // a field id of 0 means that every property of the source changed
    private boolean onChangeViewModelConnected(LiveData<java.lang.Boolean> ViewModelConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSaving(LiveData<java.lang.Boolean> ViewModelSaving, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 appears in no mask of executeBindings. A change in the content child therefore
     * re-runs only that child, through executeBindingsOn at the end of the pass.
     */
    private boolean onChangeContentBinding(app.databinding.DeviceSpinnerBinding ContentBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is the one that refreshes the three switches, the three seek bars and the title
     * bar's enabled state.
     */
    private boolean onChangeViewModelSelectedDeviceLive(LiveData<app.upload.MediaInfo> ViewModelSelectedDeviceLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBusy(LiveData<java.lang.Boolean> ViewModelBusy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReady(LiveData<java.lang.Boolean> ViewModelReady, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1 is not tested in executeBindings either. The footer child is re-run by
     * executeBindingsOn, not by any section of this binding.
     */
    private boolean onChangeFooterBinding(app.databinding.ItemBottomNavBinding FooterBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The dirty bits are copied and cleared inside the lock. A setter called while this pass
        // runs then sets fresh bits for the next pass, and its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer mTitleRes = this.selectedValue;
        MatrixStateViewModel viewModel = this.viewModel;
        int viewModelConnectedInt0xforcegone8viewModelConnectedInt0x0gone = 0;
        int viewModelSavingInt0xforcegone8viewModelSavingInt0x0gone = 0;
        int viewModelBusyInt0xforcegone8viewModelBusyInt0x0gone = 0;
        int viewModelReadyInt0xforcegone8viewModelReadyInt0x0gone = 0;
        LiveData<java.lang.Boolean> viewModelConnected = null;
        LiveData<java.lang.Boolean> viewModelSaving = null;
        LiveData<java.lang.Boolean> viewModelBusy = null;
        LiveData<java.lang.Boolean> viewModelReady = null;
        LiveData<app.upload.MediaInfo> viewModelSelectedDeviceLive = null;
        app.upload.MediaInfo viewModelSelectedDeviceLiveValue = null;
        int viewModelSelectedDeviceLiveValueVolume = 0;
        int viewModelSelectedDeviceLiveValueLevel = 0;
        int viewModelSelectedDeviceLiveValueLight = 0;
        int viewModelSelectedDeviceLiveValueFlip = 0;
        boolean viewModelSelectedDeviceLiveValueAutoMode = false;
        boolean viewModelSelectedDeviceLiveValuePower = false;
        boolean viewModelSelectedDeviceLiveValueActive = false;
        boolean viewModelSelectedDeviceLiveValueFlipInt1 = false;

        // 0x676 combines every bit that needs the view model to be read. When none is set, no
        // LiveData is touched and no observer slot changes.
        if ((dirtyFlags & 0x676L) != 0) {

            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.connected
                        viewModelConnected = viewModel.connected;
                    }
                    // Points slot 1 at the current connected field, so its later changes come back
                    // through onFieldChange case 1. With no view model, null is registered and the
                    // slot has no source.
                    updateLiveDataRegistration(1, viewModelConnected);

                    // safeUnbox turns both a missing LiveData and a null value into false, so
                    // layoutSpeed stays GONE until a true value arrives.
                    boolean connected = androidx.databinding.ViewDataBinding.safeUnbox(viewModelConnected != null ? viewModelConnected.getValue() : null);
                    if ((dirtyFlags & 0x602L) != 0) {
                        // Bits 0x8000/0x10000, and the matching pairs set for saving, busy and
                        // ready, only record which branch was taken. No check later in this pass
                        // reads them.
                        dirtyFlags |= connected ? 0x10000L : 0x8000L;
                    }

                    // For example, connected = true gives View.VISIBLE (0), while false gives
                    // View.GONE (8). The result is applied to layoutSpeed under the same 0x602
                    // mask.
                    viewModelConnectedInt0xforcegone8viewModelConnectedInt0x0gone = connected ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saving
                        viewModelSaving = viewModel.saving;
                    }
                    updateLiveDataRegistration(2, viewModelSaving);

                    boolean saving = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSaving != null ? viewModelSaving.getValue() : null);
                    if ((dirtyFlags & 0x604L) != 0) {
                        dirtyFlags |= saving ? 0x40000L : 0x20000L;
                    }

                    viewModelSavingInt0xforcegone8viewModelSavingInt0x0gone = saving ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedDeviceLive
                        viewModelSelectedDeviceLive = viewModel.selectedDeviceLive;
                    }
                    // Observes selectedDeviceLive in slot 4, so each new device value sets 0x10
                    // and refreshes the controls below.
                    updateLiveDataRegistration(4, viewModelSelectedDeviceLive);

                    if (viewModelSelectedDeviceLive != null) {
                        // read viewModel.selectedDeviceLive.getValue()
                        viewModelSelectedDeviceLiveValue = viewModelSelectedDeviceLive.getValue();
                    }

                    // With no view model, no LiveData or a null value, every output keeps its
                    // default: all switches unchecked, all seek bars at 0 and the title bar
                    // disabled. Otherwise isHidden drives power, isPaused drives auto mode,
                    // errorCode == 1 drives flip, and isSelected drives the title bar.
                    if (viewModelSelectedDeviceLiveValue != null) {
                        viewModelSelectedDeviceLiveValueVolume = viewModelSelectedDeviceLiveValue.state;
                        viewModelSelectedDeviceLiveValueAutoMode = viewModelSelectedDeviceLiveValue.isPaused;
                        viewModelSelectedDeviceLiveValueActive = viewModelSelectedDeviceLiveValue.isSelected;
                        viewModelSelectedDeviceLiveValueFlip = viewModelSelectedDeviceLiveValue.errorCode;
                        viewModelSelectedDeviceLiveValueLight = viewModelSelectedDeviceLiveValue.progress;
                        viewModelSelectedDeviceLiveValueLevel = viewModelSelectedDeviceLiveValue.type;
                        viewModelSelectedDeviceLiveValuePower = viewModelSelectedDeviceLiveValue.isHidden;
                    }
                    // read viewModel.selectedDeviceLive.value.flip == 1
                    viewModelSelectedDeviceLiveValueFlipInt1 = (viewModelSelectedDeviceLiveValueFlip) == (1);
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.busy
                        viewModelBusy = viewModel.busy;
                    }
                    updateLiveDataRegistration(5, viewModelBusy);

                    boolean busy = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBusy != null ? viewModelBusy.getValue() : null);
                    if ((dirtyFlags & 0x620L) != 0) {
                        dirtyFlags |= busy ? 0x1000L : 0x800L;
                    }

                    viewModelBusyInt0xforcegone8viewModelBusyInt0x0gone = busy ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ready
                        viewModelReady = viewModel.ready;
                    }
                    updateLiveDataRegistration(6, viewModelReady);

                    boolean ready = androidx.databinding.ViewDataBinding.safeUnbox(viewModelReady != null ? viewModelReady.getValue() : null);
                    if ((dirtyFlags & 0x640L) != 0) {
                        dirtyFlags |= ready ? 0x4000L : 0x2000L;
                    }

                    viewModelReadyInt0xforcegone8viewModelReadyInt0x0gone = ready ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }

        // This section runs on a device change, a view model change or a full refresh. setChecked
        // changes only the checked state and does not invoke the click listeners, so applying
        // device state sends no commands.
        if ((dirtyFlags & 0x610L) != 0) {

            this.titleBar.setEnabledState(viewModelSelectedDeviceLiveValueActive);
            CompoundButtonBindingAdapter.setChecked(this.switchPower, viewModelSelectedDeviceLiveValuePower);
            CompoundButtonBindingAdapter.setChecked(this.switchAutoMode, viewModelSelectedDeviceLiveValueAutoMode);
            CompoundButtonBindingAdapter.setChecked(this.switchFlip, viewModelSelectedDeviceLiveValueFlipInt1);
            // type, progress and state feed the three bars in that order. For example, a device
            // with type 5, progress 12 and state 3 puts seekBarFirst at 5, seekBarSecond at 12 and
            // seekBarThird at 3.
            this.seekBarFirst.setProgress(viewModelSelectedDeviceLiveValueLevel);
            this.seekBarSecond.setProgress(viewModelSelectedDeviceLiveValueLight);
            this.seekBarThird.setProgress(viewModelSelectedDeviceLiveValueVolume);
        }
        // mTitleRes was read from selectedValue at the start of the pass, so a value set while
        // this pass runs is applied on the next one.
        if ((dirtyFlags & 0x480L) != 0) {

            this.titleBar.setProgressValue(mTitleRes);
        }
        // After construction, 0x400 is set only by invalidateAll, so listeners are attached again
        // only on a full refresh.
        if ((dirtyFlags & 0x400L) != 0) {

            this.ivBack.setOnClickListener(mOnBackClick);
            this.switchPower.setOnClickListener(mOnPowerClick);
            this.switchAutoMode.setOnClickListener(mOnAutoModeClick);
            this.switchFlip.setOnClickListener(mOnFlipClick);
            // layoutPlayMode gets id 11, which does nothing. layoutCalibrate gets id 1,
            // ivColorArrow id 12 (single-device dialog), ivVersionArrow id 13, layoutCheckUpdate
            // id 14 (about dialog) and layoutSingleDevice id 15 (color test screen).
            this.layoutPlayMode.setOnClickListener(mOnLayoutSetupClick);
            this.ivColorArrow.setOnClickListener(mOnColorClick);
            this.layoutCalibrate.setOnClickListener(mOnPlayModeClick);
            this.ivVersionArrow.setOnClickListener(mOnVersionClick);
            this.layoutCheckUpdate.setOnClickListener(mOnAboutClick);
            this.layoutSingleDevice.setOnClickListener(mOnSingleDeviceClick);
            // ivArrowLeftLight (id 2) and ivArrowRightLight (id 3) decrease and increase the
            // angle. ivArrowLeftVolume (id 4) and ivArrowRightVolume (id 5) step seekBarSecond,
            // and ivArrowAngle (id 6) together with ivBack (id 7) step seekBarThird.
            this.ivArrowLeftLight.setOnClickListener(mOnStartCalibrateClick);
            this.ivArrowRightLight.setOnClickListener(mOnArrowLeftLightClick);
            this.ivArrowLeftVolume.setOnClickListener(mOnArrowRightLightClick);
            this.ivArrowRightVolume.setOnClickListener(mOnArrowRightVolumeClick);
            this.ivArrowAngle.setOnClickListener(mOnArrowAngleClick);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            this.layoutSpeed.setVisibility(viewModelConnectedInt0xforcegone8viewModelConnectedInt0x0gone);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            this.layoutColor.setVisibility(viewModelBusyInt0xforcegone8viewModelBusyInt0x0gone);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            this.layoutOrientation.setVisibility(viewModelSavingInt0xforcegone8viewModelSavingInt0x0gone);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            this.layoutVersion.setVisibility(viewModelReadyInt0xforcegone8viewModelReadyInt0x0gone);
        }
        // Children run after this binding has written the title bar's enabled state and progress
        // value above, so they render with those values.
        executeBindingsOn(controlPanel);
        executeBindingsOn(titleBar);
    }
    // callback impls
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // Every case reads fragment first and does nothing while it is null, so clicks before
        // setFragment are dropped.
        switch(sourceId) {
            // An angle screen opens only for a matrix model with a non-empty name. A missing model
            // or an empty name shows the tips dialog instead.
            case 1: {
                MatrixSettingFragment fragment = this.fragment;
                if (fragment != null) {
                    MatrixModel matrixModel = fragment.matrixModel;
                    if (matrixModel != null && !TextUtils.isEmpty(matrixModel.name)) {
                        // matrix types listed in the config use the angle adjustment screen
                        boolean adjustable = CollectionsKt.contains(AppConfig.modelNamesX50Group, fragment.getDeviceTypeCode());
                        NavController controller = NavHostFragment.findNavController(fragment);
                        // matrixModel is read a second time and checked again, and an empty string
                        // is sent if that read finds no model or no name.
                        String matrixName = "";
                        MatrixModel currentModel = fragment.matrixModel;
                        if (currentModel != null && currentModel.name != null) {
                            matrixName = currentModel.name;
                        }
                        // A device type code found in modelNamesX50Group leads to
                        // angleAdjustFragment. Any code not in that list, including an unknown
                        // one, leads to angleCalibrationFragment. Both get the name under the key
                        // matrixName.
                        int actionId = adjustable
                                ? com.prinefen.middle.R.id.action_matrixSettingFragment_to_angleAdjustFragment
                                : com.prinefen.middle.R.id.action_matrixSettingFragment_to_angleCalibrationFragment;
                        Bundle bundle = new Bundle();
                        bundle.putString("matrixName", matrixName);
                        controller.navigate(actionId, bundle, null);
                        break;
                    }
                    Context context = fragment.getContext();
                    // Fails with NullPointerException if the fragment has no context at click
                    // time, for example after it was detached.
                    Objects.requireNonNull(context);
                    MaterialDialog dialog = new MaterialDialog(context, ModalDialog.INSTANCE);
                    dialog.title(com.prinefen.middle.R.string.matrix_console_tips, null);
                    dialog.message(com.prinefen.middle.R.string.matrix_console_tips_msg, null, null);
                    dialog.negativeButton(com.prinefen.middle.R.string.dialog_cancel, null, new DismissDialogAction(dialog));
                    dialog.positiveButton(com.prinefen.middle.R.string.matrix_console_tips_new, null,
                            new NavigateToListAction(fragment, dialog));
                    dialog.show();
                }
                break;
            }
            case 2: {
                MatrixSettingFragment fragment = this.fragment;
                if (fragment != null) {
                    // This class applies no bound before calling decreaseAngle here or
                    // increaseAngle in case 3.
                    fragment.decreaseAngle();
                }
                break;
            }
            case 3: {
                MatrixSettingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.increaseAngle();
                }
                break;
            }
            case 4: {
                MatrixSettingFragment fragment = this.fragment;
                if (fragment != null) {
                    BubbleSeekBar seekBar = fragment.binding.seekBarSecond;
                    int progress = seekBar.getProgress();
                    // getMin returns a float, which is cast to int for the comparison. For
                    // example, with min 0 a bar at 0 does nothing, while a bar at 4 moves to 3 and
                    // then calls applyYProgress.
                    if (progress == (int) seekBar.getMin()) {
                        break;
                    }
                    // The light bar moves by exactly one step, and applyYProgress runs only when the
                    // progress actually changed.
                    seekBar.setProgress(progress - 1);
                    fragment.applyYProgress();
                }
                break;
            }
            case 5: {
                MatrixSettingFragment fragment = this.fragment;
                if (fragment != null) {
                    BubbleSeekBar seekBar = fragment.binding.seekBarSecond;
                    int progress = seekBar.getProgress();
                    if (progress == (int) seekBar.getMax()) {
                        break;
                    }
                    // The upper limit mirrors case 4: with max 20, a bar at 20 stays and sends
                    // nothing, while 19 becomes 20.
                    seekBar.setProgress(progress + 1);
                    fragment.applyYProgress();
                }
                break;
            }
            case 6: {
                MatrixSettingFragment fragment = this.fragment;
                if (fragment != null) {
                    // Cases 6 and 7 apply the same bounded one-step rule to seekBarThird and send
                    // the result through applyZProgress.
                    BubbleSeekBar seekBar = fragment.binding.seekBarThird;
                    int progress = seekBar.getProgress();
                    if (progress == (int) seekBar.getMin()) {
                        break;
                    }
                    seekBar.setProgress(progress - 1);
                    fragment.applyZProgress();
                }
                break;
            }
            case 7: {
                MatrixSettingFragment fragment = this.fragment;
                if (fragment != null) {
                    BubbleSeekBar seekBar = fragment.binding.seekBarThird;
                    int progress = seekBar.getProgress();
                    if (progress == (int) seekBar.getMax()) {
                        break;
                    }
                    seekBar.setProgress(progress + 1);
                    fragment.applyZProgress();
                }
                break;
            }
            case 8: {
                MatrixSettingFragment fragment = this.fragment;
                if (fragment != null) {
                    // The switch has already toggled when the click arrives, so isChecked is the
                    // new state: checked sends 1 and unchecked sends 0.
                    Switch powerSwitch = (Switch) callbackArg_0;
                    fragment.stylePresenter.setPowerState(powerSwitch.isChecked() ? 1 : 0);
                }
                break;
            }
            case 9: {
                MatrixSettingFragment fragment = this.fragment;
                // Without a matrix model the switch changes on screen but nothing is sent. An
                // empty device list also sends nothing.
                if (fragment != null && fragment.matrixModel != null) {
                    Switch autoModeSwitch = (Switch) callbackArg_0;
                    // the auto mode command goes to every device of the matrix
                    for (MatrixDeviceModel model : fragment.matrixModel.deviceList) {
                        // Each device is looked up by its number. A device with no session still
                        // gets sendPacket, with a null channel. The same command bytes are built
                        // for each device, with the switch state as the only value.
                        DeviceConnect connect = MatrixDeviceRegistry.instance.getSession(model.getDeviceNo());
                        int checked = autoModeSwitch.isChecked() ? 1 : 0;
                        DeviceController.sendPacket(HexUtils.encode(HexUtils.buildCommand(14, 1, new int[]{checked})),
                                connect != null ? connect.channel : null);
                    }
                }
                break;
            }
            case 10: {
                MatrixSettingFragment fragment = this.fragment;
                if (fragment != null) {
                    Switch flipSwitch = (Switch) callbackArg_0;
                    // The flip state goes out through sendVolume as 1 for checked and 0 for
                    // unchecked.
                    fragment.stylePresenter.sendVolume(flipSwitch.isChecked() ? 1 : 0);
                }
                break;
            }
            case 11: {
                // no action is bound to this view
                break;
            }
            case 12: {
                MatrixSettingFragment fragment = this.fragment;
                if (fragment != null) {
                    Context context = fragment.getContext();
                    Objects.requireNonNull(context);
                    MaterialDialog dialog = new MaterialDialog(context, ModalDialog.INSTANCE);
                    dialog.title(com.prinefen.middle.R.string.set_single_device, null);
                    dialog.message(com.prinefen.middle.R.string.set_singledevice_tips, null, null);
                    dialog.negativeButton(com.prinefen.middle.R.string.dialog_cancel, null, new CloseDialogAction(dialog));
                    dialog.positiveButton(com.prinefen.middle.R.string.dialog_sure, null,
                            new ResetAndDismissAction(fragment, dialog));
                    // With both flags off, back presses and touches outside the dialog do not
                    // close it, so it ends only through one of its two buttons.
                    dialog.cancelable(false);
                    dialog.cancelOnTouchOutside(false);
                    dialog.show();
                }
                break;
            }
            case 13: {
                MatrixSettingFragment fragment = this.fragment;
                if (fragment != null) {
                    // Only the presenter request is sent here. Nothing in this class waits for or
                    // handles a reply.
                    fragment.stylePresenter.sendRefresh();
                }
                break;
            }
            case 14: {
                MatrixSettingFragment fragment = this.fragment;
                if (fragment != null) {
                    // The version request is sent first, but the dialog shows whatever colorConfig
                    // holds when it is built. That may come from an earlier reply.
                    fragment.stylePresenter.sendReset();
                    String fpgaVersion;
                    String mcuVersion;
                    String armVersion;
                    // Without version info (colorConfig), all three strings are empty and the firmware lines are
                    // left out of the message.
                    if (fragment.colorConfig != null) {
                        fpgaVersion = String.valueOf(fragment.colorConfig.fpga);
                        // Inside this branch colorConfig is already non-null, so the repeated
                        // checks always take their first branch.
                        mcuVersion = String.valueOf(fragment.colorConfig != null ? fragment.colorConfig.mcu : null);
                        armVersion = String.valueOf(fragment.colorConfig != null ? fragment.colorConfig.arm : null);
                    } else {
                        fpgaVersion = "";
                        mcuVersion = "";
                        armVersion = "";
                    }
                    // For example, fpga 3, arm 7 and mcu 2 add a blank line followed by FPGA:3,
                    // ARM:7 and MCU:2 under the fixed app version line.
                    String firmwareText = !AppUtils.isEmpty(mcuVersion)
                            ? "\r\n\r\nFPGA:" + fpgaVersion + "\r\nARM:" + armVersion + "\r\nMCU:" + mcuVersion
                            : "";
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                    Context context = fragment.getContext();
                    Objects.requireNonNull(context);
                    builder.setTitle(context.getResources().getString(com.prinefen.middle.R.string.about));
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    // trimIndent drops the final line, which holds only spaces. Because the first
                    // line has no indent, the other lines are not shifted.
                    builder.setMessage(StringsKt.trimIndent("APP VERSION:2.0.8" + firmwareText + "\n            "));
                    // The positive button only closes the dialog. The negative button shows a
                    // progress dialog and runs aboutUpdateRoutine, which checks the network and the
                    // app's version and answers with its own dialog.
                    builder.setPositiveButton(com.prinefen.middle.R.string.dialog_sure, null);
                    builder.setNegativeButton(com.prinefen.middle.R.string.btn_checkversion, (dialogInterface, which) -> {
                        ProgressDialog progressDialog = new ProgressDialog(fragment.requireContext());
                        progressDialog.show();
                        // GlobalScope ties the job to no lifecycle, so leaving the screen does not
                        // cancel the routine. It runs on the IO dispatcher and receives the
                        // fragment and the progress dialog already on screen.
                        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                                (scope, continuation) -> AboutUpdateRoutineKt.aboutUpdateRoutine(fragment, progressDialog, continuation));
                    });
                    builder.show();
                }
                break;
            }
            case 15: {
                MatrixSettingFragment fragment = this.fragment;
                if (fragment != null) {
                    // Navigates to the color test screen with no arguments.
                    NavHostFragment.findNavController(fragment)
                            .navigate(com.prinefen.middle.R.id.action_matrixSettingFragment_to_colorTestFragment, null);
                }
                break;
            }
            // Any id outside 1 to 15 is ignored.
            default:
                break;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): viewModel.connected
        flag 2 (0x4L): viewModel.saving
        flag 3 (0x8L): controlPanel
        flag 4 (0x10L): viewModel.selectedDeviceLive
        flag 5 (0x20L): viewModel.busy
        flag 6 (0x40L): viewModel.ready
        flag 7 (0x80L): selectedValue
        flag 8 (0x100L): fragment
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): invalidateAll()
    flag mapping end*/
}
