/*
 * Holds the debug screen's output text as LiveData, starting empty.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.debugmode;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DebugModeViewModel extends ViewModel {

    public MutableLiveData<String> output = new MutableLiveData<>("");
}
