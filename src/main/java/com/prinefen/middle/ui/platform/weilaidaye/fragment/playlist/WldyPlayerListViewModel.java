/*
 * Holds the playlist screen's bound state: a visibility flag that starts true, and LiveData
 * wrapping the shared PlayerViewModel instance.
 */
package com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.image.PlayerViewModel;

public class WldyPlayerListViewModel extends ViewModel {

    public MutableLiveData<Boolean> visible = new MutableLiveData<>(true);
    public MutableLiveData<PlayerViewModel> viewStateData = new MutableLiveData<>(PlayerViewModel.Holder.instance);
}
