/*
 * Settings view model that adds playListState, a LiveData starting at the shared AppContainer
 * instance.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.playlist;

import androidx.lifecycle.MutableLiveData;

import app.playlist.ui.SettingsViewModel;

import state.AppContainer;

public class CoeusPlayListViewModel extends SettingsViewModel {
    public MutableLiveData<AppContainer> playListState = new MutableLiveData<>(AppContainer.AppHolder.INSTANCE);
}
