package app.matrix.ui;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.r_2;

public final class MatrixListViewModel extends d0_2 {

  /**
   * Both values start as false. loading can be reassigned, but loadingState cannot.
   */
  public r_2<Boolean> loading;
  public final r_2<Boolean> loadingState;

  public MatrixListViewModel() {
    loading = new r_2<>(false);
    loadingState = new r_2<>(false);
  }

}
