package app.matrix.cut;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * View model of the online cut tabs: loading is true while the saved-cut list is being read or
 * changed.
 */
public final class MatrixViewModel extends ViewModel {
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);
}
