/*
 * Holds the LiveData that the cloud settings layout binds to, so values set by the fragment and
 * its message handler reach the views without manual updates.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.cloud;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class CoeusCloudViewModel extends ViewModel {
    public MutableLiveData<String> account = new MutableLiveData<>();
    public MutableLiveData<String> password = new MutableLiveData<>();
    /**
     * Set by the handler to true only when both the account and the password are non-empty.
     */
    public MutableLiveData<Boolean> credentialsValid = new MutableLiveData<>(false);

    /**
     * Plain fields rather than LiveData, so changing them does not notify the layout.
     */
    public boolean cloudPasswordVisible;

    public MutableLiveData<Boolean> connectEnabled = new MutableLiveData<>(false);
    public MutableLiveData<String> wifiName = new MutableLiveData<>();
    public MutableLiveData<String> wifiPassword = new MutableLiveData<>();
    public MutableLiveData<String> savedAccount = new MutableLiveData<>();
    public MutableLiveData<String> savedPassword = new MutableLiveData<>();

    public MutableLiveData<Boolean> iconVisible = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> wifiSaved = new MutableLiveData<>(false);
    public MutableLiveData<Integer> wifiIconRes = new MutableLiveData<>();
    public MutableLiveData<Integer> accountIconRes = new MutableLiveData<>();

    public MutableLiveData<Boolean> bindEnabled = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> loginEnabled = new MutableLiveData<>(false);
    public boolean wifiPasswordVisible;

    public CoeusCloudViewModel() {
    }

    /**
     * These setters call setValue, so like direct writes to the fields they must run on the main
     * thread.
     */
    public void setConnectEnabled(boolean enabled) {
        connectEnabled.setValue(enabled);
    }

    public void setAccountIconRes(int resId) {
        accountIconRes.setValue(resId);
    }

    public void setIconVisible(boolean visible) {
        iconVisible.setValue(visible);
    }

    public void setWifiIconRes(int resId) {
        wifiIconRes.setValue(resId);
    }
}
