/*
 * Holds the screen's observable state: a loading flag that starts false and a resource-type number
 * that starts at 1.
 */
package com.prinefen.middle.ui.platform.coeus.fragment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class CoeusFragmentViewModel extends ViewModel {

    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    public MutableLiveData<Integer> loadingResourceType = new MutableLiveData<>(1);

}
