/*
 * Holds LiveData flags that show or hide advanced options according to the connected device model,
 * its firmware and its power state. On ON_CREATE it sets the all-control, warm-colour and
 * motor-speed flags, then calls refreshFeatures, which derives power, WiFi and model-group flags
 * from the session's mediaInfo. The fragment's handler calls refreshFeatures again when the device
 * reports changes. Some flags are set at once with setValue and the group flags are queued with
 * postValue.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.advanced;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

import app.di.component.AppConfig;

import state.AppContainer;

import java.util.Arrays;
import java.util.List;

import app.upload.MediaInfo;

import app.toast.AppUtils;

public class AdvancedOptionViewModel extends ViewModel implements LifecycleObserver {
    /**
     * Every flag starts false, so bound views keep that state until a value is computed.
     */
    public MutableLiveData<Boolean> allControlEnabled = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> couldWarmColor = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> motorSpeedSupported = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> fastStopEnabled = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> heaterOptionShown = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> powerOn = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> wifiSupported = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> g65GroupModel = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> a80GroupModel = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> shortNameModel = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> p65OnlyModel = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> p65PairModel = new MutableLiveData<>(false);

    public AdvancedOptionViewModel() {

    }

    public void refreshFeatures() {
        final AppContainer session = AppContainer.AppHolder.INSTANCE;
        MediaInfo info = session.mediaInfo;
        // With no mediaInfo nothing is updated and every flag keeps its previous value.
        if (info != null) {
            // A null name becomes "" and the name is upper-cased, so the group lists are matched
            // against upper-case names.
            String name = (info.thumbnailPath != null) ? info.thumbnailPath.toUpperCase() : "";
            // Only state 1 counts as powered on.
            boolean hasPowerOn = info.state == 1;
            powerOn.setValue(hasPowerOn);

            // WiFi options depend on the token's version being at least "160".
            boolean hasFeature = AppUtils.isVersionAtLeast(AppUtils.getToken(), "160");
            wifiSupported.setValue(hasFeature);

            boolean inG65Group = AppConfig.modelNamesG65Group.contains(name);
            g65GroupModel.setValue(inG65Group);

            boolean extended = Arrays.asList(AppConfig.modelNamesExtended).contains(name);
            heaterOptionShown.setValue(extended);

            List<String> a80Group = Arrays.asList(AppConfig.modelNamesA80Group);
            List<String> shortNames = Arrays.asList(AppConfig.modelNamesShort);
            boolean inA80Group = a80Group.contains(name);
            // postValue delivers on the main thread later, so these four flags reach observers
            // after the current work finishes, and only the last value posted before delivery is
            // seen.
            a80GroupModel.postValue(inA80Group);

            boolean inShortNames = shortNames.contains(name);
            shortNameModel.postValue(inShortNames);

            boolean inP65Only = AppConfig.modelNamesP65Only.contains(name);
            p65OnlyModel.postValue(inP65Only);

            boolean inP65Pair = AppConfig.modelNamesP65Pair.contains(name);
            p65PairModel.postValue(inP65Pair);
        }
    }

    /**
     * Runs when the fragment adds this ViewModel as an observer, because that fragment lifecycle
     * is already past ON_CREATE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // 初始化全控状态
        boolean allControl = AppUtils.isVersionAtLeast150();
        allControlEnabled.setValue(allControl);

        // 判断是否应该显示
        AppContainer session = AppContainer.AppHolder.INSTANCE;
        boolean accessible = false;
        MediaInfo info = session.mediaInfo;
        // A missing mediaInfo or name leaves the flag false; otherwise the upper-cased name must
        // be in the list.
        if (info != null && info.thumbnailPath != null) {
            accessible = Arrays.asList(AppConfig.modelNamesAll).contains(info.thumbnailPath.toUpperCase());
        }
        couldWarmColor.setValue(accessible);

        // 判断是否应该显示
        accessible = false;
        MediaInfo info1 = session.mediaInfo;
        if (info1 != null && info1.thumbnailPath != null) {
            accessible = Arrays.asList(AppConfig.modelNamesSubset).contains(info1.thumbnailPath.toUpperCase());
        }
        motorSpeedSupported.setValue(accessible);

        // 刷新与型号相关的功能
        refreshFeatures();
    }
}
