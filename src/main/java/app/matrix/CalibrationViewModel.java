/*
 * Screen-scoped LiveData for calibration: the selected device, which starts null, and its
 * MediaInfo state, which starts as a new instance.
 */
package app.matrix;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.upload.MediaInfo;

import com.prinefen.middle.model.MatrixDeviceModel;

public final class CalibrationViewModel extends ViewModel {
    public final MutableLiveData<MatrixDeviceModel> selectedDevice = new MutableLiveData<>(null);
    public final MutableLiveData<MediaInfo> deviceState = new MutableLiveData<>(new MediaInfo());
}
