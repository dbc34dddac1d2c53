package app.cut;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the offline cut's video tab: refreshing is bound to its select-all box.
 */
public class VideoViewModel extends ViewModel {
    public final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();
}
