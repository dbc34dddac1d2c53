/*
 * Holds two Boolean LiveData flags for the matrix list, both starting false. Only loading can be
 * replaced with a new LiveData object.
 */
package app.matrix.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MatrixListViewModel extends ViewModel {

  public MutableLiveData<Boolean> loading;
  public final MutableLiveData<Boolean> loadingState;

  public MatrixListViewModel() {
    loading = new MutableLiveData<>(false);
    loadingState = new MutableLiveData<>(false);
  }

}
