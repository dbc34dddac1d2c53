/*
 * Mirrors the device settings carried by the socket handler's current settings message into
 * observable holders for a settings screen. refreshFromSocket runs at ON_CREATE through the
 * lifecycle hook or can be called directly. It copies the mode, volume, timeout, delay and option
 * values from that message, while two options come from AppConfig instead. The mode arrives as a
 * number and is turned into text through modeNames. Only the Context constructor fills modeNames,
 * so that constructor must be used for the mode text to be non-null.
 */
package com.prinefen.middle.ui.platform.coeus.viewmodel;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.base.AppConfig;
import com.prinefen.middle.ui.platform.coeus.socket.CoeusSocketHandler;
import common.coeus.core.message.CoeusSettingsMessage;

public class CoeusSettingViewModel extends BaseViewModel implements LifecycleObserver {

	private boolean initialized = false;
	// Display names indexed by the mode value from the settings message
	private String[] modeNames = new String [3];
	/**
	 * modeNames is still all null when this initializer runs, so modeName starts out holding null
	 * rather than a display name.
	 */
	private MutableLiveData<String> modeName = new MutableLiveData(modeNames[0]);
	private MutableLiveData<Integer> volumeLevel = new MutableLiveData(0);
	private MutableLiveData<Integer> timeoutSeconds = new MutableLiveData(0);
	private MutableLiveData<Integer> delayMs = new MutableLiveData(0);
	private MutableLiveData<Boolean> optionOne = new MutableLiveData(false);
	private MutableLiveData<Boolean> optionTwo = new MutableLiveData(false);
	private MutableLiveData<Boolean> optionThree = new MutableLiveData(false);

	/**
	 * Mode value 0 maps to setting_mode_3, 1 to setting_mode_1 and 2 to setting_mode_2. The array
	 * index is therefore the raw mode value, not the number in the resource name.
	 */
	public CoeusSettingViewModel(Context context) {
		modeNames[0] = context.getResources().getString(R.string.setting_mode_3);
		modeNames[1] = context.getResources().getString(R.string.setting_mode_1);
		modeNames[2] = context.getResources().getString(R.string.setting_mode_2);
	}

	/**
	 * This constructor leaves all three entries of modeNames null, so any mode name taken from the
	 * array is null.
	 */
	public CoeusSettingViewModel() {
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
	private void onCreate() {
		refreshFromSocket();
	}

	public void setOptionFive(boolean flag) {
		optionFive.j(flag);
	}

	public void setOptionOne(Boolean flag) {
		optionOne.j(flag);
	}

	public void setOptionThree(Boolean flag) {
		optionThree.j(flag);
	}

	public void setOptionTwo(Boolean flag) {
		optionTwo.j(flag);
	}

	public void setDelayMs(int seconds) {
		delayMs.j(seconds);
	}

	public void setOptionSeven(boolean flag) {
		optionSeven.j(flag);
	}

	public void setTimeoutSeconds(int seconds) {
		timeoutSeconds.j(seconds);
	}

	public void setOptionSix(boolean flag) {
		optionSix.j(flag);
	}

	public void setModeName(String name) {
		modeName.j(name);
	}

	public void setOptionFour(boolean flag) {
		optionFour.j(flag);
	}

	public void setVolumeLevel(int level) {
		volumeLevel.j(level);
	}

	private MutableLiveData<Boolean> optionSeven = new MutableLiveData(false);
	private MutableLiveData<Boolean> optionSix = new MutableLiveData(false);
	private MutableLiveData<Boolean> optionFive = new MutableLiveData(false);
	private MutableLiveData<Boolean> optionFour = new MutableLiveData(false);

	public MutableLiveData<Boolean> getOptionFive() {
		return optionFive;
	}

	public MutableLiveData<Boolean> getOptionOne() {
		return optionOne;
	}

	public MutableLiveData<Boolean> getOptionThree() {
		return optionThree;
	}

	public MutableLiveData<Boolean> getOptionTwo() {
		return optionTwo;
	}

	public MutableLiveData<Integer> getDelayMs() {
		return delayMs;
	}

	public MutableLiveData<Boolean> getOptionSeven() {
		return optionSeven;
	}

	public MutableLiveData<Integer> getTimeoutSeconds() {
		return timeoutSeconds;
	}

	public MutableLiveData<Boolean> getOptionSix() {
		return optionSix;
	}

	public MutableLiveData<String> getModeName() {
		return modeName;
	}

	/**
	 * index must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public String getModeNameAt(int index) {
		return modeNames[index];
	}

	public MutableLiveData<Boolean> getOptionFour() {
		return optionFour;
	}

	public MutableLiveData<Integer> getVolumeLevel() {
		return volumeLevel;
	}

	/**
	 * getMode is used directly as an array index, so a mode outside 0 to 2 throws
	 * ArrayIndexOutOfBoundsException. With no message, only the mode name is reset to
	 * modeNames[0]; every other holder keeps what it had.
	 */
	public void refreshFromSocket() {
		CoeusSettingsMessage info = CoeusSocketHandler.getInstance().getVersionInfo();
		if (info!=null){
			setModeName(modeNames[info.getMode()]);
			setVolumeLevel(info.getVolumeLevel());
			setTimeoutSeconds(info.getTimeoutSeconds());
			setDelayMs(info.getDelayMs());
			setOptionOne(info.getOptionOne());
			setOptionTwo(info.getOptionTwo());
			setOptionThree(info.getOptionThree());
			// optionSix arrives as a number and becomes true only when it equals 1, so 0 or 2 both
			// give false.
			setOptionSix(info.getOptionSix() ==1);
			// These two ignore the message: optionSeven follows feature X and optionFive follows
			// feature T in AppConfig.
			setOptionSeven(AppConfig.isFeatureXEnabled());
			setOptionFive(AppConfig.isFeatureTEnabled());
		}else {
			setModeName(modeNames[0]);
		}
	}

	public boolean isInitialized() {
		return initialized;
	}
}
