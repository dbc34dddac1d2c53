/*
 * Matrix screen state on top of SettingsViewModel: upload status, device model, message text and a
 * plain MatrixModel field.
 */
package app.matrix;

import androidx.lifecycle.MutableLiveData;

import com.prinefen.middle.model.MatrixDeviceModel;
import com.prinefen.middle.model.MatrixModel;

import app.playlist.ui.SettingsViewModel;
import app.upload.MediaInfo;

public final class MatrixViewModel extends SettingsViewModel {
    public final MutableLiveData<MediaInfo> statusLiveData;
    public MutableLiveData<MatrixDeviceModel> deviceLiveData;
    public final MutableLiveData<String> messageLiveData;
    public MatrixModel matrixModel;

    public MatrixViewModel() {
        statusLiveData = new MutableLiveData<>();
        deviceLiveData = new MutableLiveData<>();
        // Only messageLiveData starts with a value, an empty string; the other two hold none until
        // something is posted.
        messageLiveData = new MutableLiveData<>("");
    }
}
