package com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

import app.image.PlayerViewModel;

public class WldyPlayerListViewModel extends ViewModel {

    /**
     * visible starts true, and viewStateData wraps the shared PlayerViewModel.
     */
    public r_2<Boolean> visible = new r_2<>(true);
    public r_2<PlayerViewModel> viewStateData = new r_2<>(PlayerViewModel.Holder.instance);
}
