/*
 * Holds the add-matrix screen's observable state: the matrix being built, a status text, three
 * flags and a type key. Listeners write typeKey, statusText and visibleFlag. The save step reads
 * checkedFlag and enabledFlag into the matrix's wireless and reverseMode fields.
 */
package app.matrix.add;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prinefen.middle.model.MatrixModel;

import java.util.ArrayList;

public final class MatrixAddViewModel extends ViewModel {
    /**
     * Starts with a default matrix, so getValue is non-null until something posts null.
     */
    public final MutableLiveData<MatrixModel> matrix = new MutableLiveData<MatrixModel>(
            new MatrixModel(
                    "",
                    "",
                    0,
                    0,
                    new ArrayList(),
                    false,
                    0,
                    0,
                    0,
                    480
            )
    );
    /**
     * "0" is also the value that a type selection resets it to.
     */
    public final MutableLiveData<String> statusText = new MutableLiveData<String>("0");
    public final MutableLiveData<Boolean> checkedFlag;
    public final MutableLiveData<Boolean> enabledFlag;
    public final MutableLiveData<Boolean> visibleFlag;
    public final MutableLiveData<String> typeKey;

    public MatrixAddViewModel() {
        Boolean initialFlag = Boolean.FALSE; // Initialize flags as false by default
        this.checkedFlag = new MutableLiveData<>(initialFlag);
        this.enabledFlag = new MutableLiveData<>(initialFlag);
        this.visibleFlag = new MutableLiveData<>(initialFlag);
        this.typeKey = new MutableLiveData<>("1"); // Initialize the type key
    }
}
