/*
 * Holds observable UI state for the matrix screens: four Boolean flags that start false, and the
 * selected MediaInfo, which holds null until a value is set.
 */
package app.matrix;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.upload.MediaInfo;

public final class MatrixStateViewModel extends ViewModel {

    public final MutableLiveData<Boolean> connected = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> busy = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> saving = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> ready = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<MediaInfo> selectedDeviceLive = new MutableLiveData<>();
}
