/*
 * Binds a settings screen's switches, seek bars, texts and row visibility to LiveData held by a
 * SettingViewModel, and routes user events to a WldySettingFragment. Observers registered in
 * executeBindings report changes through onFieldChange, which sets one dirty bit per observable.
 * setViewModel, setFragment and invalidateAll set higher bits, and requestRebind leads to
 * executeBindings, which snapshots and clears the flags and redraws only the views whose bits are
 * set. Clicks, checked changes and seek-bar releases arrive through proxy listeners that carry a
 * small source id, and onViewClick, onItemChecked and onSeekProgress branch on that id to post new
 * values and call the fragment. The three seek bars also write their progress straight into the
 * view model through inverse listeners.
 */
package app.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.Navigation;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.setting.WldySettingFragment;
import com.zhy.autolayout.AutoLinearLayout;
import app.ui.listener.CheckedChangeListener;
import app.ui.listener.ClickListener;
import app.ui.listener.SeekBarProxyListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.image.PlayerViewModel;
import app.model.result.AutoStartCommand;
import app.model.result.BreathLightCommand;
import app.model.result.PlayModeCommand;
import setting.ui.SettingViewModel;

import java.util.Arrays;
import java.util.Objects;

public class SettingFragmentBinding extends SettingBinding implements CheckedChangeListener.CheckedChangeCallback, ClickListener.ClickCallback, SeekBarProxyListener.SeekBarCallback {
    // Two-way binding: writes the seek bar progress back into the view model.
    public InverseBindingListener scaleProgressListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Attached to volumeSeekBar during the first full pass, so level follows every
            // progress change while dragging, not only the release; a null view model or a null
            // level drops the value.
            int progress = volumeSeekBar.getProgress();
            SettingViewModel viewModel = settingViewModel;
            if (viewModel != null) {
                MutableLiveData<Integer> level = viewModel.getLevel();
                if (level != null) {
                    level.setValue(progress);
                }
            }
        }
    };
    /**
     * Same pattern for brightnessSeekBar, writing its progress into speed.
     */
    public InverseBindingListener secondProgressListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int progress = brightnessSeekBar.getProgress();
            SettingViewModel viewModel = settingViewModel;
            if (viewModel != null) {
                MutableLiveData<Integer> speed = viewModel.getSpeed();
                if (speed != null) {
                    speed.setValue(progress);
                }
            }
        }
    };
    /**
     * Same pattern for progressSeekBar, writing its progress into mode.
     */
    public InverseBindingListener thirdProgressListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int progress = progressSeekBar.getProgress();
            SettingViewModel viewModel = settingViewModel;
            if (viewModel != null) {
                MutableLiveData<Integer> mode = viewModel.getMode();
                if (mode != null) {
                    mode.setValue(progress);
                }
            }
        }
    };
    /**
     * This row, secondSettingRow, thirdSettingRow and scrollLayout are shown or hidden together by
     * switchThree in executeBindings.
     */
    public final LinearLayout firstSettingRow;
    /**
     * Shown only while loading is TRUE; see executeBindings.
     */
    public final LinearLayout timeSettingRow;
    public final AutoLinearLayout secondSettingRow;
    public final AutoLinearLayout thirdSettingRow;
    /**
     * Its click carries source id 10, which sends the next play mode.
     */
    public final ImageView firstActionIcon;
    /**
     * Its click carries source id 13, which navigates to the upload screen.
     */
    public final ImageView extraActionIcon;
    /**
     * The ordinal in each listener name does not match the source id it carries; the constructor
     * assigns the ids that onViewClick, onItemChecked and onSeekProgress branch on.
     */
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;
    public final View.OnClickListener thirdClickListener;
    public final CompoundButton.OnCheckedChangeListener autoStartCheckedListener;
    public final CompoundButton.OnCheckedChangeListener breathLightCheckedListener;
    public final View.OnClickListener eighthClickListener;
    public final View.OnClickListener fifthClickListener;
    public final View.OnClickListener fourthClickListener;
    /**
     * These fire only when the user lifts a finger from the seek bar, unlike the inverse listeners
     * above, which fire on each change.
     */
    public final SeekBarBindingAdapter.OnStopTrackingTouch secondSeekListener;
    public final SeekBarBindingAdapter.OnStopTrackingTouch thirdSeekListener;
    public final SeekBarBindingAdapter.OnStopTrackingTouch firstSeekListener;
    public final View.OnClickListener seventhClickListener;
    public final View.OnClickListener sixthClickListener;
    /**
     * Bits 1 to 128 stand for the eight LiveData slots 0 to 7 (switchThree, statusText, switchTwo,
     * loading, switchOne, mode, level, speed); 256 marks a new view model, 512 a new fragment and
     * 1024 a full rebind. The -1 start is replaced by 1024 when the constructor calls
     * invalidateAll. All access goes through synchronized(this).
     */
    public long dirtyFlags = -1L;

    public SettingFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the 23 views of the inflated layout into an array indexed by binding
        // slot, which the private constructor then reads by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, (android.util.SparseIntArray) null));
    }

    private SettingFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots, matching cases 0 to 7 in onFieldChange; the
        // remaining slots are passed to the superclass view fields.
        super(bindingComponent, root, 8, (LinearLayout) bindings[13], (LinearLayout) bindings[11], (AutoLinearLayout) bindings[14], (LinearLayout) bindings[9], (LinearLayout) bindings[7], (Switch) bindings[18], (Switch) bindings[20], (SeekBar) bindings[12], (SeekBar) bindings[8], (SeekBar) bindings[4], (TextView) bindings[10], (TextView) bindings[6], (TextView) bindings[15], (TextView) bindings[2], (LinearLayout) bindings[5], (LinearLayout) bindings[3]);
        // Clearing each tag removes the binding marker that mapBindings used to find the view.
        this.topLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.scrollLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.footerLayout.setTag(null);
        ((AutoLinearLayout) bindings[0]).setTag(null);
        this.firstSettingRow = (LinearLayout) bindings[1];
        this.firstSettingRow.setTag(null);
        this.firstActionIcon = (ImageView) bindings[16];
        this.firstActionIcon.setTag(null);
        this.secondSettingRow = (AutoLinearLayout) bindings[17];
        this.secondSettingRow.setTag(null);
        this.thirdSettingRow = (AutoLinearLayout) bindings[19];
        this.thirdSettingRow.setTag(null);
        this.timeSettingRow = (LinearLayout) bindings[21];
        this.timeSettingRow.setTag(null);
        this.extraActionIcon = (ImageView) bindings[22];
        this.extraActionIcon.setTag(null);
        this.pushSwitch.setTag(null);
        this.soundSwitch.setTag(null);
        this.volumeSeekBar.setTag(null);
        this.brightnessSeekBar.setTag(null);
        this.progressSeekBar.setTag(null);
        this.versionText.setTag(null);
        this.cacheText.setTag(null);
        this.languageText.setTag(null);
        this.accountText.setTag(null);
        this.aboutLayout.setTag(null);
        this.logoutLayout.setTag(null);
        // Storing this binding under the dataBinding tag lets the root view be mapped back to it
        // later.
        root.setTag(R.id.dataBinding, this);
        // The numbers are source ids handed back to onItemChecked, onViewClick and
        // onSeekProgress. Changing one means changing the matching branch there.
        this.autoStartCheckedListener = new CheckedChangeListener(this, 11);
        this.firstClickListener = new ClickListener(this, 6);
        this.firstSeekListener = new SeekBarProxyListener(this, 2);
        this.secondSeekListener = new SeekBarProxyListener(this, 8);
        this.secondClickListener = new ClickListener(this, 7);
        this.thirdClickListener = new ClickListener(this, 3);
        this.fourthClickListener = new ClickListener(this, 1);
        this.fifthClickListener = new ClickListener(this, 9);
        this.sixthClickListener = new ClickListener(this, 4);
        this.breathLightCheckedListener = new CheckedChangeListener(this, 12);
        this.seventhClickListener = new ClickListener(this, 10);
        this.thirdSeekListener = new SeekBarProxyListener(this, 5);
        this.eighthClickListener = new ClickListener(this, 13);
        // Every listener must exist before this call, because the first pass it schedules (bit
        // 1024) attaches them to the views.
        invalidateAll();
    }

    /**
     * Takes the pending bits and, for each affected observable, reads its current value and
     * re-registers the observer. It then pushes only the matching view updates. A bit value is
     * absent from a mask only when nothing touching that view changed.
     */
    @Override
    public void executeBindings() {
        String levelValueString;
        int timeSettingVisible;
        int timeSettingVisibleBinding;
        String modeValueString;
        boolean autoStartBinding;
        String statusTextValue;
        int mode;
        int level;
        int speed;
        String speedValueString;
        boolean switchTwo;
        long flags;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SettingViewModel settingViewModel2 = this.settingViewModel;
        // 1535 is 1024 + 256 + 255: a full rebind, a new view model, or any of the eight
        // observable bits. A change of fragment alone (512) skips every read.
        if ((1535 & flags) != 0) {
            // 1281 is 1024 + 256 + 1, the bits that can change switchThree.
            long extendedFlags = flags & 1281;
            // 8 is View.GONE, the value kept for timeSettingRow unless loading turns out TRUE.
            timeSettingVisibleBinding = 8;
            if (extendedFlags != 0) {
                MutableLiveData<Boolean> mutableLiveData;
                if (settingViewModel2 != null) {
                    // switchThree is created lazily, starting FALSE, so the extended rows start
                    // hidden.
                    if (settingViewModel2.switchThree == null) {
                        settingViewModel2.switchThree = new MutableLiveData<>(Boolean.FALSE);
                    // Checked once, when it is created: a post on every pass would bring the pass back without end.
                    // Extended settings are shown only for devices whose name starts with a known prefix.
                    for (String prefix : Arrays.asList(SettingViewModel.supportedVersions)) {
                        // postValue is delivered later on the main thread, so this pass still
                        // reads FALSE. The posted TRUE then comes back through onFieldChange case
                        // 0, sets bit 1 and causes a second pass that shows the rows. A second
                        // matching prefix only posts TRUE again.
                        if (PlayerViewModel.Holder.instance.wifiSsid.getValue().startsWith(prefix)) {
                            settingViewModel2.switchThree.postValue(Boolean.TRUE);
                        }
                    }
                    }
                    mutableLiveData = settingViewModel2.switchThree;
                } else {
                    mutableLiveData = null;
                }
                // Slot 0 ties this LiveData to onFieldChange case 0. Passing null when there is no
                // view model drops any observer left from an earlier model.
                updateLiveDataRegistration(0, mutableLiveData);
                // safeUnbox turns a null value into false, so a missing view model or value keeps
                // the rows hidden.
                boolean extendedVisible = ViewDataBinding.safeUnbox(mutableLiveData != null ? mutableLiveData.getValue() : null);
                if (extendedFlags != 0) {
                    flags = extendedVisible ? flags | 16384 : flags | 8192;
                }
                // For example, switchThree TRUE gives 0 (View.VISIBLE), and FALSE or null gives 8
                // (View.GONE).
                timeSettingVisible = extendedVisible ? 0 : 8;
            } else {
                timeSettingVisible = 0;
            }
            // 1282 is 1024 + 256 + 2, the bits for statusText.
            if ((1282 & flags) != 0) {
                MutableLiveData<String> mutableLiveData2;
                if (settingViewModel2 != null) {
                    if (settingViewModel2.statusText == null) {
                        // Created with an empty string so languageText starts blank rather than
                        // null.
                        settingViewModel2.statusText = new MutableLiveData<>("");
                    }
                    mutableLiveData2 = settingViewModel2.statusText;
                } else {
                    mutableLiveData2 = null;
                }
                updateLiveDataRegistration(1, mutableLiveData2);
                if (mutableLiveData2 != null) {
                    statusTextValue = mutableLiveData2.getValue();
                } else {
                    statusTextValue = null;
                }
            } else {
                statusTextValue = null;
            }
            // 1284 is 1024 + 256 + 4; switchTwo drives soundSwitch.
            if ((1284 & flags) != 0) {
                MutableLiveData<Boolean> mutableLiveData3 = settingViewModel2 != null ? settingViewModel2.getSwitchTwo() : null;
                updateLiveDataRegistration(2, mutableLiveData3);
                switchTwo = ViewDataBinding.safeUnbox(mutableLiveData3 != null ? mutableLiveData3.getValue() : null);
            } else {
                switchTwo = false;
            }
            // 1288 is 1024 + 256 + 8; loading drives timeSettingRow.
            long loadingFlags = flags & 1288;
            if (loadingFlags != 0) {
                MutableLiveData<Boolean> mutableLiveData4 = settingViewModel2 != null ? settingViewModel2.loading : null;
                updateLiveDataRegistration(3, mutableLiveData4);
                boolean timeSettingVisible2 = ViewDataBinding.safeUnbox(mutableLiveData4 != null ? mutableLiveData4.getValue() : null);
                if (loadingFlags != 0) {
                    flags = timeSettingVisible2 ? flags | 4096 : flags | 2048;
                }
                // loading TRUE shows timeSettingRow (0); FALSE or null leaves the GONE value set
                // above.
                if (timeSettingVisible2) {
                    timeSettingVisibleBinding = 0;
                }
            } else {
                timeSettingVisibleBinding = 0;
            }
            // 1296 is 1024 + 256 + 16; switchOne drives pushSwitch.
            if ((1296 & flags) != 0) {
                MutableLiveData<Boolean> mutableLiveData5 = settingViewModel2 != null ? settingViewModel2.getSwitchOne() : null;
                updateLiveDataRegistration(4, mutableLiveData5);
                autoStartBinding = ViewDataBinding.safeUnbox(mutableLiveData5 != null ? mutableLiveData5.getValue() : null);
            } else {
                autoStartBinding = false;
            }
            // 1312 is 1024 + 256 + 32. A null view model or value gives progress 0 and a null
            // text.
            if ((1312 & flags) != 0) {
                MutableLiveData<Integer> mutableLiveData6 = settingViewModel2 != null ? settingViewModel2.getMode() : null;
                updateLiveDataRegistration(5, mutableLiveData6);
                Integer modeValue = mutableLiveData6 != null ? mutableLiveData6.getValue() : null;
                mode = ViewDataBinding.safeUnbox(modeValue);
                modeValueString = modeValue != null ? modeValue.toString() : null;
            } else {
                modeValueString = null;
                mode = 0;
            }
            // 1344 is 1024 + 256 + 64; level drives volumeSeekBar and versionText.
            if ((1344 & flags) != 0) {
                MutableLiveData<Integer> mutableLiveData7 = settingViewModel2 != null ? settingViewModel2.getLevel() : null;
                updateLiveDataRegistration(6, mutableLiveData7);
                Integer levelValue = mutableLiveData7 != null ? mutableLiveData7.getValue() : null;
                level = ViewDataBinding.safeUnbox(levelValue);
                if (levelValue != null) {
                    levelValueString = levelValue.toString();
                } else {
                    levelValueString = null;
                }
            } else {
                levelValueString = null;
                level = 0;
            }
            // 1408 is 1024 + 256 + 128; speed drives brightnessSeekBar and cacheText.
            if ((1408 & flags) != 0) {
                MutableLiveData<Integer> mutableLiveData8 = settingViewModel2 != null ? settingViewModel2.getSpeed() : null;
                updateLiveDataRegistration(7, mutableLiveData8);
                Integer speedValue = mutableLiveData8 != null ? mutableLiveData8.getValue() : null;
                speed = ViewDataBinding.safeUnbox(speedValue);
                if (speedValue != null) {
                    speedValueString = speedValue.toString();
                } else {
                    speedValueString = null;
                }
            } else {
                speedValueString = null;
                speed = 0;
            }
        } else {
            // These defaults are never pushed to a view, because every view block below also needs
            // a bit contained in 1535.
            speedValueString = null;
            timeSettingVisibleBinding = 0;
            statusTextValue = null;
            timeSettingVisible = 0;
            autoStartBinding = false;
            switchTwo = false;
            mode = 0;
            modeValueString = null;
            level = 0;
            speed = 0;
            levelValueString = null;
        }
        // Bit 1024 is set only by invalidateAll, so the listeners are attached on the first pass
        // and again after any later invalidateAll.
        if ((1024 & flags) != 0) {
            this.topLayout.setOnClickListener(this.fifthClickListener);
            this.contentLayout.setOnClickListener(this.secondClickListener);
            this.headerLayout.setOnClickListener(this.firstClickListener);
            this.footerLayout.setOnClickListener(this.sixthClickListener);
            this.firstActionIcon.setOnClickListener(this.seventhClickListener);
            this.extraActionIcon.setOnClickListener(this.eighthClickListener);
            // The null third argument means the checked state has no inverse listener; switch
            // changes reach the view model only through onItemChecked and the fragment.
            CompoundButtonBindingAdapter.setListeners(this.pushSwitch, this.autoStartCheckedListener, null);
            CompoundButtonBindingAdapter.setListeners(this.soundSwitch, this.breathLightCheckedListener, null);
            // volumeSeekBar reports its release with source id 8, and its inverse listener writes
            // level.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.volumeSeekBar, null, this.secondSeekListener, null, this.scaleProgressListener);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.brightnessSeekBar, null, this.thirdSeekListener, null, this.secondProgressListener);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.progressSeekBar, null, this.firstSeekListener, null, this.thirdProgressListener);
            this.aboutLayout.setOnClickListener(this.thirdClickListener);
            this.logoutLayout.setOnClickListener(this.fourthClickListener);
        }
        // These four rows switch between visible and gone together, following switchThree.
        if ((flags & 1281) != 0) {
            this.scrollLayout.setVisibility(timeSettingVisible);
            this.firstSettingRow.setVisibility(timeSettingVisible);
            this.secondSettingRow.setVisibility(timeSettingVisible);
            this.thirdSettingRow.setVisibility(timeSettingVisible);
        }
        if ((flags & 1288) != 0) {
            this.timeSettingRow.setVisibility(timeSettingVisibleBinding);
        }
        if ((flags & 1296) != 0) {
            // The adapter calls setChecked only when the state differs. The checked callback that
            // this triggers reaches onItemChecked with id 11, which sends nothing because
            // switchOne already matches.
            CompoundButtonBindingAdapter.setChecked(this.pushSwitch, autoStartBinding);
        }
        if ((flags & 1284) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.soundSwitch, switchTwo);
        }
        if ((flags & 1344) != 0) {
            // The seek bar takes the unboxed number, and the text shows the same number as a
            // string, or null when there is no value.
            SeekBarBindingAdapter.setProgress(this.volumeSeekBar, level);
            TextViewBindingAdapter.setText(this.versionText, levelValueString);
        }
        if ((flags & 1408) != 0) {
            SeekBarBindingAdapter.setProgress(this.brightnessSeekBar, speed);
            TextViewBindingAdapter.setText(this.cacheText, speedValueString);
        }
        if ((flags & 1312) != 0) {
            SeekBarBindingAdapter.setProgress(this.progressSeekBar, mode);
            TextViewBindingAdapter.setText(this.accountText, modeValueString);
        }
        if ((flags & 1282) != 0) {
            // Shows statusText.
            TextViewBindingAdapter.setText(this.languageText, statusTextValue);
        }
    }

    /**
     * True while any dirty bit is set, meaning a later executeBindings pass still has views to
     * update.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Assigns rather than ORs 1024. Every mask in executeBindings includes 1024, so the next pass
     * re-reads all observables and reattaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1024;
        }
        requestRebind();
    }

    /**
     * Ids 1 and 32 are the same ids that setFragment and setViewModel pass to
     * notifyPropertyChanged. Returning false tells the caller that this layout has no such
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setFragment((WldySettingFragment) variable);
        } else if (32 == variableId) {
            setViewModel((SettingViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration in executeBindings, so each
     * case handles one LiveData; an unknown slot reports no change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSettingViewModelExtendedSettingsVisible((MutableLiveData) object, fieldId);
            case 1:
                return onChangeSettingViewModelStatusText((MutableLiveData) object, fieldId);
            case 2:
                return onChangeSettingViewModelSwitchTwo((MutableLiveData) object, fieldId);
            case 3:
                return onChangeSettingViewModelLoading((MutableLiveData) object, fieldId);
            case 4:
                return onChangeSettingViewModelSwitchOne((MutableLiveData) object, fieldId);
            case 5:
                return onChangeSettingViewModelMode((MutableLiveData) object, fieldId);
            case 6:
                return onChangeSettingViewModelLevel((MutableLiveData) object, fieldId);
            case 7:
                return onChangeSettingViewModelSpeed((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Called when the user releases a seek bar: id 2 comes from progressSeekBar (mode, setVolume),
     * 8 from volumeSeekBar (level, setWordSetting) and 5 from brightnessSeekBar (speed,
     * sendByteSetting). Any other id does nothing.
     */
    @Override
    public void onSeekProgress(int sourceId, SeekBar seekBar) {
        if (sourceId == 2) {
            WldySettingFragment WldySettinggFragment = this.settingFragment;
            // With no fragment set, the release is ignored.
            if ((WldySettinggFragment == null ? 0 : 1) != 0) {
                Objects.requireNonNull(WldySettinggFragment);
                int progress = seekBar.getProgress();
                SettingViewModel settingViewModel = WldySettinggFragment.viewModel;
                // The inverse listener has already written this progress during the drag; posting
                // it again also reaches the LiveData from any thread before the fragment is told.
                settingViewModel.mode.postValue(progress);
                WldySettinggFragment.setVolume(progress);
            }
        } else if (sourceId != 5) {
            if (sourceId == 8) {
                WldySettingFragment WldySettinggFragment2 = this.settingFragment;
                if ((WldySettinggFragment2 == null ? 0 : 1) != 0) {
                    Objects.requireNonNull(WldySettinggFragment2);
                    int progress2 = seekBar.getProgress();
                    SettingViewModel settingViewModel2 = WldySettinggFragment2.viewModel;
                    settingViewModel2.level.postValue(progress2);
                    WldySettinggFragment2.setWordSetting(progress2);
                }
            }
        } else {
            // Source id 5, brightnessSeekBar.
            WldySettingFragment WldySettinggFragment3 = this.settingFragment;
            if ((WldySettinggFragment3 == null ? 0 : 1) != 0) {
                Objects.requireNonNull(WldySettinggFragment3);
                int progress3 = seekBar.getProgress();
                SettingViewModel settingViewModel3 = WldySettinggFragment3.viewModel;
                settingViewModel3.speed.postValue(progress3);
                WldySettinggFragment3.sendByteSetting(progress3);
            }
        }
    }

    /**
     * Sends a command only when the new switch state differs from the view model. For example,
     * checking pushSwitch while switchOne is FALSE sends the auto-start open code, and unchecking
     * while it is TRUE sends close. A null value or an already matching value sends nothing, which
     * also silences the callback caused by setChecked in executeBindings. The view model is not
     * changed here.
     */
    @Override
    public void onItemChecked(int sourceId, CompoundButton buttonView, boolean z) {
        if (sourceId == 11) {
            WldySettingFragment WldySettinggFragment = this.settingFragment;
            if ((WldySettinggFragment == null ? 0 : 1) != 0) {
                if (z) {
                    Boolean settingBoolean = (Boolean) WldySettinggFragment.viewModel.getSwitchOne().getValue();
                    if (Boolean.FALSE.equals(settingBoolean)) {
                        WldySettinggFragment.commandSender.sendCommand35(AutoStartCommand.AUTO_START_SET.code, AutoStartCommand.AUTO_START_SET_OPEN.code);
                        return;
                    }
                    return;
                }
                Boolean settingBoolean2 = (Boolean) WldySettinggFragment.viewModel.getSwitchOne().getValue();
                if (Boolean.TRUE.equals(settingBoolean2)) {
                    WldySettinggFragment.commandSender.sendCommand35(AutoStartCommand.AUTO_START_SET.code, AutoStartCommand.AUTO_START_SET_CLOSE.code);
                }
            }
        } else if (sourceId == 12) {
            // Source id 12, soundSwitch: the same comparison against switchTwo, sending the
            // breathing-light open or close code through sendCommand34.
            WldySettingFragment WldySettinggFragment2 = this.settingFragment;
            if ((WldySettinggFragment2 == null ? 0 : 1) != 0) {
                if (z) {
                    Boolean settingBoolean3 = (Boolean) WldySettinggFragment2.viewModel.getSwitchTwo().getValue();
                    if (Boolean.FALSE.equals(settingBoolean3)) {
                        WldySettinggFragment2.commandSender.sendCommand34(BreathLightCommand.BREATH_LIGHT_SET.code, BreathLightCommand.BREATH_LIGHT_SET_OPEN.code);
                        return;
                    }
                    return;
                }
                Boolean settingBoolean4 = (Boolean) WldySettinggFragment2.viewModel.getSwitchTwo().getValue();
                if (Boolean.TRUE.equals(settingBoolean4)) {
                    WldySettinggFragment2.commandSender.sendCommand34(BreathLightCommand.BREATH_LIGHT_SET.code, BreathLightCommand.BREATH_LIGHT_SET_CLOSE.code);
                }
            }
        }
    }

    /**
     * The ids map as follows: 1 and 3 step mode down and up; 7 and 9 step level down and up; 4 and
     * 6 step speed down and up; 10 sends the next play mode; 13 navigates. Each step posts the new
     * value and then calls the fragment method used by the matching seek bar.
     */
    @Override
    public void onViewClick(int sourceId, View view) {
        // clampedLow (0) and clampedHigh (100) start at the bounds, so a step past a bound leaves
        // the bound as the result.
        int clampedLow = 0;
        if (sourceId != 1) {
            if (sourceId != 13) {
                int clampedHigh = 100;
                if (sourceId != 3) {
                    if (sourceId != 4) {
                        if (sourceId != 6) {
                            if (sourceId != 7) {
                                if (sourceId != 9) {
                                    if (sourceId == 10) {
                                        WldySettingFragment WldySettinggFragment = this.settingFragment;
                                        if ((WldySettinggFragment != null ? 1 : 0) != 0) {
                                            SettingViewModel settingViewModel = WldySettinggFragment.viewModel;
                                            // A missing selectedMode is stored as 0 before use.
                                            if (settingViewModel.selectedMode == null) {
                                                settingViewModel.selectedMode = 0;
                                            }
                                            // Cycles through the four play modes.
                                            int nextMode = (settingViewModel.selectedMode.intValue() + 1) % 4;
                                            // For example, selectedMode 3 gives (3 + 1) % 4 = 0.
                                            // selectedMode itself is not changed here.
                                            WldySettinggFragment.commandSender.sendCommand37(PlayModeCommand.PLAY_MODE_SET.code, nextMode);
                                        }
                                    }
                                } else {
                                    WldySettingFragment WldySettinggFragment2 = this.settingFragment;
                                    if ((WldySettinggFragment2 != null ? 1 : 0) != 0) {
                                        // Level is capped at 360 rather than at clampedHigh: 360 +
                                        // 1 = 361 becomes 360.
                                        int currentValue = ((Integer) WldySettinggFragment2.viewModel.getLevel().getValue()).intValue() + 1;
                                        if (currentValue > 360) {
                                            currentValue = 360;
                                        }
                                        SettingViewModel settingViewModel2 = WldySettinggFragment2.viewModel;
                                        settingViewModel2.level.postValue(currentValue);
                                        WldySettinggFragment2.setWordSetting(currentValue);
                                    }
                                }
                            } else {
                                WldySettingFragment WldySettinggFragment3 = this.settingFragment;
                                if ((WldySettinggFragment3 == null ? 0 : 1) != 0) {
                                    // Level 0 - 1 = -1 fails the check, so clampedLow stays 0.
                                    int currentValue2 = ((Integer) WldySettinggFragment3.viewModel.getLevel().getValue()).intValue() - 1;
                                    if (currentValue2 >= 0) {
                                        clampedLow = currentValue2;
                                    }
                                    SettingViewModel settingViewModel3 = WldySettinggFragment3.viewModel;
                                    settingViewModel3.level.postValue(clampedLow);
                                    WldySettinggFragment3.setWordSetting(clampedLow);
                                }
                            }
                        } else {
                            WldySettingFragment WldySettinggFragment4 = this.settingFragment;
                            if ((WldySettinggFragment4 != null ? 1 : 0) != 0) {
                                // Speed 99 becomes 100; speed 100 gives 101, which fails the
                                // check, so 100 is kept.
                                int currentValue3 = ((Integer) WldySettinggFragment4.viewModel.getSpeed().getValue()).intValue() + 1;
                                if (currentValue3 <= 100) {
                                    clampedHigh = currentValue3;
                                }
                                SettingViewModel settingViewModel4 = WldySettinggFragment4.viewModel;
                                settingViewModel4.speed.postValue(clampedHigh);
                                WldySettinggFragment4.sendByteSetting(clampedHigh);
                            }
                        }
                    } else {
                        WldySettingFragment WldySettinggFragment5 = this.settingFragment;
                        if ((WldySettinggFragment5 == null ? 0 : 1) != 0) {
                            int currentValue4 = ((Integer) WldySettinggFragment5.viewModel.getSpeed().getValue()).intValue() - 1;
                            if (currentValue4 >= 0) {
                                clampedLow = currentValue4;
                            }
                            SettingViewModel settingViewModel5 = WldySettinggFragment5.viewModel;
                            settingViewModel5.speed.postValue(clampedLow);
                            WldySettinggFragment5.sendByteSetting(clampedLow);
                        }
                    }
                } else {
                    WldySettingFragment WldySettinggFragment6 = this.settingFragment;
                    if ((WldySettinggFragment6 != null ? 1 : 0) != 0) {
                        // Mode uses the same cap of 100 as speed.
                        int currentValue5 = ((Integer) WldySettinggFragment6.viewModel.getMode().getValue()).intValue() + 1;
                        if (currentValue5 <= 100) {
                            clampedHigh = currentValue5;
                        }
                        SettingViewModel settingViewModel6 = WldySettinggFragment6.viewModel;
                        settingViewModel6.mode.postValue(clampedHigh);
                        WldySettinggFragment6.setVolume(clampedHigh);
                    }
                }
            } else {
                WldySettingFragment WldySettinggFragment7 = this.settingFragment;
                if ((WldySettinggFragment7 != null ? 1 : 0) != 0) {
                    Objects.requireNonNull(WldySettinggFragment7);
                    // The NavController is found from the clicked view, so the view must be inside
                    // a navigation host.
                    Navigation.findNavController(view).navigate(R.id.action_wldySettingFragment_to_uploadBinFragment, null);
                }
            }
        } else {
            WldySettingFragment WldySettinggFragment8 = this.settingFragment;
            if ((WldySettinggFragment8 == null ? 0 : 1) != 0) {
                // Mode 0 - 1 = -1 fails the check, so 0 is posted.
                int currentValue6 = ((Integer) WldySettinggFragment8.viewModel.getMode().getValue()).intValue() - 1;
                if (currentValue6 >= 0) {
                    clampedLow = currentValue6;
                }
                SettingViewModel settingViewModel7 = WldySettinggFragment8.viewModel;
                settingViewModel7.mode.postValue(clampedLow);
                WldySettinggFragment8.setVolume(clampedLow);
            }
        }
    }

    /**
     * Each handler of this kind accepts only field id 0, the id LiveData changes are reported
     * with. It sets the bit for its slot (here 1, slot 0) so that the next pass re-reads that
     * value.
     */
    private boolean onChangeSettingViewModelExtendedSettingsVisible(MutableLiveData<Boolean> mutableLiveData, int argValue) {
        if (argValue != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Slot 1; bit 2 redraws languageText.
     */
    private boolean onChangeSettingViewModelStatusText(MutableLiveData<String> mutableLiveData, int argValue) {
        if (argValue != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Slot 2; bit 4 redraws soundSwitch.
     */
    private boolean onChangeSettingViewModelSwitchTwo(MutableLiveData<Boolean> mutableLiveData, int argValue) {
        if (argValue != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Slot 3; bit 8 redraws timeSettingRow.
     */
    private boolean onChangeSettingViewModelLoading(MutableLiveData<Boolean> mutableLiveData, int argValue) {
        if (argValue != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Slot 4; bit 16 redraws pushSwitch.
     */
    private boolean onChangeSettingViewModelSwitchOne(MutableLiveData<Boolean> mutableLiveData, int argValue) {
        if (argValue != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Slot 5; bit 32 redraws progressSeekBar and accountText.
     */
    private boolean onChangeSettingViewModelMode(MutableLiveData<Integer> mutableLiveData, int argValue) {
        if (argValue != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Slot 6; bit 64 redraws volumeSeekBar and versionText.
     */
    private boolean onChangeSettingViewModelLevel(MutableLiveData<Integer> mutableLiveData, int argValue) {
        if (argValue != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Slot 7; bit 128 redraws brightnessSeekBar and cacheText.
     */
    private boolean onChangeSettingViewModelSpeed(MutableLiveData<Integer> mutableLiveData, int argValue) {
        if (argValue != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Bit 512 is in none of the masks in executeBindings, so the rebind redraws nothing. The
     * callbacks read settingFragment at event time, and while it is null every event is ignored.
     */
    @Override
    public void setFragment(WldySettingFragment Fragment) {
        this.settingFragment = Fragment;
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Bit 256 is in every observable mask, so the next pass reads and re-registers all eight
     * LiveData of the new model and drops the observers of the old one.
     */
    @Override
    public void setViewModel(SettingViewModel viewModel) {
        this.settingViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
}
