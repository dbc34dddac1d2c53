/*
 * Contract the Hilt component is cast to in HiltMatrixConsoleFragment, which passes the fragment
 * to inject once.
 */
package app.matrix;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixConsoleFragment;

public interface MatrixConsoleInjector {
    void inject(MatrixConsoleFragment fragment);
}
