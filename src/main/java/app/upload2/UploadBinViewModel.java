/*
 * ViewModel holding a loading flag as LiveData, which starts at false so observers get a value
 * straight away.
 */
package app.upload2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class UploadBinViewModel extends ViewModel {
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);
}
