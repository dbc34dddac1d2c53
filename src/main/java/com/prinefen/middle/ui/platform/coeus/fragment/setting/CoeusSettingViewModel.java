/*
 * Holds the LiveData that the settings screen binds to, and fills it from the device described by
 * AppContainer's mediaInfo. As a LifecycleObserver it runs loadState on ON_CREATE of the owner it
 * is added to, and the fragment calls loadState again when device replies arrive. isSupported
 * decides, from the container's deviceBinding.arm string, whether the level uses the 120 scale. In
 * that case loadState converts the device's stored progress back to that scale and sets maxLevel
 * to 120.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.setting;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

import app.di.component.AppConfig;

import state.AppContainer;

import android.text.TextUtils;

import app.upload.MediaInfo;

import app.toast.AppUtils;

public class CoeusSettingViewModel extends ViewModel implements LifecycleObserver {

    /**
     * AppConfig.modeNames must hold at least one entry, because options[0] is read during
     * construction.
     */
    public String[] options = AppConfig.modeNames;
    public MutableLiveData<String> selectedOption = new MutableLiveData(options[0]);   // 默认第一项
    public MutableLiveData<Integer> currentLevel = new MutableLiveData(0);
    public MutableLiveData<Integer> brightness = new MutableLiveData(0);
    public MutableLiveData<Integer> volume = new MutableLiveData(0);
    public MutableLiveData<Boolean> autoOpen = new MutableLiveData(false);
    public MutableLiveData<Boolean> playMode = new MutableLiveData(false);
    public MutableLiveData<Boolean> breathMode = new MutableLiveData(false);
    public MutableLiveData<Boolean> enabled = new MutableLiveData(false);
    public MutableLiveData<Boolean> is150Model = new MutableLiveData(false);

    // 创建后未保存的状态对象
    {
        new MutableLiveData(false);
        new MutableLiveData(false);
    }

    public MutableLiveData<String> wifiPrefix = new MutableLiveData("");
    public MutableLiveData<String> hostName = new MutableLiveData("");
    /**
     * Starts at 100 and becomes 120 only for devices that pass isSupported.
     */
    public MutableLiveData<Integer> maxLevel = new MutableLiveData(100);

    // 从当前设备信息加载设置状态
    public void loadState(){
        AppContainer c = AppContainer.AppHolder.INSTANCE;
        MediaInfo m = c.mediaInfo;
        if(m != null){
            int retry = m.retryCount, id = m.id, type = m.type;
            // retryCount selects the option; a value not below options.length falls back to the
            // first option.
            String option = options[retry < options.length ? retry : 0];
            selectedOption.setValue(option);
            brightness.setValue(type);
            int currentProgress = m.progress;
            if(c.deviceBinding != null && isSupported(c.deviceBinding.arm)){
                double percent = 0.66;
                // Reverses the fragment's 0.66/1.7 mapping. Values under 66 keep a nonzero
                // currentLevel already held, or else are divided by 0.66. Above 66, for example at
                // 84, the excess of 18 divided by 1.7, plus 100, gives 110.
                if (currentProgress < 66) {
                    if (this.currentLevel.getValue() != 0) {
                        currentProgress = this.currentLevel.getValue();
                    } else {
                        currentProgress = (int) (currentProgress / percent);
                    }
                } else if(currentProgress == 66){
                    currentProgress = (int) (currentProgress / percent);
                }else{
                    double normal = currentProgress - 66;
                    double up = normal / 1.7 + 100.0;
                    currentProgress = (int) up;
                }
            }
            currentLevel.setValue(currentProgress);
            volume.setValue(m.state);
            autoOpen.setValue(m.isHidden);
            playMode.setValue(m.isPaused);
            breathMode.setValue(m.isSelected);
            is150Model.setValue(AppUtils.isVersionAtLeast(AppUtils.getToken(), "150"));
        }else{
            String option = options[0];
            selectedOption.setValue(option);
        }
        if(c.deviceBinding != null && isSupported(c.deviceBinding.arm)){
            // Uses postValue, unlike the setValue calls above, so the new maximum is applied later
            // on the main thread.
            maxLevel.postValue(120);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onCreate() {
        loadState();
    }

    public final boolean isSupported(String mac) {
        // Expects at least five underscore-separated parts, the first being A80. For example,
        // A80_1_2_3_4 gives the version "1234", whose String hashCode is compared with a fixed
        // threshold.
        if (TextUtils.isEmpty(mac)) return false;
        String[] parts = mac.split("_");
        if(parts.length < 5) return false;
        String model = parts[0];
        String version = parts[1] + parts[2] + parts[3] + parts[4];
        return "A80".equals(model) && version.hashCode() >= -1144382383;
    }

    // 启用设置
    public void setEnabled(boolean enabled) {
        this.enabled.setValue(enabled);
    }
}
