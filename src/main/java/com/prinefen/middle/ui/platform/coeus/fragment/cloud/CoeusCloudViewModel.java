package com.prinefen.middle.ui.platform.coeus.fragment.cloud;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

public class CoeusCloudViewModel extends ViewModel {
    public r_2<String> account = new r_2<>();
    public r_2<String> password = new r_2<>();
    public r_2<Boolean> credentialsValid = new r_2<>(false);

    public boolean loginStateChanged;

    public r_2<Boolean> connectEnabled = new r_2<>(false);
    public r_2<String> wifiName = new r_2<>();
    public r_2<String> wifiPassword = new r_2<>();
    public r_2<String> savedAccount = new r_2<>();
    public r_2<String> savedPassword = new r_2<>();

    public r_2<Boolean> iconVisible = new r_2<>(false);
    public r_2<Boolean> wifiSaved = new r_2<>(false);
    public r_2<Integer> wifiIconRes = new r_2<>();
    public r_2<Integer> accountIconRes = new r_2<>();

    public r_2<Boolean> bindEnabled = new r_2<>(false);
    public r_2<Boolean> loginEnabled = new r_2<>(false);
    public boolean hasPendingBind;

    public CoeusCloudViewModel() {
    }

    public void setConnectEnabled(boolean enabled) {
        connectEnabled.j(enabled);
    }

    public void setAccountIconRes(int resId) {
        accountIconRes.j(resId);
    }

    public void setIconVisible(boolean visible) {
        iconVisible.j(visible);
    }

    public void setWifiIconRes(int resId) {
        wifiIconRes.j(resId);
    }
}
