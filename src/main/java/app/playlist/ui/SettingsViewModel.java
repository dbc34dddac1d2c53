/*
 * Holds three boolean LiveData flags, each starting as false, so observers never receive a null
 * initial value.
 */
package app.playlist.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SettingsViewModel extends ViewModel {

    public MutableLiveData<Boolean> enabled;
    public MutableLiveData<Boolean> visible;
    public MutableLiveData<Boolean> selected;

    public SettingsViewModel() {
        enabled = new MutableLiveData<>(Boolean.FALSE);
        visible = new MutableLiveData<>(Boolean.FALSE);
        selected = new MutableLiveData<>(Boolean.FALSE);
    }
}
