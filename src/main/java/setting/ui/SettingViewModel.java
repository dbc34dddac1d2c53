/*
 * ViewModel holding LiveData state for a settings page: mode, speed, level, two on/off switches
 * and a loading flag. The constructor reads four localized mode names from
 * MainApplication.appContext, so that context must be set before the ViewModel is created. The
 * getters create their LiveData lazily with defaults of 0 or false; statusText, switchThree and
 * selectedMode are left null by this class.
 */
package setting.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prinefen.middle.MainApplication;
import com.prinefen.middle.R;

/**
 * View model for the setting page.
 */
public class SettingViewModel extends ViewModel {

    /**
     * Holds a single entry.
     */
    public static final String[] supportedVersions = { "CS_V50" };
    public MutableLiveData<Integer> mode;
    public MutableLiveData<Integer> speed;
    public MutableLiveData<Integer> level;
    public MutableLiveData<String> statusText;
    public Integer selectedMode;
    public MutableLiveData<Boolean> switchOne;
    public MutableLiveData<Boolean> switchTwo;
    public MutableLiveData<Boolean> switchThree;
    public String[] modeNames;
    public MutableLiveData<Boolean> loading;

    public SettingViewModel() {
        // Fixed at four entries, indexed 0 to 3 by mode number.
        modeNames = new String[4];
        // Unlike the other LiveData fields, loading is created eagerly, so it is never null after
        // construction.
        loading = new MutableLiveData<>(false);
        modeNames[0] = MainApplication.appContext.getResources().getString(R.string.at32_setting_mode_0);
        modeNames[1] = MainApplication.appContext.getResources().getString(R.string.at32_setting_mode_1);
        modeNames[2] = MainApplication.appContext.getResources().getString(R.string.at32_setting_mode_2);
        modeNames[3] = MainApplication.appContext.getResources().getString(R.string.at32_setting_mode_3);
    }

    public MutableLiveData<Boolean> getSwitchOne() {
        // Lazily created, so code that reads the field directly before calling this getter sees
        // null.
        if (switchOne == null) {
            switchOne = new MutableLiveData<>(Boolean.FALSE);
        }
        return switchOne;
    }

    public MutableLiveData<Boolean> getSwitchTwo() {
        if (switchTwo == null) {
            switchTwo = new MutableLiveData<>(Boolean.FALSE);
        }
        return switchTwo;
    }

    public MutableLiveData<Integer> getLevel() {
        if (level == null) {
            level = new MutableLiveData<>(0);
        }
        return level;
    }

    public MutableLiveData<Integer> getSpeed() {
        if (speed == null) {
            speed = new MutableLiveData<>(0);
        }
        return speed;
    }

    public MutableLiveData<Integer> getMode() {
        if (mode == null) {
            mode = new MutableLiveData<>(0);
        }
        return mode;
    }
}
