/*
 * Holds the developer screen's LiveData strings. Each starts empty except errorMessage, which
 * starts as null.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.developer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DeveloperViewModel extends ViewModel {

    public MutableLiveData<String> wifiPrefix = new MutableLiveData<>("");
    public MutableLiveData<String> statusLabel = new MutableLiveData<>("");
    public MutableLiveData<String> deviceInfo = new MutableLiveData<>("");
    public MutableLiveData<String> errorMessage = new MutableLiveData<>(null);
    public MutableLiveData<String> debugResult = new MutableLiveData<>("");
    /**
     * The activity reads this value as the text placed before each new single-chip log entry.
     */
    public MutableLiveData<String> singleChipLog = new MutableLiveData<>("");

    public DeveloperViewModel() {
        new MutableLiveData<>("");
    }
}
