/*
 * Screen-scoped ViewModel that WldyFragment obtains through ViewModelProvider and binds to its
 * layout.
 */
package com.prinefen.middle.ui.platform.weilaidaye.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class WldyFragmentViewModel extends ViewModel {

  public WldyFragmentViewModel() {
    new MutableLiveData<>(1);
  }

}
