package com.prinefen.middle.ui.platform.coeus.fragment;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.r_2;

public class CoeusFragmentViewModel extends d0_2 {

    /**
     * Starts false; the fragment's handler sets it back to false on message 20015.
     */
    public r_2<Boolean> isLoading = new r_2<>(false);

    public r_2<Integer> loadingResourceType = new r_2<>(1);

}
