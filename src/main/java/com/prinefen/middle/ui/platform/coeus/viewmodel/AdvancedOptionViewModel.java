/*
 * Holds observable flags for an advanced-options screen. When an observed lifecycle reaches
 * ON_CREATE, onCreate copies three feature switches from AppConfig and then asks the socket
 * handler's current settings message whether a device is connected. Each getter returns the same
 * MutableLiveData object that its setter feeds, so screens and setters share one holder per value.
 */
package com.prinefen.middle.ui.platform.coeus.viewmodel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.prinefen.middle.ui.base.AppConfig;
import com.prinefen.middle.ui.platform.coeus.socket.CoeusSocketHandler;
import common.coeus.core.message.CoeusSettingsMessage;

public class AdvancedOptionViewModel extends BaseViewModel implements LifecycleObserver  {

    /**
     * The three feature flags and connectedFlag start false and optionCount starts at 0, until
     * onCreate or a caller sets them.
     */
    private MutableLiveData<Boolean> featureXFlag = new MutableLiveData<Boolean>(false);
    private MutableLiveData<Boolean> featureIFlag = new MutableLiveData<Boolean>(false);
    private MutableLiveData<Boolean> featureHFlag = new MutableLiveData<Boolean>(false);

    private MutableLiveData<Boolean> connectedFlag = new MutableLiveData<Boolean>(false);

    private MutableLiveData<Integer>  optionCount = new MutableLiveData<Integer>(0);

    public MutableLiveData<Boolean> getFeatureHFlag() {
        return featureHFlag;
    }

    public MutableLiveData<Boolean> getFeatureIFlag() {
        return featureIFlag;
    }

    public MutableLiveData<Integer> getOptionCount() {
        return optionCount;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(){
        setFeatureXFlag(AppConfig.isFeatureXEnabled());
        setFeatureIFlag(AppConfig.isFeatureIEnabled());
        setFeatureHFlag(AppConfig.isFeatureHEnabled());
        syncConnectedState();
    }

    public MutableLiveData<Boolean> getConnectedFlag() {
        return connectedFlag;
    }

    public MutableLiveData<Boolean> getFeatureXFlag() {
        return featureXFlag;
    }

    /**
     * With no settings message yet, connectedFlag keeps its previous value (false at start).
     * Otherwise a connected state of exactly 1 gives true, and any other number, such as 0 or 2,
     * gives false.
     */
    public void syncConnectedState() {
        CoeusSettingsMessage info = CoeusSocketHandler.getInstance().getVersionInfo();
        if (info==null){
            return;
        }
        setConnectedFlag(info.getConnectedState() ==1);
    }

	public void setFeatureHFlag(boolean flag) {
		featureHFlag.j(flag);
	}

	public void setFeatureIFlag(boolean flag) {
		featureIFlag.j(flag);
	}

	public void setOptionCount(int value) {
		optionCount.j(value);
	}

	public void setConnectedFlag(boolean flag) {
		connectedFlag.j(flag);
	}

	public void setFeatureXFlag(boolean flag) {
		featureXFlag.j(flag);
	}
}
