/*
 * Keeps two integer-valued holders, each created on its first getter call with a starting value of
 * 0 and later handed new values through its setter.
 */
package com.prinefen.middle.ui.platform.weilaidaye.fragment.setting;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

public class WldySettingWldyViewModel extends ViewModel {
    public r_2<Integer> primaryValue;
    public r_2<Integer> secondaryValue;
    public r_2<Integer> getSecondaryValue(){
        if (secondaryValue == null) {
            secondaryValue = new r_2<Integer>(Integer.valueOf(0));
        }
        return secondaryValue;
    }
    public r_2<Integer> getPrimaryValue() {
        if (primaryValue == null) {
            primaryValue = new r_2<Integer>(Integer.valueOf(0));
        }
        return primaryValue;
    }

    /**
     * Uses the field directly, so getSecondaryValue must have run first to create the holder.
     */
    public void setSecondaryValue(int count) {
        secondaryValue.j(count);
    }

    /**
     * Like setSecondaryValue, this needs getPrimaryValue to have been called beforehand.
     */
    public void setPrimaryValue(int count) {
        primaryValue.j(count);
    }
}
